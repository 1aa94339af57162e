// Stand-in for AMap's DrivePath (the AMap services SDK is not served): one drive route; the stand-in search makes it the straight line between the two points.
package com.amap.api.services.route;

public class DrivePath {
    private final float distance;

    DrivePath(float distance) {
        this.distance = distance;
    }
}
