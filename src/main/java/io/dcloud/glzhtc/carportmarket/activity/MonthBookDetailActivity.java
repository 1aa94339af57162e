/*
 * Lets the user buy a monthly parking package for one lot. The screen shows the package passed in
 * the intent, lets the user pick a start date and a number of months, keeps the end date and total
 * price in step, and then pays through the payment dialog's callbacks. The start date, month count
 * and unit price are kept in fields. updateEndDate rebuilds the shared calendar from them, and
 * showTimeCount copies the calendar and the count into the views and into paramEndTime and
 * paramTotalPrice. Both payment methods send those param fields with the stored mobile number and
 * car number.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeAccountPayBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeAliSignBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.math.BigDecimal;
import java.util.Calendar;

import rx.Observer;

public class MonthBookDetailActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener {
    /**
     * Intent extra key under which the caller puts the serializable CarMarketBean; onCreate reads
     * it and calls its getters with no null check, so the extra is required.
     */
    public static final String BEAN = "bean";
    private TextView tvParkName;
    private TextView tvCarNo;
    private TextView tvPrice;
    private TextView tvCardType;
    private LinearLayout llStartTime;
    private TextView tvStartTime;
    private AppCompatImageView ivRemove;
    private TextView tvCount;
    private AppCompatImageView ivAdd;
    private TextView tvEndTime;
    private TextView tvResultCount;
    private TextView tvResultType;
    private TextView tvResultPrice;
    private TextView tvPay;
    /**
     * Package being bought; its name, price string, type and id feed the views and both payment
     * requests.
     */
    private CarportServePackageListBean.CarMarketBean data;
    private DatePickerDialog dialog;
    private Calendar calendar;
    /**
     * The month is 0-based, as both Calendar.MONTH and the date picker give it, and is stored that
     * way.
     */
    private int startYear, startMonth, startDay;  // 开始日期
    /**
     * Starts at 0, so the end date first equals the start date and the total is 0; the remove
     * button never takes it below 0.
     */
    private int count = 0;  // 包月数量
    private float priceUnit;  // 单价
    private MyDialog payDialog;
    private MyDialog loadingDialog;
    /**
     * Dates formatted by DateUtil.getTime and sent by both payment methods; both start as
     * DateUtil.getNowTime() and change only through the picker and showTimeCount.
     */
    private String paramStartTime;
    private String paramEndTime;
    /**
     * Total sent with payments; only showTimeCount recomputes it, so it stays 0 until the count or
     * the start date changes.
     */
    private float paramTotalPrice = 0.00f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_book_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        data = (CarportServePackageListBean.CarMarketBean) getIntent().getSerializableExtra(BEAN);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvParkName.setText(data.getName());
        tvCarNo = (TextView) findViewById(R.id.tv_car_no);
        // Car number read from shared preferences under CAR_NO, or an empty string if none is
        // saved; the same lookup is repeated when a payment is sent.
        tvCarNo.setText(ShareUtil.getString(ShareUtil.CAR_NO, "", this));
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice.setText(data.getPrice());
        tvCardType = (TextView) findViewById(R.id.tv_type);
        // This text is replaced a few lines below by the day, night or all-day label chosen from
        // the type.
        tvCardType.setText(data.getType()+"");
        llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        llStartTime.setOnClickListener(this);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvStartTime.setText(DateUtil.getNowTime());
        ivRemove = (AppCompatImageView) findViewById(R.id.iv_remove);
        ivRemove.setOnClickListener(this);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvCount.setText(count + "");
        ivAdd = (AppCompatImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setText(DateUtil.getNowTime());
        tvResultCount = (TextView) findViewById(R.id.tv_result_count);
        tvResultCount.setText(count + "");
        tvResultType = (TextView) findViewById(R.id.tv_result_type);
        tvResultPrice = (TextView) findViewById(R.id.tv_result_price);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        // The unit price is the number before the first "元" in the price string, so "300元" gives
        // 300.0. If there is no "元", indexOf returns -1 and substring throws; a non-numeric prefix
        // makes parseFloat throw.
        priceUnit = Float.parseFloat(data.getPrice().substring(0, data.getPrice().indexOf("元")));
        // The pay dialog reports the chosen method back through this activity's chooseAlipay,
        // chooseWechatPay and chooseHuachingPay.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        paramStartTime = DateUtil.getNowTime();
        paramEndTime = DateUtil.getNowTime();
        // Type 1 is labelled day and 2 night; any other value is labelled all-day, on both the
        // package row and the summary row.
        if (data.getType() == 1) {
            tvCardType.setText("白天");
            tvResultType.setText("白天");
        } else if (data.getType() == 2) {
            tvCardType.setText("夜晚");
            tvResultType.setText("夜晚");
        } else {
            tvCardType.setText("全天");
            tvResultType.setText("全天");
        }
        // This one calendar holds the end date. Add, remove and the date picker rebuild it from
        // the chosen start date, so its value always equals the start plus count months.
        calendar = Calendar.getInstance();
        // The default start is today, matching the "now" text first shown in the start and end
        // rows.
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker's initial date is read from the calendar once, here, so it opens on today;
        // later changes to the calendar don't move it.
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so month index 0 is shown as 1; day and month are
                // not zero-padded.
                tvStartTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                // set() changes only year, month and day, so the time of day from when the
                // calendar was created is kept. paramStartTime must be read here, before
                // updateEndDate moves the calendar to the end date.
                calendar.set(year, month, dayOfMonth);
                paramStartTime = DateUtil.getTime(calendar.getTime());
                // Stored so that add and remove can rebuild the end date from the start without
                // going through the picker.
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
                // Adding count months can pass December; add() rolls the year over and clamps the
                // day to the target month's length.
                updateEndDate();
                showTimeCount();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                count++;
                // Calendar.add clamps the day to the target month's length, so Jan 31 plus one month
                // becomes Feb 28 or 29. The end date is rebuilt from the start date each time.
                updateEndDate();
                showTimeCount();
                break;
            case R.id.iv_remove:
                // At 0 the click does nothing, which leaves the end date, the count and the total
                // as they were.
                if (count != 0) {
                    count--;
                    updateEndDate();
                    showTimeCount();
                }
                break;
            case R.id.ll_start_time:
                dialog.show();
                break;
            case R.id.tv_pay:
                payDialog.show();
                break;
        }
    }

    /**
     * Sets the calendar to the chosen start date plus count months. add() clamps the day, so
     * Jan 31 plus one month is Feb 28 or 29.
     */
    private void updateEndDate() {
        // Example: start month index 10, day 30, with count 3 gives month index 13. add() turns
        // this into month index 1 of the next year and clamps the day to 28 or 29.
        calendar.set(startYear, startMonth, startDay);
        calendar.add(Calendar.MONTH, count);
    }


    /**
     * Reads the calendar, so it must run after updateEndDate. It refreshes the end date, both
     * count labels and the total, and stores the values the payment requests send.
     */
    private void showTimeCount() {
        tvEndTime.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        tvCount.setText(count + "");
        tvResultCount.setText(count + "");
        // Float.toString gives the short decimal form, so BigDecimal multiplies that decimal
        // rather than the float's binary value. For example, a unit price of 150.5 with count 3
        // gives 451.5, shown as "451.5元". floatValue() then rounds the product back to float
        // precision.
        paramTotalPrice = new BigDecimal(Float.toString(priceUnit)).multiply(BigDecimal.valueOf(count)).floatValue();
        tvResultPrice.setText(paramTotalPrice + "元");
        // Taken from the same calendar state as the end-date text, so the label and the request
        // agree.
        paramEndTime = DateUtil.getTime(calendar.getTime());
    }

    @Override
    public void chooseAlipay() {
        // The loading dialog stays up through the signing request and until the Alipay callback
        // arrives; every branch below dismisses it.
        loadingDialog.show();
        // Asks the server for a signed order string. onCompleted is empty because each outcome is
        // handled in onNext or onError.
        HttpUtil.getInstance().getCarportServeAliSign(new Observer<CarportServeAliSignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(MonthBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportServeAliSignBean carportServeAliSignBean) {
                // When the result is false, the signed payInfo is not used and only the generic
                // error is shown.
                if (carportServeAliSignBean.isResult()) {
                    // Passes the server's signed string to PayUtil; one of the three listener
                    // methods below decides what the user sees.
                    PayUtil.getInstance().aliPay(carportServeAliSignBean.getPayInfo(), MonthBookDetailActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String resultInfo, String resultStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(MonthBookDetailActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                            // Only a successful payment closes the screen; failure and waiting
                            // leave it open so the user can try again.
                            finish();
                        }

                        @Override
                        public void onPayFailure(String resultInfo, String resultStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(MonthBookDetailActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayWaiting(String resultInfo, String resultStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(MonthBookDetailActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MonthBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }
            }
        }, paramStartTime, paramEndTime, ShareUtil.getString(ShareUtil.MOBILE, "", this), data.getId(), ShareUtil.getString(ShareUtil.CAR_NO, "", this), paramTotalPrice + "", count);
    }
    @Override
    public void chooseWechatPay() {
    }

    @Override
    public void chooseHuachingPay() {
        // Pays from the account in a single request, with no separate signing or SDK step.
        loadingDialog.show();
        HttpUtil.getInstance().getCarportServeAccountPay(new Observer<CarportServeAccountPayBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(MonthBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportServeAccountPayBean carportServeAccountPayBean) {
                // Dismissed before branching, because every response ends the wait.
                loadingDialog.dismiss();
                if (carportServeAccountPayBean.isResult()) {
                    Toast.makeText(MonthBookDetailActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A failed result with type 2 shows the no-balance message; any other failure
                    // shows the generic service error.
                    if (carportServeAccountPayBean.getType() == 2) {
                        Toast.makeText(MonthBookDetailActivity.this, R.string.no_balance, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MonthBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, paramStartTime, paramEndTime, ShareUtil.getString(ShareUtil.MOBILE, "", this), data.getId(), ShareUtil.getString(ShareUtil.CAR_NO, "", this), paramTotalPrice + "", count);
    }
}
