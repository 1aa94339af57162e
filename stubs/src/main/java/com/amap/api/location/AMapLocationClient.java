// Stand-in for AMap's AMapLocationClient (the AMap SDK is not served): delivers fixes on the main thread from the system properties amap.lat / amap.lon (default 26.5783, 106.7135), and amap.citycode / amap.address (default empty).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final double DEFAULT_LAT = 26.5783;
    static final double DEFAULT_LON = 106.7135;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (l != null) {
                l.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Every fix here is a success from provider gps with a fixed 10 m accuracy, whereas the AMap
     * SDK reports measured accuracy and a nonzero error code when locating fails.
     */
    private static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(readDouble("amap.lat", DEFAULT_LAT));
        location.setLongitude(readDouble("amap.lon", DEFAULT_LON));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setCityCode(System.getProperty("amap.citycode", ""));
        location.setAddress(System.getProperty("amap.address", ""));
        return location;
    }

    private static double readDouble(String key, double def) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
