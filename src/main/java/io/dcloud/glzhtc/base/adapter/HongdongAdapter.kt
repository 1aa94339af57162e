/*
 * Binds one coupon activity entry into a huodong_item row of a BaseQuickAdapter list. convert
 * reads the entry's couponConfigs in three steps. First, dateType picks the validity text. Next,
 * couponType toggles the two claim views. Last, couponConfigs.type chooses which labels show, what
 * goes into tv_money and which background image the row gets. Taps on tv_coupontype are registered
 * as child clicks, so the host screen's item-child listener receives them with the row position.
 */
package io.dcloud.glzhtc.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.entity.CouponActivityListBean
import java.text.DecimalFormat

class HongdongAdapter :
    BaseQuickAdapter<CouponActivityListBean.DataBean, BaseViewHolder>(R.layout.huodong_item) {
    /**
     * Called for each bound row. A null couponName, or a null endDate when dateType is 1, makes
     * the !! throw and stops the bind.
     */
    override fun convert(helper: BaseViewHolder?, item: CouponActivityListBean.DataBean?) {
        helper?.setText(R.id.tv_huodong_name, item?.couponConfigs?.couponName!!)
        helper?.addOnClickListener(R.id.tv_coupontype)
        // dateType 0 shows fixed text with no dates. 1 joins startDate and endDate with ~, and a
        // null startDate prints as null. 2 shows dateNo as a number of hours.
        when (item?.couponConfigs?.dateType) {
            0 -> {
                helper?.setText(R.id.tv_hongdong_time, "有效时间：永久有效")
            }
            1 -> {
                helper?.setText(R.id.tv_hongdong_time, "有效时间：${item?.startDate} ~ ${item?.endDate!!}")
            }
            2 -> {
                helper?.setText(R.id.tv_hongdong_time, "有效小时：${item?.dateNo} 小时")
            }
        }
        // setVisible hides a view as INVISIBLE, so the hidden one of the two claim views still
        // takes its space. couponType 0 shows tv_coupontype and 1 shows tv_coupontype_false.
        when (item?.couponType) {
            0 -> {
                helper?.setVisible(R.id.tv_coupontype, true)
                helper?.setVisible(R.id.tv_coupontype_false, false)
            }
            1 -> {
                helper?.setVisible(R.id.tv_coupontype, false)
                helper?.setVisible(R.id.tv_coupontype_false, true)

            }
        }
        // Amounts are stored in cents; type 4 holds a discount rate in percent
        when (item?.couponConfigs?.type) {
            // setGone(id, true) makes a view VISIBLE and false makes it GONE. Types 1, 2 and 4
            // hide tv_huodong_timetype and show the money and discount labels, and type 3 does the
            // reverse.
            1 -> {
                helper?.setGone(R.id.tv_huodong_timetype, false)
                helper?.setGone(R.id.tv_huodong_moneytype, true)
                helper?.setGone(R.id.tv_huodong_discounttype, true)
                val couponDiscount = item?.couponConfigs?.couponDiscount
                var coup = 0
                if (couponDiscount != null) {
                    // Integer division drops the remainder, so 1550 becomes 15. coup stays 0 when
                    // couponDiscount is null.
                    coup = couponDiscount / 100
                    helper?.setText(R.id.tv_money, coup.toString())
                }
                // lowCharge is divided by a Double, so 2000 prints as 20.0, giving 满20.0减15 with
                // the value above. A null lowCharge throws.
                helper?.setText(R.id.tv_huodong_discounttype, "满${item?.couponConfigs?.lowCharge!!.div(100.00)}减${coup}")
                helper?.setBackgroundRes(R.id.con_item, R.mipmap.bg_yhq_dj)
            }
            2 -> {
                helper?.setGone(R.id.tv_huodong_timetype, false)
                helper?.setGone(R.id.tv_huodong_moneytype, true)
                helper?.setGone(R.id.tv_huodong_discounttype, true)
                val couponDiscount = item?.couponConfigs?.couponDiscount
                var coup = 0
                if (couponDiscount != null) {
                    coup = couponDiscount / 100
                    helper?.setText(R.id.tv_money, coup.toString())
                }
                // Uses the same truncation as type 1, so 800 gives 最高减免8元.
                helper?.setText(R.id.tv_huodong_discounttype, "最高减免${coup}元")
                helper?.setBackgroundRes(R.id.con_item, R.mipmap.bg_yhq_qm)
            }
            3 -> {
                // Type 3 sets no discount text because that label is GONE. tv_money is filled only
                // when couponDiscount is present.
                helper?.setGone(R.id.tv_huodong_timetype, true)
                helper?.setGone(R.id.tv_huodong_moneytype, false)
                helper?.setGone(R.id.tv_huodong_discounttype, false)
                helper?.setBackgroundRes(R.id.con_item, R.mipmap.bg_yhq_sc)
                val couponDiscount = item?.couponConfigs?.couponDiscount
                if (couponDiscount != null) {
                    val coup = couponDiscount / 100
                    helper?.setText(R.id.tv_money, coup.toString())
                }
            }
            4 -> {
                helper?.setGone(R.id.tv_huodong_timetype, false)
                helper?.setGone(R.id.tv_huodong_moneytype, true)
                helper?.setGone(R.id.tv_huodong_discounttype, true)
                val couponDiscount = item?.couponConfigs?.couponDiscount
                var coup = "0"
                if (couponDiscount != null) {
                    // Divides by 10 and keeps one decimal, so 85 becomes 8.5, shown as
                    // "停车享免8.5折", while 80 stays 8.
                    coup = DecimalFormat("0.#").format(couponDiscount / 10.0)
                    helper?.setText(R.id.tv_money, coup)
                }
                // A null couponDiscount still shows the default 0 in this label, while tv_money is
                // left unset.
                helper?.setText(R.id.tv_huodong_discounttype, "停车享免${coup}折")
                helper?.setBackgroundRes(R.id.con_item, R.mipmap.bg_yhq_zk)
            }
        }
    }


}
