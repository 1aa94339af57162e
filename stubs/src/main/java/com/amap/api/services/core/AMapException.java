// Stand-in for AMap's AMapException (the AMap services SDK is not served): the success code of the search callbacks.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
