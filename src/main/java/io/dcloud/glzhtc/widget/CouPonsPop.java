/*
 * A dialog with the caller's theme whose content is the pop_coupons layout, set in onCreate; the
 * pop_coupons_close view dismisses it.
 */
package io.dcloud.glzhtc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import io.dcloud.glzhtc.R;

/**
 * A popup telling where claimed coupons are found.
 */
public class CouPonsPop extends Dialog {

    public CouPonsPop(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_coupons);
        // Wired after setContentView, since before it findViewById finds nothing.
        findViewById(R.id.pop_coupons_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
