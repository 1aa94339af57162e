/*
 * Shows a fixed sample of unpaid parking fees instead of server data: seven identical order rows
 * for PaymentFeesLCAdapter, plus one header order whose fields are set to constant text. The
 * "type" extra, 0 when absent, decides both the banner colour and whether the header order block
 * is shown. The contact button opens ContactCustomerActivity, and checkAll sums a total from the
 * rows and the header's park price.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.user.adapter.PaymentFeesLCAdapter;
import io.dcloud.glzhtc.user.entity.PaymentFeesBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付费用
 */
public class PaymentFeesActivity extends BaseActivity {
    TextView paymentCallPhone;
    TextView paymentParkMarks;
    TextView paymentParkTimes;
    TextView paymentCreateTimes;
    TextView paymentEndTimes;
    TextView paymentEndPrices;
    TextView paymentCarNumber;
    ImageView paymentCarPhotos;
    TextView paymentCarNumbers;
    TextView paymentParkPrices;
    TextView paymentCouponPrices;
    CheckBox paymentCheckAll;
    TextView paymentTotalPrice;
    TextView paymentGoPay;
    RecyclerView paymentRecyclerLC;
    TextView paymentNoFB;
    RelativeLayout paymentRela;
    LinearLayout paymentRelaFB;
    RelativeLayout paymentRelaLc;
    PaymentFeesLCAdapter adapter;
    int type;
    private List<PaymentFeesBeans.DataBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_fees);
        // Read before initView and initData, because both of them branch on it.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("支付费用");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        paymentRela = (RelativeLayout) findViewById(R.id.rela_payment);
        paymentRelaLc = (RelativeLayout) findViewById(R.id.rela_pay_history);
        paymentRelaFB = (LinearLayout) findViewById(R.id.rela_pay_fb);
        paymentCarNumber = (TextView) findViewById(R.id.payment_car_num);
        paymentCallPhone = (TextView) findViewById(R.id.payment_call_phone);
        paymentCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentFeesActivity.this, ContactCustomerActivity.class);
                startActivity(intent);
            }
        });

        // Type 0 uses one title colour and any other value uses the second.
        if (type == 0) {
            paymentRela.setBackgroundResource(R.color.user_order_title);
        } else {
            paymentRela.setBackgroundResource(R.color.user_order_title2);
        }
        paymentRecyclerLC = (RecyclerView) findViewById(R.id.payment_recycler_lc);
        paymentRecyclerLC.setLayoutManager(new LinearLayoutManager(this));

        paymentParkMarks = (TextView) findViewById(R.id.payment_park_marks);
        paymentParkTimes = (TextView) findViewById(R.id.payment_park_times);
        paymentCreateTimes = (TextView) findViewById(R.id.payment_create_times);
        paymentEndTimes = (TextView) findViewById(R.id.payment_end_times);
        paymentEndPrices = (TextView) findViewById(R.id.payment_end_prices);
        paymentCarPhotos = (ImageView) findViewById(R.id.payment_car_photos);
        paymentCarNumbers = (TextView) findViewById(R.id.payment_car_numbers);
        paymentParkPrices = (TextView) findViewById(R.id.payment_park_prices);
        paymentCouponPrices = (TextView) findViewById(R.id.payment_coupon_prices);
        paymentNoFB = (TextView) findViewById(R.id.payment_no_pay);
        paymentCheckAll = (CheckBox) findViewById(R.id.payment_check_all);
        paymentTotalPrice = (TextView) findViewById(R.id.payment_total_price);
        paymentGoPay = (TextView) findViewById(R.id.payment_go_pay);
    }

    private void initData() {
        mList = new ArrayList<>();
        // Seven identical beans are built from the same fixed values.
        for (int i = 0; i < 7; i++) {
            mList.add(new PaymentFeesBeans.DataBean("0", "海宁市政府大楼封闭停车场", "2020-01-03 15:35:31", "2020-01-03 15:35:31", "2020-01-03 15:35:31", "30", "", "P22056", "30", "30"));
        }
        // Only type 0 fills the header order. For any other type, both the no-payment text and the
        // header block are hidden.
        if (type == 0) {
            paymentParkMarks.setText("海宁市政府大楼封闭停车场");
            paymentParkTimes.setText("3小时46分");
            paymentCreateTimes.setText("2020-01-03 15:35:31");
            paymentEndTimes.setText("2020-01-03 15:35:31");
            paymentEndPrices.setText("30");
            paymentCarNumbers.setText("P22056");
            paymentParkPrices.setText("30");
            paymentCouponPrices.setText("30");
        } else {
            paymentNoFB.setVisibility(View.GONE);
            paymentRelaFB.setVisibility(View.GONE);
        }

        //未支付的临车订单
        if (mList == null || mList.size() == 0) {
            paymentRecyclerLC.setVisibility(View.GONE);
            paymentRelaLc.setVisibility(View.GONE);
        } else {
            adapter = new PaymentFeesLCAdapter(this, mList);
            paymentRecyclerLC.setAdapter(adapter);
        }

        paymentCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        paymentGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Sets every row's selection to isChecked and sums each row's park price whether or not it is
     * checked. When checked, the header's park price text is added to that sum. When unchecked,
     * only the header price is shown. With seven rows priced "30" and a header price of "30",
     * checking shows "合计：240.0" and unchecking shows "合计：30.0". Both the row prices and the header
     * text must parse as numbers.
     */
    private void checkAll(boolean isChecked) {
        double allMoney = 0;

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setIsselect(isChecked);
            allMoney += Double.valueOf(mList.get(i).getParkPrice());
        }

        if (isChecked) {
            paymentTotalPrice.setText("合计：" + (allMoney + Double.valueOf(paymentParkPrices.getText().toString())));
        } else {
            paymentTotalPrice.setText("合计：" + Double.valueOf(paymentParkPrices.getText().toString()));
        }


    }


}
