/*
 * Lists the coupons the current user can apply to a parking payment and returns the one picked.
 * initData reads parkIds and allMoney from the launching intent and requests coupons for the
 * stored user id. onNext sorts them into available and unavailable lists and shows the available
 * ones. The two tabs swap the adapter between those lists, and tapping a coupon's select control
 * ends the screen with result 100 carrying its couponId.
 */
package io.dcloud.glzhtc.user.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.activity.BaseActivity
import io.dcloud.glzhtc.base.entity.Coupon
import io.dcloud.glzhtc.base.entity.HNorderCouponBean
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.user.adapter.OrderCouponAdapter
import io.dcloud.glzhtc.util.ShareUtil

import kotlinx.android.synthetic.main.activity_order_coupon.*

import rx.Subscriber

class OrderCouponActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both tabs reuse the lists that onNext fills, so they show nothing until the response
     * arrives.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_uncheck -> finish()
            R.id.tv_available -> adapter.setNewData(couponsList)
            R.id.tv_unavailable -> adapter.setNewData(uncouponsList)
        }
    }

    private var couponsList = mutableListOf<Coupon>()
    private var uncouponsList = mutableListOf<Coupon>()

    private lateinit var adapter: OrderCouponAdapter
    private lateinit var parkIds: String
    private var allMoney = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_coupon)
        initView()
        initData()

    }

    private fun initData() {
        parkIds = intent.getStringExtra("parkIds").toString()
        // allMoney is 0 when the caller passed no fee.
        allMoney = intent.getIntExtra("allMoney",0)
        getOrderCoupon(parkIds,allMoney)
    }

    /**
     * @param
     * parkIds : 车场id
    allMoney ： 车场停车费
     */
    private fun getOrderCoupon(parkIds: String, allMoney: Int) {
        // The user id is read from shared preferences, defaulting to 0, and sent as text.
        HttpUtil.getInstance().getOrderCoupon(ShareUtil.getInt(ShareUtil.USERID,0,this@OrderCouponActivity).toString(), parkIds,allMoney,
                object  : Subscriber<HNorderCouponBean>() {
                    // A failure only logs and shows a toast, and both lists stay empty.
                    override fun onError(e: Throwable?) {
                        Log.i(javaClass.name, "onError: ${e}")
                        Toast.makeText(this@OrderCouponActivity, "优惠券加载失败", Toast.LENGTH_SHORT).show()
                    }

                    // A null body or a completeCode other than 1 leaves the list empty with no
                    // message.
                    override fun onNext(t: HNorderCouponBean?) {
                        //请求成功
                        if(t!=null && t.completeCode == 1){
                            // Coupons with available 1 go to the first list and those with 0 to
                            // the second; any other value is left out of both.
                            for(data in  t.data.coupons){
                              if(data.available==1){
                                  couponsList.add(data)
                              }else if(data.available == 0){
                                  uncouponsList.add(data)
                              }
                            }
                            adapter.setNewData(couponsList)
                        }
                    }

                    override fun onCompleted() {
                    }

                })
    }

    private fun initView() {
        toolbar.setNavigationOnClickListener{
            finish()
        }
        tv_title.text = "优惠券"
        iv_uncheck.setOnClickListener(this)
        tv_available.setOnClickListener(this)
        tv_unavailable.setOnClickListener(this)
        rv_show.layoutManager = LinearLayoutManager(this)
        adapter = OrderCouponAdapter(R.layout.order_coupon_item, emptyList())
        rv_show.adapter  = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.payment_check_all ->{
                    // The intent only serves as result data for the caller; PayFeesActivity is not
                    // started here. The tapped row's couponId is returned with result code 100.
                    val intent: Intent = Intent(this, PayFeesActivity::class.java)
                   intent.putExtra("couponId",(adapter.data[position] as Coupon).couponId)
                    setResult(100,intent)
                    finish()
                }
            }
        }
        // Pulling down only hides the spinner; coupons are not fetched again.
        srl_show.setOnRefreshListener {
            srl_show.isRefreshing = false
        }
    }
}
