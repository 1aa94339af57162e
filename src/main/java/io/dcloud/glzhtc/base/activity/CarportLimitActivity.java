/*
 * Lists time-limited memberships in a pull-to-refresh RecyclerView. On creation and on every
 * refresh it requests the list with the saved coordinates and the sort key. Results are
 * accumulated in getLoadDataNew and shown through LongLimittAdatpter. The adapter is built on the
 * first successful reply, with a load-more view and a footer; later replies reuse it and only
 * notify it. The adapter is given getLoadDataNew itself, so clearing and appending that list is
 * how the shown rows change.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CarpontLimitBean;
import io.dcloud.glzhtc.carportmarket.adapter.LongLimittAdatpter;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.AdapterLoadLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 车位商城限时会员
 */
public class CarportLimitActivity extends BaseActivity {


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
    private LongLimittAdatpter adapter;

    /**
     * Increased after each successful reply and reset to 1 by setInitial.
     */
    private int page = 1;
    private View footView;
    /**
     * Sent with every request as the sort key.
     */
    private String sort = "distance";
    private int firstCount;
    private boolean loadDataCount = true;
    private int loadTotalCount;
    List<LongRentMarketListBean.LongRentListData> getLoadData = new ArrayList<>();
    /**
     * Backing list shared with the adapter. It must stay the same instance, because the adapter
     * was constructed with this object and only notified afterwards.
     */
    List<CarpontLimitBean.DataBean> getLoadDataNew = new ArrayList<>();

    /**
     * 是否初始化加载，判值
     */
    private boolean isLoad = true;
    /**
     * When true, the next successful reply clears the accumulated items before adding the new
     * ones.
     */
    private boolean isRefresh = true;//当前是否为刷新状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_long_rent);
        initView();
    }

    private void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHead = (TextView) findViewById(R.id.tv_head);
        tvHead.setText("限时会员");
        // The default title is hidden because the toolbar's tv_head shows the screen title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用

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
        // Pull-to-refresh restarts from the first page through setInitial.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setInitial();
            }
        });
        // Looked up before loadNewData because onNext attaches the layout manager and adapter to
        // it.
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        loadNewData();
    }

    /**
     * Resets paging and marks the next reply as a refresh, so it replaces the list instead of
     * appending.
     */
    public void setInitial() {
        page = 1;
        isRefresh = true;
        loadNewData();
    }

    private void loadNewData() {
        // The spinner is shown while isLoad is true and hidden otherwise; it is hidden again when
        // the reply or error arrives.
        if (isLoad) {
            // 设置刷新圆圈显示
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }

        // Latitude is passed before longitude here, with 0.0F when no position is saved.
        HttpUtil.getInstance().getNowLongLimitList(new Observer<CarpontLimitBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("失败了", e.toString());

                        // On a first-load failure no adapter exists yet, so only the refresh
                        // spinner is stopped.
                        if (adapter != null) {
                            // 关闭上拉动画
                            adapter.loadMoreFail();
                        }
                        // 关闭刷新动画
                        srlShow.setRefreshing(false);
                        Toast.makeText(CarportLimitActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(CarpontLimitBean bean) {
                        // 关闭刷新控件
                        srlShow.setRefreshing(false);
                        // Only completeCode 1 updates the list; any other code shows the same
                        // service error toast as a failed request.
                        if (bean.getCompleteCode()==1) {

                            page++;
                            List<CarpontLimitBean .DataBean> data = new ArrayList<>();
                            // Clearing before addAll means a refresh shows only the new reply;
                            // without isRefresh, items are appended to earlier ones.
                            if (isRefresh) {                         //第一次加载或刷新清空数据
                                getLoadDataNew.clear();
                            }
                            // The empty list created above is replaced by the reply's own list,
                            // whose items are then copied into the shared list.
                            data = bean.getData();
                            getLoadDataNew.addAll(data);
                            // First successful reply: the layout manager, adapter, load-more view
                            // and footer are set up once here.
                            if (adapter == null) {
                                manager = new LinearLayoutManager(CarportLimitActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);//按需选择，是纵向还是横向listView
                                rvShow.setLayoutManager(manager);
                                //新建适配器
                                adapter = new LongLimittAdatpter(R.layout.item_limit_carport_market, getLoadDataNew);
                                rvShow.setAdapter(adapter);
                                AdapterLoadLayout adapterLoadLayout = new
                                        AdapterLoadLayout();
                                adapter.setLoadMoreView(adapterLoadLayout);
                                // Must run before addFooterView because it is what creates
                                // footView.
                                addHeadandFootView();
                                adapter.addFooterView(footView);
                            } else {
                                // Later replies: the adapter redraws the shared list. A non-empty
                                // page (for example 10 items) calls loadMoreComplete, while an
                                // empty one calls loadMoreEnd to end paging.
                                adapter.notifyDataSetChanged();
                                if (bean.getData().size() > 0) {
                                    adapter.loadMoreComplete();//本次还有数据
                                } else {
                                    adapter.loadMoreEnd();//当前为最后一页，将不再监听数据变化
                                }
                            }
                        } else {
                            Toast.makeText(CarportLimitActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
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
