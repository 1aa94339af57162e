/*
 * Sets up a drop-carport form screen with a toolbar. onCreate reads the scanned text passed by the
 * caller, looks up the form's views and creates a loading dialog. onDestroy dismisses that dialog
 * if it is still showing.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.widget.MyDialog;

/**
 * Opened with a scanned code under SCAN_RESULT. It binds the park, carport number, price and drop
 * views.
 */
public class ScanCodeDropCarportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the scanned string; getStringExtra returns null if the caller did not
     * set it.
     */
    public static final String SCAN_RESULT = "scan_result";

    private TextView tvParkName;
    private EditText etCarportNo;
    private TextView tvPriceUnit;
    private TextView tvDrop;
    private String scanResult;
    private MyDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_book_carport);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scanResult = getIntent().getStringExtra(SCAN_RESULT);

        // One dialog is created per activity instance; it is not shown in onCreate.
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        etCarportNo = (EditText) findViewById(R.id.et_carport_no);
        tvPriceUnit = (TextView) findViewById(R.id.tv_price_unit);
        tvDrop = (TextView) findViewById(R.id.tv_drop);
        // Taps on the drop view are routed to this activity's onClick.
        tvDrop.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is not left attached to an
        // activity that is being destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
