/*
 * Shows one rent-seeking post for a parking space, identified by the int ID extra. onCreate binds
 * the views and calls loadData. loadData shows the spinner, asks HttpUtil for the detail by id and
 * fills the text views from the reply. Pull-to-refresh stays disabled while data is shown. It is
 * switched on only after a network error or an unsuccessful reply, so the user can retry by
 * swiping.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.RequireCarportRentDetailBean;
import io.dcloud.glzhtc.http.HttpUtil;

import rx.Observer;

public class RequireCarportRentDetailActivity extends BaseActivity {

    private SwipeRefreshLayout srlShow;
    private TextView tvParkName;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvConnectPerson;
    private TextView tvConnectType;
    private TextView tvRentDescribe;
    private TextView tvAddress;

    /**
     * Intent extra key that callers use to pass the post id.
     */
    public static final String ID = "ID";
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_carport_rent_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // When the extra is missing the id falls back to 0, and that 0 is still sent to the
        // server.
        id = getIntent().getIntExtra(ID, 0);
        srlShow = findViewById(R.id.srl_show);
        // Disabled at start; loadData's callbacks turn it on only when a retry is needed.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        tvParkName = findViewById(R.id.tv_park_name);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        tvConnectPerson = findViewById(R.id.tv_content_person);
        tvConnectType = findViewById(R.id.tv_content_type);
        tvRentDescribe = findViewById(R.id.tv_rent_describe);
        tvAddress = findViewById(R.id.tv_address);
        loadData();
    }

    private void loadData(){
        // The spinner is shown in code even though swiping is disabled; onError and onNext both
        // clear it.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getRequireCarportRentDetail(new Observer<RequireCarportRentDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(RequireCarportRentDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RequireCarportRentDetailBean requireCarportRentDetailBean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                if (requireCarportRentDetailBean.isResult()) {
                    RequireCarportRentDetailBean.AskRentDetailData detailData = requireCarportRentDetailBean.getData();
                    tvParkName.setText(detailData.getParkName());
                    tvTime.setText(detailData.getPublishTime());
                    // Concatenating with "" turns the number into a CharSequence; passing a bare
                    // int to setText would be read as a string resource id.
                    tvPrice.setText(detailData.getPrice() + "");
                    tvConnectPerson.setText(detailData.getLinkmen());
                    tvConnectType.setText(detailData.getLinkmobile());
                    tvRentDescribe.setText(detailData.getRemark());
                    tvAddress.setText(detailData.getAddress());
                } else {
                    // A false result keeps whatever text is already shown, enables swipe-to-retry
                    // and shows the server's message.
                    srlShow.setEnabled(true);
                    Toast.makeText(RequireCarportRentDetailActivity.this, requireCarportRentDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, id);
    }
}
