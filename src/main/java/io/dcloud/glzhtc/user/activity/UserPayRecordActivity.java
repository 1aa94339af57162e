/*
 * Lists the user's payment records in a vertical RecyclerView. onCreate wires the list and a
 * pull-to-refresh that reruns loadData, then loads once. Each load asks the server for the records
 * tied to the mobile number that ShareUtil stores, and hands the result to the adapter.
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
import io.dcloud.glzhtc.user.adapter.UserPayRecordAdapter;
import io.dcloud.glzhtc.user.entity.UserPayRecordBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class UserPayRecordActivity extends BaseActivity {

    private RecyclerView rvShow;
    private LinearLayoutManager rvManager;
    private UserPayRecordAdapter adapter;
    private SwipeRefreshLayout srlShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pay_record);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        srlShow = findViewById(R.id.swipe_show);
        // Refresh stays disabled while the data is good; onError enables it so the user can pull
        // to retry.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        rvShow = findViewById(R.id.rv_show);
        rvManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter = new UserPayRecordAdapter(this);
        rvShow.setLayoutManager(rvManager);
        rvShow.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        srlShow.setRefreshing(true);

        HttpUtil.getInstance().getUserPayRecord(new Observer<UserPayRecordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(UserPayRecordActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserPayRecordBean model) {
                srlShow.setRefreshing(false);
                // On a true result the payment orders replace the adapter data and refresh is
                // disabled. On a false result with type 1 only the footer view is switched on, and
                // the list keeps its earlier contents.
                if (model.isResult()) {
                    srlShow.setEnabled(false);
                    adapter.setData(model.getPaymentOrders());
                    adapter.notifyDataSetChanged();
                } else {
                    if (model.getType() == 1) {
                        adapter.setHasFootView(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        },ShareUtil.getString(ShareUtil.MOBILE, "", this),1);
    }
}
