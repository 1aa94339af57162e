/*
 * Shows the details of one shared parking-space listing and lets the user cancel the share or view
 * its pricing rules. onCreate binds the views in initView first, then initData reads the intent
 * extras and getDet fetches the detail by id. On a successful fetch, parkId is stored, id is
 * replaced with the car-space id, and setinfo styles the screen by status: 0 as sharing, 3 as
 * rejected, 4 as pending review. The cancel button sends whatever id currently holds to
 * cancelShareCarport and closes the screen on success, while the rule link passes parkId to
 * RulesMethod.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.CancelShareCarportBean;
import io.dcloud.glzhtc.carport.entity.PublishDetBean;
import io.dcloud.glzhtc.charging.RulesMethod;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import rx.Observer;

public class PublishDetActivity extends BaseActivity implements View.OnClickListener {

    private TextView actionTitle;
    private TextView look_rule, cencel_share;
    /**
     * Read from the "state" extra with a default of 0; setinfo handles only 0, 3 and 4, and any
     * other value sets just the dates.
     */
    private int state;
    /**
     * Starts as the intent's listing id, which is sent to getPublishDet, and is overwritten with
     * the car-space id once details load, so cancel sends that id.
     */
    private String id;
    private TextView parkState, start_time, end_time, park_state_msg, chose_park, park_code, get_money, det_msg;
    private TextView moneyTv, timeTv, ruleTv;
    private LinearLayout belongLin, codeLin, money_lin;
    private String parkName;
    /**
     * Stays null until details load, so tapping the rule link earlier passes null.
     */
    private String parkId;
    private String address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_det);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText("分享详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must come first because the network callbacks started by initData write to
        // these views.
        initView();
        initData();


    }

    private void initData() {
        state = getIntent().getIntExtra("state", 0);
        id = getIntent().getStringExtra("id");
        parkName = getIntent().getStringExtra("parkname");
        address = getIntent().getStringExtra("address");
        getDet();

    }

    /**
     * 获取详情
     */
    private void getDet() {
        HttpUtil.getInstance().getPublishDet(id, new Observer<PublishDetBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a request error the cancel button is hidden and a generic service error is
                // shown.
                cencel_share.setVisibility(View.GONE);
                Toast.makeText(PublishDetActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PublishDetBean bean) {
                // If the code is not 1, or the request errors, the views keep their layout
                // defaults; only a request error shows a message.
                if (bean.getCompleteCode() == 1) {
                    parkId = bean.getData().getPublishDetail().getParkId();
                    // From here on, cancel sends the car-space id rather than the id the screen
                    // was opened with.
                    id = bean.getData().getPublishDetail().getCarSpaceId();
                    setinfo(bean.getData());
                }
            }
        });


    }

    /**
     * 设置个个数据
     */
    private void setinfo(PublishDetBean.DataBean bean) {
        // State 0 fills income, the park name from the intent and the space number. States 3 and 4
        // hide the code row, cancel button, belong row and rule link, and reuse the money row,
        // with a new label at 14sp, to show the address. State 3 reveals park_state_msg and state
        // 4 reveals det_msg.
        switch (state) {
            case 0:
                parkState.setText("分享中");
                parkState.setTextColor(getResources().getColor(R.color.material_text_long_car));
                // Income is shown through DecimalFormatUtils.formatTwoDecimals.
                get_money.setText(String.valueOf(new DecimalFormatUtils().formatTwoDecimals(bean.getIncome())));
                chose_park.setText(parkName);
                start_time.setTextColor(getResources().getColor(R.color.text_98gray));
                chose_park.setTextColor(getResources().getColor(R.color.text_98gray));
                end_time.setTextColor(getResources().getColor(R.color.text_98gray));
                ruleTv.setTextColor(getResources().getColor(R.color.text_98gray));
                timeTv.setTextColor(getResources().getColor(R.color.text_98gray));
                park_code.setTextColor(getResources().getColor(R.color.text_98gray));
                // The space number is prefixed with a space to separate it from its label.
                park_code.setText(" " + bean.getPublishDetail().getNumber());
                break;
            case 3:
                parkState.setText("已拒绝");
                parkState.setTextColor(getResources().getColor(R.color.red_notice));
                codeLin.setVisibility(View.GONE);
                park_state_msg.setVisibility(View.VISIBLE);
                cencel_share.setVisibility(View.GONE);
                belongLin.setVisibility(View.GONE);
                moneyTv.setText("车场位置");
                get_money.setText(bean.getPublishDetail().getAddress());
                get_money.setTextColor(getResources().getColor(R.color.text_98gray));
                get_money.setTextSize(14);
                look_rule.setVisibility(View.GONE);
                start_time.setTextColor(getResources().getColor(R.color.text_98gray));
                end_time.setTextColor(getResources().getColor(R.color.text_98gray));
                ruleTv.setTextColor(getResources().getColor(R.color.text_98gray));
                timeTv.setTextColor(getResources().getColor(R.color.text_98gray));
                codeLin.setVisibility(View.GONE);
                break;
            case 4:
                parkState.setText("待审核");
                parkState.setTextColor(getResources().getColor(R.color.material_text_long_car));
                codeLin.setVisibility(View.GONE);
                det_msg.setVisibility(View.VISIBLE);
                cencel_share.setVisibility(View.GONE);
                belongLin.setVisibility(View.GONE);
                moneyTv.setText("车场位置");
                get_money.setText(bean.getPublishDetail().getAddress());
                get_money.setTextColor(getResources().getColor(R.color.text_98gray));
                get_money.setTextSize(14);
                look_rule.setVisibility(View.GONE);
                start_time.setTextColor(getResources().getColor(R.color.text_98gray));
                end_time.setTextColor(getResources().getColor(R.color.text_98gray));
                ruleTv.setTextColor(getResources().getColor(R.color.text_98gray));
                timeTv.setTextColor(getResources().getColor(R.color.text_98gray));
                codeLin.setVisibility(View.GONE);
                break;
        }
        // The dates are set for every state, including unhandled ones.
        start_time.setText(bean.getPublishDetail().getStartDate());
        end_time.setText(bean.getPublishDetail().getEndDate());
    }

    private void initView() {
        parkState = (TextView) findViewById(R.id.park_state);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        park_state_msg = (TextView) findViewById(R.id.park_state_msg);
        chose_park = (TextView) findViewById(R.id.chose_park);
        park_code = (TextView) findViewById(R.id.park_code);
        look_rule = (TextView) findViewById(R.id.look_rule);
        get_money = (TextView) findViewById(R.id.get_money);
        cencel_share = (TextView) findViewById(R.id.cencel_share);
        det_msg = (TextView) findViewById(R.id.det_msg);
        look_rule.setOnClickListener(this);
        cencel_share.setOnClickListener(this);
        moneyTv = (TextView) findViewById(R.id.monet_tv);
        ruleTv = (TextView) findViewById(R.id.rule_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        codeLin = (LinearLayout) findViewById(R.id.code_lin);
        money_lin = (LinearLayout) findViewById(R.id.money_lin);
        belongLin = (LinearLayout) findViewById(R.id.belon_lin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencel_share://取消分享
                cancel();
                break;
            case R.id.look_rule:
                // Only the park id is passed; the two other arguments are empty strings.
                RulesMethod.setRulesDialog(PublishDetActivity.this, parkId, "", "");
                break;
        }
    }


    private void cancel() {
        // Success shows a toast and closes the screen; a non-1 code toasts the server's reason and
        // stays; a request error toasts a generic service message.
        HttpUtil.getInstance().cancelShareCarport(new Observer<CancelShareCarportBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(PublishDetActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CancelShareCarportBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(PublishDetActivity.this, "撤销成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PublishDetActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, id);


    }


}
