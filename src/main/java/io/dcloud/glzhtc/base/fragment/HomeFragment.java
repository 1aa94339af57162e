/*
 * Runs the home screen: a fixed map preview centred on the device location, a banner row, and a
 * card that shows either the nearest recommended car park or the user's current order. Each time
 * the fragment resumes or is shown again, checkOrder asks the server whether the user, identified
 * by the saved mobile number, has an order. If there is one, dealData fills the order card and
 * starts a one-second timer. Otherwise loadData fetches car parks around the last location fix.
 * Fixes from the AMap location client update the latitude and longitude fields that loadData, the
 * search screens and the map tap pass on. Two Runnables on one Handler share the time field, one
 * counting down and one counting up, and both are removed whenever the fragment pauses, hides or
 * refreshes.
 */
package io.dcloud.glzhtc.base.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.CarportLongActivity;
import io.dcloud.glzhtc.base.activity.GetCheapActivity;
import io.dcloud.glzhtc.base.activity.MoreActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.base.activity.SearchActivity;
import io.dcloud.glzhtc.base.entity.BannerBean;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.base.entity.NowUpLockBean;
import io.dcloud.glzhtc.base.entity.OrderingBean;
import io.dcloud.glzhtc.base.entity.UpLockTimeBean;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.adapter.BannerAdapter;
import io.dcloud.glzhtc.carportmarket.entity.GateMoney;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderDetBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.findcarport.entity.ReservationDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserMsgActivity;
import io.dcloud.glzhtc.user.entity.UserCarInfoListBean;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CouPonsPop;
import io.dcloud.glzhtc.widget.FScrollView;
import io.dcloud.glzhtc.widget.JdRefreshHeader;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.functions.Action1;

/**
 * Serves as its own LocationSource, so the map calls activate and deactivate and fixes come in
 * through onLocationChanged. Every listener-based click lands in the one onClick switch, except
 * the up-lock buttons, which get their own listeners.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, LocationSource, AMapLocationListener {
    private LinearLayout style_0, style_1, style_2, addParkNum;
    private View view;
    private RelativeLayout emptyRl;
    private RecyclerView mRecycleview;
    private RelativeLayout more, cheap, rlMessage, parkDet;
    private FScrollView myScrollow;
    private PtrFrameLayout scrollView;
    private MapView mapView;
    /**
     * Cast from getActivity in onCreateView. Navigation to the map, reservation and search results
     * goes through this host's replaceFragment.
     */
    private NewMainActivity activity;
    private TextView state;
    private TextView tvSearch;
    /**
     * Stay 0.0 until the first fix with error code 0 arrives, and loadData and the search intents
     * send whatever value they hold when they run.
     */
    private double locationLatitude, locationLongitude;
    private AMap aMap;
    /**
     * Used for the first zoom in initMap. moveCamera passes the same level as a literal 14.
     */
    private final float mapZoom = 14f;
    private UiSettings uiSettings;
    private MyLocationStyle myLocationStyle;
    private View edMarkerView, redMarkerView;
    /**
     * Kept from the map's activate call and handed back to activate after a refresh or a re-show,
     * because deactivate tears the client down.
     */
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Null means no location client is running. activate builds one only when null and deactivate
     * destroys it and sets it back to null, so repeated calls never leave two clients.
     */
    private AMapLocationClient mLocationClient;
    private AppCompatImageView scan, voice;
    private MyDialog loadingDialogs;
    private TextView tv_park_name, tv_distance, address, tv_usable_carport, tv_price, tv_time_h, tv_time_m, tv_time_s;
    private RelativeLayout re_monthly, re_reservation;
    private AppCompatImageView iv_nav;
    /**
     * Set true by onResume and false when the fragment is hidden. On re-show, onHiddenChanged
     * reloads only while it is false, so a show after a hide reloads, but loads already made by
     * onResume are not repeated.
     */
    private boolean isPause;
    private ImageView ad_1;
    private TextView look;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_h_n_home, container, false);
        activity = (NewMainActivity) getActivity();
        // initView must run before initMap because it finds mapView and forwards onCreate to it;
        // initMap then reads the map from that view.
        initView(savedInstanceState);
        initMap();
        initData();
        return view;
    }

    private void initMap() {
        // The map object is fetched once and reused if initMap runs again on the same instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Sets the zoom before any fix; later fixes move the target at the same level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Scrolling is off so the map stays a static preview; a tap opens the full map screen
        // instead.
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
        myLocationStyle.strokeColor(getResources().getColor(R.color.map_circle_color));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        // The source is set before my-location is enabled, because enabling it is what makes the
        // map call activate and start the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Opens host page 0 at the current fix; before any fix this is 0.0, 0.0.
                activity.replaceFragment(0, locationLatitude, locationLongitude,0);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the views, builds the static banner list and wires pull-to-refresh.
     * mapView.onCreate here receives the saved state the map view needs before use.
     */
    private void initView(Bundle savedInstanceState) {

        mRecycleview = view.findViewById(R.id.recycleview);
        // Two lookups share this line: the pull-to-refresh frame and the scroll view whose scroll
        // state decides whether a pull may start.
        scrollView = view.findViewById(R.id.ptr_frame); myScrollow = view.findViewById(R.id.my_scrollow);
        look = view.findViewById(R.id.look); ad_1 = view.findViewById(R.id.ad_1);
        parkDet = view.findViewById(R.id.park_det); addParkNum = view.findViewById(R.id.add_park_num);
        style_0 = view.findViewById(R.id.style_0); style_1 = view.findViewById(R.id.style_1); style_2 = view.findViewById(R.id.style_2);
        // These fields are declared further down the class; checkOrder and dealData write the
        // order card's title, park name and sub-label through them.
        tittleState = view.findViewById(R.id.tittle_state); parkName = view.findViewById(R.id.park_name); littleState = view.findViewById(R.id.little_state);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal list, so the three banners sit side by side.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(mLayoutManager);
        // Three fixed local images; their order matches positions 0 to 2 in the item click switch
        // below.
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
        JdRefreshHeader jdheader = new JdRefreshHeader(getActivity());
        // Shifts the header content down 35 dp, converted to pixels for the device density.
        jdheader.setPadding(0, PtrLocalDisplay.dp2px(35), 0, 0);
        PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is already at its top;
                // otherwise the gesture scrolls the content.
                return !canChildScrollUp(myScrollow);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Location is restarted and both timers are removed before checkOrder. dealData or
                // lookDet posts a timer again, and leftover callbacks would stack with the new
                // ones.
                deactivate();
                activate(mOnLocationChangedListener);
                handler.removeCallbacks(addRunnable);
                handler.removeCallbacks(runnable);
                checkOrder();
                // The header is closed after a fixed 2500 ms, whether or not the requests started
                // by checkOrder have returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.refreshComplete();
                    }
                }, 2500);
            }
        };
        // The same header instance is both the view and a UI handler, so it receives pull progress
        // and state callbacks.
        scrollView.setHeaderView(jdheader);
        scrollView.setPtrHandler(ptrHandler);
        scrollView.addPtrUIHandler(jdheader);
        BannerAdapter adapter = new BannerAdapter(R.layout.item_banner, bannerBeans);
        mRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the reservation page at the recommended park, or at 0, 0 when
                // no park has loaded yet. Position 1 opens long-term spaces and position 2 opens
                // discounts.
                switch (position) {
                    case 0:
                        if(dataBean!=null){
                            activity.replaceFragment(1, dataBean.getLatitude(), dataBean.getLongitude(),0);
                        }else{
                            activity.replaceFragment(1, 0, 0,0);
                        }
                        break;
                    case 1:
                        startActivity(new Intent(activity, CarportLongActivity.class));
                        break;
                    case 2:
                        getActivity().startActivity(new Intent(getActivity(), GetCheapActivity.class));
                        break;
                }
            }
        });
        // Found after the banner setup but before initMap uses it, since onCreateView calls
        // initMap only after initView returns.
        mapView = view.findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        more = view.findViewById(R.id.re_more);
        more.setOnClickListener(this);
        cheap = view.findViewById(R.id.re_cheap);
        cheap.setOnClickListener(this);
        state = view.findViewById(R.id.state);
        tv_time_h = view.findViewById(R.id.tv_time_h);
        tv_time_m = view.findViewById(R.id.tv_time_m);
        tv_time_s = view.findViewById(R.id.tv_time_s);
        emptyRl = view.findViewById(R.id.empty_rl);
        tv_park_name = view.findViewById(R.id.tv_park_name);
        tv_distance = view.findViewById(R.id.tv_distance);
        address = view.findViewById(R.id.address);
        tv_usable_carport = view.findViewById(R.id.tv_usable_carport);
        tv_price = view.findViewById(R.id.tv_price);
        iv_nav = view.findViewById(R.id.iv_nav);
        iv_nav.setOnClickListener(this);
        look.setOnClickListener(this);
        // The up-lock panel views; their click listeners are attached in visibaleUpLockTime each
        // time the panel is shown.
        upLockRl = view.findViewById(R.id.up_lock_rl);
        upLockTimeTv = view.findViewById(R.id.uplock_time_tv);
        uplockNowBt = view.findViewById(R.id.uplock_now_bt);
        cancleBt = view.findViewById(R.id.uplock_cencle_bt);
        re_reservation = view.findViewById(R.id.re_reservation);
        re_reservation.setOnClickListener(this);
        re_monthly = view.findViewById(R.id.re_monthly);
        re_monthly.setOnClickListener(this);
        // Red dot on the message icon, shown or hidden by getMainInfo.
        redMarkerView = view.findViewById(R.id.view_red_marker);
        rlMessage = view.findViewById(R.id.re_message);
        rlMessage.setOnClickListener(this);
        scan = view.findViewById(R.id.iv_scan_code);
        scan.setOnClickListener(this);
        // Despite its id, this button opens SearchActivity in voice mode, as handled in onClick.
        voice = view.findViewById(R.id.iv_refresh1);
        voice.setOnClickListener(this);
        tvSearch = view.findViewById(R.id.tv_find_search);
        tvSearch.setOnClickListener(this);
        ad_1.setOnClickListener(this);
        // The order card's action label; its clicks branch on jumpType, and setParkInfo also
        // toggles its visibility by the park's gate flag.
        parkNow = view.findViewById(R.id.state_tv);
        parkNow.setOnClickListener(this);
        parkDet.setOnClickListener(this);
        addParkNum.setOnClickListener(this);

    }


    private TextView upLockTimeTv;
    private RelativeLayout upLockRl;
    private Button uplockNowBt, cancleBt;
    /**
     * At most one timer runs: visibaleUpLockTime cancels the old one before starting another, and
     * onDestroyView cancels the last.
     */
    private CountDownTimer countDownTimer;

    /**
     * parkTime is an absolute timestamp in milliseconds. The panel counts down the gap from now,
     * e.g. a parkTime 300000 ms ahead gives a five-minute countdown. A gap of zero or less makes
     * CountDownTimer call onFinish at once, so the panel hides straight away.
     */
    private void visibaleUpLockTime(long parkTime) {
        upLockRl.setVisibility(View.VISIBLE);
        //唤车时间判断
        final long chaTime = parkTime - DateUtil.convertTimeToLong(DateUtil.getTimeStamp());
        // Cancelling first stops a previous timer from writing to the same label alongside the new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(chaTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds as minutes and seconds, e.g. 125000 becomes
                // 02:05; hours are not part of the pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String time = formatter.format(millisUntilFinished);
                upLockTimeTv.setText(time);
            }

            @Override
            public void onFinish() {
                upLockRl.setVisibility(View.GONE);
            }
        }.start();
        // setOnClickListener replaces the earlier listener, so calling this method again does not
        // stack handlers.
        uplockNowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowUpLock();
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleUpLock();
            }
        });
    }

    //立即升锁
    private void nowUpLock() {
        // Nothing is sent until the user confirms; chooseNo does nothing.
        new MyDialog.Builder(getActivity()).createYesorNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                // The loading dialog is built once and shared with cancleUpLock.
                if (loadingDialogs == null) {
                    loadingDialogs = new MyDialog.Builder(getActivity()).createLoadingDialog();
                }
                loadingDialogs.show();
                // The user id comes from preferences, defaulting to 0 when none is stored.
                HttpUtil.getInstance().nowUpLock(new rx.Observer<NowUpLockBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialogs.dismiss();
                        e.toString();
                        Toast.makeText(activity, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NowUpLockBean nowUpLockBean) {
                        // Any response dismisses the loader and hides the panel.
                        loadingDialogs.dismiss();
                        upLockRl.setVisibility(View.GONE);
                    }
                }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
            }

            @Override
            public void chooseNo() {
            }
        }, "手动升锁提示", "", "立即升锁", "取消").show();

    }

    //取消升锁
    private void cancleUpLock() {
        // Reuses the shared loading dialog, creating it on first use.
        if (loadingDialogs == null) {
            loadingDialogs = new MyDialog.Builder(getActivity()).createLoadingDialog();
        }
        // A dialog must not be shown on a finishing activity, as the window token would no longer
        // be valid; the request is still sent.
        if (!getActivity().isFinishing()) {
            loadingDialogs.show();
        }
        HttpUtil.getInstance().cancleUpLock(new rx.Observer<NowUpLockBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialogs.dismiss();
                e.toString();
                Toast.makeText(activity, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NowUpLockBean nowUpLockBean) {
                loadingDialogs.dismiss();
                // When the call fails or has no data, the server's reason is shown and the panel
                // stays visible.
                if (nowUpLockBean.getCompleteCode() != 1 || nowUpLockBean.getData() == null) {
                    ToastUtil.showReason(activity, nowUpLockBean.getReasonMessage());
                    return;
                }
                upLockRl.setVisibility(View.GONE);
                // On success, the leave screen opens with the returned record code as its orderNo.
                Intent intent = new Intent(getActivity(), ParkingOverLeaveActivity.class);
                intent.putExtra("orderNo", nowUpLockBean.getData().getRecordcode());
                startActivity(intent);
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
    }

    /**
     * The park from the last successful loadData; null until then. Banner 0 and the reservation
     * tile fall back to 0, 0 while it is null.
     */
    private ParkListBean.DataBean dataBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_message:
                // The user counts as logged in when a non-empty mobile number is saved.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", activity))) {
                    startActivity(new Intent(activity, UserLoginActivity.class));
                } else {
                    startActivity(new Intent(activity, UserMsgActivity.class));
                }
                break;
            case R.id.iv_scan_code:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", activity))) {
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    scanner();
                }
                break;
            case R.id.iv_refresh1:
                // Both search screens use request code 10, so onActivityResult handles their
                // results the same way.
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("lat", locationLatitude);
                intent.putExtra("lon", locationLongitude);
                intent.putExtra("type", "voice");
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_find_search:
                Intent intent1 = new Intent(getActivity(), SearchMapInfoActivity.class);
                intent1.putExtra("lat", locationLatitude);
                intent1.putExtra("lon", locationLongitude);
                startActivityForResult(intent1, 10);
                break;
            case R.id.look:
                Log.e("大喊一声", "我要替换");
                // Same action as a tap on the map preview.
                activity.replaceFragment(0, locationLatitude, locationLongitude, 0);
                break;
            case R.id.re_monthly:
                startActivity(new Intent(activity, CarportLongActivity.class));
                break;
            case R.id.re_reservation:
                if(dataBean!=null){
                activity.replaceFragment(1, dataBean.getLatitude(), dataBean.getLongitude(),0);}
                else {
                    activity.replaceFragment(1, 0, 0,0);
                }
                break;
            case R.id.iv_nav:
                // Sends the coordinates of the park shown in the recommendation card.
                Intent intent2 = new Intent(getActivity(), BasicNaviActivity.class);
                intent2.putExtra("lat", dataBean.getLatitude());
                intent2.putExtra("lon", dataBean.getLongitude());
                startActivity(intent2);

                break;

            case R.id.re_cheap:
                getActivity().startActivity(new Intent(getActivity(), GetCheapActivity.class));
                break;
            case R.id.re_more:
                getActivity().startActivity(new Intent(getActivity(), MoreActivity.class));
                break;

            case R.id.state_tv:
                // jumpType is set by dealData from the chosen order and starts at 0, which opens
                // the reservation success screen.
                switch (jumpType){
                    case 0:
                        startActivity(new Intent(getActivity(), BookCarportSuccessActivity.class));
                        break;
                    case 1: //待取车
                        Intent intent4 = new Intent(new Intent(getActivity(), ParkingOverLeaveActivity.class));
                        // item is the order chosen by dealData.
                        intent4.putExtra("orderNo", item.getOrderNo());
                        startActivity(intent4);
                        break;
                    case 2://临停待支付
                        Log.e("eeeeeeee","xxxxxxxxxxxxx");
                        Intent intent3 = new Intent(new Intent(getActivity(), PayBookCarportActivity.class));
                        intent3.putExtra("orderNo", item.getOrderNo());
                        intent3.putExtra("order_type", item.getOrderType()+"");
                        startActivity(intent3);
                        break;
                    case 3://停车
                        Log.e("eeeeeeee","1212121212122");
                        // Gate orders pass the business code as orderNo, together with the gate
                        // type and the orderRecord action, unlike case 2, which passes the order
                        // number.
                        Intent intent5 = new Intent(new Intent(getActivity(), PayBookCarportActivity.class));
                        intent5.putExtra("type", "gate");
                        intent5.putExtra("orderNo", item.getBizCode());
                        intent5.setAction("orderRecord");
                        intent5.putExtra("order_type", item.getOrderType()+"");
                        startActivity(intent5);
                        break;
                }


                break;


        }

    }

    /**
     * Copies a park list entry into a detail bean. Distance is stored twice, once truncated to int
     * and once as is, e.g. 2.7 becomes 2 and 2.7.
     */
    private ParkDetLongBean.DataBean converData(ParkListBean.DataBean dataBean) {
        ParkDetLongBean.DataBean bean = new ParkDetLongBean.DataBean();
        bean.setParkName(dataBean.getName());
        bean.setAddress(dataBean.getAddress());
        bean.setLotGate(dataBean.getLotGate());
        bean.setParkId(dataBean.getParkId());
        bean.setLat(dataBean.getLatitude());
        bean.setLon(dataBean.getLongitude());
        bean.setDistance((int) dataBean.getDistance());
        bean.setRelDistance(dataBean.getDistance());
        return bean;
    }

    //扫码
    private void scanner() {
        (new RxPermissions(activity)).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // 已经获取权限
                    Intent intent = new Intent(activity, NewMyScanActivity.class);
                    startActivityForResult(intent, 4);
                } else {
                    Toast.makeText(activity, R.string.check_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Last coordinates returned by a search screen; missing extras leave them at 0.0.
     */
    private double searchLat, searchLon;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //获取二维码信息展示
            case 4:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A result with no extras carries nothing to read, so the method returns.
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString(CodeUtils.RESULT_STRING);
                        // The scanned text is first offered to the coupon handler; only when that
                        // returns false does the general scan handler get it.
                        if (!CouponUtil.getCoupon(result, bundle, activity)) {

                            ScanResultHandler.mainActivityScan(result, activity);
                        }
                    } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                        Toast.makeText(activity, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 5:
                break;
            case 10:
                if (data != null) {
                    // Opens host page 2 at the searched point; missing extras default to 0.0.
                    searchLat = data.getDoubleExtra("searchLat", 0);
                    searchLon = data.getDoubleExtra("searchLon", 0);
                    activity.replaceFragment(2, searchLat, searchLon,0);
                }
                break;
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    /**
     * Shared by both timers. Removing one Runnable leaves the other queued, so every stop path
     * removes both.
     */
    Handler handler = new Handler();
    /**
     * Reservation countdown: each tick lowers time by one second, never below 0, redraws the hour,
     * minute and second labels, hides the order card at 0, and reposts itself only while time is
     * still positive.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time = Math.max(time - 1, 0);
            String a = formatLongToTimeStr(time);
            // The local array shadows the field named time, which is why the field is written as
            // HomeFragment.this.time below. The split uses the full-width colon that
            // formatLongToTimeStr writes.
            String[] time = a.split("：");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    // Pads single digits to two places, e.g. 7 shows as 07 and 12 stays 12.
                    if (Integer.valueOf(time[0]) > 9) {
                        tv_time_h.setText(time[0]);
                    } else {
                        tv_time_h.setText("0" + time[0]);
                    }
                }

                if (i == 1) {
                    if (Integer.valueOf(time[1]) > 9) {
                        tv_time_m.setText(time[1]);
                    } else {
                        tv_time_m.setText("0" + time[1]);
                    }
                }

                if (i == 2) {
                    if (Integer.valueOf(time[2]) > 9) {
                        tv_time_s.setText(time[2] + "");
                    } else {
                        tv_time_s.setText("0" + time[2]);
                    }
                }
            }
            if (HomeFragment.this.time == 0) {
                style_1.setVisibility(View.GONE);
            }

            if (HomeFragment.this.time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        isPause = true;
        Log.e("隐藏了么", "onResume  ");
        checkOrder();
        getUpLockTime();
        getMainInfo();
        loadCarList();
    }

    private void showDetPop() {
        new CouPonsPop(getActivity(), R.style.recharge_pay_dialog).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("隐藏了么", "onPause  ");
        // The map view must get the pause call; both timers are removed so no ticks run while
        // paused, and checkOrder reposts them on resume.
        mapView.onPause();
        handler.removeCallbacks(addRunnable);
        handler.removeCallbacks(runnable);
    }


    @Override
    public void onDestroyView() {
        // The timer is cancelled and location stopped before the map is destroyed, so no callbacks
        // reach views that are going away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        deactivate();
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("隐藏了么", "hidden  " + hidden);
        if (hidden) {
            isPause = false;
            deactivate();
            handler.removeCallbacks(addRunnable);
            handler.removeCallbacks(runnable);
        } else {
            activate(mOnLocationChangedListener);
            if (!isPause) {
                checkOrder();
                getUpLockTime();
                getMainInfo();
                loadCarList();
            }
        }
    }

    /**
     * The add-car prompt shows when the car list is null or empty and hides when it has entries. A
     * completeCode other than 1, or an error, leaves the prompt as it was.
     */
    private void loadCarList() {
        HttpUtil.getInstance().getNewUserCarInfoList(new rx.Observer<UserCarInfoListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserCarInfoListBean userCarInfoListBean) {
                if (userCarInfoListBean.getCompleteCode() == 1) {
                    if (userCarInfoListBean.getData() != null) {
                        if (userCarInfoListBean.getData().size() != 0) {
                            addParkNum.setVisibility(View.GONE);
                        } else {
                            addParkNum.setVisibility(View.VISIBLE);
                        }
                    } else {
                        addParkNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
    }

    public void getMainInfo() {
        // A stored user id of 0 means no user, so no request is made.
        if (ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()) == 0) {
            return;
        }
        // Sends the user id with 0.0 coordinates, not the current fix; only the new-message flag
        // is used, to toggle the red dot.
        HttpUtil.getInstance().getMainInfo(new rx.Observer<MainInfoBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MainInfoBean mainInfoBean) {
                if (mainInfoBean.getCompleteCode() == 1) {
                    if (mainInfoBean.getData().isHasNewMessage()) {
                        redMarkerView.setVisibility(View.VISIBLE);
                    } else {
                        redMarkerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, activity)), 0.0f, 0.0f);
    }

    //获取遗忘取车剩余时间
    private void getUpLockTime() {
        // Skipped when the stored user id is 0, which leaves the panel in its current state.
        if (ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()) == 0) {
            return;
        }
        HttpUtil.getInstance().getUpLockTime(new rx.Observer<UpLockTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxx", "111111111111111111111111111111111111111" + e.toString());
            }

            @Override
            public void onNext(UpLockTimeBean upLockTime) {
                //不为0的话，有待取车信息
                if (upLockTime.getData() == null || upLockTime.getData().getStartdelivertime() == 0) {
                    upLockRl.setVisibility(View.GONE);
                } else {
                    visibaleUpLockTime(upLockTime.getData().getStartdelivertime());
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
    }


    /**
     * Decides which card to show. Without a saved mobile number it waits 2500 ms and loads
     * recommendations; loadData reads the location fields when it runs, so a fix arriving in that
     * gap is used.
     */
    private void checkOrder() {
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 2500);
            return;
        }
        Log.e("ssssss", "走了几次");
        HttpUtil.getInstance().hasOrder(new Observer<OrderingBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxx", "00000000000000000000000000000000000" + e.toString());
            }

            @Override
            public void onNext(final OrderingBean bouncedBean) {
                // A completeCode of 1 with orders shows the order card; an empty list or any other
                // code shows the recommendation card and loads parks.
                if (bouncedBean.getCompleteCode() == 1) {
                    if (bouncedBean.getData().size() > 0) {
                        Log.e("ssssss", "3333333333333");
                        tittleState.setText("进行中");
                        style_0.setVisibility(View.GONE);
                        style_1.setVisibility(View.VISIBLE);
                        emptyRl.setVisibility(View.GONE);
                        dealData(bouncedBean);
                    } else {
                        Log.e("ssssss", "22222222222");
                        tittleState.setText("推荐");
                        style_0.setVisibility(View.VISIBLE);
                        style_1.setVisibility(View.GONE);
                        emptyRl.setVisibility(View.GONE);
                        loadData();
                    }
                } else {
                    Log.e("ssssss", "1111111111111");
                    tittleState.setText("推荐");
                    style_0.setVisibility(View.VISIBLE);
                    style_1.setVisibility(View.GONE);
                    emptyRl.setVisibility(View.GONE);
                    loadData();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
    }

    /**
     * Fetches the reservation and sets time to the seconds left until its end, e.g. an end 600000
     * ms ahead gives 600. The countdown starts one second later.
     */
    private void lookDet(String orderNo) {
        Log.e("ssssss", "xxxxxxxxxxxxx");
        HttpUtil.getInstance().getReservationDet(new Observer<ReservationDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReservationDetBean reservationDetBean) {
                if (reservationDetBean.getCompleteCode() == 1) {
                    time = (reservationDetBean.getData().getReservationRecord().getEndTime() - System.currentTimeMillis()) / 1000;
                    style_2.setVisibility(View.VISIBLE);
                    tv_time_h.setTextColor(getActivity().getResources().getColor(R.color.text_blue));
                    tv_time_h.setText("00");
                    // Posted, not run, so the first redraw comes after a second while the labels
                    // show the placeholder just set.
                    handler.postDelayed(runnable, 1000);
                }
            }
        }, orderNo);
    }

    /**
     * In seconds and shared by both Runnables: seconds left for a reservation, or seconds since
     * park-in for an active stop.
     */
    private long time;
    /**
     * The order picked in dealData, read later by onClick for its order number, business code and
     * type.
     */
    private OrderingBean.DataBean item;
    private TextView parkName, littleState;
    private TextView parkNow;

    /**
     * Uses the second order when the list has more than one, otherwise the first. The order type
     * and park status then set jumpType, the labels and which timer or price fetch starts.
     */
    private void dealData(OrderingBean bouncedBean) {
        List<OrderingBean.DataBean> list = bouncedBean.getData();
        if (list.size() > 1) {
            item = list.get(1);
        } else {
            item = list.get(0);
        }
        //预约
        if (item.getOrderType() == 3) {
            jumpType = 0;
            parkName.setText(item.getParkName());
            // A null or empty plate number both fall back to the fixed reservation label.
            if (item.getCarNo() != null) {
                if (TextUtils.isEmpty(item.getCarNo())) {
                    littleState.setText("预约成功");
                } else {
                    littleState.setText(item.getCarNo());
                }
            } else {
                littleState.setText("预约成功");
            }
            state.setText("车位保留倒计时");
            lookDet(item.getBizCode());
        }
        if (item.getOrderType() == 1) {
            if (item.getParkStatus() == 0) {//临停中
                jumpType = 1;
                parkName.setText(item.getParkName());
                littleState.setText(item.getCarNo());
                state.setText("已停放");
                // Elapsed seconds since park-in, e.g. 3725 s shows as 01, 02, 05 once addRunnable
                // ticks.
                time = (System.currentTimeMillis() - item.getParkInTime()) / 1000;
                Log.e("待驶离", "时间" + time + "handle " + handler);
                style_2.setVisibility(View.VISIBLE);
                tv_time_h.setTextColor(getActivity().getResources().getColor(R.color.text_blue));
                tv_time_h.setText("00");
                // addRunnable counts up from here; onPause, hiding or a refresh removes it.
                handler.postDelayed(addRunnable, 1000);
            } else if (item.getParkStatus() == 2) {//待支付
                jumpType = 2;
                parkName.setText(item.getParkName());
                littleState.setText(item.getCarNo());
                state.setText("待支付");
                style_2.setVisibility(View.GONE);
                // The price is shown as sent in the order, with the currency sign and no
                // formatting.
                tv_time_h.setText("¥" + String.valueOf(item.getParkPrice()));
                tv_time_h.setTextColor(getActivity().getResources().getColor(R.color.red_notice));
            }
        }
        if (item.getOrderType() == 2) {
            jumpType = 3;
            parkName.setText(item.getParkName());
            littleState.setText(item.getCarNo());
            state.setText("待支付");
            style_2.setVisibility(View.GONE);
            // The amount arrives later through two chained calls; until then the hour label keeps
            // its previous text, only recoloured.
            getGateMoney(item.getBizCode());
            tv_time_h.setTextColor(getActivity().getResources().getColor(R.color.red_notice));
        }
    }

    /**
     * First fetches the gate order detail by business code; a completeCode of 1 passes its data to
     * getGate, and errors are ignored.
     */
    private void getGateMoney(String bizCode) {
        HttpUtil.getInstance().getGateOrderDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())), bizCode, new Observer<GateOrderDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GateOrderDetBean gateOrderDetBean) {
                if (gateOrderDetBean.getCompleteCode() == 1) {
                    getGate(gateOrderDetBean.getData());
                }
            }
        });
    }

    private void getGate(GateOrderDetBean.DataBean data) {
        // Posts the detail fields as JSON and writes the returned cost into the hour label.
        HttpUtil.getInstance().getGateMoney(getPayParams(data), new Observer<GateMoney>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GateMoney gateMoney) {
                if (gateMoney.getCompleteCode() == 1) {
                    // The returned total is in cents and is shown in yuan with two decimals and the
                    // currency sign.
                    tv_time_h.setText("¥" + new DecimalFormat("0.00").format(gateMoney.getData().getTotalCost() * 0.01) + "元");
                }
            }
        });
    }

    /**
     * Builds the JSON fee request from the plate, park id, entry time and client type. If put
     * throws, the exception is printed and the body holds whatever fields were set before it.
     */
    private RequestBody getPayParams(GateOrderDetBean.DataBean data) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            json.put("carNo", data.getCarNo());
            json.put("parkId", data.getPark().getId());
            json.put("inTime", data.getZhOrderBiz().getInTime());
            json.put("clientType", data.getClientType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf on a JSONObject gives its JSON text, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(JSON, String.valueOf(json));
        return body;
    }

    /**
     * Chosen in dealData; the state_tv branch in onClick reads it to pick the destination screen.
     */
    private int jumpType;

    /**
     * Parking timer: each tick adds one second to time, redraws the three labels zero-padded and
     * reposts itself without a stop condition, so only removeCallbacks ends it.
     */
    Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            time++;
            Log.e("xxx", "加时间" + time);
            Log.e("xxx", "tv_time_h" + String.valueOf(tv_time_h));
            Log.e("xxx", "tv_time_m" + String.valueOf(tv_time_m));
            Log.e("xxx", "tv_time_s" + String.valueOf(tv_time_s));
            // Splits the full-width-colon string into hours, minutes and seconds, e.g. 3725 gives
            // 1, 2 and 5.
            String[] time = formatLongToTimeStr(HomeFragment.this.time).split("：");
            for (int i = 0; i < time.length; i++) {
                if (i == 0) {
                    if (Integer.valueOf(time[0]) > 9) {
                        tv_time_h.setText(time[0]);
                    } else {
                        tv_time_h.setText("0" + time[0]);
                    }
                }

                if (i == 1) {
                    if (Integer.valueOf(time[1]) > 9) {
                        tv_time_m.setText(time[1]);
                    } else {
                        tv_time_m.setText("0" + time[1]);
                    }
                }

                if (i == 2) {
                    Log.e("xxx", "加时间xxxxxxxxxxxxxxxx" + HomeFragment.this.time);
                    if (Integer.valueOf(time[2]) > 9) {
                        Log.e("xxx", "加时间11111111111111111111111111111111111111111" + time[2] + tv_time_s);
                        tv_time_s.setText(time[2] + "");
                    } else {
                        Log.e("xxx", "加时间22222222222222222222" + time[2] + tv_time_s);
                        tv_time_s.setText("0" + time[2]);
                    }
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or one with an error code is dropped, and the previous coordinates stay in
        // use.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        // Saved as floats, narrowing the double values, under the current-position keys.
        ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, getActivity());
        ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, getActivity());
        moveCamera(locationLatitude, locationLongitude);
    }

    private void moveCamera(double latitude, double logitude) {
        // Centres on the fix at zoom 14 with tilt and bearing both 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, logitude), 14, 0f, 0f));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Requests car parks around the current fields, which are 0.0 before the first fix; only the
     * first entry is shown. An empty list, a failed code or an error shows the empty state, except
     * that errors are ignored.
     */
    private void loadData() {
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ParkListBean parkListBean) {

                if (parkListBean.getCompleteCode() == 1) {
                    if (parkListBean.getData().size() == 0) {
                        emptyRl.setVisibility(View.VISIBLE);
                        style_0.setVisibility(View.GONE);
                    } else {
                        emptyRl.setVisibility(View.GONE);
                        style_0.setVisibility(View.VISIBLE);
                        setParkInfo(parkListBean.getData().get(0));
                    }

                } else {
                    emptyRl.setVisibility(View.VISIBLE);
                    style_0.setVisibility(View.GONE);
                }
            }
        }, locationLatitude, locationLongitude, 5000, 1);
    }

    /**
     * Keeps the park for banner 0, the reservation tile and navigation. A gate flag of 0 shows the
     * action label and hides the navigation icon; any other value does the reverse.
     */
    private void setParkInfo(ParkListBean.DataBean dataBean) {
        this.dataBean = dataBean;
        tv_park_name.setText(dataBean.getName());
        // The distance is shown with a km suffix and no rounding.
        tv_distance.setText(String.valueOf(dataBean.getDistance()) + "km");
        address.setText(dataBean.getAddress());
        tv_usable_carport.setText(String.valueOf(dataBean.getSpaceNum()));
        tv_price.setText(dataBean.getPrice());
        if (dataBean.getLotGate() == 0) {
            parkNow.setVisibility(View.VISIBLE);
            iv_nav.setVisibility(View.GONE);
        } else {
            parkNow.setVisibility(View.GONE);
            iv_nav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, joined with full-width colons and not
     * padded. For example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the
     * result is 1：2：5. intValue narrows the long, so values beyond the int range wrap.
     */
    public String formatLongToTimeStr(Long second) {
        int hour = 0;
        int minute = 0;
        int h = 0;
        int m = 0;
        int s = 0;
        int temp = second.intValue();
        // Below 60 seconds no minutes are split out, e.g. 45 gives 0：0：45.
        if (temp >= 60) {
            minute = temp / 60;
            s = temp % 60;
        } else {
            s = temp;
        }
        if (minute >= 60) {
            hour = minute / 60;
            m = minute % 60;
        } else {
            m = minute;
        }
        h = hour;
        String strtime = h + "：" + m + "：" + s;
        return strtime;
    }

    /**
     * Title label of the order card, switched between the in-progress and recommended texts by
     * checkOrder.
     */
    private TextView tittleState;

    /**
     * Called last in onCreateView; its body is empty.
     */
    private void initData() {

    }

}
