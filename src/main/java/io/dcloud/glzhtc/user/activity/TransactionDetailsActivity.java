/*
 * Lists the user's transaction records from the server in a pull-to-refresh RecyclerView. onCreate
 * reads the stored user id and builds the views, then initDatas checks connectivity and calls
 * loadData; a swipe runs the same check. On success, loadData builds a fresh adapter with a newly
 * inflated footer, or shows the empty view when the data is null. Errors and each response turn
 * the refresh spinner off.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.TransactionDetailsAapter;
import io.dcloud.glzhtc.user.entity.TransactionDetails;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class TransactionDetailsActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llNoParking;
    /**
     * Replaced by a new instance on each successful load, so records are never appended across
     * refreshes.
     */
    private TransactionDetailsAapter mAapter;

    /**
     * Read once in onCreate, before the first load, with 0 as the fallback
     * when nothing is stored. Pull-to-refresh reuses this value.
     */
    private int userId;
    private RecyclerView mRecyclerView;
    /**
     * Inflated anew by addHeadandFootView before each adapter is built, so each adapter gets its
     * own footer view.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = ShareUtil.getInt(ShareUtil.USERID, 0, this);
        setContentView(R.layout.activity_transaction_details);
        initViews();
        initDatas();
    }

    private void initDatas() {
        boolean connected = DeviceUtil.deviceConnect(getApplicationContext());
        // When offline, the spinner is cleared and a toast is shown instead of sending a request.
        if (connected) {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请稍后重试");
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView custom_title=(TextView)findViewById(R.id.custom_title);
        custom_title.setText(getString(R.string.title_activity_transaction_details));
        // Installs the toolbar as the action bar and hides its default title, so only custom_title
        // shows; it also enables the up arrow, whose click the listener below handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_listview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color);
        // Same connectivity check as initDatas. setRefreshing(true) keeps the spinner up until a
        // loadData callback clears it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean connected = DeviceUtil.deviceConnect(getApplicationContext());
                if (connected) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort(getApplicationContext(), "连接服务器失败，请稍后重试");
                }
            }

        });
        llNoParking = (LinearLayout) findViewById(R.id.ll_no_parking);
    }


    private void loadData() {
        // The result arrives through onNext or onError; onCompleted does nothing, so the spinner
        // is never cleared there.
        HttpUtil.getInstance().getTransactionDetails(new Observer<TransactionDetails>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onNext(TransactionDetails transactionRecordCusHttpResponse) {
                // A completeCode other than 1 stops the spinner and keeps the current
                // list in place.
                if (transactionRecordCusHttpResponse.getCompleteCode() == 1) {
                    // Only a null list shows the empty view; an empty non-null list still gets an
                    // adapter showing just the footer.
                    if (transactionRecordCusHttpResponse.getData() != null) {
                        mAapter = new TransactionDetailsAapter(R.layout.item_transaction_details, transactionRecordCusHttpResponse.getData());
                        llNoParking.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The footer must exist before addFooterView, and inflating it here gives
                        // each adapter a view that has no parent yet.
                        addHeadandFootView();
                        mAapter.addFooterView(footView);
                        mRecyclerView.setAdapter(mAapter);
                    } else {
                        llNoParking.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, userId);
    }

    private void addHeadandFootView() {
        // Inflating with a null root drops the root layout's own params, so width MATCH_PARENT and
        // height WRAP_CONTENT are set explicitly.
        footView = getLayoutInflater().inflate(R.layout.foot_layout_list, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
