/*
 * Extends AMap's 2D driving-route overlay and hands the route and its two end points straight to
 * the superclass.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class RouteTool extends DrivingRouteOverlay {
    public int color;
    public float lineWidth;
    public RouteTool(Context context, AMap amap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        super(context, amap, drivePath, latLonPoint, latLonPoint2);
    }
    /**
     * Only stores the colour and width in the public fields; it does not call into the superclass.
     */
    public void setView(int color, float lineWidth){
        this.color=color;
        this.lineWidth=lineWidth;

    }
}
