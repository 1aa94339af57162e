/*
 * Shows the order list for the user whose mobile number is stored in ShareUtil. onCreate sets up a
 * custom toolbar title, the refresh view and the adapter, then calls loadData once; after that,
 * only a pull, which is allowed once a load has failed, fetches the list again. Unlike the message
 * screens, success is judged by the bean's result flag and errors are shown from its msg field.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserOrderListAdapter;
import io.dcloud.glzhtc.user.entity.UserOrderListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class UserOrderActivity extends BaseActivity {

    private LinearLayoutManager manager;
    private UserOrderListAdapter adapter;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_user_order );
        Toolbar toolbar = findViewById( R.id.toolbar );
        TextView title = findViewById( R.id.toolbar_title );
        title.setText( "订单列表" );
        // The default action-bar title is hidden so that only the custom toolbar_title text shows.
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayShowTitleEnabled( false );

        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // Pull-to-refresh is off until a load fails, so it acts only as a retry.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData();
            }
        });
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager= new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvShow.setLayoutManager(manager);
        adapter = new UserOrderListAdapter(this);
        rvShow.setAdapter(adapter);


        // The list is fetched only here and on a retry pull, not on resume.
        loadData();

    }

    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserOrderList(new Observer<UserOrderListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Turning the swipe on after an error lets the user pull to retry.
                srlShow.setEnabled(true);
                Toast.makeText(UserOrderActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserOrderListBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // Success is judged by isResult(), not by a completeCode; on success the footer is
                // always shown.
                if (bean.isResult()) {
                    adapter.setData(bean.getData());
                    adapter.setHasFootView(true);
                    adapter.notifyDataSetChanged();
                }else {
                    srlShow.setEnabled(true);
                    Toast.makeText(UserOrderActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }

}
