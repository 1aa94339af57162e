/*
 * Routes decoded QR text to the right screen for each scanning context: the main scan, the
 * Bluetooth lock bind scan and two networked lock bind scans. Each method tests marker substrings
 * in a fixed order and slices values out by indexOf offsets, so the first marker found decides the
 * branch. The constants name three-character business codes; only AUTO_PAY_PARK, AUTO_PAY_CARPORT
 * and BIND_NET_CARPORT are compared in these methods. All methods are static and keep no state.
 */
package io.dcloud.glzhtc.scancode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import io.dcloud.glzhtc.carport.activity.BindBluetoothCarlockActivity;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportFragment;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.util.ToastUtil;

public class ScanResultHandler {
    public static final String GATE_PAY = "001";
    public static final String AUTO_PAY_PARK = "002";
    public static final String AUTO_PAY_CARPORT = "003";
    public static final String BIND_BLUETOOTH_CARPORT = "004";
    public static final String BIND_NET_CARPORT = "005";
    public static final String GET_COUPON = "006";
    public static final String GET_YUEKA = "012";


    /**
     * 主页面扫描二维码
     *
     * @param code    扫码结果
     * @param context 上下文
     */
    public static void mainActivityScan(String code, Context context) {
        Log.i("jam", "mainActivityScan: " + code);
        // The branch is taken on "blz" anywhere in the text, but the code is read from the three
        // characters after "blz=", which must be present. For "a?blz=002&code=P1", appCode is
        // "002" and the parking code is "P1", taken from after "code=" to the end. Other business
        // codes fall through with no toast.
        if (code.contains("blz")) {
            String appCode = code.substring(code.indexOf("blz=") + 4, code.indexOf("blz=") + 7);
            if (appCode.equals(AUTO_PAY_PARK) || appCode.equals(AUTO_PAY_CARPORT)) {
                String parking_code = code.substring(code.indexOf("code=") + 5);
                Intent intent = new Intent(context, ScanCodeParkingActivity.class);
                intent.putExtra("ss", parking_code);
                context.startActivity(intent);
            }
        } else if (code.contains("code=") && code.substring(code.indexOf("code=")).length() <= 11) {
            String substring = code.substring(code.indexOf("code="));
            if (substring.length() >= 3) {
                String park_code = substring.substring(substring.indexOf("=") + 1);
                Intent intent = new Intent(context, ScanCodeParkingActivity.class);
                intent.putExtra("ss", park_code);
                context.startActivity(intent);
            }
        } else if (code.contains("bindNo=")) {
            // The bind number runs from "bindNo=" up to "&slaveId", which must follow it. The
            // slave id is everything after "slaveId=". For example, "bindNo=B7&slaveId=3" gives
            // "B7" and "3".
            String blueId = code.substring(code.indexOf("bindNo=") + 7, code.indexOf("&slaveId"));
            String blueslaveId = code.substring(code.indexOf("slaveId=") + 8);
            Intent intent = new Intent(context, BindBluetoothCarlockActivity.class);
            intent.putExtra("bind_no", blueId);
            intent.putExtra("slave_id", blueslaveId);
            context.startActivity(intent);
        } else if (code.contains("data")) {
            // The carport code lies between the first "=" and the first "&" in the whole text. For
            // example, "x?data=C9&cmd=1" gives "C9" and cmd "1". Only a cmd of exactly "1" opens
            // the bind screen.
            String carport_code = code.substring(code.indexOf("=") + 1, code.indexOf("&"));
            String cmd = code.substring(code.indexOf("cmd=") + 4);
            if (cmd.equals("1")) {

                Intent intent = new Intent(context, BindNetCarlockActivity.class);
                intent.putExtra("carport_code", carport_code);
                context.startActivity(intent);
            }

        } else {
            // Reached only when none of the four markers appear in the text.
            Toast.makeText(context, "未识别二维码", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 蓝牙绑定车锁页面扫描二维码
     *
     * @param code     扫码结果
     * @param activity 蓝牙车锁绑定页面
     */
    public static void bindBlueCarlockScan(String code, BindBluetoothCarlockActivity activity) {
        // Uses the same bindNo/slaveId slicing as mainActivityScan. Text without "bindNo=" is
        // ignored without feedback.
        if (code.contains("bindNo=")) {
            String blueId = code.substring(code.indexOf("bindNo=") + 7, code.indexOf("&slaveId"));
            String blueslaveId = code.substring(code.indexOf("slaveId=") + 8);
            activity.bindCarlock(false, blueId, blueslaveId);
        }
    }


    /**
     * 绑定网络车锁页面扫描二维码
     */
    public static void bindNetCarlockScan(String code, UserNetCarportFragment fragment, Context context) {
        if (code.contains("blz")) {
            String appCode = code.substring(code.indexOf("=") + 1, code.indexOf("&"));
            appCode.equals(BIND_NET_CARPORT);
        } else if (code.contains("data")) {
            // Uses the same first-"="/first-"&" slicing as mainActivityScan's data branch.
            String carport_code = code.substring(code.indexOf("=") + 1, code.indexOf("&"));
            String cmd = code.substring(code.indexOf("cmd=") + 4);
            if (cmd.equals("1")) {

                Intent intent = new Intent(context, BindNetCarlockActivity.class);
                intent.putExtra("carport_code", carport_code);
                // Launching through the fragment sends the result to the fragment's
                // onActivityResult under REQUEST_ADD_NET_CARPORT, not to its host activity.
                fragment.startActivityForResult(intent, UserNetCarportFragment.REQUEST_ADD_NET_CARPORT);
            }

        }
    }


    /**
     * 扫码绑定车锁页面扫二维码
     */
    public static void bindNetCarlockScan(String code, Activity activity, Context context) {
        if (code.contains("blz")) {
            // For "x?blz=005&code=C1&bind=B2", appCode is "005", carport_code is "C1" and bind_no
            // is "B2". Other business codes do nothing.
            String appCode = code.substring(code.indexOf("blz=") + 4, code.indexOf("blz=") + 7);
            if (appCode.equals(BIND_NET_CARPORT)) {
                // Each value runs from its key to the next "&" or the end of the text.
                String bind_no = code.substring(code.indexOf("bind=") + 5).split("&")[0];
                String carport_code = code.substring(code.indexOf("code=") + 5).split("&")[0];
                ToastUtil.showShort(activity, "扫码成功");
                Intent intent = new Intent(context, BindNetCarlockActivity.class);
                intent.putExtra("carport_code", carport_code);
                intent.putExtra("bind", bind_no);
                // Both branches use request code 4, so the caller's onActivityResult must check
                // for 4.
                activity.startActivityForResult(intent, 4);
            }
        } else if (code.contains("data")) {
            String carport_code = code.substring(code.indexOf("=") + 1, code.indexOf("&"));
            String cmd = code.substring(code.indexOf("cmd=") + 4);
            if (cmd.equals("1")) {

                Intent intent = new Intent(context, BindNetCarlockActivity.class);
                intent.putExtra("carport_code", carport_code);
                activity.startActivityForResult(intent, 4);
            }

        }
    }


}
