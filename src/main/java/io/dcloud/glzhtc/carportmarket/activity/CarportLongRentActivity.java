/*
 * Shows a paged list of long-rent carport listings. They are sorted by distance or price and
 * requested with the device coordinates held in ShareUtil. initView wires up the toolbar, the sort
 * popup and pull-to-refresh, then starts the first load. loadData sends a request for the current
 * page and sort; a successful reply fills getLoadData, the same list the adapter was built over.
 * Pull-to-refresh, a sort change and onResume restart from page 1, while the adapter's load-more
 * callback asks for the following page. The callbacks coordinate through the shared fields page,
 * sort, isRefresh and isLoad.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.adapter.LongRentCarportMarketAdapter;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.AdapterLoadLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 车位长租
 */
public class CarportLongRentActivity extends BaseActivity implements View.OnClickListener {


    private TextView actionTitle;
    private AppCompatImageView ivFilter;
    private PopupWindow filterWindow;
    /**
     * Sent as the request's sort parameter; the popup's radio group switches it between "distance"
     * and "price".
     */
    private String sort = "distance";
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    /**
     * Next page to request; it starts at 1 and moves forward only after a successful reply.
     */
    private int page = 1;
    private LongRentCarportMarketAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place so that notifyDataSetChanged
     * shows the new contents.
     */
    List<LongRentMarketListBean.LongRentListData> getLoadData = new ArrayList<>();
    /**
     * Decides whether the refresh spinner shows when loadData starts; it becomes false once the
     * adapter asks for more items.
     */
    private boolean isLoad = true;
    /**
     * When true, a successful reply replaces the list; when false, the reply is appended to it.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_long_rent);
        initView();
    }

    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title);
        actionTitle.setText("车位长租");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivFilter = findViewById(R.id.iv_filter);
        ivFilter.setVisibility(View.VISIBLE);
        ivFilter.setOnClickListener(this);
        // Builds filterWindow, which onClick shows, so it must exist before the filter icon can be
        // tapped.
        setRadioGroupScreen();
        srlShow = findViewById(R.id.srl_show);
        srlShow.setEnabled(true);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setInitial();
            }
        });
        rvShow = findViewById(R.id.rv_show);
        loadData();
    }


    /**
     * The popup is built once and reused; picking a sort empties the list, resets to page 1 and
     * reloads.
     */
    private void setRadioGroupScreen() {
        View contentView = View.inflate(this, R.layout.window_filter_carport_book_market, null);
        RadioGroup rg = contentView.findViewById(R.id.rg_filter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_distance) {
                    sort = "distance";
                } else if (checkedId == R.id.rb_price) {
                    sort = "price";
                }
                filterWindow.dismiss();
                // The list is cleared here directly because isRefresh may still be false after a
                // load-more, which would otherwise append results in the new order to the old
                // ones.
                getLoadData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                loadData();
            }
        });
        filterWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setTouchable(true);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup when the
        // user touches outside it.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setOutsideTouchable(true);
    }

    private void loadData() {
        if (isLoad) {
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }
        // Holds the page this request asked for; on success page becomes requestPage + 1, so a
        // successful request for page 1 sets page to 2.
        final int requestPage = page;
        HttpUtil.getInstance().getNowLongRentCarportMarketList(new Observer<LongRentMarketListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
                srlShow.setRefreshing(false);
                Toast.makeText(CarportLongRentActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LongRentMarketListBean longRentMarketListBean) {
                srlShow.setRefreshing(false);
                // Only a complete code of 1 counts as success; any other code shows a toast and
                // leaves page and the list unchanged.
                if (longRentMarketListBean.getCompleteCode() == 1) {
                    page = requestPage + 1;
                    if (isRefresh) {
                        getLoadData.clear();
                    }
                    List<LongRentMarketListBean.LongRentListData> getDate = longRentMarketListBean.getData();
                    getLoadData.addAll(getDate);
                    // The first successful reply creates the layout manager and the adapter over
                    // getLoadData and registers load-more; later replies only notify the existing
                    // adapter.
                    if (adapter == null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(CarportLongRentActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvShow.setLayoutManager(layoutManager);
                        adapter = new LongRentCarportMarketAdapter(R.layout.item_long_rent_carport_market, getLoadData);
                        rvShow.setAdapter(adapter);
                        AdapterLoadLayout layout = new AdapterLoadLayout();
                        adapter.setLoadMoreView(layout);
                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                isRefresh = false;
                                isLoad = false;
                                loadData();
                            }
                        }, rvShow);
                    } else {
                        adapter.notifyDataSetChanged();
                        // A non-empty page keeps load-more active, and an empty page tells the
                        // adapter that no more items exist.
                        if (longRentMarketListBean.getData().size() > 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    Toast.makeText(CarportLongRentActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }
            }
        }, sort, page, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0F, this), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0F, this));
    }

    /**
     * Puts the list back into replace mode from page 1; pull-to-refresh and onResume both use it.
     */
    public void setInitial() {
        page = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            filterWindow.showAsDropDown(ivFilter);
        }
    }

    /**
     * Reloads from page 1 every time the activity comes to the foreground; on first start this
     * runs after the load that initView has already begun.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setInitial();
    }
}
