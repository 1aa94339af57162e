/*
 * Shows the audit details of one parking-space registration, whose id arrives in the "id" int
 * extra. initData sends that id to the server and, on a successful response, setInfo fills the
 * status image, colored status label, two-line status message, park name, address, ownership type
 * and contact fields. Failures and non-success responses only show a generic service error toast,
 * leaving the layout's default contents.
 */
package io.dcloud.glzhtc.carport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.ParkAuitDetBean;
import io.dcloud.glzhtc.http.HttpUtil;

import rx.Observer;

public class ParkAuditDetActivity extends BaseActivity {
    private TextView park_state, park_name, park_address, park_along, phone_num, name, msg1, msg2;
    private ImageView iv_state;
    private TextView actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkaudit_det);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.title);
        actionTitle.setText("审核详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initData only starts the request; setInfo uses the views that initView looks up, so the
        // response must be delivered after initView has run.
        initData();
        initView();
    }


    private void setInfo(ParkAuitDetBean.DataBean dataBean) {
        // A null data object leaves every view as laid out.
        if (dataBean != null) {

            String remark = dataBean.getRemark();
            // Statuses 0, 1 and 2 each set their own message, image and label color; any other
            // value leaves those views untouched.
            switch (dataBean.getAuditingStatus()) {
                case 0://审核中
                    msg1.setText("您的车位信息我们已经收到,工作人员正在核");
                    msg2.setText("实处理");
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.look_ing));
                    park_state.setText("审核中");
                    park_state.setTextColor(Color.parseColor("#f9aa1e"));
                    break;
                case 1://通过
                    msg1.setText("恭喜您车位注册通过审核请您保持电话畅通,稍后");
                    msg2.setText("将有工作人员跟您联系");
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.look_ok));
                    park_state.setText("已通过");
                    park_state.setTextColor(Color.parseColor("#00bbcf"));
                    break;
                case 2://未通过
                    // The rejection remark is split over the two message lines: under 22
                    // characters it all goes to msg1 and msg2 keeps its layout text; otherwise the
                    // last 14 characters go to msg2 and the rest to msg1. A 30-character remark
                    // gives 16 characters on msg1 and 14 on msg2, a 22-character one gives 8 and
                    // 14, and a null remark leaves both lines as laid out.
                    if (remark != null) {
                        if (remark.length() < 22) {
                            msg1.setText(remark);
                        } else {
                            String s = remark.substring(remark.length() - 14);
                            String s1 = remark.substring(0, remark.length() - 14);
                            msg1.setText(s1);
                            msg2.setText(s);

                        }
                    }
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.look_stop));
                    park_state.setText("未通过");
                    park_state.setTextColor(Color.parseColor("#f12929"));
                    break;
            }
            park_name.setText(dataBean.getParkName());
            park_address.setText(dataBean.getParkAddress());

            // Ownership 0 maps to the property-rented label and 1 to the privately-bought label;
            // any other value leaves park_along as laid out.
            switch (dataBean.getCarspaceAscription()) {
                case 0:
                    park_along.setText("物业租用");
                    break;
                case 1:
                    park_along.setText("个人购买");
                    break;
                default:

                    break;
            }


            // A null or empty mobile number or contact name is shown as "--".
            if (TextUtils.isEmpty(dataBean.getCarspaceMobile())) {
                phone_num.setText("--");
            } else {
                phone_num.setText(dataBean.getCarspaceMobile());
            }
            if (TextUtils.isEmpty(dataBean.getCarspaceName())) {
                name.setText("--");
            } else {
                name.setText(dataBean.getCarspaceName());
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives id 0, which is still sent to the server as "0".
        int id = intent.getIntExtra("id", 0);
        Log.e("什么鬼", "id  " + id);
        HttpUtil.getInstance().getParkAuitDet(String.valueOf(id), new Observer<ParkAuitDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network errors and responses with a completeCode other than 1 both show the same
                // generic error toast.
                Toast.makeText(ParkAuditDetActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkAuitDetBean dataBean) {
                if (dataBean.getCompleteCode() == 1) {
                    ParkAuitDetBean.DataBean data = dataBean.getData();
                    setInfo(data);
                } else {
                    Toast.makeText(ParkAuditDetActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initView() {
        park_state = (TextView) findViewById(R.id.park_state);
        // 车场名称
        park_name = (TextView) findViewById(R.id.park_name);
        // 车场地址
        park_address = (TextView) findViewById(R.id.park_address);
        // 物业属性
        park_along = (TextView) findViewById(R.id.park_along);
        // 电话号码
        phone_num = (TextView) findViewById(R.id.phone_num);
        // 联系人
        name = (TextView) findViewById(R.id.name);
        // msg1 and msg2 are the two lines of the status message that setInfo fills.
        msg1 = (TextView) findViewById(R.id.msg1);
        msg2 = (TextView) findViewById(R.id.msg2);
        iv_state = (ImageView) findViewById(R.id.iv_state);
    }
}
