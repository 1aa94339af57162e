/*
 * Shows one unpaid long-term parking rental order and lets the user cancel it or pay for it before
 * a countdown ends. The order comes in through the intent's "ParkDetail" extra and fills the
 * labels in onCreate. Its remaining time is copied into time, which a handler-posted Runnable
 * decrements and displays once per second. Tapping pay opens payDialog, whose listener callbacks
 * start the Alipay or WeChat request through HttpUtil. The cancel action and both payment requests
 * send the order number and the stored mobile number, and each shows loadingDialog until its
 * Observer gets a result or an error.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.AliSignResult;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.PayOrderBean;
import io.dcloud.glzhtc.carportmarket.entity.PostReturnValueBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

/**
 * Implements PayDialogListener so that payDialog, built with this as its listener in onCreate, can
 * call back chooseAlipay, chooseWechatPay or chooseHuachingPay.
 */
public class LongCarOrderActivity extends BaseActivity implements  View.OnClickListener, MyDialog.PayDialogListener{
    public static final String ID="id";

    /**
     * One loading dialog is shared by the cancel request and both payment requests, and each
     * callback dismisses it on success, failure or error.
     */
    private MyDialog loadingDialog;
    private MyDialog payDialog;

    private LongRentMarketDetailBean.ParkDetail parkDetail;
    private IWXAPI iwxapi;
    /**
     * Seconds left to pay, seeded from the order's remaining time in onCreate and decremented only
     * by runnable on the main-thread handler.
     */
    private long time;

    private TextView longOrderTime;
    private TextView tvNotice;

    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            time--;
            // Splits on the full-width colon that formatLongToTimeStr places between minutes and
            // seconds, so index 0 is minutes and index 1 is seconds; for example, 124 seconds
            // yields "2：4" and displays 2分4秒.
            String[] longTimeToTimeStr=formatLongToTimeStr(time).split("：");
            for (int i=0;i<longTimeToTimeStr.length;i++){
                tvNotice.setText("请您在"+longTimeToTimeStr[0]+"分"+longTimeToTimeStr[1]+"秒之内完成支付,过期订单将自动取消");
                longOrderTime.setText(longTimeToTimeStr[0]+"分"+longTimeToTimeStr[1]+"秒");
            }
            // The tick reposts itself only while time is still positive, so the countdown stops
            // once it shows zero. It is removed from the handler in onDestroy, so no queued tick
            // runs after the screen is destroyed.
            if (time>0){
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_car_order_detail);
        Toolbar toolbar =findViewById(R.id.toolbar);
        TextView tv=findViewById(R.id.toolbar_title);
        tv.setText(getString(R.string.title_activity_carport_long_order));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvProgress =  findViewById(R.id.tv_progress_query);
        tvProgress.setText("取消订单");
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setOnClickListener(this);
        loadingDialog= new MyDialog.Builder(this)
                .createLoadingDialog();
        payDialog=new MyDialog.Builder(this)
                .createPayDialog(this);
        Intent intent=getIntent();
        // The extra must be present: a missing "ParkDetail" leaves parkDetail null and the first
        // getter call below throws.
        parkDetail = (LongRentMarketDetailBean.ParkDetail) intent.getSerializableExtra("ParkDetail");
        TextView order =findViewById(R.id.tv_order);
        TextView parkName=findViewById(R.id.tv_park_name);
        TextView card=findViewById(R.id.tv_long_card);
        TextView cardMath=findViewById(R.id.tv_long_order_card_math);
        TextView startTime=findViewById(R.id.tv_start_time);
        TextView endTime=findViewById(R.id.tv_end_time);
        TextView orderGoPayTv=findViewById(R.id.tv_order_go_pay);
        orderGoPayTv.setOnClickListener(this);
        longOrderTime=findViewById(R.id.long_order_time);
        tvNotice=findViewById(R.id.tv_notice);

        order.setText(parkDetail.getRentRecordCode());
        parkName.setText(parkDetail.getParkName());
        card.setText(parkDetail.getCardType());
        // Concatenating with an empty string turns the amount into text before it reaches setText.
        cardMath.setText(parkDetail.getCardAmount()+"");
        startTime.setText(parkDetail.getStartTime());
        endTime.setText(parkDetail.getEndTime());

        // The first tick runs one second after creation and decrements before it displays
        // anything, so a remaining time of 125 first shows 124 seconds, which is 2 minutes 4
        // seconds.
        time=parkDetail.getRemainTime();
        handler.postDelayed(runnable,1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_progress_query:
                Cancel();
                break;
            case R.id.tv_order_go_pay:
                payDialog.show();
                break;

            default:
                break;
        }
    }
    /**
     * Cancels the order on the server and closes the screen only when the response's completeCode
     * is 1; any other code keeps the screen open and shows the server's reason message.
     */
    private void Cancel() {
        // Reads the saved mobile number from shared preferences and falls back to an empty string
        // when none is stored.
        String mobile= ShareUtil.getString(ShareUtil.MOBILE,"",this);
        loadingDialog.show();
        HttpUtil.getInstance().getLongOrderRentCarportDetail(new Observer<PostReturnValueBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LongCarOrderActivity.this,R.string.service_error_notice,Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(PostReturnValueBean getOrderBean) {
                if (getOrderBean.getCompleteCode()==1){
                    loadingDialog.dismiss();
                    finish();
                }else {
                    Toast.makeText(LongCarOrderActivity.this,getOrderBean.getReasonMessage(),Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }
        },parkDetail.getOrderNo(),mobile);
    }
        /**
            将longTime格式化为时间的形式 分：秒
         */
    public String formatLongToTimeStr(Long l) {
        int minute = 0;
        // intValue keeps only the low 32 bits, so counts beyond the int range do not keep their
        // value.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        // Minutes are not wrapped at 60, so 3725 seconds (62 min 5 s) returns "62：5". A negative
        // value skips the branch and returns "0：" followed by the negative seconds.
        return (minute) + "：" + second;
    }
    /*
    支付宝
     */
    @Override
    public void chooseAlipay() {
        String mobile=ShareUtil.getString(ShareUtil.MOBILE,"",this);
        loadingDialog.show();
        // A completeCode of 1 means the server returned signed payment info, which is then handed
        // to the Alipay flow; any other code shows the reason message.
        HttpUtil.getInstance().getLongRentCarportMarketOrderDetailAlipay(new Observer<AliSignResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LongCarOrderActivity.this,R.string.service_error_notice,Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(AliSignResult aliSignResult) {
                if (aliSignResult.getCompleteCode()==1){
                    // The listener reports the outcome of the Alipay flow: success closes the
                    // screen, while failure and waiting only show a toast and keep the order open.
                    PayUtil.getInstance().aliPay(aliSignResult.getData().getPayInfo(), LongCarOrderActivity.this, new PayUtil.AliPayListener() {
                        @Override
                        public void onPaySuccess(String out_trade_no, String result) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongCarOrderActivity.this,R.string.pay_success,Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onPayFailure(String out_trade_no, String result) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongCarOrderActivity.this,R.string.pay_failure,Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayWaiting(String out_trade_no, String result) {
                            loadingDialog.dismiss();
                            Toast.makeText(LongCarOrderActivity.this,R.string.pay_wait,Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The loading dialog is dismissed as soon as aliPay has been called, before
                    // any of the listener callbacks runs, and each callback calls dismiss again.
                    loadingDialog.dismiss();
                }else {
                    loadingDialog.dismiss();
                    Toast.makeText(LongCarOrderActivity.this,aliSignResult.getReasonMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        },parkDetail.getOrderNo(),mobile,1,1);
    }
    /*
        微信支付
         */
    @Override
    public void chooseWechatPay() {
        // The WeChat API object is rebuilt from the application context on each choice, with no
        // app id passed here.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", this);
        loadingDialog.show();
        // Requests the payment order for WeChat with the same order number and mobile as the
        // Alipay call, but with 0, 0 as the last two arguments instead of 1, 1.
        HttpUtil.getInstance().getLongRentCarportMarketOrderDetail(new Observer<PayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LongCarOrderActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(PayOrderBean payOrderBean) {
                if (payOrderBean.getCompleteCode() == 1) {
                    // Hands the whole order bean to PayUtil with the WE_CHAT_PAY_BACK key and then
                    // closes the screen at once, so this activity never receives the payment
                    // result itself.
                    PayUtil.weNowChatPay(payOrderBean, getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK);
                    finish();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(LongCarOrderActivity.this, payOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, parkDetail.getOrderNo(), mobile, 0, 0);
    }

    @Override
    public void chooseHuachingPay() {
        // Shows only a short notice; no request is sent and the loading dialog is not shown.
        Toast.makeText(this,"待开通",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
