/*
 * Runs a camera QR scanner tab and acts on each decoded text. The camera and scan box start in
 * onStart and stop in onStop, which also resets the flashlight flag, and the scan box is shown
 * again after returning from another activity. A decoded text is cut at fixed offsets after
 * "biz=", "code=" and "bind=": code 005 with a bind part calls bindNetCarlock behind a loading
 * dialog, 005 without one opens the lock binding screen, and 002 or 003 open the scan-parking
 * screen. A flashlight button and a brightness hint in the scan box help in dark scenes.
 */
package io.dcloud.glzhtc.base.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;
import io.dcloud.glzhtc.carport.entity.BindNetCarlockBean;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

/**
 * Scanner tab. It parses the scanned text for biz and code parameters and routes by biz code. Text
 * without a complete "biz=" parameter is returned to the host activity as a plain scan result.
 */
public class MyScanCodeFragment extends Fragment implements QRCodeView.Delegate, View.OnClickListener {

    /**
     * Decodes with the ZBar engine and reports back to this fragment through the
     * QRCodeView.Delegate callbacks.
     */
    private ZBarView mZBarView;
    private AppCompatImageView ivLight;
    private boolean lighting = false;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_test_scan, container, false);
        initView();
        return view;

    }

    private void initView() {
        mZBarView = view.findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);
        ivLight = view.findViewById(R.id.iv_light);
        ivLight.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Camera and spotting restart each time the fragment starts, paired with stopCamera in
        // onStop.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        mZBarView.stopCamera();
        lighting = false;
        super.onStop();
    }

    private void vibrate() {
        // Vibrates for 200 ms as feedback on every decoded code.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // The length check makes sure three characters follow "biz="; e.g. "biz=00" has the marker
        // at 0 and length 6, below 7, so it takes the plain-result branch.
        if (result.contains("biz=") && result.length() >= result.indexOf("biz=") + 7) {
            // bizCode is the three characters right after "biz=", e.g. "p?biz=003&code=A1" has the
            // marker at 2 and gives "003".
            String bizCode = result.substring(result.indexOf("biz=") + 4, result.indexOf("biz=") + 7);
            if (bizCode.equals("005")) {//网联锁

                // Everything after the first "bind=" is taken as the bind value.
                String bindValue = result.substring(result.indexOf("bind=") + 5);
                if (result.contains("&bind")) {
                    // The carport code runs from after "code=" up to "&bind", e.g.
                    // "biz=005&code=C9&bind=K7" gives code "C9" and bind value "K7".
                    String carportCode = result.substring(result.indexOf("code=") + 5, result.indexOf("&bind"));
                    MyDialog myDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
                    myDialog.show();
                    HttpUtil.getInstance().bindNetCarlock(new Observer<BindNetCarlockBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The loading dialog is closed on both error and reply before any
                            // toast is shown.
                            myDialog.dismiss();
                            Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(BindNetCarlockBean bindNetCarlockBean) {
                            myDialog.dismiss();
                            // A false result shows the server's own message instead of the success
                            // text.
                            if (bindNetCarlockBean.isResult()) {
                                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), bindNetCarlockBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()), bindValue, carportCode);
                } else {
                    // Without a bind parameter, up to 12 characters after "code=" are taken.
                    String carportCode = result.substring(result.indexOf("code=") + 5, Math.min(result.indexOf("code=") + 17, result.length()));
                    // E.g. the 14-character code ABCDEFGHIJKLMN is cut to ABCDEFGHIJKL before it
                    // is passed as carport_code, while a shorter code is taken to the end.
                    startActivity(new Intent(getActivity(), BindNetCarlockActivity.class).putExtra("carport_code", carportCode));
                }
            } else if (bizCode.equals("003") || bizCode.equals("002")) {
                // Both 002 and 003 open the scan-parking screen with type "scan", the biz code and
                // everything after "code=", e.g. "biz=002&code=P5" passes code "P5".
                Intent intent = new Intent(getActivity(), ScanCodeParkingActivity.class);
                intent.putExtra("type", "scan");
                String carportCode = result.substring(result.indexOf("code=") + 5);
                Log.e("改造", "掃描傳遞" + carportCode);
                Log.e("改造", "掃描傳遞  xxx  " + bizCode);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("code", carportCode);

                startActivity(intent);
            } else if (bizCode.equals("006")) {
                String carportCode = result.substring(result.indexOf("code=") + 5, result.length());
                MyDialog myDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
                myDialog.show();
            }
        } else {
            // The raw text is handed back to the host activity under the CodeUtils keys with
            // RESULT_OK; the activity is not finished here.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-scene hint is appended once to the current tip and cut off again when the scene
        // turns bright, so repeated callbacks never stack it.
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
        Log.e("扫描", "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result, the scan box is shown again on return.
        mZBarView.showScanRect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light:
                // lighting mirrors the flashlight state. It is reset when the camera stops in
                // onStop.
                if (lighting) {
                    lighting = false;
                    mZBarView.closeFlashlight();
                } else {
                    lighting = true;
                    mZBarView.openFlashlight();
                }
                break;
        }
    }
}
