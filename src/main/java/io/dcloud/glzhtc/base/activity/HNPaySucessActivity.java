/*
 * Shows a payment-success screen with the paid amount taken from the orderPrice extra. From here
 * the user goes back to the main activity, through the toolbar or the done button, or on to
 * invoicing, which opens login instead when no user id is stored.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.activity.DrawBillActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

public class HNPaySucessActivity extends BaseActivity implements View.OnClickListener {

    TextView orderPrice;
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_pay_sucess);
        // Read before initView but displayed only in initData, once the orderPrice view is bound.
        price = getIntent().getStringExtra("orderPrice");
        initView();
        initData();
    }

    private void initData() {
        // A missing or empty orderPrice leaves the layout's default text; for example, "12.50"
        // shows as ¥12.50.
        if (getIntent().getStringExtra("orderPrice") != null && !getIntent().getStringExtra("orderPrice").equals("")){
            orderPrice.setText("¥"+price+"");
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("支付结果");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the main activity and closes this screen whether or not a jump
                // extra is present.
                if (getIntent().hasExtra("jump")){
                    startActivity(new Intent(HNPaySucessActivity.this, HNMainActivity.class));
                }else {
                    startActivity(new Intent(HNPaySucessActivity.this, HNMainActivity.class));
                }
                finish();
            }
        });
        orderPrice = (TextView) findViewById(R.id.order_price);
        findViewById(R.id.buy_now).setOnClickListener(this);
        findViewById(R.id.txt_invoice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_now) { // 完成
            startActivity(new Intent(HNPaySucessActivity.this,HNMainActivity.class));
            finish();
        } else if (v.getId() == R.id.txt_invoice) { // 开发票
            // A stored user id of 0, the default when none is saved, counts as logged out; in
            // either branch this screen stays open underneath.
            if (ShareUtil.getInt(ShareUtil.USERID, 0, this) == 0) {
                // 跳转到登录页面
                startActivity(new Intent(HNPaySucessActivity.this, UserLoginActivity.class));
            } else {
                startActivity(new Intent(HNPaySucessActivity.this, DrawBillActivity.class));
            }
        }
    }

}
