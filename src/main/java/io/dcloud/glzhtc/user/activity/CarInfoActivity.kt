/*
 * Lists the plates saved for the user id stored under ShareUtil.USERID and lets the user pick one.
 * The list is loaded again on every onResume, so a plate added in UserAddCarNoKeyActivity shows up
 * on return. Tapping a plate either hands it back to a caller that passed name "carPark", with
 * result code 111, or requests a coupon for it. The coupon request uses the launching intent's
 * couponNumber, and its outcome is shown in VoucherSuccessActiviy.
 */
package io.dcloud.glzhtc.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.activity.BaseActivity
import io.dcloud.glzhtc.base.entity.HNCarNoListBean
import io.dcloud.glzhtc.carport.entity.NetCarCouponJumpBean
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.user.adapter.CarInfoAdapter
import io.dcloud.glzhtc.util.ShareUtil
import io.dcloud.glzhtc.util.ToastUtil

import kotlinx.android.synthetic.main.activity_car_info.*

import rx.Observer
import rx.Subscriber

/**
 * 选择常用车牌
 */
class CarInfoActivity : BaseActivity() {

    private lateinit var carInfoAdapter: CarInfoAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_info)
        toolbar.setNavigationOnClickListener { finish() }
        tv_title.text = "选择车牌"
        val manager = LinearLayoutManager(this)
        rv_show.layoutManager = manager
        val name = intent.getStringExtra("name")
        val code = intent.getStringExtra("code")
        // Starts with an empty list because listOfNotNull with no arguments returns an empty list.
        // Rows only arrive through initData, which runs in onResume after onCreate.
        carInfoAdapter =
                CarInfoAdapter(R.layout.car_info_item, listOfNotNull<HNCarNoListBean.DataBean>())
        rv_show.adapter = carInfoAdapter
        carInfoAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_car_no -> {
                    // Only the "carPark" caller gets the plate back. A missing or different name
                    // falls through to the coupon request.
                    if (!TextUtils.isEmpty(name) && name == "carPark") {
                        val intent = Intent(this, CarParkActivity::class.java)
                        intent.putExtra("carNo", (carInfoAdapter.data[position]).carNo)
                        intent.putExtra("color",(carInfoAdapter.data[position]).color)
                        intent.putExtra("code",code)
                        // The caller must match result code 111 to read carNo, color and the
                        // echoed code.
                        this.setResult(111,intent)
                        finish()
                    }else {
                        val carNo = (carInfoAdapter.data[position]).carNo
                        getNetCarCouponJump(carNo)
                    }
                }
                else -> {
                }
            }

        }


        rl_add.setOnClickListener {
            // The 10-plate cap counts whatever the adapter last loaded. At exactly 10 plates the
            // add screen is not opened and a toast is shown instead.
            if (carInfoAdapter.data.size < 10) startActivity(Intent(this, UserAddCarNoKeyActivity::class.java))
            else ToastUtil.showShort(this,"最多添加十个车牌")
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not in onCreate, refreshes the list after returning from the add screen.
        initData()
    }


    private fun initData() {
        // The user id defaults to 0 when nothing is stored, and it is sent as a string.
        HttpUtil.getInstance().getCarNoList(object : Subscriber<HNCarNoListBean>() {
            override fun onError(e: Throwable) {
                ToastUtil.showShort(applicationContext, R.string.service_error_notice)
            }

            override fun onNext(hnCarNoListBean: HNCarNoListBean?) {
                // A null response or any completeCode other than 1 shows reasonMessage and leaves
                // the previous list on screen.
                if (hnCarNoListBean == null || hnCarNoListBean.completeCode != 1) {
                    ToastUtil.showShort(this@CarInfoActivity, hnCarNoListBean?.reasonMessage)
                    return
                }
                // setNewData replaces the whole list rather than appending to it.
                carInfoAdapter.setNewData(hnCarNoListBean.data)

            }

            override fun onCompleted() {
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this).toString())
    }

    private fun getNetCarCouponJump(cardNo: String) {

        // Sends the stored user id, the couponNumber extra from this screen's launching intent,
        // and the chosen plate.
        HttpUtil.getInstance().getNetCarCouponJump(object : Observer<NetCarCouponJumpBean> {
            override fun onNext(userGetCouponBean: NetCarCouponJumpBean?) {
                // On success the coupon fields are read through data.coupon, and this screen
                // closes after opening the result screen.
                if (userGetCouponBean?.completeCode == 1){
                    val intent = Intent(this@CarInfoActivity, VoucherSuccessActiviy::class.java)
                    intent.putExtra("couponType",userGetCouponBean.data.coupon.couponType)
                    intent.putExtra("completeCode",userGetCouponBean.completeCode)
                    intent.putExtra("automaticFree",userGetCouponBean.data.coupon.automaticFree)
                    intent.putExtra("couponDiscount",userGetCouponBean.data.coupon.couponDiscount)
                    intent.putExtra("reasonMessage",userGetCouponBean.reasonMessage)
                    startActivity(intent)
                    finish()
                }else{
                    // On failure the result screen gets only the code and message. This screen
                    // stays open, so another plate can be tried.
                    val intent = Intent(this@CarInfoActivity, VoucherSuccessActiviy::class.java)
                    intent.putExtra("completeCode",userGetCouponBean?.completeCode)
                    intent.putExtra("reasonMessage",userGetCouponBean?.reasonMessage)
                    startActivity(intent)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                // A transport error only shows a toast and opens no screen.
                ToastUtil.showShort(applicationContext, R.string.service_error_notice)
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this).toString(), intent.getStringExtra("couponNumber"),
                cardNo)
    }


}
