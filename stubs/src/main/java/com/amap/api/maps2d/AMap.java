// Stand-in for AMap 2D's AMap controller (the AMap SDK is not served): keeps the camera and location layer in memory and draws nothing. Enabling the location layer activates the LocationSource; a tap on the map view is a map click at the camera centre.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float DEFAULT_ZOOM = 10f;

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    /**
     * The fed location is only stored here; this stub has no getMyLocation, which AMap offers.
     */
    private Location myLocation;
    private boolean destroyed;
    private OnMapClickListener onMapClickListener;

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    /**
     * The first camera target comes from the amap.lat and amap.lon system properties, falling back
     * to the built-in coordinates when a property is unset or not a number; AMap itself reads no
     * such properties.
     */
    AMap() {
        this.camera = new CameraPosition(new LatLng(readDouble("amap.lat", 26.5783),
                readDouble("amap.lon", 106.7135)), DEFAULT_ZOOM, 0f, 0f);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationLayer();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    void performMapClick() {
        OnMapClickListener l = onMapClickListener;
        if (!destroyed && l != null) {
            l.onMapClick(camera.target);
        }
    }

    void destroy() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
        destroyed = true;
    }

    private void updateLocationLayer() {
        if (destroyed) {
            return;
        }
        boolean wanted = myLocationEnabled && locationSource != null;
        if (wanted && !sourceActive) {
            sourceActive = true;
            locationSource.activate(locationListener);
        } else if (!wanted && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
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
