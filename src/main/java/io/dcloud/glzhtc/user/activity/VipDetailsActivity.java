/*
 * Shows the details of one membership record, fetched by the "Bizcode" string passed in the
 * starting intent. onCreate reads the intent extras, binds every text view in initView, then calls
 * getVipDetails. The subscriber in getVipDetails fills those views once the server answers with
 * completeCode 1. The "UserAuthenticationStatus" extra decides whether the phone number appears in
 * full or masked. A failed request only shows a toast.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.HNRentDetailsBean;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import rx.Subscriber;

public class VipDetailsActivity extends BaseActivity {

    TextView vipMonthMark;
    TextView vipPhone;
    TextView vipCarNumber;
    TextView vipMonthPrice;
    TextView vipMonthDate;
    TextView vipCreateTime;
    TextView vipEndTime;
    TextView vipPayedMoney;
    HNRentDetailsBean.DataBean dataBean;
    /**
     * A value of 1 shows the full mobile number; any other value masks it, including 0 when the
     * extra is absent.
     */
    private int userAuthenticationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_details);
        String bizcode = getIntent().getStringExtra("Bizcode");
        userAuthenticationStatus = getIntent().getIntExtra("UserAuthenticationStatus", 0);
        // initView has to run before the request, because onNext writes straight into the view
        // fields it assigns.
        initView();
        getVipDetails(bizcode);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView t = (TextView) findViewById(R.id.tv_center);
        t.setText("会员详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vipMonthMark = findViewById(R.id.vip_details_mark);
        vipPhone=findViewById(R.id.vip_details_phone);
        vipCarNumber=findViewById(R.id.vip_details_car_number);
        vipMonthPrice=findViewById(R.id.vip_details_month_price);
        vipMonthDate=findViewById(R.id.vip_details_date);
       vipCreateTime=findViewById(R.id.vip_details_create_time);
        vipEndTime=findViewById(R.id.vip_details_end_time);
        vipPayedMoney=findViewById(R.id.vip_details_payed_money);
    }

    private void getVipDetails(String bizcode) {
        HttpUtil.getInstance().getRentDetails(bizcode, new Subscriber<HNRentDetailsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VipDetailsActivity.this, "会员详情加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HNRentDetailsBean hnRentDetailsBean) {
                // Any other completeCode leaves the views empty and shows no message.
                if (hnRentDetailsBean.getCompleteCode()==1){
                    dataBean=hnRentDetailsBean.getData();
                    vipMonthMark.setText(dataBean.getName());
                    if (userAuthenticationStatus == 1){
                        vipPhone.setText(dataBean.getMobile());
                    }else {
                        String mobile = dataBean.getMobile();
                        // Masking keeps the first three characters and everything from index 7 on.
                        // For "13812345678" that is "138" + "****" + "5678".
                        String before = mobile.substring(0, 3);//截取前3位
                        String after = mobile.substring(7);//截取后4位
                        vipPhone.setText(before+"****"+after);
                    }
                    vipCarNumber.setText(dataBean.getCarNo());
                    // The fee is passed to DecimalFormatUtils.div as a divisor of 100 with a scale
                    // argument of 2, then prefixed with ￥.
                    vipMonthPrice.setText("￥"+ DecimalFormatUtils.div(Double.valueOf(dataBean.getFee()),Double.valueOf(100),2));
                    vipMonthDate.setText(dataBean.getPayTime());
                    vipCreateTime.setText(dataBean.getStratTime());
                    vipEndTime.setText(dataBean.getEndTime());
                    // The paid amount is computed from the same fee field, so it always matches
                    // the monthly price shown above.
                    vipPayedMoney.setText("￥"+DecimalFormatUtils.div(Double.valueOf(dataBean.getFee()),Double.valueOf(100),2));

                }
            }
        });
    }
}
