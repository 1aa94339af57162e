/*
 * Shows the details of one shared carport release, taken either from a list item passed in the
 * intent or, when none is passed, fetched from the server by id. onCreate reads both extras and
 * binds the seven text views, then picks a source. A serialized DataBean is shown at once through
 * initData with refresh disabled. Otherwise loadData calls getCheckDetail with the id, and its
 * observer fills the same views through initNetData. The two paths write the same fields from two
 * bean types, so a new field has to be added to both.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.CheckCarportDetailBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserShareReleaseListBean;

import rx.Observer;

public class UserShareReleaseDetailActivity extends BaseActivity {
    /**
     * Intent extra keys: DATA carries a UserShareReleaseListBean.DataBean, and ID carries the
     * release id, which is used only when DATA is absent.
     */
    public static final String DATA = "data";
    public static final String ID = "id";
    private SwipeRefreshLayout srlShow;
    private UserShareReleaseListBean.DataBean localData;
    private CheckCarportDetailBean.DataBean netData;
    private TextView tvState;
    private TextView tvParkName;
    private TextView tvCarportNo;
    private TextView tvShareValidateTime;
    private TextView tvShareTime;
    private TextView tvRepeat;
    private TextView tvPrice;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share_release_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        srlShow = (SwipeRefreshLayout)findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Null when the caller passed no DATA extra; that null decides below between showing local
        // data and making a request.
        localData = (UserShareReleaseListBean.DataBean) getIntent().getSerializableExtra(DATA);
        id = getIntent().getStringExtra(ID);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvCarportNo = (TextView) findViewById(R.id.tv_carport_no);
        tvShareValidateTime = (TextView) findViewById(R.id.tv_share_validate_time);
        tvShareTime = (TextView) findViewById(R.id.tv_share_time);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // Local data is already complete, so the swipe is turned off and no request is made.
        if (localData != null) {
            srlShow.setEnabled(false);
            initData();
        } else {
            loadData();
        }
    }

    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getCheckDetail(new Observer<CheckCarportDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The swipe stays enabled after an error, so pulling down retries with the same
                // id.
                srlShow.setRefreshing(false);
                Toast.makeText(UserShareReleaseDetailActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CheckCarportDetailBean bean) {
                srlShow.setRefreshing(false);
                // Only completeCode 1 counts as success; refresh is then disabled so the shown
                // detail is not reloaded.
                if (bean.getCompleteCode() == 1) {
                    srlShow.setEnabled(false);
                    netData = bean.getData();
                    initNetData();
                } else {
                    // Any other code shows the server's reason and leaves the swipe enabled for
                    // another try.
                    Toast.makeText(UserShareReleaseDetailActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, id);
    }

    private void initData() {
        tvState.setText(localData.getShareStatus());
        tvParkName.setText(localData.getParkName());
        tvCarportNo.setText(localData.getCarSpaceCode());
        tvShareValidateTime.setText(localData.getShareEndDate());
        tvShareTime.setText(localData.getSharetime());
        tvRepeat.setText(localData.getShareday());
        // The list bean's price is shown per hour, e.g. 5 becomes "5元/小时".
        tvPrice.setText(localData.getSharePrice()+"元/小时");
    }

    private void initNetData() {
        tvState.setText(netData.getShareStatus());
        tvParkName.setText(netData.getParkName());
        tvCarportNo.setText(netData.getCarSpaceCode());
        tvShareValidateTime.setText(netData.getShareEndDate());
        tvShareTime.setText(netData.getSharetime());
        tvRepeat.setText(netData.getShareday());
        // The detail bean's price gets only the currency suffix, e.g. 5 becomes "5元".
        tvPrice.setText(netData.getSharePrice()+"元");
    }
}
