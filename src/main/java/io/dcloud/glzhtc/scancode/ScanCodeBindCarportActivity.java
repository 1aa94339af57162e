/*
 * Scans QR codes with a ZBar camera view to start binding a networked car lock. A code whose three
 * characters after "biz=" are "005" opens BindNetCarlockActivity with the carport code and bind
 * value; every other scan shows a toast and closes this screen. The camera preview and recognition
 * start in onStart and stop in onStop, so scanning runs only while the screen is visible. The bind
 * screen is launched with request code 0, and onActivityResult passes its RESULT_OK back to this
 * screen's caller before finishing.
 */
package io.dcloud.glzhtc.scancode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;

/**
 * @function 扫二维码页面
 */
public class ScanCodeBindCarportActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private ZBarView mZBarView;
    private LinearLayout llInput;
    private AppCompatImageView ivLight;
    /**
     * Tracks whether the flashlight was last switched on, so each iv_light tap flips it. onStop
     * resets it to false, so the first tap after returning opens the flashlight.
     */
    private boolean lighting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_carport_scan_code);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);


        mZBarView = findViewById(R.id.zbarview);
        // Routes this view's callbacks here: scan success, ambient brightness changes and
        // camera-open failures.
        mZBarView.setDelegate(this);

        ivLight = findViewById(R.id.iv_light);
        ivLight.setOnClickListener(this);
        llInput = findViewById(R.id.ll_input);
        llInput.setOnClickListener(this);
        ivLight = findViewById(R.id.iv_light);
        ivLight.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        mZBarView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        lighting = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * Gives a 200 millisecond vibration as feedback on each successful scan.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_light:
                if (lighting) {
                    lighting = false;
                    mZBarView.closeFlashlight();
                } else {
                    lighting = true;
                    mZBarView.openFlashlight();
                }
                break;
            case R.id.ll_input:
                // Manual entry opens the bind screen with no extras and closes this screen, so no
                // bind result comes back here.
                startActivity(new Intent(ScanCodeBindCarportActivity.this, BindNetCarlockActivity.class));
                finish();
                break;
        }
    }


    /**
     * Reacts only to request code 0 (the launch in onScanQRCodeSuccess) with RESULT_OK. Any other
     * result leaves this screen open.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        //绑定车锁成功后返回结果并关闭本页面
        if (i == 0 && i1 == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 扫描二维码成功之后会进入到此方法
     *
     * @param result 扫码结果
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate(); // 震动

        // The business code is exactly the three characters after "biz="; "x?biz=005&code=…" gives
        // "005". Text without "biz=" followed by three characters is not treated as a biz code.
        if (result.contains("biz=") && result.length() >= result.indexOf("biz=") + 7) {
            String appCode = result.substring(result.indexOf("biz=") + 4, result.indexOf("biz=") + 7);
            if (appCode.equals("005")) {
                String addNo = result.substring(result.indexOf("bind=") + 5);
                // The carport code is up to 12 characters after "code="; "code=123456789012" gives
                // "123456789012". The bind value runs from "bind=" to the end of the text.
                String bind_no = result.substring(result.indexOf("code=") + 5, Math.min(result.indexOf("code=") + 17, result.length()));
                String s = result.substring(result.indexOf("bind=") + 5);
                // For "x?biz=005&code=123456789012&bind=AB", the extras are carport_code
                // "123456789012" and bind "AB". Request code 0 ties this launch to
                // onActivityResult.
                startActivityForResult(new Intent(ScanCodeBindCarportActivity.this, BindNetCarlockActivity.class).putExtra("carport_code", bind_no).putExtra("bind", s), 0);
            } else {
                Toast.makeText(ScanCodeBindCarportActivity.this, "请扫正确的二维码", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (result.contains("data")) {
            String cmd = result.substring(result.indexOf("cmd=") + 4);
            if (cmd.equals("1")) {
                Toast.makeText(ScanCodeBindCarportActivity.this, "请扫正确的二维码", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ScanCodeBindCarportActivity.this, "请扫正确的二维码", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(ScanCodeBindCarportActivity.this, "请扫正确的二维码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // While the scene is dark, the hint is appended once. When light returns, the hint and
        // everything after it are cut off. For example, "Align" becomes "Align\n环境过暗，请打开闪光灯" and
        // then returns to "Align".
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
        finish();
    }
}
