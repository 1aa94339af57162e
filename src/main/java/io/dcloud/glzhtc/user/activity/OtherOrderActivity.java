/*
 * Lists the user's other orders in a swipe-to-refresh list, fetched ten per page for the id stored
 * under ShareUtil.USERID. loadData requests page 0 for a refresh (on resume or on pull) and the
 * saved page for a load-more. It clears the list before a refreshed page is added and creates the
 * adapter, with its load-more listener, on the first reply that has rows. Tapping an order either
 * loads its detail and opens the membership card success screen or opens BuySucessActivity,
 * depending on the order's recent type and type.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.BuySucessActivity;
import io.dcloud.glzhtc.base.entity.OrderDetBean;
import io.dcloud.glzhtc.carportmarket.activity.PurchaseMembershipCardSuccessActivity;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.ParkingOtherOrderAdapter;
import io.dcloud.glzhtc.user.entity.OtherOrderBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.AdapterLoadLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class OtherOrderActivity extends BaseActivity implements ParkingOtherOrderAdapter.MyOnClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srlShow;
    private ParkingOtherOrderAdapter mAdapter;
    //是否刷新
    private boolean isLoad = true;
    //是否下拉刷新
    private boolean isRefresh = true;

    /**
     * Zero-based page index. It is set to the next page after each successful response.
     */
    private int page = 0;

    /**
     * mList is the list given to the adapter when it is created; later replies only clear or add
     * to this same object and then notify the adapter.
     */
    private List<OtherOrderBean.DataBean> mList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_order);
        initView();
    }


    @Override protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 0, so orders changed on another screen show
        // up.
        isRefresh = true;
        loadData();
    }

    private void initView() {
        srlShow = (SwipeRefreshLayout) findViewById(R.id.front_swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_listview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("其他订单");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });


        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                isRefresh = true;
                loadData();
            }
        });
    }

    private void loadData() {
        // requestPage is captured as final so the callback compares against the page actually
        // requested, even if page changes before the reply.
        final int requestPage = isRefresh ? 0 : page;
        //加载loading
        if (isLoad) {
            srlShow.setRefreshing(true);
        } else {
            srlShow.setRefreshing(false);
        }

        HttpUtil.getInstance().getOtherOrderList(new Observer<OtherOrderBean>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                if (mAdapter != null) {
                    // Marking the failure lets the adapter leave its loading state and show its
                    // load-more failure view.
                    mAdapter.loadMoreFail();
                }
                srlShow.setRefreshing(false);
                Toast.makeText(getApplicationContext(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override public void onNext(OtherOrderBean otherOrderBean) {
                srlShow.setRefreshing(false);

                // Old rows are dropped before completeCode is checked, so a refresh that returns
                // another code leaves the list empty and page unchanged.
                if (isRefresh && mList.size() > 0) {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                if (otherOrderBean.getCompleteCode() == 1) {
                    // An empty first page shows the no-records view. An empty later page falls
                    // into the else branch, adds nothing and ends load-more.
                    if (otherOrderBean.getData().size() == 0 && requestPage == 0) {
                        findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        List<OtherOrderBean.DataBean> data = otherOrderBean.getData();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                        mList.addAll(otherOrderBean.getData());
                        // The adapter is created only once; its load-more listener sets isRefresh
                        // false so the next call asks for the saved page.
                        if (mAdapter == null) {
                            mAdapter = new ParkingOtherOrderAdapter(R.layout.item_park_record_other, mList);
                            mRecyclerView.setAdapter(mAdapter);
                            AdapterLoadLayout adapterLoadLayout = new AdapterLoadLayout();
                            mAdapter.setLoadMoreView(adapterLoadLayout);
                            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override public void onLoadMoreRequested() {
                                    isRefresh = false;
                                    loadData();
                                }
                            });
                            mAdapter.setMyOnClickListener(OtherOrderActivity.this);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            // A page with rows lets the adapter ask for another page later; an
                            // empty page marks the end of load-more.
                            if (otherOrderBean.getData().size() > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                    // Counting on from the page just requested: a refresh of page 0 sets page to
                    // 1, the next load-more requests 1 and sets 2, and the next refresh starts
                    // again at 0.
                    page = requestPage + 1;
                } else {
                    ToastUtil.showShort(getApplicationContext(), otherOrderBean.getReasonMessage());
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), requestPage, 10);
    }

    @Override public void onClick(final OtherOrderBean.DataBean item) {
        // Recent types 0 to 3 are shown through their order detail. Any other item opens a screen
        // only when its type is 1 or 5; otherwise the tap does nothing.
        if (item.getRecentType() == 0 || item.getRecentType() == 1 || item.getRecentType() == 2 || item.getRecentType() == 3) {
            HttpUtil.getInstance().getOrderDet(item.getOrderNo(), new Observer<OrderDetBean>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(OrderDetBean orderDetBean) {
                    if (orderDetBean.getCompleteCode() == 1) {
                        // The detail is copied into a MemberShipCardInfoBean for the success
                        // screen: card type from the item, and park name, times, paid amount and
                        // car number from the detail. logGate is 0, and payType is 1 only when
                        // payWay is 64. Replies with another completeCode, and errors, open
                        // nothing.
                        MemberShipCardInfoBean.DataBean dataBean = new MemberShipCardInfoBean.DataBean();
                        dataBean.setCardType(item.getRecentType());
                        dataBean.setParkingName(orderDetBean.getData().getParkName());
                        dataBean.setParamStartTime(orderDetBean.getData().getStartTime());
                        dataBean.setParamEndTime(orderDetBean.getData().getEndTime());
                        dataBean.setTotalMoney(orderDetBean.getData().getRelMoney());
                        dataBean.setPayType(orderDetBean.getData().getPayWay() == 64 ? 1 : 0);
                        dataBean.setLogGate(0);
                        dataBean.setCarNo(orderDetBean.getData().getCarNo());
                        startActivity(new Intent(OtherOrderActivity.this, PurchaseMembershipCardSuccessActivity.class).putExtra("memberBean", dataBean));
                    }
                }
            });
        } else {
            if (item.getType() == 1 || item.getType() == 5) {
                // The order's type and number are passed together with a fixed "jump" extra.
                Intent intent = new Intent(OtherOrderActivity.this, BuySucessActivity.class);
                intent.putExtra("type", item.getType());
                intent.putExtra("orderNo", item.getOrderNo());
                intent.putExtra("jump", "ump");
                startActivity(intent);
            }
        }
    }
}
