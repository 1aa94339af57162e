/*
 * Binds each HNCarNoListBean.DataBean to a row showing its carNo, and registers that text view so
 * taps reach the adapter's child-click listener set by the host.
 */
package io.dcloud.glzhtc.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.HNCarNoListBean

class CarInfoAdapter(layoutResId: Int, data: List<HNCarNoListBean.DataBean>) : BaseQuickAdapter<HNCarNoListBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: HNCarNoListBean.DataBean?) {
        helper?.setText(R.id.tv_car_no,item?.carNo)
        helper?.addOnClickListener(R.id.tv_car_no)
    }
}
