package io.dcloud.glzhtc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.CarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;

/**
 * Recognises coupon QR codes among scan results.
 */
public class CouponUtil {

    /**
     * Takes a scanned text that is a coupon code: one marked "get_coupon" (HttpUtil.GET_COUPON_TYPR)
     * or "biz=006" (ScanResultHandler.GET_COUPON), carrying the coupon number as "code=...". The
     * coupon is then claimed for one of the user's plates on CarInfoActivity, after login if
     * needed.
     *
     * @param bundle the scan result Bundle the text came from
     * @return true when the text was a coupon code and has been handled; false leaves it to the
     * general scan handler
     */
    public static boolean getCoupon(String result, Bundle bundle, Context context) {
        if (result == null || !(result.contains(HttpUtil.GET_COUPON_TYPR)
                || result.contains("biz=" + ScanResultHandler.GET_COUPON))) {
            return false;
        }
        String couponNumber = queryValue(result, "code");
        if (TextUtils.isEmpty(couponNumber)) {
            ToastUtil.showShort(context, "优惠券二维码无效");
            return true;
        }
        Intent intent;
        if (ShareUtil.getInt(ShareUtil.USERID, 0, context) == 0) {
            intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("couponNumber", couponNumber);
        } else {
            intent = new Intent(context, CarInfoActivity.class);
            intent.putExtra("couponNumber", couponNumber);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The value of key=... in text, up to the next '&'; null when absent.
     */
    static String queryValue(String text, String key) {
        String marker = key + "=";
        int start = text.indexOf(marker);
        if (start < 0) {
            return null;
        }
        start += marker.length();
        int end = text.indexOf('&', start);
        return (end < 0 ? text.substring(start) : text.substring(start, end)).trim();
    }
}
