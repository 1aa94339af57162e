/*
 * Shows the out-time coupon list from the receivable-coupon request, for a given park, order
 * amount, direction flag and used-coupon flag. The host must call setCouponIntent and setCouponPay
 * before the view is created, because onCreateView passes those fields straight into the one load
 * it makes. Without those calls parkId is null, orderPay 0.0, getDirection 0 and hasUsedCoupon
 * false. The values live only in fields, not in the arguments Bundle, so a fragment the system
 * recreates starts from these defaults.
 */
package io.dcloud.glzhtc.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserCouponUnavailabilityListAdapter;
import io.dcloud.glzhtc.user.entity.UserCouponBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class UserCouponUnavailabilityFragment extends Fragment {

    private Context mContext;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;

    private UserCouponUnavailabilityListAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Passed through unchanged as the getDirection argument of the coupon request.
     */
    private int getDirection;
    private String parkId;
    private double orderPay;
    private boolean hasUsedCoupon = false;

    public UserCouponUnavailabilityFragment() {
    }


    /**
     * The arguments Bundle is empty; the request inputs come only from the setters.
     */
    public static UserCouponUnavailabilityFragment newInstance() {
        UserCouponUnavailabilityFragment fragment = new UserCouponUnavailabilityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call before the view is created; a later call does not trigger a new request.
     */
    public void setCouponIntent(int ut){
        this.getDirection = ut;
    }

    /**
     * Call before the view is created; these three values, along with getDirection and the stored
     * mobile number, are the request parameters.
     */
    public void setCouponPay(String parkId, double orderPay, boolean hasUsedCoupon){
        this.parkId = parkId;
        this.orderPay = orderPay;
        this.hasUsedCoupon = hasUsedCoupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_release, container, false);
        srlShow = (SwipeRefreshLayout) view.findViewById(R.id.srl_show);

        // Pulling starts disabled; a failed load enables it.
        srlShow.setEnabled(false);
        //设置颜色,填充Xml文件的颜色数组
        srlShow.setColorSchemeResources(R.color.swipe_color);
        //加载监听器
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
            }

        });
        rvShow = (RecyclerView) view.findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new UserCouponUnavailabilityListAdapter(mContext);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        // The one request this fragment makes, using whatever the setters stored by this time.
        loadData(parkId, orderPay, getDirection, hasUsedCoupon);
        return view;
    }

    /**
     * Shows the spinner and requests coupons for the stored mobile number (an empty string when
     * none is stored) together with the four given values.
     */
    private void loadData(String parkId, double orderPay, int getDirection, boolean hasUsedCoupon) {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getCouponListByReceivable(new Observer<UserCouponBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserCouponBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // Requires both completeCode 1 and non-null data; only the getOutTimeCoupons part
                // of the response is displayed, followed by a footer row.
                if (bean.getCompleteCode() == 1 && bean.getData() != null) {
                    adapter.setData(bean.getData().getOutTimeCoupons());
                    adapter.setHasFootView(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // Otherwise the server's reason message is toasted and pulling is enabled.
                    srlShow.setEnabled(true);
                    Toast.makeText(mContext, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "",mContext), parkId, orderPay, getDirection, hasUsedCoupon);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
