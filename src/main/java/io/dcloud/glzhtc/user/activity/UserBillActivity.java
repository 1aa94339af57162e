/*
 * Shows the user's bill list with paging. loadData fetches page 1 into UserBillAdapter. When the
 * reported total is above 12, a scroll listener pulls further pages through startLoadMoreNetWork
 * as the user nears the end of the list. The fields page, totalCount and loadingMore are shared
 * between the two loaders and that listener. Pull-to-refresh is switched on only after a failed
 * first load, giving the user a way to retry.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserBillAdapter;
import io.dcloud.glzhtc.user.entity.UserBillListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * 用户帐单
 */

public class UserBillActivity extends BaseActivity {

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private UserBillAdapter adapter;

    private LinearLayoutManager rvManager;

    /**
     * Index of the last page requested; startLoadMoreNetWork pre-increments it and rolls it back
     * on any failure, so it stays at the last page that loaded.
     */
    private int page = 1;
    private int totalCount = 0;
    /**
     * Blocks a second page request while one is in flight; cleared in both onError and onNext of
     * the load-more observer.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        srlShow = findViewById(R.id.srl_show);
        // Disabled at start and after a successful load; onError re-enables it so the user can
        // pull to retry.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        rvShow = findViewById(R.id.rv_show);
        adapter = new UserBillAdapter(this);
        rvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShow.setLayoutManager(rvManager);
        rvShow.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserBillList(new Observer<UserBillListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(UserBillActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserBillListBean userBillListBean) {
                srlShow.setRefreshing(false);
                if (userBillListBean.isResult()) {
                    srlShow.setEnabled(false);
                    // The first page replaces the adapter's data; later pages are appended through
                    // addListData.
                    adapter.setData(userBillListBean.getRows());
                    adapter.notifyDataSetChanged();
                    totalCount = userBillListBean.getTotal();
                    // The scroll listener is attached only when the total exceeds 12; with 12 or
                    // fewer bills the list never pages.
                    if (totalCount > 12) {
                        //开启滑动监听
                        rvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Example: with 12 items loaded and the last visible position at
                                // 8, 12 < 8 + 5 holds and the next page is requested; at position
                                // 6 it does not.
                                int lastItem = rvManager.findLastVisibleItemPosition();
                                int count = rvManager.getItemCount();
                                // Once the adapter holds at least totalCount items, the footer is
                                // shown and the listener removes itself, so no further pages are
                                // requested.
                                if (totalCount <= count) {
                                    adapter.setHasFootView(true);
                                    adapter.notifyDataSetChanged();
                                    rvShow.removeOnScrollListener(this);
                                } else {
                                    if (!loadingMore && count < lastItem + 5) {
                                        startLoadMoreNetWork();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // On a failed result, type 1 shows the footer view; other types leave the list
                    // unchanged.
                    if (userBillListBean.getType() == 1) {
                        adapter.setHasFootView(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), 1);
    }

    private void startLoadMoreNetWork() {
        loadingMore = true;
        HttpUtil.getInstance().getUserBillList(new Observer<UserBillListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingMore = false;
                // Undoes the ++page made at the call, so the same page is asked for next time.
                page--;
            }

            @Override
            public void onNext(UserBillListBean userBillListBean) {
                loadingMore = false;
                if (userBillListBean.isResult()) {
                    adapter.addListData(userBillListBean.getRows());
                    adapter.notifyDataSetChanged();
                } else {
                    // Same rollback as onError when the server reports a failed result.
                    page--;
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), ++page);
    }

}
