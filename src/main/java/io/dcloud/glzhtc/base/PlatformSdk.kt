/*
 * Sets up third-party services at startup: push registration with debug logging, a VM policy, and
 * a one-shot location request. The location result is cached in shared preferences as the current
 * latitude and longitude. Both methods take their context from MyApplication.getInstance(), so
 * they need the application to exist before they are called.
 */
package io.dcloud.glzhtc.base

import android.os.StrictMode
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

import io.dcloud.glzhtc.util.ShareUtil

object PlatformSdk {
    private val TAG = PlatformSdk::class.java.simpleName

    fun initPlatformSdk() {
        //极光推送
        JPushInterface.setDebugMode(true)
        JPushInterface.init(MyApplication.getInstance())
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    fun initMapSdk(){
        // A single fix is requested. The listener stops the client after the first successful
        // location, so null or failed callbacks leave it running.
        val mLocationClient = AMapLocationClient(MyApplication.getInstance())
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        // One-shot mode with the latest-fix option asks the client for a single, recent position
        // rather than a stream of updates.
        mLocationOption.setOnceLocation(true)
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                if (location != null && location.errorCode == 0) {
                    // Coordinates are narrowed from Double to Float before storing, which keeps
                    // roughly seven significant digits, so a value such as 25.27361234 is saved as
                    // about 25.273613.
                    ShareUtil.putFloat(ShareUtil.CURRENT_LAT,location.latitude.toFloat(),MyApplication.getInstance())
                    ShareUtil.putFloat(ShareUtil.CURRENT_LON,location.longitude.toFloat(),MyApplication.getInstance())
                    Log.i("jam","application+++++++"+location.latitude.toFloat()+location.longitude.toFloat())
                    mLocationClient.stopLocation()
                }
            }

        })
        mLocationClient.startLocation()
    }
}
