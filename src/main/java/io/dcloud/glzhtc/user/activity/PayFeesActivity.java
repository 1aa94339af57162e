/*
 * Shows a plate's unpaid parking orders and, for gate-type entries, the current gate fee. The user
 * picks which of these to pay, and the payment is handed off to an Alipay or WeChat mini program.
 * onCreate reads the plate, colour, park and type from the Intent and builds the views. initData
 * then sends the gate-fee and unpaid-order requests, and their callbacks fill dzData and
 * unPayOrderList. Every change of selection goes through computeMoney, which rebuilds the shared
 * totals, id lists and park-id string, then asks for a coupon. getOrderCoupon and getOrderList
 * answer asynchronously and overwrite the total and chosenCouponId. The pay dialog calls back into
 * chooseAlipay or chooseWechatPay, which pick a payload from getPayType and encode it into the
 * launch request.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.ConfirmPayOrderBean;
import io.dcloud.glzhtc.base.entity.ConfirmPayOrderItemBean;
import io.dcloud.glzhtc.base.entity.Coupon;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.base.entity.HNorderCouponBean;
import io.dcloud.glzhtc.base.entity.OrderListBean;
import io.dcloud.glzhtc.carportmarket.entity.CarNoRestrictBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.PayFeesAdapter;
import io.dcloud.glzhtc.user.entity.PayAllBean;
import io.dcloud.glzhtc.user.entity.PayFeesDZBeans;
import io.dcloud.glzhtc.util.DecimalFormatUtils;
import io.dcloud.glzhtc.util.ProcessLifecycleObserver;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The activity is its own click listener, the pay dialog's listener and the process lifecycle
 * callback, so all of those calls land on the methods below.
 */
public class PayFeesActivity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener, ProcessLifecycleObserver.Callback {

    CheckBox checkAll;
    TextView totalPrice;
    TextView goPay;
    private RecyclerView payFeesList;
    private PayFeesAdapter adapter;
    RecyclerViewHeader header;
    LinearLayout llDZLayout;
    TextView DZParkName, DZParkTime, DZParkCreateTime, DZParkEndTime,DZParkEndPrice, DZParkCarNo, DZParkPrice,DZParkCoupon,
            payCarNumber,payCallPhone;
    ImageView DZParkCarPhoto;
    /**
     * Gate order from the gate-fee query. It is null when type is not 1 or when the query returned
     * no data, and many branches below depend on that null.
     */
    PayFeesDZBeans.DataBean dzData;
    PayAllBean.DataBean.PayInfoBean payInfoBean;
    RelativeLayout payLCHeader,payRela;
    private RelativeLayout rl_jine;
    TextView payCloseLCList;
    String carNo, parkId, color, orderNo;//车牌号，停车场id，车牌颜色，orderNo编号
    int UserAuthenticationStatus, types;//type=1是道闸,userAuth--判断 认证未认证
    /**
     * Scratch map shared by several methods. Each rebuild assigns a fresh map before filling it,
     * so maps already added to payParamsList are not changed afterwards.
     */
    Map<String, Object> maps;
    private TextView fees_number, fees_tv, fees_see;

    private SwipeRefreshLayout srlShow;
    /**
     * Selected total in yuan, derived from fen in computeMoney. 0 means nothing with a fee is
     * selected.
     */
    private float allMoney = 0;
    /**
     * Park ids of the selection joined with commas, each one followed by a comma, e.g. "12,34,".
     * It is rebuilt from listParkIds in computeMoney.
     */
    private StringBuffer parkIds = new StringBuffer();
    /**
     * Source list for parkIds. It can hold the same park id more than once, one entry per selected
     * order.
     */
    private List<String> listParkIds = new ArrayList<>();
    /**
     * Selected unpaid orders as request items, rebuilt in computeMoney. The gate order is not kept
     * here; getParamsOrderList appends it for each request.
     */
    List<ConfirmPayOrderItemBean> confirmPayOrderItemBeans = new ArrayList<>();
    List<Map<String, Object>> payParamsList = new ArrayList<>();//支付用到的参数
    List<String> orderNoStr = new ArrayList<>();//未支付订单号

    private int isRestrict;//1-合并车场，2-限制缴费，0-不限制
    private int defaultCheckAll=1;//1默认勾选；0默认不勾选



    /**
     * Created once in initView with this activity as its listener. chooseAlipay and
     * chooseWechatPay are reached through it.
     */
    private MyDialog payDialog;
    /**
     * Null until the unpaid-order query returns a non-empty list. Each item carries its own select
     * flag, which the adapter and every sum read.
     */
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> unPayOrderList;//所有订单，list
    private String money;
    private int chosenCouponId;//总计所用优惠券的id，0为没有


    /**
     * Observes the whole process rather than this activity, so it reports app-level switches
     * between background and foreground.
     */
    private final ProcessLifecycleObserver processLifecycleObserver = new ProcessLifecycleObserver(this);
    /**
     * Set once an Alipay launch starts. From then on, the next return of the app to the foreground
     * closes this screen.
     */
    private boolean inalipay = false;

    /**
     * WeChat API handle created in onCreate and used to launch the mini program.
     */
    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fees);
        // The extras are read before initView, because initView uses carNo and color to style and
        // fill the header.
        carNo = getIntent().getStringExtra("carNumber");//车牌号
        color = getIntent().getStringExtra("color");//车牌颜色
        parkId = getIntent().getStringExtra("parkId");//停车场id
        types = getIntent().getIntExtra("type", 1);//类型,type=1是道闸
        UserAuthenticationStatus = getIntent().getIntExtra("UserAuthenticationStatus", 0);//认证状态 == 1 为认证，未认证时个人信息脱敏显示


        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The broadcast below registers the app with WeChat again when WeChat asks it to refresh;
        // onDestroy unregisters it.
        api.registerApp("YOUR_WECHAT_APP_ID");

        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // initView must run first, because initData's callbacks write into payFeesList,
        // totalPrice, fees_number and checkAll, which initView looks up.
        initView();
        initData();

        // Added after the views exist and removed again in onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processLifecycleObserver);

    }

    @Override
    public void onAppBackground() {
        Log.d("chargewebview", "App 不见啦（后台）");
    }

    @Override
    public void onAppForeground() {
        Log.d("chargewebview", "App 回来啦（前台）");
        // Returning from Alipay ends this screen. The orders are not reloaded here.
        if(inalipay) PayFeesActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and observer registrations made in onCreate.
        unregisterReceiver(wxRefreshReceiver);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processLifecycleObserver);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_toolbar_public_title);
        tvTitle.setText("支付费用");
        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payRela = findViewById(R.id.rela_pay);
        payCarNumber = findViewById(R.id.pay_car_num);
        payCallPhone = findViewById(R.id.pay_call_phone);
        fees_number = findViewById(R.id.fees_number);
        fees_tv = findViewById(R.id.fees_tv);
        fees_see = findViewById(R.id.fees_see);
        rl_jine = findViewById(R.id.rl_jine);
        rl_jine.setOnClickListener(this);
        payCallPhone.setOnClickListener(this);
        // Plate colour "3" gets the user_order_title background with black text and the right
        // arrow. Every other colour gets user_order_title2 with white text and right2. color must
        // be non-null here, since equals is called on it.
        if (color.equals("3")) {
            payRela.setBackgroundResource(R.color.user_order_title);
            rl_jine.setBackgroundResource(R.color.user_order_title);
            payCarNumber.setTextColor(getResources().getColor(R.color.black));
            payCallPhone.setTextColor(getResources().getColor(R.color.black));
            fees_tv.setTextColor(getResources().getColor(R.color.black));
            fees_number.setTextColor(getResources().getColor(R.color.black));
            fees_see.setTextColor(getResources().getColor(R.color.black));
            Drawable drawable = getResources().getDrawable(R.drawable.right);
            // Only the end drawable is replaced; the other three are passed back unchanged.
            payCallPhone.setCompoundDrawablesWithIntrinsicBounds(payCallPhone.getCompoundDrawables()[0], payCallPhone.getCompoundDrawables()[1], drawable, payCallPhone.getCompoundDrawables()[3]);
            payCallPhone.setCompoundDrawablePadding(5);
        } else {
            payRela.setBackgroundResource(R.color.user_order_title2);
            rl_jine.setBackgroundResource(R.color.user_order_title2);
            payCarNumber.setTextColor(getResources().getColor(R.color.white));
            fees_tv.setTextColor(getResources().getColor(R.color.white));
            fees_number.setTextColor(getResources().getColor(R.color.white));
            fees_see.setTextColor(getResources().getColor(R.color.white));
            payCallPhone.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.right2);
            payCallPhone.setCompoundDrawablesWithIntrinsicBounds(payCallPhone.getCompoundDrawables()[0], payCallPhone.getCompoundDrawables()[1], drawable, payCallPhone.getCompoundDrawables()[3]);
            payCallPhone.setCompoundDrawablePadding(5);
        }
        payCarNumber.setText(carNo);
        checkAll = findViewById(R.id.payment_check_all);
        totalPrice = findViewById(R.id.payment_total_price);
        goPay = findViewById(R.id.payment_go_pay);
        checkAll.setOnClickListener(this);
        goPay.setOnClickListener(this);
        payFeesList = findViewById(R.id.pay_fees_list);//待支付列表
        // The dialog is built now but shown only from the pay button, once there is something to
        // pay.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);

    }

    private void initData() {
        // Set before either async response can attach the header or the adapter.
        payFeesList.setLayoutManager(new LinearLayoutManager(this));//设置列表样式

        // Only type 1 queries the gate fee. The unpaid-order query below runs for every type, and
        // the two responses can arrive in either order.
        if (types == 1) {
            //查询道闸订单
            HttpUtil.getInstance().getPayFeesDZ(carNo, color, new Subscriber<PayFeesDZBeans>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(PayFeesDZBeans payFeesDZBeans) {
                    // Both the reason-code match and non-null data are needed; otherwise dzData
                    // stays null and only unpaid orders are shown.
                    if (payFeesDZBeans.getReasonCode().equals("000000")) {
                        if (payFeesDZBeans.getData() != null) {
                            dzData = payFeesDZBeans.getData();
                            //设置道闸订单的头布局
                            header = RecyclerViewHeader.fromXml(PayFeesActivity.this, R.layout.header_pay_fees);
                            header.attachTo(payFeesList);
                            llDZLayout = header.findViewById(R.id.pay_header);
                            DZParkName = header.findViewById(R.id.pay_park_marks);//停车场名字
                            DZParkTime = header.findViewById(R.id.pay_park_times);//停车时长
                            DZParkCreateTime = header.findViewById(R.id.pay_create_times);//入场时间
                            DZParkEndTime = header.findViewById(R.id.pay_end_times);//离场时间
                            DZParkEndPrice = header.findViewById(R.id.pay_end_prices);//停车费用
                            DZParkCarPhoto = header.findViewById(R.id.pay_car_photos);//车辆照片
                            DZParkCarNo = header.findViewById(R.id.pay_car_numbers);//车牌号
                            DZParkPrice = header.findViewById(R.id.pay_park_prices);//应付金额
                            DZParkCoupon = header.findViewById(R.id.pay_coupon_prices);//优惠后价格
                            payLCHeader = header.findViewById(R.id.rela_pay_history);//头布局
                            payCloseLCList = header.findViewById(R.id.pay_close_order);//关闭头布局
                            // Only status 1 shows the real entry time and park name. Any other
                            // value shows asterisks and the generic parkmark string.
                            if (UserAuthenticationStatus == 1) {
                                //未认证时个人信息脱敏显示
                                DZParkCreateTime.setText("入场时间：" + dzData.getDateTime());//入场时间
                                DZParkName.setText(dzData.getParkName());//停车场名字
                            } else {
                                DZParkCreateTime.setText("入场时间: ********");
                                DZParkName.setText(R.string.parkmark);
                            }
                            DZParkTime.setText("停车时长：" + dzData.getParkingSpan());//停车时长
                            Glide.with(PayFeesActivity.this).load(HttpUtil.getInstance().PIC_BASE_URL + dzData.getImageUrl()).into(DZParkCarPhoto);
                            // The fee is held in fen and divided by 100 to two places for display,
                            // so 1250 is shown as twelve and a half yuan.
                            DZParkEndPrice.setText("停车费用：  ¥" + String.valueOf(DecimalFormatUtils.div(Double.valueOf(dzData.getFee()), Double.valueOf(100), 2)));
                            DZParkCarNo.setText(dzData.getCarNo());//车牌号
                            DZParkPrice.setText("应付金额：  ¥" + String.valueOf(DecimalFormatUtils.div(Double.valueOf(dzData.getFee()), Double.valueOf(100), 2)));

                            maps = new HashMap<>();
                            maps.put("orderNo", dzData.getBizcode());
                            maps.put("type", dzData.getType());
                            maps.put("fee", dzData.getFee());

                            // The gate's park is added before computeMoney, so the park string
                            // used for the coupon lookup includes it.
                            if (dzData != null)
                                listParkIds.add(String.valueOf(dzData.getParkId()));

                            // Recomputes now that the gate fee is known. If the unpaid orders have
                            // already loaded, their selected fees are counted too.
                            computeMoney();
                        }
                    }
                }
            });
        }

        //查询未支付订单
        HttpUtil.getInstance().getUpaidOrderByCarNo(carNo, color, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), new Subscriber<HNUpaidOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(PayFeesActivity.this, e.getMessage());
            }

            @Override
            public void onNext(HNUpaidOrderBean hnUpaidOrderBean) {
                // completeCode 1 is the only branch that fills the list; any other code shows the
                // server's reason message.
                if (hnUpaidOrderBean.getCompleteCode() == 1) {
                    if (hnUpaidOrderBean.getData().getParkInfoList().size() != 0) {
                        unPayOrderList = hnUpaidOrderBean.getData().getParkInfoList();
                        // The adapter exists only for a non-empty list. With no orders it stays
                        // null, and later calls check for that.
                        adapter = new PayFeesAdapter(R.layout.item_payment_fees, unPayOrderList, UserAuthenticationStatus);
                        payFeesList.setAdapter(adapter);
                        initPayFees();

                        // Inverts each item's flag, so an order that arrives unselected starts
                        // selected before computeMoney sums it.
                        for (HNUpaidOrderBean.DataBean.ParkInfoListBean parkInfoListBean : unPayOrderList) {
                            parkInfoListBean.setSelect(!parkInfoListBean.isSelect());
                        }
                        computeMoney();
                        adapter.notifyDataSetChanged();
                        // Passes the current isRestrict, which is 0 until checkCarNoRestrict
                        // answers and pushes its own value.
                        adapter.setIsRestrict(isRestrict);
                    }
                    // The restriction check runs only for gate type. It runs after the adapter is
                    // set, so its callback can reach the adapter, and it also runs when the list
                    // came back empty.
                    if (types == 1) {
                        checkCarNoRestrict();
                    }
                } else {
                    ToastUtil.showShort(PayFeesActivity.this, hnUpaidOrderBean.getReasonMessage());
                }
            }
        });
    }

    /**
     * 判断合并车场，缴费时间
     */
    private void checkCarNoRestrict() {
        // Errors are ignored, which leaves isRestrict at 0 and defaultCheckAll at 1.
        HttpUtil.getInstance().carNoRestrict(getCarNoRestrictBody()
                , new Subscriber<CarNoRestrictBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CarNoRestrictBean carNoRestrictBean) {
                        if (carNoRestrictBean.getCompleteCode() == 1) {
                            isRestrict = carNoRestrictBean.getData().getIsRestrict();
                            defaultCheckAll = carNoRestrictBean.getData().getDefaultCheckAll();
                            // Both 1 and 2 make the select-all box unclickable, and the adapter is
                            // told the value.
                            if (isRestrict == 2) {
                                ToastUtil.showShort(getApplicationContext(), "该车为欠费车辆");
                                checkAll.setClickable(false);
                                if (adapter != null) adapter.setIsRestrict(isRestrict);
                            }else if (isRestrict==1){
                                ToastUtil.showShort(getApplicationContext(),"该车场为合并车场,需合并支付");
                                checkAll.setClickable(false);
                                if (adapter != null) adapter.setIsRestrict(isRestrict);
                            }
                            // A defaultCheckAll of 0 clears the box and then runs selectAll, which
                            // deselects every order and recomputes; the gate fee stays in the
                            // total.
                            if (defaultCheckAll == 0) {
                                checkAll.setChecked(false);
                                selectAll();
                            }
                        }
                    }
                });
    }

    private RequestBody getCarNoRestrictBody() {
        JsonObject object = new JsonObject();
        object.addProperty("carNo", carNo);
        object.addProperty("parkId", parkId);
        // The restriction query always sends type 2, together with the plate and the park id from
        // the Intent.
        object.addProperty("type", 2);
        Log.e("+++++++++++++", "getPram: " + object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
    }

    /**
     * 添加子项点击事件
     */
    private void initPayFees() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//添加子项点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the check button toggles selection; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.payment_check) {
                    boolean b = unPayOrderList.get(position).isSelect();//取反
                    unPayOrderList.get(position).setSelect(!b);
                    computeMoney();
                    adapter.notifyDataSetChanged();
                    // After the toggle, the box shows whether every order is selected: all
                    // selected checks it, anything less clears it. selectAll is not called, so the
                    // lists are not cleared.
                    int listSize = 0;
                    for (int i = 0; i < unPayOrderList.size(); i++) {
                        if (unPayOrderList.get(i).isSelect()) {
                            listSize += 1;
                        }
                    }
                    if (listSize == unPayOrderList.size()) {
                        checkAll.setChecked(true);
                    } else {
                        checkAll.setChecked(false);
                    }
                }

            }
        });
    }

    /**
     * 查询优惠券
     */
    private void getOrderCoupon(String parkId, int money) {
        // money is the selected total in fen, and parkId is the comma-joined park string.
        HttpUtil.getInstance().getOrderCoupon(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), parkId, money, new Subscriber<HNorderCouponBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HNorderCouponBean hNorderCouponBean) {
                if (hNorderCouponBean.getCompleteCode() == 1) {

                    // Takes the first coupon whose available flag is 1 and prices the order with
                    // it. If none qualifies, the undiscounted total from computeMoney stays and
                    // chosenCouponId stays 0.
                    for (int i = 0; i < hNorderCouponBean.getData().getCoupons().size(); i++) {
                        Coupon coupon = hNorderCouponBean.getData().getCoupons().get(i);
                        if (coupon.getAvailable() == 1) {
                            getOrderList(coupon.getCouponId());
                            break;
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries the coupon chosen in OrderCouponActivity. requestCode is not
        // checked, and a missing extra falls back to 1.
        if (resultCode == 100) {
            getOrderList(data.getIntExtra("couponId", 1));
        }
    }


    /**
     * 优惠金额
     */
    private void getOrderList(int couponId) {
        // Asks the server to price the current selection with couponId. Only a successful reply
        // replaces the total and stores the coupon; otherwise chosenCouponId keeps its previous
        // value.
        HttpUtil.getInstance().getOrderList(getParamsOrderList(couponId), new Subscriber<OrderListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OrderListBean orderListBean) {
                if (orderListBean.getCompleteCode() == 1) {
                    totalPrice.setText("总计：" + getDivisor(orderListBean.getData().getSum()));
                    chosenCouponId = couponId;
                    // The discount label shows the server's discount in yuan, while the total
                    // above shows the discounted sum.
                    fees_number.setText("￥" + getDivisor(orderListBean.getData().getDiscount()));
                }
            }
        });
    }
    /**
     * Turns fen into yuan with two decimals, rounding half up: 1255 gives 12.55 and 2550 gives
     * 25.50.
     */
    public static BigDecimal getDivisor(Integer a){
        BigDecimal bigDecimal = new BigDecimal(a.intValue());
        return   bigDecimal.divide(new BigDecimal(100),2,BigDecimal.ROUND_HALF_UP);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A CheckBox toggles its own state before onClick runs, so selectAll reads the new
            // checked value.
            case R.id.payment_check_all:
                selectAll();
                break;
            case R.id.payment_go_pay:
                // Tests for exactly zero, meaning nothing with a fee is selected. When a gate
                // order is present, the message says the order is free instead.
                if (allMoney==0){
                    if (dzData==null){
                        ToastUtil.showShort(this, "请选择要支付的订单");
                    }else {
                        ToastUtil.showShort(this, "0元订单，无需支付");
                    }
                }else {
                    // The dialog opens only when there is a non-zero total and at least one source
                    // of orders has loaded.
                    if (unPayOrderList == null && dzData == null) {
                        ToastUtil.showShort(this, "没有欠费订单");
                    } else {
                        payDialog.show();
                    }
                }
                break;
            case R.id.pay_call_phone:
                Intent intent1 = new Intent(this, ContactCustomerActivity.class);
                intent1.putExtra("parkIds", parkIds.toString());
                // Passes the total in whole yuan, truncated (25.5 becomes 25), unlike the coupon
                // screen, which gets fen.
                intent1.putExtra("allMoney", (int)allMoney);
                startActivity(intent1);
                break;
            case R.id.rl_jine:
                Intent intent = new Intent(this, OrderCouponActivity.class);
                intent.putExtra("parkIds", parkIds.toString());
                // Converts the total back to rounded fen, so 25.5 yuan gives 2550. The chosen
                // coupon comes back through onActivityResult.
                intent.putExtra("allMoney", Math.round(allMoney*100));
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * [全选、全不选]点击事件
     */
    private void selectAll() {
        // Clears the three lists so computeMoney rebuilds them from the new flags instead of
        // adding and removing item by item.
        orderNoStr.clear();
        listParkIds.clear();
        payParamsList.clear();
        if (unPayOrderList != null && unPayOrderList.size() != 0) {
            for (int i = 0; i < unPayOrderList.size(); i++) {
                // Every order follows the box.
                unPayOrderList.get(i).setSelect(checkAll.isChecked());
            }
        }
        // The gate order's number and park are re-added because the clears above removed them, and
        // computeMoney never adds them itself.
        if (dzData != null) {
            orderNoStr.add(dzData.getBizcode());
            listParkIds.add(String.valueOf(dzData.getParkId()));
        }
        computeMoney();
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    /**
     * 计算金额[checkbox,选中项变化时单独计算]
     */
    private void computeMoney() {
        // Resets the total and the coupon first. A previously chosen coupon is dropped, and a new
        // one is looked up at the end.
        allMoney = 0;
        int allFen = 0;
        chosenCouponId = 0;
        confirmPayOrderItemBeans.clear();
        //清空停车场ID
        parkIds.delete(0, parkIds.length());
        // Selected orders are appended to listParkIds, orderNoStr and payParamsList, and each
        // unselected one has one matching entry removed. Removing from the map list works because
        // HashMap equality compares entries, so a fresh map with the same three values matches.
        if (unPayOrderList != null && unPayOrderList.size() > 0) {
            for (int i = 0; i < unPayOrderList.size(); i++) {
                if (unPayOrderList.get(i).isSelect()) {
                    listParkIds.add(String.valueOf(unPayOrderList.get(i).getParkId()));
                    orderNoStr.add(unPayOrderList.get(i).getOrderNo());
                    maps = new HashMap<>();
                    maps.put("orderNo", unPayOrderList.get(i).getOrderNo());
                    maps.put("type", unPayOrderList.get(i).getType());
                    maps.put("fee", unPayOrderList.get(i).getFee());
                    payParamsList.add(maps);

                    ConfirmPayOrderItemBean bean = new ConfirmPayOrderItemBean();
                    bean.setOrderNo(unPayOrderList.get(i).getOrderNo());
                    bean.setFee(unPayOrderList.get(i).getFee());
                    bean.setType(unPayOrderList.get(i).getType());
                    confirmPayOrderItemBeans.add(bean);
                    // Fees are summed in fen and turned into yuan once below, for example 1250 → 12.5 yuan.
                    allFen += unPayOrderList.get(i).getFee(); // 拼接总金额
                } else {
                    listParkIds.remove(String.valueOf(unPayOrderList.get(i).getParkId()));
                    orderNoStr.remove(unPayOrderList.get(i).getOrderNo());
                    maps = new HashMap<>();
                    maps.put("orderNo", unPayOrderList.get(i).getOrderNo());
                    maps.put("type", unPayOrderList.get(i).getType());
                    maps.put("fee", unPayOrderList.get(i).getFee());
                    payParamsList.remove(maps);
                }
            }
        }
        if (dzData != null) {
            allFen += dzData.getFee(); // 拼接总金额
        }
        // Dividing by 100f gives yuan: fees of 1250 and 800 plus a gate fee of 500 make 2550 fen,
        // which is 25.5.
        allMoney = allFen / 100f;

        // Saved under ALL_MONEY in ShareUtil as text such as "25.5".
        ShareUtil.putString(ShareUtil.ALL_MONEY, String.valueOf(allMoney), this);//选中项将金额保存
        // Shown undiscounted until a coupon reply replaces it through getOrderList.
        totalPrice.setText("总计：" + allMoney);//选中项金额变化
        // Each id is followed by a comma, so orders in parks 12 and 34 give "12,34,".
        for (int i = 0; i < listParkIds.size(); i++) {
            parkIds.append(listParkIds.get(i)).append(",");
        }

        // The int cast means any total under one yuan, e.g. 0.8, skips the coupon lookup and shows
        // a zero discount.
        if((int)allMoney!=0){
            getOrderCoupon(parkIds.toString(), Math.round(allMoney*100));//查询优惠券
        }else {
            fees_number.setText("￥"+0);
        }
    }

    @Override
    public void chooseAlipay() {
        // The payload depends on the selection: 2 for gate only, 3 for unpaid orders only, 4 for
        // both.
        int payType = getPayType();
        if (payType==2){
            String url_dz = getdzParamsStr(1,1);
            Log.d("订单2：", url_dz);
            // The data is URL-encoded into the htype query, and that whole query is encoded again
            // as the URL's query parameter, so it arrives as a single value.
            url_dz = "htype=2&data=" + URLEncoder.encode(url_dz);
            url_dz = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=/pages/thirdpay/thirdpay&query=" + URLEncoder.encode(url_dz);
            Log.d("调用支付宝参数", url_dz);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url_dz));
            startActivity(intent);
            // Set after launching, so onAppForeground closes this screen when the user comes back.
            inalipay = true;
        }else if (payType==3){
            String params = getParamsStr(1);
            Log.d("订单3：", params);
            params = "htype=3&data=" + URLEncoder.encode(params);
            params = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=/pages/thirdpay/thirdpay&query=" + URLEncoder.encode(params);
            Log.d("调用支付宝参数", params);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(params));
            startActivity(intent);
            inalipay = true;
        }else if (payType==4){
            String url = payAllParamsStr(1);
            Log.d("订单4：", url);
            url = "htype=4&data=" + URLEncoder.encode(url);
            url = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=/pages/thirdpay/thirdpay&query=" + URLEncoder.encode(url);
            Log.d("调用支付宝参数", url);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
            inalipay = true;
        }


    }

    @Override
    public void chooseWechatPay() {

        int payType = getPayType();
        if (payType==2){
            // Uses the same payloads as the Alipay path, except that the gate order is sent with
            // payType 2 instead of 1.
            String  url_dz = getdzParamsStr(2,1);
            Log.d("订单2：", url_dz);
            url_dz = "htype=2&data=" + URLEncoder.encode(url_dz);
            Log.d("调用小程序参数：", url_dz);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            // Here the htype query is encoded only once and appended to the mini-program path
            // after "?".
            req.path = "/pages/thirdpay/thirdpay?" + url_dz;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }else if (payType==3){
            String params = getParamsStr(1);
            Log.d("订单3：", params);
            params = "htype=3&data=" + URLEncoder.encode(params);
            Log.d("调用小程序参数：", params);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "/pages/thirdpay/thirdpay?" + params;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }else {
            String url = payAllParamsStr(1);
            Log.d("订单4：", url);
            url = "htype=4&data=" + URLEncoder.encode(url);
            Log.d("调用小程序参数：", url);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "/pages/thirdpay/thirdpay?" + url;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            // inalipay is not set on this path, so returning from WeChat leaves this screen open.
            api.sendReq(req);

        }
    }

    @Override
    public void chooseHuachingPay() {

    }

    /**
     * 所有订单参数
     * @param i
     * @return
     */
    private RequestBody payAllParams(int i) {
        Gson gson = new Gson();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject params = new JSONObject();
        payParamsList.clear();//支付用到的参数
        if (unPayOrderList != null && unPayOrderList.size() > 0) {
            for (int i1 = 0; i1 < unPayOrderList.size(); i1++) {
                if (unPayOrderList.get(i1).isSelect()) {
                    maps = new HashMap<>();
                    maps.put("orderNo", unPayOrderList.get(i1).getOrderNo());
                    maps.put("type", unPayOrderList.get(i1).getType());
                    maps.put("fee", unPayOrderList.get(i1).getFee());
                    payParamsList.add(maps);
                }
            }
        }
        if (dzData != null) {
            maps = new HashMap<>();
            maps.put("orderNo", dzData.getBizcode());
            maps.put("type", dzData.getType());
            maps.put("fee", dzData.getFee());
            payParamsList.add(maps);
        }
        try {
            params.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("payType", i);
            params.put("couponId", chosenCouponId);
            params.put("confirmPayOrderItemDtoList", gson.toJson(payParamsList));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(params));
    }
    //支付类型
    private int getPayType() {
        // With no gate order the type is 3, whether or not any unpaid order is selected. With a
        // gate order it is 2, unless some unpaid order is selected, which makes it 4.
        int type = 3;
        if(dzData==null){
            type = 3;
        }else {
            type = 2;
            if (unPayOrderList != null && unPayOrderList.size() > 0) {
                for (int i = 0; i < unPayOrderList.size(); i++) {
                    if (unPayOrderList.get(i).isSelect()) {
                        type = 4;
                        break;
                    }
                }
            }
        }

        return type;
    }

    /**
     * Builds the combined payload from the current flags plus the gate order, independent of the
     * bookkeeping in computeMoney.
     */
    private String payAllParamsStr(int i) {
        Gson gson = new Gson();
        JSONObject params = new JSONObject();
        // Rebuilt from scratch because the add/remove steps in computeMoney never include the gate
        // order.
        payParamsList.clear();//支付用到的参数
        if (unPayOrderList != null && unPayOrderList.size() > 0) {
            for (int i1 = 0; i1 < unPayOrderList.size(); i1++) {
                if (unPayOrderList.get(i1).isSelect()) {
                    maps = new HashMap<>();
                    maps.put("orderNo", unPayOrderList.get(i1).getOrderNo());
                    maps.put("type", unPayOrderList.get(i1).getType());
                    maps.put("fee", unPayOrderList.get(i1).getFee());
                    payParamsList.add(maps);
                }
            }
        }
        if (dzData != null) {
            maps = new HashMap<>();
            maps.put("orderNo", dzData.getBizcode());
            maps.put("type", dzData.getType());
            maps.put("fee", dzData.getFee());
            payParamsList.add(maps);
        }
        try {
            params.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("payType", i);
            // chosenCouponId is 0 unless a coupon reply has arrived since the last recompute.
            params.put("couponId", chosenCouponId);
            // The list is put in as a Gson string, so it appears in the JSON as escaped text
            // rather than as a nested array.
            params.put("confirmPayOrderItemDtoList", gson.toJson(payParamsList));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return String.valueOf(params);
    }

    private RequestBody getdzParams(int payType, int orderType) {
        //创建requestBody
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject params = new JSONObject();
        try {
            params.put("carNo", dzData.getCarNo());
            params.put("parkId", dzData.getParkId());
            params.put("inTime", dzData.getDateTime().replace(" ","T"));
            params.put("carUserId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("totalCost", dzData.getFee());
            params.put("payType", payType);
            params.put("productClientType", 3);
            params.put("orderType", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, String.valueOf(params));
    }

    //道闸单传参数
    private String getdzParamsStr(int payType, int orderType) {
        JSONObject params = new JSONObject();
        try {
            // dzData must be non-null; getPayType returns 2, the only type that reaches this
            // method, only when it is.
            params.put("carNo", dzData.getCarNo());
            params.put("parkId", dzData.getParkId());
            // The space in the entry time becomes "T", so "yyyy-MM-dd HH:mm:ss" is sent as
            // "yyyy-MM-ddTHH:mm:ss".
            params.put("inTime", dzData.getDateTime().replace(" ","T"));
            params.put("carUserId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("totalCost", dzData.getFee());
            // The Alipay path passes 1 and the WeChat path passes 2.
            params.put("payType", payType);
            params.put("productClientType", 3);
            params.put("orderType", orderType);
            params.put("couponId", chosenCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(params);
    }

    //未缴费订单传参数
    private RequestBody getParams(int payType) {
        Gson gson = new Gson();
        //创建requestBody
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject params = new JSONObject();
        try {
            if (unPayOrderList != null && unPayOrderList.size() != 0) {

                orderNoStr.clear();
                for (HNUpaidOrderBean.DataBean.ParkInfoListBean parkInfoListBean : unPayOrderList) {
                    if (parkInfoListBean.isSelect()) {
                        orderNoStr.add(parkInfoListBean.getOrderNo());
                    }
                }
            } else {
                ToastUtil.showShort(PayFeesActivity.this, "没有订单号");
            }
            params.put("orderNos", gson.toJson(orderNoStr));
            params.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("payType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, String.valueOf(params));
    }
    /**
     * Payload of the selected unpaid order numbers plus the current coupon.
     */
    private String getParamsStr(int payType) {
        Gson gson = new Gson();
        JSONObject params = new JSONObject();
        try {
            // With no list loaded it shows a toast but still builds the payload from whatever
            // orderNoStr already holds.
            if (unPayOrderList != null && unPayOrderList.size() != 0) {
                orderNoStr.clear();
                for (HNUpaidOrderBean.DataBean.ParkInfoListBean parkInfoListBean : unPayOrderList) {
                    if (parkInfoListBean.isSelect()) {
                        orderNoStr.add(parkInfoListBean.getOrderNo());
                    }
                }
            } else {
                ToastUtil.showShort(PayFeesActivity.this, "没有订单号");
            }
            // Also a Gson string, like the item list in payAllParamsStr.
            params.put("orderNos", gson.toJson(orderNoStr));
            params.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            params.put("payType", payType);
            params.put("couponId", chosenCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(params);
    }

    private RequestBody getParamsOrderList(int couponId) {
        // The gate order goes on a copy of the selected orders, so each call sends it once.
        List<ConfirmPayOrderItemBean> items = new ArrayList<>(confirmPayOrderItemBeans);
        if (dzData != null) {
            ConfirmPayOrderItemBean bean = new ConfirmPayOrderItemBean();
            bean.setOrderNo(dzData.getBizcode());
            bean.setFee(dzData.getFee());
            bean.setType(dzData.getType());
            items.add(bean);
        }
        //创建requestBody
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConfirmPayOrderBean bean = new ConfirmPayOrderBean();
        bean.setCouponId(couponId);
        // payType is fixed at 1 for pricing, whichever payment method is chosen later.
        bean.setPayType(1);
        bean.setUserId(ShareUtil.getInt(ShareUtil.USERID, 0, this));
        Gson gson = new Gson();
        // The items go in as a JSON string field, and then the whole bean is serialized, so the
        // list travels as nested JSON text.
        bean.setConfirmPayOrderItemDtoList(gson.toJson(items));
        return RequestBody.create(JSON, gson.toJson(bean));
    }

}
