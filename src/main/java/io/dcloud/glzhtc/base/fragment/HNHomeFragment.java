/*
 * Keeps two live parts of the home tab filled: the latest notice text and one card per car.
 * loadData reloads both on pull-to-refresh and on every onResume, and also when the tab is shown
 * again unless a resume has already reloaded them. A one-shot AMap location request replaces the
 * coordinates that the banner, entry and search actions pass to HNMainActivity.replaceFragment,
 * and each new position is stored through ShareUtil for the next onCreateView. Entries that need
 * an account go through startLogged, which checks the stored mobile, while the card list checks
 * the stored user id. Search screens answer through onActivityResult with a place that is passed
 * on with index 2.
 */
package io.dcloud.glzhtc.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.CarportLongActivity;
import io.dcloud.glzhtc.base.activity.GetCheapActivity;
import io.dcloud.glzhtc.base.activity.HNBindCarNumActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.HongdongActivity;
import io.dcloud.glzhtc.base.activity.MoreActivity;
import io.dcloud.glzhtc.base.activity.SearchActivity;
import io.dcloud.glzhtc.base.adapter.HNHomeAdapter;
import io.dcloud.glzhtc.base.entity.BannerBean;
import io.dcloud.glzhtc.base.entity.HNParkMessageBean;
import io.dcloud.glzhtc.base.entity.NoticeBean;
import io.dcloud.glzhtc.carportmarket.adapter.BannerAdapter;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserMsgActivity;
import io.dcloud.glzhtc.user.activity.OtherOrderActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.JdRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Home tab of HNMainActivity: banners, the latest notice, one card per car of the logged-in user
 * with its current parking and fee (HNHomeAdapter), and the entries to the parks tab, search,
 * messages, the activity centre, other orders and plate binding.
 * The layout is shared with the legacy HomeFragment; the views only that fragment fills (its
 * recommended-park card and small map) are hidden here.
 */
public class HNHomeFragment extends Fragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Used for both the text and the voice search launches, so onActivityResult handles their
     * returns in one branch; a new search entry meant to share that handling must reuse it.
     */
    private static final int REQUEST_SEARCH = 10;

    /**
     * Root view from onCreateView; onHiddenChanged checks it for null so a visibility change
     * before the view exists does not reload.
     */
    private View view;
    /**
     * Cast from getActivity, so hosting this fragment anywhere but HNMainActivity throws
     * ClassCastException in onCreateView.
     */
    private HNMainActivity activity;
    /**
     * mRecycleview is the horizontal banner strip; rvParking lists the car cards.
     */
    private RecyclerView mRecycleview, rvParking;
    /**
     * The pull-to-refresh frame; its header stays open until refreshComplete is called, which
     * every branch of getParkingInfo does.
     */
    private PtrFrameLayout scrollView;
    private View myScrollow;
    /**
     * tvParkingEmpty serves as the empty, error and login-prompt line for the cards, and is also a
     * click target.
     */
    private TextView tvNotice, tvParkingEmpty;
    private HNHomeAdapter homeAdapter;
    /**
     * Held by reference in homeAdapter, so it is refilled in place and then notified.
     */
    private List<HNParkMessageBean.DataBean> parkList = new ArrayList<>();
    /**
     * Non-null only between activate and deactivate; activate relies on this to avoid building a
     * second client.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Start from the stored position and are replaced by each successful new location; every
     * banner, search and tab action reads them.
     */
    private double locationLatitude, locationLongitude;
    /**
     * Set by onResume, cleared when the fragment is hidden, so showing it again reloads only when
     * no onResume has run in between.
     */
    private boolean isPause;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_h_n_home, container, false);
        activity = (HNMainActivity) getActivity();
        // Until the first fix, the last stored position is used.
        locationLatitude = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, activity);
        // Both default to 0f, so with nothing stored the actions pass 0, 0 until onLocationChanged
        // stores a position.
        locationLongitude = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, activity);
        // Needs view and activity, so it must stay after both assignments.
        initView();
        return view;
    }

    private void initView() {
        // Legacy-only parts of the shared layout: scanning is the host's own tab here.
        view.findViewById(R.id.iv_scan_code).setVisibility(View.GONE);
        view.findViewById(R.id.tittle_state).setVisibility(View.GONE);
        view.findViewById(R.id.look).setVisibility(View.GONE);
        view.findViewById(R.id.style_0).setVisibility(View.GONE);
        view.findViewById(R.id.map_view).setVisibility(View.GONE);
        // The notice, the entries and the car cards of this tab.
        view.findViewById(R.id.ll_hn_home).setVisibility(View.VISIBLE);

        mRecycleview = view.findViewById(R.id.recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(mLayoutManager);
        // Three fixed local images; their order matches positions 0 to 2 in the click switch
        // below, so reordering them changes where each banner leads.
        ArrayList<BannerBean> bannerBeans = new ArrayList<>();
        BannerBean bannerBean1 = new BannerBean();
        bannerBean1.setSrc(R.drawable.ic_homepage_bannertop_1);
        bannerBeans.add(bannerBean1);
        BannerBean bannerBean2 = new BannerBean();
        bannerBean2.setSrc(R.drawable.ic_homepage_bannertop_2);
        bannerBeans.add(bannerBean2);
        BannerBean bannerBean3 = new BannerBean();
        bannerBean3.setSrc(R.drawable.ic_homepage_bannertop_3);
        bannerBeans.add(bannerBean3);
        BannerAdapter adapter = new BannerAdapter(R.layout.item_banner, bannerBeans);
        mRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same banners and targets as the legacy home: reservation, long rent, cards.
                switch (position) {
                    case 0:
                        activity.replaceFragment(1, locationLatitude, locationLongitude, 0, null);
                        break;
                    case 1:
                        startActivity(new Intent(activity, CarportLongActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(activity, GetCheapActivity.class));
                        break;
                }
            }
        });

        tvNotice = view.findViewById(R.id.tv_notice);
        tvParkingEmpty = view.findViewById(R.id.tv_parking_empty);
        tvParkingEmpty.setOnClickListener(this);
        rvParking = view.findViewById(R.id.rv_home_parking);
        rvParking.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list sits inside the outer scroll view, so its own nested scrolling is turned off
        // and the page scrolls as one.
        rvParking.setNestedScrollingEnabled(false);
        homeAdapter = new HNHomeAdapter(parkList, getActivity());
        rvParking.setAdapter(homeAdapter);

        myScrollow = view.findViewById(R.id.my_scrollow);
        scrollView = view.findViewById(R.id.ptr_frame);
        JdRefreshHeader jdheader = new JdRefreshHeader(getActivity());
        // The header is both set as the header view and registered as a UI handler, so it receives
        // pull and refresh state changes to draw itself.
        scrollView.setHeaderView(jdheader);
        scrollView.addPtrUIHandler(jdheader);
        scrollView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the scroll view cannot scroll further up.
                return !canChildScrollUp(myScrollow);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        // Each id registered here needs a matching case in onClick; an id without one is ignored.
        view.findViewById(R.id.tv_find_search).setOnClickListener(this);
        view.findViewById(R.id.iv_refresh1).setOnClickListener(this);
        view.findViewById(R.id.re_message).setOnClickListener(this);
        view.findViewById(R.id.re_reservation).setOnClickListener(this);
        view.findViewById(R.id.re_monthly).setOnClickListener(this);
        view.findViewById(R.id.re_cheap).setOnClickListener(this);
        view.findViewById(R.id.re_more).setOnClickListener(this);
        view.findViewById(R.id.re_near_park).setOnClickListener(this);
        view.findViewById(R.id.re_hongdong).setOnClickListener(this);
        view.findViewById(R.id.re_other_order).setOnClickListener(this);
        view.findViewById(R.id.re_bind_car).setOnClickListener(this);
    }

    /**
     * Loads the notice and the cars' parking cards. The refresh header closes when the cards
     * have answered.
     */
    private void loadData() {
        // The two requests are independent and each writes only its own views, so the order of
        // their answers does not matter.
        getNotice();
        getParkingInfo();
    }

    private void getNotice() {
        HttpUtil.getInstance().getNotice(new Observer<NoticeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                tvNotice.setVisibility(View.GONE);
            }

            @Override
            public void onNext(NoticeBean noticeBean) {
                // The latest notice is shown as its text; no notice hides the line.
                if (noticeBean.getCompleteCode() == 1 && noticeBean.getData() instanceof String
                        && !TextUtils.isEmpty((String) noticeBean.getData())) {
                    tvNotice.setText((String) noticeBean.getData());
                    tvNotice.setVisibility(View.VISIBLE);
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getParkingInfo() {
        // Login state for the cards comes from the stored user id, whereas isLogin reads the
        // stored mobile.
        int userId = ShareUtil.getInt(ShareUtil.USERID, 0, activity);
        // A user id of 0 means nobody is logged in: no cards, and the empty line leads to login.
        if (userId == 0) {
            // Clearing and notifying removes cards left from a previous user, for example after a
            // logout followed by a return to this tab.
            parkList.clear();
            homeAdapter.notifyDataSetChanged();
            tvParkingEmpty.setText("登录后查看车辆停车信息");
            tvParkingEmpty.setVisibility(View.VISIBLE);
            // This branch sends no request, so it closes the refresh header itself.
            scrollView.refreshComplete();
            return;
        }
        HttpUtil.getInstance().getParkingInfo(String.valueOf(userId), new Observer<HNParkMessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                scrollView.refreshComplete();
                // A late answer after the fragment is detached changes nothing.
                if (isAdded()) {
                    tvParkingEmpty.setText(R.string.service_error_notice);
                    // Cards from an earlier load stay on failure: with, say, two cards shown, the
                    // error line stays hidden; with none, it shows the error text.
                    tvParkingEmpty.setVisibility(parkList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNext(HNParkMessageBean bean) {
                scrollView.refreshComplete();
                // Cleared before the code check, so any answer other than success with data
                // empties the cards.
                parkList.clear();
                if (bean.getCompleteCode() == 1 && bean.getData() != null) {
                    parkList.addAll(bean.getData());
                }
                homeAdapter.notifyDataSetChanged();
                if (parkList.size() == 0) {
                    // Example: completeCode 1 with an empty or null list shows the fixed empty
                    // text; any other code shows the server's reasonMessage.
                    tvParkingEmpty.setText(bean.getCompleteCode() == 1 ? "暂无停车信息" : bean.getReasonMessage());
                    tvParkingEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvParkingEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Logged in means a non-empty stored mobile; an absent value reads as the empty default.
     */
    private boolean isLogin() {
        return !TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_search:
                Intent search = new Intent(activity, SearchMapInfoActivity.class);
                search.putExtra("lat", locationLatitude);
                search.putExtra("lon", locationLongitude);
                startActivityForResult(search, REQUEST_SEARCH);
                break;
            case R.id.iv_refresh1:
                Intent voice = new Intent(activity, SearchActivity.class);
                voice.putExtra("lat", locationLatitude);
                voice.putExtra("lon", locationLongitude);
                // Same request code as the text search; this type extra and the target class are
                // what differ.
                voice.putExtra("type", "voice");
                startActivityForResult(voice, REQUEST_SEARCH);
                break;
            case R.id.re_near_park:
                // Tab index 0 with the current coordinates; the other two arguments stay 0 and
                // null, as in every call here.
                activity.replaceFragment(0, locationLatitude, locationLongitude, 0, null);
                break;
            case R.id.re_reservation:
                activity.replaceFragment(1, locationLatitude, locationLongitude, 0, null);
                break;
            case R.id.re_monthly:
                startActivity(new Intent(activity, CarportLongActivity.class));
                break;
            case R.id.re_cheap:
                startActivity(new Intent(activity, GetCheapActivity.class));
                break;
            case R.id.re_more:
                startActivity(new Intent(activity, MoreActivity.class));
                break;
            case R.id.re_message:
                startLogged(new Intent(activity, UserMsgActivity.class));
                break;
            case R.id.re_hongdong:
                // The activity centre claims coupons onto the stored mobile number.
                startLogged(new Intent(activity, HongdongActivity.class));
                break;
            case R.id.re_other_order:
                startLogged(new Intent(activity, OtherOrderActivity.class));
                break;
            case R.id.re_bind_car:
                // Opened from inside the app, so after binding it goes on to the car list.
                Intent bind = new Intent(activity, HNBindCarNumActivity.class);
                bind.putExtra(HNBindCarNumActivity.GET_INTENT_STRING, HNBindCarNumActivity.GET_INTENT_VALUE);
                startLogged(bind);
                break;
            case R.id.tv_parking_empty:
                // The line only leads to login while logged out; when it shows an empty or error
                // text for a logged-in user, a tap does nothing.
                if (!isLogin()) {
                    startActivity(new Intent(activity, UserLoginActivity.class));
                }
                break;
        }
    }

    /**
     * An empty stored mobile number is treated as logged out, and the user is sent to login
     * instead.
     */
    private void startLogged(Intent intent) {
        if (isLogin()) {
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return that carries an Intent reaches replaceFragment,
        // while a return without data does nothing.
        if (requestCode == REQUEST_SEARCH && data != null) {
            // A tapped place comes with searchLat/searchLon; a place confirmed from the keyboard
            // comes only as a PoiItem under "result".
            double searchLat = data.getDoubleExtra("searchLat", 0);
            double searchLon = data.getDoubleExtra("searchLon", 0);
            // The PoiItem is read only when searchLat is absent, so a tapped place keeps its own
            // coordinates even if a result extra also came back.
            if (!data.hasExtra("searchLat") && data.hasExtra(SearchMapInfoActivity.SEARCH_RESULT)) {
                PoiItem poiItem = data.getParcelableExtra(SearchMapInfoActivity.SEARCH_RESULT);
                if (poiItem != null && poiItem.getLatLonPoint() != null) {
                    searchLat = poiItem.getLatLonPoint().getLatitude();
                    searchLon = poiItem.getLatLonPoint().getLongitude();
                }
            }
            // If neither extra is usable, for example a PoiItem without a point, both values stay
            // 0 and index 2 receives 0, 0.
            activity.replaceFragment(2, searchLat, searchLon, 0, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: hide, then a pause and resume of the host, then show; onResume has already
        // loaded, so the show does not load again.
        isPause = true;
        // activate does nothing while a client exists, so repeated resumes without a hide request
        // no new location.
        activate();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isPause = false;
            // Location stops while the tab is hidden; showing it again builds a new client.
            deactivate();
        } else if (!isPause && view != null) {
            activate();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deactivate();
    }

    /**
     * Takes one location fix; the client is built again after deactivate.
     */
    private void activate() {
        // Builds and starts at most one client; after its single result it stays non-null until
        // deactivate.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One-shot mode: the client reports one location and stops on its own.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            // The listener is set before startLocation so the result is delivered here.
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    private void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Set outside the check so the field is null after every call, which lets activate build a
        // fresh client.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code means the request failed, and the previous coordinates stay; a
        // result arriving after the fragment has left its activity is ignored.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0 || getActivity() == null) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        // The position is stored as float, so it is narrowed from double.
        ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, getActivity());
        // Near 40 degrees a float step is about 0.0000038 degrees, under half a metre, so the
        // stored position stays close to the double one.
        ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, getActivity());
    }
}
