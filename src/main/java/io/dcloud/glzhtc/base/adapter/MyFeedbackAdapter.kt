/*
 * Binds one feedback record into myfeedback_item. Its submit time, car number, phone and content
 * go into text views, and toString turns any null into the text null. Each bind then fills two
 * nested lists: the record's parkingBackRecordList through a new MyFeedbackItemAdapter, and its
 * pics through a new GridImageAdapter in a four-column grid. Taps on tv_reply reach the host as
 * child clicks.
 */
package io.dcloud.glzhtc.base.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.Date
import io.dcloud.glzhtc.http.HttpUtil

class MyFeedbackAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.myfeedback_item) {
    override fun convert(helper: BaseViewHolder?, item: Date?) {
        helper?.setText(R.id.tv_subtime, item?.subTime.toString())
        helper?.setText(R.id.tv_carno, item?.carNo.toString())
        helper?.setText(R.id.tv_phone, item?.phone.toString())
        helper?.setText(R.id.tv_content, item?.content.toString())
        helper?.addOnClickListener(R.id.tv_reply)


        val rv_parkingbackrecordlist = helper?.getView<RecyclerView>(R.id.rv_parkingbackrecordlist)
        rv_parkingbackrecordlist?.layoutManager = LinearLayoutManager(mContext)
        // A new layout manager and adapter are made on every bind. item and parkingBackRecordList
        // must be non-null or the !! throws, and toMutableList hands the child adapter its own
        // list.
        val parkingBackRecordAdapter = MyFeedbackItemAdapter(item!!.parkingBackRecordList!!.toMutableList())
        rv_parkingbackrecordlist?.adapter = parkingBackRecordAdapter

        val rv_pics = helper?.getView<RecyclerView>(R.id.rv_pics)

        rv_pics?.layoutManager = FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        val alreadyAdapter = GridImageAdapter(mContext, null)
        rv_pics?.adapter = alreadyAdapter

        val selectList : MutableList<LocalMedia> = mutableListOf()
        // pics must be non-null. Each name is appended to HttpUtil.ImageUrl to form the path, and
        // an empty list leaves selectList empty.
        if (item.pics!!.size != 0) {
            item.pics!!.forEach{
                val localMedia = LocalMedia()
                localMedia.path=HttpUtil.ImageUrl+it
                localMedia.isCut=false
                localMedia.isCompressed=false
                selectList.add(localMedia)
            }
        }

        alreadyAdapter.setList(selectList)
        alreadyAdapter.setDelectType(true)
        // The value passed equals the picture count, for example 3 for three names.
        alreadyAdapter.setSelectMax(item.pics!!.size)

    }
}
