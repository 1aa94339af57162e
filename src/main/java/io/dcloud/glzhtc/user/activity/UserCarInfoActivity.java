/*
 * Shows the signed-in user's registered vehicles and lets them add more. onCreate connects a
 * pull-to-refresh layout and a RecyclerView, passes the launch extras to the adapter, and calls
 * loadData. loadData fetches the list for the user id stored in ShareUtil. A lookup with a
 * completeCode other than 1 sends the user to UserAddCarNoKeyActivity and closes this screen.
 * Adding a car from the list goes through startActivityForResult instead, and a matching result
 * runs loadData again.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.entity.HNCarNoListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserCarInfoAdapter;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import rx.Subscriber;

public class UserCarInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the last list loaded with completeCode 1. It stays null until the first such onNext,
     * and isShow iterates it.
     */
    private List<HNCarNoListBean.DataBean> mData;

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private LinearLayoutManager manager;
    private UserCarInfoAdapter adapter;    //列表的适配器
    private boolean bookIn;
    private int carportType;

    public static final String INTENT_CHOICE_CAR_NUMBER_TYPE = "choice_car_number";
    public static final int CHOICE_CAR_NUMBER_TYPE = 3;
    public static final int REQUEST_CHOICE_CAR_NUMBER = 100;
    /**
     * Declares its own RESULT_OK of 3, which is what an unqualified RESULT_OK means inside this
     * class. onActivityResult compares against UserAddCarNoKeyActivity.RESULT_OK instead.
     */
    public static final int RESULT_OK = 3 ;
    public static final String SET_RESULT_NO = "result_no";
    public static final String SET_RESULT_ID = "result_id";
    public static final String BOOK_IN = "book_in";
    RelativeLayout rl_charge;
    LinearLayout  ll_charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_car_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("停车缴费");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both extras are optional: without them bookIn is false and carportType is -1. The two
        // values are passed unchanged to the adapter below.
        bookIn = getIntent().getBooleanExtra(BOOK_IN, false);
        carportType = getIntent().getIntExtra(INTENT_CHOICE_CAR_NUMBER_TYPE, -1);

        //绑定界面和刷新界面
        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // Pulling down reloads only until onNext runs, because onNext disables this layout. After
        // an onError the layout stays enabled, so the user can pull to retry.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        //设置列表布局
        rvShow = findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new UserCarInfoAdapter(this, bookIn, carportType);

        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);

        adapter.addInterface(new UserCarInfoAdapter.AddInterface() {
            @Override
            public void onclick() {
                Intent intent = new Intent(UserCarInfoActivity.this, UserAddCarNoKeyActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CAR);
            }

            @Override
            public void isShow(boolean isShow,String ParkName) {
                // Requires mData to have been set by a successful loadData. The whole data set is
                // redrawn after each item is updated.
                for (int i = 0; i<mData.size(); i++){
                    mData.get(i).setShow(isShow);
                    mData.get(i).setEditPark(ParkName);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //加载数据
        loadData();

        ll_charge = findViewById(R.id.ll_charge);
        rl_charge = findViewById(R.id.rl_charge);
        if (HttpUtil.openCharge) {
            ll_charge.setVisibility(View.VISIBLE);
        }
        rl_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.activity, ChargeWebViewActivity.class);
                intent.putExtra("from", "mycar");
                BaseActivity.activity.startActivity(intent);
            }
        });

    }

    /**
     * 新增车辆
     */
    private static final int REQUEST_ADD_CAR = 2;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // The spinner is shown before the request so that both the first load and later reloads
        // display progress. onError and onNext both turn it off.
        srlShow.setRefreshing(true);

        // The user id is read as an int (0 when absent) and sent as its decimal string, so 42 is
        // sent as "42".
        HttpUtil.getInstance().getCarNoList(new Subscriber<HNCarNoListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Toast.makeText(UserCarInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HNCarNoListBean carNoListBean) {

                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);//禁止刷新

                // A completeCode of 1 means the list is usable. It replaces mData and the
                // adapter's contents, marks loading finished and turns on the footer view.
                if (carNoListBean.getCompleteCode() == 1) {
                    mData = carNoListBean.getData();
                    adapter.setValues(carNoListBean.getData());
                    adapter.setLoadFinish(true);
                    adapter.setHasFootView(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other code shows the server's reason, opens the add-car screen without
                    // waiting for a result, and finishes this activity. This screen therefore does
                    // not reappear when that one closes.
                    Toast.makeText(UserCarInfoActivity.this, carNoListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(UserCarInfoActivity.this, UserAddCarNoKeyActivity.class));
                    finish();
                    adapter.notifyDataSetChanged();
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an add-car request that returns UserAddCarNoKeyActivity.RESULT_OK triggers a
        // reload. Other request codes or result codes leave the list as it is.
        if (requestCode == REQUEST_ADD_CAR && resultCode == UserAddCarNoKeyActivity.RESULT_OK) {
            loadData();
        }
    }
}
