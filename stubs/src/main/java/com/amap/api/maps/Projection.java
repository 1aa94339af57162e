// Stand-in for AMap's Projection (the AMap SDK is not served): maps a point of the map view to a coordinate around the camera centre, using the Web Mercator scale of the camera's zoom (256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double METRES_PER_PIXEL_ZOOM0 = 156543.03392;
    private static final double METRES_PER_DEGREE = 111320.0;

    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public LatLng fromScreenLocation(Point point) {
        if (camera == null || camera.target == null || point == null) {
            return null;
        }
        double lat0 = camera.target.latitude;
        double cos = Math.cos(Math.toRadians(lat0));
        double metresPerPixel = METRES_PER_PIXEL_ZOOM0 * cos / Math.pow(2, camera.zoom);
        double dx = point.x - view.getWidth() / 2.0;
        double dy = point.y - view.getHeight() / 2.0;
        double lat = lat0 - dy * metresPerPixel / METRES_PER_DEGREE;
        double lon = camera.target.longitude
                + (cos == 0 ? 0 : dx * metresPerPixel / (METRES_PER_DEGREE * cos));
        return new LatLng(lat, lon);
    }
}
