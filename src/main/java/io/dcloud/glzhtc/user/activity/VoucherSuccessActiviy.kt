/*
 * Fills in a voucher-claim result screen entirely from the launching intent's extras. The
 * completeCode extra picks between two layouts: on success, couponType and automaticFree decide
 * the amount text, unit and coupon label; on failure, a fixed image replaces the ticket, every
 * amount view is hidden and a reason message is shown. The view-coupons button opens
 * UserCouponActivity and closes this screen, and the toolbar back arrow also closes it.
 */
package io.dcloud.glzhtc.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_voucher_success.*

class VoucherSuccessActiviy : BaseActivity() {


    // The layout must be set before initView and initData run, because both read synthetic view
    // properties from it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_success)
        initView()
        initData()
    }

    private fun initView() {
        toolbar.setNavigationOnClickListener { finish() }
        tv_title.text = "领取结果"
    }
    private fun initData() {

        voucher_see.setOnClickListener {
            startActivity(Intent(this,UserCouponActivity::class.java))
            finish()
        }

        // A missing completeCode extra defaults to 1, so the screen then shows the success branch.
        var completeCode =intent.getIntExtra("completeCode",1)
        if (completeCode==1){
            var couponType=intent.getIntExtra("couponType",1)
            var automaticFree=intent.getDoubleExtra("automaticFree",0.0)
            // The raw discount is shown first as the default; type 0 with automaticFree above zero
            // rewrites it as a whole number (30.0 becomes "30"), and type 1 replaces it with fixed
            // text.
            voucher_num.text=intent.getDoubleExtra("couponDiscount",0.0).toString()
            // A couponType other than 0, 1 or 2 leaves the unit and label views as the layout
            // defines them.
            when(couponType){
                0->{
                    if (automaticFree>0){
                        voucher_dw.text="分钟"
                        voucher_num.text=intent.getDoubleExtra("couponDiscount",0.0).toInt().toString()
                        voucher_lx.text="小时券"
                    }else{
                        voucher_dw.text="元"
                        voucher_lx.text="代金券"
                    }
                }
                1->{
                    voucher_dw.visibility=View.GONE
                    voucher_lx.text="全免卷"
                    voucher_num.text="全免"
                }
                2->{
                    voucher_dw.text="折"
                    voucher_lx.text="折扣券"
                }
            }


        }else{
            Glide.with(this).load(R.mipmap.img_lqcg_ticket_a).into(voucher_iv)
            voucher_see.visibility=View.GONE
            voucher_dw.visibility=View.GONE
            voucher_lx.visibility=View.GONE
            voucher_num.visibility=View.GONE
            voucher_title.text="很抱歉，领取失败！"
            // A null reasonMessage falls back to the fixed default text.
            voucher_msg.text = intent.getStringExtra("reasonMessage")?:"当前时间大于发券时间～"
        }
    }


}
