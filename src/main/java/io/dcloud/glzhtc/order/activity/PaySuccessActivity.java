/*
 * Shows the result of a parking payment and, on request, a countdown before the parking lock
 * rises. onCreate takes the receipt from one of two sources: a gate order passed in the intent, or
 * an order detail fetched from the server by order number. An up-lock time request, started when
 * the intent carries an uptype extra, feeds visibaleUpLockTime, which runs the countdown and wires
 * the raise-now and cancel buttons to nowUpLock and cancleUpLock. The toolbar, the finish text and
 * the back key each return to NewMainActivity.
 */
package io.dcloud.glzhtc.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.base.entity.NowUpLockBean;
import io.dcloud.glzhtc.base.entity.UpLockTimeBean;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the order number that the server lookup in onCreate sends.
     */
    public static final String ORDER_NO = "on";
    public static final String ORDER_TYPE = "typexx";
    private TextView payParking;
    private GateOrderDetBean.DataBean gateData;
    private TextView payParking_Num;
    private TextView payParkingTime;
    private TextView tvFinish;
    private TextView payParkingMoney;
    private LinearLayout cardLiner;
    private TextView upLockTimeTv;
    private RelativeLayout upLockRl;
    private Button uplockNowBt;
    /**
     * Set by visibaleUpLockTime and cancelled in onPause.
     */
    private CountDownTimer countDownTimer;
    private Button cancleBt;
    /**
     * loadingDialogs serves only the raise-now request; loadingDialog is shared by the
     * order-detail load and cancleUpLock.
     */
    private MyDialog loadingDialogs;
    private LinearLayout carLinear;
    private TextView tvCarNum;
    private LinearLayout llCarNum;
    private TextView tvTittle;
    private MyDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);

        TextView topTittle = findViewById(R.id.title_left_tv);
        topTittle.setText(getString(R.string.title_activity_pay_success));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, NewMainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing NewMainActivity to the front and
                // closes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        payParking = (TextView) findViewById(R.id.pay_parking);
        payParking_Num = (TextView) findViewById(R.id.pay_parking_num);
        payParkingTime = (TextView) findViewById(R.id.pay_parking_time);
        payParkingMoney = (TextView) findViewById(R.id.pay_parking_money);
        tvTittle = findViewById(R.id.tv_cartittle);
        final Intent intent = getIntent();
        final String on = intent.getStringExtra(ORDER_NO);

        carLinear = findViewById(R.id.car_linear);
        tvCarNum = findViewById(R.id.tv_car_num);
        cardLiner = findViewById(R.id.linear);
        // uptype is checked separately from type, so either receipt path can request the up-lock
        // countdown.
        if (intent.hasExtra("uptype")) {
            getUpLockTime();
        }
        // Gate path: all receipt data comes from the data and money extras, no request is made,
        // and the card section is hidden.
        if (intent.hasExtra("type")) {
            gateData = (GateOrderDetBean.DataBean) intent.getSerializableExtra("data");
            int money = intent.getIntExtra("money", 0);
            Log.e("xxx", "databean  " + gateData);
            payParking.setText(gateData.getPark().getName());
            cardLiner.setVisibility(View.GONE);
            tvCarNum.setText(gateData.getCarNo());
            // Seconds elapsed since gateData's in time, measured against System.currentTimeMillis.
            long needTime = (System.currentTimeMillis() - gateData.getInTime()) / 1000;
            // Durations over an hour show hours plus minutes, and any leftover seconds round up to
            // the next minute: 3725 s gives 1 hour and mod 125, and since 125 % 60 = 5 the minutes
            // are 125 / 60 + 1 = 3, shown as 1小时3分钟. Exactly 3600 s takes the else branch and
            // shows 60分钟.
            if (needTime > 60 * 60) {
                long mod = needTime % 3600;
                if (mod % 60 != 0) {
                    payParkingTime.setText(needTime / 3600 + "小时" + (mod / 60 + 1) + "分钟");
                } else {
                    payParkingTime.setText(needTime / 3600 + "小时" + mod / 60 + "分钟");
                }
            } else {
                // Under an hour the same rounding applies: 125 s shows 3分钟, 120 s shows 2分钟 and 0
                // s shows 0分钟.
                if (needTime % 60 != 0) {
                    payParkingTime.setText(needTime / 60 + 1 + "分钟");
                } else {
                    payParkingTime.setText(needTime / 60 + "分钟");
                }
            }
            // Integer division by 100 drops the remainder, so 1550 shows as 15元.
            payParkingMoney.setText(String.valueOf(money / 100) + "元");
        }
        else {
            // Server path: a loading dialog covers the order-detail request, and each callback
            // dismisses it before it touches the views.
            loadingDialog = new MyDialog.Builder(PaySuccessActivity.this).createLoadingDialog();
            loadingDialog.show();
            HttpUtil.getInstance().getWaitPayDet(new Observer<WaitPayDetBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    Toast.makeText(PaySuccessActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(WaitPayDetBean bean) {
                    loadingDialog.dismiss();
                    // Only completeCode 1 fills the receipt; any other code shows the server's
                    // reason text and leaves the fields as they are in the layout.
                    if (bean.getCompleteCode() == 1) {
                        payParking.setText(bean.getData().getPark().getName());
                        // isSendLocal decides the second row: false shows the carport number and
                        // true shows the licence plate.
                        if (!bean.getData().isSendLocal()) {
                            tvTittle.setText("车位号");
                            payParking_Num.setText(bean.getData().getCarSpace().getName());
                        } else {
                            tvTittle.setText("车牌号");
                            payParking_Num.setText(bean.getData().getCarRecord().getCarNo());
                        }
                        // The car-number row is hidden when the record has no plate.
                        carLinear.setVisibility(bean.getData().getCarRecord().getCarNo() == null ? View.GONE : View.VISIBLE);
                        tvCarNum.setText(bean.getData().getCarRecord().getCarNo());

                        // Parking time is the lock close time minus the lock open time, formatted
                        // by DateUtil.
                        String time = DateUtil.converLongTimeToStr(bean.getData().getCarRecord().getCarLockCloseTime() - bean.getData().getCarRecord().getCarLockOpenTime());
                        payParkingTime.setText(time);
                        // Two fixed decimals, so a need-pay of 3.5 shows 3.50元.
                        DecimalFormat df = new DecimalFormat("0.00");
                        payParkingMoney.setText(df.format(bean.getData().getNeedPay()) + "元");
                    } else {
                        Toast.makeText(PaySuccessActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }, on);
            // The up-lock panel and its buttons are bound only on this server-lookup path;
            // visibaleUpLockTime uses them once the uptype request returns.
            upLockRl = findViewById(R.id.up_lock_rl);
            upLockTimeTv = findViewById(R.id.uplock_time_tv);
            uplockNowBt = findViewById(R.id.uplock_now_bt);
            cancleBt = findViewById(R.id.uplock_cencle_bt);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for the up-lock start time of the stored user id, or 0 if none is saved, and
     * starts the countdown only when the reply has data; errors produce no visible message.
     */
    private void getUpLockTime() {
        HttpUtil.getInstance().getUpLockTime(new Observer<UpLockTimeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.toString();
            }

            @Override
            public void onNext(UpLockTimeBean upLockTimeBean) {
                if (upLockTimeBean.getData() != null) {
                    visibaleUpLockTime(upLockTimeBean.getData().getStartdelivertime());
                }

            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    private void visibaleUpLockTime(long upLockTime) {
        upLockRl.setVisibility(View.VISIBLE);
        // diff is used as the timer's total milliseconds, so upLockTime must be in the same unit
        // as the result of DateUtil.convertTimeToLong.
        long diff = upLockTime - DateUtil.convertTimeToLong(DateUtil.getTimeStamp());
        Log.e("倒计时", "时间" + DateUtil.getTimeStamp());
        countDownTimer = new CountDownTimer(diff, 1000) {
            //参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // Only minutes and seconds are formatted, so 125000 ms shows 02:05.
                String str = new SimpleDateFormat("mm:ss").format(new Date(millisUntilFinished));//转换一下格式
                upLockTimeTv.setText(str);
            }

            @Override
            public void onFinish() {
                upLockRl.setVisibility(View.GONE);
            }
        }.start();

        // The listeners are attached here, so the raise-now and cancel buttons react only after an
        // up-lock time has arrived.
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

    /**
     * Asks for confirmation in a yes/no dialog before asking the server to raise the lock now; the
     * loading dialog is created once and reused on later confirmations.
     */
    private void nowUpLock() {
        new MyDialog.Builder(PaySuccessActivity.this).createYesorNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                if (loadingDialogs == null) {
                    loadingDialogs = new MyDialog.Builder(PaySuccessActivity.this).createLoadingDialog();
                }
                loadingDialogs.show();
                HttpUtil.getInstance().nowUpLock(new Observer<NowUpLockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialogs.dismiss();
                        e.toString();
                        Toast.makeText(PaySuccessActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NowUpLockBean nowUpLockBean) {
                        // The panel is hidden on any reply, whatever its completeCode.
                        loadingDialogs.dismiss();
                        upLockRl.setVisibility(View.GONE);
                    }

                }, ShareUtil.getInt(ShareUtil.USERID, 0, PaySuccessActivity.this));
            }

            @Override
            public void chooseNo() {

            }
        }, "手动升锁提示", "", "立即升锁", "取消").show();
    }

    /**
     * Cancels the pending up-lock for the stored user; on success it opens
     * ParkingOverLeaveActivity with the returned record code as orderNo and closes this screen.
     * The loading dialog is not shown when the activity is already finishing.
     */
    private void cancleUpLock() {
        if (loadingDialog == null) {
            loadingDialog = new MyDialog.Builder(PaySuccessActivity.this).createLoadingDialog();
        }
        if (!isFinishing()) {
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
                Toast.makeText(PaySuccessActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NowUpLockBean nowUpLockBean) {
                loadingDialog.dismiss();
                // A completeCode other than 1, or a missing data block, shows the server's reason
                // and leaves the panel and this screen as they are.
                if (nowUpLockBean.getCompleteCode() != 1 || nowUpLockBean.getData() == null) {
                    ToastUtil.showReason(PaySuccessActivity.this, nowUpLockBean.getReasonMessage());
                    return;
                }
                upLockRl.setVisibility(View.GONE);
                Intent intent = new Intent(PaySuccessActivity.this, ParkingOverLeaveActivity.class);
                intent.putExtra("orderNo", nowUpLockBean.getData().getRecordcode());
                startActivity(intent);
                // Finishing removes this receipt from the back stack, so back from the leave
                // screen does not return here.
                PaySuccessActivity.this.finish();
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops while the activity is paused; nothing in onResume starts it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only tvFinish registers this listener, so this handles the finish text.
        Intent intent = new Intent(PaySuccessActivity.this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(PaySuccessActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
