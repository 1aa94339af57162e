/*
 * Shows the scan-parking payment result screen, taking the toolbar from the layout and making it
 * the activity's action bar.
 */
package io.dcloud.glzhtc.order.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class ScanParkingPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_parking_pay_success);
        // The toolbar id is resolved through the picture library's R class, so the layout must use
        // that id.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
