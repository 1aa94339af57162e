/*
 * Runs the app under Robolectric as a single test that is used as a launcher rather than as a
 * check. It first settles on a server: it probes the port taken from the URL and starts a
 * StubServer only when nothing answers there. It then publishes that URL in glzhtc.server and, if
 * asked, logs a mobile in through it, storing the result in ShareUtil. Only after that does it
 * build the intent, run the activity for a wall-clock budget, print the visible view tree and
 * render the decor view into a 1080x1920 PNG.
 */
package io.dcloud.glzhtc;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import io.dcloud.glzhtc.util.ShareUtil;
import stubserver.StubServer;

/**
 * The start command (README): Robolectric as the host boots the app from its manifest, launches the
 * launcher activity (or -Dstart.activity with -Dstart.extras), lets the main looper run, prints the
 * shown views and saves a PNG of the screen. It starts the stand-in server unless one answers at
 * -Dstart.server, and logs in -Dstart.login through it when given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The default server is on local port 8080.
        String server = System.getProperty("start.server", "http://127.0.0.1:8080");
        int port = Integer.parseInt(server.replaceAll(".*:(\\d+).*", "$1"));
        StubServer started = null;
        // The probe always targets the loopback address at that port, with a 500 ms connect
        // timeout. When it succeeds, started stays null and the running server is used as it is.
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress("127.0.0.1", port), 500);
            System.out.println("using the stand-in server at " + server);
        } catch (java.io.IOException notRunning) {
            // Any IOException, whether a refused connection or a timeout, leads here. A non-null
            // started later lets the login read the SMS code straight from this server.
            started = new StubServer();
            started.start(port);
            System.out.println("started the stand-in server at " + server);
        }
        // This is set before the login requests and the activity launch below, so each of them
        // happens after the server has been chosen.
        System.setProperty("glzhtc.server", server);

        String mobile = System.getProperty("start.login");
        if (mobile != null) {
            // An SMS code is requested first. Its value comes from the StubServer this run
            // started, or otherwise from -Dstart.code.
            AppTest.Http.post("ths-api/common/sendSmsMsgA", "application/json", "{\"mobile\":\"" + mobile + "\"}");
            String code = started != null ? started.smsCode(mobile) : System.getProperty("start.code");
            if (code == null) {
                throw new IllegalArgumentException("-Dstart.code: the SMS code that the server printed for " + mobile);
            }
            String json = AppTest.Http.post("oauth/token", "application/x-www-form-urlencoded", "username=" + mobile + "&password=" + code);
            // Expects userId as a quoted digit string, so "userId":"42" gives 42. If the field is
            // absent or unquoted, the regex leaves the JSON unchanged and parseInt throws.
            int userId = Integer.parseInt(json.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1"));
            // The login state, mobile and user id are written through ShareUtil before any
            // activity is built.
            ShareUtil.putBoolean(ShareUtil.LOGIN_STATE, true, RuntimeEnvironment.getApplication());
            ShareUtil.putString(ShareUtil.MOBILE, mobile, RuntimeEnvironment.getApplication());
            ShareUtil.putInt(ShareUtil.USERID, userId, RuntimeEnvironment.getApplication());
        }

        Intent intent;
        String activity = System.getProperty("start.activity");
        // Without start.activity, the first activity answering MAIN/LAUNCHER in the app's package
        // is used. get(0) throws when there is none.
        if (activity == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            intent = main.setClassName(main.getPackage(), launchers.get(0).activityInfo.name);
        } else {
            // The name must be a fully qualified class name, because Class.forName below loads it
            // as given.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        }
        // Entries are separated by ';' and split at their first '=', so "id:int=7;q=a=b" puts int
        // 7 under "id" and "a=b" under "q". Suffixes of length 4, 7 and 8 (":int", ":double",
        // ":boolean") are stripped from the key. Entries without '=', including the empty default,
        // are skipped.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":double")) {
                    intent.putExtra(key.substring(0, key.length() - 7), Double.parseDouble(value));
                } else if (key.endsWith(":boolean")) {
                    intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }

        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible before the looper
        // loop begins.
        android.app.Activity shown = Robolectric.buildActivity(type, intent).setup().get();
        // The main looper is idled roughly every 50 ms for start.millis of wall time (default
        // 3000, so about 60 passes). This lets work posted to the main thread be handled before
        // the screen is read.
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("start.millis", "3000"));
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // The tree is printed before the forced measure and layout below, so it shows the
        // activity's own layout state.
        View root = shown.getWindow().getDecorView();
        System.out.println("screen of " + type.getName() + ":");
        print(root, 0);
        // Exact specs fix the render size at 1080x1920 whatever display Robolectric configures.
        // Layout then sets the bounds that draw() uses, and NATIVE graphics mode makes the canvas
        // produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if its directory
        // does not exist.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /**
     * Recursively prints one line per visible view, indented two spaces per level. An invisible or
     * gone view is skipped together with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // Only positive ids are named. When the resource entry name cannot be resolved, the
        // lookup's RuntimeException is caught and the numeric id is printed instead.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        // Text is added only for TextViews, which includes Buttons and EditTexts, and only when it
        // is non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
