/*
 * Lists a car's unpaid parking orders and lets the user tick some or all of them. It shows the
 * total of the ticked fees, sends the ticked order numbers to the server, and passes the returned
 * pay info to Alipay or WeChat Pay. onCreate reads the plate and colour extras, initView wires the
 * views and the pay dialog, and initData fetches the orders by plate, colour and stored user id,
 * turning each one into a string map for PayFees2Adapter. The ticks live in the adapter's pitch-on
 * map, keyed by each row's "id" with 1 for ticked and 0 for not. AllTheSelected, priceControl and
 * getConfirmPayOrderBody all read goodsList against that map. Row toggles come back through
 * refreshPrice, and the go-pay button opens MyDialog, whose choice calls one of the choose
 * methods.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.BuySucessActivity;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.base.entity.WeChatSignLCBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.PayFees2Adapter;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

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
 * 支付费用
 */
public class PayFees2Activity extends BaseActivity implements View.OnClickListener, MyDialog.PayDialogListener, PayFees2Adapter.RefreshPriceInterface {
    TextView payCallPhone;
    TextView payCarNumber;
    RecyclerViewHeader header;
    TextView payFBParkMark;
    TextView payFBCreateTime;
    TextView payFBEndTime;
    TextView payFBParkTime;
    TextView payFBParkCoupon;
    TextView payFBCarNumber;
    TextView payFBParkPrice;
    TextView payFBParkEndPrice;
    CheckBox checkAll;
    TextView totalPrice;
    TextView goPay;
    RelativeLayout payRela;
    ImageView payFBCarPhoto;
    private RecyclerView payFeesList;
    private SwipeRefreshLayout srlShow;
    private PayFees2Adapter adapter;
    private List<HashMap<String, String>> goodsList;
    private float allMoney = 0;
    private MyDialog payDialog;
    int type;
    String[] strings;
    private double totalPrices = 0;
    String carNo;
    String color;
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> dataBeanList;
    List<String> orderNoList;
    public WeChatSignLCBean.DataBean LCDataBean;
    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fees);
        // Both extras must be read before initView, which uses color to pick the banner background
        // and carNo for the plate text.
        carNo = getIntent().getStringExtra("carNumber");
        color = getIntent().getStringExtra("color");
        initView();
        initData();

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("支付费用");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payRela = findViewById(R.id.rela_pay);
        payCarNumber = findViewById(R.id.pay_car_num);
        payCallPhone = findViewById(R.id.pay_call_phone);
        payCallPhone.setOnClickListener(this);

        srlShow = findViewById(R.id.swipe_refresh_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlShow.setRefreshing(true);
                // A pull reloads from the server, and initData then builds a new adapter, so any
                // ticks made before the refresh are dropped.
                initData();
            }
        });
        // A colour of "3" picks one title colour and any other value picks the second.
        if (color.equals("3")) {
            payRela.setBackgroundResource(R.color.user_order_title);
        } else {
            payRela.setBackgroundResource(R.color.user_order_title2);
        }
        payCarNumber.setText(carNo);

        checkAll = findViewById(R.id.payment_check_all);
        totalPrice = findViewById(R.id.payment_total_price);
        goPay = findViewById(R.id.payment_go_pay);
        checkAll.setOnClickListener(this);
        goPay.setOnClickListener(this);

        payFeesList = findViewById(R.id.pay_fees_list);
        payFeesList.setLayoutManager(new LinearLayoutManager(this));

        header = RecyclerViewHeader.fromXml(this, R.layout.header_pay_fees);

        // The dialog is built once, with this activity as its PayDialogListener, and the same
        // dialog is shown on every go-pay tap.
        payDialog = new MyDialog.Builder(this).createPayDialog(this);
    }


    private void initData() {
        dataBeanList = new ArrayList<>();
        srlShow.setRefreshing(true);
        // The spinner is cleared on completion, on error and on each result. An error shows the
        // exception message as a toast and leaves the rows already shown in place.
        HttpUtil.getInstance().getUpaidOrderByCarNo(carNo, color, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), new Subscriber<HNUpaidOrderBean>() {
            @Override
            public void onCompleted() {
                srlShow.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                ToastUtil.showShort(PayFees2Activity.this, e.getMessage());
            }

            @Override
            public void onNext(HNUpaidOrderBean hNUpaidOrderBean) {
                srlShow.setRefreshing(false);
                // Only completeCode 1 counts as success. Any other code shows the server's reason
                // message as a toast.
                if (hNUpaidOrderBean.getCompleteCode() == 1) {
                    dataBeanList = new ArrayList<>();
                    goodsList = new ArrayList<>();
                    // An empty list, or a completeCode other than 1, hides the list. A later load
                    // with rows shows it again, and pull-to-refresh stays available.
                    if (hNUpaidOrderBean.getData().getParkInfoList().size() != 0) {
                        payFeesList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < hNUpaidOrderBean.getData().getParkInfoList().size(); i++) {
                            // Every value is stored as text, with numbers turned to strings by
                            // concatenation, so Fee and the ids have to be parsed back or compared
                            // as strings where they are used.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("ParkName", hNUpaidOrderBean.getData().getParkInfoList().get(i).getParkName());
                            map.put("ParkingSpan", hNUpaidOrderBean.getData().getParkInfoList().get(i).getParkingSpan());
                            map.put("DateTime", hNUpaidOrderBean.getData().getParkInfoList().get(i).getDateTime());
                            map.put("OutTime", hNUpaidOrderBean.getData().getParkInfoList().get(i).getOutTime());
                            map.put("Fee", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getFee());
                            map.put("CarNo", hNUpaidOrderBean.getData().getParkInfoList().get(i).getCarNo());
                            map.put("ImageUrl", hNUpaidOrderBean.getData().getParkInfoList().get(i).getImageUrl());
                            map.put("color", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getColor());
                            map.put("spaceNo", hNUpaidOrderBean.getData().getParkInfoList().get(i).getSpaceNo());
                            map.put("status", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getStatus());
                            map.put("type", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getType());
                            map.put("parkId", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getParkId());
                            map.put("orderNo", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getOrderNo());
                            map.put("bizcode", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getBizcode());
                            // The row key "id" is the order number again, so two rows with the
                            // same order number would share one entry in the selection map.
                            map.put("id", "" + hNUpaidOrderBean.getData().getParkInfoList().get(i).getOrderNo());
                            goodsList.add(map);
                        }
                        // A fresh adapter is made on each successful load and the price listener
                        // is set on it. Row toggles then report back through refreshPrice.
                        adapter = new PayFees2Adapter(PayFees2Activity.this, goodsList);
                        payFeesList.setAdapter(adapter);
                        adapter.setRefreshPriceInterface(PayFees2Activity.this);
                        adapter.notifyDataSetChanged();
                    } else {
                        payFeesList.setVisibility(View.GONE);
                    }
                } else {
                    payFeesList.setVisibility(View.GONE);
                    ToastUtil.showShort(PayFees2Activity.this, hNUpaidOrderBean.getReasonMessage());
                }

            }
        });
    }

    /**
     * Toggles select-all from the current state. If every entry is 1, all are set to 0 and the box
     * is unchecked. If none or only some are 1, all are set to 1 and the box is checked, so ticks
     * of 1, 0, 1 become 1, 1, 1. With an empty map both flags stay true, no branch runs, and the
     * box keeps whatever state the click gave it. Before any successful load the box is simply
     * unchecked.
     */
    private void AllTheSelected() {
        //是否选中 0表示未选中，1表示选中
        if (adapter == null) {
            checkAll.setChecked(false);
            return;
        }
        Map<String, Integer> map = adapter.getPitchOnMap();
        boolean isALLCheck = true;
        boolean isALLClean = true;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {//判断是否选中
                isALLClean = false;
            } else {
                isALLCheck = false;
            }
        }

        if (isALLCheck == true && isALLClean == false) {
            //全选执行清除操作
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 0);
            }
            checkAll.setChecked(false);
        } else if (isALLCheck == false && isALLClean == false) {
            //执行选中所有操作
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            checkAll.setChecked(true);
        } else if (isALLCheck == false && isALLClean == true) {
            //执行选中所有操作
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            checkAll.setChecked(true);
        }
        // The list is redrawn and the total is recomputed from the same map before the map is
        // handed back to the adapter.
        adapter.notifyDataSetChanged();
        priceControl(map);

        // The cast needs getPitchOnMap to return a HashMap.
        adapter.setPitchOnMap((HashMap<String, Integer>) map);

    }

    /**
     * 价格控制
     */
    private void priceControl(Map<String, Integer> pitchOnMap) {
        // The total is rebuilt from zero on each call by summing Fee over the goodsList rows whose
        // id maps to 1. Every row id needs an entry in the map, because a missing one cannot be
        // unboxed for the comparison.
        totalPrices = 0;
        //累加选中项的费用
        for (int i = 0; i < goodsList.size(); i++) {
            if (pitchOnMap.get(goodsList.get(i).get("id")) == 1) {
                // Fee is kept as text in the row map, in fen, so it is parsed back here. With rows
                // of Fee "500" and "350" selected, the total shows "￥ 8.5".
                double a = Double.valueOf(String.valueOf(goodsList.get(i).get("Fee")));
                totalPrices += a;
            }
        }
        // Dividing by 100 turns the fen sum into yuan. The double is printed as it is, so a whole
        // amount shows one decimal place: 1000 fen gives "￥ 10.0".
        totalPrices = totalPrices / 100;
        totalPrice.setText("￥ " + totalPrices);
    }

    /**
     * 刷新价格
     *
     * @param pitchOnMap
     */
    @Override
    public void refreshPrice(HashMap<String, Integer> pitchOnMap) {
        // Registered on the adapter in initData. It recomputes the total from the map the adapter
        // passes in.
        priceControl(pitchOnMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_call_phone://联系客服
                String phone = "4001234567";//电话号码
                callPhones(phone);
                break;
            //全选
            case R.id.payment_check_all:
                AllTheSelected();
                break;
            //去支付
            case R.id.payment_go_pay:
                // containsValue(1) is true when at least one row is ticked. With no adapter yet,
                // or nothing ticked, a prompt toast is shown and the dialog stays closed.
                if (adapter == null || !adapter.getPitchOnMap().containsValue(1)) {
                    ToastUtil.showShort(this, "请选择");
                    break;
                }
                // The dialog opens only with a selection. The chosen method comes back through
                // chooseAlipay, chooseWechatPay or chooseHuachingPay.
                payDialog.show();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    public void callPhones(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void chooseAlipay() {
        //支付宝支付
        ToastUtil.showShort(PayFees2Activity.this, "支付宝支付");
        // The ticked orders are confirmed with the server first, and the pay info the server
        // returns is what goes to Alipay.
        HttpUtil.getInstance().confirmPayOrder(getConfirmPayOrderBody(), new Subscriber<WeChatSignLCBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(PayFees2Activity.this, e.getMessage());
            }

            @Override
            public void onNext(WeChatSignLCBean weChatSignLCBean) {
                // Only completeCode 1 leads on to payment. Other codes end silently, with no
                // message and the dialog choice lost.
                if (weChatSignLCBean.getCompleteCode() == 1) {
                    // The response is kept in fields so that the success callback can pass the
                    // confirmed order number on.
                    LCDataBean = weChatSignLCBean.getData();
                    orderNo = weChatSignLCBean.getData().getOrderNo();
                    PayUtil.getInstance().aliPay(String.valueOf(LCDataBean.getPayInfo()), PayFees2Activity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String resultCode, String resultStatus) {
                            //支付成功
                            Intent intent = new Intent(PayFees2Activity.this, BuySucessActivity.class);
                            // type is never assigned in this class, so it is always sent as 0.
                            intent.putExtra("type", type);
                            intent.putExtra("orderNo", orderNo);
                            startActivity(intent);
                        }

                        @Override
                        public void onPayFailure(String resultCode, String resultStatus) {
                            //支付失败
                        }

                        @Override
                        public void onPayWaiting(String resultCode, String resultStatus) {
                            //待支付
                        }
                    });
                }
            }
        });
    }

    @Override
    public void chooseWechatPay() {
        //微信支付
        ToastUtil.showShort(this, "微信支付");
        // This sends the same confirm request as the Alipay path. On success the pay info and the
        // confirmed order number go to PayUtil's WeChat call, and the payment result is not
        // handled in this class.
        HttpUtil.getInstance().confirmPayOrder(getConfirmPayOrderBody(), new Subscriber<WeChatSignLCBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(PayFees2Activity.this, e.getMessage());
            }

            @Override
            public void onNext(WeChatSignLCBean weChatSignLCBean) {
                if (weChatSignLCBean.getCompleteCode() == 1) {
                    LCDataBean = weChatSignLCBean.getData();
                    orderNo = weChatSignLCBean.getData().getOrderNo();
                    PayUtil.getInstance().weChatLCPay(LCDataBean.getPayInfo(), PayFees2Activity.this, orderNo);
                }
            }
        });
    }

    @Override
    public void chooseHuachingPay() {
    }

    /**
     * Builds the confirmPayOrder body from the current ticks, so the adapter must exist. Gson
     * turns the order list into JSON array text, which is then stored as a string value. With
     * ticked orders A1 and B2 the body holds orderNos as the string ["A1","B2"], not as a nested
     * array.
     */
    private RequestBody getConfirmPayOrderBody() {
        Gson gs = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();

        // The order numbers of the selected rows.
        orderNoList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            if (adapter.getPitchOnMap().get(goodsList.get(i).get("id")) == 1) {
                orderNoList.add(goodsList.get(i).get("orderNo"));
            }
        }
        try {
            jsonObject.put("orderNos", gs.toJson(orderNoList));
            // userId is the same stored id that initData sends, written as text.
            jsonObject.put("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf gives the object's compact JSON text, which is sent with the JSON media
        // type in UTF-8.
        return RequestBody.create(mediaType, String.valueOf(jsonObject));
    }
}
