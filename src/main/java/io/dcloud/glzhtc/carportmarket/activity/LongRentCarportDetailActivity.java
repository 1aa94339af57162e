/*
 * Shows one car park's long-term rental offer and takes payment for it. onCreate reads the listing
 * id and mode from the Intent, wires the views and calls loadData, whose success callback fills
 * the page and, when spaces remain, preselects the monthly plan through setTimeMath. The plan
 * picker, the plus and minus buttons and the date listener change the shared orderType, count,
 * unitValue or start text and then call showTimeCount, which recomputes the end date and total
 * into paramEndTime and paramTotalPrice. The pay button opens a dialog that calls back
 * chooseAlipay, chooseWechatPay or chooseHuachingPay, and the first two build their order JSON
 * from those shared fields.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.AliSignResult;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.PayOrderBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.ChooseLongCarportTypeView;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

import rx.Observer;

/**
 * Screen class; it handles clicks on its own views and also receives the pay dialog's method
 * choice through MyDialog.PayDialogListener.
 */
public class LongRentCarportDetailActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener {

    /**
     * Intent extra key whose int value becomes payType; when the extra is absent payType is 0.
     */
    public static final String LONG_ID = "flag";
    /**
     * Intent extra key for the listing id that loadData sends with the detail request; when absent
     * the id is 0.
     */
    public static final String ID = "id";
    /**
     * Cleared when the loaded detail reports no free spaces; the pay button then only shows a
     * sold-out toast.
     */
    private boolean isPay = true;
    private MyDialog payDialog;
    /**
     * Months covered by one unit of the chosen plan (1, 3, 6 or 12); it is 0 until a plan is
     * chosen and multiplies count in showTimeCount.
     */
    private int orderType = 0;
    /**
     * Plan name sent as monthlyMode; an empty value means no plan is chosen yet, which the add
     * button and the pay button both check.
     */
    private String orderTypeString = "";
    /**
     * Number of plan units bought; it starts at 0 and becomes 1 when setTimeMath runs after a load
     * with free spaces.
     */
    private int count = 0;
    private AppCompatImageView ivAdd;
    private SwipeRefreshLayout srlShow;
    private TextView tvParkName;
    private TextView distance;
    private AppCompatImageView ivRemove;
    private AppCompatImageView ivShow;
    private int bitId;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCount;
    private TextView tvResultPrice;
    private ChooseLongCarportTypeView chooseLongCarportTypeView;
    /**
     * Price of one unit of the chosen plan, taken from the picker's price text or from the monthly
     * price on first load.
     */
    private double unitValue;
    private DatePickerDialog dialog;
    private TextView address;
    private TextView tvPay;
    private int payType;
    private TextView tvLongNumber;
    private LongRentMarketDetailBean.LongRentOrderData data;
    /**
     * These three hold the start, end and total as last computed; chooseAlipay and chooseWechatPay
     * read them rather than the views.
     */
    private String paramEndTime;
    private String paramStartTime;
    private double paramTotalPrice;
    private IWXAPI iwxapi;
    private MyDialog myDialog;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TextView actionTitle;
    /**
     * Working calendar for the end date; showTimeCount resets it from the start text each time, so
     * earlier add calls on it are replaced by that recomputation.
     */
    private Calendar endCalendar;
    /**
     * Holds the date picked in the date dialog; its value when onCreate runs also seeds the
     * dialog's initial date.
     */
    private Calendar calendar;
    private MyDialog loadingDialog;
    private TextView tvDefTime;
    private TextView tvCarNo;
    private TextView navigation;
    private TextView tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_carport_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras default to 0 when missing, so a bare launch loads listing 0 in mode 0.
        bitId = getIntent().getIntExtra(ID, 0);
        payType = getIntent().getIntExtra(LONG_ID, 0);
        tvDefTime = findViewById(R.id.tv_def_time);
        // payType 0 shows a literal title and the default-time line, 1 shows the renewal title
        // with that line hidden, and any other value shows the rental title with the line visible.
        if (payType == 0) {
            actionTitle.setText("长租详情");
            tvDefTime.setVisibility(View.VISIBLE);
        } else if (payType == 1) {
            actionTitle.setText(getString(R.string.title_activity_long_renew_carport_detail));
            tvDefTime.setVisibility(View.GONE);
        } else {
            actionTitle.setText(getString(R.string.title_activity_long_rent_carport_detail));
            tvDefTime.setVisibility(View.VISIBLE);
        }

        srlShow = findViewById(R.id.srl_show);
        // Pull-to-refresh starts disabled; loadData's error paths enable it so the user can retry,
        // and a successful response disables it again.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        ivShow = findViewById(R.id.iv_show);
        tvParkName = findViewById(R.id.tv_park_name);
        chooseLongCarportTypeView = findViewById(R.id.cctl);
        tvStartTime = findViewById(R.id.tv_start_time);
        ivRemove = findViewById(R.id.iv_remove);
        ivRemove.setOnClickListener(this);
        ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        tvCount = findViewById(R.id.tv_count);
        tvEndTime = findViewById(R.id.tv_end_time);
        distance = findViewById(R.id.tv_distance);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        tvResultPrice = findViewById(R.id.tv_result_price);
        calendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        tvLongNumber = findViewById(R.id.tv_parking_math);
        address = findViewById(R.id.tv_address);
        // DatePicker months are zero-based, hence month + 1 for the text; that text is what
        // showTimeCount parses back as the start, so the end date and total follow the new start.
        dialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tvStartTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                calendar.set(year, month, dayOfMonth);
                paramStartTime = DateUtil.getTime(calendar.getTime());
                showTimeCount();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is given this activity as its listener, so choosing a method lands in one of
        // the three choose methods below.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        loadData();
    }

    /**
     * Selects the first (monthly) plan with the given unit price and adds one unit. loadData calls
     * it when spaces remain; on the first load count goes from 0 to 1, giving a one-month period
     * at that price.
     */
    public void setTimeMath(double month) {
        chooseLongCarportTypeView.suitChoose(0);
        orderType = 1;
        orderTypeString = "month";
        count++;
        unitValue = month;
        endCalendar.add(Calendar.MONTH, 1);
        showTimeCount();

    }

    /**
     * Requests the detail for bitId with the stored mobile number, an empty string if none is
     * stored. The observer shows the spinner until a result or error arrives, then fills the page
     * and installs the plan-picker listener.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        HttpUtil.getInstance().getLongRentCarportMarketDetail(new Observer<LongRentMarketDetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                //http 请求网络错误或者后台异常都会走这个方法
                Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onNext(final LongRentMarketDetailBean longRentMarketDetailBean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // Completion code 1 means success; any other code shows the server's reason
                // message and enables refresh for a retry.
                if (longRentMarketDetailBean.getCompleteCode() == 1) {
                    data = longRentMarketDetailBean.getData();
                    final int emptyNum = data.getParkDetail().getEmptyNum();
                    tvLongNumber.setText("可租：" + emptyNum);
                    tvStartTime.setText(data.getParkDetail().getBeginTime());
                    // Both dates start at the park's begin time; when spaces remain, setTimeMath
                    // runs showTimeCount, which overwrites the end text right after.
                    tvEndTime.setText(data.getParkDetail().getBeginTime());
                    paramStartTime = data.getParkDetail().getBeginTime();
                    tvParkName.setText(data.getParkDetail().getParkName());
                    // Distance from the last stored position, with 0f used for a coordinate that
                    // was never stored.
                    distance.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, LongRentCarportDetailActivity.this), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, LongRentCarportDetailActivity.this), data.getParkDetail().getLatitude(), data.getParkDetail().getLongitude()));
                    ImageUtil.loadBigPictureImage(LongRentCarportDetailActivity.this, data.getParkDetail().getPicture(), ivShow);
                    address.setText(data.getParkDetail().getAddress());
                    chooseLongCarportTypeView.setValue(data.getParkDetail().getMonth(), data.getParkDetail().getQuarter(), data.getParkDetail().getHalfyear(), data.getParkDetail().getYear());
                    // With no free spaces the plan picker and pay button are disabled and no plan
                    // is preselected, so orderTypeString stays empty.
                    if (emptyNum == 0) {
                        chooseLongCarportTypeView.noClickEnable();
                        tvPay.setBackgroundColor(getResources().getColor(R.color.gray));
                        isPay = false;
                    } else {
                        setTimeMath(data.getParkDetail().getMonth());
                    }
                    // The listener captures emptyNum from this response, so a later choice is
                    // checked against the count at load time.
                    chooseLongCarportTypeView.setOnChooseItemListener(new ChooseLongCarportTypeView.onChooseItemListener() {
                        @Override
                        public void onChooseItem(String priceText, int position) {

                            // The price text is parsed before the sold-out check, so unitValue
                            // changes even when no spaces remain; text that is not a number makes
                            // Double.valueOf throw NumberFormatException.
                            unitValue = Double.valueOf(priceText);
                            if (emptyNum == 0) {
                                Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, "长租已经抢光了~", Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                // Position maps to months per unit: 0 gives 1, 1 gives 3, 2 gives
                                // 6, 3 gives 12. Any other position keeps the previous plan but
                                // still recalculates with the new price.
                                switch (position) {
                                    case 0:
                                        orderType = 1;
                                        orderTypeString = "month";
                                        break;
                                    case 1:
                                        orderType = 3;
                                        orderTypeString = "quarter";
                                        break;
                                    case 2:
                                        orderType = 6;
                                        orderTypeString = "halfyear";
                                        break;
                                    case 3:
                                        orderType = 12;
                                        orderTypeString = "year";
                                        break;
                                }
                                showTimeCount();
                            }
                        }
                    });

                } else {
                    srlShow.setEnabled(true);
                    Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, longRentMarketDetailBean.getReasonMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        }, bitId, mobile);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Units are added only after a plan is chosen; for example quarterly with count
                // going from 1 to 2 extends the period from three to six months.
                if (orderTypeString != "") {
                    count++;
                    endCalendar.add(Calendar.MONTH, 1);
                    showTimeCount();
                }
                break;

            case R.id.iv_remove:
                // Removal stops at one unit, so this button never takes count below 1.
                if (count > 1) {
                    count--;
                    endCalendar.add(Calendar.MONTH, -1);
                    showTimeCount();
                }
                break;

            case R.id.ll_start_time:

                break;

            case R.id.tv_pay:
                // With no stored mobile number the tap does nothing. Otherwise the checks run in
                // order: sold out, no plan, no units, and only then does the pay dialog open.
                if (!TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    if (isPay) {
                        if (orderTypeString == "") {
                            Toast toast = Toast.makeText(this, R.string.long_card, Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (count <= 0) {
                            Toast toast = Toast.makeText(this, R.string.long_math, Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            payDialog.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(this, "长租已经抢光了~", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                break;

            case R.id.tv_navigation:
                // Navigation needs the loaded detail; before a successful load the tap is ignored.
                if (data == null) {
                    break;
                }
                // The navigation screen receives the park's coordinates, address and name as
                // extras.
                Intent intent = new Intent(this, BasicNaviActivity.class);
                intent.putExtra("lat", data.getParkDetail().getLatitude());
                intent.putExtra("lon", data.getParkDetail().getLongitude());
                intent.putExtra("address", data.getParkDetail().getAddress());
                intent.putExtra("addressName", data.getParkDetail().getParkName());
                startActivity(intent);
                break;
        }

    }

    /**
     * The end date is start plus orderType × count months minus one day, so the period ends the
     * day before the next would begin: starting on the 1st of a month with the quarterly plan and
     * count 2 adds 6 months, then steps back to the last day of the sixth month.
     */
    private void showTimeCount() {
        endCalendar.setTime(DateUtil.stringToDate(tvStartTime.getText().toString(), 0));
        endCalendar.add(Calendar.MONTH, orderType * count);
        endCalendar.add(Calendar.DATE, -1);
        tvEndTime.setText(DateUtil.getTime(endCalendar.getTime()));
        // The minus icon shows its active image only when a unit can be removed, matching the
        // count > 1 check in onClick.
        if (count > 1) {
            ivRemove.setImageResource(R.drawable.ic_minus_valid);
        } else {
            ivRemove.setImageResource(R.drawable.ic_minus);
        }
        tvCount.setText("" + count);
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Example: count 2 with unitValue 300.0 shows 600.00, since the pattern always prints two
        // decimals.
        tvResultPrice.setText("" + decimalFormat.format(count * unitValue));
        // The displayed total, count × unit price. Both amount fields in the order JSON are filled
        // from it.
        paramTotalPrice = count * unitValue;
        // The end date sent to the server comes from the same DateUtil.getTime call used for the
        // displayed end text.
        paramEndTime = DateUtil.getTime(endCalendar.getTime());
    }


    /**
     * Builds the order and balance JSON by string concatenation from the stored car number and
     * mobile and the param fields; every value, numbers included, is written as a quoted string
     * and balance is left empty. It reads data, which is set because a plan can only be chosen
     * after a successful load.
     */
    @Override
    public void chooseAlipay() {
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        String carNo = ShareUtil.getString(ShareUtil.CAR_NO, "", this);
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        String orderJson = "{\"carNo\":" + "\"" + carNo + "\"" + "," +
                "\"endDate\":" + "\"" + paramEndTime + "\"" + "," +
                "\"mobile\":" + "\"" + mobile + "\"" + "," +
                "\"monthlyMode\":" + "\"" + orderTypeString + "\"" + "," +
                "\"number\":" + "\"" + count + "\"" + "," +
                "\"parkId\":" + "\"" + data.getParkDetail().getParkId() + "\"" + "," +
                "\"receivableAmount\":" + "\"" + paramTotalPrice + "\"" + "," +     //实收金额
                "\"requestAmount\":" + "\"" + paramTotalPrice + "\"" + "," +         //实际金额
                "\"startDate\":" + "\"" + paramStartTime + "\"" +
                "}";
        String balanceJson = "{\"endDate\":" + "\"" + paramEndTime + "\"" + "," +
                "\"startDate\":" + "\"" + paramStartTime + "\"" + "," +
                "\"balance\":" + "\"" + "\"" +
                "}";
        // The loading dialog stays up until the sign request fails, the server refuses, or the
        // Alipay flow reports success, failure or waiting.
        loadingDialog.show();
        HttpUtil.getInstance().getLongRentCarportMarketOrderAlipay(new Observer<AliSignResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT);
                toast.show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(AliSignResult aliSignResult) {
                // On code 1 the server-signed payInfo is handed to PayUtil.aliPay; only the
                // success callback calls finish, so failure or waiting leaves the screen open for
                // another try.
                if (aliSignResult.getCompleteCode() == 1) {
                    PayUtil.getInstance().aliPay(aliSignResult.getData().getPayInfo(), LongRentCarportDetailActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String tradeNo, String tradeStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongRentCarportDetailActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onPayFailure(String tradeNo, String tradeStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongRentCarportDetailActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayWaiting(String tradeNo, String tradeStatus) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongRentCarportDetailActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, aliSignResult.getReasonMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }, orderJson, balanceJson, mobile, 1, payType);

    }

    /**
     * Builds the same order and balance JSON as chooseAlipay and sends it to the WeChat order
     * endpoint, passing 0 where the Alipay request passes 1.
     */
    @Override
    public void chooseWechatPay() {
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        String orderJson = "{\"carNo\":" + "\"" + ShareUtil.getString(ShareUtil.CAR_NO, "", this) + "\"" + "," +
                "\"endDate\":" + "\"" + paramEndTime + "\"" + "," +
                "\"mobile\":" + "\"" + mobile + "\"" + "," +
                "\"monthlyMode\":" + "\"" + orderTypeString + "\"" + "," +
                "\"number\":" + "\"" + count + "\"" + "," +
                "\"parkId\":" + "\"" + data.getParkDetail().getParkId() + "\"" + "," +
                "\"receivableAmount\":" + "\"" + paramTotalPrice + "\"" + "," +     //实收金额
                "\"requestAmount\":" + "\"" + paramTotalPrice + "\"" + "," +         //实际金额
                "\"startDate\":" + "\"" + paramStartTime + "\"" +
                "}";
        String balanceJson = "{\"endDate\":" + "\"" + paramEndTime + "\"" + "," +
                "\"startDate\":" + "\"" + paramStartTime + "\"" + "," +
                "\"balance\":" + "\"" + "\"" +
                "}";
        loadingDialog.show();
        HttpUtil.getInstance().getLongRentCarportMarketOrder(new Observer<PayOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT);
                toast.show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(PayOrderBean payOrderBean) {
                // The loading dialog is dismissed as soon as the order is passed to
                // PayUtil.weNowChatPay; this screen stays open and shows no payment result itself.
                if (payOrderBean.getCompleteCode() == 1) {
                    PayUtil.weNowChatPay(payOrderBean, getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK);
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    Toast toast = Toast.makeText(LongRentCarportDetailActivity.this, payOrderBean.getReasonMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }, orderJson, balanceJson, mobile, 0, payType);
    }

    /**
     * The third pay option only shows a not-yet-open notice; no order is built or sent.
     */
    @Override
    public void chooseHuachingPay() {
        Toast toast = Toast.makeText(this, R.string.wait_open, Toast.LENGTH_SHORT);
        toast.show();
    }
}
