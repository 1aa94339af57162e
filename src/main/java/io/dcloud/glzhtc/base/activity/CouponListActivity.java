/*
 * Shows a pull-to-refresh list of coupons fetched through HttpUtil and opens a detail screen for
 * the tapped one. Loading starts from initView and restarts from setInitial when the user swipes
 * down; both go through loadNewData, whose observer stops the spinner and reports failure with a
 * toast. The first successful response builds the layout manager, the adapter, the click handler
 * and the footer. Later responses only refresh the adapter and signal that a load-more step is
 * complete or that the list has ended. Items are kept in getLoadDataNew, which the click handler
 * reads by adapter position.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponListBean;
import io.dcloud.glzhtc.carportmarket.adapter.CouponListAdapter;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.widget.AdapterLoadLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class CouponListActivity extends BaseActivity  {
    private TextView actionTitle;
    private RecyclerView rvShow;
    private CouponListAdapter adapter;
    private LinearLayoutManager manager;
    private boolean loadingMore=false;
    private View footView;
    private int firstCount;
    private int loadTotalCount;
    private RecyclerView.OnScrollListener listener;
    private SwipeRefreshLayout srlShow;
    /**
     * Page counter: reset to 1 by setInitial and advanced by one on each successful response.
     */
    private int page=1;
    private String sort="distance";
    private boolean loadDataCount=true;
    /**
     * Backing list given to the adapter on first load; the click handler looks up the tapped
     * coupon here by position, so its order must match what the adapter shows.
     */
    List<CouponListBean.DataBean> getLoadDataNew=new ArrayList<>();
    /**
     * Decides whether loadNewData shows the refresh spinner before sending the request; it starts
     * true.
     */
    private boolean isLoad=true;
    /**
     * When true, a successful response clears getLoadDataNew before adding the new batch, so the
     * batch replaces the list instead of extending it.
     */
    private boolean isRefresh=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText("海宁智慧停车");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlShow= (SwipeRefreshLayout) findViewById(R.id.srl_member_layout);
        srlShow.setEnabled(true);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // A swipe-down restarts loading from the first page through setInitial.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setInitial();
            }
        });
        rvShow= (RecyclerView) findViewById(R.id.rv_show);
        loadNewData();
    }
    public void setInitial() {
        page = 1;
        isRefresh=true;
        loadNewData();
    }
    private void loadNewData() {
        if (isLoad) {
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }
        HttpUtil.getInstance().getCouponList(new Observer<CouponListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // adapter stays null until the first successful response, so a failure on the
                // first load only stops the spinner and shows the toast.
                if (adapter!=null) {
                    adapter.loadMoreFail();
                }
                srlShow.setRefreshing(false);
                Toast.makeText(CouponListActivity.this, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CouponListBean bean) {
                srlShow.setRefreshing(false);
                if (bean.getCompleteCode() == 1) {
                    page++;
                    if (isRefresh) {
                        getLoadDataNew.clear();
                    }
                    getLoadDataNew.addAll(bean.getData());

                    // Adapter setup runs once; after it the adapter field is non-null, so every
                    // later response takes the else branch.
                    if (adapter == null) {
                        manager = new LinearLayoutManager(CouponListActivity.this);
                        manager.setOrientation(OrientationHelper.VERTICAL);
                        rvShow.setLayoutManager(manager);
                        adapter = new CouponListAdapter(R.layout.item_coupon_list,getLoadDataNew,CouponListActivity.this);
                        rvShow.setAdapter(adapter);
                        AdapterLoadLayout loadView = new AdapterLoadLayout();
                        adapter.setLoadMoreView(loadView);

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent mainIntent =new Intent(CouponListActivity.this, CouponDetActivity.class);
                                mainIntent.putExtra("id",getLoadDataNew.get(position).getId());
                                startActivity(mainIntent);

                            }

                        });

                        // footView is only created here, so this call has to come before
                        // addFooterView, or a null view would be added.
                        addHeadandFootView();
                        adapter.addFooterView(footView);

                    } else {
                        adapter.notifyDataSetChanged();
                        // An empty batch tells the adapter that no more pages remain; a non-empty
                        // one just ends the current load-more cycle.
                        if (bean.getData().size() > 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                } else {
                    Toast.makeText(CouponListActivity.this, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addHeadandFootView() {
        // The view is inflated without a parent, so the root params from the layout file are not
        // applied; width and height are set here instead.
        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
