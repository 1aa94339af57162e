/*
 * Lists the user's Bluetooth car locks in a pull-to-refresh RecyclerView, and each row can be
 * unbound after a yes/no dialog. loadData asks HttpUtil for the locks of the mobile number stored
 * through ShareUtil and swaps the adapter's rows; it runs when the view is created, on a swipe,
 * after a successful unbind and after a successful bind. List loads show the SwipeRefreshLayout
 * spinner, while unbind calls show a separate loading dialog. Each request's onNext and onError
 * stop their own indicator before doing anything else.
 */
package io.dcloud.glzhtc.carport.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.BindBluetoothCarlockActivity;
import io.dcloud.glzhtc.carport.entity.UnbindBluetoothCarportBean;
import io.dcloud.glzhtc.carport.entity.UserBluetoothCarportBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;

import rx.Observer;

/**
 * 我的蓝牙车位锁（UserCarportActivity 的一页）
 * <p>
 * Lists the user's Bluetooth car locks. A lock can be unbound from its row; "绑定蓝牙车位锁" opens
 * BindBluetoothCarlockActivity, and the list reloads when it returns
 * BindBluetoothCarlockActivity.RESULT_BIND_SUCCESS.
 */
public class UserBluetoothCarportFragment extends Fragment implements View.OnClickListener {

    /**
     * Tags the bind screen's launch so onActivityResult can tell its result apart. It is the only
     * request code this fragment uses.
     */
    private static final int REQUEST_BIND = 1;

    /**
     * Set in onAttach, which runs before onCreateView. The dialogs, toasts and layout manager
     * built there can rely on it.
     */
    private Context mContext;
    private SwipeRefreshLayout srlShow;
    private RecyclerView rvShow;
    private TextView tvEmpty;
    private BluetoothCarportAdapter adapter;
    /**
     * Created once per onCreateView and reused by every unbind call.
     */
    private MyDialog loadingDialog;

    public UserBluetoothCarportFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views and the adapter are assigned before the loadData call at the end. The
        // request's callbacks touch srlShow, adapter and tvEmpty.
        View view = inflater.inflate(R.layout.fragment_user_bluetooth_carport, container, false);
        loadingDialog = new MyDialog.Builder(mContext).createLoadingDialog();
        srlShow = view.findViewById(R.id.srl_show);
        // A swipe reloads the whole list. The spinner the swipe shows is cleared by loadData's
        // onNext or onError.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        tvEmpty = view.findViewById(R.id.tv_empty);
        rvShow = view.findViewById(R.id.rv_show);
        rvShow.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty ArrayList, so getData() is non-null and sized 0 before
        // the first load returns.
        adapter = new BluetoothCarportAdapter();
        // Only child views registered in convert reach this listener, which is tv_unbind alone.
        // The id check keeps other registrations out if any are added later.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                if (v.getId() == R.id.tv_unbind) {
                    // The row is read at click time. A reload that finished in between would have
                    // replaced the data behind this position.
                    showUnbindDialog(adapter.getItem(position));
                }
            }
        });
        rvShow.setAdapter(adapter);
        // The bind button goes through this fragment's onClick rather than an inline listener.
        view.findViewById(R.id.tv_bind).setOnClickListener(this);
        loadData();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bind) {
            // Launched from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult with REQUEST_BIND.
            startActivityForResult(new Intent(mContext, BindBluetoothCarlockActivity.class), REQUEST_BIND);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled bind, or any other result code, leaves the list as it
        // is.
        if (requestCode == REQUEST_BIND && resultCode == BindBluetoothCarlockActivity.RESULT_BIND_SUCCESS) {
            loadData();
        }
    }

    /**
     * 获取蓝牙车位锁列表
     */
    private void loadData() {
        // Turned on explicitly because loads also start without a swipe, on first display and
        // after bind or unbind.
        srlShow.setRefreshing(true);
        // Sends the stored mobile number as the last argument. onCompleted is empty because onNext
        // and onError already do all the UI work.
        HttpUtil.getInstance().getUserBluetoothCarport(new Observer<UserBluetoothCarportBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // On a network or parse error the old rows stay, and only a generic notice from
                // the string resources is shown.
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserBluetoothCarportBean bean) {
                srlShow.setRefreshing(false);
                // When result is false, the current rows and the empty label are left untouched
                // and only the server's msg is shown.
                if (bean.isResult()) {
                    // A null rows becomes an empty list so that replaceData and the size check
                    // below both work. For example, result true with rows null leaves 0 rows and
                    // shows tvEmpty.
                    adapter.replaceData(bean.getRows() == null
                            ? new ArrayList<UserBluetoothCarportBean.RowsBean>() : bean.getRows());
                    // Evaluated after the replacement: 2 rows give GONE and 0 rows give VISIBLE.
                    // It changes only on a successful reply.
                    tvEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext));
    }

    /**
     * The row is final so the anonymous listener can capture it. Only the yes choice starts an
     * unbind; no just closes the dialog.
     */
    private void showUnbindDialog(final UserBluetoothCarportBean.RowsBean row) {
        new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                unbind(row);
            }

            @Override
            public void chooseNo() {
            }
        }, "提示", "确定解绑该车位锁吗？", "解绑", "取消").show();
    }

    /**
     * 解除蓝牙车锁绑定
     */
    private void unbind(UserBluetoothCarportBean.RowsBean row) {
        // The dialog covers the request and is dismissed first thing in both onNext and onError.
        loadingDialog.show();
        // The lock is identified by its row's slaveId.
        HttpUtil.getInstance().unbindBluetoothCarport(new Observer<UnbindBluetoothCarportBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UnbindBluetoothCarportBean bean) {
                loadingDialog.dismiss();
                // On success the full list is fetched again instead of the row being removed
                // locally, so the rows match what the server now holds.
                if (bean.isResult()) {
                    Toast.makeText(mContext, "解绑成功", Toast.LENGTH_SHORT).show();
                    loadData();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, row.getSlaveId());
    }

    /**
     * One row per lock: the carport's park and number, the lock's id, and the unbind button.
     */
    private static class BluetoothCarportAdapter extends BaseQuickAdapter<UserBluetoothCarportBean.RowsBean, BaseViewHolder> {

        /**
         * Starts with an empty list; rows arrive only through replaceData in loadData.
         */
        BluetoothCarportAdapter() {
            super(R.layout.item_user_bluetooth_carport, new ArrayList<UserBluetoothCarportBean.RowsBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBluetoothCarportBean.RowsBean item) {
            // Park name and space code are joined by one space, so "P1" and "12" show as "P1 12".
            // A null field is concatenated as the text "null".
            helper.setText(R.id.tv_carport_name, item.getParkName() + " " + item.getSpaceCode());
            helper.setText(R.id.tv_slave_id, "设备识别码：" + item.getSlaveId());
            // Registers tv_unbind so its clicks reach the OnItemChildClickListener set in
            // onCreateView.
            helper.addOnClickListener(R.id.tv_unbind);
        }
    }
}
