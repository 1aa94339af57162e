/*
 * Lists the user's rent-carport releases for the mobile number stored through ShareUtil, in a
 * RecyclerView inside a SwipeRefreshLayout. One load starts when the view is created. Pulling
 * stays disabled after a successful result and is turned on only after an error or a false result,
 * so a pull is how the user retries. The context saved in onAttach feeds the layout manager,
 * adapter, toasts and stored-number lookup; onAttach runs before onCreateView in the fragment
 * lifecycle.
 */
package io.dcloud.glzhtc.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.UserRentCarportReleaseAdapter;
import io.dcloud.glzhtc.user.entity.UserRentReleaseListBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class RentCarportReleaseFragment extends Fragment {

    /**
     * Set in onAttach and read by every method below.
     */
    private Context mContext;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;

    private UserRentCarportReleaseAdapter adapter;
    private LinearLayoutManager manager;

    public RentCarportReleaseFragment() {
    }


    /**
     * The arguments Bundle is empty; onCreate fetches it but reads no keys.
     */
    public static RentCarportReleaseFragment newInstance() {
        RentCarportReleaseFragment fragment = new RentCarportReleaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_carport_release, container, false);
        srlShow = (SwipeRefreshLayout) view.findViewById(R.id.srl_show);
        // Pulling starts disabled; onError and a false result enable it, so it serves as a retry.
        srlShow.setEnabled(false);
        //设置颜色,填充Xml文件的颜色数组
        srlShow.setColorSchemeResources(R.color.swipe_color);
        //加载监听器
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads; a successful response disables pulling again.
                loadData();
            }

        });
        rvShow = (RecyclerView) view.findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new UserRentCarportReleaseAdapter(mContext);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        loadData();
        return view;
    }

    /**
     * Shows the spinner, then requests the list for the stored mobile number, which is an empty
     * string when none is stored.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getRentReleaseList(new Observer<UserRentReleaseListBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                ToastUtil.showShort(mContext, R.string.service_error_notice);
            }

            @Override
            public void onNext(UserRentReleaseListBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // On a true result the adapter gets the data plus a footer row; otherwise the
                // server's message is toasted and pulling is enabled for a retry.
                if (bean.isResult()) {
                    adapter.setData(bean.getData());
                    adapter.setHasFootView(true);
                    adapter.notifyDataSetChanged();
                } else {
                    srlShow.setEnabled(true);
                    ToastUtil.showShort(mContext, bean.getMsg());
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "",mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
