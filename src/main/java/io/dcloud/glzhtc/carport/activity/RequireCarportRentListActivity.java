/*
 * Lists rent-seeking posts for parking spaces, with sorting and paged loading. loadData fetches
 * page 1 using the current sort field, order and the latitude/longitude saved in ShareUtil, then
 * replaces the adapter data. When a full page of 12 arrives, it attaches the scroll listener, and
 * startLoadMoreNetWork then fetches and appends later pages. The filter popup's radio group
 * changes sortType and order and reloads from page 1. page and loadingMore are shared by the
 * scroll listener and the load-more callbacks: they keep one request in flight and keep the page
 * number in step with what has loaded.
 */
package io.dcloud.glzhtc.carport.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.adapter.RequireCarportRentAdapter;
import io.dcloud.glzhtc.carport.entity.RequireCarportRentListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class RequireCarportRentListActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatImageView ivFilter;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private RequireCarportRentAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Number of the last page loaded. loadData sets it back to 1, and the load-more path raises it
     * before each request.
     */
    private int page = 1;

    private PopupWindow filterWindow;
    private View filterView;
    private RadioGroup rgFilter;
    /**
     * The defaults match the distance option, nearest first, ascending.
     */
    private String sortType = "distance";
    private String order = "asc";

    private RecyclerView.OnScrollListener listener;

    /**
     * True while a load-more request is pending, so further scroll events don't start another one.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_carport_rent_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        srlShow = findViewById(R.id.srl_show);
        // Swiping is enabled only after a failed load, as a retry gesture.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        rvShow = findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new RequireCarportRentAdapter(this);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        ivFilter = findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);

        //筛选页面
        filterView = View.inflate(this, R.layout.window_filter_require_carport_rent, null);
        rgFilter = filterView.findViewById(R.id.rg_filter);
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Distance and price sort ascending; publish time sorts descending, so the newest
                // posts come first.
                if (checkedId == R.id.rb_distance) {
                    sortType = "distance";
                    order = "asc";
                } else if (checkedId == R.id.rb_price) {
                    sortType = "price";
                    order = "asc";
                } else if (checkedId == R.id.rb_time) {
                    sortType = "publishTime";
                    order = "desc";
                }
                // Dismisses the popup, then reloads page 1 with the new sort, which replaces the
                // current list.
                filterWindow.dismiss();
                loadData();
            }
        });

        //筛选弹出层属性设置
        filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setTouchable(true);
        // PopupWindow needs a background drawable for outside taps to dismiss it on older platform
        // versions.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setOutsideTouchable(true);

        // Not attached until a first load returns a full page, and removed once a load-more
        // returns an empty page.
        listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = manager.findLastVisibleItemPosition();
                int count = manager.getItemCount();
                if (!loadingMore) {
                    // Loads more once the last visible item is within the final four. Example:
                    // with 12 items (positions 0–11), position 8 triggers it because 12 < 13, but
                    // position 7 does not because 12 < 12 is false.
                    if (count < lastPosition + 5) {
                        startLoadMoreNetWork();
                    }
                }
            }
        };
        loadData();
    }

    private void startLoadMoreNetWork(){
        loadingMore = true;
        // The page is raised before the request; the failure paths lower it again.
        page++;
        // Coordinates come from ShareUtil's saved CURRENT_LAT/CURRENT_LON and default to 0 when
        // none are stored.
        HttpUtil.getInstance().getRequireCarportRentList(new Observer<RequireCarportRentListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingMore = false;
                // Rolling back keeps page equal to the last page actually loaded, so the next
                // scroll asks for the same page again.
                page--;
            }

            @Override
            public void onNext(RequireCarportRentListBean requireCarportRentListBean) {
                loadingMore = false;
                if (!requireCarportRentListBean.isResult()) {
                    page--;
                } else {
                    // An empty page marks the end: the footer is shown and the scroll listener is
                    // detached, so no more requests go out.
                    if (requireCarportRentListBean.getData().size() == 0) {
                        adapter.setHasFootView(true);
                        adapter.notifyDataSetChanged();
                        rvShow.removeOnScrollListener(listener);
                    } else {
                        // Non-empty pages are appended; only an empty page stops paging, even if a
                        // page has fewer than 12 items.
                        adapter.addListData(requireCarportRentListBean.getData());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }, page, sortType, order, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this) ,ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this));
    }

    private void loadData(){
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getRequireCarportRentList(new Observer<RequireCarportRentListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(RequireCarportRentListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RequireCarportRentListBean requireCarportRentListBean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                if (requireCarportRentListBean.isResult()) {
                    // page goes back to 1 only on success; after a failure the old page number is
                    // kept.
                    page = 1;
                    srlShow.setEnabled(false);
                    adapter.setData(requireCarportRentListBean.getData());
                    // Exactly 12 items counts as a full page, so paging on scroll is enabled. Any
                    // other count shows the footer instead; for example, 7 items give a footer and
                    // no listener.
                    if (requireCarportRentListBean.getData().size() == 12) {
                        rvShow.addOnScrollListener(listener);
                    } else {
                        adapter.setHasFootView(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed reply enables swipe so the user can retry, and shows the server's
                    // message.
                    srlShow.setEnabled(true);
                    Toast.makeText(RequireCarportRentListActivity.this, requireCarportRentListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1, sortType, order, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this) ,ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            // The filter popup opens anchored below the filter icon.
            filterWindow.showAsDropDown(ivFilter);
        }
    }
}
