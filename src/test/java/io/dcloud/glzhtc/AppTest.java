package io.dcloud.glzhtc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.dcloud.glzhtc.util.ShareUtil;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android joins it, under Robolectric, against the stand-in server started in-process on a
 * free port; the server setting points HttpUtil at it before HttpUtil is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = new StubServer();

    static {
        try {
            System.setProperty("glzhtc.server", "http://127.0.0.1:" + SERVER.start(0));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ShareUtil keeps the preferences of the first Application it saw in a static field; each test
     * gets a new Application, so the field is cleared and the test starts with empty preferences;
     * then the main looper runs what the Application started (its location fix).
     */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field sp = ShareUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        ShadowLooper.idleMainLooper();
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
