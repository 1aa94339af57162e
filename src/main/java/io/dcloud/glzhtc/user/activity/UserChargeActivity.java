/*
 * Charges the user one of four fixed amounts through Alipay. Tapping an amount marks it as the
 * only selected option and stores it in chargeMoney, and tapping pay opens a payment-method dialog
 * whose listener is this activity. chooseAlipay asks the server for a signed order for the stored
 * mobile number and amount, then hands it to PayUtil. On success it returns the amount to the
 * caller with ACTIVITY_RESULT_CHARGED and finishes.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserChargeAlipayBean;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class UserChargeActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener {

    private TextView tvPay;
    private TextView tvTen;
    private TextView tvThirty;
    private TextView tvFifty;
    private TextView tvHundred;
    private ProgressBar pbLoading;

    /**
     * A value of 0 means no amount has been chosen and blocks the pay button. Once an amount is
     * tapped it holds only 10, 30, 50 or 100, because nothing in this class sets it back to 0.
     */
    private int chargeMoney = 0;
    private MyDialog payDialog;

    /**
     * This result code is set only after a successful Alipay payment, with the amount under
     * CHARGED_MONEY. Its value of 1 equals Activity.RESULT_FIRST_USER, so it differs from
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int ACTIVITY_RESULT_CHARGED =  1;
    public static final String CHARGED_MONEY = "charged_money";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_charge);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.title_activity_user_charge));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        tvTen = findViewById(R.id.tv_ten);
        tvTen.setOnClickListener(this);
        tvThirty = findViewById(R.id.tv_thirty);
        tvThirty.setOnClickListener(this);
        tvFifty = findViewById(R.id.tv_fifty);
        tvFifty.setOnClickListener(this);
        tvHundred = findViewById(R.id.tv_hundred);
        tvHundred.setOnClickListener(this);

        pbLoading = findViewById(R.id.pb_loading);

        // Built once and reused for every pay tap. Passing this registers the activity as the
        // PayDialogListener, so the choose methods below are the dialog's callbacks.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.tv_pay) {//确定付款

            // With no amount picked, a Snackbar asks for one and the dialog is not shown. The
            // dialog therefore cannot be opened here with an amount of 0.
            if (chargeMoney == 0)
                Snackbar.make(tvFifty, R.string.choose_charge_money, Snackbar.LENGTH_SHORT).show();
            else
                payDialog.show();

        } else if (id == R.id.tv_ten) {//十元

            // Each amount branch selects its own view, clears the other three, and gives only the
            // chosen one the highlight text colour, so exactly one option is marked. For example,
            // tapping fifty after ten leaves only tvFifty selected and chargeMoney at 50.
            tvTen.setSelected(true);
            tvThirty.setSelected(false);
            tvFifty.setSelected(false);
            tvHundred.setSelected(false);

            tvTen.setTextColor(getResources().getColor(R.color.material_text_main_write_100));
            tvThirty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvFifty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvHundred.setTextColor(getResources().getColor(R.color.material_text_main));

            chargeMoney = 10;

        } else if (id == R.id.tv_thirty) {//三十元

            tvTen.setSelected(false);
            tvThirty.setSelected(true);
            tvFifty.setSelected(false);
            tvHundred.setSelected(false);

            tvTen.setTextColor(getResources().getColor(R.color.material_text_main));
            tvThirty.setTextColor(getResources().getColor(R.color.material_text_main_write_100));
            tvFifty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvHundred.setTextColor(getResources().getColor(R.color.material_text_main));

            chargeMoney = 30;

        } else if (id == R.id.tv_fifty) {//五十元

            tvTen.setSelected(false);
            tvThirty.setSelected(false);
            tvFifty.setSelected(true);
            tvHundred.setSelected(false);

            tvTen.setTextColor(getResources().getColor(R.color.material_text_main));
            tvThirty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvFifty.setTextColor(getResources().getColor(R.color.material_text_main_write_100));
            tvHundred.setTextColor(getResources().getColor(R.color.material_text_main));

            chargeMoney = 50;

        } else if (id == R.id.tv_hundred) {//一百元

            tvTen.setSelected(false);
            tvThirty.setSelected(false);
            tvFifty.setSelected(false);
            tvHundred.setSelected(true);

            tvTen.setTextColor(getResources().getColor(R.color.material_text_main));
            tvThirty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvFifty.setTextColor(getResources().getColor(R.color.material_text_main));
            tvHundred.setTextColor(getResources().getColor(R.color.material_text_main_write_100));

            chargeMoney = 100;

        }
    }

    @Override
    public void chooseAlipay() {

        // The progress bar stays visible until one outcome hides it: a request error, a sign
        // response with isResult false, or any of the three Alipay callbacks.
        pbLoading.setVisibility(View.VISIBLE);
        // Held in a final local so the anonymous callbacks below can read it. The same value goes
        // into the sign request and into the returned extra.
        final int money = chargeMoney;

        // Requests a signed order for the mobile number stored in ShareUtil (an empty string when
        // absent) and the captured amount.
        HttpUtil.getInstance().getUserChargeAlipaySign(new Observer<UserChargeAlipayBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                pbLoading.setVisibility(View.INVISIBLE);
                Snackbar.make(tvFifty, R.string.service_error_notice, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserChargeAlipayBean userChargeAlipayBean) {

                if (userChargeAlipayBean.isResult()) {
                    // The server's payInfo string is passed to PayUtil as is. A response with
                    // isResult false skips PayUtil and is handled like a request error.
                    PayUtil.getInstance().aliPay(userChargeAlipayBean.getPayInfo(), UserChargeActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String resultCode, String resultInfo) {

                            pbLoading.setVisibility(View.INVISIBLE);
                            Toast.makeText(UserChargeActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            // money is taken when the dialog is confirmed, so it carries the amount
                            // that was selected when the dialog was confirmed.
                            intent.putExtra(CHARGED_MONEY, money);
                            // The caller reads CHARGED_MONEY from this intent. For example,
                            // choosing 30 and paying returns ACTIVITY_RESULT_CHARGED with
                            // charged_money set to 30.
                            setResult(ACTIVITY_RESULT_CHARGED, intent);
                            finish();
                        }

                        @Override
                        public void onPayFailure(String resultCode, String resultInfo) {
                            // A failed payment leaves the activity open with the same amount
                            // selected, so the user can tap pay again.
                            pbLoading.setVisibility(View.INVISIBLE);
                            Toast.makeText(UserChargeActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayWaiting(String resultCode, String resultInfo) {
                            // A waiting status sets no result and keeps the screen open. Only the
                            // toast text differs from the failure case.
                            pbLoading.setVisibility(View.INVISIBLE);
                            Toast.makeText(UserChargeActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    pbLoading.setVisibility(View.INVISIBLE);
                    Snackbar.make(tvFifty, R.string.service_error_notice, Snackbar.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), money);

    }

    @Override
    public void chooseWechatPay() {
        // Shows a toast only: no request is made, the progress bar is untouched and no result is
        // set. chooseHuachingPay behaves the same way.
        Toast.makeText(this, "后续开通", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void chooseHuachingPay() {
        Toast.makeText(this, "后续开通", Toast.LENGTH_SHORT).show();
    }
}
