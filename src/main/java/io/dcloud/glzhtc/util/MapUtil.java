/*
 * Map helpers. They format a straight-line distance, check which of three map apps is installed,
 * convert coordinates between the Baidu and Gaode systems, and open each app's route planner with
 * an ACTION_VIEW intent on its URI scheme. The Baidu launcher runs the incoming coordinates
 * through gaoDeToBaidu before building its URI; the Gaode and Tencent launchers pass them on
 * unchanged. Running the matching isXxxInstalled check first matters, because startActivity throws
 * ActivityNotFoundException when no installed app handles the intent. The three is…Installed
 * checks all go through isInstallPackage.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.File;

import io.dcloud.glzhtc.base.MyApplication;

public class MapUtil {
    /**
     * Uses AMap's straight-line distance in metres and puts it in bands. Under 15 gives "<15m".
     * From 15 to under 1000 it truncates to whole metres (742.9 → "742m"). From 1000 to 500000 it
     * truncates to whole kilometres (2999 → "2km"). Anything larger gives ">500Km".
     */
    public static String getDistance(double latitude, double longitude, double latitude2, double longitude2) {
        String distance = "";
        LatLng p1 = new LatLng(latitude, longitude);
        LatLng p2 = new LatLng(latitude2, longitude2);
        float dis = AMapUtils.calculateLineDistance(p1, p2);
        if (dis < 15f) {
            distance = "<15m";
        } else if (dis >= 15f && dis < 1000f) {
            distance = (int) dis + "m";
        } else if (dis >= 1000f && dis <= 500000f) {
            distance = (int) (dis / 1000.0) + "km";
        } else {
            distance = ">500Km";
        }
        return distance;
    }

    /**
     * 百度地图包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * 高德地图包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    /**
     * 腾讯地图包名
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 判断高德地图是否安装
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    /**
     * 判断百度地图是否安装
     */
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * 判断腾讯地图是否安装
     */
    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * Before Android 7 presence is inferred from the package's data directory existing; from
     * Android 7 on the PackageManager is asked, as that folder can be missing or unreadable.
     */
    private static boolean isInstallPackage(String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new File("/data/data/" + packageName).exists();
        } else {
            try {
                MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * 百度转高德
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] bdToGaoDe(double lat, double lon) {
        // Removes the fixed offsets 0.0065 and 0.006, then nudges the polar radius and angle by
        // small sine and cosine terms. Index 0 holds the longitude and index 1 the latitude, since
        // x comes from lon.
        double[] gd_lat_lon = new double[2];
        // Not π itself but π·3000/180, the scale used inside the sine and cosine correction terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德转百度
     *
     * @param lon 经度
     * @param lat 纬度
     */
    private static double[] gaoDeToBaidu(double lon, double lat) {
        // Inverse of bdToGaoDe: it nudges radius and angle the other way, then adds the offsets
        // back. The result holds longitude at index 0 and latitude at index 1, which openBaiDuNavi
        // relies on.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 打开高德地图导航功能
     *
     * @param context 上下文
     * @param slat    起点纬度
     * @param slon    起点经度
     * @param sname   起点
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?");
        // A start latitude of exactly 0 means no start point, so the start parameters are left out
        // of the URI; the Tencent and Baidu launchers follow the same rule.
        if (slat != 0) {
            stringBuilder.append("sname=").append(Uri.encode(sname)).append("&slat=").append(slat).append("&slon=").append(slon);
        }
        // Place names are percent-encoded with Uri.encode, so spaces, '&' or non-ASCII text cannot
        // break the query string.
        stringBuilder.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname)).append("&dev=0").append("&t=0");
        Intent intBaidu = new Intent(Intent.ACTION_VIEW);
        // setPackage restricts the intent to that one app, so no chooser appears and no other app
        // can answer it.
        intBaidu.setPackage(PN_GAODE_MAP);
        intBaidu.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intBaidu);
    }

    /**
     * 打开腾讯地图导航功能
     *
     * @param context 上下文
     * @param slat    起点纬度
     * @param slon    起点经度
     * @param sname   起点
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {

        StringBuilder stringBuilder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=wuczh");
        if (slat != 0) {
            // fromcoord and tocoord take latitude first, then longitude, joined by a comma.
            stringBuilder.append("&from=").append(Uri.encode(sname)).append("&fromcoord=").append(slat).append(",").append(slon);
        }
        stringBuilder.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon);


        Intent intBaidu = new Intent(Intent.ACTION_VIEW);
        intBaidu.setPackage(PN_TENCENT_MAP);
        intBaidu.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intBaidu);
    }

    /**
     * 打开百度地图导航功能
     *
     * @param context 上下文
     * @param slat    起点纬度
     * @param slon    起点经度
     * @param sname   起点
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // Arguments go in as (lon, lat) to match gaoDeToBaidu. The result comes back as [lon,
        // lat], hence index 1 for the latitude.
        double[] des = gaoDeToBaidu(dlon, dlat);
        double dBdLat = des[1];
        double dBdLon = des[0];
        // 构建Uri
        StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (slat != 0) {
            double[] start = gaoDeToBaidu(slon, slat);
            double startBdLat = start[1];
            double startBdLon = start[0];
            // Baidu's endpoints take the form latlng:lat,lng|name:encodedName; the destination
            // below uses the same form.
            stringBuilder.append("origin=latlng:").append(startBdLat).append(",").append(startBdLon)
                    .append("|name:").append(Uri.encode(sname));
        }
        stringBuilder.append("&destination=latlng:").append(dBdLat).append(",").append(dBdLon).append("|name:").append(Uri.encode(dname));

        // 启动隐式Intent
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setPackage(PN_BAIDU_MAP);
        i1.setData(Uri.parse(stringBuilder.toString()));

        context.startActivity(i1); // 启动调用
    }
}
