/*
 * Shows the user's point total and a list of point records fetched from the server, plus a popup
 * explaining points. onCreate wires the views, builds the list adapter and the tip popup, then
 * calls loadData once. loadData sends the stored mobile number to HttpUtil, and its observer fills
 * the adapter and the total when the request succeeds. Pull-to-refresh stays disabled while data
 * is shown and is turned on only after a failed or rejected request, so the swipe gesture acts as
 * a retry.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserPointListAdapter;
import io.dcloud.glzhtc.user.entity.UserPointListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class UserPointActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private TextView tvTotalPoint;
    private AppCompatImageView ivTip;
    private PopupWindow tipWindow;

    private UserPointListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_point);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        srlShow = (SwipeRefreshLayout)findViewById(R.id.srl_show);
        // Disabled at start because loadData shows the spinner itself; the observer re-enables it
        // only after an error or a rejected result.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        rvShow = (RecyclerView)findViewById(R.id.rv_show);
        rvShow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvTotalPoint = (TextView) findViewById(R.id.tv_total_point);
        ivTip = (AppCompatImageView)findViewById(R.id.iv_tip);
        ivTip.setOnClickListener(this);
        // Inflated with a null parent, so the popup sizes the tip layout itself through
        // WRAP_CONTENT in both directions.
        View view = View.inflate(this, R.layout.view_point_tip, null);
        tipWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new UserPointListAdapter(this);
        rvShow.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Shows the spinner directly; setRefreshing does not fire onRefresh, so this cannot loop
        // back into loadData.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserPointList(new Observer<UserPointListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(UserPointActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
            }

            @Override
            public void onNext(UserPointListBean bean) {
                srlShow.setRefreshing(false);
                // isResult() decides success: the list replaces the adapter's data and the total
                // is written as text by string concatenation, e.g. a point value of 120 becomes
                // "120".
                if (bean.isResult()) {
                    srlShow.setEnabled(false);
                    adapter.setData(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                    tvTotalPoint.setText("" + bean.getData().getPoint());
                } else {
                    // The server's message is anchored to the total view, and re-enabling the
                    // swipe lets the user pull down to retry.
                    Snackbar.make(tvTotalPoint, bean.getMsg(), Snackbar.LENGTH_SHORT).show();
                    srlShow.setEnabled(true);
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tip) {
            // The icon works as a toggle, closing the popup when it is open and otherwise dropping
            // it below the icon.
            if (tipWindow.isShowing()) {
                tipWindow.dismiss();
            } else {
                tipWindow.showAsDropDown(ivTip);
            }
        }
    }
}
