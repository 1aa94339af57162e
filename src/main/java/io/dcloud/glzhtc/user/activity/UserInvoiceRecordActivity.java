/*
 * Shows the signed-in user's invoice records in a vertical list. findId wires up the views and
 * ends with the first loadData call. loadData fetches the records through HttpUtil, using the user
 * id stored in ShareUtil (0 if none is stored). Its observer then picks between the list and the
 * empty layout. Pull-to-refresh stays disabled after a successful load and is switched on only
 * after an error or a non-success code, so swiping acts as a retry that calls loadData again.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserInvoiceListAdapter;
import io.dcloud.glzhtc.user.entity.UserInvoiceRecordBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * 开票记录Activity
 */
public class UserInvoiceRecordActivity extends BaseActivity {
    private LinearLayoutManager manager;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private UserInvoiceListAdapter adapter;

    private RelativeLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invoice_record);
        findId();
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. It ends with
     * the first loadData call, so all fields are assigned before any response can arrive.
     */
    public void findId() {
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.tv_title_name);

        title.setText(getString(R.string.title_activity_carport_invoice_record));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // Disabled at start. Only loadData's failure paths enable it, which makes the swipe
        // gesture a retry control rather than a routine refresh.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShow.setLayoutManager(manager);

        adapter = new UserInvoiceListAdapter(this);
        rvShow.setAdapter(adapter);

        // Shown in place of the list when the response has no record list or carries a non-success
        // code.
        empty=(RelativeLayout)findViewById(R.id.ll_uncheck);

        loadData();
    }

    //查询开票记录
    private void loadData() {
        // The spinner shows for each request, and every onNext and onError path turns it off
        // again.
        srlShow.setRefreshing(true);

        HttpUtil.getInstance().getNewInvoiceRecord(new Observer<UserInvoiceRecordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Enables pull-to-refresh so a failed load can be retried by swiping down.
                srlShow.setEnabled(true);
                Log.i("jam", "onError: "+e);
                Toast.makeText(UserInvoiceRecordActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(UserInvoiceRecordBean data) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // Completion code 1 means success. Any other value hides the list, shows the empty
                // layout and enables retry by swiping.
                if(data.getCompleteCode() == 1) {
                    if (data.getData() != null && data.getData().getThsInvoiceRecords()!=null) {
                        rvShow.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);

                        // A non-empty list gets a footer row. An empty but present list keeps the
                        // RecyclerView visible and lets the adapter show its own no-data view
                        // instead of the empty layout.
                        if(data.getData().getThsInvoiceRecords().size()>0){
                            adapter.setHasFootView(true);
                            adapter.setNoDataView(false);
                        }else{
                            adapter.setNoDataView(true);
                            adapter.setHasFootView(false);
                        }
                        adapter.setData(data.getData().getThsInvoiceRecords());
                        adapter.notifyDataSetChanged();
                    }else{
                        rvShow.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    srlShow.setEnabled(true);
                    rvShow.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        },ShareUtil.getInt(ShareUtil.USERID, 0, UserInvoiceRecordActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns false, so the default back handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
