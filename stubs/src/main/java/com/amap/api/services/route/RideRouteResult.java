// Stand-in for AMap's RideRouteResult (the AMap services SDK is not served): the ride route answer type.
package com.amap.api.services.route;

public class RideRouteResult {
    RideRouteResult() {
    }
}
