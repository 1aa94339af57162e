/*
 * Shows a card order that is still waiting for payment. On creation it reads the order number from
 * the intent and fetches the order details with the stored user id and location. It then fills in
 * the remaining count, the price and one or two parks, and starts a once-per-second countdown to
 * the payment deadline. The buttons cancel the order, open navigation to either park, or open a
 * pay dialog that creates an Alipay or WeChat order from the active id and the comma-joined park
 * ids. A successful payment opens the success screen with the new order number. The countdown
 * closes the screen when it reaches zero.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.BuyCardBean;
import io.dcloud.glzhtc.carportmarket.entity.CardOrderDetBean;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.WeChatPayOrderBean;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import java.util.List;

import rx.Observer;

public class BuyCheapActivity extends BaseActivity implements View.OnClickListener, WXPayEntryActivity.weiChatResult {

    private RelativeLayout cardRel;
    private TextView buyNow;
    private String orderNo;
    private String activeId;
    private String cardNumber;
    private String type;
    private TextView parkName, parkName1;
    private ImageView iv_nav, iv_nav1;
    private LinearLayout part1;
    private TextView distance, distance1;
    private TextView tv_price, tv_price1;
    private TextView state_tv, state_tv1;
    private TextView cancelOrder;
    private CheckBox checkbox, checkbox1;
    /**
     * Park list from the order details; it stays null until the request succeeds, and the
     * navigation clicks check for that.
     */
    private List<CardOrderDetBean.DataBean.ParksBean> data;
    /**
     * Starts empty and is filled only by setinfo, so a payment made before the details load sends
     * an empty park list.
     */
    private String parkIds="";
    private TextView tv_time_m;
    private TextView tv_time_s;
    /**
     * Created on the thread that builds the activity; the countdown runnable is posted on it and
     * removed in onDestroy.
     */
    Handler handler=new Handler();
    /**
     * Seconds left until the payment deadline, decremented by the runnable and never below zero.
     */
    private long time;
    private TextView number;
    private TextView money;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_cheap);


        // Views must be found before the request starts, because its callback writes straight into
        // number, money, part1 and the park fields.
        initView();
        initData();

    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // This is only the starting value; once the details load, the id from the response
        // replaces it.
        activeId = getIntent().getStringExtra("activeId");
        orderNo = getIntent().getStringExtra("orderNo");
        getOrderDer();


    }

    private void getOrderDer() {
        // The user id defaults to 0 and the longitude and latitude to 0.0f when nothing is stored.
        HttpUtil.getInstance().getCardOrderDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), orderNo,ShareUtil.getFloat(ShareUtil.CURRENT_LON,0.0f,this),ShareUtil.getFloat(ShareUtil.CURRENT_LAT,0.0f,this), new Observer<CardOrderDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("222", "+e.toString()" + e.toString());
                ToastUtil.showShort(BuyCheapActivity.this, "加载失败");

            }

            @Override
            public void onNext(CardOrderDetBean cardOrderDetBean) {
                // Only a completeCode of 1 fills the screen; any other code just shows the failure
                // toast.
                if (cardOrderDetBean.getCompleteCode() == 1) {
                    // Keeps the park list for setinfo and the navigation buttons; the next line
                    // shows total minus sent as the remaining count, e.g. 100 and 37 give 63.
                    data = cardOrderDetBean.getData().getParks();
                    //设置剩余
                    number.setText("剩余"+(cardOrderDetBean.getData().getTotalNumber()-cardOrderDetBean.getData().getSendNumber())+"张");
                    // The amount is divided by 100 for display, e.g. 1990 shows as "19.9元".
                    money.setText(cardOrderDetBean.getData().getSpikeMoney() / 100.0 + "元");
                    activeId=String.valueOf(cardOrderDetBean.getData().getId());

                    // Order type 5 picks one background drawable, and every other type picks the
                    // other.
                    cardRel.setBackground(cardOrderDetBean.getData().getType() == 5 ? getResources().getDrawable(R.drawable.huiyuan_img_hong) : getResources().getDrawable(R.drawable.huiyuan_img_la));

                    // setinfo reads this visibility to decide whether to fill the second park, so
                    // it must be set before setinfo runs.
                    if (data.size() > 1) {
                        part1.setVisibility(View.VISIBLE);
                    } else {
                        part1.setVisibility(View.GONE);
                    }
                    //定时器
                    time=(cardOrderDetBean.getData().getPayEndTime()-System.currentTimeMillis())/1000;
                    // time holds whole seconds until payEndTime; e.g. a deadline 90,500 ms away
                    // gives 90. The first tick comes one second later and lowers it to 89.
                    handler.postDelayed(runnable, 1000);
                    setinfo();


                } else {
                    ToastUtil.showShort(BuyCheapActivity.this, "加载失败");
                }
            }
        });
    }

    private void initView() {
        Toolbar toolbar  = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setText("待支付");
        // The back arrow does not simply finish; it opens GetCheapActivity first and then closes
        // this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuyCheapActivity.this,GetCheapActivity.class));
                finish();
            }
        });
        buyNow = findViewById(R.id.buy_now);
        buyNow.setOnClickListener(this);
        // Registers this activity to receive WeChat payment results through sucess and failed.
        WXPayEntryActivity.setResultListen(this);


        cardRel = findViewById(R.id.vip_back);
        parkName = findViewById(R.id.tv_park_name);
        parkName1 = findViewById(R.id.tv_park_name_1);
        distance = findViewById(R.id.tv_distance);
        distance1 = findViewById(R.id.tv_distance_1);
        tv_price = findViewById(R.id.tv_price);
        tv_price1 = findViewById(R.id.tv_price_1);
        state_tv = findViewById(R.id.state_tv);
        state_tv1 = findViewById(R.id.state_tv_1);
        iv_nav = findViewById(R.id.iv_nav);
        iv_nav.setOnClickListener(this);
        iv_nav1 = findViewById(R.id.iv_nav_1);
        iv_nav1.setOnClickListener(this);
        part1 = findViewById(R.id.part_1);
        cancelOrder = findViewById(R.id.cancel_order);
        cancelOrder.setOnClickListener(this);
        tv_time_m = findViewById(R.id.tv_time_m);
        tv_time_s = findViewById(R.id.tv_time_s);
        number = findViewById(R.id.tv_isOpen);
        money = findViewById(R.id.money);

    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, joined by the full-width colon
     * that the runnable splits on. For example, 3725 becomes minute 62 and second 5, then hour 1
     * and minute 2, giving "1：2：5". Values under 60 skip both branches, and the long is cut to an
     * int.
     */
    public String formatLongToTimeStr(Long l) {

        int hour = 0;
        int minute = 0;
        int second = l.intValue();//秒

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buy_now:
                payOrder();
                break;
            case R.id.cancel_order:
                cancel();
                break;
            case R.id.iv_nav:
                // A click before the details load would have no park to navigate to, so it is
                // ignored.
                if (data == null) {
                    break;
                }
                // Passes the first park's coordinates, address and name to the navigation screen.
                Intent intent = new Intent(BuyCheapActivity.this, BasicNaviActivity.class);
                intent.putExtra("lat", data.get(0).getLatitude());
                intent.putExtra("lon", data.get(0).getLongitude());
                intent.putExtra("address", data.get(0).getAddress());
                intent.putExtra("addressName", data.get(0).getParkName());
                startActivity(intent);
                break;
            case R.id.iv_nav_1:
                if (data == null) {
                    break;
                }
                // Same as above but for the second park in the list.
                Intent intent2 = new Intent(BuyCheapActivity.this, BasicNaviActivity.class);
                intent2.putExtra("lat", data.get(1).getLatitude());
                intent2.putExtra("lon", data.get(1).getLongitude());
                intent2.putExtra("address", data.get(1).getAddress());
                intent2.putExtra("addressName", data.get(1).getParkName());
                startActivity(intent2);
                break;
        }

    }

    /**
     * Only a completeCode of 1 shows the success toast and returns to GetCheapActivity; any other
     * code leaves the screen as it is.
     */
    private void cancel() {
        HttpUtil.getInstance().cancelOr(orderNo,new Observer<EasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("取消失败","原因"+e.toString());
                ToastUtil.showShort(BuyCheapActivity.this,"加载失败");

            }

            @Override
            public void onNext(EasyBean easyBean) {
                if(easyBean.getCompleteCode()==1){
                    ToastUtil.showShort(BuyCheapActivity.this,"取消成功");
                    startActivity(new Intent(BuyCheapActivity.this,GetCheapActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Alipay and WeChat show the inherited loadingDialog before their requests, and each request
     * callback dismisses it. The third choice only shows a toast.
     */
    private void payOrder() {
        MyDialog.Builder builder = new MyDialog.Builder(BuyCheapActivity.this);
        MyDialog dialog = builder.createPayDialog(new MyDialog.PayDialogListener() {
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
                Toast.makeText(BuyCheapActivity.this, "后续开通", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * 微信支付
     */
    private void go2payWeichArt() {
        // Sends the user id, activeId, parkIds and the fixed codes "11" and "1" to create a WeChat
        // card order.
        HttpUtil.getInstance().buyCardWeichart(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), activeId, parkIds,
                "11","1", new Observer<WeChatPayOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("啥哦","失败原因"+e.toString());
                        // The loading dialog is closed before the toast, so a failed request does
                        // not leave it on screen.
                        if (loadingDialog.isShowing()) {//关闭加载
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showShort(BuyCheapActivity.this, "下单失败");
                    }

                    @Override
                    public void onNext(WeChatPayOrderBean weChatPayOrderBean) {
                        if (loadingDialog.isShowing()) {//关闭加载
                            loadingDialog.dismiss();
                        }
                        if (weChatPayOrderBean.getCompleteCode()==1) {
                            // The new order number replaces the old one, so sucess passes it on to
                            // the success screen.
                            orderNo=weChatPayOrderBean.getData().getOrderNo();
                            PayUtil.weChatCardPay(weChatPayOrderBean.getData().getPayInfo(), getApplicationContext(),weChatPayOrderBean.getData().getOrderNo());
                        } else {
                            ToastUtil.showShort(BuyCheapActivity.this,weChatPayOrderBean.getReasonMessage());
                        }
                    }
                });


    }

    /**
     * 支付宝支付
     */
    private void go2payAli() {
        // Alipay counterpart of the WeChat request, sending the fixed codes "12" and "2".
        HttpUtil.getInstance().buyCard(ShareUtil.getInt(ShareUtil.USERID, 0, BuyCheapActivity.this) + "", activeId, parkIds, "12", "2", new Observer<BuyCardBean>() {
            @Override
            public void onError(Throwable e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort(BuyCheapActivity.this, "下单失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BuyCardBean buyCardBean) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (buyCardBean.getCompleteCode() == 1) {
                    orderNo = buyCardBean.getData().getOrderNo();
                    // The Alipay result comes back through this listener, not through the WeChat
                    // sucess and failed callbacks.
                    PayUtil.getInstance().aliPay(buyCardBean.getData().getPayInfo(), BuyCheapActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String resultStatus, String memo) {
                            Intent intent = new Intent(BuyCheapActivity.this, BuySucessActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("type", type);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onPayFailure(String resultStatus, String memo) {
                            Toast.makeText(BuyCheapActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onPayWaiting(String resultStatus, String memo) {
                            Toast.makeText(BuyCheapActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();

                        }
                    });
                } else {
                    ToastUtil.showShort(BuyCheapActivity.this, buyCardBean.getReasonMessage());
                }
            }
        });
    }
    /**
     * 设置信息
     */
    private void setinfo(){
        // Builds parkIds as the first park id, plus "," and the second id when part1 is visible.
        // For example, ids 12 and 34 give "12,34".
        parkIds+=data.get(0).getParkId();
        parkName.setText(data.get(0).getParkName());
        // The park's line value is divided by 1000 and shown with a km suffix.
        state_tv.setText(String.valueOf(data.get(0).getLine()/1000)+" km");
        distance.setText(data.get(0).getAddress());
        tv_price.setText("临停价 "+data.get(0).getCharge());
        if(part1.getVisibility()==View.VISIBLE){
            parkIds+=","+data.get(1).getParkId();
            parkName1.setText(data.get(1).getParkName());
            state_tv1.setText(String.valueOf(data.get(1).getLine()/1000)+" km");
            distance1.setText(data.get(1).getAddress());
            tv_price1.setText(data.get(1).getCharge());
        }
    }
    /**
     * Each tick lowers time by one, formats it, and fills the minute and second views, padding
     * single digits with a leading zero. For example, 65 becomes 64, which formats as "0：1：4" and
     * shows as 01 and 04.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            time = Math.max(time - 1, 0);
            String s = formatLongToTimeStr(time);
            String[] timeStr = s.split("：");
            for (int i = 0; i < timeStr.length; i++) {
                if (i == 1) {
                    if (Integer.valueOf(timeStr[1]) > 9) {
                        tv_time_m.setText(timeStr[1]);
                    } else {
                        tv_time_m.setText("0" + timeStr[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(timeStr[2]) > 9) {
                        tv_time_s.setText("" + timeStr[2]);
                    } else {
                        tv_time_s.setText("0" + timeStr[2]);
                    }

                }
            }
            // The count stops at zero, so the screen closes on the first tick that reaches it,
            // also when the deadline had already passed.
            if(time==0){
                finish();
            }
            // It reposts itself only while time is still positive, so the chain of ticks ends at
            // zero.
            if(time>0)
                handler.postDelayed(this,1000);
        }
    };

    /**
     * Called when a WeChat payment succeeds; it opens the success screen with the order number
     * from the latest WeChat order.
     */
    @Override
    public void sucess() {
        Intent intent = new Intent(BuyCheapActivity.this, BuySucessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    /**
     * Called when a WeChat payment fails; it shows the failure message and stays on this screen.
     */
    @Override
    public void failed() {
        Toast.makeText(BuyCheapActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable cannot update views or call finish after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
