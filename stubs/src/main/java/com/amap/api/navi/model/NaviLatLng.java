// Stand-in for AMap's NaviLatLng (the AMap navigation SDK is not served): a navigation coordinate.
package com.amap.api.navi.model;

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
