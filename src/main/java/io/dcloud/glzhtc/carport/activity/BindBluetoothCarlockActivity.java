/*
 * Binds a Bluetooth car lock to the current user, identified by the mobile stored in ShareUtil,
 * using a bind code and a device identification code. If both arrive as BIND_NO and SLAVE_ID
 * intent extras, onCreate fills the fields and submits at once, and a success opens
 * UserCarportActivity. Otherwise the user types the codes or scans them, and a success returns
 * RESULT_BIND_SUCCESS to the caller. Scanning asks for the camera permission, starts
 * NewMyScanActivity with REQUEST_SCAN_CODE, and onActivityResult passes the decoded text to
 * ScanResultHandler.bindBlueCarlockScan.
 */
package io.dcloud.glzhtc.carport.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.BindBluetoothCarlockBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;
import rx.functions.Action1;

/**
 * 绑定车位
 */

public class BindBluetoothCarlockActivity extends BaseActivity implements View.OnClickListener {

    private EditText etBindNum;
    private EditText etCarlockNum;
    private TextView tvEnsure;
    private AppCompatImageView ivScanCode;
    /**
     * Bind code and device code of the latest attempt, set from the intent extras or read from the
     * input fields before submitting.
     */
    private String bindNo;
    private String slaveId;
    private ProgressBar pbLoading;

    /**
     * Intent extra keys callers use to pass a bind code and device code for automatic submission.
     */
    public static final String SLAVE_ID = "slave_id";
    public static final String BIND_NO = "bind_no";
    public static final int REQUEST_SCAN_CODE = 4; //扫码请求
    public static final int RESULT_BIND_SUCCESS = 3; //绑定设备请求成功


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bluetooth_carport);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        etBindNum  = (EditText) findViewById(R.id.et_bind_num);
        etCarlockNum  = (EditText) findViewById(R.id.et_carlock_num);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(this);
        ivScanCode = (AppCompatImageView)findViewById(R.id.iv_scan_code);
        ivScanCode.setOnClickListener(this);
        Intent intent = getIntent();
        bindNo = intent.getStringExtra(BIND_NO); //车锁绑定码
        slaveId = intent.getStringExtra(SLAVE_ID); //设备识别码
        if (!TextUtils.isEmpty(bindNo) && !TextUtils.isEmpty(slaveId)) { //绑定码不为空且识别码不为空
            etBindNum.setText(bindNo);
            etCarlockNum.setText(slaveId);
            // True marks the auto-submit path, so a success continues to the carport list instead
            // of returning a result to a caller.
            bindCarlock(true,bindNo,slaveId);
        }
    }

    /**
     * 绑定车位
     * @param bindNo
     * @param slaveId
     */
    public void bindCarlock(final boolean mainPageIn, String bindNo, String slaveId) {
        // The spinner stays visible until the request ends; both onError and onNext hide it again.
        pbLoading.setVisibility(View.VISIBLE);
        HttpUtil.getInstance().bindBluetoothCarlock(new Observer<BindBluetoothCarlockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                pbLoading.setVisibility(View.INVISIBLE);
                Toast.makeText(BindBluetoothCarlockActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BindBluetoothCarlockBean bindBluetoothCarlockBean) {
                pbLoading.setVisibility(View.INVISIBLE);
                // On failure the server message is shown and the activity stays open, so the user
                // can correct the codes and retry.
                if (bindBluetoothCarlockBean.isResult()) {
                    if (mainPageIn) {
                        Toast.makeText(BindBluetoothCarlockActivity.this, R.string.bind_success, Toast.LENGTH_SHORT).show();
                        // finish runs before startActivity, so the bind screen leaves the back
                        // stack while the carport list opens.
                        finish();
                        startActivity(new Intent(BindBluetoothCarlockActivity.this, UserCarportActivity.class));
                    } else {
                        Toast.makeText(BindBluetoothCarlockActivity.this, R.string.bind_success, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_BIND_SUCCESS);
                        finish();
                    }

                } else {
                    Toast.makeText(BindBluetoothCarlockActivity.this, bindBluetoothCarlockBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), bindNo, slaveId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ensure:
                bindNo = etBindNum.getText().toString();
                slaveId = etCarlockNum.getText().toString();
                // Only exactly empty strings are rejected; input made only of spaces is still
                // sent.
                if (bindNo.equals("") || slaveId.equals("")) {
                    Snackbar.make(etBindNum, R.string.check_input, Snackbar.LENGTH_SHORT).show();
                } else {
                    bindCarlock(false, bindNo, slaveId);
                }
                break;
            case R.id.iv_scan_code:
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                // The scanner opens only once the camera permission is granted; a denial just
                // shows a toast.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(BindBluetoothCarlockActivity.this, NewMyScanActivity.class);
                                    startActivityForResult(intent, REQUEST_SCAN_CODE);
                                } else {
                                    Toast.makeText(BindBluetoothCarlockActivity.this ,R.string.check_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
        }
    }
    /**
     * The resultCode is not checked. A missing Intent or Bundle ends handling, and a result type
     * other than success or failed is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                // Passes this activity to the handler along with the scanned text.
                ScanResultHandler.bindBlueCarlockScan(bundle.getString(CodeUtils.RESULT_STRING),
                        this);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(BindBluetoothCarlockActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

}
