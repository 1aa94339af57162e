/*
 * Runs a ZBar camera scanner and routes each decoded QR string by the three characters that follow
 * "biz=". Code 005 opens lock binding, and 002 or 003 opens scan parking. Code 006 first asks the
 * server for the user's cars, and 012 opens car selection and waits for its result. A string
 * without a usable "biz=" goes back to the caller as this activity's result under CodeUtils keys.
 * The camera starts in onStart and stops in onStop, and the loading dialog and the car list
 * subscription are released on stop or destroy. cardNo is filled during a 012 scan, kept across
 * recreation through the saved state, and read back in onActivityResult.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.HNCarNoListBean;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Subscriber;

public class NewMyScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {
    private static final String TAG = NewMyScanActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    private ZBarView mZBarView;
    private AppCompatImageView ivLight;
    private MyDialog myDialog;
    private boolean lighting = false;
    /**
     * These fields hold a 012 scan split around "code=" and "cardNo="; index 1 is the text after
     * the first match.
     */
    private String[] couponNumber;
    private String[] cardNo;
    /**
     * The subscriber is kept so that onDestroy can unsubscribe a car list request that is still
     * pending.
     */
    private Subscriber<HNCarNoListBean> carNoListSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        // The activity can be recreated while CarInfoActivity is open, and restoring cardNo keeps
        // cardNo[1] available to onActivityResult.
        if (savedInstanceState != null) {
            cardNo = savedInstanceState.getStringArray("cardNo");
        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.title)).setText("扫描二维码");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mZBarView = (ZBarView) findViewById(R.id.zbarview);

        // Decode results, camera errors and brightness changes come back to this activity's
        // Delegate methods.
        mZBarView.setDelegate(this);

        ivLight = (AppCompatImageView) findViewById(R.id.iv_light);
        ivLight.setOnClickListener(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("cardNo", cardNo);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened on every start and released in onStop, so scanning resumes after
        // returning from another screen.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }
    @Override
    protected void onStop() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
        mZBarView.stopCamera();
        // Resetting the flag together with the camera stop means the next tap on the light button
        // calls openFlashlight.
        lighting = false;
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Unsubscribing here keeps a late server response from reaching onNext after the activity
        // is gone.
        mZBarView.onDestroy();
        if (carNoListSubscriber != null) {
            carNoListSubscriber.unsubscribe();
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
        super.onDestroy();
    }
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a decoded code.
        vibrator.vibrate(200);
    }
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "onScanQRCodeSuccess: " + result);
        vibrate();
        // The length check guarantees three characters after "biz=", so the substring cannot run
        // past the end. For "x?biz=003&code=ABC", "biz=" starts at index 2, so bizCode is the text
        // from index 6 to 9, "003".
        if (result.contains("biz=") && result.length() >= result.indexOf("biz=") + 7) {
            String bizCode = result.substring(result.indexOf("biz=") + 4, result.indexOf("biz=") + 7);
            Log.i("jam", "onScanQRCodeSuccess" + bizCode + "---");
            if (bizCode.equals("005")) {
                //绑定车锁
                String code = result.substring(result.indexOf("code=") + 5, Math.min(result.indexOf("code=") + 17, result.length()));
                String bind = result.substring(result.indexOf("bind=") + 5);
                startActivity(new Intent(this, BindNetCarlockActivity.class)
                        .putExtra("carport_code", code)
                        .putExtra("bind", bind));
                finish();
            } else if (bizCode.equals("003") || bizCode.equals("002")) {
                //泊车
                Intent intent = new Intent(this, ScanCodeParkingActivity.class);
                intent.putExtra("type", "scan");
                // Everything after the first "code=" is passed on, so "x?biz=003&code=ABC" gives
                // the code "ABC".
                String code = result.substring(result.indexOf("code=") + 5);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
            } else if (bizCode.equals("006")) {
                Log.i(TAG, "onScanQRCodeSuccess: " + result);
                // split[1] is the text between the first "code=" and the next one, or the end of
                // the string. It is sent as the coupon number, and the loading dialog stays up
                // until the reply arrives.
                String[] split = result.split("code=");
                myDialog = new MyDialog.Builder(this).createLoadingDialog();
                myDialog.show();
                getCarNoList(split[1]);
            } else if (bizCode.equals("012")) {
                //会员卡
                Log.i(TAG, "onScanQRCodeSuccess111: " + result);
                // The member code is the text between the first "code=" and the following "&". For
                // "biz=012&code=77&cardNo=9" the code is "77" and cardNo[1] becomes "9".
                String code = result.split("code=")[1].split("&")[0];
                Log.i(TAG, "onScanQRCodeSuccess112: " + code);
                couponNumber = result.split("code=");
                cardNo = result.split("cardNo=");
                Intent intent = new Intent(this, CarInfoActivity.class);
                intent.putExtra("name", "carPark");
                intent.putExtra("code", code);
                // Request code 101 is matched in onActivityResult, and this activity stays open so
                // the card number can be added for the next screen.
                startActivityForResult(intent, 101);
            }
        } else {
            // A code without a full "biz=" prefix is packed under CodeUtils.RESULT_TYPE and
            // RESULT_STRING and returned with RESULT_OK.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Asks the server for the user's cars, sending the id stored under ShareUtil.USERID (0 when
     * none is stored) as a string. The reply decides where the scanned coupon number goes.
     */
    private void getCarNoList(String couponNumber) {
        HttpUtil.getInstance().getCarNoList(carNoListSubscriber = new Subscriber<HNCarNoListBean>() {
            @Override public void onCompleted() {
            }

            // On failure the dialog is closed and the activity stays open.
            @Override public void onError(Throwable e) {
                myDialog.dismiss();
                Toast.makeText(NewMyScanActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override public void onNext(HNCarNoListBean hnCarNoListBean) {
                // Only a reply with completeCode 1 and a non-empty car list can go further. An
                // empty list or any other code shows the server's reason and opens
                // UserAddCarNoKeyActivity.
                if (hnCarNoListBean.getCompleteCode() == 1) {
                    if (hnCarNoListBean.getData() != null && hnCarNoListBean.getData().size() != 0) {
                        int count = 0;
                        for (int i = 0; i < hnCarNoListBean.getData().size(); i++) {
                            // Cars whose parkingStatus is 1 are counted; one such car is enough to
                            // open CarInfoActivity with the coupon number. With none, the dialog
                            // is closed and a toast says no car is parked.
                            if (hnCarNoListBean.getData().get(i).getParkingStatus() == 1) {
                                count++;
                                hnCarNoListBean.getData().get(i).getCarNo();
                            }
                        }
                        if (count >= 1) {
                            Intent intent = new Intent(NewMyScanActivity.this, CarInfoActivity.class);
                            intent.putExtra("couponNumber", couponNumber);
                            startActivity(intent);
                            finish();
                        } else {
                            myDialog.dismiss();
                            ToastUtil.showShort(NewMyScanActivity.this, "没有停车中车辆");
                        }
                    } else {
                        Toast.makeText(NewMyScanActivity.this, hnCarNoListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(NewMyScanActivity.this, UserAddCarNoKeyActivity.class));
                        // The dialog is left showing here, and the onStop and onDestroy that
                        // follow finish dismiss it.
                        finish();
                    }
                } else {
                    Toast.makeText(NewMyScanActivity.this, hnCarNoListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(NewMyScanActivity.this, UserAddCarNoKeyActivity.class));
                    finish();
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, NewMyScanActivity.this)));
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness hint is appended at most once: when dark it is added only if missing, and
        // when bright the tip is cut back to the text before it, so "Scan" plus the hint becomes
        // "Scan" again.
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
        Log.e(TAG, "打开相机出错");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan box is shown again for any returned result, including a cancelled car choice.
        mZBarView.showScanRect();
        // Only request 101 with result code 111 goes on to MemberShipCardInfoActivity. It carries
        // cardNo[1] from the scan, the code, carNo and color (default 1) from the returned data,
        // and the action rePay.
        if (requestCode == 101 && resultCode == 111) {
            Intent intent = new Intent(NewMyScanActivity.this, MemberShipCardInfoActivity.class);
            intent.putExtra("cardNo", cardNo[1])
                    .putExtra("id", data.getStringExtra("code"))
                    .putExtra("carNo", data.getStringExtra("carNo"))
                    .putExtra("color", data.getIntExtra("color", 1));
            intent.setAction("rePay");
            startActivityForResult(intent, 101);
            finish();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light:
                // lighting mirrors the flashlight, so each tap switches it to the other state.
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
