/*
 * Shows the details of one deposit record, either a payment or a refund. onCreate binds the views
 * and then reads the id and money extras that BalanceListActivity passes, and requests the record
 * with HttpUtil.getDepositDet. A response with completeCode 1 goes to setDet; otherwise the
 * server's reason is toasted, and a request error shows a load failure toast. setDet chooses the
 * display by order type, and for refunds also by order status. The amount text comes from the
 * money extra, not from the response.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.DepositDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class BalanceDetActivity extends BaseActivity implements View.OnClickListener {

    private TextView moneyNum;
    private TextView payStatus;
    private TextView payMsg;
    private TextView payWay;
    private TextView creatTime;
    private TextView endTime;
    private TextView bizCode;
    private TextView tradeNo;
    /**
     * Record id, passed as a string by the list screen.
     */
    private String id;
    /**
     * Amount already converted to a string by the list screen and shown with a sign prefix.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Views must be bound before initData, because the response callback writes into them.
        initViews();
        initData();

    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        getDet();
    }


    private void getDet() {
        HttpUtil.getInstance().getDepositDet(id, new Observer<DepositDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(BalanceDetActivity.this, "加载失败");
            }

            @Override
            public void onNext(DepositDetBean data) {
                if (data.getCompleteCode() == 1) {
                    setDet(data.getData());
                } else {
                    ToastUtil.showShort(BalanceDetActivity.this, data.getReasonMessage());
                }
            }
        });
    }

    private void setDet(DepositDetBean.DataBean data) {
        // Type 0 is shown as a successful payment: the amount is prefixed with plus, and the
        // message and arrival-time rows are hidden.
        if (data.getOrder_type() == 0) {
            moneyNum.setText("+" + money + "元");
            payStatus.setText("支付成功");
            payMsg.setVisibility(View.GONE);
            payWay.setText("支付方式:" + data.getPayway());
            creatTime.setText("支付时间:" + DateUtil.longToDate(data.getCreatetime()));
            endTime.setVisibility(View.GONE);
            bizCode.setText("交易单号:" + data.getBizcode());
            tradeNo.setText("第三方单号:" + data.getTrade_no());

        } else {
            // Any other type is a refund: the amount is prefixed with minus, and a null payway or
            // bizcode is shown as "--".
            moneyNum.setText("-" + money + "元");
            payWay.setText("退款方式:" + (data.getPayway() == null ? "--" : "退回到" + data.getPayway()));
            creatTime.setText("提交时间:" + DateUtil.longToDate(data.getCreatetime()));
            endTime.setVisibility(View.VISIBLE);
            bizCode.setText("交易单号:" + (data.getBizcode() == null ? "--" : data.getBizcode()));
            // Status 0 is a refund in progress, 1 is a completed refund whose arrival time is
            // updatetime, and 2 is a failed refund; any other status leaves the status, message,
            // arrival and third-party number rows as the layout defines them.
            switch (data.getOrder_status()) {
                case 0:
                    payStatus.setText("退款中");
                    payStatus.setTextColor(getResources().getColor(R.color.coupon));
                    payMsg.setVisibility(View.VISIBLE);
                    payMsg.setText("您的退押金申请已提交成功，预计1-7个工作日内到帐。");
                    endTime.setText("到账时间:--");
                    tradeNo.setText("第三方单号:" + (data.getTrade_no() == null ? "--" : data.getTrade_no()));

                    break;
                case 1:
                    payStatus.setText("退款成功");
                    payStatus.setTextColor(getResources().getColor(R.color.black));
                    payMsg.setVisibility(View.VISIBLE);
                    payMsg.setText("钱款已退回到您的账户，有时会1-3个工作日延迟到账");
                    endTime.setText("到账时间" + DateUtil.longToDate(data.getUpdatetime()));
                    tradeNo.setText("第三方单号:" + (data.getTrade_no() == null ? "--" : data.getTrade_no()));
                    break;
                case 2:
                    payStatus.setText("退款失败");
                    payStatus.setTextColor(getResources().getColor(R.color.red_notice));
                    payMsg.setVisibility(View.VISIBLE);
                    payMsg.setText("您有未支付订单，请支付成功后重新申请退押金。");
                    endTime.setText("到账时间:--");
                    // A failed refund always shows "--" for the third-party number, even when the
                    // response carries one.
                    tradeNo.setText("第三方单号:--");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("押金详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moneyNum = findViewById(R.id.money_num);
        payStatus = findViewById(R.id.pay_status);
        payMsg = findViewById(R.id.pay_msg);
        payWay = findViewById(R.id.pay_way);
        creatTime = findViewById(R.id.creat_time);
        // The arrival-time row is the view with id updata_time.
        endTime = findViewById(R.id.updata_time);
        bizCode = findViewById(R.id.biz_code);
        tradeNo = findViewById(R.id.trade_no);
    }
}
