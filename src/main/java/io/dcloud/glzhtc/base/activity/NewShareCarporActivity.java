/*
 * Lets the user share a parking space over a time window. initView fills the start field with the
 * current time and the end field with DateUtil.getMonthLate of that start, and dims the share
 * button. Choosing an address through SearchMapInfoActivity returns in onActivityResult, which is
 * the only place that restores the button's opacity and attaches its click listener. sharePark
 * checks both times, builds a JSON body from the fields, the stored user id and the "data" extra,
 * and posts it with HttpUtil.publishPark. A completeCode of 1 opens a dialog whose yes button
 * closes the screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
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

/**
 * Screen for sharing a parking space over a time window. It expects a MyCarportListBean.DataBean
 * under the "data" extra; getPublishParkBody reads it without a null check.
 */
public class NewShareCarporActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCarportName;
    private TextView startTime;
    private TextView endTime;
    private TextView chosePark;
    private TextView actionTitle;
    private TextView tvShare;
    private TextView mIssueBtn;
    /**
     * Set once in initView from the same strings shown in the two fields; sharePark compares these
     * Date values and does not re-parse the start or end text.
     */
    private Date starDate;
    private Date endDate;

    /**
     * The space being shared, read from the "data" extra; getPublishParkBody takes carSpaceId,
     * slaveId and parkId from it, so the extra must be present before a share is sent.
     */
    private MyCarportListBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new_my_net_carport);
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle=findViewById(R.id.actionTitle);
        actionTitle.setText("分享设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        data = (MyCarportListBean.DataBean) getIntent().getSerializableExtra("data");
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        chosePark = findViewById(R.id.chose_park);
        tvShare = findViewById(R.id.tv_share);
        Drawable draw = tvShare.getBackground();// 获取背景图片
        // mutate gives this view its own drawable state, so the alpha change does not also fade
        // other views that share the background resource.
        Drawable drawable = draw.mutate();
        // Alpha 50 out of 255 is about 20% opacity, marking the share button as inactive until an
        // address is chosen.
        drawable.setAlpha(50);
        chosePark.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        String nowTime = DateUtil.getNowTime();
        // The displayed "now" string is parsed back rather than calling new Date(), so starDate
        // matches the text exactly, and the end value is derived from starDate.
        starDate = DateUtil.getDate(nowTime);
        startTime.setText(nowTime);
        String monthLate = DateUtil.getMonthLate(starDate);
        endTime.setText(monthLate);
        endDate = DateUtil.getDate(monthLate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                sharePark();
                break;
            case R.id.chose_park:
                Intent intent = new Intent(this, SearchMapInfoActivity.class);
                intent.putExtra("chose","chose");
                // Request code 0; onActivityResult does not check the code and reacts to any
                // non-null result intent.
                startActivityForResult(intent,0);
                break;
        }
    }

    private void sharePark() {
        // The checks run in order and the first failure shows its toast and returns before any
        // network call.
        if (TextUtils.isEmpty(startTime.getText().toString())){
            ToastUtil.showShort(this,"开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())){
            ToastUtil.showShort(this,"结束时间不能为空");
            return;
        }
        // A true result from toJudge means the pair is rejected with the end-before-start message.
        if (DateUtil.toJudge(starDate,endDate)){
            ToastUtil.showShort(this,"结束时间不能小于开始时间");
            return;
        }

        // The start-before-now check runs only when starDate differs from a freshly parsed current
        // time; if the start is still the pre-filled value it is skipped.
        if (!DateUtil.toEquel(starDate,DateUtil.getDate(DateUtil.getNowTime()))){
            if (DateUtil.isDateOneBigger(startTime.getText().toString())){
                ToastUtil.showShort(this,"开始时间不能小于当前时间");
                return;
            }
        }
        HttpUtil.getInstance().publishPark(getPublishParkBody(), new Observer<NewEasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and a short message is shown to the user.
                Log.e("分享失败",e.toString());
                ToastUtil.showShort(NewShareCarporActivity.this,"分享失败");
            }

            @Override
            public void onNext(NewEasyBean bean) {
                // Only completeCode 1 gets feedback; any other code returns silently with no
                // toast.
                if (bean.getCompleteCode()==1){
                    showAbnormalDiamal();
                }

            }
        });

    }
    private void showAbnormalDiamal() {
        MyDialog.Builder builderMyDailog = new MyDialog.Builder(this);
        // Empty title and a single acknowledge label; chooseYes closes the screen, while chooseNo
        // leaves the user here.
        builderMyDailog.createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                finish();
            }

            @Override
            public void chooseNo() {

            }
        }, "", "感谢您的分享,审核通过后用户停车您将获得收益", "知道了").show();
    }

    /**
     * Serialises the form as JSON with a UTF-8 content type. userId falls back to 0 when none is
     * stored. A JSONException is only printed, so the body is still sent, missing the keys that
     * were not yet put.
     */
    private RequestBody getPublishParkBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        Log.e("xxxxxxxxxxx","userId"+ShareUtil.getInt(ShareUtil.USERID,0, this));
        Log.e("xxxxxxxxxxx","address"+chosePark.getText().toString());
        Log.e("xxxxxxxxxxx","shareStartDate"+startTime.getText().toString());
        Log.e("xxxxxxxxxxx","shareEndDate"+endTime.getText().toString());
        Log.e("xxxxxxxxxxx","carSpaceId"+data.getSpaceCode());
        try {
            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID,0, this));//id
            jsonObject.put("address", chosePark.getText().toString());//地址
            jsonObject.put("shareStartDate", startTime.getText().toString());//开始时间
            jsonObject.put("shareEndDate", endTime.getText().toString());//结束时间

            jsonObject.put("carSpaceId", data.getId());//车位id
            jsonObject.put("slaveId", data.getSlaveId());//从车唯一标识
            jsonObject.put("parkId", data.getParkId());//停车场唯一id

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(JSON, String.valueOf(jsonObject));

        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the picker is left with back, keeps the button dimmed and without
        // a listener.
        if (data != null) {
            Drawable draw = tvShare.getBackground();// 获取背景图片
            Drawable drawable = draw.mutate();
            drawable.setAlpha(255);
            tvShare.setOnClickListener(this);
            String address = data.getStringExtra("address");
            chosePark.setText(address);
        }
    }
}
