/*
 * onCreate reads the plate from the intent, fills the mobile field from the intent or the stored
 * login mobile, and prepares a 60-second countdown on the get-code button. A single onClick
 * handles both buttons: get-code validates the mobile and calls sendCode, and submit validates the
 * mobile and code and calls certificate. sendCode starts the countdown before the request and
 * resets it if the request fails. certificate shows the loading dialog and, on completeCode 1,
 * returns RESULT_OK and closes.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.SMSForOwnerCertificationBean;
import io.dcloud.glzhtc.carport.entity.UserCarAuthenticationBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;

/**
 * 车主认证
 * <p>
 * Opened for one plate with the extra "DataBean" (UserCarAuthenticationBean.DataBean: carNo and
 * color, and the owner's mobile when it is known). The owner's mobile gets an SMS code; the code
 * proves the plate belongs to the user. Authenticated plates show their park names, times and
 * photos unmasked in the order screens.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private UserCarAuthenticationBean.DataBean dataBean;
    private EditText etMobile;
    private EditText etCode;
    private TextView tvGetCode;
    /**
     * Shared by the send path and the observer callbacks; it also blocks repeated sends, because
     * the button is unclickable while it runs.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("车主认证");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataBean = (UserCarAuthenticationBean.DataBean) getIntent().getSerializableExtra("DataBean");
        // Without the extra, an empty bean is used; JSONObject.put with a null value removes the
        // key, so the plate and color are then left out of the request bodies.
        if (dataBean == null) {
            dataBean = new UserCarAuthenticationBean.DataBean();
        }
        TextView tvCarNo = findViewById(R.id.tv_car_no);
        tvCarNo.setText(dataBean.getCarNo());
        etMobile = findViewById(R.id.et_mobile);
        // An empty mobile in the bean falls back to the saved mobile, and to an empty field when
        // none is saved.
        etMobile.setText(TextUtils.isEmpty(dataBean.getMobile())
                ? ShareUtil.getString(ShareUtil.MOBILE, "", this) : dataBean.getMobile());
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // 60000 ms counted in 1000 ms ticks: the label starts near 60s and counts down until
        // onFinish makes the button clickable again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000) + "s后重新获取");
                tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tvGetCode after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons; trim drops spaces typed around the number.
        String mobile = etMobile.getText().toString().trim();
        if (v.getId() == R.id.tv_get_code) {
            if (checkMobile(mobile)) {
                sendCode(mobile);
            }
        } else if (v.getId() == R.id.tv_submit) {
            String code = etCode.getText().toString().trim();
            if (!checkMobile(mobile)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            certificate(mobile, code);
        }
    }

    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Eleven digits, starting with 1 and then a digit from 3 to 9; for example, 1, 5 and nine
        // more digits passes, while a number starting 12 or only ten digits long fails.
        if (!mobile.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 发送车主认证验证码
     */
    private void sendCode(String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("carNo", dataBean.getCarNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The countdown starts before the reply arrives, so the button is disabled at once and a
        // second tap cannot send twice.
        countDownTimer.start();
        HttpUtil.getInstance().sendSMSForOwnerCertification(toBody(json), new Observer<SMSForOwnerCertificationBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // cancel stops the ticks but does not call onFinish, so onFinish is called
                // directly to restore the button text and make it clickable.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                Toast.makeText(AuthenticationActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SMSForOwnerCertificationBean bean) {
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(AuthenticationActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    Toast.makeText(AuthenticationActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 车主认证
     */
    private void certificate(String mobile, String code) {
        JSONObject json = new JSONObject();
        try {
            // userId falls back to 0 when no user is stored.
            json.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            json.put("mobile", mobile);
            json.put("carNo", dataBean.getCarNo());
            json.put("color", dataBean.getColor());
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed in both onError and onNext, so the dialog closes on every outcome.
        loadingDialog.show();
        HttpUtil.getInstance().ownerCertification(toBody(json), new Observer<SMSForOwnerCertificationBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(AuthenticationActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SMSForOwnerCertificationBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(AuthenticationActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only on completeCode 1; otherwise the activity stays open
                    // so the user can retry.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AuthenticationActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private RequestBody toBody(JSONObject json) {
        // String.valueOf gives the JSON text, and the media type makes the server receive it as
        // UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
    }
}
