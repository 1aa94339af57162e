// Stand-in for AMap's BusRouteResult (the AMap services SDK is not served): the bus route answer type.
package com.amap.api.services.route;

public class BusRouteResult {
    BusRouteResult() {
    }
}
