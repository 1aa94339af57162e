/*
 * Lists the user's favourite parks page by page, using the mobile number stored in ShareUtil.
 * loadData fetches page 1 and replaces the adapter's data. When the server total exceeds 12, it
 * attaches a scroll listener that calls startLoadMoreNetWork to append the next page as the user
 * nears the end. Pull-to-refresh stays disabled except after a failed first load, so it serves
 * only as a retry. Both loaders share the page counter and the loadingMore flag: page is
 * pre-incremented for each request and rolled back on failure.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserFavoriteParkAdapter;
import io.dcloud.glzhtc.user.entity.UserFavoriteParkBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * APP: 我的-我的收藏
 */
public class UserFavoriteParkActivity extends BaseActivity {

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private UserFavoriteParkAdapter adapter;
    private LinearLayoutManager rvManager;
    /**
     * The server's total count; once the adapter's item count reaches it, the footer is shown and
     * paging stops.
     */
    private int totalCount = 0;
    /**
     * Guards against overlapping requests, since onScrolled fires many times while one page is
     * still loading.
     */
    private boolean loadingMore = false;
    /**
     * The last page requested; it starts at 1 because loadData always fetches page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favorite_park);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        TextView tvTitle = findViewById(R.id.title_bar_text);
        tvTitle.setText(getString(R.string.title_activity_user_favorite_park));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlShow = findViewById(R.id.srl_show);
        // Disabled from the start; only onError in loadData turns it on, so the user can pull to
        // retry.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        rvShow = findViewById(R.id.rv_show);
        adapter = new UserFavoriteParkAdapter(this);
        rvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShow.setLayoutManager(rvManager);
        rvShow.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserFavoritePark(new Observer<UserFavoriteParkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(UserFavoriteParkActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserFavoriteParkBean parkBean) {
                srlShow.setRefreshing(false);
                if (parkBean.isResult()) {
                    // Page 1 was just reloaded, so the counter goes back to 1 before more pages
                    // are appended.
                    page = 1;
                    srlShow.setEnabled(false);
                    adapter.setData(parkBean.getFavorites());
                    adapter.notifyDataSetChanged();
                    totalCount = parkBean.getTotal();
                    // With a total of 12 or fewer, no scroll listener is attached, so no further
                    // page is ever requested.
                    if (totalCount > 12) {
                        rvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int lastVisibleItem = rvManager.findLastVisibleItemPosition();
                                int totalItemCount = rvManager.getItemCount();

                                // When the loaded item count has reached the server total, a
                                // footer is shown and this listener removes itself.
                                if (totalCount <= totalItemCount) {
                                    adapter.setHasFootView(true);
                                    adapter.notifyDataSetChanged();
                                    rvShow.removeOnScrollListener(this);
                                    return;
                                }

                                if (!loadingMore) {
                                    // Loads once fewer than five items lie past the last visible
                                    // one. For example, with lastVisibleItem 8 and 12 items, 12 <
                                    // 13, so the next page is requested.
                                    if (totalItemCount < (lastVisibleItem + 5) ) {
                                        // 网络加载数据
                                        startLoadMoreNetWork();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // An unsuccessful result of type 2 shows the footer instead of the list.
                    if (parkBean.getType() == 2) {
                        adapter.setHasFootView(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), 1);
    }

    /**
     * Sets loadingMore before the request so the scroll listener cannot start a second one. Then
     * ++page asks for the next page. On an error or an unsuccessful result, page is decremented so
     * the next scroll retries the same page: page 1 requests 2, a failure returns it to 1, and the
     * next attempt asks for 2 again.
     */
    private void startLoadMoreNetWork() {
        loadingMore = true;
        HttpUtil.getInstance().getUserFavoritePark(new Observer<UserFavoriteParkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingMore = false;
                page--;
            }

            @Override
            public void onNext(UserFavoriteParkBean parkBean) {
                loadingMore = false;
                if (parkBean.isResult()) {
                    // Appends to the existing data rather than replacing it, unlike setData in
                    // loadData.
                    adapter.addListData(parkBean.getFavorites());
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), ++page);
    }
}
