/*
 * Shows the total income passed in by the caller and routes to either the income list or the
 * withdrawal screen. The amount and the withdrawal-in-progress flag are read from the intent under
 * PRICE and DRAWING, defaulting to 0 and false. onClick blocks the withdrawal screen with a
 * Snackbar while that flag is true.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.user.entity.WalletInfoBean;

import java.text.DecimalFormat;

/**
 * APP: 我的-我的收益
 */
public class UserIncomeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These are the extra keys a caller must use to pass the amount and the withdrawal flag.
     */
    public final static String PRICE = "price";
    public final static String DRAWING = "drawing";

    private float price;
    private boolean drawing;

    private TextView tvTotalIncome;
    private TextView tvDrawMoney;
    private TextView tvIncomeDetail;
    /**
     * Wallet data read from the "moneyInfo" extra; it is null when the caller does not supply it.
     */
    private WalletInfoBean.DataBean moneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_income);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        TextView tvTitle = findViewById(R.id.title_bar_text);
        tvTitle.setText(getString(R.string.title_activity_user_income));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIncomeActivity.this.finish();
            }
        });
        price = getIntent().getFloatExtra(PRICE, 0);
        drawing = getIntent().getBooleanExtra(DRAWING, false);
        tvTotalIncome = findViewById(R.id.tv_total_income);
        tvDrawMoney = findViewById(R.id.tv_draw_money);
        tvDrawMoney.setOnClickListener(this);
        tvIncomeDetail = findViewById(R.id.tv_income_detail);
        tvIncomeDetail.setOnClickListener(this);

        // DecimalFormat "0.00" always prints two decimals, so 12.5 shows as "¥12.50" and a missing
        // amount as "¥0.00".
        tvTotalIncome.setText("¥" + new DecimalFormat("0.00").format(price));
        //获取钱包信息
        moneyInfo = (WalletInfoBean.DataBean)getIntent().getSerializableExtra("moneyInfo");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_income_detail:
                startActivity(new Intent(this, UserIncomeListActivity.class));
                break;
            case R.id.tv_draw_money:
                // A withdrawal already in progress blocks a second one; the Snackbar tells the
                // user to wait until it succeeds.
                if (drawing) {
                    Snackbar.make(tvDrawMoney, "当前有正在提现的收益请求，请提现成功后再尝试", Snackbar.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, UserDrawMoneyActivity.class);
                    // The withdrawal screen gets an empty extras bundle, so it receives no amount
                    // from here.
                    intent.putExtras(new Bundle());
                    startActivity(intent);
                }
                break;
        }
    }
}
