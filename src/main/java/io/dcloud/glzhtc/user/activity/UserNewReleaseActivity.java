/*
 * Lists the spaces the current user has put up for sharing, looked up by the mobile number kept in
 * ShareUtil. onCreate only builds the toolbar, the refresh view and the adapter, and onResume runs
 * loadData, so the list is fetched on first open and again on each return to this screen.
 * Pull-to-refresh stays off unless a load fails.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.util.Log;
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
import io.dcloud.glzhtc.user.adapter.UserNewReleaseListAdapter;
import io.dcloud.glzhtc.user.entity.UserShareNewReleaseListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class UserNewReleaseActivity extends BaseActivity {

    private LinearLayoutManager manager;
    /**
     * Receives the whole list on each successful load; it owns the rows shown in rvShow.
     */
    private UserNewReleaseListAdapter adapter;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_user_new_release );
        Toolbar toolbar = findViewById( R.id.toolbar );
        TextView title = findViewById( R.id.toolbar_title );
        title.setText( getString( R.string.title_activity_user_release ) );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        } );

        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // Disabled until a load fails, so a pull is only offered as a retry.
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
        adapter = new UserNewReleaseListAdapter(this);
        rvShow.setAdapter(adapter);

    }

    /**
     * Loading here rather than in onCreate refreshes the list every time the user comes back, for
     * example from the details screen.
     */
    @Override
    protected void onResume () {
        super.onResume();
        loadData();
    }
    private void loadData() {
        // The callbacks clear the spinner on both success and error.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserNewShareReleaseList(new Observer<UserShareNewReleaseListBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Turning the swipe on after an error lets the user pull to retry.
                srlShow.setEnabled(true);
                Log.i("jam", "onError: " + e);
                Toast.makeText(UserNewReleaseActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserShareNewReleaseListBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // A completeCode of 1 is success; the footer is shown even when the list is empty.
                if (bean.getCompleteCode()==1) {
                    adapter.setData(bean.getData());
                    adapter.setHasFootView(true);
                    adapter.notifyDataSetChanged();
                }else {
                    srlShow.setEnabled(true);
                    Toast.makeText(UserNewReleaseActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }

}
