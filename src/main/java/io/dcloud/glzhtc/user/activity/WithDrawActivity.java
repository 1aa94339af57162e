/*
 * Handles a withdrawal form: the user enters an amount plus a payee account and name, checked
 * against the balance passed in the "money" extra. onCreate binds the views and sends both the
 * submit button and the top-right "提现记录" (withdrawal records) link to onClick. initView shows the
 * balance and resizes the amount text as it changes. onClick runs its checks in order and stops at
 * the first failure with a toast. If every check passes, go2WithDraw posts the JSON from
 * getWithdrawBody. A completeCode of 1 closes the screen; any other code shows the server's
 * reason.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.http.NewEasyBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private EditText moneyNum;
    private EditText ailName;
    private EditText ailNick;
    private TextView withDraw;
    private TextView tvVersionName;
    private TextView moneyMsg;
    /**
     * Balance read from the intent, 0.0 when missing. It is used for the label, the upper-bound
     * check and the beforeMoney/afterMoney fields.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView t = findViewById(R.id.tv_center);
        t.setText("提现");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv=findViewById(R.id.tv_progress_query);
        tv.setText("提现记录");
        tv.setVisibility(View.VISIBLE);
        // The same listener serves both the records link and the submit button; onClick tells them
        // apart by view id.
        tv.setOnClickListener(this);
        moneyNum = findViewById(R.id.money_num);
        ailName = findViewById(R.id.ali_name);
        ailNick = findViewById(R.id.ali_nick);
        withDraw = findViewById(R.id.withdraw);
        moneyMsg = findViewById(R.id.money_msg);
        withDraw.setOnClickListener(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0.0);
        moneyMsg.setText("可用余额" + money + "元（提现金额不能小于20元）");
        moneyNum.addTextChangedListener(new TextWatcher() {
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The text is 14sp while the field is empty, so the hint stays small. It switches to
            // 30sp once any character is typed.
            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                if (s.length() == 0) {//改变输入文本大小
                    hint = true;
                    moneyNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    hint = false;
                    moneyNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_progress_query:
                intent = new Intent(WithDrawActivity.this, WithDrawProgessActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw:
                if (TextUtils.isEmpty(moneyNum.getText().toString())) {
                    ToastUtil.showShort(this, "提现金额不能为空");
                    return;
                }
                double withdrawAmount;
                try {
                    // Double.valueOf accepts input such as "12.5". Input like "abc" throws and
                    // lands in the toast below.
                    withdrawAmount = Double.valueOf(moneyNum.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(this, "请输入正确的提现金额");
                    return;
                }
                // An amount equal to the balance passes. With a balance of 50.0, "50" is accepted
                // and "50.01" is rejected.
                if (withdrawAmount > money) {
                    ToastUtil.showShort(this, "提现金额不能大于余额");
                    return;
                }
                if (TextUtils.isEmpty(ailName.getText().toString())) {
                    ToastUtil.showShort(this, "收款账户不能为空");
                    return;
                }
                if (TextUtils.isEmpty(ailNick.getText().toString())) {
                    ToastUtil.showShort(this, "收款名称不能为空");
                    return;
                }
                // The request body re-reads the amount field rather than reusing withdrawAmount.
                // The field has already parsed successfully here, so the second parse succeeds
                // too.
                go2WithDraw();
                break;

        }
    }

    private void go2WithDraw() {
        HttpUtil.getInstance().go2WithDraw(getWithdrawBody(), new Observer<NewEasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the toast sends the user to the records screen instead of asking them
                // to resubmit.
                ToastUtil.showShort(WithDrawActivity.this, "网络异常，请稍后查看提现记录");
            }

            @Override
            public void onNext(NewEasyBean easyBean) {
                if (easyBean.getCompleteCode() == 1) {
                    ToastUtil.showShort(WithDrawActivity.this, "提现成功");
                    finish();
                } else {
                    // The server's reason message is shown as given.
                    ToastUtil.showShort(WithDrawActivity.this, easyBean.getReasonMessage());
                }
            }
        });
    }


    /**
     * Builds the JSON withdrawal request. accountType is fixed at 0. The mobile number and userId
     * come from ShareUtil, defaulting to "" and 0. afterMoney is the balance minus the entered
     * amount: a balance of 100.0 with an input of 30 gives 70.0.
     */
    private RequestBody getWithdrawBody() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        Log.e("xxxxxxxxxxx", "userId" + ShareUtil.getInt(ShareUtil.USERID, 0, this));
        Log.e("xxxxxxxxxxx", "account" + ailName.getText().toString());
        Log.e("xxxxxxxxxxx", "name" + ailNick.getText().toString());
        Log.e("xxxxxxxxxxx", "mobile" + ShareUtil.getString(ShareUtil.MOBILE, "", this));
        Log.e("xxxxxxxxxxx", "beforeMoney" + money);
        Log.e("xxxxxxxxxxx", "afterMoney" + (money - Double.valueOf(moneyNum.getText().toString())));
        try {
            object.put("money", Double.valueOf(moneyNum.getText().toString()));
            object.put("account", ailName.getText().toString());
            object.put("name", ailNick.getText().toString());
            object.put("accountType", 0);
            object.put("mobile", ShareUtil.getString(ShareUtil.MOBILE, "", this));
            object.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            object.put("beforeMoney", money);
            object.put("afterMoney", money - Double.valueOf(moneyNum.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf calls the object's toString, which produces the JSON text sent with the
        // UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(object));
        return requestBody;
    }

}
