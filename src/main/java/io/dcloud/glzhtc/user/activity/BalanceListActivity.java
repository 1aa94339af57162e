/*
 * Lists the user's deposit records and opens the detail screen for a tapped record. The list is
 * fetched in onResume, so it reloads each time the screen comes back to the foreground, using the
 * user id stored under ShareUtil.USERID (0 if none is stored). On a successful response, payment
 * records (order type 0) whose status is not 1 are removed; then either the empty view or the list
 * is shown, and a new BalanceListAdapter is built on the filtered list. Tapping an item sends its
 * id and recharge amount, as strings, to BalanceDetActivity.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.DeposiListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.BalanceListAdapter;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.util.List;

import rx.Observer;

public class BalanceListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecycleView;
    private BalanceListAdapter balanceListAdapter;
    private RelativeLayout emptyRl;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getListData();
    }

    @Override
    public void onClick(View v) {
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("押金明细");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyRl = findViewById(R.id.empty_rl);
        mRecycleView = findViewById(R.id.det_recycle);
        initRecycleView();
    }

    private void getListData() {
        // The stored user id is an int, so it is converted to a string for the request.
        HttpUtil.getInstance().getDepositList(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), new Observer<DeposiListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(BalanceListActivity.this, "加载失败");
            }

            @Override
            public void onNext(DeposiListBean data) {
                if (data.getCompleteCode() == 1) {
                    final List<DeposiListBean.DataBean> listData = data.getData();
                    // A null or empty list shows the empty layout and hides the list.
                    if (listData == null || listData.size() == 0) {
                        emptyRl.setVisibility(View.VISIBLE);
                        mRecycleView.setVisibility(View.GONE);
                    } else {
                        emptyRl.setVisibility(View.GONE);
                        mRecycleView.setVisibility(View.VISIBLE);
                        //去掉 orderType 为 0 且 orderStatus 不为 1 的记录
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).getOrderType() == 0) {
                                if (listData.get(i).getOrderStatus() != 1) {
                                    listData.remove(i);
                                    i--;
                                }
                            }
                        }
                        // Filtering can empty a list that was just made visible, so visibility is
                        // checked again; the adapter is still set, with an empty list.
                        if (listData.size() == 0) {
                            emptyRl.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.GONE);
                        }
                        // Each load builds a new adapter, replacing the one from the previous
                        // onResume.
                        balanceListAdapter = new BalanceListAdapter(R.layout.order_item_1, listData);
                        mRecycleView.setAdapter(balanceListAdapter);
                        balanceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                                //点击跳转详情
                                Intent intent = new Intent(BalanceListActivity.this, BalanceDetActivity.class);
                                // listData is the same filtered list the adapter holds, so the
                                // position maps to the record on screen.
                                intent.putExtra("id", String.valueOf(listData.get(position).getId()));
                                intent.putExtra("money", String.valueOf(listData.get(position).getRechargeAmount()));
                                startActivity(intent);
                            }
                        });

                    }
                } else {
                    ToastUtil.showShort(BalanceListActivity.this, data.getReasonMessage());
                }

            }
        });
    }


    //初始化列表
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);

    }


}
