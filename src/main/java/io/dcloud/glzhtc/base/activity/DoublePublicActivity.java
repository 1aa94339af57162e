/*
 * Lets the owner share a parking space described by a MyCarportListBean.DataBean passed in the
 * "data" extra. initView fills in the name, number and share period from that bean and parses the
 * two dates into starDate and endDate. Tapping share opens a yes/no dialog, and confirming runs
 * sharePark, which checks the period and then posts the JSON built by getPublishParkBody through
 * HttpUtil.publishPark. A response with code 1 shows a toast and closes the screen. Other codes
 * leave the screen open with no message, and a network error shows a failure toast.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.charging.RulesMethod;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.http.NewEasyBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class DoublePublicActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionTitle;
    /**
     * Space being shared, read from the intent in initView; it and its getCarSpacePublish() must
     * be non-null, or the view setup throws.
     */
    private MyCarportListBean.DataBean data;
    private TextView startTime;
    private TextView endTime;
    private TextView chosePark;
    private TextView parkCode;
    private TextView mIssueBtn;
    private TextView mCarportName;
    /**
     * endDate and starDate are parsed once in initView and drive the order checks in sharePark;
     * they are not read again from the text views.
     */
    private Date endDate;
    private Date starDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new_my_net_double_carport);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText("分享设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        data= (MyCarportListBean.DataBean) getIntent().getSerializableExtra("data");
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        chosePark = findViewById(R.id.chose_park);
        findViewById(R.id.look_rule).setOnClickListener(this);
        parkCode = findViewById(R.id.park_code);
        findViewById(R.id.tv_share).setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        chosePark.setText(data.getName());
        parkCode.setText(data.getCarSpacePublish().getNumber());
        startTime.setText(data.getCarSpacePublish().getStartDate());
        endTime.setText(data.getCarSpacePublish().getEndDate());
        starDate=DateUtil.getDate(data.getCarSpacePublish().getStartDate());
        endDate=DateUtil.getDate(data.getCarSpacePublish().getEndDate());
    }

    @Override
    public void onClick(View view) {
        // Only the rule link and the share button are handled; other views that send their clicks
        // here fall through with no action.
        switch (view.getId()) {
            case R.id.look_rule:
                // The park id becomes a string by concatenation with an empty string; the other
                // two arguments are passed empty.
                RulesMethod.setRulesDialog(this,data.getParkId()+"","","");
                break;
            case R.id.tv_share:
                shouDiag();
                break;

        }
    }

    private void shouDiag() {

        new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                // Publishing only happens after the user confirms; choosing no closes the dialog
                // and sends nothing.
                sharePark();
            }

            @Override
            public void chooseNo() {

            }
        }, "确定该车位对外分享?","分享后用户停车,您将获得收益","确定","取消").show();
    }

    private void sharePark() {
        // The checks run in order and stop at the first failure, each with its own toast, so no
        // request is sent unless all of them pass.
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtil.showShort(this, "开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtil.showShort(this, "结束时间不能为空");
            return;
        }
        if (DateUtil.toJudge(starDate,endDate)) {
            ToastUtil.showShort(this, "结束时间不能小于开始时间");
            return;
        }
        // The current-time check is skipped when starDate equals today's date as parsed from
        // DateUtil.getNowTime, so a share starting today is never rejected by isDateOneBigger.
        if (!DateUtil.toEquel(starDate,DateUtil.getDate(DateUtil.getNowTime()))&&DateUtil.isDateOneBigger(startTime.getText().toString())) {
            ToastUtil.showShort(this, "开始时间不能小于当前时间");
            return;
        }
        HttpUtil.getInstance().publishPark(getPublishParkBody(), new Observer<NewEasyBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(DoublePublicActivity.this, "分享失败");
            }

            @Override
            public void onNext(NewEasyBean bean) {
                if (bean.getCompleteCode()==1) {
                    ToastUtil.showShort(DoublePublicActivity.this,"分享成功");
                    finish();
                }
            }
        });
    }

    /**
     * Builds a JSON body with the user id, the address, the share period, and the space, slave and
     * park ids. The user id falls back to 0 when none is stored. A JSONException is only printed,
     * so the body then holds just the keys added before it.
     */
    private RequestBody getPublishParkBody() {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        Log.e("xxxxxxxxxxx", "userId"+ ShareUtil.getInt(ShareUtil.USERID,0,this));
        Log.e("xxxxxxxxxxx", "address"+ chosePark.getText().toString());
        Log.e("xxxxxxxxxxx", "shareStartDate"+startTime.getText().toString());
        Log.e("xxxxxxxxxxx", "shareEndDate"+endTime.getText().toString());
        Log.e("xxxxxxxxxxx", "carSpaceId"+data.getId());
        Log.e("xxxxxxxxxxx", "slaveId"+data.getSlaveId());
        Log.e("xxxxxxxxxxx", "parkId"+data.getParkId());
        try {
            json.put("userId",  ShareUtil.getInt(ShareUtil.USERID,0,this));
            json.put("address", chosePark.getText().toString());
            json.put("shareStartDate", startTime.getText().toString());
            json.put("shareEndDate", endTime.getText().toString());
            json.put("carSpaceId", data.getId());
            json.put("slaveId", data.getSlaveId());
            json.put("parkId", data. getParkId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf calls the JSONObject's toString, which gives the compact JSON text sent
        // as the body.
        return RequestBody.create(type, String.valueOf(json));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent updates the shown park name, whatever the request or result code;
        // that text becomes the address field of the next publish request.
        if (data!=null) {

            String address=data.getStringExtra("address");
            chosePark.setText(address);
        }
    }

}
