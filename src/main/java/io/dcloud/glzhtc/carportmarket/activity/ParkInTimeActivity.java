/*
 * Lists parking lots around a location passed in the intent and shows them in a pull-to-refresh
 * RecyclerView with a header and a footer. Tapping a lot opens its detail screen with the same
 * coordinates. loadData drives the swipe indicator. On a successful response it keeps the whole
 * response in parkIntimeBean and builds a new adapter from its list, so each load replaces the
 * list rather than adding to it. Item clicks look up the lot in parkIntimeBean by position.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.adapter.ParkInTimeAapter;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class ParkInTimeActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Sort keys the filter popup can choose between; distance is the default.
     */
    private static final String DISTANCE = "distance";
    private static final String PRICE = "price";
    /**
     * Passed to getParkListList as the last argument, after latitude and longitude, on every load.
     */
    private static final int METER = 50000;
    private TextView actionTitle;
    private TextView mFillter;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private ParkInTimeAapter adapter;
    private PopupWindow filterWindow;
    private String sort = DISTANCE;
    /**
     * Set back to 1 on pull-to-refresh and whenever a filter option is picked.
     */
    private int page = 1;
    /**
     * While true, loadData shows the refresh spinner as the request starts; otherwise it hides it.
     */
    private boolean isLoad = true;
    private boolean isRefresh = true;
    private View headerView;
    private View footView;
    /**
     * The last successful response. Item clicks read park ids from its data list, which is the
     * same list the current adapter was built from.
     */
    private ParkIntimeBean parkIntimeBean;
    /**
     * Coordinates from the intent, kept as float and sent with every load.
     */
    private float mLat;
    private float mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_in_time);
        initDatas();
        initView();
    }

    private void initDatas() {
        // The double extra, 0 if missing, goes through its string form to float. For example,
        // 25.123456789 becomes about 25.123457, since a float keeps roughly seven significant
        // digits.
        mLat = Float.parseFloat(getIntent().getDoubleExtra("lat", 0) + "");
        mLon = Float.parseFloat(getIntent().getDoubleExtra("lon", 0) + "");
    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_title);
        actionTitle.setText("即时停车");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        mFillter = (TextView) findViewById(R.id.tv_progress_query);
        mFillter.setText("筛选");
        mFillter.setOnClickListener(this);
        mFillter.setVisibility(View.GONE);
        rvShow = (RecyclerView) findViewById(R.id.rv_bookted_carport);
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_lognet_wtry);
        srlShow.setEnabled(true);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down resets the page and reloads; a successful response then replaces
                // the adapter.
                isRefresh = true;
                page = 1;
                loadData();
            }
        });
        // The first load starts as soon as the views and the refresh listener are in place.
        loadData();
        rvShow.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData() {
        if (isLoad) {
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }
        HttpUtil.getInstance().getParkListList(new Observer<ParkIntimeBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both outcomes stop the spinner, so it never stays on after a response or an
                // error.
                srlShow.setRefreshing(false);
                ToastUtil.showShort(ParkInTimeActivity.this, R.string.service_error_notice);
            }

            @Override
            public void onNext(ParkIntimeBean nearbyParkInTimeBean) {
                srlShow.setRefreshing(false);
                // Completion code 1 means success. Any other code shows the server's reason
                // message and leaves the current list and parkIntimeBean as they were.
                if (nearbyParkInTimeBean.getCompleteCode() == 1) {
                    parkIntimeBean = nearbyParkInTimeBean;
                    // A new adapter is built from the response each time, and fresh header and
                    // footer views are inflated for it.
                    adapter = new ParkInTimeAapter(R.layout.item_park_in_time_list, nearbyParkInTimeBean.getData());
                    addHeadandFootView();
                    adapter.addHeaderView(headerView);
                    adapter.addFooterView(footView);
                    adapter.setOnItemClickListener(ParkInTimeActivity.this);
                    rvShow.setAdapter(adapter);
                } else {
                    ToastUtil.showShort(ParkInTimeActivity.this, nearbyParkInTimeBean.getReasonMessage());
                }
            }
        }, mLat, mLon, METER);
    }

    private void addHeadandFootView() {
        // Inflated with no parent, so layout params are set explicitly: full width, height
        // wrapping the content.
        headerView = getLayoutInflater().inflate(R.layout.head_near_park_list, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Builds the filter popup from a radio group; picking an option sets the sort key, resets the
     * page and closes the popup.
     */
    private void setRadioGroupScreen() {
        View filterView = View.inflate(this, R.layout.window_filter_carport_book_market, null);
        RadioGroup rgFilter = (RadioGroup) filterView.findViewById(R.id.rg_filter);
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_distance:
                        sort = DISTANCE;
                        break;
                    case R.id.rb_price:
                        sort = PRICE;
                        break;
                }
                filterWindow.dismiss();
                page = 1;
            }
        });
        filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /* 设置弹出窗体可点击 */
        filterWindow.setTouchable(true);
        // A background drawable, together with outside touch, lets a tap outside the popup dismiss
        // it.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Shows the filter popup as a drop-down under the filter label.
        filterWindow.showAsDropDown(mFillter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // Opens the lot's detail screen with its park id, the same coordinates and the action
            // "search".
            Intent intent = new Intent(this, NewParkInfoActivity.class);
            intent.putExtra("id", parkIntimeBean.getData().get(position).getParkId());
            // The float coordinate goes back to double through its string form, so the detail
            // screen gets the float-rounded value, not the original double from the intent.
            intent.putExtra("lat", Double.valueOf(mLat + ""));
            intent.putExtra("lon", Double.valueOf(mLon + ""));
            intent.setAction("search");
            startActivity(intent);
        }
    }
}
