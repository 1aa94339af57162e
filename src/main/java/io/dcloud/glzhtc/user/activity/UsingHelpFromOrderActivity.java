/*
 * Shows the help topics together with one parking order, taken from the "data" extra or picked
 * from the parking record list in "select" mode under request code 1. Four topic rows share
 * onClick and open QuestionContentActivity with their topic index 0 to 3 in the intent flags. The
 * coupon row and the unapprove row open their own screens and never pass the order. initViews must
 * run before initData, because initOderData writes into the text views looked up there.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.feedback.activity.CustomerServiceFeedbackActivity;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;

public class UsingHelpFromOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Topic index that onClick sets immediately before passing it through Intent.setFlags.
     */
    private int Flag;//0交停车费帮助；1重复支付帮助;2费用计算规则帮助；3优惠券索取帮助;
    private TextView mUnApprove, mParkName, mStatus, mMoney, mTime, mCarSpacseNo, mPlateNo;
    /**
     * Null until an order arrives by extra or by pick; initOderData is called only after it has
     * been assigned.
     */
    private ParkRecordBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_help_from_order);
        initViews();
        initData();
    }

    private void initData() {
        dataBean = (ParkRecordBean.DataBean) getIntent().getSerializableExtra("data");
        // Without an order, the block keeps the visibility given in the layout.
        if (dataBean!=null){
            findViewById(R.id.ll_order).setVisibility(View.VISIBLE);
            initOderData();
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_activity_using_help));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mUnApprove = findViewById(R.id.tv_unapprove);
        // Always opens feedback with action "home" and no order extras, even when an order is
        // shown.
        mUnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsingHelpFromOrderActivity.this, CustomerServiceFeedbackActivity.class);
                intent.setAction("home");
                startActivity(intent);
            }
        });

        findViewById(R.id.tv_park_time).setOnClickListener(this);
        findViewById(R.id.tv_repeat_pay).setOnClickListener(this);
        findViewById(R.id.tv_calculate_regular).setOnClickListener(this);
        findViewById(R.id.tv_obtain_coupon).setOnClickListener(this);
        // Coupon usage has its own screen, so this row is handled outside onClick.
        findViewById(R.id.tv_use_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UsingHelpFromOrderActivity.this, HowToUseCouponActivity.class));
            }
        });

        mCarSpacseNo = (TextView) findViewById(R.id.tv_car_no);
        mPlateNo = (TextView) findViewById(R.id.tv_plate_no);
        mStatus = (TextView) findViewById(R.id.tv_status);
        mTime = (TextView) findViewById(R.id.tv_time);
        mParkName = (TextView) findViewById(R.id.tv_address);
        mMoney = (TextView) findViewById(R.id.tv_money);

        // The reply arrives in onActivityResult under request code 1.
        findViewById(R.id.tv_all_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent parkingRecord = new Intent(UsingHelpFromOrderActivity.this, UserParkingRecordActivity.class);
                parkingRecord.setAction("select");
                startActivityForResult(parkingRecord, 1);
            }
        });
    }

    /**
     * Only the four topic rows are registered to this listener, so Flag is reassigned before every
     * launch. For example, tv_calculate_regular gives Flag 2 and then setFlags(2).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_park_time:
                Flag = 0;
                break;
            case R.id.tv_repeat_pay:
                Flag = 1;
                break;
            case R.id.tv_calculate_regular:
                Flag = 2;
                break;
            case R.id.tv_obtain_coupon:
                Flag = 3;
                break;

        }
        Intent intent = new Intent(this, QuestionContentActivity.class);
        intent.setFlags(Flag);
        startActivity(intent);

    }

    /**
     * Type 1 with no space number but with a plate matches neither space check, so the space view
     * stays hidden. With neither value set, it shows "预约停车".
     */
    private void initOderData() {
        mPlateNo.setVisibility(View.GONE);
        mCarSpacseNo.setVisibility(View.GONE);
        findViewById(R.id.view_view).setVisibility(View.GONE);
        // Type 1 status labels cover 0, 1 or 3, and 4; any other status leaves the previous text.
        if ((dataBean.getType()) == 1) {//预约
            if (dataBean.getStatus() == 0) {
                mStatus.setText("待入场");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 1 || dataBean.getStatus() == 3) {
                mStatus.setText("已取消");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            } else if (dataBean.getStatus() == 4) {
                mStatus.setText("未生效");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            }

            if (isEmpty(dataBean.getSpaceNo())
                    && isEmpty(dataBean.getCarNo())) {
                mCarSpacseNo.setText("预约停车");
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }
            if (!isEmpty(dataBean.getSpaceNo())) {
                mCarSpacseNo.setText(dataBean.getSpaceNo());
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }

        } else {
            // The space number is shown only when set. Type 3 also shows the plate, and shows the
            // divider only when both space number and plate are present.
            if (!isEmpty(dataBean.getSpaceNo())) {
                mCarSpacseNo.setText(dataBean.getSpaceNo());
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }
            if ((dataBean.getType()) == 3) {
                if (!isEmpty(dataBean.getSpaceNo())
                        && !isEmpty(dataBean.getCarNo())) {
                    findViewById(R.id.view_view).setVisibility(View.VISIBLE);
                }
                if (!isEmpty(dataBean.getCarNo())) {
                    mPlateNo.setText(dataBean.getCarNo());
                    mPlateNo.setVisibility(View.VISIBLE);
                }
            }

            // Other types label statuses 0, 1 and 2; any other value keeps the earlier text and
            // colour.
            if (dataBean.getStatus() == 0) {
                mStatus.setText("待驶离");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 1) {
                mStatus.setText("已完成");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            } else if (dataBean.getStatus() == 2) {
                mStatus.setText("待支付");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        // DateUtil turns the stored long into display text.
        mTime.setText(DateUtil.longToDate(dataBean.getDateTime()));
        mParkName.setText(dataBean.getParkName());
        // The fee is formatted as it stands, with two decimals: a fee of 250 prints "250.00".
        mMoney.setText("" + new DecimalFormat("0.00").format(dataBean.getFee()));
    }

    /**
     * Only null and "" count as empty; a blank " " is treated as a value.
     */
    static boolean isEmpty(String check) {
        if (check == null || check.equals("")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A record picked in "select" mode replaces the shown order. Plate, space number and
        // divider are hidden first; the other fields are overwritten.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Reads the "order" extra returned by the record list. Other request or result
                // codes leave the shown order unchanged.
                dataBean = (ParkRecordBean.DataBean) data.getSerializableExtra("order");
                findViewById(R.id.ll_order).setVisibility(View.VISIBLE);
                initOderData();
            }
        }
    }
}
