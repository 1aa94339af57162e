// Stand-in for AMap 2D's MyLocationStyle (the AMap SDK is not served): holds the location-dot settings; draws nothing.
package com.amap.api.maps2d.model;

public class MyLocationStyle {

    /**
     * The values are only stored, since this stub has no getters, while AMap's MyLocationStyle
     * offers them.
     */
    private long interval = 2000;
    private int myLocationType = 0;
    private boolean showMyLocation = true;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
