/*
 * Receives WeChat Pay results from the WeChat SDK and sends the user on according to which payment
 * flow started the payment. onCreate builds the result screen and passes the launching Intent to
 * IWXAPI.handleIntent, which calls back into onResp; onNewIntent does the same when the instance
 * is reused. onResp compares the value stored under ShareUtil.WE_CHAT_PAY_ORDER_NO with several
 * ShareUtil constants: known flows show a toast and open a success screen or notify the static
 * listener, and any other value is sent as an order number to the server to fill the parking
 * result views. The static listener and member bean are read only inside the callback, so the
 * paying screen must set them before it starts the payment.
 */
package io.dcloud.glzhtc.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.HNPaySucessActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookPersonalCarportDetailActivity;
import io.dcloud.glzhtc.carportmarket.activity.PurchaseMembershipCardSuccessActivity;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;

import rx.Observer;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,View.OnClickListener {

    private TextView tvFinish;
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private TextView payParking;
    private TextView payParking_Num;
    private TextView payParkingTime;
    private TextView payParkingMoney;
    /**
     * Shown only while the order-detail request in onResp is pending; both its success and error
     * callbacks dismiss it.
     */
    private MyDialog loadingDialog;
    private LinearLayout payLl;

    private IWXAPI api;
    /**
     * Holds the errCode of the latest WeChat response, where 0 means success; onBackPressed and
     * onClick branch on it.
     */
    private int payCode;
    /**
     * Static so the screen that starts the payment can register it before this activity exists. It
     * is told of success in the deposit and buy-card branches, and of failure only in the buy-card
     * branch.
     */
    private static weiChatResult mListen;
    public static void setResultListen(weiChatResult mListen){
        WXPayEntryActivity.mListen = mListen;
    }
        /**
         * Static and set before payment; read only on a successful WE_CHAT_PAY_BACK result to open
         * the membership success screen, and never cleared here.
         */
        private static MemberShipCardInfoBean.DataBean memberBean ;

    public static void setBean(MemberShipCardInfoBean.DataBean bean){
        memberBean = bean;
    }

    /**
     * Callback for screens that stay open behind the payment and must react to its result.
     */
    public interface weiChatResult{
        void sucess();
        void failed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView  =  findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.title_activity_pay_details));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        payParking = findViewById(R.id.pay_parking);
        payParking_Num = findViewById(R.id.pay_parking_num);
        payParkingTime = findViewById(R.id.pay_parking_time);
        payParkingMoney = findViewById(R.id.pay_parking_money);
        payLl = findViewById(R.id.pay_ll);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
    	// The app id comes from ShareUtil with an empty default; handleIntent parses the WeChat
    	// callback Intent and calls onReq or onResp on this handler.
    	api = WXAPIFactory.createWXAPI(this, ShareUtil.getString(ShareUtil.WE_CHAT_APP_ID,"",this));
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that later getIntent calls see the newest WeChat callback
        // instead of the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
}
	/**
	 * Requests from WeChat are ignored; only payment responses matter here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Kept in a field because the back and finish handlers run later and decide their path
        // from it.
        payCode = resp.errCode;
		// errCode 0 is the SDK success code; cancel and error codes fall to the else branch.
		if (resp.errCode == 0){//微信支付成功
            // Each branch reads the stored marker again; the first match wins, and an unmatched
            // value reaches the final server query.
            if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_BACK)){
                payLl.setVisibility(View.GONE);
                // finish only schedules the close, so the toast and the optional start of the
                // membership success screen below still run.
                finish();
                Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
                if(memberBean!=null){
                    startActivity(new Intent(this, PurchaseMembershipCardSuccessActivity.class).putExtra("memberBean",memberBean));
                    finish();
                }
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_DEPOSIT)){
                payLl.setVisibility(View.GONE);
                if(mListen!=null){
                   // Lets the waiting screen act on the deposit payment before this screen closes.
                   mListen.sucess();;
                }
                finish();
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_BACK_DETAIL)){
                payLl.setVisibility(View.GONE);
                //车位市场成功
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, BookCarportSuccessActivity.class);
                // Needs a stored carport booking with data; a reserve flag of 0 adds the "black"
                // extra to the success screen.
                if( ShareUtil.getCarportBookBean().getData().getReserveFlag()==0){
                    intent.putExtra("black","black");
                }
                startActivity(intent);
                finish();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_BACK_DETAIL_PERSONAL)){
                payLl.setVisibility(View.GONE);
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this,BookPersonalCarportDetailActivity.class);
                // Hands the stored booking to the personal carport detail screen.
                intent.putExtra("bean",ShareUtil.getCarportBookBean());
                startActivity(intent);
                finish();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_HN_BACK_DETAIL)){
                payLl.setVisibility(View.GONE);
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, HNPaySucessActivity.class);
                // The amount shown on the success screen is the stored ALL_MONEY string, or empty
                // if none was saved.
                intent.putExtra("orderPrice",ShareUtil.getString(ShareUtil.ALL_MONEY, "", this));
                startActivity(intent);
                finish();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_BUYCARD_BACK)){
                //购买会员是关闭页面
                payLl.setVisibility(View.GONE);
                if(mListen!=null){
                    mListen.sucess();
                }
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, HNPaySucessActivity.class));
                finish();
            }else{
                loadingDialog.show();
                // Fallback path: the stored marker is used as an order number, and the result
                // screen stays open to show that order's details.
                HttpUtil.getInstance().getWaitPayDet(new Observer<WaitPayDetBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // The message carries the payment errCode so a failed query can be told
                        // apart from the other failure toasts.
                        Toast.makeText(WXPayEntryActivity.this, "取消支付或支付失败,请稍后重试1 "+payCode, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WaitPayDetBean bean) {
                        loadingDialog.dismiss();
                        // A completeCode of 1 means the details are filled; any other value shows
                        // the server's reason and leaves the views unchanged.
                        if (bean.getCompleteCode() == 1) {
                            payParking.setText(bean.getData().getPark().getName());
                            payParking_Num.setText(bean.getData().getCarSpace().getName());
                            // The parking duration is the gap between update and create time,
                            // formatted by DateUtil.
                            String time = DateUtil.converLongTimeToStr(bean.getData().getOrderRecord().getUpdatetime() - bean.getData().getOrderRecord().getCreatetime());
                            payParkingTime.setText(time);
                            // Always prints two decimals, so 12.5 is shown as "12.50元".
                            DecimalFormat df = new DecimalFormat("0.00");
                            payParkingMoney.setText(df.format(bean.getData().getOrderRecord().getParkExpense()) + "元");
                        } else {
                            Toast.makeText(WXPayEntryActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO, "", this));
            }
		}else {
            //微信支付失败
            if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_BACK)){
                // Every failure branch hides the layout and closes the screen; they differ only in
                // the toast text and the listener call.
                payLl.setVisibility(View.GONE);
                finish();
                Toast.makeText(this, "取消支付或支付失败,请稍后重试2"+payCode, Toast.LENGTH_SHORT).show();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_BUYCARD_BACK)){
                payLl.setVisibility(View.GONE);
                finish();
                // Runs after finish because finish does not stop the rest of the method.
                if(mListen!=null){
                    mListen.failed();
                }
                Toast.makeText(this, "取消支付或支付失败,请稍后重试  "+payCode, Toast.LENGTH_SHORT).show();
            }else if(ShareUtil.getString(ShareUtil.WE_CHAT_PAY_ORDER_NO,"",this).equals(ShareUtil.WE_CHAT_PAY_BACK_DETAIL)){
                payLl.setVisibility(View.GONE);
                finish();
                Toast.makeText(this, "取消支付或支付失败,请稍后重试3"+payCode, Toast.LENGTH_SHORT).show();
            }else{
                payLl.setVisibility(View.GONE);
                finish();
                Toast.makeText(this, "取消支付或支付失败,请稍后重试4"+payCode, Toast.LENGTH_SHORT).show();
            }
        }
	}

    @Override
    public void onBackPressed() {
        // On success, a "refresh" broadcast goes out and the main screen is brought forward with
        // CLEAR_TOP, which removes the activities above an existing main instance. On failure this
        // screen just closes.
        if (payCode == 0) {
            Intent intent = new Intent();
            intent.setAction("refresh");
            sendBroadcast(intent);
            Intent intent3 = new Intent(this, HNMainActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The finish button follows the same rule as the back key, so both exits behave the same
        // after a payment.
        if (payCode == 0) {
            Intent intent = new Intent();
            intent.setAction("refresh");
            sendBroadcast(intent);
            Intent intent3 = new Intent(this, HNMainActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
        } else {
            finish();
        }
    }

}
