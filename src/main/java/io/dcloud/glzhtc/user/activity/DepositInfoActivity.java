/*
 * Shows the signed-in user's deposit status and runs the deposit refund flow. On each resume,
 * checkNew asks the server whether the user counts as old and stores isOld, then loadDepositInfo
 * fetches the deposit record, swaps the pay and refund buttons, and lets initData fill in the
 * status text and amount. Tapping refund opens a confirm dialog whose chooseNo path calls
 * checkCard, which shows the user's coupons through CardPop, offers a new-user coupon through
 * CardPopNew, or refunds directly through retreatDeposit. A refund reloads the deposit so the
 * buttons and text follow the new state.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carportmarket.entity.CheckCardBean;
import io.dcloud.glzhtc.carportmarket.entity.CheckNewBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardGetBean;
import io.dcloud.glzhtc.carportmarket.entity.RebackMoneyBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.DepositInfoBean;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CardPop;
import io.dcloud.glzhtc.widget.CardPopNew;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

public class DepositInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView mIssueContentTv, pledgeDetailTv, tvUseId;
    private TextView mPayTv;
    private TextView mReturnTv;

    private MyDialog loadingDialog;
    /**
     * Last deposit response with completeCode 1. It stays null until loadDepositInfo succeeds, and
     * both initData and the refund click read it.
     */
    private DepositInfoBean bean;
    /**
     * Amount shown when paid. When several channels report paid, the last one checked in initData
     * wins, in the order app, mini, wechat.
     */
    private double mValue;
    /**
     * Amount from the "depost" intent extra, left at 0.0 when the extra is absent, and handed to
     * PublicRequestInterface when paying.
     */
    private double depost;
    private TextView money;
    /**
     * Number of channels reporting paid, from 0 to 3. initData only increments it, so
     * loadDepositInfo sets it back to 0 before each call.
     */
    private int hasPay = 0;
    /**
     * Set by checkNew. It decides between retreatDeposit and newUserCard when the user holds no
     * coupons, starts as false, and keeps its previous value when checkNew fails or answers with
     * another code.
     */
    private boolean isOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_info);
        initViews();
    }

    /**
     * Counts the paid channels among app, mini and wechat, then shows either the paid message with
     * mValue or the unpaid message with "0.00". For example, app unpaid and mini and wechat paid
     * at 99.0 gives hasPay 2 and shows "99.0". It needs bean to be loaded and hasPay to be reset
     * by the caller.
     */
    private void initData() {

        if(bean.getData().getApp().isHasPaid()){
            hasPay ++;
            mValue = bean.getData().getApp().getValue();
        }

        if(bean.getData().getMini().isHasPaid()){
            hasPay ++;
            mValue = bean.getData().getMini().getValue();
        }
        if(bean.getData().getWechat().isHasPaid()){
            hasPay ++;
            mValue = bean.getData().getWechat().getValue();
        }

        Log.i("hasPay",""+hasPay);

        if (hasPay > 0){
            mIssueContentTv.setText("您已交纳押金，可享受以下权益");
            // String.valueOf on a double prints the shortest form, such as "99.0", rather than the
            // two decimals used in the unpaid branch.
            money.setText(String.valueOf(mValue));
        }else{
            mIssueContentTv.setText("您未交纳押金，不能享受以下权益");
            money.setText("0.00");
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds views and click handlers. The loading dialog is built once here and reused by every
     * retreatDeposit call.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);

        toolbarTitle.setText("我的押金");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadingDialog = new MyDialog.Builder(this)
                .createLoadingDialog();


        mIssueContentTv = findViewById(R.id.tv_issue_content);


        mPayTv = findViewById(R.id.tv_pay_deposit);
        mPayTv.setOnClickListener(this);

        mReturnTv = findViewById(R.id.tv_return_deposit);
        mReturnTv.setOnClickListener(this);

        money = findViewById(R.id.money);

        tvUseId = findViewById(R.id.use_id);
        // The stored user id, falling back to 0, is the same id that keys every request on this
        // screen.
        tvUseId.setText("ID:"+String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
        pledgeDetailTv = findViewById(R.id.pledge_detail_tv);
        pledgeDetailTv.setOnClickListener(this);
        // depost is only overwritten when the extra is present.
        if(getIntent().hasExtra("depost")){
            depost = getIntent().getDoubleExtra("depost",0.00);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The deposit loads once checkNew has answered, so 退还 (shown by the deposit's answer) acts
        // on isOld. A failed request leaves the previous bean or isOld in place.
        checkNew();

    }

    /**
     * Both onNext and onError continue to loadDepositInfo, so the deposit always loads after this
     * request finishes. Only a completeCode of 1 updates isOld.
     */
    private void checkNew(){
        HttpUtil.getInstance().checkNew(ShareUtil.getInt(ShareUtil.USERID, 0, this)+"", new Observer<CheckNewBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadDepositInfo();
            }

            @Override
            public void onNext(CheckNewBean checkNewBean) {
                if(checkNewBean.getCompleteCode() == 1){
                    int data = checkNewBean.getData();
                    // A data value of 0 marks the user as old. Any other value sets isOld to
                    // false.
                    isOld = data==0?true:false;
                }
                loadDepositInfo();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pledge_detail_tv:
                Intent intent = new Intent(this, BalanceListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pay_deposit:
                showMakeSureDialog();
                break;
            case R.id.tv_return_deposit:
                // The refund flow starts only when the loaded record has an app section.
                if(bean.getData().getApp() != null){
                    retreatDepositNew();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the refund confirm dialog. chooseYes opens NewMainActivity with type "out" and closes
     * this screen. chooseNo runs checkCard. lookNear opens the park list with type "deposit" and
     * the last stored coordinates, which default to 0.0, and then closes this screen.
     */
    private void retreatDepositNew() {
        new io.dcloud.glzhtc.widget.MyDialog.Builder(DepositInfoActivity.this)
                .createRebackMoney("押金可用于全国共享车场通用\n是否退还?", "继续使用", "退还",
                        new MyDialog.OnRebackMoey() {
                            @Override
                            public void chooseYes() {
                                Intent mainIntent = new Intent(DepositInfoActivity.this, NewMainActivity.class);
                                mainIntent.putExtra("type","out");
                                startActivity(mainIntent);
                                finish();
                            }
                            @Override
                            public void chooseNo() {
                                checkCard();
                            }
                            @Override
                            public void lookNear() {
                                Intent intent = new Intent(DepositInfoActivity.this, NewParkListActivity.class);
                                intent.putExtra("type","deposit");
                                // The coordinates are stored as floats in ShareUtil and are
                                // widened to Double for the extras.
                                intent.putExtra("lat",Double.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0.0, DepositInfoActivity.this)));
                                intent.putExtra("lon",Double.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0.0, DepositInfoActivity.this)));
                                startActivity(intent);
                                finish();
                            }
                        })
                .show();
    }

    /**
     * When completeCode is 1, a null or empty coupon list leads to retreatDeposit for old users
     * and to newUserCard for everyone else. A non-empty list is reduced to a total value and a
     * validity label for showDetPop. Any other completeCode does nothing, and an error shows a
     * toast.
     */
    private void checkCard(){
        HttpUtil.getInstance().checkCard(ShareUtil.getInt(ShareUtil.USERID, 0, this) + "", new Observer<CheckCardBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("优惠券","xxx"+e.toString());
                ToastUtil.showShort(getApplicationContext(), R.string.service_error_notice);

            }

            @Override
            public void onNext(CheckCardBean cardBean) {
                Log.e("xxxxx","啥情况");

                if(cardBean.getCompleteCode() == 1){
                    if(cardBean.getData() == null){
                        if(isOld){
                            retreatDeposit();
                        }else{
                            newUserCard();
                        }

                    }else{

                        if(cardBean.getData().size() == 0){
                            if(isOld){
                                retreatDeposit();
                            }else {
                                newUserCard();
                            }
                        }else{
                            double money = 0.00;
                            List<CheckCardBean.DataBean> data = cardBean.getData();
                            // Only coupons with type 0 and available 1 count. For example, values
                            // 5 and 3.5 that qualify plus a type 1 coupon worth 10 give a total of
                            // 8.5.
                            for(int i=0; i< data.size(); i++){
                                if(data.get(i).getType()==0 && data.get(i).getAvailable() == 1){
                                    money += data.get(i).getValue();
                                }
                            }

                            String date = "";
                            // A single coupon with dateType 0 is enough to label the whole set as
                            // permanent.
                            for(int j=0; j<data.size(); j++){
                                if(data.get(j).getDateType() == 0){
                                    date = "永久有效";
                                }

                            }
                            // Otherwise the label comes from the first coupon alone: milliseconds
                            // go to seconds, then to whole days, then one is subtracted. For
                            // example, a 259,200,000 ms span gives 259,200 s, then 3 days, then
                            // "2天". Zero or negative day counts show "0天".
                            if(!date.equals("永久有效")){
                                long time = (data.get(0).getEndTime() - data.get(0).getStartTime())/ 1000;
                                int timeInt = Long.valueOf(time).intValue();

                                int diaVale =  (timeInt / 3600) / 24;
                                if(diaVale <= 0){
                                    date = 0+"天";
                                }else{
                                    date = (diaVale-1)+"天";
                                }
                            }

                            // Whole totals print without decimals, so 8.0 becomes "8". Other
                            // totals use the "0.0" pattern, so 8.5 becomes "8.5".
                            int newMoney = (int) money;
                            String moneyText = "";
                            if(newMoney == money){
                                moneyText = newMoney+"";
                                System.out.println("是整数");
                            }else {
                                moneyText =  new DecimalFormat("0.0").format(money);
                                System.out.println("不是整数");
                            }

                            showDetPop(moneyText,date);
                        }

                    }
                    Log.e("xxxxx","啥情况111");

                }
            }
        });
    }

    /**
     * Fetches the new-user coupon offer. On completeCode 1 it shows CardPopNew with the money and
     * date, and keeps couponNumber for getNewUseCard to claim.
     */
    private void newUserCard() {

        HttpUtil.getInstance().newUserCard( new Observer<NewUserCardBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(getApplicationContext(), R.string.service_error_notice);
            }

            @Override
            public void onNext(NewUserCardBean newUserCardBean) {
                if(newUserCardBean.getCompleteCode() == 1){
                    NewUserCardBean.DataBean data = newUserCardBean.getData();
                    showDetPopNew(String.valueOf(data.getMoney()),data.getDate(),data.getCouponNumber());

                }

            }
        });
    }

    /**
     * look dismisses the popup and then claims the coupon by id. reback starts the refund and then
     * dismisses the popup.
     */
    private void showDetPopNew(String money, String date, String cardId){
        CardPopNew couPonsPop = new CardPopNew(DepositInfoActivity.this, R.style.recharge_pay_dialog, money,date);
        couPonsPop.setCardListen(new CardPopNew.cardPopListen() {
            @Override
            public void look() {
                couPonsPop.dismiss();
                getNewUseCard(cardId);
            }

            @Override
            public void reback() {
                retreatDeposit();
                couPonsPop.dismiss();
            }
        });
        couPonsPop.show();
    }

    /**
     * On success the user lands on the coupon list and this screen closes. A request error shows
     * an error toast, and the popup is already dismissed.
     */
    private void getNewUseCard( final String cardId) {
        HttpUtil.getInstance().getNewUsrCard(ShareUtil.getInt(ShareUtil.USERID, 0, this) + "", cardId, new Subscriber<NewUserCardGetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("收下失败","xxx"+e.toString());
                ToastUtil.showShort(getApplicationContext(), R.string.service_error_notice);

            }

            @Override
            public void onNext(NewUserCardGetBean newUserCardGetBean) {
                if(newUserCardGetBean.getCompleteCode() == 1){
                    startActivity(new Intent(DepositInfoActivity.this, UserCouponActivity.class));
                    finish();
                }

            }
        });
    }

    /**
     * look opens the coupon list straight away, with no request, and closes this screen. reback
     * refunds the deposit.
     */
    private void showDetPop(String money, String date){
        CardPop couPonsPop = new CardPop(DepositInfoActivity.this, R.style.recharge_pay_dialog, money,date);
        couPonsPop.setCardListen(new CardPop.cardPopListen() {
            @Override
            public void look() {
                startActivity(new Intent(DepositInfoActivity.this, UserCouponActivity.class));
                couPonsPop.dismiss();
                finish();
            }

            @Override
            public void reback() {
                retreatDeposit();
                couPonsPop.dismiss();
            }
        });
        couPonsPop.show();
    }
    /**
     * On completeCode 1 it stores the bean, shows the refund button if any channel has paid and
     * the pay button otherwise, then reruns initData. Any other code shows the server's reason as
     * a toast. A request error changes nothing on screen. It runs after checkNew and again after
     * each refund.
     */
    private void loadDepositInfo() {
        HttpUtil.getInstance().getDepositInfo(new Observer<DepositInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DepositInfoBean depositInfoBean) {
                if (depositInfoBean.getCompleteCode() == 1) {
                    bean = depositInfoBean;

                    if(bean.getData().getApp().isHasPaid() || bean.getData().getMini().isHasPaid() || bean.getData().getWechat().isHasPaid()){
                        mPayTv.setVisibility(View.GONE);
                        mReturnTv.setVisibility(View.VISIBLE);
                    }else{
                        mPayTv.setVisibility(View.VISIBLE);
                        mReturnTv.setVisibility(View.GONE);
                    }
                    // Without this reset, a stale count from an earlier load would keep the paid
                    // message showing after a refund.
                    hasPay = 0;
                    initData();

                } else {
                    ToastUtil.showShort(getApplicationContext(), depositInfoBean.getReasonMessage());
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, DepositInfoActivity.this)));
    }

    /**
     * Passes the deposit amount taken from the intent to the shared payment request.
     */
    private void showMakeSureDialog() {
        new PublicRequestInterface(this).depositRequestInterface(depost);
    }


    /**
     * Shows a proposal dialog with the given title, content and button text. Both callbacks are
     * empty here.
     */
    public void setDialog(String title, String content, String okText){
        new MyDialog.Builder(this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseNo() {

            }

            @Override
            public void chooseYes() {

            }
        }, title, content, okText).show();
    }


    /**
     * Gives the deposit back, shows the server's answer and reloads the deposit.
     */
    private void retreatDeposit() {
        // The loading dialog is shown before the request and dismissed in both onError and onNext.
        loadingDialog.show();
        HttpUtil.getInstance().backDeposit(new Observer<RebackMoneyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtil.showShort(getApplicationContext(), R.string.service_error_notice);
            }

            @Override
            public void onNext(RebackMoneyBean rebackMoneyBean) {
                loadingDialog.dismiss();
                // The server's message is shown whatever the completeCode is, and the reload then
                // refreshes the buttons and text.
                setDialog("提示", rebackMoneyBean.getReasonMessage(), "知道了");
                loadDepositInfo();
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }
}
