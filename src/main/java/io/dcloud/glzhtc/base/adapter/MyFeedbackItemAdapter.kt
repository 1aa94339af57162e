/*
 * Binds one reply of a feedback thread into myfeedback_item_item, used by MyFeedbackAdapter for
 * its nested reply list. The reply's userId is compared with the id read through ShareUtil to pick
 * one of two title texts. Time and content are then set. The reply's pictures go into a
 * four-column grid built through GridImageAdapter, the same way as in the parent row.
 */
package io.dcloud.glzhtc.base.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.ParkingBackRecord
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.util.ShareUtil

class MyFeedbackItemAdapter(parkingBackRecord: MutableList<ParkingBackRecord>) :
    BaseQuickAdapter<ParkingBackRecord, BaseViewHolder>(R.layout.myfeedback_item_item, parkingBackRecord) {
    override fun convert(helper: BaseViewHolder?, item: ParkingBackRecord?) {
        // The id is read on every bind with 0 as the default. The first title applies only when
        // item is non-null and its userId equals that id, and every other case gets the second
        // title.
        val userId = ShareUtil.getInt(ShareUtil.USERID, 0, mContext)
        if (item != null && userId==item.userId) {
            helper?.setText(R.id.tv_feedback_title, "车主回复")
        } else {
            helper?.setText(R.id.tv_feedback_title, "客服回复")
        }
        helper?.setText(R.id.tv_code, item?.subTime.toString())
        helper?.setText(R.id.tv_content, item?.content.toString())
        // An empty pics list makes the grid GONE, and any other case makes it VISIBLE.
        if ((item?.pics?.size == 0)){
            helper?.setGone(R.id.rv_pics, false)
        }else{
            helper?.setGone(R.id.rv_pics, true)
        }
        val rv_pics = helper?.getView<RecyclerView>(R.id.rv_pics)

        rv_pics?.layoutManager = FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        val alreadyAdapter = GridImageAdapter(mContext, null)
        rv_pics?.adapter = alreadyAdapter

        val selectList : MutableList<LocalMedia> = mutableListOf()
        if (item?.pics?.size != 0) {
            item?.pics!!.forEach{
                val localMedia = LocalMedia()
                // Each path is HttpUtil.ImageUrl with the picture name appended.
                localMedia.path= HttpUtil.ImageUrl+ it
                localMedia.isCut=false
                localMedia.isCompressed=false
                selectList.add(localMedia)
            }
        }

        alreadyAdapter.setList(selectList)
        alreadyAdapter.setDelectType(true)
        // A null item throws here. The value passed matches the picture count, so it is 0 for a
        // reply without pictures.
        alreadyAdapter.setSelectMax(item!!.pics!!.size)
    }
}
