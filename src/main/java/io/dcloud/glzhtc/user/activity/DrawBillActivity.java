/*
 * Builds the list of paid parking orders the user can invoice and passes the chosen amount on to
 * the invoice form. onCreate wires the views and an adapter built on mList, then starts the first
 * load; that load and each swipe refresh request one page, filter it into mList and swap the empty
 * view and the list. The adapter and the network callback share mList, which is changed only in
 * the response and is always followed by notifyDataSetChanged.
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

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.DrawBillAdapter;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.user.entity.PaymentFeesBeans;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 开发票：选择要开票的订单
 * <p>
 * Opened after a payment (HNPaySucessActivity, no extras). It lists the user's recent paid
 * parking orders (the first page of the parking-order list, completed orders with a fee); tapping
 * an order or its "开具发票" opens InvoiceActivity with the order's amount in yuan under "money".
 * "开票记录" opens UserInvoiceRecordActivity.
 */
public class DrawBillActivity extends BaseActivity implements DrawBillAdapter.OnItemClickListener {

    /**
     * One request of this size is all this screen makes; no further page is requested, so older
     * paid orders are not listed here.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * ParkRecordBean.DataBean status of a completed (paid) order.
     */
    private static final int STATUS_DONE = 1;

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private View llNoBill;
    private List<PaymentFeesBeans.DataBean> mList = new ArrayList<>();
    private DrawBillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_bill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("开发票");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_invoice_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrawBillActivity.this, UserInvoiceRecordActivity.class));
            }
        });
        llNoBill = findViewById(R.id.ll_no_bill);
        rvShow = findViewById(R.id.rv_show);
        rvShow.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so onNext refills mList in place rather than
        // replacing it.
        adapter = new DrawBillAdapter(this, mList);
        adapter.setOnItemClickListener(this);
        rvShow.setAdapter(adapter);
        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // setRefreshing(true) does not call onRefresh, so the spinner is shown and the first load
        // is started by hand.
        srlShow.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        HttpUtil.getInstance().getParkOrderListData(new Observer<ParkRecordBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks stop the spinner first; an error leaves the rows from the
                // previous load as they were.
                srlShow.setRefreshing(false);
                Toast.makeText(DrawBillActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkRecordBean parkRecordBean) {
                srlShow.setRefreshing(false);
                // A completeCode other than 1 is a refusal from the server; its message is shown
                // and the old rows stay.
                if (parkRecordBean.getCompleteCode() != 1) {
                    ToastUtil.showShort(getApplicationContext(), parkRecordBean.getReasonMessage());
                    return;
                }
                // Clearing before filling makes a refresh replace the rows instead of appending to
                // them.
                mList.clear();
                if (parkRecordBean.getData() != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    for (ParkRecordBean.DataBean record : parkRecordBean.getData()) {
                        // Only orders with STATUS_DONE and a positive fee are kept; any other
                        // status, or a fee of 0, is skipped.
                        if (record.getStatus() != STATUS_DONE || record.getFee() <= 0) {
                            continue;
                        }
                        // The fee is in fen; the row shows yuan. Type "1" gives the row its
                        // "开具发票" button.
                        String price = df.format(record.getFee() / 100.0);
                        // Example: a fee of 1250 becomes "12.50", passed as both price arguments
                        // of the row.
                        mList.add(new PaymentFeesBeans.DataBean("1", record.getParkName(), "",
                                DateUtil.longToDate(record.getDateTime()), "", price, "",
                                record.getCarNo(), price, ""));
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view and the list are swapped, so exactly one of them is visible after
                // each accepted reply.
                llNoBill.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                rvShow.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), 0, PAGE_SIZE);
    }

    @Override
    public void onItemClick(View view, DrawBillAdapter.ViewName viewName, int position) {
        // Whichever part of the row was tapped, the same form opens; viewName and view are not
        // consulted.
        Intent intent = new Intent(this, InvoiceActivity.class);
        // InvoiceActivity reads this extra as a string and puts it into its amount field.
        intent.putExtra("money", mList.get(position).getParkPrice());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view) {
    }
}
