package io.dcloud.glzhtc.parking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the parking tests share: a car set up through the server, a plate picked in the car list, views by text. */
abstract class ParkingAppTest extends AppTest {

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Binds a plate to the user through the app's endpoint (colour 1 蓝). */
    static void addCar(int userId, String plate) throws Exception {
        post("ths-miniprogram/user/bindingPlate", "userId=" + userId + "&carNo="
                + java.net.URLEncoder.encode(plate, "UTF-8") + "&color=1");
    }

    /** Lowers the lock of a park's space for the user's car, as the scan screen does: the stay starts. */
    static String park(String mobile, String spaceCode) throws Exception {
        return get("android/newApi/carSpaceApi/operate?mobile=" + mobile + "&blu=0&spaceCode=" + spaceCode
                + "&carUserRelCarNoId=0");
    }

    /** A form POST to the server. */
    static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("glzhtc.server") + "/ths_proxy/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static String get(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("glzhtc.server") + "/ths_proxy/" + path).openConnection();
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * The user taps the plate row of the opener: the car list opens for a choice, the user taps the
     * plate, and its answer goes back to the opener.
     */
    static void pickPlate(Activity opener, String plate) {
        ShadowActivity shadow = shadowOf(opener);
        Intent asked = shadow.peekNextStartedActivityForResult().intent;
        UserCarInfoActivity cars = launch(asked);
        waitFor(() -> withText(cars.getWindow().getDecorView(), plate) != null);
        View row = withText(cars.getWindow().getDecorView(), plate);
        while (row.getId() != io.dcloud.glzhtc.R.id.ll_car_list) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowActivity carsShadow = shadowOf(cars);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, carsShadow.getResultCode(),
                carsShadow.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The shown TextView whose text is the text, or null. */
    static TextView withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> shown(android.app.Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
