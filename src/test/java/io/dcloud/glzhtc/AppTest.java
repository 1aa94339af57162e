package io.dcloud.glzhtc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android joins it, under Robolectric, against the stand-in server started in-process on a
 * free port; the server setting points HttpUtil at it before HttpUtil is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = new StubServer();
    private static final String SERVER_URL;

    static {
        try {
            SERVER_URL = "http://127.0.0.1:" + SERVER.start(0);
            System.setProperty("glzhtc.server", SERVER_URL);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ShareUtil keeps the preferences of the first Application it saw in a static field; each test
     * gets a new Application, so the field is cleared and the test starts with empty preferences;
     * then the main looper runs what the Application started (its location fix). A test with other
     * shadows (PaidPayTask) runs in a sandbox of its own, with a server of its own: the server
     * setting is pointed back at this sandbox's server. Material's SnackbarManager can hold a snackbar
     * of an earlier test, which keeps a later one waiting: it is cleared too. So are the picture
     * library's wall-clock guards, which ignore an open within 0.8 s and a toast within 1.5 s of an
     * earlier test's.
     */
    @Before
    public void freshPreferences() throws Exception {
        System.setProperty("glzhtc.server", SERVER_URL);
        setStatic(ShareUtil.class.getName(), "sp", null);
        setStatic("com.google.android.material.snackbar.SnackbarManager", "snackbarManager", null);
        setStatic("com.luck.picture.lib.tools.DoubleUtils", "lastClickTime", 0L);
        setStatic("com.luck.picture.lib.tools.ToastUtils", "lastToastTime", 0L);
        ShadowLooper.idleMainLooper();
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The app's requests not yet answered: HttpUtil runs each on RxJava's io scheduler, whose action
     * hands the answer to the main looper before it ends.
     */
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    @Before
    public void countRequests() {
        RxJavaHooks.setOnScheduleAction(action -> {
            REQUESTS.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    REQUESTS.decrementAndGet();
                }
            };
        });
    }

    /** The test's requests are answered within it: a late answer lands in the test whose screen asked. */
    @After
    public void answersLand() {
        settle();
    }

    /**
     * Runs the main looper until every request the app has sent is answered and its answer handled
     * (an answer may send more): for a screen whose answers change nothing that it shows.
     */
    protected static void settle() {
        do {
            waitFor(() -> REQUESTS.get() == 0);
            ShadowLooper.idleMainLooper();
        } while (REQUESTS.get() > 0);
    }

    /** Runs the main looper until the condition holds, while requests run against the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The user reads the screen's snackbar until it goes (its time runs out on the app's clock). A
     * snackbar shown while another is up waits in Material's queue, which holds it only weakly: a
     * garbage collection then drops it unseen.
     */
    protected static void snackbarGone(Activity screen) {
        for (int i = 0; i < 50 && firstOfType(screen.getWindow().getDecorView(), Snackbar.SnackbarLayout.class) != null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull(firstOfType(screen.getWindow().getDecorView(), Snackbar.SnackbarLayout.class));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the mobile in through the server's SMS code, and stores what UserLoginActivity stores. */
    protected static int login(String mobile) throws Exception {
        String json = Http.post("ths-api/common/sendSmsMsgA", "application/json", "{\"mobile\":\"" + mobile + "\"}");
        String code = SERVER.smsCode(mobile);
        json = Http.post("oauth/token", "application/x-www-form-urlencoded", "username=" + mobile + "&password=" + code);
        int userId = Integer.parseInt(json.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1"));
        android.content.Context context = RuntimeEnvironment.getApplication();
        ShareUtil.putBoolean(ShareUtil.LOGIN_STATE, true, context);
        ShareUtil.putString(ShareUtil.MOBILE, mobile, context);
        ShareUtil.putString(ShareUtil.PHONE, mobile, context);
        ShareUtil.putInt(ShareUtil.USERID, userId, context);
        return userId;
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews of the activity's screen. */
    protected static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown TextView whose text is exactly the text, or null. */
    public static TextView withText(View root, String text) {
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

    /** The first view of the type under the view (itself included), shown or not, or null. */
    protected static <T extends View> T firstOfType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOfType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the billing side's place (Alipay's or WeChat's server, never the app): the order is paid with the amount in yuan. */
    protected static void paidByBilling(String orderNo, String yuan) throws Exception {
        String answer = Http.post("pay/notify", "application/x-www-form-urlencoded", "orderNo=" + orderNo + "&amount=" + yuan);
        assertTrue(answer, answer.contains("\"completeCode\":1"));
    }

    /** A month's card of the offer for the plate, ordered as the card screens' mini program orders it and paid through the billing side. */
    protected static String paidCard(int userId, int cardId, String plate, String yuan) throws Exception {
        String order = Http.post("account-service/card/api/v1.0/payCard", "application/json",
                "{\"userId\":" + userId + ",\"cardId\":" + cardId + ",\"cardType\":0,\"openCarNo\":\"" + plate + "\"}");
        String orderNo = order.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        paidByBilling(orderNo, yuan);
        return orderNo;
    }

    /** A recharge of the yuan ordered as the recharge screen orders it, and paid through the billing side. */
    protected static void recharge(String mobile, int yuan) throws Exception {
        String order = Http.get("android/newApi/alipay/getAccountPayInfo?mobile=" + mobile + "&rechargeAmount=" + yuan);
        paidByBilling(order.replaceAll(".*(CZ\\d+).*", "$1"), yuan + ".00");
    }

    /** What the WeChat app hands back to WXPayEntryActivity: a pay answer with its error code, in the message form the SDK checks. */
    protected static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    /** Binds a blue plate to the user through the server's endpoint that the add-car screens use. */
    protected static void addCar(int userId, String plate) throws Exception {
        String json = Http.post("ths-miniprogram/user/bindingPlate", "application/x-www-form-urlencoded",
                "userId=" + userId + "&carNo=" + java.net.URLEncoder.encode(plate, "UTF-8") + "&color=1");
        assertEquals(true, json.contains("\"completeCode\":1"));
    }

    /** The id of the user's default car (the profile's carUserRelCarNoId, which the app stores), 0 without a car. */
    protected static int defaultCarId(String mobile) throws Exception {
        String json = Http.get("ths-miniprogram/user/getUserInfoByMobile?userId=" + mobile);
        return Integer.parseInt(json.replaceAll(".*\"carUserRelCarNoId\":(\\d+).*", "$1"));
    }

    /**
     * The user taps the plate row of the opener: the car list opens for a choice, the user taps the
     * plate, and its answer goes back to the opener, whose requests for it are then answered.
     */
    protected static void pickPlate(Activity opener, String plate) {
        ShadowActivity shadow = shadowOf(opener);
        Intent asked = shadow.peekNextStartedActivityForResult().intent;
        UserCarInfoActivity cars = launch(asked);
        waitFor(() -> withText(cars.getWindow().getDecorView(), plate) != null);
        View row = withText(cars.getWindow().getDecorView(), plate);
        while (row.getId() != R.id.ll_car_list) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowActivity carsShadow = shadowOf(cars);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, carsShadow.getResultCode(),
                carsShadow.getResultIntent());
        settle();
    }

    /** The texts of the shown TextViews under the view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Plain HTTP to the stand-in server, for a test's own setup calls. */
    public static final class Http {
        /** The body of a GET of the server's path (under /ths_proxy/). */
        public static String get(String path) throws Exception {
            return getUrl(System.getProperty("glzhtc.server") + "/ths_proxy/" + path);
        }

        /** The body of a GET of the URL (e.g. one the app loads). */
        public static String getUrl(String url) throws Exception {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        }

        public static String post(String path, String type, String body) throws Exception {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    System.getProperty("glzhtc.server") + "/ths_proxy/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes("UTF-8"));
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        }
    }
}
