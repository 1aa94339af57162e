/*
 * Shows one parking lot's details and lets the user navigate there, rent a long-term space or book
 * a space. The lot is looked up by the intent's id and a pair of coordinates. Once it arrives, the
 * rental period is worked out, the lot's fee rules are fetched with its park id and the header
 * views are filled in. Booking goes one of three ways: to a space list, a free 30-minute booking,
 * or a paid 120-minute booking that is settled through Alipay or WeChat. Failed booking replies
 * all go through setDeposit, which picks a dialog from the reply's code and status.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.charging.adapter.ParkDetailsRulesAdapter;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.ChooseLongCarportTypeView;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class NewParkInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final String ID = "id";
    private TextView tvParkName, tvAddress,tvFreeTime,tvChargeType,tvLimit;
    private TextView tvDistance;
    private TextView start_time;
    private TextView end_time;
    private ImageView ivShow;
    private TextView allCars;
    private ChooseLongCarportTypeView chooseLongCarportTypeView;
    private TextView allCarsNum;
    private TextView allCarsPrice;
    private TextView buy_rent;
    private TextView can_use;
    private LinearLayout long_rent;
    private RecyclerView rlParking;
    /**
     * The lot record from the last successful detail load; it stays null until then. getTime,
     * newRulesData, the booking calls and navigation all read it.
     */
    private ParkDetLongBean.DataBean data;
    private MyDialog payDialog, loadingDialog;

    private int id;
    private double lat;
    private double lon;
    private LinearLayout llContent;
    /**
     * Copied from the "type", "reservePrice" and "isReserve" extras in onCreate. The booking
     * branch in onClick reads the same settings from the loaded lot record instead.
     */
    private int reserveType;
    private double reservePrice;
    private SwipeRefreshLayout srlShow;
    private int isReserve;
    /**
     * Rental period shown in start_time and end_time, formatted "yyyy-MM-dd" and rebuilt by
     * getTime.
     */
    private String paramEndTime, paramStartTime;
    private double paramTotalPrice;
    /**
     * Period label that matches orderType: month, quarter, halfyear or year. It is set to "month"
     * during view setup so that it agrees with the default orderType of 1.
     */
    private String orderTypeString ="";
    private String action;
    /**
     * One Calendar reused by each getTime call; its time is reset from the start date each time,
     * so earlier additions don't pile up.
     */
    private Calendar endCalendar;
    /**
     * Reply from the last successful paid booking; the Alipay and WeChat info requests read its
     * order number.
     */
    private CarportBookBean carportBook;
    private int payType;
    /**
     * Distance from the "distance" extra. When it is nonzero, it is shown in place of the server's
     * distance.
     */
    private double ralDistance;
    /**
     * Number of months in the chosen rental period (1, 3, 6 or 12). getTime adds this many months
     * to the start date.
     */
    private int orderType = 1;
    private RelativeLayout rl_nav;
    private RelativeLayout rl_reservation;
    /**
     * Coordinates sent with the detail request and passed on to the space list. They come from the
     * intent or from stored preferences, depending on the action.
     */
    private Double latNow = 0.0;
    private Double lonNow = 0.0;
    /**
     * Entries for the booking-time picker: a free entry first and a paid entry second. The list is
     * rebuilt from the reply on each successful load.
     */
    private List<String> optionTime = new ArrayList<>();
    private Banner banner;
    private ParkRulesBean.DataBean rulesBean;
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads the given path, whatever type the banner supplies, into the banner's
            // view.
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_parkinfo);
        // These extras are read before initView so they are set before any request starts.
        reserveType = getIntent().getIntExtra("type", 0);
        reservePrice = getIntent().getDoubleExtra("reservePrice",0);
        isReserve = getIntent().getIntExtra("isReserve",0);
        initView();
    }



    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleTextView.setText("车场详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下拉刷新监听
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // 禁用下拉刷新
        srlShow.setEnabled(false);
        // Pull-to-refresh is disabled at first. The load callbacks turn it on after a failure, so
        // the user can pull to retry the whole load.
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Created before loadData runs, because getTime writes into it as soon as the first detail
        // reply arrives.
        endCalendar = Calendar.getInstance();

        ivShow = (ImageView) findViewById(R.id.imageView);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        allCars = (TextView) findViewById(R.id.all_cars_free_tv);
        allCarsNum = (TextView) findViewById(R.id.all_cars_num);
        allCarsPrice = (TextView) findViewById(R.id.all_cars_num_tv);
        long_rent = (LinearLayout) findViewById(R.id.long_rent);
        can_use = (TextView) findViewById(R.id.can_use);
        tvFreeTime = (TextView) findViewById(R.id.tv_free_time);
        tvChargeType = (TextView) findViewById(R.id.tv_charge_type);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        chooseLongCarportTypeView = (ChooseLongCarportTypeView) findViewById(R.id.cctl);
        // The first option is preselected here, and the fields are set to match its monthly
        // values.
        chooseLongCarportTypeView.suitChoose(0);
        orderTypeString = "month";
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        rl_reservation = (RelativeLayout) findViewById(R.id.rl_reservation);
        chooseLongCarportTypeView.setOnChooseItemListener(new ChooseLongCarportTypeView.onChooseItemListener() {
            @Override
            public void onChooseItem(String amount, int position) {
                // The amount must parse as a number, or Double.valueOf throws. A position outside
                // 0 to 3 keeps the previous period and only updates the price.
                paramTotalPrice = Double.valueOf(amount);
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
                // The end date shown is recomputed for the new period. This needs data to be
                // loaded already, because getTime reads its rent start time.
                getTime();
            }
        });
        buy_rent = (TextView) findViewById(R.id.buy_rent);
        buy_rent.setOnClickListener(this);
        findViewById(R.id.iv_nav).setOnClickListener(this);
        findViewById(R.id.rl_book).setOnClickListener(this);
        rlParking = (RecyclerView) findViewById(R.id.rl_parking);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        id = getIntent().getIntExtra(ID, 0);
        // The action decides where loadData takes its coordinates. With any action set, it uses
        // the lat/lon extras; without one, it uses the stored current location.
        action = getIntent().getAction();
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        if(getIntent().hasExtra("distance")){
            ralDistance = getIntent().getDoubleExtra("distance",0);
        }


        // Loading runs only after every view is bound, since the callbacks write straight into
        // these views.
        loadData();
    }

    /**
     * Fetches the lot by id with the user id and coordinates. On success, it computes the period,
     * fetches the rules and fills the views, in that order. The same method is the pull-to-refresh
     * handler.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        if (action != null) {
            latNow = lat;
            lonNow = lon;
        } else {
            // The stored floats are widened through their string form. Float 0.1f, for example,
            // becomes 0.1 this way, not 0.10000000149.
            latNow = Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this)));
            lonNow = Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this)));

        }
        // The user id defaults to 0 when none is stored, so a signed-out user still gets the lot
        // details.
        HttpUtil.getInstance().getNewParkInfo(String.valueOf(id), String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), latNow, lonNow, new rx.Observer<ParkDetLongBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // On failure, the spinner stops and refresh is turned on, so pulling down retries
                // loadData.
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(NewParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkDetLongBean parkInfoBean) {
                if (1 == parkInfoBean.getCompleteCode()) {
                    data = parkInfoBean.getData();
                    // Clearing first keeps repeated loads from adding duplicate picker entries.
                    // The second entry embeds the lot's reserve price from this reply.
                    optionTime.clear();
                    optionTime.add("30分钟免费");
                    optionTime.add("收费预约"+parkInfoBean.getData().getReservePrice()+"元/120分钟");
                    // The order matters: data must be set before getTime, newRulesData and
                    // initData run, because all three read it.
                    getTime();

                    newRulesData();
                    initData();
                } else {
                    srlShow.setRefreshing(false);
                    srlShow.setEnabled(true);
                    Toast.makeText(NewParkInfoActivity.this, parkInfoBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the header views from data and registers the reservation click only now, so that
     * handler runs only once a lot is loaded.
     */
    private void initData() {
        rl_reservation.setOnClickListener(this);
        ImageUtil.loadBigPictureImage(this, data.getPic(), ivShow);

        tvParkName.setText("" + data.getParkName());
        // Removes any literal "null" text inside the address string.
        tvAddress.setText("" + data.getAddress().replace("null", ""));
        // Rounds the server distance, treated as metres, to one decimal of a kilometre. For
        // example, 2345 / 100.0 = 23.45, which rounds to 23 and gives "2.3km".
        String dis = String.valueOf(Math.round(data.getDistance() / 100.0) / 10.0) + "km";
        if(ralDistance!=0){
            dis = String.valueOf(ralDistance)+"km";
        }
        tvDistance.setText(dis);
        allCars.setText(String.valueOf(data.getEmpty()));

        allCarsPrice.setText(String.valueOf(data.getTotal()));
        // The long-rent section is always hidden once data arrives.
        long_rent.setVisibility(View.GONE);
        chooseLongCarportTypeView.setValue(data.getMonth(),data.getQuarter(),data.getHalfyear(),data.getYear());
        can_use.setText(String.valueOf(data.getEmptyRent()));

    }



    //距离
    private String getDistance(int distance) {
        // Under 1000, the value is shown as whole metres, so 850 gives "850m". Otherwise it uses
        // the same one-decimal kilometre rounding, so 1500 gives 15 / 10.0 = "1.5km".
        if (distance < 1000) {
            return distance + "m";
        } else {
            return String.valueOf(Math.round(distance / 100.0) / 10.0) + "km";
        }
    }
    /**
     * Fetches the fee rules for the loaded lot's park id. It fills the free-time, charge-type and
     * limit labels and the rules list, and keeps rulesBean for the reservation screen.
     */
    private void newRulesData() {
        // The detail load has finished by now, so the spinner stops here, before the rules
        // request. If this request fails through onError, refresh stays on.
        srlShow.setRefreshing(false);
        srlShow.setEnabled(true);
        HttpUtil.getInstance().getNewParkRules(new rx.Observer<ParkRulesBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkRulesBean parkRulesBean) {
                srlShow.setRefreshing(false);
                // Refresh is turned off when the rules load succeeds and turned on when the server
                // rejects it, so only a failed load can be pulled again.
                if (parkRulesBean.getCompleteCode()  == 1) {
                    srlShow.setEnabled(false);
                    rulesBean=parkRulesBean.getData();
                    tvFreeTime.setText(parkRulesBean.getData().getFreeTime());
                    tvChargeType.setText(parkRulesBean.getData().getChargeType());
                    if(parkRulesBean.getData().getMax() !=null){
                        tvLimit.setText(parkRulesBean.getData().getMax());
                    }
                    ParkRulesBean.DataBean data = parkRulesBean.getData();

                    if (data != null) {
                        // Above 9 rules, the list gets a fixed height of 850 pixels. Otherwise it
                        // keeps its layout height.
                        if(data.getList().size()>9) {
                            ViewGroup.LayoutParams layoutParams = rlParking.getLayoutParams();
                            layoutParams.height = 850;// 超过9条时固定列表高度
                            rlParking.setLayoutParams(layoutParams);
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(NewParkInfoActivity.this, LinearLayoutManager.VERTICAL, false);

                        ParkDetailsRulesAdapter parkDetailsAdapter = new ParkDetailsRulesAdapter(NewParkInfoActivity.this);
                        parkDetailsAdapter.setData(data);

                        rlParking.setLayoutManager(layoutManager);
                        // A new adapter and layout manager are attached on each successful load,
                        // replacing whatever the list showed before.
                        parkDetailsAdapter.setHasFootView(true);
                        rlParking.setAdapter(parkDetailsAdapter);
                    }
                } else {
                    srlShow.setEnabled(true);
                    Toast.makeText(NewParkInfoActivity.this, parkRulesBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },   data.getParkId(), "");

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_rent:
                // Each action except navigation first checks for a stored mobile number. If there
                // is none, it opens the login screen and stops there.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                    return;
                }
                // The period is recomputed from the current orderType before the pay dialog is
                // shown.
                getTime();
                if (orderTypeString=="") {
                    Toast.makeText(this, R.string.long_card, Toast.LENGTH_SHORT).show();
                } else {
                    payDialog.show();
                }
                break;
            case R.id.iv_nav:
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // The navigation screen opens only if both location permissions
                                // are granted and the lot has loaded. Otherwise the tap does
                                // nothing.
                                if (aBoolean && data != null) {
                                    Intent intent = new Intent(NewParkInfoActivity.this, BasicNaviActivity.class);
                                    // Navigation goes to the park's own coordinates.
                                    intent.putExtra("lat", data.getLat());
                                    intent.putExtra("lon", data.getLon());
                                    intent.putExtra("address", data.getAddress());
                                    intent.putExtra("addressName", data.getParkName());
                                    startActivity(intent);
                                }
                            }
                        });
                break;
            case R.id.rl_book:
                // 用户点击预约车位
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                    return;
                }
                if (data == null) {
                    return;
                }
                // 是否支持预约：0不支持；1支持
                if(data.getIsReserve()==1){
                    // 预约类型为1时进入车位列表
                    if(data.getReserveType()==1){
                        ParkDetLongBean.DataBean bookData = new ParkDetLongBean.DataBean();
                        bookData.setParkName(data.getParkName());
                        bookData.setAddress(data.getAddress());
                        bookData.setDistance(data.getDistance());
                        // With reserveType 1, the lot record and coordinates go to the space list,
                        // and this screen closes. Any other type opens the time picker.
                        Intent intent = new Intent(this, BookCarportListActivity.class);
                        intent.putExtra("parkId", id);
                        intent.putExtra("data", data);
                        intent.putExtra("lat", latNow);
                        intent.putExtra("lon", lonNow);
                        startActivity(intent);
                        finish();
                    }else {
                        showPickerView(v);
                    }
                }else {
                    ToastUtil.showShort(getApplicationContext(), "该车场不支持预约");
                }
                break;
            case R.id.rl_reservation:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                    return;
                }

                // Opens the lock screen with the fee rules and the lot record loaded so far.
                Intent intent = new Intent(this, DownLockActivity.class);
                intent.putExtra("rule",rulesBean);
                intent.putExtra("data",data);
                startActivity(intent);
                break;
        }
    }



    /**
     * Shows the entries in optionTime. Picking the free entry books without payment, and picking
     * any other entry goes to the paid flow.
     */
    public void showPickerView(View v) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if(options1==0||options1==optionTime.size()-1){
                            // The choice is made by the entry's text, not by its index. With two
                            // entries, index 0 is free and index 1 is paid.
                            if(optionTime.get(options1).equals("30分钟免费")){
                                noPayMoneyBookCarport();
                            }else {
                                payMoneyBookCarport();
                            }
                        }
                    }
                })
                .setTitleText("选择预约时间")
                .setCancelColor(getResources().getColor(R.color.text_gray_home))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvOptions.setPicker(optionTime);
        pvOptions.show();
    }

    /**
     * 立刻支付
     */
    private void payMoneyBookCarport() {
        // A fresh loading dialog is created on each paid attempt. The callbacks dismiss it when a
        // request fails or a payment result arrives.
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        // Both pay choices book a 120-minute space for the loaded park and user. A failed booking
        // goes to setDeposit; a successful one is stored in carportBook before its payment info is
        // fetched.
        new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                HttpUtil.getInstance().bookCarport(new rx.Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(NewParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean carportBookBean) {
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            loadAliPayInfoData(carportBookBean.getData().getReserveFlag());
                        } else {
                            setDeposit(carportBookBean);
                        }
                    }
                }, data.getParkId(), ShareUtil.getInt(ShareUtil.USERID, 0, NewParkInfoActivity.this), 120, null, "");

            }

            @Override
            public void chooseWechatPay() {
                HttpUtil.getInstance().bookCarport(new rx.Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(NewParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean carportBookBean) {
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            loadWeChatPayInfoData();
                        } else {
                            setDeposit(carportBookBean);
                        }
                    }
                }, data.getParkId(), ShareUtil.getInt(ShareUtil.USERID, 0, NewParkInfoActivity.this), 120, null, "");

            }

            @Override
            public void chooseHuachingPay() {
                // The third pay option only shows a toast and sends no request.
                Toast.makeText(NewParkInfoActivity.this, "待开通", Toast.LENGTH_SHORT).show();
            }
        }).show();


    }

    /**
     * 加载支付宝支付信息
     */
    private void loadAliPayInfoData(final int reserveFlag) {
        // Requests Alipay order info for carportBook's order number. This requires a successful
        // booking to be stored there first, which the Alipay callback does.
        HttpUtil.getInstance().getAliPayInfo(new rx.Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network errors show the exception's own message, not the generic service notice.
                Toast.makeText(NewParkInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override

            public void onNext(AliPayOrderBean aliPayOrderBean) {
                if (aliPayOrderBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    aliPay(aliPayOrderBean,reserveFlag);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(NewParkInfoActivity.this, aliPayOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "1", "22", "1");
    }

    /**
     * 加载微信支付信息
     */
    private void loadWeChatPayInfoData() {
        // Requests WeChat signing info for carportBook's order number. Like the Alipay path, it
        // needs a booking stored first.
        HttpUtil.getInstance().getWechatPayInfo(new rx.Observer<WeChatSignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewParkInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override

            public void onNext(WeChatSignBean weChatSignBean) {
                if (weChatSignBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    // The booking is saved through ShareUtil before the payment starts, because
                    // this class receives no callback with the WeChat result.
                    ShareUtil.setCarportBookBean(carportBook);
                    PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK_DETAIL);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(NewParkInfoActivity.this, weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "2", "21", "1");
    }

    /**
     * 调取支付宝SDK进行支付
     *
     * @param aliPayOrderBean 支付宝支付信息
     * @param reserveFlag 预约标记
     */
    private void aliPay(AliPayOrderBean aliPayOrderBean,final int reserveFlag) {
        // Passes the order info to the Alipay SDK. reserveFlag is kept so the success screen can
        // get the "black" extra when the flag is 0.
        PayUtil.getInstance().aliPay(aliPayOrderBean.getData().getPayInfo(), this, new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String message, String resultStatus) {
                loadingDialog.dismiss();
                // Even in the success callback, only result status "9000" opens the success screen
                // and closes this one. Any other status just shows the SDK message.
                if(resultStatus.equals("9000")){
                    Toast.makeText(NewParkInfoActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(NewParkInfoActivity.this,BookCarportSuccessActivity.class);
                        if(reserveFlag==0){
                            in.putExtra("black", "black");
                        }
                        startActivity(in);
                    finish();
                }else{
                    ToastUtil.showShort(getApplicationContext(), message);
                }




            }

            @Override
            public void onPayFailure(String message, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(NewParkInfoActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String message, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(NewParkInfoActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Books a free 30-minute space. On success, it opens the success screen and closes this one;
     * when the reply's reserveFlag is 0, it adds the "black" extra, as the paid path does.
     */
    private void noPayMoneyBookCarport() {
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        HttpUtil.getInstance().bookCarport(new rx.Observer<CarportBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(NewParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportBookBean carportBookBean) {
                loadingDialog.dismiss();
                if (carportBookBean.getCompleteCode() == 1) {
                    Toast.makeText(NewParkInfoActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(NewParkInfoActivity.this, BookCarportSuccessActivity.class);
                    if(carportBookBean.getData().getReserveFlag()==0){
                        intent.putExtra("black", "black");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    setDeposit(carportBookBean);
                }
            }
        }, data.getParkId(), ShareUtil.getInt(ShareUtil.USERID, 0, NewParkInfoActivity.this), 30, null, "");
    }
    /**
     * Chooses what to show for a rejected booking, checking in this order. Missing data shows the
     * reason message. Reason code "6004" opens the restricted-booking dialog. Status 2 opens the
     * unfinished-record prompt. Status 1 starts the deposit request with the reply's amount. Any
     * other status shows nothing.
     */
    public void setDeposit(CarportBookBean carportDepositeBean) {
        if (carportDepositeBean.getData() == null) {
            Toast.makeText(this, carportDepositeBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
        } else if (carportDepositeBean.getReasonCode().equals("6004")) {
            //被拉黑
            showBlackDialog("");
        } else if (carportDepositeBean.getData().getStatus() == 2) {
            // 未完成
            setDialog();
        } else if (carportDepositeBean.getData().getStatus() == 1) {
            // 未缴纳押金
            new PublicRequestInterface(this).depositRequestInterface(carportDepositeBean.getData().getMoney());
        }
    }
    private void showBlackDialog(String content) {
        new MyDialog.Builder(this).createBookingRestrictedDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {


            }

            @Override
            public void chooseNo() {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));// 拨号：激活系统的拨号组件
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置为启动一个新的Activity模式
                startActivity(intent);
            }
        }, content).show();
    }
    /**
     * Warns about an unfinished parking record. Choosing yes opens the parking-record list;
     * choosing no does nothing more.
     */
    public void setDialog() {
        new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                startActivity(new Intent(NewParkInfoActivity.this, UserParkingRecordActivity.class));
            }

            @Override
            public void chooseNo() {

            }
        }, "提示", "您有未完成的停车记录，暂不能预约", "去看看", "知道了").show();
    }

    /**
     * Builds the rental period from the lot's rent start time and orderType. For example, a start
     * on the 15th with orderType 3 ends on the 14th, three months later.
     */
    private void getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // The rent start time is read as epoch milliseconds and cut down to a date. Any time of
        // day is dropped before the months are added.
        paramStartTime = df.format(new Date(data.getRentStartTime()));

        endCalendar.setTime(DateUtil.stringToDate(paramStartTime,0));
        // Calendar.add handles month-end overflow. Adding one month to the 31st lands on the last
        // day of a shorter month.
        endCalendar.add(Calendar.MONTH,orderType);

        // Subtracting a day makes the end date inclusive, so the period covers exactly orderType
        // months.
        endCalendar.add(Calendar.DATE,-1);
        paramEndTime = DateUtil.getTime(endCalendar.getTime());
        start_time.setText(paramStartTime);
        end_time.setText(paramEndTime);
    }



}
