/*
 * Shows one car park's membership card offer and runs its purchase. onCreate binds the views and
 * reads intent extras and saved preferences, then loadData fetches the card details into dataBean,
 * which fill the prices, reservation label, distance and plate row. The period buttons set
 * orderType (months) and cardType, and getTime turns orderType into the validity window. Paying
 * first creates an order through purchaseMemberShipCard, using a JSON body built from this shared
 * state, and then fetches Alipay or WeChat pay info by the returned order number. An Alipay
 * success opens the success screen, while the WeChat path hands a summary bean to
 * WXPayEntryActivity.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardWeChatPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserAddCarNoKeyActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Acts as its own click listener for the period buttons, the pay button and the plate text, and as
 * the pay dialog's listener for the chosen payment method.
 */
public class LimitShipDetActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener {
    private SwipeRefreshLayout srlShow;
    private TextView mTime, mStaus, mParkName, mAddress, mSurplusNum, mAttention1, mAttention2, mMoney, mPay,parkNmun;
    private RadioButton mMonth, mQuarter, mHarfYear, mYear;
    /**
     * Copied from the stored current location in initData and sent with the detail request.
     */
    private double mLat, mLon;
    private int userId;
    /**
     * paramStartTime and paramEndTime are set together by getTime and sent as the order's validity
     * window; openCarNo starts from the saved plate and is replaced by getCarNum.
     */
    private String parkId,cardNo,openCarNo, mobile,carNum ,openName ,paramStartTime, paramEndTime;
    private RelativeLayout nunmRl;
    /**
     * Only its null or non-null state is used, to pick recordType.
     */
    private String mAction;
    private Calendar endCalendar, startCalendar;
    private Date endTime, startTime;
    /**
     * Number of months getTime adds to the start time: 1, 3, 6 or 12, following the chosen period
     * button.
     */
    private int orderType = 1;
    private MyDialog loadingDialog;
    private MyDialog payDialog;
    /**
     * 0 when the launching intent has no action, 1 when it has one; sent unchanged in the purchase
     * body.
     */
    private int recordType;
    /**
     * Set from the purchase response and then passed to the pay-info request of the chosen method.
     */
    private String orderNo;
    private int payType;
    /**
     * cardType is the period index sent in the order (0 month, 1 quarter, 2 half year, 3 year);
     * cardTypeDet is the intent "type" extra that picks the card name and hours shown.
     */
    private int cardType,cardTypeDet;
    /**
     * Null until the first successful detail load, so onClick ignores the pay button before then.
     */
    private MemberShipCardInfoBean.DataBean dataBean;
    /**
     * Reused summary of the purchase, filled just after payment starts or succeeds and handed to
     * the next screen.
     */
    private MemberShipCardInfoBean.DataBean memberBean = new MemberShipCardInfoBean.DataBean();
    private IWXAPI iwxapi;
    private TextView cardType1,timeDetTv,remaining;

    /**
     * initView must run before initData, because initData ends in loadData, which uses srlShow and
     * the other views that initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_info);
        initView();
        initData();
    }

    /**
     * Runs on every return to the screen, so a plate removed elsewhere is noticed before the user
     * pays again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCarNum();
    }

    /**
     * Fetches the main info for the stored user id. On success it keeps the account's plate in
     * openCarNo; if that plate is empty, it also clears a plate already shown, so the next pay tap
     * asks for a plate again. Errors are only logged.
     */
    private void getCarNum() {
        HttpUtil.getInstance().getNewMainInfo(new Observer<MainInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxx", "错误" + e.toString());
            }

            @Override
            public void onNext(MainInfoBean mainInfoBean) {
                if (mainInfoBean.getCompleteCode() == 1) {
                    openCarNo = mainInfoBean.getData().getCarUser().getPlateNumber();
                    if (TextUtils.isEmpty(openCarNo)&&!TextUtils.isEmpty(parkNmun.getText().toString())){
                        parkNmun.setText("");
                    }
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
    }

    /**
     * The request in loadData is made here with the plate from preferences, because the
     * asynchronous getCarNum started in onResume may not have answered yet. openName is sent as
     * the mobile number.
     */
    private void initData() {
        mAction = getIntent().getAction();
        if (mAction==null){
            recordType=0;
        }else {
            recordType=1;
        }
        parkId = getIntent().getStringExtra("id");
        cardTypeDet=getIntent().getIntExtra("type",0);
        cardNo = getIntent().getStringExtra("cardNo");
        mLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this);
        mLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this);
        userId = ShareUtil.getInt(ShareUtil.USERID, 0, this);
        mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        openName = mobile;
        openCarNo=ShareUtil.getString(ShareUtil.CAR_NO, "", this);
        loadData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvMainTitle = findViewById(R.id.tv_main_title);
        tvMainTitle.setText("会员卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // Pull-to-refresh repeats the detail request with the current fields and, on success,
        // resets the selection to the month card.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mTime = findViewById(R.id.tv_time);
        mStaus = findViewById(R.id.tv_isReserve);
        mParkName = findViewById(R.id.tv_park_name);
        mAddress = findViewById(R.id.tv_address);
        mSurplusNum = findViewById(R.id.tv_surplus_num);
        mAttention1 = findViewById(R.id.tv_attention_1);
        mAttention2 = findViewById(R.id.tv_attention_2);
        mMonth = findViewById(R.id.btn_month);
        mQuarter = findViewById(R.id.btn_quarter);
        mHarfYear = findViewById(R.id.btn_half_year);
        mYear = findViewById(R.id.btn_year);
        mMonth.setOnClickListener(this);
        mQuarter.setOnClickListener(this);
        mHarfYear.setOnClickListener(this);
        mYear.setOnClickListener(this);
        mMoney = findViewById(R.id.tv_money);
        mPay = findViewById(R.id.tv_pay);
        mPay.setOnClickListener(this);
        nunmRl = findViewById(R.id.rl_num);
        parkNmun = findViewById(R.id.park_num);
        parkNmun.setOnClickListener(this);
        cardType1 = findViewById(R.id.card_type);
        timeDetTv = findViewById(R.id.time_det);
        remaining = findViewById(R.id.remaining);
    }

    /**
     * Shows the spinner and stops it in both onError and onNext. Only a completeCode of 1 stores
     * the data and renders it; any other code shows the server's reason and leaves the previous
     * dataBean in place.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getMemberShipCardInfo(new Observer<MemberShipCardInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Log.e("错误码","错误信息"+ e.toString());
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onNext(MemberShipCardInfoBean memberShipCardInfoBean) {
                srlShow.setRefreshing(false);
                if (memberShipCardInfoBean.getCompleteCode()==1){
                    dataBean = memberShipCardInfoBean.getData();
                    initMemberData();
                }else{
                    ToastUtil.showShort(getApplicationContext(), memberShipCardInfoBean.getReasonMessage());
                }
            }
        }, parkId, mLat, mLon, userId, cardNo,openCarNo);
    }

    /**
     * Resets the order to a one-month card (orderType 1, cardType 0, month price shown) and
     * recomputes the window. It also builds payDialog, so the pay dialog exists only after the
     * first successful load, and each refresh replaces it.
     */
    private void initMemberData() {
        orderType = 1;
        getTime();
        // An isSpace value of 1 is shown as a reserved, non-fixed space; any other value is shown
        // as non-reserved.
        if (dataBean.getIsSpace() == 1) {
            mStaus.setText(" 预留 非固定位");
        } else {
            mStaus.setText(" 非预留位");
        }
        // Grouping is off, so a price of 1200 is shown as "1200" and not "1,200".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        mParkName.setText(dataBean.getParkingName());
        mAddress.setText(dataBean.getAddress());
        // The distance is worked out from the location stored in preferences, read again here, to
        // the park's coordinates.
        mSurplusNum.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this), dataBean.getLatitude(), dataBean.getLongitude()));
        String cardName="",time1="";
        // Any cardTypeDet other than 1, 2 or 3 leaves both strings empty, so the card type is
        // blank and the hours line shows only a space.
        switch (cardTypeDet){
            case 1:
                cardName="全天";
                time1="00:00 - 24:00";
                break;
            case 2:
                cardName="日间卡";
                time1="09:00 - 18:00";
                break;
            case 3:
                cardName="夜间卡";
                time1="21:00 - 06:00";
                break;
            default:
                break;
        }
        cardType1.setText(cardName);
        timeDetTv.setText(cardName+" "+time1);
        remaining.setText("剩余"+dataBean.getEmptyNum()+"张");

        mMonth.setText("月卡  " + numberFormat.format(dataBean.getMonth()) + "元");
        mQuarter.setText("季卡  " + numberFormat.format(dataBean.getQuarter()) + "元");
        mHarfYear.setText("半年卡  " + numberFormat.format(dataBean.getHalfyear()) + "元");
        mYear.setText("年卡  " + numberFormat.format(dataBean.getYear()) + "元");
        mMoney.setText("¥" + numberFormat.format(dataBean.getMonth()));
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
        cardType = 0;
        // A logGate of 0 hides the plate row and lets payment go ahead without a plate; any other
        // value shows the row, and the pay button then insists on a plate.
        if (dataBean.getLogGate()==0) {
            nunmRl.setVisibility(View.GONE);
        } else {
            nunmRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each period button unchecks the others, checks itself, and sets orderType and cardType as a
     * pair. For example, the quarter button gives orderType 3, cardType 1 and the quarter price.
     * Every branch that reaches the end calls getTime, so the window starts at the moment of the
     * click.
     */
    @Override
    public void onClick(View v) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        switch (v.getId()) {

            case R.id.btn_month:
                // The four buttons are checked and unchecked by hand here, so only one of them is
                // ever shown as checked after a click.
                uncheckAllPeriods();
                mMonth.setChecked(true);
                orderType = 1;
                cardType = 0;
                if (dataBean != null) {
                    mMoney.setText("¥" + numberFormat.format(dataBean.getMonth()));
                }
                break;
            case R.id.btn_quarter:
                uncheckAllPeriods();
                mQuarter.setChecked(true);
                orderType = 3;
                cardType = 1;
                if (dataBean != null) {
                    mMoney.setText("¥" + numberFormat.format(dataBean.getQuarter()));
                }
                break;

            case R.id.btn_half_year:
                uncheckAllPeriods();
                mHarfYear.setChecked(true);
                orderType = 6;
                cardType = 2;
                if (dataBean != null) {
                    mMoney.setText("¥" + numberFormat.format(dataBean.getHalfyear()));
                }
                break;
            case R.id.btn_year:
                uncheckAllPeriods();
                mYear.setChecked(true);
                orderType = 12;
                cardType = 3;
                if (dataBean != null) {
                    mMoney.setText("¥" + numberFormat.format(dataBean.getYear()));
                }
                break;
            case R.id.tv_pay:
                // 详情未加载时无法支付
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getLogGate() != 0 && TextUtils.isEmpty(parkNmun.getText().toString())) {
                    if (TextUtils.isEmpty(openCarNo)) {
                        Intent it = new Intent(this, UserAddCarNoKeyActivity.class);
                        it.putExtra("type", "card");
                        startActivityForResult(it, 10);
                    } else {
                        Intent it = new Intent(this, UserCarInfoActivity.class);
                        it.putExtra("type", "card");
                        it.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                        startActivityForResult(it,UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                    }
                    return;
                } else {
                    // 判断用户是否登录
                    boolean isLogin = !TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this));
                    // When the user is not logged in, the login screen opens instead and the pay
                    // dialog is not shown.
                    if (isLogin) {
                        payDialog.show();
                    } else {
                        startActivity(new Intent(this, UserLoginActivity.class));
                    }

                }
                break;
            // Tapping the plate text always opens the car chooser, so an already filled plate can
            // be changed.
            case R.id.park_num:
                Intent it = new Intent(this, UserCarInfoActivity.class);
                it.putExtra("type", "card");
                it.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                startActivityForResult(it,UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                break;
            default:
                break;
        }
        // Recomputes the start and end so that the window matches the current orderType and time.
        getTime();
    }

    /**
     * Any result that carries data, whatever its request or result code, is taken as a chosen
     * plate from "result_no". The plate is shown and the pay dialog opens at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!= null) {
            carNum = data.getStringExtra("result_no");
            Log.e("添加车牌",carNum);
            parkNmun.setText(carNum);
            payDialog.show();
        }

    }

    /**
     * Clears whichever period buttons are checked, so onClick can then check exactly one.
     */
    private void uncheckAllPeriods() {
        if (mMonth.isChecked() == true) {
            mMonth.setChecked(false);
        }
        if (mQuarter.isChecked() == true) {
            mQuarter.setChecked(false);
        }
        if (mHarfYear.isChecked() == true) {
            mHarfYear.setChecked(false);
        }
        if (mYear.isChecked() == true) {
            mYear.setChecked(false);
        }
    }

    /**
     * The start is now and the end is now plus orderType calendar months at the same time of day.
     * For example, orderType 6 gives an end six months later. The added zero hours and zero days
     * change nothing.
     */
    private void getTime() {
        endCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.HOUR_OF_DAY, 0);
        endCalendar.add(Calendar.MONTH, orderType);
        endCalendar.add(Calendar.DATE, 0);
        startTime = startCalendar.getTime();
        endTime = endCalendar.getTime();
        paramStartTime = DateUtil.getTimeSeconds(startTime);
        paramEndTime = DateUtil.getTimeSeconds(endTime);
        // The window is shown by turning each parameter string back into a long and formatting it.
        mTime.setText("有效期 " + DateUtil.longToDateTime(DateUtil.stringToLong(paramStartTime)) +"-"+ DateUtil.longToDateTime(DateUtil.stringToLong(paramEndTime)));
        Log.i("paramStartTime" + paramStartTime + "   ---   ", "paramEndTime" + paramEndTime);
    }

    /**
     * Builds the order from the current state. The plate is the trimmed text shown on screen, not
     * the openCarNo field. cardNum is always 1. dataBean must be loaded and getTime must already
     * have run. A JSONException is only printed, and the body is still sent with the fields put so
     * far.
     */
    private RequestBody getPurchaseCardBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        try {
            json.put("openName", openName);
            json.put("openCarNo", parkNmun.getText().toString().trim());
            json.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            json.put("mobile", mobile);
            json.put("cardId", dataBean.getMemberId());
            json.put("cardType", cardType);
            json.put("cardNum", 1);
            json.put("startTime", paramStartTime);
            json.put("endTime", paramEndTime);
            json.put("payType", payType);
            json.put("recordType", recordType);
            json.put("way", 1);
            json.put("remark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, String.valueOf(json));
    }

    /**
     * Requests the Alipay pay info for orderNo. Only a completeCode of 1 launches aliPay; both
     * other outcomes dismiss the loading dialog and show a message.
     */
    private void loadAliPayInfoData() {
        HttpUtil.getInstance().getMemberCardPayInfo(new Observer<MemberCardPayInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LimitShipDetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardPayInfoBean purchasePayInfo) {
                if (purchasePayInfo.getCompleteCode() == 1) {
                    aliPay(purchasePayInfo);
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(LimitShipDetActivity.this, purchasePayInfo.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, orderNo, userId, 1);
    }

    /**
     * On success it starts the WeChat payment through PayUtil and then stores the purchase summary
     * on WXPayEntryActivity through its static setter, since this screen does not receive the
     * WeChat result. Here the screen stays open, unlike the Alipay path.
     */
    private void loadWeChatPayInfoData() {
        HttpUtil.getInstance().getMemberCardWechatPayInfo(new Observer<MemberCardWeChatPayInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LimitShipDetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardWeChatPayInfoBean memberCardWeChatPayInfoBean) {
                if (memberCardWeChatPayInfoBean.getCompleteCode() == 1) {

                    // The summary below is filled only after the pay call is made, from the
                    // selection, plate and price shown at that moment.
                    PayUtil.weNewChatPay(memberCardWeChatPayInfoBean, getApplicationContext(),ShareUtil.WE_CHAT_PAY_BACK);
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
                    Toast.makeText(LimitShipDetActivity.this, memberCardWeChatPayInfoBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, orderNo, userId, 0);
    }

    /**
     * Launches Alipay with the server's pay info. On success the summary is built from the current
     * fields and the success screen opens with it, closing this one. A failure or pending result
     * only shows a message and keeps the screen.
     */
    private void aliPay(MemberCardPayInfoBean bean) {
        PayUtil.getInstance().aliPay(bean.getData().getPayInfo(), this, new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String resultStatus, String resultInfo) {
                loadingDialog.dismiss();
                memberBean.setCardType(cardType);
                memberBean.setParkingName(dataBean.getParkingName());
                memberBean.setParamStartTime(paramStartTime);
                memberBean.setParamEndTime(paramEndTime);
                memberBean.setTotalMoney(mMoney.getText().toString().trim());
                memberBean.setPayType(payType);
                memberBean.setLogGate(dataBean.getLogGate());
                memberBean.setCarNo(parkNmun.getText().toString());
                startActivity(new Intent(LimitShipDetActivity.this, PurchaseMembershipCardSuccessActivity.class).putExtra("memberBean", memberBean));
                finish();
            }

            @Override
            public void onPayFailure(String resultStatus, String msg) {
                loadingDialog.dismiss();
                Toast.makeText(LimitShipDetActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String resultStatus, String msg) {
                loadingDialog.dismiss();
                Toast.makeText(LimitShipDetActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes a new loading dialog each time and creates the order first. Only a completeCode of 1
     * goes on to fetch the pay info with the returned order number; every other outcome dismisses
     * the dialog.
     */
    @Override
    public void chooseAlipay() {
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        loadingDialog.show();
        // Set before getPurchaseCardBody() is evaluated below. 0 means Alipay.
        payType = 0;
        HttpUtil.getInstance().purchaseMemberShipCard(new Observer<MemberCardBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LimitShipDetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardBean purchaseMemberData) {
                if (purchaseMemberData.getCompleteCode() == 1) {
                    orderNo =purchaseMemberData.getData().getOrderNo();
                    loadAliPayInfoData();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(LimitShipDetActivity.this, purchaseMemberData.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getPurchaseCardBody());
    }

    @Override
    public void chooseWechatPay() {
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        loadingDialog.show();
        // Must be set before getPurchaseCardBody() is evaluated below, because the body reads payType when
        // it is built. 1 means WeChat and 0 means Alipay.
        payType = 1;
        HttpUtil.getInstance().purchaseMemberShipCard(new Observer<MemberCardBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LimitShipDetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(MemberCardBean purchaseMemberData) {
                if (purchaseMemberData.getCompleteCode() == 1) {
                    orderNo =purchaseMemberData.getData().getOrderNo();
                    loadWeChatPayInfoData();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(LimitShipDetActivity.this, purchaseMemberData.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getPurchaseCardBody());
    }

    @Override
    public void chooseHuachingPay() {
        // 华庆支付暂时关闭
        Toast.makeText(this, R.string.wait_open, Toast.LENGTH_SHORT).show();
    }
}
