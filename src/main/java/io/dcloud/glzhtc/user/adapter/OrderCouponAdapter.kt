/*
 * Binds each Coupon to an order row, with coupon type deciding the amount text and which extra
 * views show, and dateType deciding the validity text; taps on payment_check_all go to the
 * child-click listener.
 */
package io.dcloud.glzhtc.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.Coupon
import io.dcloud.glzhtc.util.DateUtil

class OrderCouponAdapter(id: Int, coupon: List<Coupon>) : BaseQuickAdapter<Coupon, BaseViewHolder?>(id, coupon){

    override fun convert(helper: BaseViewHolder, item: Coupon?) {
        // Rows are recycled, so each branch sets order_msg and order_dw visibility explicitly; an
        // unlisted type leaves them as the previous row set them.
        when (item?.type) {
            0 -> {
                helper.setText(R.id.order_fee,item.value.toString() + "")
                        .setVisible(R.id.order_msg,true)
                        .setVisible(R.id.order_dw,true)
                        .setText(R.id.order_msg, "满" + item.limitValue.toString() + "元可用")
            }
            1 -> {
                helper.setText(R.id.order_fee, "全免")
                        .setGone(R.id.order_msg,false)
                        .setGone(R.id.order_dw,false)
            }
            // The value is multiplied by 10, e.g. 0.8 shows "8.0" before the suffix.
            2 ->
                helper.setText(R.id.order_fee, item.value?.times(10).toString() + "折")
                        .setGone(R.id.order_msg,false)
                        .setGone(R.id.order_dw,false)
            3 -> {
                // The value is truncated to whole minutes, e.g. 30.0 shows "30".
                helper.setText(R.id.order_fee, item.value.toInt().toString() + "分钟")
                        .setGone(R.id.order_msg,false)
                        .setGone(R.id.order_dw,false)

            }
        }
        // Only dateType 0 shows the fixed permanent text; otherwise start and end times are joined
        // with '-'.
        if (null!=item&&item?.dateType==0){
            helper.setText(R.id.order_time,"永久有效")
        }else{
            helper.setText(R.id.order_time,DateUtil.longToDateTime(item?.startTime) + '-' + DateUtil.longToDateTime(item?.endTime?:null))
        }
        helper.addOnClickListener(R.id.payment_check_all)
    }
}
