/*
 * Lists long-rent parking lots in a pull-to-refresh RecyclerView. The vertical layout manager is
 * attached in onCreate, before any request can deliver results. Each request sends the saved
 * coordinates and sort key. Each successful reply builds a new LongRentCarportAdapter over the
 * returned list and sets it on the view, so the shown rows are always exactly the latest reply.
 * Pull-to-refresh calls setInitial, which resets paging and requests again.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.adapter.LongRentCarportAdapter;
import io.dcloud.glzhtc.carportmarket.adapter.LongRentCarportAdatpter;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 车位长租会员
 */
public class CarportLongActivity extends BaseActivity {


    private TextView actionTitle;
    /**
     * rv-展示页面 srl-下拉刷新 ；listener-滑动监听
     * loadingMore-是否加载更多  ；加载的页数 page
     */
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private boolean loadingMore = false;
    private RecyclerView.OnScrollListener listener;
    private LinearLayoutManager manager;
    private LongRentCarportAdatpter adapter;

    private int page = 1;
    private View footView;
    private String sort = "distance";
    private int firstCount;
    private boolean loadDataCount = true;
    private int loadTotalCount;
    List<LongRentMarketListBean.LongRentListData> getLoadData = new ArrayList<>();

    /**
     * 是否初始化加载，判值
     */
    private boolean isLoad = true;
    private boolean isRefresh = true;//当前是否为刷新状态

    /**
     * Replaced by a new instance on every successful reply.
     */
    private LongRentCarportAdapter adapters;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_long_rent);
        // The layout manager is attached here, so each adapter set in onNext can lay out
        // immediately.
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(CarportLongActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//按需选择，是纵向还是横向listView
        rvShow.setLayoutManager(manager);
        initView();
        loadNewData();
    }

    private void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHead = (TextView) findViewById(R.id.tv_head);
        tvHead.setText("车场会员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 刷新控件
         */
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        srlShow.setEnabled(true);
        // 设置刷新圆圈的颜色
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setInitial();
            }
        });
        // Requests the list; onCreate also calls loadNewData after initView returns.
        loadNewData();
    }

    /**
     * Resets page to 1, sets the refresh flag and issues a new request.
     */
    public void setInitial() {
        page = 1;
        isRefresh = true;
        loadNewData();
    }


    /**
     * Holds the parks of the most recent successful reply; it is reassigned on each one.
     */
    List<ParkListBean .DataBean> getLoadDataNew;
    private void loadNewData() {
        if (isLoad) {
            // 设置刷新圆圈显示
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }
        HttpUtil.getInstance().getNowLongRentList(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                if (adapter != null) {
                    // 关闭上拉动画
                    adapter.loadMoreFail();
                }
                // 关闭刷新动画
                srlShow.setRefreshing(false);
                Toast.makeText(CarportLongActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(ParkListBean bean) {
                // 关闭刷新控件
                srlShow.setRefreshing(false);
                getLoadDataNew=new ArrayList<>();
                // Only completeCode 1 rebuilds the list. Any other code leaves the current rows
                // and shows a message that no long-rent lots are available.
                if (bean.getCompleteCode()==1) {
                    page++;
                    if (isRefresh) {                         //第一次加载或刷新清空数据
                        getLoadDataNew.clear();
                    }
                    // The reply's list replaces the local one, and the new adapter shows only this
                    // reply; earlier pages are not kept.
                    getLoadDataNew =bean.getData();
                    adapters=new LongRentCarportAdapter(getLoadDataNew, CarportLongActivity.this);
                    rvShow.setAdapter( adapters);
                } else {
                    Toast.makeText(CarportLongActivity.this, "暂无长租车场", Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0F, this),
                ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0F, this), sort);
    }

    private void addHeadandFootView() {
        // Inflated with a null parent, so the layout params are set explicitly to full width and
        // wrapped height.
        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
