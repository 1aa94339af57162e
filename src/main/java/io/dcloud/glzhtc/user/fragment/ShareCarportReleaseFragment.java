/*
 * Lists the carport releases the user has shared, fetched for the mobile number stored through
 * ShareUtil and shown in a RecyclerView inside a SwipeRefreshLayout. A load starts when the view
 * is created. Success is judged by completeCode 1; on an error or another code a toast is shown
 * and pulling is enabled, so pulling serves only to retry. The context saved in onAttach is used
 * for the layout manager, adapter, toasts and the number lookup.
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
import io.dcloud.glzhtc.user.adapter.UserShareReleaseAdapter;
import io.dcloud.glzhtc.user.entity.UserShareReleaseListBean;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

public class ShareCarportReleaseFragment extends Fragment {

    /**
     * Set in onAttach, which the lifecycle runs before onCreateView uses it.
     */
    private Context mContext;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private View v;

    private UserShareReleaseAdapter adapter;
    private LinearLayoutManager manager;

    public ShareCarportReleaseFragment() {
    }

    /**
     * The arguments Bundle is empty; onCreate fetches it but reads no keys.
     */
    public static ShareCarportReleaseFragment newInstance() {
        ShareCarportReleaseFragment fragment = new ShareCarportReleaseFragment();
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
        v = inflater.inflate(R.layout.fragment_share_carport_release, container, false);
        srlShow = (SwipeRefreshLayout) v.findViewById(R.id.srl_show);
        // Pulling starts disabled and is enabled only by a failed load.
        srlShow.setEnabled(false);
        //设置颜色,填充Xml文件的颜色数组
        srlShow.setColorSchemeResources(R.color.swipe_color);
        //加载监听器
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads; a completeCode of 1 then disables pulling again.
                loadData();
            }
        });
        rvShow = (RecyclerView) v.findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new UserShareReleaseAdapter(mContext);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        loadData();
        return v;
    }

    /**
     * Shows the spinner and requests the shared list for the stored mobile number, an empty string
     * when none is stored.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getUserShareReleaseList(new Observer<UserShareReleaseListBean>() {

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
            public void onNext(UserShareReleaseListBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                if(bean.getCompleteCode()==1){
                    rvShow.setAdapter(adapter);
                    // The adapter is marked as finished loading before it receives the data, on
                    // every successful response.
                    adapter.setLoadFinish(true);
                    adapter.setData(bean.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    srlShow.setEnabled(true);
                    // The server's reason message is shown as is, and pulling stays enabled so the
                    // user can retry.
                    Toast.makeText(mContext, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },ShareUtil.getString(ShareUtil.MOBILE, "",mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

}
