/*
 * Shows one membership card's details and lets the user buy it for a month, quarter, half year or
 * year through an Alipay or WeChat mini program. onCreate wires the views and reads intent extras
 * and stored user data, then loadData fetches the card; a successful reply stores dataBean, which
 * every later step reads: the price lines, the validity period and the payment guards. The period
 * buttons set orderType and cardType, and getTime turns orderType into the start and end strings
 * that both payment launches send. The pay button first checks the plate with the server, then
 * shows the pay dialog, whose callbacks open the chosen mini program. After the Alipay route, the
 * app returning to the foreground opens the card list and closes this screen.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.entity.EasyEntity;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardWeChatPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.MemberShipCardActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ProcessLifecycleObserver;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 会员卡详情界面
 */
public class MemberShipCardInfoActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener, ProcessLifecycleObserver.Callback {
    private TextView mTime;
    private TextView mStaus;
    private TextView mParkName;
    private TextView mAddress;
    private TextView mSurplusNum;
    private TextView mAttention1;
    private TextView mAttention2;
    private RadioButton mMonth;
    private TextView mMoney;
    private RadioButton mYear;
    private TextView mPay;
    /**
     * Last stored location, read in initData as floats with 0 when nothing is stored; both values
     * go with the detail request.
     */
    private double mLat;
    private double mLon;
    private int userId;
    private SwipeRefreshLayout srlShow;
    /**
     * Card details from the last successful loadData reply. It is null until then, which is why
     * onClick and getTime return early on null.
     */
    private MemberShipCardInfoBean.DataBean dataBean;
    private String paramStartTime;
    private String paramEndTime;
    private String cardNo;
    private String carNo;
    private RadioButton mQuarter;
    private RadioButton mHarfYear;
    private MyDialog payDialog;
    /**
     * 0 for Alipay and 1 for WeChat, set by the chosen pay callback and sent as payType in the
     * purchase body.
     */
    private int payType;
    private MyDialog loadingDialog;
    private String openName;
    private String mobile;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private String openCarNo;
    /**
     * 0 when the launching intent has no action, 1 when it has one; passed to both mini programs
     * and to the purchase body.
     */
    private int recordType;
    private RelativeLayout nunmRl;
    private TextView parkNmun;
    /**
     * Plate color from the intent extra, 1 when absent; sent as carNoColor, and as a string with
     * the plate check.
     */
    private int color;
    String carNos;
    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    private String carNum;
    /**
     * Read from extras in initView; a memberId other than 0 leaves the plate row without a click
     * listener.
     */
    private int memberId;
    private int selectCarId;
    /**
     * Index of the chosen period: 0 month, 1 quarter, 2 half year, 3 year, always set together
     * with orderType in onClick.
     */
    private int cardType;
    /**
     * Defaults to "0" when the intent carries no id extra.
     */
    private String parkId;
    private String cardName;
    /**
     * One shared instance, filled with the purchase summary after a WeChat launch or an Alipay
     * success; each purchase overwrites its fields.
     */
    private MemberShipCardInfoBean.DataBean memberBean = new MemberShipCardInfoBean.DataBean();
    private IWXAPI iwxapi;
    private String mAction;
    private String orderNo;
    private String orderTypeString = "";
    /**
     * Number of months the period spans (1, 3, 6 or 12); getTime adds it to the base date.
     */
    private int orderType = 1;
    private Date startTime;
    private Date endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_carport_info);
        // The same API instance launches the mini program in chooseWechatPay.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Renews the app's WeChat registration whenever WeChat broadcasts its refresh action, so
        // later calls through api still reach WeChat. onDestroy unregisters it.
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // initView must run before initData, because initData writes to parkNmun, which initView
        // looks up.
        initView();
        initData();

        // Observing the whole process lets onAppForeground react when the user comes back from the
        // Alipay app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processLifecycleObserver);
    }

    @Override
    public void onAppBackground() {
        Log.d("chargewebview", "App 不见啦（后台）");
    }

    @Override
    public void onAppForeground() {
        Log.d("chargewebview", "App 回来啦（前台）");
        // inalipay is only set by chooseAlipay, so returning from any other app, or before paying,
        // does nothing here. After Alipay, the card list opens in place of this screen whatever
        // the payment result was.
        if (inalipay) {
            startActivity(new Intent(this,MemberShipCardActivity.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so neither the receiver nor the observer
        // outlives the activity.
        unregisterReceiver(wxRefreshReceiver);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processLifecycleObserver);
    }

    /**
     * ProcessLifecycleOwner reports the whole app process going to the background or foreground,
     * not this activity. The field is initialised at construction, so it exists before onCreate
     * adds it as an observer; onDestroy removes it.
     */
    private final ProcessLifecycleObserver processLifecycleObserver = new ProcessLifecycleObserver(this);
    /**
     * True once chooseAlipay has launched the Alipay mini program; read by onAppForeground.
     */
    private boolean inalipay = false;
    private void initData() {
        mAction = getIntent().getAction();
        cardNo = getIntent().getStringExtra("cardNo");
        carNo = getIntent().getStringExtra("carNo");
        color = getIntent().getIntExtra("color", 1);
        cardName = getIntent().getStringExtra("name");
        // With no action, the plate starts empty for the user to choose. With an action, the plate
        // comes from the carNo extra and the text view is made non-clickable.
        if (mAction == null) {
            recordType = 0;
            parkNmun.setText("");
        } else {
            recordType = 1;
            parkNmun.setText(carNo);
            parkNmun.setClickable(false);
        }

        mLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this);
        mLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this);
        userId = ShareUtil.getInt(ShareUtil.USERID, 0, this);
        mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        // openName takes the same stored mobile value as mobile.
        openName = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        openCarNo = ShareUtil.getString(ShareUtil.CAR_NO, "", this);
        // loadData runs last because its request uses parkId, the location, userId, cardNo and
        // carNo set above and in initView.
        loadData();
    }

    private void initView() {
        // The fallback gives the detail request and the plate check a park id even when the extra
        // is missing.
        if (getIntent().getStringExtra("id") == null) {
            parkId = "0";
        } else {
            parkId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("selectCarId")) {
            selectCarId = getIntent().getIntExtra("selectCarId", 0);
        }
        if (getIntent().hasExtra("memberId")) {
            // memberId arrives as a string extra and is parsed here; a non-numeric value throws
            // NumberFormatException.
            memberId = Integer.parseInt(getIntent().getStringExtra("memberId"));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("会员卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // Pull to refresh repeats loadData, which on success rebuilds the price lines and resets
        // the period to a month.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mTime = (TextView) findViewById(R.id.tv_time);
        mStaus = (TextView) findViewById(R.id.tv_isReserve);
        mParkName = (TextView) findViewById(R.id.tv_park_name);
        mAddress = (TextView) findViewById(R.id.tv_address);
        mSurplusNum = (TextView) findViewById(R.id.tv_surplus_num);
        mAttention1 = (TextView) findViewById(R.id.tv_attention_1);
        mAttention2 = (TextView) findViewById(R.id.tv_attention_2);
        mMonth = (RadioButton) findViewById(R.id.btn_month);
        mQuarter = (RadioButton) findViewById(R.id.btn_quarter);
        mHarfYear = (RadioButton) findViewById(R.id.btn_half_year);
        mYear = (RadioButton) findViewById(R.id.btn_year);
        // All four period buttons go to onClick, which clears the others itself.
        mMonth.setOnClickListener(this);
        mQuarter.setOnClickListener(this);
        mHarfYear.setOnClickListener(this);
        mYear.setOnClickListener(this);
        mMoney = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.tv_pay).setOnClickListener(this);

        nunmRl = findViewById(R.id.rl_num);
        parkNmun = findViewById(R.id.park_num);
        // memberId is parsed above, so a nonzero memberId means the user cannot pick another plate
        // from this row.
        if (memberId == 0) {
            nunmRl.setOnClickListener(this);
        }
    }

    /**
     * 获取会员卡详情
     */
    private void loadData() {
        // The spinner is stopped in both onNext and onError.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getMemberShipCardInfo(new Observer<MemberShipCardInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onNext(MemberShipCardInfoBean memberShipCardInfoBean) {
                srlShow.setRefreshing(false);
                // Only completeCode 1 counts as success; any other code shows the server's reason
                // and keeps the previous dataBean.
                if (memberShipCardInfoBean.getCompleteCode() == 1) {
                    dataBean = memberShipCardInfoBean.getData();
                    initMemberData();
                } else {
                    ToastUtil.showShort(getApplicationContext(), memberShipCardInfoBean.getReasonMessage());
                }
            }
        }, parkId, mLat, mLon, userId, cardNo, carNo);
    }

    /**
     * 数据加载成功后的数据处理
     */
    private void initMemberData() {
        // The period, price line and cardType are reset to the month card.
        orderType = 1;
        getTime();
        // isSpace 1 marks a reserved, non-fixed space; any other value shows it as non-reserved.
        if (dataBean.getIsSpace() == 1) {
            mStaus.setText(" 预留 非固定位");
        } else {
            mStaus.setText(" 非预留位");
        }
        // Grouping is off, so a price of 1200 shows as 1200, not 1,200.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);//去掉千位数的逗号
        mParkName.setText("");
        mAddress.setText(dataBean.getMemberTypeName());

        mSurplusNum.setText("剩余" + dataBean.getEmptyNum() + "张");
        mMonth.setText("月卡  " + nf.format(dataBean.getMonth()) + "元");
        mQuarter.setText("季卡  " + nf.format(dataBean.getQuarter()) + "元");
        mHarfYear.setText("半年卡  " + nf.format(dataBean.getHalfyear()) + "元");
        mYear.setText("年卡  " + nf.format(dataBean.getYear()) + "元");
        mMoney.setText("¥" + nf.format(dataBean.getMonth()));
        // The pay dialog is rebuilt on each successful load, with this activity as its listener.
        // tv_pay reaches payDialog.show() only after this has run, because it returns while
        // dataBean is null.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
        cardType = 0;
    }

    @Override
    public void onClick(View v) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);

        // Each period button sets orderType in months and cardType as an index: month 1/0, quarter
        // 3/1, half year 6/2, year 12/3. The price line shows the matching price once details have
        // loaded.
        switch (v.getId()) {
            case R.id.btn_month:
                uncheckAllPeriods();
                mMonth.setChecked(true);
                orderType = 1;
                cardType = 0;
                if (dataBean != null) {
                    mMoney.setText("¥" + nf.format(dataBean.getMonth()));
                }
                break;
            case R.id.btn_quarter:
                uncheckAllPeriods();
                mQuarter.setChecked(true);
                orderType = 3;
                cardType = 1;
                if (dataBean != null) {
                    mMoney.setText("¥" + nf.format(dataBean.getQuarter()));
                }
                break;
            case R.id.btn_half_year:
                uncheckAllPeriods();
                mHarfYear.setChecked(true);
                orderType = 6;
                cardType = 2;
                if (dataBean != null) {
                    mMoney.setText("¥" + nf.format(dataBean.getHalfyear()));
                }
                break;
            case R.id.btn_year:
                uncheckAllPeriods();
                mYear.setChecked(true);
                orderType = 12;
                cardType = 3;
                if (dataBean != null) {
                    mMoney.setText("¥" + nf.format(dataBean.getYear()));
                }
                break;
            case R.id.tv_pay:
                // 详情未加载时无法支付
                if (dataBean == null) {
                    return;
                }
                // A nonzero logGate makes a plate required before paying.
                if (dataBean.getLogGate() != 0 && TextUtils.isEmpty(parkNmun.getText().toString())) {
                    ToastUtil.showShort(MemberShipCardInfoActivity.this, "请先选择车牌");
                    return;
                }
                // The mobile is read again from storage rather than from the field, so a login
                // finished after initData is seen here.
                String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
                if (TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                } else {
                   // The server checks the plate before the pay dialog appears.
                   getMemberIfCarNo();


                }
                break;
            case R.id.rl_num:
                // The chooser hands the plate back through onActivityResult.
                Intent intent = new Intent(this, UserCarInfoActivity.class);
                intent.putExtra("type", "card");
                intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);

                startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);

                break;
            default:
                break;
        }
        // Every click that does not return early recomputes the period here, so the dates follow
        // the newly chosen orderType.
        getTime();
    }
    /**
     * Sends the trimmed plate, parkId and color to the server. completeCode 0 shows the server's
     * message in a confirm dialog instead of paying; any other code opens the pay dialog.
     */
    private void getMemberIfCarNo() {
        HttpUtil.getInstance().getMemberIfCarNo(new Observer<EasyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onNext(EasyEntity entity) {
                if (entity.getCompleteCode() == 0) {
                    showMakeSureDialog(entity.getReasonMessage());
                } else {
                    payDialog.show();
                }

            }
        }, parkNmun.getText().toString().trim(), parkId, String.valueOf(color));
    }

    /**
     * Shows the server message in a confirm-style dialog with a tip title and confirm and cancel
     * labels.
     */
    private void showMakeSureDialog(String message) {
        MakeSureDialog fragment = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        fragment.setTitle("提示");
        fragment.setContent(message);
        fragment.setSureStr("确认");
        fragment.setCancelStr("取消");
        fragment.setCancelTextColor(getResources().getColor(R.color.black));
        fragment.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));

        fragment.show(getFragmentManager(), "");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent, whatever the request or result code, replaces the plate with its
        // result_no extra; a null intent leaves the plate as it was.
        if (data != null) {
            carNum = data.getStringExtra("result_no");
            parkNmun.setText(carNum);
        }
    }

    /**
     * Clears every period button, so the one checked next in onClick is the only one shown
     * checked.
     */
    private void uncheckAllPeriods() {
        if (mMonth.isChecked()) {
            mMonth.setChecked(false);
        }
        if (mQuarter.isChecked()) {
            mQuarter.setChecked(false);
        }
        if (mHarfYear.isChecked()) {
            mHarfYear.setChecked(false);
        }
        if (mYear.isChecked()) {
            mYear.setChecked(false);
        }
    }

    /**
     * 获取时间
     */
    private void getTime() {
        // 详情未加载时无法计算有效期
        if (dataBean == null) {
            return;
        }

        // Both start and end begin from the current time unless the card carries a nonzero start
        // time from the server.
        long startTime = DateUtil.convertTimeToLong(DateUtil.getTimeString());

        if (dataBean.getStartTime() != null && dataBean.getStartTime() != 0) {
            startTime = dataBean.getStartTime();
        }
        Date beginTime = DateUtil.getDate(DateUtil.longToDate(startTime));

        long endTimt = DateUtil.convertTimeToLong(DateUtil.getTimeString());

        if (dataBean.getStartTime() != null && dataBean.getStartTime() != 0) {
            endTimt = dataBean.getStartTime();
        }
        Date endBegin = DateUtil.getDate(DateUtil.longToDate(endTimt));

        endCalendar = Calendar.getInstance();//获取当前时间
        startCalendar = Calendar.getInstance();//获取开始时间
        startCalendar.setTime(beginTime);
        if (  dataBean.getIsMember() == 1){
            startCalendar.add(Calendar.HOUR_OF_DAY, +24);//已是会员时开始时间顺延24小时
        }

        paramStartTime = DateUtil.getTimeSeconds(startCalendar.getTime());
        carNos = dataBean.getCarNo();

        endCalendar.setTime(endBegin);
        // Example with a base of 1 March 10:00 and orderType 1: the end becomes 1 April 10:00,
        // then 31 March 10:00 after minus 24 hours. For a member, the start moves to 2 March
        // 10:00, while the end, built from the unshifted base, stays 31 March. Calendar.add keeps
        // within month lengths, so 31 January plus one month lands on the last day of February.
        endCalendar.add(Calendar.MONTH, orderType);
        endCalendar.add(Calendar.DAY_OF_MONTH, 0);
        endCalendar.add(Calendar.HOUR_OF_DAY, -24);
        paramEndTime = DateUtil.getTimeSeconds(endCalendar.getTime());
        // The period on screen is the two parameter strings converted back to times, so the screen
        // and the payment requests show the same values.
        mTime.setText("有效期 " + DateUtil.longToDateTime(DateUtil.stringToLong(paramStartTime))
                + "-" + DateUtil.longToDateTime(DateUtil.stringToLong(paramEndTime)));
        Log.i("paramStartTime" + paramStartTime + "   ---   ", "paramEndTime" + paramEndTime);

    }

    /**
     * Builds the JSON purchase body from the current plate, period, card and pay choice; cardNum
     * and way are always 1. A JSONException is only printed, and the body is made from the fields
     * put before it.
     */
    private RequestBody getPurchaseCardBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openName", openName);
            jsonObject.put("openCarNo", parkNmun.getText().toString().trim());
            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            jsonObject.put("mobile", mobile);
            jsonObject.put("cardId", dataBean.getMemberId());
            jsonObject.put("cardType", cardType);
            jsonObject.put("cardNum", 1);
            jsonObject.put("startTime", paramStartTime);
            jsonObject.put("endTime", paramEndTime);
            jsonObject.put("payType", payType);
            jsonObject.put("recordType", recordType);
            jsonObject.put("way", 1);
            jsonObject.put("remark", "");
            jsonObject.put("carNoColor", color);
            jsonObject.put("carId", selectCarId);
            jsonObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        return body;
    }

    /**
     * 会员卡订单获取支付宝支付参数
     */
    private void loadAliPayInfoData(String orderNo) {
        // Asks the server for Alipay parameters for orderNo. loadingDialog must already exist,
        // because every branch below dismisses it.
        HttpUtil.getInstance().getMemberCardPayInfo(new Observer<MemberCardPayInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MemberShipCardInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardPayInfoBean memberCardPayInfoBean) {
                if (memberCardPayInfoBean.getCompleteCode() == 1) {
                    // aliPay hands the parameters to the Alipay SDK; the loading dialog is
                    // dismissed right after the call.
                    aliPay(memberCardPayInfoBean);
                    loadingDialog.dismiss();

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MemberShipCardInfoActivity.this, memberCardPayInfoBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, orderNo, userId, 1);
    }

    /**
     * 会员卡订单获取微信支付参数
     */
    private void loadWeChatPayInfoData(String orderNo) {
        HttpUtil.getInstance().getMemberCardWechatPayInfo(new Observer<MemberCardWeChatPayInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MemberShipCardInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardWeChatPayInfoBean memberCardPayInfoBean) {
                if (memberCardPayInfoBean.getCompleteCode() == 1) {
                    // After the parameters go to PayUtil, the purchase summary is copied into
                    // memberBean and handed over through WXPayEntryActivity.setBean. The price is
                    // taken from the text on screen, including its ¥ sign.
                    PayUtil.weNewChatPay(memberCardPayInfoBean, getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK);
                    loadingDialog.dismiss();

                    memberBean.setCardType(cardType);
                    memberBean.setParkingName(dataBean.getParkingName());
                    memberBean.setParamStartTime(paramStartTime);
                    memberBean.setParamEndTime(paramEndTime);
                    memberBean.setTotalMoney(mMoney.getText().toString().trim());
                    memberBean.setPayType(payType);
                    memberBean.setLogGate(dataBean.getLogGate());
                    memberBean.setCarNo(parkNmun.getText().toString());
                    WXPayEntryActivity.setBean(memberBean);

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MemberShipCardInfoActivity.this, memberCardPayInfoBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, orderNo, userId, 0);
    }


    private void aliPay(MemberCardPayInfoBean longRentOrderPayInfoBean) {
        // Only payInfo from the reply is passed on; the listener handles the success, failure and
        // waiting outcomes.
        PayUtil.getInstance().aliPay(longRentOrderPayInfoBean.getData().getPayInfo(), MemberShipCardInfoActivity.this,
                new PayUtil.AliPayListener() {
                    @Override
                    public void onPaySuccess(String payResult, String payMessage) {
                        loadingDialog.dismiss();

                        // On success, memberBean is filled as in the WeChat branch, then the card
                        // list replaces this screen.
                        memberBean.setCardType(cardType);
                        memberBean.setParkingName(dataBean.getParkingName());
                        memberBean.setParamStartTime(paramStartTime);
                        memberBean.setParamEndTime(paramEndTime);
                        memberBean.setTotalMoney(mMoney.getText().toString().trim());
                        memberBean.setPayType(payType);
                        memberBean.setLogGate(dataBean.getLogGate());
                        memberBean.setCarNo(parkNmun.getText().toString());

                        startActivity(new Intent(MemberShipCardInfoActivity.this, MemberShipCardActivity.class));
                        finish();
                    }

                    @Override
                    public void onPayFailure(String payResult, String payMessage) {
                        loadingDialog.dismiss();
                        Toast.makeText(MemberShipCardInfoActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPayWaiting(String payResult, String payMessage) {
                        loadingDialog.dismiss();
                        Toast.makeText(MemberShipCardInfoActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void chooseAlipay() {

        // The loading dialog is created and shown here; the flag set at the end makes
        // onAppForeground leave this screen when the user comes back.
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        loadingDialog.show();
        payType = 0;

        // The parameters are URL-encoded once as data and then again as the whole query, so an
        // equals sign in them becomes %3D and then %253D in the final URL. URLEncoder.encode
        // without a charset uses the platform default.
        String param = URLEncoder.encode("userId=" + userId + "&cardId="
                + dataBean.getMemberId() + "&activeId=" + 0 + "&cardType=" + cardType + "&openCarNo=" + parkNmun.getText().toString().trim()
                + "&carNoColor=" + color + "&recordType=" + recordType + "&startTime=" + paramStartTime + "&endTime=" + paramEndTime);

        String query = "htype=1&data=" + param;
        // 跳转支付宝小程序
        String aliUrl = new StringBuilder()
                .append("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID")
                .append("&page=")
                .append("/pages/thirdpay/thirdpay")
                .append("&query=")
                .append(URLEncoder.encode(query))
                .toString();
        Log.d("调用支付宝参数", aliUrl);
        // Opens the alipays URL in whatever app handles it; if no app does, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(aliUrl)));
        inalipay = true;
    }

    @Override
    public void chooseWechatPay() {
        payType = 1;
        // The same parameters as the Alipay route, but appended unencoded to the mini program
        // path. No inalipay flag is set, so returning from WeChat leaves this screen open.
        String queryWeChat = "htype=1&userId=" + userId + "&cardId="
                + dataBean.getMemberId() + "&activeId=" + 0 + "&cardType=" + cardType + "&openCarNo=" + parkNmun.getText().toString().trim()
                + "&carNoColor=" + color + "&recordType=" + recordType + "&startTime=" + paramStartTime + "&endTime=" + paramEndTime;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        //path 这里是传递微信小程序的页面，格式就是 /path/index?query=1
        req.path = "/pages/thirdpay/thirdpay?" + queryWeChat;
        // The release type opens the published mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        //发送请求
        api.sendReq(req);
    }

    @Override
    public void chooseHuachingPay() {
        // This pay option only shows the wait_open text.
        Toast.makeText(this, R.string.wait_open, Toast.LENGTH_SHORT).show();
    }
}
