// Stand-in for AMap's Marker (the AMap SDK is not served): a marker kept in memory by the stand-in map.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final boolean visible;
    private Object object;

    /** Used by the stand-in AMap: a marker copies the options as they are when it is added. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
