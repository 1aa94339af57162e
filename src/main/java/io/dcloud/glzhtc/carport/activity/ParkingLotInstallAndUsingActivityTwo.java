/*
 * Second guide step, where the user binds a parking lock by scanning a code. Tapping the bind
 * button first asks for camera permission through RxPermissions. If permission is granted, it
 * opens the scanner with request code 1. onActivityResult then reads the scan outcome from the
 * returned extras and passes a successful string to ScanResultHandler.bindNetCarlockScan. A
 * returned RESULT_OK closes this screen with RESULT_OK too, which passes the success up to its own
 * caller.
 */
package io.dcloud.glzhtc.carport.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.scancode.ScanCodeBindCarportActivity;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.util.CodeUtils;

import rx.functions.Action1;

public class ParkingLotInstallAndUsingActivityTwo extends BaseActivity implements View.OnClickListener {

    private TextView mBind;
    private TextView actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot_install_and_using_two);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title);
        actionTitle.setText("车位安装及使用");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBind = findViewById(R.id.tv_bind);
        mBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bind){
            //判断是否有摄像头权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The callback gets true only when the camera permission is granted; a denial
                    // shows a toast and no scanner opens.
                    if (aBoolean) {
                        Intent intent = new Intent(ParkingLotInstallAndUsingActivityTwo.this, ScanCodeBindCarportActivity.class);
                        // Request code 1 is the only code that onActivityResult checks for scan
                        // extras.
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.check_permission, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // When the extras are null the method returns here, so the RESULT_OK check at the
                // end is skipped as well.
                if (bundle == null) {
                    return;
                }
                // A result type that is neither success nor failed falls through both branches and
                // shows nothing.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    ScanResultHandler.bindNetCarlockScan(bundle.getString(CodeUtils.RESULT_STRING), this, getApplicationContext());
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(getApplicationContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs for any request code, so any child that returns RESULT_OK closes this step and
        // forwards RESULT_OK to its own caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
