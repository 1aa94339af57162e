/*
 * Collects an invoice request (amount, recipient name, mobile and mailing address) and sends it
 * for the signed-in user. onCreate fills the form from the intent and the stored mobile, then
 * loadData asks the server for the amount that can be invoiced and the last mailing details;
 * submit validates the fields against that amount and posts the request. invoiceMoney is the state
 * shared between the load and submit: until a load succeeds it stays -1 and no upper limit is
 * checked.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserInvoiceViewBean;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.DecimalFormat;

import rx.Observer;

/**
 * 我的发票：申请开票
 * <p>
 * Opened from the wallet (no extras) or from DrawBillActivity with an order's amount in yuan under
 * "money". It shows how much can still be invoiced and asks for the amount and where the paper
 * invoice is mailed: name, mobile and address (filled from the last invoice when the server has
 * one). After a successful request the invoice records (UserInvoiceRecordActivity) open; they can
 * also be opened from "开票记录".
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvInvoiceMoney;
    private EditText etMoney;
    private EditText etName;
    private EditText etMobile;
    private EditText etAddress;
    /**
     * The amount that can be invoiced, in yuan; -1 until loaded.
     */
    private double invoiceMoney = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的发票");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_invoice_record).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tvInvoiceMoney = findViewById(R.id.tv_invoice_money);
        etMoney = findViewById(R.id.et_money);
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        etAddress = findViewById(R.id.et_address);

        // Set before loadData runs; the server reply never writes to the amount field, so the
        // prefilled amount survives it.
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            etMoney.setText(money);
        }
        // The stored mobile is only a first guess; a non-empty mobile in the server reply replaces
        // it in onNext.
        etMobile.setText(ShareUtil.getString(ShareUtil.MOBILE, "", this));
        loadData();
    }

    /**
     * 可开票金额和上次的邮寄信息
     */
    private void loadData() {
        loadingDialog.show();
        HttpUtil.getInstance().getNewInvoiceView(new Observer<UserInvoiceViewBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(InvoiceActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserInvoiceViewBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1 && bean.getData() != null) {
                    UserInvoiceViewBean.DataBean data = bean.getData();
                    // submit compares the typed amount against this value: with 30.0 loaded, a
                    // typed 35 is refused.
                    invoiceMoney = data.getMoney();
                    // Example: 12.5 shows "可开票金额：¥12.50".
                    tvInvoiceMoney.setText("可开票金额：¥" + new DecimalFormat("0.00").format(invoiceMoney));
                    // Name and address are filled only while still empty, so text typed while the
                    // request was running is kept; the mobile below is overwritten instead.
                    fillIfEmpty(etName, data.getName());
                    fillIfEmpty(etAddress, data.getAddress());
                    if (!TextUtils.isEmpty(data.getMobile())) {
                        etMobile.setText(data.getMobile());
                    }
                } else {
                    // On a refusal invoiceMoney stays -1, so submit then applies no upper limit.
                    Toast.makeText(InvoiceActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    private void fillIfEmpty(EditText editText, String value) {
        // Does nothing when the field already has text or the value is null or empty.
        if (TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invoice_record) {
            startActivity(new Intent(this, UserInvoiceRecordActivity.class));
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    /**
     * Checks the form in on-screen order, then sends the invoice request.
     */
    private void submit() {
        String money = etMoney.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // The checks stop at the first failure, each with its own toast, so only one problem is
        // reported per tap.
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入开票金额", Toast.LENGTH_SHORT).show();
            return;
        }
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // Unparseable text such as "12,5" falls through to 0 and gets the same message as zero
            // or a negative amount.
            value = 0;
        }
        if (value <= 0) {
            Toast.makeText(this, "请输入正确的开票金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cap applies only once a load has set invoiceMoney; with 30.00 loaded, 30 passes and
        // 30.01 is refused.
        if (invoiceMoney >= 0 && value > invoiceMoney) {
            Toast.makeText(this, "开票金额不能大于可开票金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收件人", Toast.LENGTH_SHORT).show();
            return;
        }
        // matches needs the whole string: 11 digits, a 1 and then 3 to 9, so 13812345678 passes
        // while 12812345678 or a 10-digit number fails.
        if (!mobile.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入邮寄地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount goes out as the trimmed text the user typed, not the parsed double, so
        // "12.50" is sent as written.
        loadingDialog.show();
        // The wrapper's parameter names are old; the values go out as userId, money, mobile,
        // address and name.
        HttpUtil.getInstance().getNewInvoiceAdd(new Observer<UserInvoiceViewBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(InvoiceActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserInvoiceViewBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(InvoiceActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(InvoiceActivity.this, UserInvoiceRecordActivity.class));
                    // Finishing here takes the form off the back stack, so Back from the records
                    // does not return to a form already sent.
                    finish();
                } else {
                    // A refusal keeps the form and its contents for another try.
                    Toast.makeText(InvoiceActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), money, mobile, address, name);
    }
}
