/*
 * Confirms a one-time booking of the parking package passed in the intent. The screen shows the
 * lot, the time window, the price, and the stored car number and mobile number, and the ensure
 * button sends the booking request. On success, a notice dialog opens and its confirm button
 * closes the screen. On failure, a toast is chosen from the data code the server returns.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeOnceBookBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class OnceBookDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the CarMarketBean; required, since onCreate calls its getters with no
     * null check.
     */
    public static final String BEAN = "bean";
    private CarportServePackageListBean.CarMarketBean data;
    private TextView tvParkName;
    private TextView tvBookTime;
    private TextView tvCarNo;
    private TextView tvMobile;
    private TextView tvPrice;
    private TextView tvEnsure;
    /**
     * Shown after a successful booking; its ensure callback finishes the activity, so the screen
     * closes only after the user confirms.
     */
    private MyDialog noticeDialog;
    private MyDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_once_book_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        data = (CarportServePackageListBean.CarMarketBean) getIntent().getSerializableExtra(BEAN);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvParkName.setText(data.getName());
        tvBookTime = (TextView) findViewById(R.id.tv_book_time);
        // The time_range format string is filled with the package's start time and end time, in
        // that order.
        tvBookTime.setText(getString(R.string.time_range, data.getStartTime(), data.getEndTime()));
        tvCarNo = (TextView) findViewById(R.id.tv_car_no);
        // Car number and mobile number come from ShareUtil and are empty strings when nothing is
        // saved; the same lookups are sent with the booking.
        tvCarNo.setText(ShareUtil.getString(ShareUtil.CAR_NO, "", this));
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvMobile.setText(ShareUtil.getString(ShareUtil.MOBILE, "", this));
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice.setText(data.getPrice());
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(this);
        noticeDialog = new MyDialog.Builder(this).createCheckDialog(getString(R.string.book_success_info), new MyDialog.CheckListener() {

            @Override
            public void chooseEnsure() {
                finish();
            }
        });
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each click sends a new request; the loading dialog covers the wait and is dismissed
            // in both onError and onNext.
            case R.id.tv_ensure:
                loadingDialog.show();
                HttpUtil.getInstance().bookCarportServeOnce(new Observer<CarportServeOnceBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(OnceBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportServeOnceBookBean carportServeOnceBookBean) {
                        loadingDialog.dismiss();
                        if (carportServeOnceBookBean.isResult()) {
                            noticeDialog.show();
                        } else {
                            // Codes 1 and 2 both show the no-point message, 3 the no-deposit
                            // message and 4 the no-balance message; any other code shows the
                            // server's own msg text.
                            if (carportServeOnceBookBean.getData() == 1) {
                                Toast.makeText(OnceBookDetailActivity.this, R.string.book_failure_no_point, Toast.LENGTH_SHORT).show();
                            } else if (carportServeOnceBookBean.getData() == 2) {
                                Toast.makeText(OnceBookDetailActivity.this, R.string.book_failure_no_point, Toast.LENGTH_SHORT).show();
                            } else if (carportServeOnceBookBean.getData() == 3) {
                                Toast.makeText(OnceBookDetailActivity.this, R.string.book_failure_no_deposit, Toast.LENGTH_SHORT).show();
                            } else if (carportServeOnceBookBean.getData() == 4) {
                                Toast.makeText(OnceBookDetailActivity.this, R.string.book_failure_no_balance, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OnceBookDetailActivity.this, carportServeOnceBookBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, ShareUtil.getString(ShareUtil.CAR_NO, "", this), data.getId(), ShareUtil.getString(ShareUtil.MOBILE, "", this));
                break;
        }
    }
}
