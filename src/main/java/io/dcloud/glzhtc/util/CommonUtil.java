package io.dcloud.glzhtc.util;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers: plate-number check, dp conversion and distance text.
 */
public class CommonUtil {

    /**
     * Province abbreviation, issuing-office letter, then 5 characters (6 for new-energy plates).
     * I and O are never used; the last character may also be 挂/学/警/港/澳.
     */
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云滇辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵黔粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "[A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Whether text is a valid licence plate, e.g. "京A12345" or the new-energy "粤BD12345". Letters
     * may be typed in lower case.
     */
    public static boolean checkPlateNumber(String text) {
        return text != null && PLATE.matcher(text.trim().toUpperCase(Locale.ROOT)).matches();
    }

    /**
     * Same as DensityUtil.dip2px.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Great-circle distance between two points as text: "850m" below one kilometre, otherwise
     * kilometres with one decimal, e.g. "2.3km".
     */
    public static String getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        double meters = s * EARTH_RADIUS;
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }
}
