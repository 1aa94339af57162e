package io.dcloud.glzhtc.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import io.dcloud.glzhtc.AppTest;

/** What the account and home tests do as a user: find a shown dialog, tap a text; and their setup calls. */
public final class Ui {
    private Ui() {
    }

    /** The shown view whose text is exactly the text, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with the text (a button, a key, a row): the first of it and its parents that listens. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        View target = view;
        while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : view).performClick();
    }

    /** The newest showing dialog that shows the text, or null. */
    public static Dialog dialogWith(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The body of a GET of the app's URL from the stand-in server. */
    public static String get(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Binds a blue plate to the user through the server's endpoint that the add-car screens use. */
    public static void addCar(int userId, String plate) throws Exception {
        AppTest.Http.post("ths-miniprogram/user/bindingPlate", "application/x-www-form-urlencoded",
                "userId=" + userId + "&carNo=" + java.net.URLEncoder.encode(plate, "UTF-8") + "&color=1");
    }
}
