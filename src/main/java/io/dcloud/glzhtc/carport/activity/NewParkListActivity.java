/*
 * Shows car parks near a coordinate in a list sorted by distance or price. The tapped park goes
 * either to NewMainActivity or back to the calling screen. The coordinate comes from the
 * "lat"/"lon" extras when the "type" extra is "search", and otherwise from the stored current
 * location. Each fetch goes through loadData, whose successful response replaces the whole
 * adapter; the first fetch starts in onCreate, later ones come from pull-to-refresh or the sort
 * radio buttons. The sortFlag field remembers the last chosen sort so pull-to-refresh repeats it,
 * and parkListData keeps the last list so item clicks can look up the tapped park.
 */
package io.dcloud.glzhtc.carport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carport.adapter.NewParkListAdapter;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyContentLinearLayoutManager;

import java.io.Serializable;

import rx.Observer;

/**
 * Registered as the listener for the sort RadioGroup and, after each successful load, for item
 * clicks on the new adapter.
 */
public class NewParkListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The charge entry; llcharge is made visible only when HttpUtil.openCharge is set, otherwise
     * it keeps the visibility given by the layout.
     */
    LinearLayout llcharge;
    RelativeLayout rlCharge;

    private RadioButton radioButton, radioButtonPrice;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srlShow;

    private View footView;

    /**
     * Last successful response; onItemClick indexes its data list with the adapter position, so it
     * must stay the same list the current adapter was built from.
     */
    private ParkListBean parkListData;

    private NewParkListAdapter mAdapter;
    // 1: 按距离排序, 2: 按价格排序
    private int sortFlag = 1;

    private RadioGroup mRadioGroup;

    /**
     * Search coordinate, or the stored current location when no non-zero latitude was passed; sent
     * with every list request and handed to the charge screen.
     */
    private double mLon, mLat;
    private String mType;

    /**
     * When true, a successful response re-checks the radio button matching the sort it was
     * requested with; choosing price sorting clears it, and pull-to-refresh sets it again.
     */
    private boolean isRefresh = true;
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_park_list);
        // initViews must run before initDatas, since initDatas drives srlShow, which only
        // initViews looks up.
        initViews();
        initDatas();

        llcharge = (LinearLayout) findViewById(R.id.ll_charge);
        rlCharge = (RelativeLayout) findViewById(R.id.rl_charge);
        if (HttpUtil.openCharge) {
            llcharge.setVisibility(View.VISIBLE);
        }
        rlCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charge web page through the shared BaseActivity.activity reference,
                // passing the current coordinate and "parkList" as its origin.
                Intent intent = new Intent(BaseActivity.activity, ChargeWebViewActivity.class);
                intent.putExtra("latitude", mLat);
                intent.putExtra("longitude", mLon);
                intent.putExtra("from", "parkList");
                BaseActivity.activity.startActivity(intent);
            }
        });

    }

    private void initDatas() {

        if (getIntent().hasExtra("type")) {
            mType = getIntent().getStringExtra("type");
        }

        // Only a "search" launch reads the coordinate extras; any other type, or none, leaves mLat
        // and mLon at 0 so the check below falls back to the stored location.
        if (mType != null && mType.equals("search")) {
            mLat = getIntent().getDoubleExtra("lat", 0d);
            mLon = getIntent().getDoubleExtra("lon", 0d);
        }

        // 没有传入坐标时使用当前定位
        if (("0.0").equals(String.valueOf(mLat))) {
            // String.valueOf(0.0) is "0.0", so only an exact zero latitude triggers this, and the
            // longitude is replaced too even if it was non-zero. The stored values are floats
            // widened to double, so the coordinate carries float precision of about seven
            // significant digits.
            mLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0F, this).floatValue();
            mLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0F, this).floatValue();
        }
        Log.i("mLat: ", mLat + ("mLon: " + mLon));

        // The first load starts only when the device reports a connection; otherwise the spinner
        // is stopped and the list stays empty.
        if (DeviceUtil.deviceConnect(NewParkListActivity.this)) {
            srlShow.setRefreshing(true);
            loadData(sortFlag);
        } else {
            srlShow.setRefreshing(false);
            ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请检查您的网络");
        }
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_show);
        mRecyclerView.setLayoutManager(new MyContentLinearLayoutManager(this));

        TextView actionTitle = (TextView) findViewById(R.id.title);
        actionTitle.setText("车场列表");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mAdapter is still null here; the list receives a real adapter only after a successful
        // loadData response.
        mRecyclerView.setAdapter(mAdapter);

        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);

        srlShow.setEnabled(true);
        srlShow.setColorSchemeResources(R.color.swipe_color);

        radioButton = (RadioButton) findViewById(R.id.rb_distance);
        radioButtonPrice = (RadioButton) findViewById(R.id.rb_price);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);

        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (DeviceUtil.deviceConnect(getApplicationContext())) {
                    srlShow.setRefreshing(true);
                    loadData(sortFlag);
                    isRefresh = true;
                } else {
                    srlShow.setRefreshing(false);
                    ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请检查您的网络");
                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each choice sends a request with its sort value and only then stores it in sortFlag, so
        // a later pull-to-refresh repeats the last chosen sort; with no connection neither happens
        // and sortFlag keeps its old value.
        switch (checkedId) {
            case R.id.rb_distance:
                isShow = false;
                if (DeviceUtil.deviceConnect(NewParkListActivity.this)) {
                    srlShow.setRefreshing(true);
                    loadData(1);
                    sortFlag = 1;
                } else {
                    srlShow.setRefreshing(false);
                    ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请检查您的网络");
                }
                break;

            case R.id.rb_price:
                isShow = false;
                // Clearing isRefresh keeps the price response from re-checking the buttons; the
                // distance case leaves the flag as it was.
                isRefresh = false;
                if (DeviceUtil.deviceConnect(NewParkListActivity.this)) {
                    srlShow.setRefreshing(true);
                    loadData(2);
                    sortFlag = 2;
                } else {
                    srlShow.setRefreshing(false);
                    ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请检查您的网络");
                }
                break;
        }
    }

    /**
     * 请求车场列表数据并刷新列表
     */
    private void loadData(final int sortFlag) {

        // The sortFlag parameter, not the field, is sent with the request and read in onNext, so
        // the response is matched to the sort it was asked for. The 5000 argument is passed
        // through as it stands.
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops the spinner and shows the error message, keeping the
                // current list.
                srlShow.setRefreshing(false);
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onNext(ParkListBean dataBean) {
                srlShow.setRefreshing(false);
                // A completeCode of 1 is the success case; any other code keeps the old list and
                // shows the server's reason message.
                if (dataBean.getCompleteCode() == 1) {
                    parkListData = dataBean;

                    if (isRefresh) {
                        switch (sortFlag) {
                            case 1:
                                radioButton.setChecked(true);
                                radioButtonPrice.setChecked(false);
                                break;
                            case 2:
                                radioButtonPrice.setChecked(true);
                                radioButton.setChecked(false);
                                break;
                        }
                    }

                    // Each success builds a fresh footer and a fresh adapter over the new data,
                    // then reattaches the item click listener, because the previous adapter and
                    // its listener are discarded.
                    addHeadandFootView();
                    mAdapter = new NewParkListAdapter(R.layout.item_new_park_list, dataBean.getData());
                    mAdapter.addFooterView(footView);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(NewParkListActivity.this);
                } else {
                    ToastUtil.showShort(getApplicationContext(), dataBean.getReasonMessage());
                }

            }
        }, mLat, mLon, 5000, sortFlag);

    }

    /**
     * 创建列表尾部view
     */
    private void addHeadandFootView() {
        // Inflating with a null parent drops the layout's root parameters, so full-width,
        // wrap-content parameters are set by hand.
        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // A "deposit" launch opens NewMainActivity with the tapped park; any other launch
            // returns the park to the caller with result code 1 and type "list" and closes this
            // screen. The park is read from parkListData at the adapter position, which lines up
            // because the adapter was built from that same list.
            if ("deposit".equals(mType)) {
                Intent intent = new Intent(this, NewMainActivity.class);
                intent.putExtra("park", (Serializable) parkListData.getData().get(position));
                intent.putExtra("type", "deposit");
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                ParkListBean.DataBean bean = (ParkListBean.DataBean) parkListData.getData().get(position);
                intent.putExtra("type", "list");
                intent.putExtra("park", (Serializable) parkListData.getData().get(position));
                setResult(1, intent);
                finish();
            }

        }
    }
}
