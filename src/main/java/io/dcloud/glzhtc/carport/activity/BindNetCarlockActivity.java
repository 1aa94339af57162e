package io.dcloud.glzhtc.carport.activity;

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
import io.dcloud.glzhtc.carport.entity.BindNetCarlockBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * 绑定网络车位锁
 * <p>
 * Opened from a scanned carport code, with the extras "carport_code" (the lock's code) and,
 * when the code carried it, "bind" (the bind number). Both can also be typed in. When both arrive
 * with the intent the bind starts at once. A successful bind tells the "my carport" screens to
 * reload (broadcast "refreshCarportFragment"), returns RESULT_OK and closes.
 */
public class BindNetCarlockActivity extends BaseActivity implements View.OnClickListener {

    public static final String CARPORT_CODE = "carport_code";
    public static final String BIND = "bind";

    private EditText etCarportCode;
    private EditText etBindCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_net_carlock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("绑定车位锁");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etCarportCode = findViewById(R.id.et_carport_code);
        etBindCode = findViewById(R.id.et_bind_code);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        String carportCode = getIntent().getStringExtra(CARPORT_CODE);
        String bind = getIntent().getStringExtra(BIND);
        if (!TextUtils.isEmpty(carportCode)) {
            etCarportCode.setText(carportCode);
        }
        if (!TextUtils.isEmpty(bind)) {
            etBindCode.setText(bind);
        }
        if (!TextUtils.isEmpty(carportCode) && !TextUtils.isEmpty(bind)) {
            bindCarlock(carportCode, bind);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            String carportCode = etCarportCode.getText().toString().trim();
            String bind = etBindCode.getText().toString().trim();
            if (TextUtils.isEmpty(carportCode)) {
                Toast.makeText(this, "请输入车位锁编号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(bind)) {
                Toast.makeText(this, "请输入绑定码", Toast.LENGTH_SHORT).show();
            } else {
                bindCarlock(carportCode, bind);
            }
        }
    }

    /**
     * 绑定车位锁
     *
     * @param carportCode 车位锁编号
     * @param bind        绑定码
     */
    private void bindCarlock(String carportCode, String bind) {
        loadingDialog.show();
        HttpUtil.getInstance().bindNetCarlock(new Observer<BindNetCarlockBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(BindNetCarlockActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BindNetCarlockBean bindNetCarlockBean) {
                loadingDialog.dismiss();
                if (bindNetCarlockBean.isResult()) {
                    Toast.makeText(BindNetCarlockActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent("refreshCarportFragment"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The screen stays open with the codes, so they can be corrected.
                    Toast.makeText(BindNetCarlockActivity.this, bindNetCarlockBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            // The wrapper takes the bind number before the lock's code (see MyScanCodeFragment).
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), bind, carportCode);
    }
}
