/*
 * Shows a running parking session for one order and lets the driver end it by raising the parking
 * lock. loadNewData fetches the session by order number, fills in the park, space and entry time,
 * and starts a one-second handler tick that counts elapsed seconds in the field i. For spaces
 * flagged sendLocal it first asks loadGateOrderData for the gate entry time; if that fails, it
 * sets isSecond and reloads with the car-lock time instead. The raise-lock button leads through
 * confirmation dialogs to upLock, whose server reply either opens the payment or success screen or
 * switches to a Bluetooth path. On that path onBle connects, calls upLock again with blu set, and
 * ends with getOrder once the lock write succeeds.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.LimitUseActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarCodeBean;
import io.dcloud.glzhtc.carportmarket.entity.DDbean;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.carportmarket.entity.LeaveUpCarlockBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingOrderNewBean;
import io.dcloud.glzhtc.charging.RulesMethod;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.order.activity.PaySuccessActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.FastBleUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.ChargeRuleLayout;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import rx.Observer;

/**
 * Acts as its own click listener; the feedback, rules and raise-lock views get this listener only
 * inside a successful load, so dataBean is already set whenever onClick runs.
 */
public class ParkingOverLeaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes carCode; initView reads it.
     */
    public static final String CAR_CODE = "cc";
    private TextView tvParkName;
    private TextView tvDiscount;
    private TextView tvInTime;
    private TextView tvParkingTime;
    private AppCompatImageView ivUpCarlock;

    private SwipeRefreshLayout srlShow;
    private ChargeRuleLayout crl;
    private TextView tvPersonalCharging;

    private TextView tvPersonalTime;
    private LinearLayout llPersonalTime;
    private LinearLayout llPersonalCharge;

    private View v1;
    private View v2;
    private TextView tv_rules;
    //导航栏的意见反馈
    private AppCompatImageView ivFeedback;
    private MyDialog loadingDialog;
    private ParkingOrderNewBean data;
    /**
     * Elapsed parking seconds. It is seeded from an entry time on each load and raised by one on
     * every handler tick, and onClick compares it against 15 and 180 to decide whether the
     * early-leave warning comes first.
     */
    private int i = 0;
    private String time;
    private int PARK_CAR_TYPE_1 = 1;
    private int PARK_CAR_TYPE_2 = 2;
    private int PARK_CAR_TYPE_3 = 3;
    //异常情况判断标识
    private boolean isAbnormal = false;
    /**
     * Each message advances i by one and posts the next message a second later, so the display
     * runs as a self-rescheduling loop until i passes one day.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            i++;
            // 86400 is the number of seconds in a day; past it the loop stops posting, and the
            // text stays fixed.
            if (i > 86400) {
                tvParkingTime.setText("停车时长大于一天");
            } else {
                // i is treated as seconds from the epoch and formatted in UTC. HH:mm:ss shows
                // only the time of day, which is why counting stops after one day.
                time = format.format(new Date(i * 1000L));
                tvParkingTime.setText(time);
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Built and set to UTC in initView before loadNewData is called, so it exists before the first
     * tick.
     */
    private SimpleDateFormat format;
    private CarCodeBean.DataBean dataBean;
    private String orderNo;
    /**
     * Only written to the log in getOrder.
     */
    private int parkCarType = 1;
    private String carCode;
    /**
     * Passed on as order_type or typexx to the payment and success screens.
     */
    private String orderType = "1";
    /**
     * Comes from the intent when present and is replaced by the slave id from a 2001 reply in
     * upLock; getOrder sends it to getOrderNum.
     */
    private String deviceId;
    /**
     * 0 for a plain server raise, 1 once the Bluetooth callback has reported; upLock sends it to
     * the server, and onBle's callback checks it to tell a retry from a failure.
     */
    private int blu;
    private String carNo = "";
    //是否请求了二阶段订单接口
    private boolean isSecond = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_over_leave);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the one-time early-leave warning and allows the gate query again on the next
        // load.
        isAbnormal = true;
        isSecond = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getString(R.string.title_activity_parking_over_leave));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //取出订单号
        Intent intent = getIntent();
        // Order number used by getCarCode to fetch the session.
        orderNo = getIntent().getStringExtra("orderNo");
        if (getIntent().hasExtra("isBlack")) {
            //有黑名单提示
            showToast();
        }
        carCode = intent.getStringExtra(CAR_CODE);
        //车位锁上次连接的设备
        if (intent.hasExtra("deviceId")) {
            deviceId = getIntent().getStringExtra("deviceId");
        }
        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeColors(getResources().getColor(R.color.swipe_color));
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewData();
            }
        });
        tvParkName = findViewById(R.id.tv_park_name);
        tvDiscount = findViewById(R.id.tv_discount);
        tvInTime = findViewById(R.id.tv_in_time);
        tvParkingTime = findViewById(R.id.tv_parking_time);
        ivUpCarlock = findViewById(R.id.iv_up_carlock_leave);
        crl = findViewById(R.id.crl);
        tvPersonalCharging = findViewById(R.id.tv_personal_charging);
        tvPersonalTime = findViewById(R.id.tv_personal_time);
        llPersonalTime = findViewById(R.id.ll_personal_time);
        llPersonalCharge = findViewById(R.id.ll_personal_charge);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        tv_rules = findViewById(R.id.tv_rules);
        ivFeedback = findViewById(R.id.iv_feedback);
        // Together with UTC, a Date built from i seconds formats as a plain duration; for example,
        // i = 3661 gives 01:01:01. A local zone would shift the hours.
        format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Called last because the response handlers write to the views and listeners bound above.
        loadNewData();
    }

    private void showToast() {
        //显示点击事件弹窗
        MyDialog myDialog = new MyDialog.Builder(ParkingOverLeaveActivity.this).createLeaveViolationDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
            }

            @Override
            public void chooseNo() {
                startActivity(new Intent(ParkingOverLeaveActivity.this, LimitUseActivity.class));
            }
        });
        myDialog.show();
    }

    private void loadNewData() {
        //加载是跳转进来重新加载状态或者手动刷新状态
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getCarCode(orderNo, new Observer<CarCodeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setEnabled(false);
                ToastUtil.showShort(ParkingOverLeaveActivity.this, e.getMessage());
            }

            @Override
            public void onNext(CarCodeBean carCodeBean) {
                srlShow.setEnabled(false);
                if (carCodeBean.getCompleteCode() == 1) {
                    dataBean = carCodeBean.getData();
                    //初始化反馈入口
                    ivFeedback.setOnClickListener(ParkingOverLeaveActivity.this);
                    tvParkName.setText(dataBean.getPark().getName());
                    tvDiscount.setText(dataBean.getCarSpace().getName());
                    Log.e("xxxxxxxxxxxx", "isSecond" + isSecond);
                    //针对二阶段接口逻辑
                    // 先判断是否二阶段，如果是则使用二阶段时间，如果不是则跳过后再判断是否请求了二阶段接口再判断是否使用一阶段的时间
                    if (carCodeBean.getData().getParkType().getSendLocal() == 1 && !isSecond) {
                        // Depends on dataBean having been assigned above, since the gate request
                        // reads its record code, park id and plate.
                        loadGateOrderData();
                    } else {
                        tvInTime.setText(DateUtil.longToDate(dataBean.getCarRecord().getCarLockOpenTime()));
                        // Whole seconds since the lock opened. For example, opened 125000 ms ago
                        // gives j = 125, shown as 125秒 until the first tick a second later shows
                        // 00:02:06.
                        int j = (int) ((System.currentTimeMillis() - dataBean.getCarRecord().getCarLockOpenTime()) / 1000);
                        tvParkingTime.setText(j + "秒");
                        i = j;
                        timeHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    ivUpCarlock.setOnClickListener(ParkingOverLeaveActivity.this);
                    //收费规则按钮
                    tv_rules.setOnClickListener(ParkingOverLeaveActivity.this);
                    // carNo is kept from the record.
                    carNo = dataBean.getCarRecord().getCarNo();
                    //判断是不是个人车位
                    if (dataBean.getCarSpace().getType() == 2) {
                        tv_rules.setVisibility(View.GONE);
                        llPersonalCharge.setVisibility(View.VISIBLE);
                        llPersonalTime.setVisibility(View.GONE);
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.GONE);
                        // Price and day unit are joined with no separator.
                        tvPersonalCharging.setText(dataBean.getPersonalCarSpace().getPrice() + dataBean.getPersonalCarSpace().getDayUnit());
                        tvPersonalTime.setText(dataBean.getPersonalCarSpace().getParkTime());
                    }
                } else {
                    ToastUtil.showShort(ParkingOverLeaveActivity.this, carCodeBean.getReasonMessage());
                }
            }
        });
    }

    //二阶段网关车位：取网关订单的入场时间，失败时改用一阶段的时间
    private void loadGateOrderData() {
        // Identifies the gate order by the record code, park id and plate of the loaded session.
        HttpUtil.getInstance().getGateOrderDert(dataBean.getCarRecord().getRecordcode(),
                String.valueOf(dataBean.getPark().getId()), dataBean.getCarRecord().getCarNo(), new Observer<DDbean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("第一次接口", "错误" + e.toString());
                        // Setting isSecond before reloading makes the next loadNewData take its
                        // car-lock branch, so a failed gate request triggers only one extra load.
                        isSecond = true;
                        loadNewData();
                    }

                    @Override
                    public void onNext(DDbean eb) {
                        if (eb.getCompleteCode() == 1) {
                            if (eb.getData() != null) {
                                long time = eb.getData().getZhOrderBiz().getInTime();
                                // No seconds text is written on this branch; tvParkingTime stays
                                // as it was until the first tick a second later.
                                tvInTime.setText(DateUtil.longToDate(time));
                                int j = (int) ((System.currentTimeMillis() - time) / 1000);
                                i = j;
                                timeHandler.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                tvInTime.setText(DateUtil.longToDate(dataBean.getCarRecord().getCarLockOpenTime()));
                                int j = (int) ((System.currentTimeMillis() - dataBean.getCarRecord().getCarLockOpenTime()) / 1000);
                                tvParkingTime.setText(j + "秒");
                                i = j;
                                timeHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                        } else {
                            // A non-success code is handled like a transport error: one reload
                            // with the car-lock time.
                            isSecond = true;
                            loadNewData();
                        }
                    }
                }
        );

    }

    /**
     * 自动升锁弹窗
     */
    public void setAutoUp() {
        // Used when the park is deferred. Unlike the plain confirmation path, blu is not reset to
        // 0 here, so upLock sends whatever value blu holds.
        MyDialog myDialog = new MyDialog.Builder(ParkingOverLeaveActivity.this).
                createTextLeaveDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        /**
                         * 升锁
                         */
                        upLock();
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "点击“驶离升锁”后将会<font color='#faa738'>自动升锁</font>，请您尽快驶离车位，避免再次产生费用", "确定", "取消");
        myDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback:
                //点击跳转到帮助中心
                Intent intent = new Intent(ParkingOverLeaveActivity.this, UsingHelpActivity.class);
                intent.putExtra("data", dataBean());
                startActivity(intent);
                break;
            case R.id.tv_rules:
                RulesMethod.setRulesDialog(this, dataBean.getPark().getId() + "",
                        dataBean.getCarSpace().getCode(), dataBean.getCarRecord().getCarSpaceId() + "");
                break;
            case R.id.iv_up_carlock_leave:
                Log.e("升锁时间", "时间    i" + i);
                //点击驶离升锁按钮
                if(i > 15 && i < 180 && isAbnormal){
                    showAbnormalDiamal();
                }else{
                    // Deferred parks get the auto-raise notice; the others get the yes/no
                    // confirmation.
                    if (dataBean.getPark().getIsDeferred() == 1) {
                        setAutoUp();
                    } else {
                        MyDialog myDialog = new MyDialog.Builder(ParkingOverLeaveActivity.this).
                                createYesorNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                                    @Override
                                    public void chooseYes() {
                                        /**
                                         * 升锁
                                         */
                                        blu = 0;
                                        upLock();
                                    }

                                    @Override
                                    public void chooseNo() {

                                    }
                                }, "驶离升锁提示", "点击确认后车位锁将升起，请确认车辆已驶离车位", "立即升锁", "取消");
                        myDialog.show();
                    }
                }
                break;
        }
    }

    private void showAbnormalDiamal() {
        // Cleared before the dialog opens, so dismissing it with either choice still counts as the
        // one warning.
        isAbnormal = false;
        MyDialog myDialog = new MyDialog.Builder(ParkingOverLeaveActivity.this).
                createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        // Acknowledging the notice opens the same raise confirmation as the normal
                        // path.
                        MyDialog myDialog2 = new MyDialog.Builder(ParkingOverLeaveActivity.this).
                                createYesorNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                                    @Override
                                    public void chooseYes() {
                                        /**
                                         * 升锁
                                         */
                                        blu = 0;
                                        upLock();
                                    }

                                    @Override
                                    public void chooseNo() {

                                    }
                                }, "驶离升锁提示", "点击确认后车位锁将升起，请确认车辆已驶离车位", "立即升锁", "取消");
                        myDialog2.show();
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "重要提示", "点击“驶离升锁”后，将会自动升锁，请您尽快驶离车位。恶意占用车位，将有可能影响您的下次停车", "知道了");
        myDialog.show();
    }

    private void upLock() {
        // The loading dialog is created once and reused, since onBle can call upLock again for the
        // same screen; it is not shown when the activity is already finishing.
        if (loadingDialog == null) {
            loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
        //驶离升锁
        HttpUtil.getInstance().upLock(new Observer<LeaveUpCarlockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any open Bluetooth link is closed on a failed request.
                loadingDialog.dismiss();
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                Toast.makeText(ParkingOverLeaveActivity.this, R.string.lock, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LeaveUpCarlockBean ems) {
                loadingDialog.dismiss();
                if (ems.getCompleteCode() == 1) {
                    // Gate-synchronised parks always go to the payment screen, whatever needPay
                    // says.
                    if (dataBean.getParkType().getSendLocal() == 1) {
                        Intent intent;
                        //需要缴费
                        intent = new Intent(ParkingOverLeaveActivity.this, PayBookCarportActivity.class);
                        intent.putExtra("orderNo", ems.getData().getOrderNo());
                        intent.setAction("orderRecord");
                        intent.putExtra("order_type", orderType).putExtra("uptype", "auto");
                        startActivity(intent);
                        finish();
                    } else {
                        // Other parks go to payment only when the server says payment is needed;
                        // otherwise they go straight to the success screen.
                        if (ems.getData().isNeedPay()) {
                            Intent intent;
                            //需要缴费
                            intent = new Intent(ParkingOverLeaveActivity.this, PayBookCarportActivity.class);
                            intent.putExtra("orderNo", ems.getData().getOrderNo());
                            intent.setAction("orderRecord");
                            intent.putExtra("order_type", orderType).putExtra("uptype", "auto");
                            startActivity(intent);
                            finish();
                        } else if (!ems.getData().isNeedPay()) {
                            //直接跳过支付成功
                            startActivity(new Intent(ParkingOverLeaveActivity.this, PaySuccessActivity.class).
                                    putExtra("typexx", orderType).putExtra("uptype", "auto").putExtra("on", ems.getData().getOrderNo()));
                            ShareUtil.putType(ShareUtil.CAR_NO_TYPE, "1", ParkingOverLeaveActivity.this);
                            finish();
                        }

                    }
                    // Both flags are written only after a completeCode 1 reply, whichever screen
                    // was opened.
                    ShareUtil.putBoolean(ShareUtil.IS_DOWNLOAD, false, ParkingOverLeaveActivity.this);
                    ShareUtil.putBoolean(ShareUtil.IS_RESET, true, ParkingOverLeaveActivity.this);
                } else if ("2001".equals(ems.getReasonCode()) && ems.getReasonCode() != null) {
                    // 2001 asks for the Bluetooth path: the slave id becomes deviceId for
                    // getOrder, and the returned MAC is handed to onBle.
                    deviceId = ems.getData().getSlaveid();
                    onBle(ems.getData().getMac());
                } else if ("2002".equals(ems.getReasonCode()) && ems.getReasonCode() != null) {
                    // Without an earlier Bluetooth connection there is no link to write to, so
                    // only the message is shown.
                    if (bleUtil != null) {
                        // 2002 makes the app send the close command over the open Bluetooth link.
                        bleUtil.writeData("close");
                    } else {
                        Toast.makeText(ParkingOverLeaveActivity.this, ems.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if ("1005".equals(ems.getReasonCode()) && ems.getReasonCode() != null) {
                    // 1005 means the session has already ended, and the dialog offers a jump to
                    // the parking records.
                    setDialog("提示", "您的停车已结束", "去看看");
                } else {
                    Toast.makeText(ParkingOverLeaveActivity.this, ems.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), blu, dataBean.getCarRecord().getId());
    }

    private void getOrder(int payType) {
        // Requests the final order once a Bluetooth raise has succeeded, using payType, deviceId
        // and the user id.
        Log.e("秋天", "deviceId" + deviceId);
        HttpUtil.getInstance().getOrderNum(new Observer<EasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("秋天", "失败了么" + e.toString());
                // On failure the Bluetooth link is closed before the error text is shown.
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                ToastUtil.showShort(ParkingOverLeaveActivity.this, e.getMessage());
            }

            @Override
            public void onNext(EasyBean eb) {
                // The link is closed on every reply before the result is checked, since the raise
                // is already done.
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                if (eb.getCompleteCode() == 1) {
                    Log.e("秋天", "parkCarType" + parkCarType);
                    // Same choice as upLock's non-gate branch: payment when needed, success screen
                    // otherwise, and the activity finishes in both cases.
                    if (eb.getData().isNeedPay()) {
                        Intent intent;
                        intent = new Intent(ParkingOverLeaveActivity.this, PayBookCarportActivity.class);
                        intent.putExtra("orderNo", eb.getData().getOrderNo());
                        intent.putExtra("order_type", orderType);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(ParkingOverLeaveActivity.this, PaySuccessActivity.class).
                                putExtra("typexx", orderType).putExtra("on", eb.getData().getOrderNo()));
                        finish();
                    }
                } else {
                    ToastUtil.showShort(ParkingOverLeaveActivity.this, eb.getReasonMessage());
                }
            }
        }, payType, deviceId, ShareUtil.getInt(ShareUtil.USERID, 0, this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the handler stops writing to this activity's views after it is
        // destroyed.
        timeHandler.removeCallbacksAndMessages(null);
        if (bleUtil != null)
            bleUtil.bleClose();
    }

    /**
     * 跳转记录弹窗
     */
    public void setDialog(String t, String type, String rule) {
        // t is the title, type the message and rule the button text; confirming opens the
        // parking-record list.
        MyDialog myDialog = new MyDialog.Builder(ParkingOverLeaveActivity.this).
                createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        startActivity(new Intent(ParkingOverLeaveActivity.this, UserParkingRecordActivity.class));
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, t, type, rule);
        myDialog.show();
    }

    /**
     * Created lazily by onBle and kept for the activity's life. upLock's 2002 branch writes
     * through it; getOrder, upLock's error branch and onDestroy close it.
     */
    FastBleUtil bleUtil = null;

    /**
     * 蓝牙锁升锁
     */
    public void onBle(String mac) {
        // A missing or empty MAC stops the Bluetooth path with a message and no connection
        // attempt.
        if (mac == null || mac.equals("")) {
            Toast.makeText(this, "蓝牙Mac地址未找到", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bleUtil == null) {
            bleUtil = new FastBleUtil();
        }
        // Inserts a colon after every two characters, then drops the trailing one; for example
        // A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6. This assumes a string of even length.
        String macWithTrailingColon = mac.replaceAll("(.{2})", "$1:");
        String macAddress = macWithTrailingColon.substring(0, macWithTrailingColon.length() - 1);
        // The third argument is the prompt shown when Bluetooth is switched off.
        bleUtil.getFastBle(this, macAddress, "请打开蓝牙,再驶离升锁");
        bleUtil.setBleConnectionSuccess(new FastBleUtil.BleConnectionSuccess() {
            @Override
            public void getBle(int i) {
                /*
                蓝牙连接实时状态
                 */
                if (i > 0 && blu == 1) {
                    Toast.makeText(ParkingOverLeaveActivity.this, "连接失败，请确认降锁距离为8-10米内", Toast.LENGTH_SHORT).show();
                    bleUtil.bleClose();
                } else {
                    blu = 1;
                    upLock();
                }
            }

            @Override
            public void writeSucess(int i) {
                // A write result of 2 is treated as the lock having risen, and it moves on to the
                // order request with pay type 1.
                if (i == 2) {
                    /*
                    升锁成功
                     */
                    getOrder(1);
                }
            }
        });

    }

    /*
     * 通用方法将数据传入使用useHelpActivity
     * */
    private ParkRecordBean.DataBean dataBean() {
        // Copies the loaded session into the record bean the help screen expects. This relies on
        // dataBean being loaded, which holds because the feedback button is wired only after a
        // successful load.
        ParkRecordBean.DataBean dataBean1 = new ParkRecordBean.DataBean();
        dataBean1.setType(dataBean.getCarSpace().getBookStatus());
        dataBean1.setStatus(dataBean.getCarRecord().getParkStatus());
        dataBean1.setSpaceNo(dataBean.getCarSpace().getName());
        dataBean1.setDateTime(dataBean.getCarRecord().getCarLockOpenTime());
        dataBean1.setParkName(dataBean.getPark().getName());
        dataBean1.setFee(dataBean.getCarRecord().getParkExpense());
        dataBean1.setBizcode(dataBean.getCarRecord().getRecordcode());
        return dataBean1;
    }
}
