// Stand-in for AMap's WalkRouteResult (the AMap services SDK is not served): the walk route answer type.
package com.amap.api.services.route;

public class WalkRouteResult {
    WalkRouteResult() {
    }
}
