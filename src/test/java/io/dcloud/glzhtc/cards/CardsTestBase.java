package io.dcloud.glzhtc.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the card, coupon and offer jobs share: setup calls to the server and list rows. */
abstract class CardsTestBase extends AppTest {

    /** A GET to the stand-in server, for a test's own setup. */
    static String get(String path) throws Exception {
        return send("GET", path, null, null);
    }

    /** A POST to the stand-in server, for a test's own setup. */
    static String post(String path, String type, String body) throws Exception {
        return send("POST", path, type, body);
    }

    private static String send(String method, String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("glzhtc.server") + "/ths_proxy/" + path)
                .openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Binds a plate to the user with the app's own endpoint (blue plate). */
    static void addCar(int userId, String plate) throws Exception {
        String json = post("ths-miniprogram/user/bindingPlate", "application/x-www-form-urlencoded",
                "userId=" + userId + "&carNo=" + java.net.URLEncoder.encode(plate, "UTF-8") + "&color=1");
        assertEquals(true, json.contains("\"completeCode\":1"));
    }

    /** Lets the location stand-in give its next fix (one every 2 s). */
    static void nextFix() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The list's row at the index, once the list has it, laid out so its views can be read and clicked. */
    static View row(RecyclerView list, int index) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > index);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the screen has started an activity of this type (the latest started), and takes it. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets requests whose answers change nothing on screen come back (half a second), then runs the main looper. */
    static void settle() throws InterruptedException {
        Thread.sleep(500);
        waitFor(() -> true);
    }

    /** Logs out as the settings screen does: the stored mobile is emptied. */
    static void logout() {
        ShareUtil.putString(ShareUtil.MOBILE, "",
                RuntimeEnvironment.getApplication());
        ShareUtil.putInt(ShareUtil.USERID, 0,
                RuntimeEnvironment.getApplication());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
