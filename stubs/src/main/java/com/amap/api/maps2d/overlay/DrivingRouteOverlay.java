// Stand-in for AMap 2D's DrivingRouteOverlay (the AMap SDK is not served): remembers a drive route for a map; draws nothing.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
    private AMap map;
    private final DrivePath drivePath;
    private final LatLonPoint start;
    private final LatLonPoint end;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
    }

    public void removeFromMap() {
        map = null;
    }
}
