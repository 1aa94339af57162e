package io.dcloud.glzhtc.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.dcloud.glzhtc.R;

/**
 * Short toasts. A null or empty text shows nothing.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server's reason, or service_error_notice when it gives none.
     */
    public static void showReason(Context context, String reason) {
        if (TextUtils.isEmpty(reason)) {
            showShort(context, R.string.service_error_notice);
        } else {
            showShort(context, reason);
        }
    }

    /**
     * @param duration Toast.LENGTH_SHORT/LENGTH_LONG, or a time in ms (more than 2000 ms shows a
     *                 long toast)
     */
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, text, length).show();
    }
}
