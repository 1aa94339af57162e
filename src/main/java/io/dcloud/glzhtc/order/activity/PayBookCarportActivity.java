/*
 * Shows a pending parking order, works out what is left to pay after coupons, and starts payment
 * through Alipay or WeChat Pay. It runs one of two flows. A "gate" type extra loads the gate order
 * detail and then its fee. Otherwise the pending-order detail is fetched, and when that order is
 * marked isSendLocal the screen switches to the gate flow by resolving the gate order from the car
 * record. The fields typ, orderType, totalCost, couponDetailId, waitBean and gateData1 record
 * which flow was chosen, and the click handler, coupon-picker result and payment callbacks all
 * branch on them. Separately, every resume fetches an up-lock deadline and shows a countdown panel
 * with lock-now and cancel actions.
 */
package io.dcloud.glzhtc.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.NowUpLockBean;
import io.dcloud.glzhtc.base.entity.UpLockTimeBean;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.entity.CancelGateBean;
import io.dcloud.glzhtc.carportmarket.entity.DDbean;
import io.dcloud.glzhtc.carportmarket.entity.GateMoney;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderBean;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderDetBean;
import io.dcloud.glzhtc.charging.RulesMethod;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.AliFkBean;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.order.entity.PayBookInfoBean;
import io.dcloud.glzhtc.order.entity.WeChatPayOrderBean;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.user.entity.CardVoucherBean;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 功能:待支付订单详情
 */

public class PayBookCarportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key whose value becomes orderNo. orderNo feeds both detail loaders and the
     * payment requests; loadGateOrderByRecord may later replace it with a gate biz code.
     */
    public static final String ORDER_NO = "orderNo";
    public static final String ORDER_TYPE = "order_type";

    private SwipeRefreshLayout srlShow;
    private TextView tvPriceOri, tvPricePay, tvParkName, tvDiscount, tvCarNum, tvInTime, tvStayTime;
    private Button cancleBt;
    private SimpleDateFormat format;
    /**
     * gateData1 holds the gate order detail stored by loadGateOrderData. The gate payment in
     * onClick, the success-page extras, the preselected coupon and the feedback payload all read
     * it, so it must be loaded before those run.
     */
    private GateOrderDetBean.DataBean gateData, gateData1;
    private GateMoney.DataBean gateMoney;
    /**
     * Shell bean built only in the gate flow. It carries the converted coupon list and the park
     * name so the coupon picker gets the same type it gets in the regular flow.
     */
    private WaitPayDetBean.DataBean dataBean;
    private LinearLayout llOrder, llCarNum, llPriceDiscount, llCoupon, llAlreadyPay;
    private TextView tvPay, tvPriceDiscount, tvPriceCoupon, tvAlreadyPay;
    private AppCompatImageView ivFeedback;//反馈

    private String orderNo;
    /**
     * Pending-order detail from getWaitPayDet. It stays null in the flow started with the "gate"
     * extra, and onClick and dataBean() test for that null to tell the flows apart.
     */
    private WaitPayDetBean.DataBean waitBean;
    /**
     * Coupon id sent with every payment request. setUseNewCouponNew and setUseNewCoupon set it to
     * 0 when there is no coupon, a picker choice overwrites it, and the picker's "no coupon"
     * result resets it to 0. getPayParams turns 0 into an empty string.
     */
    private Integer couponDetailId;
    private PayBookInfoBean.DataBean data;
    /**
     * Request code for the coupon picker. The plate picker opened from checkOrder uses the literal
     * 12, and onActivityResult tells the two apart by these values.
     */
    private int REQUEST_CODE = 0;
    private String mAction;
    private RelativeLayout upLockRl;
    private TextView upLockTimeTv;
    private TextView vipCard, tv_rules;
    private Button uplockNowBt;
    private CountDownTimer countDownTimer;
    private String payType, payScene, payWay;
    private MyDialog loadingDialog;
    /**
     * Plate chosen in the plate picker (request 12). When non-empty, checkOrder sends it instead
     * of the plate shown on screen, so a corrected plate applies to the next pay tap.
     */
    private String carNum = "";
    private boolean isJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_book_carport);
        // Read before initView and initData because both loaders send orderNo in their first
        // request.
        orderNo = getIntent().getStringExtra(ORDER_NO);

        // Views must be bound before initData, because the loader callbacks write to them and
        // attach listeners to them.
        initView();

        initData();
    }

    /**
     * Park id taken from the gate order's biz record. Only the rules dialog in the gate flow reads
     * it; the regular flow uses waitBean's park id instead.
     */
    private int parkId;

    private void initData() {
        mAction = getIntent().getAction();
        // Only the value "gate" is acted on. With any other "type" extra, neither loader runs and
        // the screen keeps its layout defaults.
        if (getIntent().hasExtra("type")) {
            if (getIntent().getStringExtra("type").equals("gate")) {
                typ = "gate";
                // Gate orders have no discount or already-paid figures, so those rows are hidden
                // and the plate row is shown in their place.
                llPriceDiscount.setVisibility(View.GONE);
                llAlreadyPay.setVisibility(View.GONE);
                llCarNum.setVisibility(View.VISIBLE);
                tvDiscount.setVisibility(View.GONE);
                loadGateOrderData(true);
            }
        } else {
            loadWaitPayDetail();
        }
    }

    private void loadGateOrderData(final boolean falg) {
        // The user id comes from shared preferences and defaults to 0 when none is stored.
        HttpUtil.getInstance().getGateOrderDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), orderNo,
                new Observer<GateOrderDetBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("第一次接口", "错误" + e.toString());
                    }

                    @Override
                    public void onNext(GateOrderDetBean bean) {
                        // A completeCode of 1 is treated as success here and in every other
                        // response handler in this class; anything else shows the server's
                        // reasonMessage.
                        if (bean.getCompleteCode() == 1) {
                            gateData1 = bean.getData();
                            Log.e("zzzzzzz", "zzzz" + String.valueOf(gateData1));
                            // inTime is in epoch milliseconds. It is shown formatted and also used
                            // below to seed the elapsed-seconds counter.
                            long inT = bean.getData().getInTime();
                            tvInTime.setText(DateUtil.longToDate(inT));

                            // "2" marks a gate order. The WeChat paths store orderType in shared
                            // preferences under CAR_NO_TYPE, and the Alipay paths pass it to the
                            // success page as "typexx".
                            orderType = "2";
                            long time1 = System.currentTimeMillis(); // 获取系统当前毫秒数
                            // Elapsed seconds since entry, cast to int. For example, an entry 10
                            // minutes ago gives (now - inTime) / 1000 = 600.
                            int time = (int) ((time1 - inT) / 1000); // 转换成秒单位
                            // Seeds the counter that timeHandler increments by one on each tick. A
                            // reload therefore restarts from the server's entry time rather than
                            // from the old value.
                            i=time;
                            Log.e("xxxxxxxxxxx", "time" + "  " + i);
                            parkId = bean.getData().getZhOrderBiz().getParkId();
                            // true starts the per-second live counter. false, used by the reload
                            // from loadGateOrderByRecord, shows one rounded stay time based on the
                            // current time instead.
                            if (falg) {
                                Log.e("zzzzzzz", "zzzz" + "  " +"11111 ");
                                // Schedules the first tick one second ahead. Each tick then
                                // re-posts itself, so the counter keeps running until onDestroy
                                // removes pending messages.
                                timeHandler.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                Log.e("zzzzzzz", "zzzz" + "  " +"222222");
                                long time2 = (System.currentTimeMillis() - bean.getData().getInTime()) / 1000;
                                // Stay time is rounded up to whole minutes. For example, time2 =
                                // 3725 is over 3600, so sub = 125; since 125 % 60 = 5 is not 0, it
                                // shows 1 hour and 125/60 + 1 = 3 minutes. Exactly 3600 falls into
                                // the else branch and shows 60 minutes, and 601 seconds shows 11
                                // minutes.
                                if (time2 > 3600) {
                                    long sub = time2 % (3600);
                                    if (sub % 60 != 0) {
                                        tvStayTime.setText(time2 / 3600 + "小时" + (sub / 60 + 1) + "分钟");
                                    } else {
                                        tvStayTime.setText(time2 / 3600 + "小时" + sub / 60 + "分钟");
                                    }
                                } else {
                                    if (time2 % 60 != 0) {
                                        tvStayTime.setText(time2 / 60 + 1 + "分钟");
                                    } else {
                                        tvStayTime.setText(time2 / 60 + "分钟");
                                    }
                                }
                            }
                            // Listeners are attached only after the detail loads, so taps on the
                            // coupon row or the rules link before that do nothing.
                            llCoupon.setOnClickListener(PayBookCarportActivity.this);
                            tvPriceCoupon.setOnClickListener(PayBookCarportActivity.this);
                            tv_rules.setOnClickListener(PayBookCarportActivity.this);
                            // A fresh shell is built on every successful load, so a reload drops
                            // any coupon list from an earlier load.
                            dataBean = new WaitPayDetBean.DataBean();
                            tvCarNum.setText(bean.getData().getCarNo());
                            // With no coupon list, the coupon text stops reacting to taps, so the
                            // picker cannot open.
                            if (bean.getData().getCoupons() == null) {
                                tvPriceCoupon.setOnClickListener(null);
                                tvPriceCoupon.setText("无可用优惠券");
                            } else {
                                List<GateOrderDetBean.DataBean.CouponsBean> coupons = bean.getData().getCoupons();
                                List<WaitPayDetBean.DataBean.CouponsBean> couponList = new ArrayList<>();
                                // Each gate coupon is copied field by field into the pending-order
                                // coupon type. This lets UserCouponActivity receive the same bean
                                // shape in both flows.
                                for (int j = 0; j < coupons.size(); j++) {
                                    WaitPayDetBean.DataBean.CouponsBean couponBean = new WaitPayDetBean.DataBean.CouponsBean();
                                    couponBean.setAvailable(coupons.get(j).getAvailable());
                                    couponBean.setCouponId(coupons.get(j).getCouponId());
                                    couponBean.setDateType(coupons.get(j).getDateType());
                                    couponBean.setEndTime(coupons.get(j).getEndTime());
                                    couponBean.setIssale(coupons.get(j).getIssale());
                                    couponBean.setLimitValue(coupons.get(j).getLimitValue());
                                    couponBean.setParkIds(coupons.get(j).getParkIds());
                                    couponBean.setParkNames(coupons.get(j).getParkNames());
                                    couponBean.setSortValue(coupons.get(j).getSortValue());
                                    couponBean.setStartTime(coupons.get(j).getStartTime());
                                    couponBean.setType(coupons.get(j).getType());
                                    couponBean.setValue(coupons.get(j).getValue());
                                    couponList.add(couponBean);
                                }
                                dataBean.setCoupons(couponList);
                            }
                            // The fee request is chained here because it needs the car number,
                            // park id, entry time and client type from this detail.
                            getGate(bean.getData());
                        } else {
                            // On failure, only a toast appears. No fee is fetched and the pay
                            // button stays unbound.
                            ToastUtil.showShort(PayBookCarportActivity.this, "" + bean.getReasonMessage());
                        }
                    }
                });
    }

    private void getGate(GateOrderDetBean.DataBean data) {
        // Posts the JSON body from getPayParams(data) and expects the total fee in cents back.
        HttpUtil.getInstance().getGateMoney(getPayParams(data), new Observer<GateMoney>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("第二次接口", "错误" + e.toString());
            }

            @Override
            public void onNext(GateMoney bean) {
                if (bean.getCompleteCode() == 1) {
                    // gateMoney supplies the park name to the feedback payload when waitBean is null.
                    gateMoney = bean.getData();
                    // The pay button is bound only once the fee is known, because the gate payment
                    // reads totalCost when tapped.
                    tvPay.setOnClickListener(PayBookCarportActivity.this);
                    tvParkName.setText(bean.getData().getParkName());
                    // totalCost is in cents. For example, 1250 is later displayed as ¥12.50元
                    // through the 0.01 scaling.
                    totalCost = bean.getData().getTotalCost();
                    // Applies the coupon the server preselected on gateData1 (assigned just before
                    // getGate was called) and writes the amount to pay.
                    setUseNewCouponNew(gateData1, bean.getData().getTotalCost());
                    WaitPayDetBean.DataBean.ParkBean parkBean = new WaitPayDetBean.DataBean.ParkBean();
                    parkBean.setName(bean.getData().getParkName());
                    dataBean.setPark(parkBean);
                    tvPriceOri.setText("¥" + (new DecimalFormat("0.00").format(bean.getData().getTotalCost() * 0.01) + "元"));
                } else {
                    // A fee failure shows the reason in a dialog whose confirm button closes the
                    // screen.
                    showNoticeThenFinishDialog(bean.getReasonMessage(), "确定");
                }
            }
        });
    }

    /**
     * Shows a notice whose confirm button finishes the activity and whose other button does
     * nothing.
     */
    public void showNoticeThenFinishDialog(String str, String leftStr) {
        MyDialog dialog = new MyDialog.Builder(this).createOrderTypeDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                finish();
            }

            @Override
            public void chooseNo() {
            }
        }, str, leftStr);
        // Touching outside the dialog does not dismiss it, so the user has to press a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private RequestBody getPayParams(GateOrderDetBean.DataBean data) {
        // All three JSON builders in this class send UTF-8 JSON request bodies.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        try {
            object.put("carNo", data.getCarNo());
            // The park id comes from getPark(), while the entry time comes from the biz record
            // rather than the top-level inTime.
            object.put("parkId", data.getPark().getId());
            object.put("inTime", data.getZhOrderBiz().getInTime());
            object.put("clientType", data.getClientType());

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return RequestBody.create(JSON, String.valueOf(object));
    }

    /**
     * 获取反锁时间
     */
    private void getUpLockTime() {
        // Called on every resume. The user id again defaults to 0 when none is stored.
        HttpUtil.getInstance().getUpLockTime(new Observer<UpLockTimeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("时间", "错误" + e.toString());
            }

            @Override
            public void onNext(UpLockTimeBean bean) {
                // A startdelivertime of 0 means there is no pending up-lock, so the panel stays
                // hidden. Any other value is an epoch-millisecond deadline for the countdown.
                if (bean.getData().getStartdelivertime() != 0) {
                    visibaleUpLockTime(bean.getData().getStartdelivertime());
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    /**
     * Gate fee in cents. It stays 0 until getGate succeeds, and the gate pay, coupon and no-coupon
     * amounts are all derived from it.
     */
    private int totalCost;

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.title_activity_pay_book_carport));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // Pull-to-refresh is disabled; the refreshing spinner only serves as a loading indicator
        // for the pending-order loaders.
        srlShow.setEnabled(false);
        // The 24-hour pattern is used by timeHandler to render stay times under one day.
        format = new SimpleDateFormat("HH:mm:ss"); //非24小时制时间用hh:mm:ss
        tvPriceOri = (TextView) findViewById(R.id.tv_price_ori);
        tvPricePay = (TextView) findViewById(R.id.tv_pay_price);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        llCarNum = (LinearLayout) findViewById(R.id.ll_car_num);
        tvCarNum = (TextView) findViewById(R.id.tv_car_num);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvInTime = (TextView) findViewById(R.id.tv_in_time);
        tvStayTime = (TextView) findViewById(R.id.tv_park_time);
        llPriceDiscount = (LinearLayout) findViewById(R.id.ll_price_discount);
        tvPriceDiscount = (TextView) findViewById(R.id.tv_price_discount);
        llCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tvPriceCoupon = (TextView) findViewById(R.id.tv_price_coupon);
        llAlreadyPay = (LinearLayout) findViewById(R.id.ll_already_pay);
        tvAlreadyPay = (TextView) findViewById(R.id.tv_already_pay);
        llOrder = (LinearLayout) findViewById(R.id.ll_order);
        vipCard = (TextView) findViewById(R.id.vip_card);
        tv_rules = (TextView) findViewById(R.id.tv_rules);
        ivFeedback = findViewById(R.id.iv_feedback);
        // Bound here and rebound after loading. onClick guards the case where the data dataBean()
        // needs is still missing.
        ivFeedback.setOnClickListener(this);
        // Created once and reused. nowUpLock and cancleUpLock recreate it only if it is null.
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        upLockRl = (RelativeLayout) findViewById(R.id.up_lock_rl);
        upLockTimeTv = (TextView) findViewById(R.id.uplock_time_tv);
        uplockNowBt = (Button) findViewById(R.id.uplock_now_bt);
        cancleBt = (Button) findViewById(R.id.uplock_cencle_bt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refetches the deadline and may build a new timer. onPause cancels the
        // previous one, so only one is normally running.
        getUpLockTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops countdown ticks while the screen is hidden; the next resume rebuilds the timer
        // from the server deadline.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * 显示反锁时间值
     */
    private void visibaleUpLockTime(long endTime) {
        upLockRl.setVisibility(View.VISIBLE);
        // The current time is built through DateUtil's timestamp conversions and subtracted from
        // the deadline. A deadline 5 minutes ahead gives about 300000 ms.
        long endT = DateUtil.convertTimeToLong(DateUtil.getTimeStamp());
        long time = endTime - endT;

        // CountDownTimer calls onFinish at once when the duration is zero or negative, so an
        // expired deadline hides the panel immediately.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the minute and second fields are rendered, so a remaining time of an hour
                // or more shows without its hours.
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                upLockTimeTv.setText(sdf.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                upLockRl.setVisibility(View.GONE);
            }
        }.start();
        // Both buttons are rebound on every call. Only the latest listener remains, so repeated
        // resumes do not stack actions.
        uplockNowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowUpLock();
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleUpLock();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting tick messages so the stay-time counter stops updating this
        // destroyed activity's views.
        timeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 请求立即反锁
     */
    private void nowUpLock() {
        if (loadingDialog == null)
            loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        // The loading dialog is not shown once the activity is finishing, to avoid showing a
        // window for a closing activity.
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
        HttpUtil.getInstance().nowUpLock(new Observer<NowUpLockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                e.toString();
                Toast.makeText(PayBookCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NowUpLockBean bean) {
                // Any server answer dismisses the loading dialog and hides the up-lock panel.
                loadingDialog.dismiss();
                upLockRl.setVisibility(View.GONE);
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    /**
     * 取消反锁
     */
    private void cancleUpLock() {
        if (loadingDialog == null)
            loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
        HttpUtil.getInstance().cancleUpLock(new Observer<NowUpLockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                e.toString();
                Toast.makeText(PayBookCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NowUpLockBean bean) {
                loadingDialog.dismiss();
                // On a failure code or missing data, the reason is shown and the panel stays
                // visible so the user can try again.
                if (bean.getCompleteCode() != 1 || bean.getData() == null) {
                    ToastUtil.showReason(PayBookCarportActivity.this, bean.getReasonMessage());
                    return;
                }
                upLockRl.setVisibility(View.GONE);
                // On success, the user moves to the leave screen keyed by the returned record
                // code. finish() keeps Back from returning to this unpaid view.
                Intent intent = new Intent(PayBookCarportActivity.this, ParkingOverLeaveActivity.class);
                intent.putExtra("orderNo", bean.getData().getRecordcode());
                startActivity(intent);
                finish();
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    private void loadWaitPayDetail() {
        // The spinner is cleared in both onError and onNext.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getWaitPayDet(new Observer<WaitPayDetBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Log.e("xxxxxx", "xxxxxxxxxxxxxx" + e.toString());
            }

            @Override
            public void onNext(WaitPayDetBean bean) {
                Log.e("xxxxxx", "xxxxxxxxxxxxxx" + "1111111111");
                srlShow.setRefreshing(false);
                if (bean.getCompleteCode() == 1) {
                    waitBean = bean.getData();

                    // An order marked isSendLocal is treated as a gate order. orderType and typ
                    // are set before loadGateOrderByRecord, because its callbacks and later taps
                    // branch on them.
                    if (waitBean.isSendLocal()) {
                        orderType = "2";
                        typ = "gate";
                        llPriceDiscount.setVisibility(View.GONE);
                        llAlreadyPay.setVisibility(View.GONE);
                        llCarNum.setVisibility(View.VISIBLE);
                        tvDiscount.setVisibility(View.GONE);
                        loadGateOrderByRecord();
                    } else {
                        // Stores "1" under CAR_NO_TYPE for this regular order; the WeChat paths
                        // overwrite it with orderType before paying.
                        ShareUtil.putType(ShareUtil.CAR_NO_TYPE, "1", PayBookCarportActivity.this);
                        orderType = "1";
                        llOrder.setVisibility(View.VISIBLE);
                        llCoupon.setOnClickListener(PayBookCarportActivity.this);
                        tvPriceCoupon.setOnClickListener(PayBookCarportActivity.this);
                        tv_rules.setOnClickListener(PayBookCarportActivity.this);
                        tvParkName.setText(waitBean.getPark().getName());
                        tvDiscount.setText(waitBean.getCarSpace().getName());
                        tvInTime.setText(DateUtil.longToDate(waitBean.getInTime()));
                        // The plate row is shown only when a plate exists. checkOrder reads that
                        // row's visibility to decide whether to send the shown plate.
                        if (!TextUtils.isEmpty(waitBean.getCarRecord().getCarNo())) {
                            llCarNum.setVisibility(View.VISIBLE);
                            tvCarNum.setText(waitBean.getCarRecord().getCarNo());
                        }

                        // Stay time here runs from entry to lock close, so it is fixed rather than
                        // live. It uses the same round-up rule as the gate reload, for example 125
                        // seconds shows 3 minutes.
                        long time2 = (waitBean.getCarRecord().getCarLockCloseTime() - waitBean.getInTime()) / 1000;
                        Log.e("xxxxxxxxxxx", "time" + "  " + time2);
                        if (time2 > 3600) {
                            long sub = time2 % (3600);
                            if (sub % 60 != 0) {
                                tvStayTime.setText(time2 / 3600 + "小时" + (sub / 60 + 1) + "分钟");
                            } else {
                                tvStayTime.setText(time2 / 3600 + "小时" + sub / 60 + "分钟");
                            }
                        } else {
                            if (time2 % 60 != 0) {
                                tvStayTime.setText(time2 / 60 + 1 + "分钟");
                            } else {
                                tvStayTime.setText(time2 / 60 + "分钟");
                            }
                        }
                        // receivableAmount is in cents. For example, 2000 shows as 20.00元.
                        tvPriceOri.setText(new DecimalFormat("0.00").format(waitBean.getOrderRecord().getReceivableAmount() * 0.01) + "元");
                        if (waitBean.getPaid() > 0) {
                            llAlreadyPay.setVisibility(View.VISIBLE);
                            tvAlreadyPay.setText(new DecimalFormat("0.00").format(waitBean.getPaid() * 0.01) + "元");
                        } else {
                            llAlreadyPay.setVisibility(View.GONE);
                        }
                        // The discount is used as-is, without the 0.01 scaling, and is displayed
                        // negated. A discount of 2, for example, shows as -2.00元.
                        if (waitBean.getDiscount() != 0) {
                            tvPriceDiscount.setText(new DecimalFormat("0.00").format(-waitBean.getDiscount()) + "元");
                            llPriceDiscount.setVisibility(View.VISIBLE);
                        } else {
                            llPriceDiscount.setVisibility(View.GONE);
                        }

                        // Needs waitBean, which is assigned just above. It fills in the coupon row
                        // and the amount to pay.
                        setUseNewCoupon();
                        // The rules link is hidden only for car spaces whose type is 2 and whose
                        // chargeType is 1.
                        if (waitBean.getCarSpace().getType() == 2 && waitBean.getCarSpace().getChargeType() == 1) {
                            tv_rules.setVisibility(View.GONE);
                        } else {
                            tv_rules.setVisibility(View.VISIBLE);
                        }
                        tvPay.setOnClickListener(PayBookCarportActivity.this);
                        ivFeedback.setOnClickListener(PayBookCarportActivity.this);
                    }
                } else {
                    // On a non-success code, an order that still needs payment keeps the layout
                    // visible with a toast. Otherwise the layout is hidden and a dialog about the
                    // free period closes the screen when confirmed.
                    if (bean.getData() != null && bean.getData().getNeedPay() > 0) {
                        llOrder.setVisibility(View.VISIBLE);
                        Toast.makeText(PayBookCarportActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        llOrder.setVisibility(View.INVISIBLE);
                        setOrderTypeDialog("免费时段内，未产生费用", "知道了");
                    }
                }
            }
        }, orderNo);
    }

    private void loadWaitPayBean() {
        // Refetches the pending order and replaces waitBean only on success. No view other than
        // the spinner is touched.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getWaitPayDet(new Observer<WaitPayDetBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Log.e("xxxxxx", "xxxxxxxxxxxxxx" + e.toString());
            }

            @Override
            public void onNext(WaitPayDetBean bean) {
                Log.e("xxxxxx", "22222222222222");
                srlShow.setRefreshing(false);
                if (bean.getCompleteCode() == 1) {
                    waitBean = bean.getData();
                }
            }
        }, orderNo);
    }

    private void loadGateOrderByRecord() {
        // Looks up the gate order by record code, park id and plate, sending an empty string when
        // the plate is null.
        HttpUtil.getInstance().getGateOrderDert(waitBean.getCarRecord().getRecordcode(), String.valueOf(waitBean.getPark().getId()), waitBean.getCarRecord().getCarNo() == null ? "" : waitBean.getCarRecord().getCarNo(),
                new Observer<DDbean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("第一次接口", "错误" + e.toString());
                    }

                    @Override
                    public void onNext(DDbean bean) {
                        if (bean.getCompleteCode() == 1) {
                            if (bean.getData() != null) {
                                // orderNo is replaced by the gate biz code, so the later gate
                                // payment and success-page extras use the gate order's number.
                                orderNo = bean.getData().getZhOrderBiz().getBizCode();
                                // false asks for a one-off rounded stay time instead of starting
                                // the live counter.
                                loadGateOrderData(false);
                            }else {
                                // No gate order: typ is cleared and the regular layout is built
                                // from waitBean as in loadWaitPayDetail. The difference is that type 2
                                // spaces never show the discount row.
                                typ="";
                                ShareUtil.putType(ShareUtil.CAR_NO_TYPE, "1", PayBookCarportActivity.this);
                                orderType = "1";
                                llOrder.setVisibility(View.VISIBLE);
                                llCoupon.setOnClickListener(PayBookCarportActivity.this);
                                tvPriceCoupon.setOnClickListener(PayBookCarportActivity.this);
                                tv_rules.setOnClickListener(PayBookCarportActivity.this);
                                tvParkName.setText(waitBean.getPark().getName());
                                tvDiscount.setText(waitBean.getCarSpace().getName());
                                tvInTime.setText(DateUtil.longToDate(waitBean.getInTime()));
                                if (!TextUtils.isEmpty(waitBean.getCarRecord().getCarNo())) {
                                    llCarNum.setVisibility(View.VISIBLE);
                                    tvCarNum.setText(waitBean.getCarRecord().getCarNo());
                                }

                                long time2 = (waitBean.getCarRecord().getCarLockCloseTime() - waitBean.getInTime()) / 1000;
                                if (time2 > 3600) {
                                    long sub = time2 % (3600);
                                    if (sub % 60 != 0) {
                                        tvStayTime.setText(time2 / 3600 + "小时" + (sub / 60 + 1) + "分钟");
                                    } else {
                                        tvStayTime.setText(time2 / 3600 + "小时" + sub / 60 + "分钟");
                                    }
                                } else {
                                    if (time2 % 60 != 0) {
                                        tvStayTime.setText(time2 / 60 + 1 + "分钟");
                                    } else {
                                        tvStayTime.setText(time2 / 60 + "分钟");
                                    }
                                }
                                tvPriceOri.setText(new DecimalFormat("0.00").format(waitBean.getOrderRecord().getReceivableAmount() * 0.01) + "元");
                                if (waitBean.getPaid() > 0) {
                                    llAlreadyPay.setVisibility(View.VISIBLE);
                                    tvAlreadyPay.setText(new DecimalFormat("0.00").format(waitBean.getPaid() * 0.01) + "元");
                                } else {
                                    llAlreadyPay.setVisibility(View.GONE);
                                }

                                // A type 2 space hides the discount row whatever the discount
                                // value.
                                if (waitBean.getCarSpace().getType() == 2) {
                                    llPriceDiscount.setVisibility(View.GONE);
                                } else {
                                    if (waitBean.getDiscount() != 0) {
                                        tvPriceDiscount.setText(new DecimalFormat("0.00").format(-waitBean.getDiscount()) + "元");
                                        llPriceDiscount.setVisibility(View.VISIBLE);
                                    } else {
                                        llPriceDiscount.setVisibility(View.GONE);
                                    }
                                }
                                setUseNewCoupon();
                                if (waitBean.getCarSpace().getType() == 2 && waitBean.getCarSpace().getChargeType() == 1) {
                                    tv_rules.setVisibility(View.GONE);
                                } else {
                                    tv_rules.setVisibility(View.VISIBLE);
                                }
                                tvPay.setOnClickListener(PayBookCarportActivity.this);
                                ivFeedback.setOnClickListener(PayBookCarportActivity.this);
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback:
                // dataBean() dereferences gateMoney and gateData1 when waitBean is null, so the
                // tap is ignored until they have loaded.
                if (waitBean == null && (gateMoney == null || gateData1 == null)) {
                    break;
                }
                Intent intent = new Intent(this, UsingHelpActivity.class);
                intent.putExtra("type", "save");
                // This calls the dataBean() method, which builds the feedback payload, not the
                // dataBean field.
                intent.putExtra("data", dataBean());
                startActivity(intent);
                break;
            case R.id.tv_price_coupon:
                Intent intent1 = new Intent(this, UserCouponActivity.class);
                // The gate flow passes the converted shell and the regular flow passes waitBean,
                // so the picker always gets a pending-order bean.
                if (typ.equals("gate")) {
                    intent1.putExtra("data", dataBean);
                } else {
                    intent1.putExtra("data", waitBean);
                }

                // Passes the current coupon id to the picker; the chosen coupon comes back in
                // onActivityResult under the "coupon" key.
                intent1.putExtra("couponId", couponDetailId);
                intent1.setAction("choose");
                startActivityForResult(intent1, REQUEST_CODE);
                break;
            case R.id.tv_pay:
                // The gate flow skips checkOrder. It builds the order from gateData1 and totalCost
                // with an empty record code and order type 1, then goes straight to payOrderNew.
                if (typ.equals("gate")) {
                    GateOrderBean.DataBean data = new GateOrderBean.DataBean();
                    GateOrderBean.DataBean.CarRecordBean carRecordBean = new GateOrderBean.DataBean.CarRecordBean();
                    GateOrderBean.DataBean.OrderRecordBean orderRecordBean = new GateOrderBean.DataBean.OrderRecordBean();
                    carRecordBean.setCarNo(gateData1.getCarNo());
                    carRecordBean.setUserId(ShareUtil.getInt(ShareUtil.USERID, 0, PayBookCarportActivity.this));
                    data.setInTime(gateData1.getInTime());
                    orderRecordBean.setOrderType(1);
                    carRecordBean.setParkId(gateData1.getPark().getId());
                    data.setTotalCost(String.valueOf(totalCost));
                    Log.e("wwwww", "" + gateData1.getCarNo());
                    Log.e("wwwww", "" + ShareUtil.getInt(ShareUtil.USERID, 0, PayBookCarportActivity.this));
                    Log.e("wwwww", "" + gateData1.getInTime());
                    Log.e("wwwww", "" + gateData1.getPark().getId());
                    Log.e("wwwww", "" + String.valueOf(totalCost));
                    carRecordBean.setRecordcode("");
                    data.setCarRecord(carRecordBean);
                    data.setOrderRecord(orderRecordBean);
                    payOrderNew(data);
                } else
                    checkOrder();
                break;
            case R.id.tv_rules:
                // The park id source follows the flow: parkId from the gate detail, or waitBean's
                // park otherwise.
                if (typ.equals("gate")) {
                    RulesMethod.setRulesDialog(this, "" + parkId, "", "");
                } else {
                    RulesMethod.setRulesDialog(this, "" + waitBean.getPark().getId(), "", "");
                }
                break;
        }
    }

    private void checkOrder() {

        // Plate choice by priority: a plate picked in the plate picker, then the shown plate if
        // its row is visible, otherwise an empty string.
        String no = "";
        if (TextUtils.isEmpty(carNum)) {
            if (llCarNum.getVisibility() == View.VISIBLE) {
                no = tvCarNum.getText().toString().trim();
            } else {
                no = "";
            }
        } else {
            no = carNum;
        }
        HttpUtil.getInstance().getGateOrder(orderNo, no, new Observer<GateOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxxxxxxxxxx", "错误" + e.toString());
            }

            @Override
            public void onNext(GateOrderBean gateOrderBean) {
                if (gateOrderBean.getCompleteCode() == 1) {

                    // An isSendLocal order pays through payOrderNew only when both synResult and
                    // hasGotLocalDate are true. If synced without local data, a device-offline
                    // toast appears. If not synced, a dialog offers to cancel or to correct the
                    // plate.
                    if (gateOrderBean.getData().isSendLocal()) {


                        if (gateOrderBean.getData().isSynResult()) {

                            if (gateOrderBean.getData().isHasGotLocalDate()) {


                                payOrderNew(gateOrderBean.getData());
                            } else {

                                ToastUtil.showShort(PayBookCarportActivity.this, "设备离线,请出口支付");

                            }


                        } else {
                            Log.e("xxxxxxxxxxxx", "弹窗");

                            new MyDialog.Builder(PayBookCarportActivity.this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                                        @Override
                                        public void chooseYes() {
                                            // Confirming the plate is correct cancels the online
                                            // order, sending record code, park expense and entry
                                            // time, and tells the user to settle at the exit.
                                            cancelOrder(gateOrderBean.getData().getCarRecord().getRecordcode(), String.valueOf(gateOrderBean.getData().getCarRecord().getParkExpense()), String.valueOf(gateOrderBean.getData().getInTime()));


                                        }

                                        @Override
                                        public void chooseNo() {

                                            Intent intent = new Intent(PayBookCarportActivity.this, UserCarInfoActivity.class);
                                            intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                                            // Opens the plate picker with request code 12.
                                            // onActivityResult stores the result in carNum, which
                                            // the next checkOrder uses.
                                            startActivityForResult(intent, 12);

                                        }
                                    }, "提示", "该车辆找不到入场记录,请确认 \n车牌号是否正确", "正确,去出口支付", "错误,修改车牌")
                                    .show();

                        }


                    } else {
                        // The amount to pay is parsed from the label after removing "元", since
                        // some paths append it. For example, "12.50" gives 12.5 and opens the
                        // payment chooser, while "0.00元" gives 0.0 and calls aliPay directly. A
                        // response with any other completeCode does nothing.
                        if (Double.valueOf(tvPricePay.getText().toString().replace("元", "").trim()) > 0) {
                            payOrder();
                        } else {
                            aliPay();
                        }
                    }
                }
            }

        });

    }

    private void cancelOrder(String orderNo, String estimateCost, String inTime) {


        // Errors are ignored. Only a success response shows the settle-at-exit toast.
        HttpUtil.getInstance().cancelGateOrder(getParams(orderNo, estimateCost, inTime), new Observer<CancelGateBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CancelGateBean bean) {
                if (bean.getCompleteCode() == 1) {
                    ToastUtil.showShort(PayBookCarportActivity.this, "请去出口结算");
                }
            }
        });


    }

    private RequestBody getParams(String orderNo, String estimateCost, String inTime) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        try {
            // All three values are sent as strings: the record code as bizCode, the park expense
            // as receivable, and the entry time.
            object.put("bizCode", orderNo);
            object.put("receivable", estimateCost);
            object.put("inTime", inTime);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return RequestBody.create(JSON, String.valueOf(object));
    }

    /**
     * type is "1" when called from the Alipay paths and "2" from the WeChat path.
     */
    private RequestBody getPayParams(GateOrderBean.DataBean data, String type) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        try {
            object.put("carNo", data.getCarRecord().getCarNo());
            object.put("carUserId", data.getCarRecord().getUserId());
            // A couponDetailId of 0 is sent as an empty string instead of 0.
            object.put("couponId", couponDetailId == 0 ? "" : couponDetailId);
            Log.e("xxxx", "xxxx" + couponDetailId);
            object.put("inTime", data.getInTime());
            object.put("orderType", data.getOrderRecord().getOrderType());
            object.put("parkId", data.getCarRecord().getParkId());
            object.put("payType", type);
            object.put("productClientType", "3");
            // totalCost is the cents value set as a string from the totalCost field (gate tap) or
            // from the gate order response (checkOrder).
            object.put("totalCost", data.getTotalCost());


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return RequestBody.create(JSON, String.valueOf(object));
    }

    /**
     * 支付
     */
    private void payOrder() {

        // Both real options show the loading dialog before their request, and the request's
        // callbacks dismiss it. The third option only shows a toast.
        new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                loadingDialog.show();
                aliPay();
            }

            @Override
            public void chooseWechatPay() {
                loadingDialog.show();
                weChatPay();
            }

            @Override
            public void chooseHuachingPay() {
                Toast.makeText(PayBookCarportActivity.this, "后续开通", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    private void payOrderNew(GateOrderBean.DataBean data) {


        // Same parsing of the pay label as in checkOrder. A positive amount offers the chooser,
        // and zero goes straight to aliPayFk without showing the loading dialog.
        if (Double.valueOf(tvPricePay.getText().toString().replace("元", "").trim()) > 0) {
            new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
                @Override
                public void chooseAlipay() {
                    loadingDialog.show();
                    aliPayNew(data);
                }

                @Override
                public void chooseWechatPay() {
                    loadingDialog.show();
                    weChatPayNew(data);
                }

                @Override
                public void chooseHuachingPay() {
                    Toast.makeText(PayBookCarportActivity.this, "后续开通", Toast.LENGTH_SHORT).show();
                }
            }).show();
        } else {
            aliPayFk(data);
        }
    }

    private void weChatPayNew(GateOrderBean.DataBean data1) {
        HttpUtil.getInstance().weichatPayGate(getPayParams(data1, "2"), new Observer<WeChatPayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Log.e("xxxxxxxxxxxx", "xxx" + e.toString());
                Toast.makeText(PayBookCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(WeChatPayOrderBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    // A null reasonCode means a normal payment: the order type is saved and the
                    // WeChat client is launched with payInfo. Code "1" means already settled and
                    // goes to the success page. Codes -1, -2 and -3 show the reason. Any other
                    // code launches WeChat like the null case.
                    if (bean.getReasonCode() == null) {
                        ShareUtil.putType(ShareUtil.CAR_NO_TYPE, orderType, PayBookCarportActivity.this);
                        Log.i("CAR_NO_TYPE", orderType);

                        PayUtil.weChatOrderPay(bean.getData().getPayInfo(), getApplicationContext(), bean.getData().getOrderNo());
                    } else {
                        if (bean.getReasonCode().equals("1")) {
                            Intent intent0 = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class);
                            intent0.putExtra("on", orderNo);
                            intent0.putExtra("type", "gate");
                            // The success page gets the gate detail and fee in cents, along with
                            // orderNo and the "gate" type.
                            intent0.putExtra("data", gateData1);
                            intent0.putExtra("money", totalCost);
                            startActivity(intent0);
                            Intent intent = new Intent();
                            // Sends the "refresh" broadcast before finishing.
                            intent.setAction("refresh");
                            sendBroadcast(intent);
                            finish();
                        } else if (bean.getReasonCode().equals("-1") || bean.getReasonCode().equals("-2") || bean.getReasonCode().equals("-3")) {
                            ToastUtil.showShort(PayBookCarportActivity.this, bean.getReasonMessage());
                        } else {
                            ShareUtil.putType(ShareUtil.CAR_NO_TYPE, orderType, PayBookCarportActivity.this);
                            PayUtil.weChatOrderPay(bean.getData().getPayInfo(), getApplicationContext(), bean.getData().getOrderNo());
                        }
                    }
                } else {
                    Toast.makeText(PayBookCarportActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void aliPayNew(GateOrderBean.DataBean data) {

        HttpUtil.getInstance().aliPayGate(getPayParams(data, "1"), new Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Log.e("xxxxxxxx", "xxxxxx" + e.toString());
            }

            @Override
            public void onNext(final AliPayOrderBean resultBean) {
                loadingDialog.dismiss();
                if (resultBean.getCompleteCode() == 1) {
                    // Same reasonCode branching as weChatPayNew. Only the SDK success callback
                    // moves on to the success page, here keyed by the Alipay order number with
                    // orderType as "typexx".
                    if (resultBean.getReasonCode() == null) {
                        PayUtil.getInstance().aliPay(resultBean.getData().getPayInfo(),
                                PayBookCarportActivity.this, new PayUtil.AliPayListener() {
                                    @Override
                                    public void onPaySuccess(String code, String message) {
                                        Toast.makeText(PayBookCarportActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class);
                                        intent.putExtra("on", resultBean.getData().getOrderNo());
                                        intent.putExtra("typexx", orderType);
                                        intent.putExtra("uptype", "auto");

                                        startActivity(intent);
                                        Intent intent1 = new Intent();
                                        intent1.setAction("refresh");
                                        sendBroadcast(intent1);
                                        finish();
                                    }

                                    @Override
                                    public void onPayFailure(String code, String message) {
                                        // Failure and waiting results only show toasts and keep
                                        // the user on this screen to retry.
                                        Toast.makeText(PayBookCarportActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPayWaiting(String code, String message) {

                                        Toast.makeText(PayBookCarportActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        if (resultBean.getReasonCode().equals("1")) {
                            Intent intent = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class);
                            intent.putExtra("on", orderNo);
                            intent.putExtra("type", "gate");
                            intent.putExtra("data", gateData1);
                            intent.putExtra("money", totalCost);
                            startActivity(intent);
                            Intent intent1 = new Intent();
                            intent1.setAction("refresh");
                            sendBroadcast(intent1);
                            finish();
                        } else if (resultBean.getReasonCode().equals("-1") || resultBean.getReasonCode().equals("-2") || resultBean.getReasonCode().equals("-3")) {
                            ToastUtil.showShort(PayBookCarportActivity.this, resultBean.getReasonMessage());
                        } else {
                            PayUtil.getInstance().aliPay(resultBean.getData().getPayInfo(),
                                    PayBookCarportActivity.this, new PayUtil.AliPayListener() {
                                        @Override
                                        public void onPaySuccess(String code, String message) {
                                            Toast.makeText(PayBookCarportActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class);
                                            intent.putExtra("on", resultBean.getData().getOrderNo());
                                            intent.putExtra("typexx", orderType);
                                            intent.putExtra("uptype", "auto");

                                            startActivity(intent);
                                            Intent intent1 = new Intent();
                                            intent1.setAction("refresh");
                                            sendBroadcast(intent1);
                                            finish();
                                        }

                                        @Override
                                        public void onPayFailure(String code, String message) {
                                            Toast.makeText(PayBookCarportActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onPayWaiting(String code, String message) {

                                            Toast.makeText(PayBookCarportActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }

                } else {
                    Toast.makeText(PayBookCarportActivity.this, resultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void aliPayFk(GateOrderBean.DataBean data) {

        // Settles a zero-amount gate order through the Alipay endpoint with type "1". No payment
        // SDK is launched.
        HttpUtil.getInstance().aliPayGateFk(getPayParams(data, "1"), new Observer<AliFkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Log.e("xxxxxxxx", "xxxxxx" + e.toString());
            }

            @Override
            public void onNext(AliFkBean resultBean) {
                loadingDialog.dismiss();
                // Only a success response is handled: it goes to the gate success page, broadcasts
                // "refresh" and finishes. Any other completeCode leaves the screen as it is.
                if (resultBean.getCompleteCode() == 1) {
                    Intent intent = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class);
                    intent.putExtra("on", orderNo);
                    intent.putExtra("type", "gate");
                    Log.e("eeeee", "xxxx" + gateData1);
                    intent.putExtra("data", gateData1);
                    intent.putExtra("money", totalCost);
                    startActivity(intent);
                    Intent intent1 = new Intent();
                    intent1.setAction("refresh");
                    sendBroadcast(intent1);
                    finish();
                }


            }


        });
    }


    /**
     * 支付宝支付请求
     */
    private void aliPay() {
        // Regular-order Alipay request. Its fixed arguments differ from weChatPay, which passes
        // "2" and "21" where this passes "1" and "22".
        HttpUtil.getInstance().aliPay(new Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(PayBookCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AliPayOrderBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() != 1) {
                    Toast.makeText(PayBookCarportActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent paid = new Intent(PayBookCarportActivity.this, PaySuccessActivity.class).putExtra("on", bean.getData().getOrderNo())
                        .putExtra("typexx", orderType).putExtra("uptype", "auto");
                // Nothing left to pay (the zero-amount path): the order is settled already.
                if (TextUtils.isEmpty(bean.getData().getPayInfo())) {
                    startActivity(paid);
                    finish();
                    return;
                }
                // payInfo is handed to the Alipay SDK, and the prebuilt success intent is started
                // only from the success callback.
                PayUtil.getInstance().aliPay(bean.getData().getPayInfo(), PayBookCarportActivity.this, new PayUtil.AliPayListener() {
                    @Override
                    public void onPaySuccess(String code, String message) {
                        startActivity(paid);
                        finish();
                    }

                    @Override
                    public void onPayFailure(String code, String message) {
                        Toast.makeText(PayBookCarportActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPayWaiting(String code, String message) {
                        Toast.makeText(PayBookCarportActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, orderNo, "1", "1", "22", couponDetailId);
    }

    /**
     * 微信支付请求
     */
    private void weChatPay() {
        // Regular-order WeChat request keyed by orderNo with the current coupon id.
        HttpUtil.getInstance().weCatPay(new Observer<WeChatPayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(PayBookCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(WeChatPayOrderBean bean) {
                loadingDialog.dismiss();

                if (bean.getCompleteCode() == 1) {
                    // When the server reports nothing to pay, the user goes straight to the
                    // success page, "refresh" is broadcast and the screen finishes without opening
                    // WeChat.
                    if (!bean.getData().isNeedPay()) {
                        startActivity(new Intent(PayBookCarportActivity.this, PaySuccessActivity.class)
                                .putExtra("on", bean.getData().getOrderNo()));
                        Intent intent = new Intent();
                        intent.setAction("refresh");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ShareUtil.putType(ShareUtil.CAR_NO_TYPE, orderType, PayBookCarportActivity.this);
                        Log.i("CAR_NO_TYPE", orderType);
                        PayUtil.weChatOrderPay(bean.getData().getPayInfo(), getApplicationContext(), bean.getData().getOrderNo());
                    }
                } else {
                    Toast.makeText(PayBookCarportActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, orderNo, "2", "1", "21", couponDetailId);
    }

    /**
     * "1" for a regular order and "2" for a gate order. It stays null until a loader succeeds.
     */
    private String orderType;
    /**
     * Starts empty rather than null, so the equals checks in onClick and onActivityResult never
     * fail on it.
     */
    private String typ = "";

    @SuppressLint("SetTextI18n")
    private void setUseNewCouponNew(GateOrderDetBean.DataBean data,int totalCost){
        // No detail or no preselected coupon: coupon id 0, picker disabled, and the full fee shown
        // in yuan, for example 1500 shows as 15.00.
        if (data==null||data.getCoupon() == null) {
            couponDetailId = 0;
            tvPriceCoupon.setOnClickListener(null);
            tvPriceCoupon.setText("无可用优惠券");
            tvPricePay.setText("" + new DecimalFormat("0.00").format(totalCost * 0.01));
        } else {
            couponDetailId = data.getCoupon().getCouponId();
            // Type 1 covers the whole fee, so the amount to pay is fixed at zero; the label shows
            // the coupon value.
            if (data.getCoupon().getType() == 1) {
                tvPriceCoupon.setText(new DecimalFormat("0.0").format(data.getCoupon().getValue()) + "元");
                tvPricePay.setText("0.00元");
            } else if (data.getCoupon().getType() == 0) {
                if (data.getCoupon().getValue() > 0) {
                    tvPriceCoupon.setText(new DecimalFormat("0.0").format(-data.getCoupon().getValue()) + "元");
                    // Type 0 subtracts a value in yuan. For example, totalCost 1500 with value 5
                    // gives 15 - 5 = 10.00. A result of zero or less shows 0.00元.
                    double payMoney = ((totalCost * 0.01) - data.getCoupon().getValue());
                    Log.e("xxxxxx", "payMoney" + payMoney);
                    if (payMoney > 0) {
                        tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
                    } else {
                        tvPricePay.setText("0.00元");
                    }
                } else {
                    tvPriceCoupon.setOnClickListener(null);
                    tvPriceCoupon.setText("无可用优惠券");
                    tvPricePay.setText("" + new DecimalFormat("0.00").format(totalCost * 0.01));
                }
            } else if (data.getCoupon().getType() == 2) {
                if (data.getCoupon().getValue() > 0) {
                    // Type 2 is a rate: the label multiplies the value by 10, and the amount is
                    // base times (1 - value). For example, value 0.2 shows 2.0折 and 15 yuan
                    // becomes 12.00.
                    tvPriceCoupon.setText((data.getCoupon().getValue() * 10) + "折");
                    double payMoney = ((totalCost * 0.01) * (1 - data.getCoupon().getValue()));
                    if (payMoney > 0) {
                        tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
                    } else {
                        tvPricePay.setText("0.00元");
                    }
                } else {
                    tvPriceCoupon.setOnClickListener(null);
                    tvPriceCoupon.setText("无可用优惠券");
                    tvPricePay.setText("" + new DecimalFormat("0.00").format(totalCost * 0.01));
                }

            }
        }

    }

    @SuppressLint("SetTextI18n")
    private void setUseNewCoupon() {
        // The coupon row is shown only when the order still needs payment.
        if (waitBean.getNeedPay() > 0) {
            llCoupon.setVisibility(View.VISIBLE);
        } else {
            llCoupon.setVisibility(View.GONE);
        }
        if (waitBean.getIsCoupon() == 1) {
            couponDetailId = waitBean.getCoupon().getCouponId();
            if (waitBean.getCoupon().getType() == 1) {
                // Type 1 shows the whole base, receivable in yuan plus discount, negated, and sets
                // the amount to pay to zero.
                tvPriceCoupon.setText(new DecimalFormat("0.0").format(-(waitBean.getOrderRecord().getReceivableAmount() * 0.01
                        + waitBean.getDiscount())) + "元");
                tvPricePay.setText("0.00元");
            } else if (waitBean.getCoupon().getType() == 0) {
                if (waitBean.getCoupon().getValue() > 0) {
                    tvPriceCoupon.setText(new DecimalFormat("0.0").format(-waitBean.getCoupon().getValue()) + "元");
                    // The base is receivable times 0.01 plus the discount. For example, receivable
                    // 2000 with discount 0 and a type 0 coupon of 3 gives 20 - 3 = 17.00.
                    double payMoney = (waitBean.getOrderRecord().getReceivableAmount() * 0.01
                            + waitBean.getDiscount()) - waitBean.getCoupon().getValue();
                    if (payMoney > 0) {
                        tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
                    } else {
                        tvPricePay.setText("0.00元");
                    }
                } else {
                    tvPriceCoupon.setOnClickListener(null);
                    tvPriceCoupon.setText("无可用优惠券");
                    tvPricePay.setText("" + new DecimalFormat("0.00").format(waitBean.getOrderRecord().getReceivableAmount() * 0.01
                            + waitBean.getDiscount()));
                }
            } else if (waitBean.getCoupon().getType() == 2) {
                if (waitBean.getCoupon().getValue() > 0) {
                    tvPriceCoupon.setText((waitBean.getCoupon().getValue() * 10) + "折");
                    double payMoney = (waitBean.getOrderRecord().getReceivableAmount() * 0.01
                            + waitBean.getDiscount()) * (1 - waitBean.getCoupon().getValue());
                    if (payMoney > 0) {
                        tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
                    } else {
                        tvPricePay.setText("0.00元");
                    }
                } else {
                    tvPriceCoupon.setOnClickListener(null);
                    tvPriceCoupon.setText("无可用优惠券");
                    tvPricePay.setText("" + new DecimalFormat("0.00").format(waitBean.getOrderRecord().getReceivableAmount() * 0.01
                            + waitBean.getDiscount()));
                }

            }
        } else {
            // Without a server-chosen coupon, the amount to pay is the full base and the picker is
            // disabled.
            couponDetailId = 0;
            tvPriceCoupon.setOnClickListener(null);
            tvPriceCoupon.setText("无可用优惠券");
            tvPricePay.setText("" + new DecimalFormat("0.00").format(waitBean.getOrderRecord().getReceivableAmount() * 0.01
                    + waitBean.getDiscount()));
        }
    }

    @SuppressLint("SetTextI18n")
    public void setNewPayMoney( CardVoucherBean.DataBean coupon) {

        // Applies a coupon picked in the regular flow using the same formulas as setUseNewCoupon.
        // Unlike it, there is no check that the value is positive.
        couponDetailId = coupon.getCouponId();
        if (coupon.getType() == 1) {
            tvPriceCoupon.setText(new DecimalFormat("0.0").format(-(waitBean.getOrderRecord().getReceivableAmount() * 0.01
                    + waitBean.getDiscount())) + "元");
            tvPricePay.setText("0.00元");
        } else if (coupon.getType() == 0) {
            tvPriceCoupon.setText(new DecimalFormat("0.0").format(-coupon.getValue()) + "元");
            double payMoney = (waitBean.getOrderRecord().getReceivableAmount() * 0.01
                    + waitBean.getDiscount()) - coupon.getValue();
            if (payMoney > 0) {
                tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
            } else {
                tvPricePay.setText("0.00元");
            }

        } else if (coupon.getType() == 2) {
            tvPriceCoupon.setText((coupon.getValue() * 10) + ("折"));
            double payMoney = (waitBean.getOrderRecord().getReceivableAmount() * 0.01
                    + waitBean.getDiscount()) * (1 - coupon.getValue());
            if (payMoney > 0) {
                tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
            } else {
                tvPricePay.setText("0.00元");
            }

        }
    }

    @SuppressLint("SetTextI18n")
    public void setMoney(CardVoucherBean.DataBean coupon) {


        // Applies a coupon picked in the gate flow with totalCost in cents as the base. For
        // example, a type 0 coupon of 5 on 1500 cents gives 10.00.
        couponDetailId = coupon.getCouponId();
        if (coupon.getType() == 1) {
            tvPriceCoupon.setText(new DecimalFormat("0.0").format(-(totalCost * 0.01)) + "元");
            tvPricePay.setText("0.00元");
        } else if (coupon.getType() == 0) {
            tvPriceCoupon.setText(new DecimalFormat("0.0").format(-coupon.getValue()) + "元");
            double payMoney = (totalCost * 0.01) - coupon.getValue();
            if (payMoney > 0) {
                tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
            } else {
                tvPricePay.setText("0.00元");
            }

        } else if (coupon.getType() == 2) {
            tvPriceCoupon.setText((coupon.getValue() * 10) + ("折"));
            double payMoney = (totalCost * 0.01) * (1 - coupon.getValue());
            if (payMoney > 0) {
                tvPricePay.setText("" + new DecimalFormat("0.00").format(payMoney));
            } else {
                tvPricePay.setText("0.00元");
            }

        }
    }

    /**
     * Like showNoticeThenFinishDialog, except touching outside is left at the dialog's default
     * behaviour.
     */
    public void setOrderTypeDialog(String str, String leftStr) {
        MyDialog dialog = new MyDialog.Builder(this).createOrderTypeDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                finish();
            }

            @Override
            public void chooseNo() {
            }
        }, str, leftStr);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the coupon picker. 100 carries the chosen coupon under "coupon". RESULT_OK
        // means no coupon: couponDetailId goes back to 0 and the amount to the full base.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 100) {
                // Result 100 carries the chosen coupon; a missing bundle or a null coupon leaves
                // the amounts unchanged.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CardVoucherBean.DataBean coupon = (CardVoucherBean.DataBean) bundle.getSerializable("coupon");
                    if (coupon != null) {
                        // typ decides which base the coupon is applied to: the gate fee or the
                        // pending-order base.
                        if (typ.equals("gate")) {
                            setMoney(coupon);
                        } else {
                            setNewPayMoney(coupon);
                        }

                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                tvPriceCoupon.setText("不使用优惠券");
                // For example, with typ "gate" and totalCost 1500 this shows 15.00. Otherwise it
                // shows receivable in yuan plus the discount.
                tvPricePay.setText("" + new DecimalFormat("0.00").format(typ.equals("gate") ? totalCost * 0.01 : waitBean.getOrderRecord().getReceivableAmount() * 0.01 + waitBean.getDiscount()));
                couponDetailId = 0;
            }

        } else if (requestCode == 12) {
            // A plate-picker result with no data is ignored. A null result_no also leaves
            // checkOrder falling back to the shown plate, because it uses TextUtils.isEmpty.
            if (data != null) {
                isJump = true;

                carNum = data.getStringExtra("result_no");
            }
        }
    }

/**
 * Elapsed stay seconds. Set by loadGateOrderData and incremented once per tick by timeHandler.
 */
private int i =0;
    /**
     * The handler is created during activity construction on the main thread, so ticks run there
     * and can update tvStayTime directly.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            i++;

            // Beyond a day, the hours are built by hand instead of with the HH pattern, because HH
            // would wrap back to 00 after 24 hours. For example, i = 90061 gives hour 25, minute
            // 1, second 1, shown as 25:01:01.
            if (i > 86400) {
                Log.e("xxxxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxx");
                long hour = i / 3600;

                long minute = ((i - hour * 3600)) / 60;

                long second = ((i - hour * 3600) - minute * 60) / 1;
                String hourStr = hour < 10 ? "0" + hour : hour + "";
                String minuteStr = minute < 10 ? "0" + minute : minute + "";
                String secondStr = second < 10 ? "0" + second : second + "";
                String time = "";
                if (hour > 0) {
                    time = hourStr + ":" + minuteStr + ":" + secondStr;
                } else {
                    time = minuteStr + ":" + secondStr;
                }
                Log.e("xxxxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxx" + time);
                tvStayTime.setText(time);
                // Each tick re-posts itself one second later; onDestroy is the only place that
                // stops the chain.
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            } else {

                // 不足一天时按HH:mm:ss显示停留时长
                time = format.format(new Date((i + 57600) * 1000L));
                tvStayTime.setText(time);
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Last formatted stay string, written only by timeHandler.
     */
    private String time;

    /**
     * Feedback payload. waitBean stays null only in the flow opened with type "gate", and then
     * gateMoney, gateData1 and totalCost must already have loaded. Otherwise the fee is
     * receivableAmount times 0.01 and the time is the lock open time.
     */
    private ParkRecordBean.DataBean dataBean() {
        ParkRecordBean.DataBean bean = new ParkRecordBean.DataBean();
        // Every feedback entry built here has type 2 and status 2, whichever flow produced the
        // data.
        bean.setType(2);
        bean.setStatus(2);

        if (waitBean == null) {
            // In the gate flow the park name also fills the space-number field, and the fee stays
            // in cents.
            bean.setSpaceNo(gateMoney.getParkName());
            bean.setDateTime(gateData1.getInTime());
            bean.setParkName(gateMoney.getParkName());
            bean.setFee(totalCost);
            bean.setBizcode(gateData1.getZhOrderBiz().getBizCode());
        } else {
            bean.setSpaceNo(waitBean.getCarSpace().getName());
            bean.setDateTime(waitBean.getCarRecord().getCarLockOpenTime());
            bean.setParkName(waitBean.getPark().getName());
            bean.setFee(waitBean.getOrderRecord().getReceivableAmount() * 0.01);
            bean.setBizcode(waitBean.getCarRecord().getRecordcode());
        }
        return bean;
    }
}
