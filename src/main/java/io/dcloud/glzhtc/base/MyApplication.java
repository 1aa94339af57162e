package io.dcloud.glzhtc.base;

import android.app.Application;

/**
 * The application object. It keeps the single instance for code that has no Context at hand
 * (PlatformSdk, FileUtils) and asks for the one-shot location fix that stores the device position
 * in shared preferences. Push is started later by HNMainActivity through
 * PlatformSdk.initPlatformSdk().
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //定位，结果存入CURRENT_LAT/CURRENT_LON
        PlatformSdk.INSTANCE.initMapSdk();
    }
}
