/*
 * Shows the signed-in user's parking orders in a paged list with swipe-to-refresh and load-more,
 * and either opens an order's details or, in select mode, returns it to the caller. The refresh
 * and load-more listeners set isRefresh and then call loadData, which picks the page to request.
 * onNext then clears or appends mList, updates the empty view, tells the adapter whether more
 * pages exist and advances page. mList is shared by the adapter, the item click handler and the
 * response callback.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.AdapterLoadLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 停车记录（全部订单）
 * <p>
 * The user's parking orders, 10 per page, newest first as the server sends them. Tapping an order
 * opens UserParkingRecordDetailsActivity with its "type" and "bizcode". With the action "select"
 * (from the help centre) tapping an order instead returns it: RESULT_OK with the
 * ParkRecordBean.DataBean under "order".
 */
public class UserParkingRecordActivity extends BaseActivity {

    /**
     * Callers set this as the intent action to get an order back instead of opening its details.
     */
    public static final String ACTION_SELECT = "select";
    private static final int PAGE_SIZE = 10;
    /**
     * Orders of this type were recorded by plate (a gate park); the others by a lock on the space.
     */
    private static final int TYPE_GATE = 3;

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private View llNoParking;
    private RecordAdapter mAdapter;
    private boolean select;
    /**
     * Zero-based page index. It is set to the next page after each successful response.
     */
    private int page = 0;
    /**
     * Set just before each loadData call: true requests page 0 and clears the list, false requests
     * page and appends; onNext reads it again when the reply arrives.
     */
    private boolean isRefresh = true;
    private List<ParkRecordBean.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_parking_record);
        // The mode is fixed at creation; it changes the title and what a tap on an order does.
        select = ACTION_SELECT.equals(getIntent().getAction());

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(select ? "选择订单" : "停车记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llNoParking = findViewById(R.id.ll_no_parking);
        rvShow = findViewById(R.id.rv_show);
        rvShow.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordAdapter(mList);
        mAdapter.setLoadMoreView(new AdapterLoadLayout());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more continues from page, which the last accepted reply left at the next
                // index.
                isRefresh = false;
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on mList, so the position indexes it directly.
                onRecordClick(mList.get(position));
            }
        });
        rvShow.setAdapter(mAdapter);

        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                loadData();
            }
        });
        // setRefreshing(true) does not call onRefresh, so the first load is started explicitly.
        srlShow.setRefreshing(true);
        loadData();
    }

    private void onRecordClick(ParkRecordBean.DataBean record) {
        if (select) {
            Intent intent = new Intent();
            // The record is stored in the intent as an extra, so ParkRecordBean.DataBean has to
            // remain Serializable or Parcelable for this call to compile.
            intent.putExtra("order", record);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, UserParkingRecordDetailsActivity.class);
            // The type travels as text: 3 becomes "3".
            intent.putExtra("type", String.valueOf(record.getType()));
            intent.putExtra("bizcode", record.getBizcode());
            if (record.getType() == TYPE_GATE) {
                // The details screen loads a gate order's record when this extra is present.
                intent.putExtra("xx", "gate");
            }
            startActivity(intent);
        }
    }

    /**
     * 停车订单列表
     */
    private void loadData() {
        // Captured once, so the response knows which page it answered even if page changes
        // meanwhile.
        final int requestPage = isRefresh ? 0 : page;
        HttpUtil.getInstance().getParkOrderListData(new Observer<ParkRecordBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // loadMoreFail lets the footer offer another try; page is not advanced, so the
                // retry asks for the same page.
                mAdapter.loadMoreFail();
                Toast.makeText(UserParkingRecordActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkRecordBean parkRecordBean) {
                srlShow.setRefreshing(false);
                if (parkRecordBean.getCompleteCode() != 1) {
                    mAdapter.loadMoreFail();
                    ToastUtil.showShort(getApplicationContext(), parkRecordBean.getReasonMessage());
                    return;
                }
                // A null list is treated as an empty page, so the list, the empty view and the
                // paging logic all still run.
                List<ParkRecordBean.DataBean> data = parkRecordBean.getData() == null
                        ? new ArrayList<ParkRecordBean.DataBean>() : parkRecordBean.getData();
                if (isRefresh) {
                    mList.clear();
                }
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
                // Only an empty first page shows the empty view.
                boolean empty = requestPage == 0 && data.size() == 0;
                llNoParking.setVisibility(empty ? View.VISIBLE : View.GONE);
                rvShow.setVisibility(empty ? View.GONE : View.VISIBLE);
                // A short page means the end. With 23 orders, pages 0 and 1 return 10 each and
                // keep load-more open; page 2 returns 3 and ends it.
                if (data.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Advanced only when the reply is accepted; after a refresh this is 1, so the next
                // load-more asks for page 1.
                page = requestPage + 1;
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), requestPage, PAGE_SIZE);
    }

    /**
     * One row per order: park, time, state (or the fee once it is done) and the space or plate.
     */
    private class RecordAdapter extends BaseQuickAdapter<ParkRecordBean.DataBean, BaseViewHolder> {

        RecordAdapter(List<ParkRecordBean.DataBean> data) {
            super(R.layout.item_parking_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ParkRecordBean.DataBean item) {
            helper.setText(R.id.record_tv_parking, item.getParkName());
            helper.setText(R.id.record_tv_time, DateUtil.longToDate(item.getDateTime()));
            // Gate orders show the plate and the others show the space number.
            helper.setText(R.id.record_tv_number, item.getType() == TYPE_GATE ? item.getCarNo() : item.getSpaceNo());
            // Status 0 and status 2 get a coloured label; every other status shows the fee
            // instead.
            if (item.getStatus() == 0) {
                helper.setText(R.id.record_tv_type, "待驶离");
                helper.setTextColor(R.id.record_tv_type, getResources().getColor(R.color.colorPrimary));
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.record_tv_type, "待支付");
                helper.setTextColor(R.id.record_tv_type, getResources().getColor(R.color.colorAccent));
            } else {
                // The fee is in fen: 250 shows "¥2.50".
                helper.setText(R.id.record_tv_type, "¥" + new DecimalFormat("0.00").format(item.getFee() / 100.0));
                // The fee uses a fixed opaque grey rather than a colour resource.
                helper.setTextColor(R.id.record_tv_type, 0xFF666666);
            }
        }
    }
}
