/*
 * Shows the deposit detail layout in a plain Activity, with no logic beyond setting it on
 * creation.
 */
package io.dcloud.glzhtc.user.activity;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.glzhtc.R;

public class DepositDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
    }
}
