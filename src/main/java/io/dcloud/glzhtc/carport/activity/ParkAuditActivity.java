/*
 * Lists the current user's parking-space registrations with their audit state, ten rows per page,
 * and opens ParkAuditDetActivity for a tapped row. initData requests the page held in the page
 * field and, on success, either creates the adapter from the first response or appends to it. The
 * loading flag keeps the load-more callback from starting a second request while one is running.
 * An empty first page swaps the list and its header for a no-data view, and the confirm button
 * opens the carport registration screen.
 */
package io.dcloud.glzhtc.carport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.adapter.ParkAuditListAdapter;
import io.dcloud.glzhtc.carport.entity.ParkAuitBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.share.CarportRegisterActivty;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observer;

public class ParkAuditActivity extends BaseActivity implements View.OnClickListener{
private RecyclerView listView;
    private ParkAuditListAdapter parkAuditListAdapter;
    private TextView tvSure;
    /**
     * Rebuilt on every request by getAuditListParams, so it carries the page value at the time of
     * the call.
     */
    private HashMap<String, String> params;
    private LinearLayout tittle;
    private RelativeLayout no_data;
    /**
     * 1-based page number sent with each request; advanced before a next-page request and stepped
     * back when that request fails.
     */
    private int page = 1;
    private boolean loading;
    private TextView actionTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkaudit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.title);
        actionTitle.setText("我的车位注册");
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
        });

        initView();
        initData();

        PayTask aliPayTask = new PayTask(activity);
        String version = aliPayTask.getVersion();
        Log.e("xxxxxxxxxxxxx","xxxxxxxxx"+version);
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView = (RecyclerView) findViewById(R.id.rv_show);
        listView.setLayoutManager(manager);
        tittle = (LinearLayout) findViewById(R.id.tittle);
        no_data = (RelativeLayout) findViewById(R.id.re_nodata);
        tvSure = (TextView) findViewById(R.id.tv_ok);
        tvSure.setOnClickListener(this);
    }

    private void initData() {
        // Set before the request and cleared in both onNext and onError, so the load-more callback
        // ignores scroll events while a page is in flight.
        loading = true;
        HttpUtil.getInstance().getParkAuitList(getAuditListParams(), new Observer<ParkAuitBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Every failure shows a toast; a failure on a later page also steps page back and
                // lets the user retry from the load-more view.
                loading = false;
                Toast.makeText(ParkAuditActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                if (page != 1 && parkAuditListAdapter != null) {
                    page--;
                    parkAuditListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(ParkAuitBean dataBean) {
                loading = false;
                if (dataBean.getCompleteCode() == 1) {
                    // The first successful response creates the adapter; later ones only append
                    // their rows.
                    if (parkAuditListAdapter == null) {
                        // An empty first page shows the no-data view and creates no adapter, so no
                        // further pages are requested.
                        if(page == 1 && dataBean.getData().getRows().size() == 0){
                            no_data.setVisibility(View.VISIBLE);
                            tittle.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }else {
                            List<ParkAuitBean.DataBean.RowsBean> rows = dataBean.getData().getRows();
                            parkAuditListAdapter = new ParkAuditListAdapter(R.layout.item_auditlist,rows);
                            listView.setAdapter(parkAuditListAdapter);
                            parkAuditListAdapter.loadMoreComplete();
                            // Scrolling to the end advances page and requests the next one, unless
                            // a request is already in flight.
                            parkAuditListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    if (loading) {
                                        return;
                                    }
                                    page++;
                                    initData();
                                }
                            });
                            parkAuditListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(ParkAuditActivity.this, ParkAuditDetActivity.class);
                                    // The row is read back from the adapter at the clicked
                                    // position, and its id is sent under the "id" key that
                                    // ParkAuditDetActivity reads.
                                    ParkAuitBean.DataBean.RowsBean item = (ParkAuitBean.DataBean.RowsBean) adapter.getItem(position);
                                    intent.putExtra("id",item.getId());
                                    ParkAuditActivity.this.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        parkAuditListAdapter.addData(dataBean.getData().getRows());
                    }
                    // Fewer than the page size of 10 rows means the last page has arrived, so
                    // load-more is ended. A full page instead advances page and requests the next
                    // one at once: with 23 registrations, pages 1 and 2 each bring 10 rows and
                    // trigger the next request, and page 3 brings 3 rows and ends the list at 23
                    // items.
                    if (dataBean.getData().getRows().size() < 10) {
                        if (parkAuditListAdapter != null) {
                            parkAuditListAdapter.loadMoreEnd(false);
                        }
                    } else {
                        page = page + 1;
                        initData();
                        parkAuditListAdapter.setEnableLoadMore(true);
                    }

                } else {
                    // A non-success completeCode shows the generic service error without changing
                    // page.
                    Toast.makeText(ParkAuditActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private HashMap getAuditListParams() {
        // The pageSize "10" must match the size check in onNext, which treats a shorter page as
        // the last. The user id comes from stored preferences, with 0 when none is stored.
        params = new HashMap<String, String>();
        params.put("page",String.valueOf(page));
        params.put("pageSize","10");
        params.put("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, ParkAuditActivity.this)));
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ok:
                Intent intent = new Intent(this, CarportRegisterActivty.class);
                startActivity(intent);
                break;
        }
    }
}
