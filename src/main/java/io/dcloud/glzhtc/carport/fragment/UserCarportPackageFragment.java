/*
 * Fetches the carport package list for the mobile number saved in ShareUtil and shows it in a
 * vertical RecyclerView. loadData is called once when the view is created and again on each
 * pull-to-refresh. Pull-to-refresh starts disabled and is switched on only when a request fails or
 * returns an unsuccessful result, so the gesture acts as a retry. The floating button opens a
 * notice dialog that is built once and reused.
 */
package io.dcloud.glzhtc.carport.fragment;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.adapter.CarportPackageAdapter;
import io.dcloud.glzhtc.carport.entity.CarportPackageListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class UserCarportPackageFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the layout
     * manager, adapter and dialog builder created there receive a non-null context.
     */
    private Context mContext;

    private View v;
    private MyDialog.Builder builder;

    private FloatingActionButton fab;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private CarportPackageAdapter adapter;
    private MyDialog noticeDialog;

    private LinearLayoutManager manager;

    public static UserCarportPackageFragment newInstance(String param1, String param2) {
        UserCarportPackageFragment fragment = new UserCarportPackageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_carport_package, container, false);

        fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        fab.setVisibility(View.INVISIBLE);

        srlShow = v.findViewById(R.id.srl_show);
        // This starts disabled; loadData's callbacks turn it on only after an error or a false
        // result.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });


        rvShow = v.findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvShow.setLayoutManager(manager);

        adapter = new CarportPackageAdapter(mContext);
        rvShow.setAdapter(adapter);

        builder = new MyDialog.Builder(mContext);
        // Built once per view creation, then shown again on every button click instead of being
        // rebuilt.
        noticeDialog = builder.createNoticeDialog(mContext.getString(R.string.carport_package_notice_msg));

        // Runs each time the view is created, including when the fragment's view is recreated from
        // the back stack.
        loadData();

        return v;
    }

    private void loadData() {
        // The spinner is started before the request, and both onError and onNext clear it.
        srlShow.setRefreshing(true);
        // The request is keyed by the saved mobile number, or "" when none is stored.
        HttpUtil.getInstance().getCarportPackageList(new Observer<CarportPackageListBean>() {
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
            public void onNext(CarportPackageListBean carportPackageListBean) {
                srlShow.setRefreshing(false);
                // On a false result swipe is disabled and then enabled again in the else branch,
                // so only a successful load leaves it locked.
                srlShow.setEnabled(false);
                if (carportPackageListBean.isResult()) {
                    // The whole list is replaced, so the full data-set change notification redraws
                    // every row.
                    adapter.setData(carportPackageListBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    srlShow.setEnabled(true);
                }

            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        noticeDialog.show();
    }
}
