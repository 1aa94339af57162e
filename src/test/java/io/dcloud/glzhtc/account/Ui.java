package io.dcloud.glzhtc.account;

import android.app.Dialog;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import io.dcloud.glzhtc.AppTest;

/** What the account and home tests do as a user: find a shown dialog, tap a text. */
public final class Ui {
    private Ui() {
    }

    /** Taps the shown view with the text (a button, a key, a row): the first of it and its parents that listens. */
    public static void tap(View root, String text) {
        View view = AppTest.withText(root, text);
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
            if (dialog.isShowing() && AppTest.withText(dialog.getWindow().getDecorView(), text) != null) {
                found = dialog;
            }
        }
        return found;
    }
}
