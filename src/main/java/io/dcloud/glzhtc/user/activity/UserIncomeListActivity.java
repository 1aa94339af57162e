/*
 * Shows the user's income records in a vertical list, loaded as soon as the screen opens. loadData
 * shows the swipe-refresh spinner, requests the list from HttpUtil with the saved mobile number,
 * and its observer fills the adapter. Pull-to-refresh stays disabled after a successful load and
 * is enabled only after an error or a rejected response, so the pull gesture works as a retry.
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
import io.dcloud.glzhtc.user.adapter.UserIncomeListAdapter;
import io.dcloud.glzhtc.user.entity.UserIncomeListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import rx.Observer;

/**
 * 用户收益明细
 */
public class UserIncomeListActivity extends BaseActivity {

    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private UserIncomeListAdapter adapter;
    /**
     * Holds the list from the last response whose completion code was 1.
     */
    private List<UserIncomeListBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_income_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);

        tvTitle.setText(getString(R.string.title_activity_user_income_list));

        // 导航点击事件监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvShow = findViewById(R.id.rv_show);
        srlShow = findViewById(R.id.srl_show);
        // Disabled at start, so the user cannot pull until a load has failed; onError and the
        // rejected-response branch turn it back on.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        rvShow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UserIncomeListAdapter(this);
        rvShow.setAdapter(adapter);

        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // The spinner is shown in code even though the gesture is disabled, and both onNext and
        // onError hide it again.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserIncomeList(new Observer<UserIncomeListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(UserIncomeListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserIncomeListBean userIncomeListBean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // Only code 1 updates the list; any other code keeps the current rows, shows the
                // server's reason message and allows a retry pull.
                if (userIncomeListBean.getCompleteCode() == 1) {
                    data = userIncomeListBean.getData();
                    // A non-empty list gets a footer, while an empty one gets the no-data view
                    // instead. Both flags are set before setData and notifyDataSetChanged, so the
                    // redraw uses them.
                    if (userIncomeListBean.getData().size() > 0) {
                        adapter.setHasFootView(true);
                        adapter.setNoDataView(false);
                    } else {
                        adapter.setNoDataView(true);
                        adapter.setHasFootView(false);
                    }

                    adapter.setData(userIncomeListBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    srlShow.setEnabled(true);
                    Toast.makeText(UserIncomeListActivity.this, userIncomeListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }
}
