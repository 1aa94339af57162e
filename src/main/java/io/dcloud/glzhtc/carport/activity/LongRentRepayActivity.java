/*
 * Renews a long-rent carport in four steps: loadData fetches the carport and its price list,
 * showDetail builds one radio button per price, the radio listener records the checked entry, and
 * onClick asks the server for an Alipay sign for that period, which aliPay then hands to PayUtil.
 * The fields priceList and chosen are shared by the listener, showDetail and onClick. chosen is
 * set only by the listener, so paying is refused until a period has been checked. A failed load or
 * an empty list leaves chosen null.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.LongRentCarportDetailBean;
import io.dcloud.glzhtc.carport.entity.LongRentCarportRepaySignBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observer;

/**
 * 长租车位续费
 * <p>
 * Opened from a long-rent carport row with the carport's id under the extra "id" (int). It loads
 * the carport and the rent periods it can be renewed for (days and price), lets the user pick one
 * and pays it with Alipay.
 */
public class LongRentRepayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "id" extra, and 0 when the extra is absent. It is sent as an int to the detail
     * request and as a string to the sign request.
     */
    private int carportId;
    private TextView tvParkName;
    private TextView tvAddress;
    private TextView tvEndTime;
    private RadioGroup rgPeriod;
    private TextView tvTotal;
    private TextView tvPay;
    /**
     * Replaced on each showDetail. It is null before the first successful load and whenever the
     * server sends no list.
     */
    private List<LongRentCarportDetailBean.DataBean.PriceBean> priceList;
    /**
     * The price entry behind the checked button. showDetail sets it back to null whenever it
     * rebuilds the buttons.
     */
    private LongRentCarportDetailBean.DataBean.PriceBean chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_repay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("车位续费");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvParkName = findViewById(R.id.tv_park_name);
        tvAddress = findViewById(R.id.tv_address);
        tvEndTime = findViewById(R.id.tv_end_time);
        rgPeriod = findViewById(R.id.rg_period);
        tvTotal = findViewById(R.id.tv_total);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        // Registered before loadData, so the rgPeriod.check(1) in showDetail reaches this listener
        // and selects the first period.
        rgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's id is its index in priceList plus 1.
                int index = checkedId - 1;
                // Guards against a check before any list has loaded and against ids outside the
                // list. For example, with three prices the ids are 1 to 3, so checkedId 3 gives
                // index 2, the third price.
                if (priceList != null && index >= 0 && index < priceList.size()) {
                    chosen = priceList.get(index);
                    // A price of 12.5 shows as "合计：¥12.50".
                    tvTotal.setText("合计：¥" + new DecimalFormat("0.00").format(chosen.getPrice()));
                }
            }
        });

        carportId = getIntent().getIntExtra("id", 0);
        loadData();
    }

    /**
     * 获取车位可续租的天数以及价格
     */
    private void loadData() {
        loadingDialog.show();
        HttpUtil.getInstance().getLongRentCarportDetail(new Observer<LongRentCarportDetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(LongRentRepayActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LongRentCarportDetailBean bean) {
                loadingDialog.dismiss();
                // Both a completeCode of 1 and a non-null data are needed. Otherwise the server's
                // reason is shown and no buttons are built.
                if (bean.getCompleteCode() == 1 && bean.getData() != null) {
                    showDetail(bean.getData());
                } else {
                    Toast.makeText(LongRentRepayActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportId);
    }

    private void showDetail(LongRentCarportDetailBean.DataBean data) {
        tvParkName.setText(data.getParkName());
        tvAddress.setText(data.getAddress());
        tvEndTime.setText("有效期至：" + data.getEndTime());
        priceList = data.getPriceList();
        // Clearing the old buttons and the old choice keeps a second load from adding duplicates
        // or leaving a stale total.
        rgPeriod.removeAllViews();
        chosen = null;
        tvTotal.setText("合计：¥0.00");
        if (priceList == null) {
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < priceList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            // Ids run from 1 to n, which is the mapping the listener undoes with checkedId - 1.
            rb.setId(i + 1);
            // For example, an entry of 30 days priced 300 reads "30天  ¥300.00".
            rb.setText(priceList.get(i).getDays() + "天  ¥" + df.format(priceList.get(i).getPrice()));
            rgPeriod.addView(rb);
        }
        if (priceList.size() > 0) {
            // Pre-selects the first period through the listener, which also fills in the total.
            rgPeriod.check(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            // This is still null when the load failed or returned no prices.
            if (chosen == null) {
                Toast.makeText(this, "请选择续费时长", Toast.LENGTH_SHORT).show();
                return;
            }
            getRepaySign();
        }
    }

    /**
     * 获取续费的支付宝签名，然后支付
     */
    private void getRepaySign() {
        loadingDialog.show();
        // Sends the stored mobile, the carport id and the chosen number of days, both as strings.
        HttpUtil.getInstance().getLongRentCarportRepaySign(new Observer<LongRentCarportRepaySignBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(LongRentRepayActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LongRentCarportRepaySignBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    // On success, data is the signed order string that the Alipay SDK expects.
                    aliPay(bean.getData());
                } else {
                    Toast.makeText(LongRentRepayActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), String.valueOf(carportId), String.valueOf(chosen.getDays()));
    }

    private void aliPay(String payInfo) {
        PayUtil.getInstance().aliPay(payInfo, this, new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String memo, String resultStatus) {
                Toast.makeText(LongRentRepayActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayFailure(String memo, String resultStatus) {
                // The screen stays open, so the user can pay again.
                Toast.makeText(LongRentRepayActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String memo, String resultStatus) {
                // The payment result is still pending. The screen stays open and no result is set.
                Toast.makeText(LongRentRepayActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
