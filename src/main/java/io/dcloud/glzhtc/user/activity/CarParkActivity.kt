/*
 * Shows parks that offer monthly cards near the device's position and leads from a chosen park,
 * through CarInfoActivity, to MemberShipCardInfoActivity. onCreate builds the list and starts a
 * one-shot AMap location request. onLocationChanged stores the fix and loads the nearby list;
 * after that, typing in the search box reloads the list with the keyword and the same coordinates.
 * Tapping a park stores it in selectedPark and opens CarInfoActivity, and a result of 111 from
 * that screen makes onActivityResult join the stored park with the returned car. Both loaders fill
 * the same adapter and clear the refresh spinner.
 */
package io.dcloud.glzhtc.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.activity.BaseActivity
import io.dcloud.glzhtc.carport.entity.ParkListBean
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.user.adapter.CarParAdapter
import io.dcloud.glzhtc.util.ToastUtil

import kotlinx.android.synthetic.main.activity_car_park.*

import rx.Observer

class CarParkActivity : BaseActivity(), AMapLocationListener {
    companion object{
        const val name = "xiaohong"
        
    }

    /**
     * Set when a park row is tapped and read again in onActivityResult to fill the card screen's
     * extras. It is kept in the saved state, so a recreated screen still has it.
     */
    private lateinit var selectedPark: ParkListBean.DataBean


    private lateinit var mlocationClient: AMapLocationClient
    private lateinit var mLocationOption: AMapLocationClientOption
    private lateinit var aMapLocation: AMapLocation                         //最近一次的定位结果

    private lateinit var carParAdapter: CarParAdapter

    /**
     * The saved park is restored before initView and initData run, so it is in place before any
     * result can be delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_park)
        (savedInstanceState?.getSerializable("selectedPark") as ParkListBean.DataBean?)?.let { selectedPark = it }
        initView()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a park that was tapped is saved, because reading an unset lateinit throws.
        if (::selectedPark.isInitialized) {
            outState.putSerializable("selectedPark", selectedPark)
        }
    }

    /**
     * Location is requested once in high-accuracy mode. The single result arrives in
     * onLocationChanged, which then triggers the first list load.
     */
    private fun initData() {
        //初始化定位
        mlocationClient = AMapLocationClient(this)
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        // 设置定位回调监听
        mlocationClient.setLocationListener(this)
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置定位参数
        //定位只会触发一次
        mLocationOption.isOnceLocation = true

        mlocationClient.setLocationOption(mLocationOption)
        mlocationClient.startLocation()

    }

    /**
     * Reloads the list for a keyword and coordinates. A response with completeCode 1 and rows
     * replaces the adapter contents. A null body, a completeCode other than 1, or no rows empties
     * the list. On error the old rows stay and a toast is shown.
     */
    private fun getCarParkList(lat: String, lng: String, keyword: String) {
        HttpUtil.getInstance().getCarParkList(lat, lng, keyword,object  : Observer<ParkListBean> {
            override fun onNext(t: ParkListBean?) {
                if (t != null && t!!.completeCode == 1) {
                    srl_show.isRefreshing = false
                    if (t.data != null && t.data.size != 0) {
                        carParAdapter.setNewData(t.data)
                    } else {
                        carParAdapter.setNewData(ArrayList())
                    }
                } else {
                    carParAdapter.setNewData(ArrayList())
                }

            }

            override fun onCompleted() {
                srl_show.isRefreshing = false
            }

            override fun onError(e: Throwable?) {
                srl_show.isRefreshing = false
                ToastUtil.showShort(this@CarParkActivity, "加载失败，请重试")
            }
        })
    }

    /**
     * The client is created in onCreate, so it is set by now. Stopping first ends any pending
     * request, and onDestroy then frees the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止定位
        mlocationClient.stopLocation()
        //销毁定位客户端，同时销毁本地定位服务。
        mlocationClient.onDestroy()
    }

    private fun initView() {
        toolbar.setNavigationOnClickListener { finish() }
        tv_title.text = "车场月卡"
        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke sends a new request with the whole box text as the keyword. For
            // example, typing "ab" sends "a" and then "ab".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //尚未定位时无法按位置搜索
                if (!::aMapLocation.isInitialized) {
                    return
                }
           getCarParkList(aMapLocation.latitude.toString(), aMapLocation.longitude.toString(), s.toString())
            }

        })
        // Pulling down only hides the spinner; the list is not reloaded here.
        srl_show.setOnRefreshListener {

            srl_show.isRefreshing = false

        }
        rv_show.layoutManager = LinearLayoutManager(this)
        carParAdapter = CarParAdapter(R.layout.car_park_item, ArrayList())
        rv_show.adapter = carParAdapter
        // Only taps on the park_cl child view react; other child clicks fall through the when.
        carParAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.park_cl -> {
                    // selectedPark is overwritten before the empty check, so tapping a park with
                    // no free cards still replaces the earlier choice.
                    selectedPark = carParAdapter.data[position]!!
                    if(selectedPark.emptyNum == 0){
                        ToastUtil.showShort(this,"暂无可用月卡信息")
                        return@setOnItemChildClickListener
                    }
                    val intent = Intent(this, CarInfoActivity::class.java)
                    //代表车场停车签到
                    intent.putExtra("name", "carPark")
                    // Request code 101 is what onActivityResult checks to pick up this screen's
                    // reply.
                    startActivityForResult(intent, 101)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 111 continues; a cancel or any other code leaves the user on this list.
        // selectedPark must have been set by a tap or restored from saved state.
        if (requestCode == 101 && resultCode == 111) {
            data?.getStringExtra("code")
            Log.i("TAG", "onActivityResult: ${selectedPark.parkId.toString()}")
            // The card screen gets the park's cardNo, its parkId as text, its name and id, plus
            // the car number and colour returned by CarInfoActivity. Colour is 1 when that extra
            // is absent. The screen is opened with action rePay and request code 101.
            startActivityForResult(Intent(this, MemberShipCardInfoActivity::class.java)
                    .putExtra("cardNo", selectedPark.cardNo)
                    .putExtra("id", selectedPark.parkId.toString())
                    .putExtra("carNo", data?.getStringExtra("carNo"))
                    .putExtra("color", data?.getIntExtra("color", 1))
                    .putExtra("name", selectedPark.parkName)
                    .putExtra("selectCarId",selectedPark.id)
                    .apply {
                        action = "rePay"
                    }, 101)
        }
    }

    /**
     * A non-zero errorCode means the fix failed. aMapLocation then stays unset, which keeps the
     * search box from sending requests.
     */
    override fun onLocationChanged(location: AMapLocation) {
        if (location.errorCode != 0) {
            ToastUtil.showShort(this, "定位失败")
            return
        }
        aMapLocation = location
        getNowLongRentList(aMapLocation.latitude.toString(), aMapLocation.longitude.toString())
    }


    /**
     * Loads the first list from coordinates alone. The strings are turned back into Float and sent
     * with the literal "distance". The response is handled the same way as in getCarParkList.
     */
    private fun getNowLongRentList(lat: String, longitude: String) {
        HttpUtil.getInstance().getNowLongRentList( object : Observer<ParkListBean> {

            override fun onCompleted() {
                srl_show.isRefreshing = false

            }

            override fun onError(e: Throwable?) {
                srl_show.isRefreshing = false
                ToastUtil.showShort(this@CarParkActivity, "加载失败，请重试")
            }

            override fun onNext(t: ParkListBean?) {
                if (t != null && t!!.completeCode == 1) {
                    srl_show.isRefreshing = false
                    if (t.data != null && t.data.size != 0) {
                        carParAdapter.setNewData(t.data)
                    } else {
                        carParAdapter.setNewData(ArrayList())
                    }
                } else {
                    carParAdapter.setNewData(ArrayList())
                }
            }
        },lat.toFloat(), longitude.toFloat(), "distance")
    }

}
