// Stand-in for AMap's GeocodeResult (the AMap services SDK is not served): the forward-geocode answer type.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
