/*
 * Binds each ParkListBean.DataBean to a parking row showing name, distance with address, empty
 * spaces and month value, and forwards taps on park_cl to the adapter's child-click listener.
 */
package io.dcloud.glzhtc.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.carport.entity.ParkListBean

class CarParAdapter(layoutId: Int, data: List<ParkListBean.DataBean?>) : BaseQuickAdapter<ParkListBean.DataBean?, BaseViewHolder?>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: ParkListBean.DataBean?) {
        // Distance is divided by 1000 and printed with one decimal in the default locale, e.g.
        // 1530 gives "1.5"; a null item or distance prints "null".
        val distance: String = String.format("%.1f", item?.distance?.div(1000))
        helper.setText(R.id.park_name, item?.parkName)
                .setText(R.id.park_address, distance + "km | " + item?.address)
                .setText(R.id.park_num, "余${item?.emptyNum}")
                .setText(R.id.park_money,"${item?.month}")
        helper.addOnClickListener(R.id.park_cl)

    }
}
