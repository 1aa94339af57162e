/*
 * Shows the result page after a membership card purchase, filled from the card record passed in
 * the launching intent. onCreate binds the views first and then fills them, because initData
 * writes straight into the fields that initView assigns. The card type and pay type codes are
 * turned into Chinese labels. The two bottom buttons either return to the main screen or open the
 * help page.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;

public class PurchaseMembershipCardSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCardName;
    private TextView mCarNumber;
    private TextView mCarportName;
    private TextView mVipTime;
    private TextView mStartEndTime;
    private TextView mTotalMoney;
    private TextView mPayMoney;
    /**
     * Card record read from the "memberBean" extra; initData reads its fields without a null
     * check, so the extra must be present.
     */
    private MemberShipCardInfoBean.DataBean dataBean;
    /**
     * Label picked from the card type: 0 month, 1 quarter, 2 half year, 3 year. For any other code
     * it stays null on the first pass, and the name view then shows nothing.
     */
    private String cardName;
    private TextView parkNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_membership_card_success);
        initView();
        initData();
    }

    private void initData() {
        dataBean = (MemberShipCardInfoBean.DataBean) getIntent().getSerializableExtra("memberBean");

        // The codes are checked one by one, so a type of 2 falls through the first two tests and
        // gives "半年租卡".
        if (dataBean.getCardType() == 0) {
            cardName = "月租卡";
        } else if (dataBean.getCardType() == 1) {
            cardName = "季租卡";
        } else if (dataBean.getCardType() == 2) {
            cardName = "半年租卡";
        } else if (dataBean.getCardType() == 3) {
            cardName = "年租卡";
        }
        mCardName.setText(cardName);
        mCarNumber.setText("车牌号");
        mCarportName.setText(dataBean.getParkingName());
        mVipTime.setText(dataBean.getParamStartTime());
        mStartEndTime.setText(dataBean.getParamStartTime() + "至" + dataBean.getParamEndTime());
        mTotalMoney.setText(dataBean.getTotalMoney());

        // Pay type 0 prefixes the total with the Alipay label and 1 with the WeChat label; any
        // other code leaves the pay line as the layout set it.
        if(dataBean.getPayType() == 0){
            mPayMoney.setText("支付宝支付 " + dataBean.getTotalMoney());
        }else if(dataBean.getPayType() == 1){
            mPayMoney.setText("微信支付 " + dataBean.getTotalMoney());
        }
        // The plate row is hidden when the record has no car number (null or ""), and shown with
        // that number otherwise.
        if (TextUtils.isEmpty(dataBean.getCarNo())){
            parkNum.setVisibility(View.GONE);
        }else {
            parkNum.setVisibility(View.VISIBLE);
            parkNum.setText(dataBean.getCarNo());
        }

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView actionTil = findViewById(R.id.tv_action_title);
        actionTil.setText("支付结果");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCardName = findViewById(R.id.tv_name);
        mCarNumber = findViewById(R.id.tv_car_num);
        mCarportName = findViewById(R.id.tv_carport_name);
        mVipTime = findViewById(R.id.vip_time);
        mStartEndTime = findViewById(R.id.tv_start_end_time);
        mTotalMoney = findViewById(R.id.tv_total_money);
        mPayMoney = findViewById(R.id.tv_pay_money);
        findViewById(R.id.tv_return_home).setOnClickListener(this);
        findViewById(R.id.tv_feed_back).setOnClickListener(this);
        parkNum = findViewById(R.id.park_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return_home:
                // The main screen is started and this page finishes, so Back from the main screen
                // does not return to the purchase result.
                Intent intent = new Intent(this, NewMainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_feed_back:
                // The help screen opens with the "memberShip" action, and this page stays on the
                // back stack below it.
                startActivity(new Intent(this, UsingHelpActivity.class).setAction("memberShip"));
                break;
        }
    }
}
