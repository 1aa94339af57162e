/*
 * Lists the user's parking spaces, reloading them from the server each time the screen resumes.
 * The intent action picks the mode. "chooseCarport" shows a finish button and seeds the static
 * personList with spaces chosen earlier. "lookCarport" shows the bottom action bar and sizes the
 * list to fit above it. On finish, personList is handed to ShareMyNetCarportActivity and this
 * screen closes. Each loaded list gets a new adapter that is told the mode and the earlier
 * selection.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.activity.ParkingLotInstallAndUsingActivity;
import io.dcloud.glzhtc.carport.activity.ShareMyNetCarportActivity;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.adapter.MyCarportAdapter;
import io.dcloud.glzhtc.carportmarket.adapter.ParsonSpacesListAdapter;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.share.CarportRegisterActivty;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

/**
 * @describe 作用 我的车位管理界面
 */
public class UserParkingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static flag shared across the process; this class only ever resets it to false, in
     * onDestroy.
     */
    public static boolean REFRESH_FLAG = false;
    private RecyclerView recyclerView;
    private List<CarportBean> dataBean;
    private LinearLayout userParklingApply, userparklingRegister;
    private String mobile;
    private TextView actionTitle;
    private MyDialog loadingDialog;
    private MyCarportListBean.DataBean data;
    private MyCarportAdapter myCarportAdapter;
    private String mAction;
    private List<CarportBean.DataBean.AllSpaces> mCheckedListID;
    /**
     * Static list of chosen spaces. initViews resets it for each new screen, or points it at the
     * passed-in selection. The finish button checks it is not empty and sends it on.
     */
    public static List<CarportBean.DataBean.AllSpaces> personList;
    private LinearLayout linearLayoutBottomLl;
    private TextView progressText;
    private ParsonSpacesListAdapter parsonSpacesListAdapter;
    private int hei = 0;
    private static HashMap<Integer, Boolean> isSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_parking_list);
        // Holds the saved user ID as text ("0" when none is saved); loadData sends it with the
        // space-list request.
        mobile = String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this));
        initViews();
    }

    private void initViews() {
        mAction = getIntent().getAction();
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.tv_action_title);
        actionTitle.setText("我的车位");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化加载进度条
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();

        userParklingApply = findViewById(R.id.user_parkling_apply);
        userparklingRegister = findViewById(R.id.user_parkling_register);
        userParklingApply.setOnClickListener(this);
        userparklingRegister.setOnClickListener(this);
        progressText = findViewById(R.id.tv_progress_query);
        progressText.setText("完成");
        personList = new ArrayList<>();
        // The intent may carry no action, so the comparison starts from the constant.
        if ("chooseCarport".equals(mAction)) {
            progressText.setVisibility(View.VISIBLE);
            mCheckedListID = new ArrayList<>();
            // In choose mode the "selectedListID" extra must be present, since the next lines use
            // its size. After this, mCheckedListID and personList refer to the same list object.
            mCheckedListID = (List<CarportBean.DataBean.AllSpaces>) getIntent().getSerializableExtra("selectedListID");
            personList = mCheckedListID;
            Log.e("什么鬼", "activity  size " + personList.size());
        }
        progressText.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_listview);

        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        linearLayoutBottomLl = findViewById(R.id.ll_bottom);

        // Only "lookCarport" shows the apply/register bar and shrinks the list so the bar is not
        // covered.
        if (mAction != null && mAction.equals("lookCarport")) {
            linearLayoutBottomLl.setVisibility(View.VISIBLE);
            calculateHeight(toolbar);
        }
    }

    private void calculateHeight(Toolbar toolbar) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        hei = dm.heightPixels;
        Log.i("hei", hei + "");
        // measure(0, 0) passes an UNSPECIFIED spec, which gives the view's natural height before
        // layout has run.
        userParklingApply.measure(0, 0);
        int height = userParklingApply.getMeasuredHeight();
        // Stays -1 if the platform has no status_bar_height resource, which then adds 1 to hei and
        // makes the top margin 49.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        toolbar.measure(0, 0);
        int toobarHei = toolbar.getMeasuredHeight();
        // Example: screen height 1920, status bar 60, toolbar 144 and apply button 120 give 1920 −
        // 60 − 144 = 1716, then 1716 − (120 + 50) = 1546 px for the list. The top margin is 60 +
        // 50 = 110.
        hei = hei - statusBarHeight - toobarHei;
        hei = hei - (height + 50);
        Log.i("statusBarHeight1", statusBarHeight + "");
        Log.i("toobarHei", toobarHei + "");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hei);
        layoutParams.setMargins(0, statusBarHeight + 50, 0, 0);
        Log.i("linearLayoutBottomLl.getHeight()", (hei + 25) + "");
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list when the user comes back from
        // the register or help screens.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        REFRESH_FLAG = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_parkling_apply:
                Intent startIntent = new Intent(this, CarportRegisterActivty.class);
                startActivity(startIntent);
                break;
            case R.id.user_parkling_register:
                startActivity(new Intent(this, ParkingLotInstallAndUsingActivity.class));
                break;
            case R.id.tv_progress_query:
                // Finishing with no space chosen only shows a toast and keeps the screen open.
                if (personList.size() == 0) {
                    ToastUtil.showShort(this, "请选择车位");
                    return;
                }
                Intent intent = new Intent(this, ShareMyNetCarportActivity.class);
                Bundle bundle = new Bundle();
                // The same Intent is both set as this screen's result and used to start
                // ShareMyNetCarportActivity. This screen then finishes.
                setResult(RESULT_OK, intent);
                Log.e("222", "个数什么鬼    " + personList.get(0));
                bundle.putSerializable("personList", (Serializable) personList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                finish();
                break;
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The loading dialog is dismissed in both onError and onNext, so each request outcome
        // closes it.
        loadingDialog.show();
        HttpUtil.getInstance().getMySpaceListDetailList(new Observer<CarportBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("jam", "onError: " + e.toString());
                Toast.makeText(UserParkingListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(CarportBean bean) {
                loadingDialog.dismiss();
                // Complete code 1 means success. Any other code shows the server's reason message
                // and leaves the previous adapter in place.
                if (bean.getCompleteCode() == 1) {
                    // A new adapter is built on every load. It gets the action and the earlier
                    // selection, which is null unless the mode is "chooseCarport".
                    myCarportAdapter = new MyCarportAdapter(R.layout.item_my_carport, bean.getData());
                    recyclerView.setAdapter(myCarportAdapter);
                    myCarportAdapter.setActivity(UserParkingListActivity.this);
                    myCarportAdapter.setAction(mAction);
                    myCarportAdapter.setSelectedList(mCheckedListID);
                } else {
                    Toast.makeText(UserParkingListActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, mobile);
    }
}
