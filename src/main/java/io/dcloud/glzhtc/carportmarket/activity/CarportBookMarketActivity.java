/*
 * Lists reservable car parks near a position passed in the intent and shows them in a
 * pull-to-refresh list. onCreate reads the coordinates, then initView sets up the toolbar and list
 * and starts loadData. Each successful load builds a new adapter with new header and footer views
 * and marks loading-more as ended, so the whole list comes back in one response. The filter popup
 * built by setRadioGroupScreen stores its choice in sort, resets page and reloads.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.adapter.CarportBookMarketAdapter;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookBeann;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class CarportBookMarketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static link to the most recently created instance, set in initView, so that other code can
     * reach this screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;

    private View footView, headerView;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private CarportBookMarketAdapter adapterCarport;
    private int page = 1;
    private static final String DISTANCE = "distance";
    private static final String PRICE = "price";
    /**
     * Fixed value of 50000 passed to the list request as its last argument, alongside the
     * coordinates.
     */
    private static final int METER = 50000;
    private String sort = DISTANCE;
    private float mLat, mLon;
    private String mType;
    /**
     * isLoad decides whether loadData shows the spinner; isRefresh is set on a pull but not read
     * in this class.
     */
    private boolean isLoad = true, isRefresh = true;

    private AppCompatImageView ivFilter;
    private TextView mFilterTv;
    private PopupWindow filterWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_book_market);
        initDatas();
        initView();

    }

    /**
     * Coordinates come in as double extras and are turned into floats through their string form,
     * for example 25.27 becomes "25.27" and then 25.27f; missing extras give 0.0.
     */
    private void initDatas() {
        mLat = Float.parseFloat(getIntent().getDoubleExtra("lat", 0) + "");
        mLon = Float.parseFloat(getIntent().getDoubleExtra("lon", 0) + "");
    }

    public void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mBackTv =  findViewById(R.id.tv_progress_back);
        mBackTv.setText(getString(R.string.title_activity_carport_book_market));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFilterTv = (TextView) findViewById(R.id.tv_progress_query);
        mFilterTv.setText("筛选");
        mFilterTv.setVisibility(View.GONE);
        mFilterTv.setOnClickListener(this);

        mActivity = this;
        rvShow =  findViewById(R.id.rv_show);
        srlShow =  findViewById(R.id.srl_show);
        srlShow.setEnabled(true);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to the first page and reloads.
                isRefresh = true;
                page = 1;
                loadData();
            }
        });

        loadData();
        rvShow.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Builds the sort popup; a radio change sets sort to distance or price, closes the popup and
     * reloads from page 1.
     */
    private void setRadioGroupScreen(){
        View view = View.inflate(this,R.layout.window_filter_carport_book_market,null);
        RadioGroup mRadioGroup = view.findViewById(R.id.rg_filter);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_distance) {
                    sort = DISTANCE;
                } else if (i == R.id.rb_price) {
                    sort = PRICE;
                }
                filterWindow.dismiss();
                page = 1;
                loadData();
            }
        });

        filterWindow  = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setTouchable(true);
        // An empty background drawable is set because, on older Android versions, a PopupWindow
        // only closes on outside touches when it has a background.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setOutsideTouchable(true);
    }

    /**
     * Requests the park list for the stored coordinates and distance value; a completeCode other
     * than 1 changes neither the list nor the screen, except that the spinner stops.
     */
    private void loadData() {
        if (isLoad) {
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }
            HttpUtil.getInstance().getCarportBookMarketList(new Observer<CarportBookBeann>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    srlShow.setRefreshing(false);
                    ToastUtil.showShort(CarportBookMarketActivity.this, R.string.service_error_notice);
                }

                @Override
                public void onNext(CarportBookBeann carportBeannBean) {
                    srlShow.setRefreshing(false);
                    if (carportBeannBean.getCompleteCode() == 1) {
                        // A new adapter is made for each response, so new header and footer views
                        // are made too, because a view can have only one parent.
                        adapterCarport = new CarportBookMarketAdapter(R.layout.item_carport_book_market, carportBeannBean.getData());
                        addHeadandFootView();
                        adapterCarport.addHeaderView(headerView);
                        adapterCarport.addFooterView(footView);
                        // Tells the adapter there are no more pages, so it does not try to load
                        // more on scroll.
                        adapterCarport.loadMoreEnd();
                        rvShow.setAdapter(adapterCarport);
                    }

                }
            }, mLat, mLon, METER);
    }

    /**
     * Views inflated with a null parent lose their XML layout params, so full width and wrap
     * height are set here by hand.
     */
    private void addHeadandFootView() {
        headerView = getLayoutInflater().inflate(R.layout.head_near_park_list, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_progress_query:
                filterWindow.showAsDropDown(mFilterTv);
                break;
        }
    }

}
