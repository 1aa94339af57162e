/*
 * Runs the activity centre screen, which shows a full-minus countdown, a coupon countdown and a
 * list of claimable coupon activities. onCreate binds the views, installs the claim handler and
 * starts two one-second timers, then fetches the activity flags and the coupon list. The timers
 * post messages to a main-thread handler, which redraws each countdown only after the matching end
 * time has arrived from the server. Claiming a coupon calls the server and reloads the list, and
 * onDestroy cancels both timers.
 */
package io.dcloud.glzhtc.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.adapter.HongdongAdapter
import io.dcloud.glzhtc.base.entity.CouponActivityListBean
import io.dcloud.glzhtc.base.entity.CouponActivityTypeBean
import io.dcloud.glzhtc.base.entity.SetUserBean
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.user.activity.CarParkActivity
import io.dcloud.glzhtc.user.activity.UserCouponActivity
import io.dcloud.glzhtc.util.DateUtil
import io.dcloud.glzhtc.util.ShareUtil

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import rx.Observer

class HongdongActivity : BaseActivity() , View.OnClickListener {
    private var timer: Timer? = null
    private var timer2: Timer? = null

    /**
     * Kept as text and parsed to Long on every tick; set only when the full-minus activity is on,
     * so until then message 1 draws nothing.
     */
    private var countEndDate: String? = null
    /**
     * Set only when the coupon activity is on; while it is null, message 2 leaves the coupon
     * countdown untouched.
     */
    private var endDate:Long? = null
    /**
     * Built on the thread that creates the activity, the main thread, so timer threads can post
     * here and the TextView updates still run on the UI thread; what 1 drives the full-minus
     * countdown and what 2 drives the coupon countdown.
     */
    var handler = Handler(Handler.Callback { msg ->
        if (msg.what == 1 && countEndDate != null) {
            val differenceTime = DateUtil.getDifferenceTime(countEndDate?.toLong())
            tv_mj_time.text = "活动结束倒计时："+differenceTime
        }
        if (msg.what == 2 && endDate != null) {
            val differenceTime = DateUtil.getDifferenceTime(endDate)
            tv_hd_time.text = "活动结束倒计时："+differenceTime
        }

        // Returning true marks the message as handled.
        true
    })

    private lateinit var hongdongAdapter: HongdongAdapter
    private lateinit var rv_huodong: RecyclerView
    private lateinit var con_mj: ConstraintLayout
    private lateinit var tv_hd_time: TextView
    private lateinit var tv_mj_time: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hongdong)
        // initView must run before initData, because initData uses the lateinit adapter that
        // initView creates; reversing them would throw UninitializedPropertyAccessException.
        initView()
        initData()
        getCouponActivityType()
        //优惠券活动列表
        getCouponActivityList()
    }

    private fun initData() {
        // Only taps on the tv_coupontype child act; the item at that position is read as a
        // DataBean and its batchCode is sent as the coupon number to claim.
        hongdongAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                when(view?.id){
                    R.id.tv_coupontype -> {
                        val lsBean: CouponActivityListBean.DataBean = adapter!!.data[i] as CouponActivityListBean.DataBean
                        sendCouponRecord(lsBean.batchCode)
                    }
                }
            }
        })
        // Each timer starts at once with a delay of 0 and fires every 1000 ms on its own
        // background thread until onDestroy cancels it, so early ticks before the server reply
        // simply do nothing.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(1)
            }
        }, 0, 1000)

        timer2 = Timer()
        timer2?.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(2)
            }
        }, 0, 1000)
    }

    private fun sendCouponRecord(couponNumber: String) {
        // The stored mobile number defaults to an empty string when absent. Errors show a short message.
        HttpUtil.getInstance().sendCouponRecord(ShareUtil.getString(ShareUtil.MOBILE,"",this),couponNumber,object : Observer<SetUserBean>{
            // A successful claim reloads the whole list so the row shows its new state.
            override fun onNext(t: SetUserBean?) {
                getCouponActivityList()
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                Toast.makeText(this@HongdongActivity, "领取失败，请重试", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Assigns the lateinit view fields and creates the adapter; the three entry views share this
     * activity's onClick.
     */
    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        val iv_huodong_lqjl: ImageView = findViewById(R.id.iv_huodong_lqjl)
         tv_hd_time = findViewById(R.id.tv_hd_time)
         tv_mj_time = findViewById(R.id.tv_mj_time)
        rv_huodong = findViewById(R.id.rv_huodong)

        con_mj = findViewById(R.id.con_mj)

        val rl_huodong_yueka: RelativeLayout = findViewById(R.id.rl_huodong_yueka)
        val rl_huodong_stop: RelativeLayout = findViewById(R.id.rl_huodong_stop)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        tvTitle.text = "活动中心"
        iv_huodong_lqjl.setOnClickListener(this)
        rl_huodong_yueka.setOnClickListener(this)
        rl_huodong_stop.setOnClickListener(this)

        rv_huodong.layoutManager = LinearLayoutManager(this)
        hongdongAdapter = HongdongAdapter()
        rv_huodong.adapter = hongdongAdapter
    }

    //满减活动加倒计时
    private fun getCouponActivityType(){
        // Reads two flags from the server: the full-minus flag decides whether the panel shows and
        // whether countEndDate is set, and the coupon flag decides whether the list shows and
        // whether endDate is set.
        HttpUtil.getInstance().getCouponActivityType(object :Observer<CouponActivityTypeBean>{
            override fun onNext(couponActivityTypeBean: CouponActivityTypeBean?) {
                val data: CouponActivityTypeBean.DataBean? = couponActivityTypeBean?.data

                val fullMinusActivity = data?.isFullMinusActivity

                if (fullMinusActivity!!){
                    con_mj.visibility= ConstraintLayout.VISIBLE
                    countEndDate = data!!.countEndDate
                }else{
                    // INVISIBLE hides the panel but keeps its space in the layout, and the
                    // countdown text is replaced by a not-started notice that the handler will not
                    // overwrite while countEndDate stays null.
                    con_mj.visibility= ConstraintLayout.INVISIBLE
                    tv_mj_time.text = "活动暂未开启"
                }
                val couponActivity = data!!.isCouponActivity
                if (couponActivity!!){
                    rv_huodong.visibility = RecyclerView.VISIBLE
                    endDate = data.endDate
                    // Adds one extra coupon refresh a second later; timer2 already posts message 2
                    // every second, so this does not start a new countdown.
                    handler.sendEmptyMessageDelayed(2,1000)
                }else{
                    rv_huodong.visibility = RecyclerView.INVISIBLE
                    tv_hd_time.text = "活动暂未开启"
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                Toast.makeText(this@HongdongActivity, "活动信息加载失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getCouponActivityList(){
        // The list is requested for the stored mobile number, so the server can report which
        // coupons this user has already claimed.
        HttpUtil.getInstance().getCouponActivityList(ShareUtil.getString(ShareUtil.MOBILE,"",this),object :Observer<CouponActivityListBean>{
            override fun onNext(t: CouponActivityListBean?) {
                val data = t?.data
                // setNewData replaces the adapter contents rather than appending, so each reload
                // shows only the latest list.
                hongdongAdapter.setNewData(data as MutableList<CouponActivityListBean.DataBean>)
                hongdongAdapter.notifyDataSetChanged()
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                Toast.makeText(this@HongdongActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_huodong_lqjl -> {
                val intent = Intent(this,UserCouponActivity::class.java)
                this.startActivity(intent)
            }
            R.id.rl_huodong_yueka -> {
                val intent = Intent(this,CarParkActivity::class.java)
                this.startActivity(intent)
            }
            R.id.rl_huodong_stop -> {
                // The stop tile posts a sticky string event, so a subscriber that registers after
                // this activity finishes still receives the last one, and then closes this screen.
                EventBus.getDefault().postSticky("101")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both timers stops the background threads from posting further countdown
        // messages after the activity is gone.
        timer?.cancel()
        timer2?.cancel()
    }

}
