// Stand-in for AMap 2D's BitmapDescriptorFactory (the AMap SDK is not served): wraps the icon source without rendering it.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, null);
    }
}
