/*
 * Lets the user request an SMS verification code for a new mobile number. The click handler checks
 * the typed number, starts a 60-second lockout timer and posts a signed JSON body through
 * HttpUtil.sendNewSmsMsg. getGateParams builds that body from the stored user id, the typed number
 * and the current time in seconds. CountDown and finishCountDown switch the get_msg view's
 * clickability together with the shared countDownTimer. The timer is created in initViews, so
 * onClick and onDestroy rely on onCreate having run first.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.MD5Util;
import io.dcloud.glzhtc.util.ShareUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class UpdataMobActivity extends BaseActivity implements View.OnClickListener {
    private TextView reBack,getMsg;
    private CountDownTimer countDownTimer;
    private LinearLayout numLin,codeLin;
    private EditText etMobile;
    private TextView time;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_mob);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("更换手机号");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdataMobActivity.this.finish();
            }
        });
        reBack = (TextView) findViewById(R.id.reback);
        time = findViewById(R.id.time);
        numLin=findViewById(R.id.part_num);
        codeLin=findViewById(R.id.code_lin);
        getMsg=findViewById(R.id.get_msg);
        getMsg.setOnClickListener(this);
        numLin.setVisibility(View.VISIBLE);
        codeLin.setVisibility(View.GONE);
        etMobile=findViewById(R.id.input_num);
        // Counts 60000 ms in 1000 ms steps, so the label shows roughly 59s, 58s and so on
        // downward; after a normal run, onFinish is what makes get_msg clickable again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(millisUntilFinished / 1000 + "s后重新获取验证码");
                reBack.setClickable(false);
            }

            @Override
            public void onFinish() {
                reBack.setClickable(true);
                getMsg.setClickable(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_msg:  //获取短信验证码
                if (etMobile.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(etMobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The timer starts before the request is sent, which blocks repeated taps
                    // while the call is in flight; both failure paths below release it through
                    // finishCountDown.
                    CountDown();
                    HttpUtil.getInstance().sendNewSmsMsg(new Observer<EasyBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(UpdataMobActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            finishCountDown();
                        }

                        @Override
                        public void onNext(EasyBean gateBean) {
                            // Only completeCode 1 counts as sent; any other code shows the
                            // server's reason and unlocks the button at once.
                            if (gateBean.getCompleteCode() == 1) {
                                Toast.makeText(UpdataMobActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UpdataMobActivity.this, gateBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                finishCountDown();
                            }
                        }
                    }, getGateParams());
                }
                break;
        }
    }

    public boolean isMobileNO(String mobiles) {
        // Null or empty input is rejected here, so the regex below is never run on null.
        if (TextUtils.isEmpty(mobiles)) return false;
        //第一位为1，第二位为3到9，其后为9位数字
        return mobiles.matches("[1][3456789]\\d{9}");
    }

    private RequestBody getGateParams() {
        // Seconds since the epoch; the same value is hashed into sign and sent as curtime, so both
        // must come from this one variable.
        long current = System.currentTimeMillis() / 1000;
        // The signature is the MD5 of the stored user id (0 when none is saved), a fixed literal,
        // the typed number, a second literal and the timestamp, joined in that order; any change
        // to the order or parts changes the sign value sent.
        String key = MD5Util.md5(ShareUtil.getInt(ShareUtil.USERID, 0, this) + "SIGN_SALT_1" + etMobile.getText().toString() + "SIGN_SALT_2" + current);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        Log.e("修改手机号","xx"+etMobile.getText().toString());
        Log.e("修改手机号","xx"+String.valueOf(current));
        try {
            json.put("mobile", etMobile.getText().toString());
            json.put("sign", key);
            json.put("curtime", String.valueOf(current));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, String.valueOf(json));
    }

    private void CountDown() {
        getMsg.setClickable(false);
        countDownTimer.start();
    }

    private void finishCountDown() {
        getMsg.setClickable(true);
        // onFinish is called by hand because CountDownTimer.cancel does not invoke it; this also
        // makes reBack clickable again.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same pairing as finishCountDown, so a running timer stops ticking into the views of a
        // destroyed activity.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }
}
