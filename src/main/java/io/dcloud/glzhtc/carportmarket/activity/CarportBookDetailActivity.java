/*
 * Shows one car park's reservation details, picks a plate and a reservation length, then books the
 * space and, for paid options, runs Alipay or WeChat payment. The park id arrives as the PARK_ID
 * intent extra; initView wires the views and calls loadData, which fills the screen and stores the
 * response in data. onClick sends taps to login, to the plate picker (whose answer comes back in
 * onActivityResult), to the rules dialog, or to onPayType. onPayType needs data loaded and reads
 * the shared plate fields getCarNumber and getCarNumberID. A booking the server rejects with a
 * data payload is routed to setDeposit, which either blocks on an open parking record or asks for
 * a deposit.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.AliSignResult;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookDetailBean;
import io.dcloud.glzhtc.charging.RulesMethod;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.ChargeRuleLayout;
import io.dcloud.glzhtc.widget.ChooseCheckTypeLayout;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class CarportBookDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARK_ID = "ID";
    /**
     * Park id string taken from the intent extra; loadData turns it into an int with
     * Integer.valueOf, so it must be a decimal integer string or that call throws
     * NumberFormatException.
     */
    private String id;
    private TextView tvParkName;
    private TextView tvDiscount;
    private TextView tvAddress;
    private TextView tvTime;
    private ChargeRuleLayout chargeRuleLayout;
    private ChooseCheckTypeLayout chooseCheckTypeLayout;
    private SwipeRefreshLayout srlShow;
    /**
     * Details from the last successful load; stays null until then, which is why the book button
     * checks it before calling onPayType.
     */
    private CarportBookDetailBean.DataBean data;
    private AppCompatImageView ivBook;
    private MyDialog myDialog;
    /**
     * Chosen plate text; the empty string means no plate has been chosen or restored from saved
     * settings.
     */
    private String getCarNumber = "";
    /**
     * Server id of the chosen plate, with -1 meaning none; it is sent to bookCarport as is, so
     * lots without a gate book with -1.
     */
    private int getCarNumberID = -1;
    private TextView tvCarNumber;
    private LinearLayout llCarNo;
    private TextView tv_rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_book_detail);
        initView();
    }

    /**
     * Sets up the toolbar and views, then starts the first load; id must be read before loadData
     * runs because the request is built from it.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mBackTv =  findViewById(R.id.tv_progress_back);
        mBackTv.setText(getString(R.string.title_activity_carport_book_detail));
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only re-runs the same request; loadData turns pull-to-refresh off after a
                // successful load, so this mainly serves retries after errors.
                loadData();
            }
        });

        id = getIntent().getStringExtra(PARK_ID);

        chooseCheckTypeLayout = findViewById(R.id.cctl);
        chargeRuleLayout = findViewById(R.id.crl);
        tvParkName = findViewById(R.id.tv_park_name);
        tvDiscount = findViewById(R.id.tv_discount);
        tvAddress = findViewById(R.id.tv_address);
        tvTime = findViewById(R.id.tv_time);
        tv_rules = findViewById(R.id.tv_rules);
        llCarNo = findViewById(R.id.ll_car_no);
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvCarNumber.setOnClickListener(this);
        ivBook = findViewById(R.id.iv_book);
        ivBook.setOnClickListener(this);
        loadData();
    }

    /**
     * Fetches the park details for the logged-in mobile number and id and fills every view from
     * the response; completeCode 1 means success and anything else shows the server's reason
     * message.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getCarportBookDetail(new Observer<CarportBookDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Leaves pull-to-refresh enabled after a network error so the user can pull to try
                // again.
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportBookDetailBean carportBookDetailBean) {
                srlShow.setRefreshing(false);
                if (carportBookDetailBean.getCompleteCode() == 1) {
                    // After a good load, pull-to-refresh is switched off, so the screen is not
                    // reloaded while the user is choosing options.
                    srlShow.setEnabled(false);
                    data = carportBookDetailBean.getData();
                    tvParkName.setText(data.getName());

                    //折扣
                    if (data.getDiscountDetail().getStatus()==1){
                        // Discount status 1 shows the discount title; any other status hides it
                        // with INVISIBLE, which keeps the space it uses in the layout.
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(data.getDiscountDetail().getDiscountTitle());
                    }else {
                        tvDiscount.setVisibility(View.INVISIBLE);
                    }

                    //道闸车场需选择车牌，默认使用已保存的车牌
                    String carNo = ShareUtil.getString(ShareUtil.CAR_NO,"",CarportBookDetailActivity.this);
                    // Saved plate id defaults to 0, and the check below needs it above 0, so a
                    // missing saved id never counts as a chosen plate.
                    int carNoId = ShareUtil.getInt(ShareUtil.CAR_NO_ID,0,CarportBookDetailActivity.this);
                    if (data.isLotGate()){

                        // A saved plate is used only if both its text and its id are present; for
                        // example, text "A12345" with id 0 is ignored and the plate field stays
                        // empty.
                        if (carNo!=null && !"".equals(carNo) && carNoId>0){
                            getCarNumber = carNo;
                            getCarNumberID = carNoId;
                            tvCarNumber.setText(getCarNumber);
                        }
                    }else {
                        // Lots without a gate need no plate, so the whole plate row is removed and
                        // getCarNumberID stays -1.
                        llCarNo.setVisibility(View.GONE);
                    }


                    tvAddress.setText(data.getParkAddress());
                    tvTime.setText(data.getOpenTime());
                    chargeRuleLayout.setValues(data.getList());
                    chooseCheckTypeLayout.setValues(data.getReservations());

                    // The rules click listener is attached only here, after data is set, because
                    // the rules handler reads data.getId().
                    tv_rules.setOnClickListener(CarportBookDetailActivity.this);
                } else {
                    srlShow.setEnabled(true);
                    Snackbar.make(tvAddress, carportBookDetailBean.getReasonMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), Integer.valueOf(id));
    }

    /**
     * Plate and book taps both send a user with no saved mobile number to login first; rules open
     * a dialog for this park's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_number:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", CarportBookDetailActivity.this))){
                    startActivity(new Intent(CarportBookDetailActivity.this, UserLoginActivity.class));
                }else {
                    Intent intent = new Intent(CarportBookDetailActivity.this,UserCarInfoActivity.class);
                    intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE,UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                    // Opens the car list in choose mode; the chosen plate comes back through
                    // onActivityResult under REQUEST_CHOICE_CAR_NUMBER.
                    startActivityForResult(intent,UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                }
                break;
            case R.id.iv_book:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", CarportBookDetailActivity.this))){
                    startActivity(new Intent(CarportBookDetailActivity.this, UserLoginActivity.class));
                }else if (data != null) {
                    onPayType();
                }
                break;
            case R.id.tv_rules:
                RulesMethod.setRulesDialog(CarportBookDetailActivity.this,""+data.getId(),"","");
                break;
        }
    }

    /**
     * Checks the choices, then books either directly (free options) or through a pay dialog. For
     * paid options each provider first books, then asks the server for a signed pay string for the
     * new order number, then starts the payment. A failed booking with details goes to setDeposit.
     */
    public void onPayType() {
        // -1 from the duration chooser means no duration is selected yet.
        final int position = chooseCheckTypeLayout.getChoosePosition();
        // A gated lot blocks booking only when both plate fields are unset, that is id below 0 and
        // empty text.
        if (data.isLotGate() && getCarNumberID<0 && "".equals(getCarNumber)){
            Snackbar.make(tvAddress, "请选择车牌", Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (position == -1) {
            Snackbar.make(tvAddress, "请选择预留时长", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The selected position indexes the same reservations list that loadData gave to the
        // chooser, so the two must stay in step.
        final CarportBookDetailBean.DataBean.ReservationsBean bookInfo = data.getReservations().get(position);

        // One loading dialog is made here and shared by every branch below, each of which
        // dismisses it when its request ends.
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();

        // isIsPayType marks options that need payment; the else branch books free options with no
        // pay step.
        if (bookInfo.isIsPayType()) {
            MyDialog myDialog = new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
                @Override
                public void chooseAlipay() {
                    // Alipay path, step one: create the booking with park id, option type, plate
                    // id and mobile number.
                    HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(final CarportBookBean carportBookBean) {
                            if (carportBookBean.getCompleteCode() == 1) {
                                // Step two, run only after a successful booking: get the Alipay
                                // signature for the order number the booking returned.
                                HttpUtil.getInstance().getAliSign(new Observer<AliSignResult>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadingDialog.dismiss();
                                        Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(AliSignResult aliSignResult) {
                                        loadingDialog.dismiss();
                                        if (aliSignResult.getCompleteCode() == 1) {
                                            // Step three: launch Alipay with the signed string;
                                            // only the success callback leaves this screen.
                                            PayUtil.getInstance().aliPay(aliSignResult.getData().getPayInfo(), CarportBookDetailActivity.this, new PayUtil.AliPayListener() {
                                                @Override
                                                public void onPaySuccess(String t, String resultStatus) {
                                                    Toast.makeText(CarportBookDetailActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                                                    // On success the booking bean goes to the booking
                                                    // detail screen, a "refresh" broadcast is sent, and
                                                    // this screen closes.
                                                    Intent intent = new Intent(CarportBookDetailActivity.this, BookCarportDetailActivity.class);
                                                    intent.putExtra("bean", carportBookBean);
                                                    startActivity(intent);
                                                    Intent intent1 = new Intent();
                                                    intent1.setAction("refresh");
                                                    sendBroadcast(intent1);
                                                    finish();
                                                }

                                                @Override
                                                public void onPayFailure(String t, String resultStatus) {
                                                    Toast.makeText(CarportBookDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayWaiting(String t, String resultStatus) {
                                                    // A waiting result only shows a message; the screen
                                                    // stays open and no booking detail is shown.
                                                    Toast.makeText(CarportBookDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(CarportBookDetailActivity.this, aliSignResult.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, carportBookBean.getData().getOrderNo());
                            } else {
                                setDeposit(carportBookBean);
                            }
                        }
                    }, data.getId(), bookInfo.getType(), getCarNumberID, ShareUtil.getString(ShareUtil.MOBILE, "", CarportBookDetailActivity.this));
                }

                @Override
                public void chooseWechatPay() {

                    // WeChat path: same book-then-sign order as Alipay, but the payment outcome is
                    // not handled in this activity.
                    HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(final CarportBookBean carportBookBean) {
                            if (carportBookBean.getCompleteCode() == 1) {
                                HttpUtil.getInstance().getWeChatSign(new Observer<WeChatSignBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadingDialog.dismiss();
                                        Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(WeChatSignBean weChatSignBean) {
                                        loadingDialog.dismiss();
                                        if (weChatSignBean.getCompleteCode() == 1) {
                                            // The booking is stored in ShareUtil before WeChat is
                                            // launched, and the WE_CHAT_PAY_BACK_DETAIL tag is
                                            // passed with the pay request; unlike the Alipay path,
                                            // nothing here opens the detail screen or finishes.
                                            ShareUtil.setCarportBookBean(carportBookBean);
                                            PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), CarportBookDetailActivity.this.getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK_DETAIL);
                                        } else {
                                            Toast.makeText(CarportBookDetailActivity.this, weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, carportBookBean.getData().getOrderNo());
                            } else {
                                setDeposit(carportBookBean);
                            }
                        }
                    }, data.getId(), bookInfo.getType(), getCarNumberID, ShareUtil.getString(ShareUtil.MOBILE, "", CarportBookDetailActivity.this));
                }

                @Override
                public void chooseHuachingPay() {
                    // This third provider only shows a message and makes no request.
                    Toast.makeText(CarportBookDetailActivity.this, "待开通", Toast.LENGTH_SHORT).show();
                }
            });
            myDialog.show();
        } else {
            // The free booking shows the loading dialog itself, because no pay dialog comes first.
            loadingDialog.show();
            HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    Toast.makeText(CarportBookDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(CarportBookBean carportBookBean) {
                    // A successful free booking does the same as a paid Alipay success: it opens
                    // the detail screen, broadcasts "refresh" and finishes.
                    loadingDialog.dismiss();
                    if (carportBookBean.getCompleteCode() == 1) {
                        Toast.makeText(CarportBookDetailActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CarportBookDetailActivity.this, BookCarportDetailActivity.class);
                        intent.putExtra("bean", carportBookBean);
                        startActivity(intent);
                        Intent intent1 = new Intent();
                        intent1.setAction("refresh");
                        sendBroadcast(intent1);
                        finish();
                    } else {
                        setDeposit(carportBookBean);
                    }
                }
            }, data.getId(), bookInfo.getType(), getCarNumberID, ShareUtil.getString(ShareUtil.MOBILE, "", CarportBookDetailActivity.this));
        }
    }

    /**
     * Handles a failed booking by its data status: no data shows the reason message, status 2
     * shows the open-record dialog, status 1 starts a deposit request for the returned amount, and
     * any other status does nothing.
     */
    public void setDeposit(CarportBookBean carportBookBean) {
        if (carportBookBean.getData() == null) {
            Toast.makeText(CarportBookDetailActivity.this, carportBookBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
        } else if (carportBookBean.getData().getStatus() == 2) {
            setDialog();
        } else if (carportBookBean.getData().getStatus() == 1) {
            PublicRequestInterface publicRequestInterface = new PublicRequestInterface(CarportBookDetailActivity.this);
            publicRequestInterface.depositRequestInterface(carportBookBean.getData().getMoney());
        }
    }


    /**
     * Tells the user an unfinished parking record blocks booking; the yes button opens parking
     * records and the no button does nothing else here.
     */
    public void setDialog() {
        MyDialog myDialog = new MyDialog.Builder(CarportBookDetailActivity.this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                startActivity(new Intent(CarportBookDetailActivity.this, UserParkingRecordActivity.class));
            }

            @Override
            public void chooseNo() {

            }

        }, "提示", "您有未完成的停车记录，暂不能预约", "去看看", "知道了");
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER && resultCode==UserCarInfoActivity.RESULT_OK){
            getCarNumber = data.getStringExtra("result_no");
            // The plate id defaults to -1 if the extra is missing, which with empty text counts as
            // unchosen in onPayType.
            getCarNumberID = data.getIntExtra("result_id",-1);
            tvCarNumber.setText(getCarNumber);
        }
    }
}
