/*
 * Signs a user in with a mobile number and an SMS code, prefilling the number saved by the last
 * login. Requesting a code and logging in both first require the agreement box to be checked and a
 * number that isMobileNO accepts. A code request starts a 60-second countdown on the send button
 * and then calls sendSmsMsg with the signed JSON body from getGateParams; a failed send stops the
 * countdown early. A successful login stores login state, token, phone and user id in ShareUtil,
 * opens the main screen and an optional coupon screen, registers a JPush alias and tag from the
 * stored user id, and then finishes. The "type" extra "out" makes back navigation start
 * HNMainActivity with the same extra.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.PrivacyActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.SendMsgBean;
import io.dcloud.glzhtc.util.KeyboardUtils;
import io.dcloud.glzhtc.util.MD5Util;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 用户登录/注册Activity
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGetValidateCode;//发送验证码
    private TextView tvLogin;//登录
    private EditText etMobile;//手机号
    private EditText etValidateCode;//验证码
    private CheckBox cbAgree;//同意条款
    private TextView tvRule;//协议
    /**
     * Created once in onCreate and shared by CountDown, finishCountDown and onDestroy. Its ticks
     * rewrite the send button's label and clickability.
     */
    private CountDownTimer countDownTimer;//发送验证码倒计时
    LinearLayout relContent;//裁切内容
    LinearLayout llLoginRoot;//登录内容
    private AppCompatImageView ivClear;//清除编辑框
    private TextView tv_go_read_user_rule;
    private TextView tvTest;

    /**
     * Defaults to an empty string so that equals("out") can be called when the intent has no
     * "type" extra.
     */
    private String type="";

    /**
     * Phone number saved by an earlier successful login, read with an empty-string default and
     * used to prefill the mobile field.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        if(getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
        }
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        ImageView back=(ImageView)findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type "out" makes the back icon start HNMainActivity with that extra. In
                // every other case the icon just closes this screen.
                if(type.equals("out")){
                    Log.e("xxxxx","ssss");
                    Intent intent=new Intent(UserLoginActivity.this, HNMainActivity.class);
                    intent.putExtra("type", "out");
                    startActivity(intent);
                }else{
                    finish();
                }
            }
        });

        //初始化布局控件
        tvGetValidateCode = (TextView) findViewById(R.id.tv_get_validate_code);
        tvGetValidateCode.setOnClickListener(this);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        this.mobile = ShareUtil.getString(ShareUtil.PHONE, "", UserLoginActivity.this);
        ivClear = (AppCompatImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        // The watcher is attached before setText below, so a prefilled number already shows the
        // clear icon.
        setClearPhone();
        if (mobile != null) {
            etMobile.setText(mobile);
            etMobile.setSelection(mobile.length());
        }
        etValidateCode = (EditText) findViewById(R.id.et_validate_code);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvRule = (TextView) findViewById(R.id.tv_go_read_rule);
        tvRule.setOnClickListener(this);
        tv_go_read_user_rule = (TextView)findViewById(R.id.tv_go_read_user_rule);
        tv_go_read_user_rule.setOnClickListener(this);

        //发送验证码一分钟倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 按钮显示
                tvGetValidateCode.setText((millisUntilFinished / 1000 + "") + "s后重新获取");
                tvGetValidateCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvGetValidateCode.setText("获取验证码");
                tvGetValidateCode.setClickable(true);
            }
        };

        llLoginRoot = (LinearLayout) findViewById(R.id.content_user_login);
        relContent = (LinearLayout) findViewById(R.id.ll_user_login);
        keepLoginBtnNotOver(llLoginRoot, relContent);

        // Any touch on the root closes the keyboard. Returning false leaves the event unconsumed,
        // so child views still receive it.
        llLoginRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.closeKeyboard(UserLoginActivity.this);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // As with the back icon, type "out" starts HNMainActivity with that extra. In every
            // case this screen then finishes and false is returned, which skips the default back
            // handling.
            if(type.equals("out")){
                Intent intent=new Intent(UserLoginActivity.this, HNMainActivity.class);
                intent.putExtra("type","out");
                startActivity(intent);
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setClearPhone() {
        etMobile.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text. INVISIBLE rather than
                // GONE keeps its space in the layout.
                if(s.toString().length()>0){
                    ivClear.setVisibility(View.VISIBLE);
                }else{
                    ivClear.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    //保持登录按钮不被键盘遮挡
    private void keepLoginBtnNotOver(final View root, final View subView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                // rect receives the part of the window not covered by system UI such as the soft
                // keyboard.
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //rootInvisibleHeight如果大于200，说明键盘是弹出状态
                int keyBoardHeight = 0;
                // A hidden height above 200 pixels is taken to mean the keyboard is open.
                if (rootInvisibleHeight > 200) {
                    // 弹出键盘状态,计算出键盘和工具栏的高度和
                    keyBoardHeight = rootInvisibleHeight - (root.getHeight() - subView.getHeight());
                    // 导航栏高度
                    int navigationBarHeight = KeyboardUtils.getNavigationBarHeight(root.getContext());
                    keyBoardHeight = keyBoardHeight - navigationBarHeight;
                    if (keyBoardHeight > 0) {
                        //将root整体上移键盘高度
                        root.scrollTo(0, keyBoardHeight);
                    }
                } else {
                    // With the keyboard closed (200 pixels hidden or less), the root scrolls back
                    // to its original position.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    private void CountDown() {
        //发送验证码一分钟倒计时
        countDownTimer.start();
    }

    /**
     * Resets the label and clickability at once, runs onFinish directly (the same reset), then
     * cancels so that no later tick overwrites the label.
     */
    private void finishCountDown() {
        tvGetValidateCode.setText("获取验证码");
        tvGetValidateCode.setClickable(true);
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer here so that no tick updates the send button after the activity is
        // destroyed.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_validate_code://发送验证码
                // The checks run in order: agreement, empty field, then format. The first one that
                // fails shows a toast and returns before any timer starts or any request is sent.
                if (!cbAgree.isChecked()) {
                    Toast.makeText(UserLoginActivity.this, "请勾选同意按钮", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etMobile.getText().toString().equals("")) {
                    Toast.makeText(UserLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isMobileNO(etMobile.getText().toString())) {
                    Toast.makeText(UserLoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request so the button is blocked immediately.
                // onError, or a completion code other than 1, cancels it through finishCountDown.
                CountDown();

                HttpUtil.getInstance().sendSmsMsg(new Observer<SendMsgBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserLoginActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        finishCountDown();
                    }

                    @Override
                    public void onNext(SendMsgBean data) {

                        // Completion code 1 means the SMS was sent. Otherwise the server's reason
                        // message is shown and the button is released for another try.
                        if (data.getCompleteCode() == 1) {

                            Toast.makeText(UserLoginActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(UserLoginActivity.this, data.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            finishCountDown();
                        }

                    }
                }, getGateParams());
                break;
            case R.id.tv_login://登录
                if (!cbAgree.isChecked()) {
                    Toast.makeText(UserLoginActivity.this, "请勾选同意按钮", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etMobile.getText().toString().equals("")) {
                    Toast.makeText(UserLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMobileNO(etMobile.getText().toString())) {
                    Toast.makeText(UserLoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etValidateCode.getText().toString().equals("")) {
                    Toast.makeText(UserLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is dismissed first in both onNext and onError, so it never
                // outlives the request.
                final MyDialog myDialog = new MyDialog.Builder(UserLoginActivity.this).createLoadingDialog();
                myDialog.show();
                HttpUtil.getInstance().appLogin(new Observer<SendMsgBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserLoginActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        myDialog.dismiss();
                    }

                    @Override
                    public void onNext(SendMsgBean data) {
                        myDialog.dismiss();

                        if (data.getCompleteCode() == 1) {
                            ShareUtil.putBoolean(ShareUtil.LOGIN_STATE, true, UserLoginActivity.this);
                            ShareUtil.putString(ShareUtil.MOBILE, etMobile.getText().toString(), UserLoginActivity.this);
                            ShareUtil.putString(ShareUtil.TOKEN, data.getAccess_token(), UserLoginActivity.this);
                            ShareUtil.putString(ShareUtil.PHONE, etMobile.getText().toString(), UserLoginActivity.this);
                            // The user id must be saved before setTagAndAlias below, which reads
                            // it back from ShareUtil.
                            ShareUtil.putInt(ShareUtil.USERID, Integer.valueOf(data.getUserId()), UserLoginActivity.this);
                            startActivity(new Intent(UserLoginActivity.this, HNMainActivity.class));
                            // A coupon scanned before login (CouponUtil) is claimed now.
                            String couponNumber = getIntent().getStringExtra("couponNumber");
                            if (!TextUtils.isEmpty(couponNumber)) {
                                Intent couponIntent = new Intent(UserLoginActivity.this, CarInfoActivity.class);
                                couponIntent.putExtra("couponNumber", couponNumber);
                                startActivity(couponIntent);
                            }
                            setTagAndAlias();
                            finish();
                            Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(UserLoginActivity.this, data.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            // A rejected login shows the server's reason message and resets the
                            // SMS countdown so that a new code can be requested right away.
                            finishCountDown();
                        }

                    }
                }, etMobile.getText().toString(), etValidateCode.getText().toString());
                break;
            case R.id.tv_go_read_rule://隐私政策
                startActivity(new Intent(UserLoginActivity.this, PrivacyActivity.class));
                break;
            case R.id.tv_go_read_user_rule:
                Intent i = new Intent(UserLoginActivity.this, PrivacyActivity.class);
                // Opens the same screen as the privacy link, but with the isRule extra set to
                // true.
                i.putExtra("isRule",true);
                startActivity(i);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher from setClearPhone, which hides the clear
                // icon.
                etMobile.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * The result is only logged: 0 counts as success, 6002 is logged as a timeout, and any other
     * code is logged with its value. No retry is made here.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias,
                              Set<String> tags) {
            switch (code) {
                case 0:
                    Log.e("TAG", "Set tag and alias success" + "极光推送别名设置成功");
                    break;
                case 6002:
                    Log.e("TAG", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试");
                    break;
                default:
                    Log.e("TAG", "极光推送设置失败，" + "Failed with errorCode = " + code);
            }
        }
    };

    private void setTagAndAlias(){
        Set<String> tags = new HashSet<>();
        if (!TextUtils.isEmpty(String.valueOf(ShareUtil.getInt(ShareUtil.USERID,0,UserLoginActivity.this)))) {
            tags.add(String.valueOf(ShareUtil.getInt(ShareUtil.USERID,0,UserLoginActivity.this)));
        }

        // The alias and the single tag are both the stored user id as a string; the id is 0 if
        // none was saved.
        JPushInterface.setAliasAndTags(UserLoginActivity.this, String.valueOf(ShareUtil.getInt(ShareUtil.USERID,0,UserLoginActivity.this)), tags, mAliasCallback);
    }
    private RequestBody getGateParams(){
        // Drops the first five characters, so "13812345678" gives "345678". It is only called
        // after isMobileNO has passed, so the text always has 11 characters here.
        String mobile = etMobile.getText().toString().substring(5);
        String username = "SIGN_PREFIX_PLACEHOLDER";
        String psw = "SIGN_SECRET_PLACEHOLDER";
        String s = username + mobile + psw;
        // The sign is the MD5 of the first fixed string, that tail and the second fixed string
        // joined in order. The full number goes in "mobile" next to it.
        String sign = MD5Util.md5(s);
        //指定类型和编码（“UTF-8”）
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("mobile", etMobile.getText().toString());
            jsonParams.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //传入内容，转成json
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonParams));
        return requestBody;
    }

    /**
     * 正则表达式匹配手机号码
     */
    public boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // The pattern is a "1", then one digit from 3 to 9, then nine more digits. matches()
        // requires the whole string to fit, so exactly 11 digits pass. "13812345678" passes, while
        // "12812345678" fails on its second digit.
        String telRegex = "[1][3456789]\\d{9}";
        return mobiles.matches(telRegex);
    }

}
