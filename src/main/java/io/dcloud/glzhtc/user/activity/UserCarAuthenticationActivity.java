/*
 * Lists the user's vehicle ownership certifications and lets each row be released or reopened.
 * loadData fetches them by stored user id on every onResume and fills
 * UserCarAuthenticationAdapter. Tapping a row's tv_save view asks for confirmation and calls
 * relieveBinding when the status is 1 or 2; any other status opens AuthenticationActivity with the
 * row's bean. A successful release reloads the list, while a failed list query sends the user to
 * UserAddCarNoKeyActivity and closes this screen.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.SMSForOwnerCertificationBean;
import io.dcloud.glzhtc.carport.entity.UserCarAuthenticationBean;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserCarAuthenticationAdapter;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 绑定车辆列表
 */

public class UserCarAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CHOICE_CAR_NUMBER = 100;

    public static final String INTENT_CHOICE_CAR_NUMBER_TYPE = "choice_car_number";
    public static final int CHOICE_CAR_NUMBER_TYPE = 3;

    /**
     * Value 3 hides Activity.RESULT_OK within this class; code matching it must use this class's
     * constant.
     */
    public static final int RESULT_OK = 3;
    public static final String BOOK_IN = "book_in";
    public static final String SET_RESULT_NO = "result_no";
    public static final String SET_RESULT_ID = "result_id";

    /**
     * Paired in onActivityResult with UserAddCarActivity.RESULT_OK, whose value is 1, to trigger a
     * reload.
     */
    private static final int REQUEST_ADD_CAR = 2;

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private LinearLayoutManager manager;

    private UserCarAuthenticationAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; loadData later reassigns the field to
     * the server's list and passes that to replaceData.
     */
    private List<UserCarAuthenticationBean.DataBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_car_authentication);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView tvTitle = findViewById(R.id.tv_title);
        if(getIntent().hasExtra("type")){
            tvTitle.setText("车主认证");
        }else {
            tvTitle.setText("车主认证");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCarAuthenticationActivity.this.finish();
            }
        });

        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        rvShow = findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new UserCarAuthenticationAdapter(R.layout.item_user_card_authentication,mData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_save) {
                    // The bean is read from the adapter's current data, so position indexes the
                    // list last given to replaceData.
                    final UserCarAuthenticationBean.DataBean dataBean=(UserCarAuthenticationBean.DataBean) adapter.getData().get(position);
                    Intent intent_addcar=new Intent(UserCarAuthenticationActivity.this, AuthenticationActivity.class);
                    // The intent is built on every tap but started only for status 3, 4 or any
                    // other value; statuses 1 and 2 go to the release dialog instead.
                    intent_addcar.putExtra("DataBean",dataBean);
                    if(dataBean.getStatus()==1){
                        showMakeSureDialog(dataBean);
                    }else if(dataBean.getStatus()==2){
                        showMakeSureDialog(dataBean);
                    }else if(dataBean.getStatus()==3){
                        startActivity(intent_addcar);
                    }else if(dataBean.getStatus()==4){
                        startActivity(intent_addcar);
                    }else {
                        startActivity(intent_addcar);
                    }
                }
            }
        });
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate refreshes the list each time the user comes
        // back, for example after AuthenticationActivity closes.
        loadData();
    }
    /**
     * The parameter mData shadows the field of the same name; inside this method it is the single
     * row chosen.
     */
    private void showMakeSureDialog(final UserCarAuthenticationBean.DataBean mData) {
        int layoutId = R.layout.dialog_make_sure_bind_car;
        MakeSureDialog dialog = MakeSureDialog.newInstance(layoutId);
        dialog.setTitle("提示");

        dialog.setContent("您确定要解除认证？");
        dialog.setSureStr("确认");
        dialog.setCancelStr("取消");
        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // Only the confirm button triggers the release; the cancel callback is left empty.
                relieveBinding(mData);
            }
            @Override
            public void onCancelClick() {
            }
        });
        dialog.show(getFragmentManager(), "");
    }
    /**
     * 车主认证解绑
     */
    private void relieveBinding(UserCarAuthenticationBean.DataBean dataBean){
        // The body comes from payAllParams. completeCode 1 reloads the list, while any other code
        // gives no feedback. A network error stops the refresh spinner and shows a toast.
        HttpUtil.getInstance().relieveBinding(payAllParams(dataBean),new Subscriber<SMSForOwnerCertificationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Toast.makeText(UserCarAuthenticationActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SMSForOwnerCertificationBean smsForOwnerCertificationBean) {
                    if (smsForOwnerCertificationBean.getCompleteCode() == 1) {//判断接口返回成功
                       loadData();
                    }
            }
        });
    }
    private RequestBody payAllParams(UserCarAuthenticationBean.DataBean dataBean) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            // The user id falls back to 0 when none is stored, the same default loadData uses for
            // its query.
            json.put("userId",  ShareUtil.getInt(ShareUtil.USERID, 0, this));//用户id
            json.put("mobile",   dataBean.getMobile());//手机号
            json.put("carNo", dataBean.getCarNo()) ;//车牌号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(mediaType, String.valueOf(json));
    }
    private void loadData() {
        // The spinner is stopped in both the error and success paths of the observer.
        srlShow.setRefreshing(true);
            HttpUtil.getInstance().getAuthenticationStatus(new Subscriber<UserCarAuthenticationBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    srlShow.setRefreshing(false);
                    Toast.makeText(UserCarAuthenticationActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(UserCarAuthenticationBean userCarInfoListBean) {
                    srlShow.setRefreshing(false);
                    // After the first reply the pull gesture is disabled, so later refreshes come
                    // only from onResume, a successful release or onActivityResult.
                    srlShow.setEnabled(false);
                        // Any completeCode other than 1 shows the server's message, then opens
                        // UserAddCarNoKeyActivity; finish removes this screen from the back stack,
                        // so back does not return to it.
                        if (userCarInfoListBean.getCompleteCode()==1) {
                            // The field now points at the server's list, which the adapter takes
                            // in through replaceData.
                            mData=userCarInfoListBean.getData();
                            adapter.replaceData(mData);
                        }else{
                            Toast.makeText(UserCarAuthenticationActivity.this, userCarInfoListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            // 跳转录入车牌号页面
                            Intent intent_addcar=new Intent(UserCarAuthenticationActivity.this, UserAddCarNoKeyActivity.class);
                            startActivity(intent_addcar);
                            finish();
                        }
                }
            }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));//用户id
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match, and the result is compared with UserAddCarActivity.RESULT_OK (1),
        // not the framework's -1.
        if (requestCode == REQUEST_ADD_CAR && resultCode == UserAddCarActivity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * Declared for View.OnClickListener but handles no views.
     */
    @Override
    public void onClick(View v) {

    }
}
