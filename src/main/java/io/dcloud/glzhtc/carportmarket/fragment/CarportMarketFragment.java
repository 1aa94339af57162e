/*
 * Shows a paged list of carport service packages in a RecyclerView and loads more pages as the
 * user scrolls. loadData fetches the first response, replaces the adapter contents and resets
 * paging. It attaches a scroll listener only when the server total is above 12. That listener
 * calls startLoadMoreNetWork near the end of the list, and the loadingMore flag allows only one
 * request at a time. The page counter is shared by both requests: it is raised before each
 * load-more call and lowered again on failure. Both requests send the latitude and longitude
 * stored in ShareUtil, defaulting to 0f.
 */
package io.dcloud.glzhtc.carportmarket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.adapter.CarportServePackageAdapter;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * 车位市场Fragment
 */
public class CarportMarketFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the layout manager, adapter and toasts
     * created later get a non-null context.
     */
    private Context mContext;
    private View rootView;

    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private CarportServePackageAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Server-reported total item count, compared with the adapter's item count to tell when every
     * page has been loaded.
     */
    private int totalCount;
    /**
     * True while a load-more request is in flight, so scroll callbacks arriving meanwhile do not
     * start a second request.
     */
    private boolean loadingMore=false;
    /**
     * Last page number requested; startLoadMoreNetWork raises it before the call and lowers it
     * again if the call fails.
     */
    private int page=1;

    /**
     * 实例化
     */
    public static CarportMarketFragment newInstance() {
        CarportMarketFragment fragment = new CarportMarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CarportMarketFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_carport_market,container,false);
        srlShow = rootView.findViewById(R.id.srl_show);
        // Pull-to-refresh starts disabled, and loadData's callbacks enable it only after a failed
        // load, so the gesture works as a retry and a successful load switches it off again.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        rvShow = rootView.findViewById(R.id.rv_show);
        manager=new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
        adapter=new CarportServePackageAdapter(mContext);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        loadData();
        return rootView;
    }

    private void loadData(){
        // Sends the current page value, and on success resets page to 1 and replaces, rather than
        // appends, the adapter data.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getCarportServeList(new Observer<CarportServePackageListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(mContext, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportServePackageListBean carportServePackageListBean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                // A response whose result flag is false is handled like a network error: refresh
                // is enabled and the same notice is shown.
                if (carportServePackageListBean.isResult()) {
                    page=1;
                    adapter.setData(carportServePackageListBean.getMarketTypes());
                    totalCount = carportServePackageListBean.getTotal();
                    // More than 12 items in total means further pages exist, so load-more
                    // scrolling is wired up; otherwise the footer is shown at once.
                    if (totalCount>12) {
                        rvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int lastItem = manager.findLastVisibleItemPosition();
                                int nowItemCount = manager.getItemCount();
                                // Once the adapter holds at least the total, the footer is shown
                                // and the listener removes itself, so no further page requests
                                // follow.
                                if (totalCount <= nowItemCount) {
                                    adapter.setHasFootView(true);
                                    adapter.notifyDataSetChanged();
                                    rvShow.removeOnScrollListener(this);
                                } else {
                                    if (!loadingMore) {
                                        // Loads when the last visible position is within four of
                                        // the end, for example 12 items with last visible position
                                        // 8 gives 12 < 13 and loads, while position 7 gives 12 <
                                        // 12 and does not.
                                        if (nowItemCount < lastItem + 5) {
                                            startLoadMoreNetWork();
                                        }
                                    }
                                }
                            }
                        });
                    }else {
                        adapter.setHasFootView(true);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    srlShow.setEnabled(true);
                    Toast.makeText(mContext, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
                }
            }
        }, page, 2, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext));
    }

    private void startLoadMoreNetWork(){
        // Set before the request and cleared in both onError and onNext, so a failure does not
        // block later loads.
        loadingMore=true;
        HttpUtil.getInstance().getCarportServeList(new Observer<CarportServePackageListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingMore=false;
                // Undoes the pre-increment so the next scroll asks for the same page again, for
                // example page 2 sends 3, fails, and goes back to 2.
                page--;
            }

            @Override
            public void onNext(CarportServePackageListBean carportServePackageListBean) {
                loadingMore=false;
                if (carportServePackageListBean.isResult()) {
                    // Appends the new page to the rows already shown instead of replacing them.
                    adapter.addListData(carportServePackageListBean.getMarketTypes());
                    adapter.notifyDataSetChanged();
                }else {
                    page--;
                }
            }
        }, ++page, 2, ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
}
