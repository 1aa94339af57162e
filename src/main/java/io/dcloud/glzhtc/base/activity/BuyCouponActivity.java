/*
 * Shows a coupon package ready for purchase, runs a countdown to the payment deadline, and starts
 * payment through Alipay or WeChat. onCreate binds the views and then calls initData, which reads
 * the intent extras and the cached location and queries the server for a pending order. If the
 * server returns an order, setinfo fills the page and starts the countdown; otherwise setCopyinfo
 * fills it from the intent's detail bean. In both cases the field data ends up holding the bean
 * passed to BuyCouponSucessActivity. The pay dialog leads to go2payAli or go2payWeichArt; the
 * WeChat result comes back through sucess and failed.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponAliBean;
import io.dcloud.glzhtc.base.entity.CouponDetBean;
import io.dcloud.glzhtc.base.entity.CouponOrderBean;
import io.dcloud.glzhtc.base.entity.CouponWechaBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import java.text.NumberFormat;

import rx.Observer;

public class BuyCouponActivity extends BaseActivity implements View.OnClickListener,
        WXPayEntryActivity.weiChatResult {

    private TextView vaild, buyNow, limit, tittle, actionTitle, now_prise, old_prise;
    private RelativeLayout downTime;
    private String activeId;
    /**
     * Sent with the order query in loadCardDerData and assigned only after a payment order is
     * created, so it is still null on that first query.
     */
    private String orderNo;
    private TextView tvBack, money, tv_time_m, tv_time_s;
    private CouponDetBean.DataBean mData;
    /**
     * Bean handed to the success page by both payment paths; null until loadCardDerData's response
     * assigns it.
     */
    private CouponOrderBean.DataBean data;
    /**
     * Seconds left until the payment deadline; runnable lowers it by one on each tick.
     */
    private long time;
    private Float lat;
    private Float lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coupon);
        initView();
        // initView must come first because loadCardDerData's response writes into the views it
        // binds.
        initData();
    }

    private void getOrder() {
    }

    private void initData() {
        activeId = getIntent().getStringExtra("id");
        mData = (CouponDetBean.DataBean) getIntent().getSerializableExtra("data");
        // The location falls back to 0 when nothing is cached, and both values go to the order
        // query as strings.
        lat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, BuyCouponActivity.this);
        lon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, BuyCouponActivity.this);
        loadCardDerData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.user_type);
        actionTitle.setText("待支付");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buyNow = findViewById(R.id.buy_now);
        buyNow.setOnClickListener(this);
        // Registers this activity to receive WeChat pay results, which arrive in sucess and failed
        // at the bottom of the class.
        WXPayEntryActivity.setResultListen(this);
        tittle = findViewById(R.id.tittle);
        old_prise = findViewById(R.id.old_prise);
        now_prise = findViewById(R.id.now_prise);
        vaild = findViewById(R.id.vaild);
        limit = findViewById(R.id.limit);
        downTime = findViewById(R.id.part_0);
        tvBack = findViewById(R.id.tv_back);
        money = findViewById(R.id.money);
        tv_time_m = findViewById(R.id.tv_time_m);
        tv_time_s = findViewById(R.id.tv_time_s);
    }

    /**
     * Splits a count of seconds into hour, minute and second values joined by the full-width colon
     * "：", with no zero padding. For example, 3725 gives 62 minutes and 5 seconds, then 62 minutes
     * becomes 1 hour and 2 minutes, so the result is "1：2：5". runnable splits on the same
     * character. l.intValue() keeps only the low 32 bits of the long.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue() ;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour + "：" + minute + "：" + second);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so runnable cannot update views or call finish after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void loadCardDerData() {
        HttpUtil.getInstance().getCouponOrder(new Observer<CouponOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(BuyCouponActivity.this, "加载失败");
            }

            @Override
            public void onNext(CouponOrderBean bean) {
                // Only completeCode 1 is handled; for any other code the page stays unfilled and
                // data stays null.
                if (bean.getCompleteCode() == 1) {
                    if (bean.getData() != null) {
                        data = bean.getData();
                        setinfo(bean.getData());
                    } else {
                        setCopyinfo(mData);
                        // The detail bean is turned into a CouponOrderBean.DataBean by a Gson
                        // round trip, so fields with matching JSON names carry over. This gives
                        // the success page the same type in either branch.
                        data = new Gson().fromJson(new Gson().toJson(mData), CouponOrderBean.DataBean.class);
                    }
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), String.valueOf(lon), String.valueOf(lat), orderNo, "3");
    }

    /**
     * Fills the page for a new purchase from the intent's detail bean. The title is "购买", the
     * countdown block is hidden, and no tick is posted, so time is computed but never shown.
     */
    private void setCopyinfo(CouponDetBean.DataBean bean) {
        actionTitle.setText("购买");
        downTime.setVisibility(View.GONE);
        tittle.setText(bean.getName());
        // Amounts are in cents and are formatted with the default-locale NumberFormat, so 1990
        // shows as "19.9". The value in now_prise is struck through.
        old_prise.setText(NumberFormat.getInstance().format(bean.getSpikeMoney() / 100.0) + "");
        now_prise.setText(NumberFormat.getInstance().format(bean.getValue() / 100.0) + "");
        now_prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A validity of 0 days means the coupon never expires, and a permission count of 0 means
        // there is no purchase limit.
        vaild.setText(bean.getValidityDays() == 0 ? "永久有效" : "有限期:  " + bean.getValidityDays() + "天");
        limit.setText(bean.getPermissions() == 0 ? "不限购" : "限购: " + bean.getPermissions() + "张");
        tvBack.setText(bean.getListCoupon().size() + "张");
        // Cents to yuan by plain division, e.g. 500 shows "5.0元".
        money.setText(bean.getSpikeMoney() / 100.0 + "元");
        time = (bean.getPayEndTime() - System.currentTimeMillis()) / 1000;
    }

    /**
     * Fills the page for a pending order and shows the countdown block; the fields and formats are
     * the same as in setCopyinfo.
     */
    private void setinfo(CouponOrderBean.DataBean bean) {
        actionTitle.setText("待支付");
        downTime.setVisibility(View.VISIBLE);
        tittle.setText(bean.getName());
        old_prise.setText(NumberFormat.getInstance().format(bean.getSpikeMoney() / 100.0) + "");
        now_prise.setText(NumberFormat.getInstance().format(bean.getValue() / 100.0) + "");
        now_prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vaild.setText(bean.getValidityDays() == 0 ? "永久有效" : "有限期:  " + bean.getValidityDays() + "天");
        limit.setText(bean.getPermissions() == 0 ? "不限购" : "限购: " + bean.getPermissions() + "张");
        tvBack.setText(bean.getListCoupon().size() + "张");
        money.setText(bean.getSpikeMoney() / 100.0 + "元");
        // If the deadline is 90000 ms ahead this gives 90 seconds. A deadline already in the past
        // gives a negative value, which the first tick clamps to 0 before closing the page.
        time = (bean.getPayEndTime() - System.currentTimeMillis()) / 1000;
        // The first tick runs one second later, and each tick posts the next one itself.
        handler.postDelayed(runnable, 1000);

    }

    Handler handler = new Handler();
    // 每秒刷新支付倒计时（分、秒），归零时关闭页面
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The clamp also keeps a negative starting value from ever being displayed.
            time = Math.max(time - 1, 0);
            String ss = formatLongToTimeStr(time);
            String[] sss = ss.split("：");
            // Only parts 1 (minutes) and 2 (seconds) are shown, and any hours are dropped, so 3725
            // seconds displays as 02 and 05. Values below 10 get a leading zero.
            for (int i = 0; i < sss.length; i++) {
                if (i == 1) {
                    if (Integer.valueOf(sss[1]) > 9) {
                        tv_time_m.setText(sss[1] + "");
                    } else {
                        tv_time_m.setText("0" + sss[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(sss[2]) > 9) {
                        tv_time_s.setText(sss[2] + "");
                    } else {
                        tv_time_s.setText("0" + sss[2]);
                    }
                }
            }
            if (time == 0) {
                finish();
            }
            // Rescheduling stops once time reaches 0, so the page closes exactly once.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buy_now:
                payOrder();
                break;
        }
    }

    /**
     * Alipay and WeChat both show loadingDialog before sending their request, and each request's
     * callbacks dismiss it. The third choice only shows a toast.
     */
    private void payOrder() {
        new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                loadingDialog.show();
                go2payAli();
            }

            @Override
            public void chooseWechatPay() {
                loadingDialog.show();

                go2payWeichArt();
            }

            @Override
            public void chooseHuachingPay() {

                Toast.makeText(BuyCouponActivity.this, "后续开通", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }


    private void go2payWeichArt() {

        // Creates a WeChat pay order for activeId using the user id (default 0) and the fixed
        // arguments "11" and "1".
        HttpUtil.getInstance().getCouponWechatOrder(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, BuyCouponActivity.this)), String.valueOf(activeId), "11", "1", new Observer<CouponWechaBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("啥哦","失败原因"+e.toString());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort(BuyCouponActivity.this, "下单失败");
            }

            @Override
            public void onNext(CouponWechaBean couponWechaBean) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (couponWechaBean.getCompleteCode() == 1) {
                    // orderNo is kept for later queries, and payInfo is handed to PayUtil. The
                    // outcome arrives later through sucess or failed.
                    orderNo = couponWechaBean.getData().getOrderNo();
                    PayUtil.weChatCardPayCoupon(couponWechaBean.getData().getPayInfo(), BuyCouponActivity.this.getApplicationContext(), couponWechaBean.getData().getOrderNo());
                } else {
                    // A completeCode other than 1 shows the server's reason message and starts no
                    // payment.
                    ToastUtil.showShort(BuyCouponActivity.this, couponWechaBean.getReasonMessage());
                }
            }
        });
    }

    private void go2payAli() {

        // Alipay counterpart of go2payWeichArt, using the fixed arguments "12" and "2".
        HttpUtil.getInstance().getCouponAiliOrder(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, BuyCouponActivity.this)), String.valueOf(activeId), "12", "2", new Observer<CouponAliBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort(BuyCouponActivity.this, "下单失败");
            }

            @Override
            public void onNext(CouponAliBean couponAliBean) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (couponAliBean.getCompleteCode() == 1) {
                    orderNo = couponAliBean.getData().getOrderNo();
                    // Only a success result opens the success page. Failure and waiting only show
                    // a toast and leave the user on this page to try again.
                    PayUtil.getInstance().aliPay(couponAliBean.getData().getPayInfo(), BuyCouponActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String resultCode, String resultStatus) {
                            Intent intent = new Intent(BuyCouponActivity.this, BuyCouponSucessActivity.class);
                            // data comes from loadCardDerData: the pending order, or the detail
                            // from the intent.
                            intent.putExtra("data", data);
                            startActivity(intent);
                        }

                        @Override
                        public void onPayFailure(String resultCode, String resultStatus) {
                            Toast.makeText(BuyCouponActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayWaiting(String resultCode, String resultStatus) {
                            Toast.makeText(BuyCouponActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    ToastUtil.showShort(BuyCouponActivity.this, couponAliBean.getReasonMessage());
                }
            }
        });

    }

    @Override
    public void sucess() {
        Intent intent = new Intent(BuyCouponActivity.this, BuyCouponSucessActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void failed() {
        Toast.makeText(BuyCouponActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
    }
}
