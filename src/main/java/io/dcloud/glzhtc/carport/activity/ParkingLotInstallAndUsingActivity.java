/*
 * Offers two entries for parking-space installation: one opens the installation instructions, the
 * other opens ParkingLotInstallAndUsingActivityTwo for a result. When that second screen returns
 * RESULT_OK, this screen passes RESULT_OK to its own caller and closes, so a success travels back
 * up the chain of screens.
 */
package io.dcloud.glzhtc.carport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

/**
 * 车位安装及使用页面
 */

public class ParkingLotInstallAndUsingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mInstallInstructionTv;
    private TextView mInstalled;
    private TextView actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot_install_and_using);
        initView();
    }

    private void initView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.title);
        actionTitle.setText("车位安装及使用");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mInstallInstructionTv = findViewById(R.id.tv_install_instruction);
        mInstallInstructionTv.setOnClickListener(this);
        mInstalled = findViewById(R.id.tv_installed);
        mInstalled.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_install_instruction:
                intent = new Intent(this, ParkingLotInstallIstructionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_installed:
                intent = new Intent(this, ParkingLotInstallAndUsingActivityTwo.class);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result, including a cancel, keeps this screen open without
        // setting a result.
        if (requestCode == 0 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
