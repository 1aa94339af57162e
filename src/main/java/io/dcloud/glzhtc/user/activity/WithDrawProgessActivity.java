/*
 * Lists the withdrawal records of the user id stored in ShareUtil. onCreate sets the toolbar, and
 * initView attaches a vertical layout manager and finds the empty placeholder. onResume calls
 * getProgess every time the screen becomes visible, so the list reloads after returning from
 * another screen. A response with completeCode 1 shows either the placeholder or the records; a
 * failed request shows a toast.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.WithDrawProgessBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.WithDrawProgessAdapter;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import rx.Observer;

public class WithDrawProgessActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvShow;
    private LinearLayoutManager manager;
    private LinearLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_progess);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView t = findViewById(R.id.tv_center);
        t.setText("提现记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display, since onResume always follows onCreate. initView has
        // therefore set rvShow and empty before any response arrives.
        getProgess();
    }

    private void getProgess() {
        // The stored int user id is sent as a string, and becomes "0" when nothing is stored.
        HttpUtil.getInstance().getWithDrawProgess(String.valueOf(ShareUtil.getInt(ShareUtil.USERID,
                0, this)), new Observer<WithDrawProgessBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WithDrawProgessActivity.this, "提现记录加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(WithDrawProgessBean progessBean) {
                // Any other completeCode leaves the previous visibility and list unchanged.
                if (progessBean.getCompleteCode() == 1) {
                    List<WithDrawProgessBean.DataBean> msgs = progessBean.getData();
                    // Both views are toggled on each branch, so exactly one of them is visible
                    // after a successful load.
                    if (msgs.size()==0){
                        empty.setVisibility(View.VISIBLE);
                        rvShow.setVisibility(View.GONE);
                    }else {
                        rvShow.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        // A fresh adapter is built on every load, replacing whatever list the
                        // earlier resume showed.
                        WithDrawProgessAdapter adapter = new WithDrawProgessAdapter(R.layout.item_withdrawprogess, msgs);
                        rvShow.setAdapter(adapter);
                    }
                }
            }
        });

    }

    private void initView() {
        rvShow = findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShow.setLayoutManager(manager);
        empty=findViewById(R.id.empty);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
