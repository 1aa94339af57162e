/*
 * Gives the distance in kilometres from the stored current location to a point.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class PositionUtil {

	/**
	 * Reads the current position through ShareUtil, with 0 as the default for each coordinate. It
	 * rounds metres to one decimal of a kilometre: 1234 m → round(12.34) = 12 → 1.2.
	 */
	public static double getDistance(double latitude, double longtitude,Context context) {
		Float defaultvalue = 0f;
		LatLng p1 = new LatLng(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, defaultvalue,context),
				ShareUtil.getFloat(ShareUtil.CURRENT_LON, defaultvalue,context));
		LatLng p2 = new LatLng(latitude, longtitude);
		float dis = AMapUtils.calculateLineDistance(p1, p2);
		// 距离换算为公里，保留一位小数
		return Math.round(dis / 100.0) / 10.0;
	}

}
