/*
 * Runs a map screen that shows nearby car parks as markers coloured by occupancy, lets the user
 * pick one, and books a space either free or after payment. Location fixes, camera stops and
 * button presses call moveCamera, which recentres the map and calls loadData. A loadData response
 * fills data, redraws markers through showMarkers and, depending on mType, highlights one park
 * through showNearPark. The selected park is kept in oldBean and oldMarker and shown in the bottom
 * panel rvList, and its booking rule comes from the wheel in chooseRulWindow. Shared flags such as
 * initLocation, mSearch, mLogat, replaceType and mType are read by the lifecycle, camera, location
 * and click handlers, and they decide whether a camera move reloads parks.
 */
package io.dcloud.glzhtc.base.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.dialog.LoadingDialog;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
import io.dcloud.glzhtc.findcarport.adapter.FindCarportListAdapter;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.CalculateProportionUtil;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.DensityUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.RouteTool;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CircleImageView;
import io.dcloud.glzhtc.widget.CustomLinearLayoutManager;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.functions.Action1;

/**
 * Besides clicks, this fragment acts as the map's location source and receives location fixes,
 * drive route results, wheel selections and the card adapter's reservation, plate-choice and
 * list-jump callbacks, so map and card events all end up in this class.
 */
public class CopyParksFragment extends Fragment implements View.OnClickListener, LocationSource, AMapLocationListener,
        RouteSearch.OnRouteSearchListener, WheelPicker.OnItemSelectedListener,
        FindCarportListAdapter.reservaionListen, FindCarportListAdapter.IntentUserCarBarrierGate,
        FindCarportListAdapter.upTouchListen, EasyPermissions.PermissionCallbacks {
    /**
     * Used in milliseconds as the update interval of the location dot, and also passed as an
     * argument to the park list request in loadData.
     */
    private static final int LOCATION_BETWEEN_TIME = 5000;
    public static final int RC_CAMERA_AND_LOCATION = 123;
    public static DrawerLayout drawer;        // 显示抽屉菜单的布局
    private TextureMapView mapView;                // 地图控件
    private LoadingDialog loadingDialog;
    private MyDialog loadingDialogs;
    private UiSettings uiSettings;
    private AMap aMap;
    private AppCompatImageView voice, location/*定位*/, scan;
    private TextView mUserId, tvUserMobile, msg_tv;
    private TextView searchTv;
    private AppCompatImageView personInfo, customer;
    private LatLng mLatlng;
    /**
     * Last map centre reported by onCameraChangeFinish. Route queries start from it and the search
     * screen opens around it; it is null until the first camera move has finished.
     */
    private LatLng target;
    /**
     * Stays true until a location fix repeats a coordinate of the previous fix. While it is true,
     * camera stops do not load parks; onLocationChanged holds the exact rule.
     */
    private boolean initLocation = true;
    private View view;
    private MainInfoBean mMainInfoBean;
    private Toolbar toolbar;
    private ImageView locationIv;
    private Point mPoint;
    private ArrayList<ParkIntimeBean.DataBean> nearParkList = new ArrayList<>();
    /**
     * Parks currently drawn as markers; showMarkers rebuilds it after applying the charging-only
     * filter.
     */
    private ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
    /**
     * Centre of the most recent loadData call, after rounding to float. List and charging links
     * use it when no search is active, and the collect page always uses it.
     */
    private double mLat;
    private ImageView msg_close;
    private double mLon;
    //是否是第一次进入
    private boolean isFirst = true;
    private AMapLocationClient mLocationClient;
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Marker and park highlighted last. The next selection, a map tap or a hide/show resets this
     * marker's icon if its bean is still flagged big.
     */
    private Marker oldMarker;
    private ParkListBean.DataBean oldBean;
    /**
     * When other code sets this public field, it replaces the near park picked from each load.
     */
    public ParkListBean.DataBean dataBean;
    /**
     * Latest successful fix. The locate buttons, a reBook intent and re-showing the fragment all
     * centre on it.
     */
    private double locationLatitude;
    private double locationLongitude;
    public static boolean hasDeposit;

    /**
     * Zoom used by every moveCamera call. It is updated when the camera settles and set back to 16
     * by the locate_re button.
     */
    private float mapZoom = 16;
    /**
     * Index into strings: 0 is the free rule and 1 the paid rule. The wheel sets it, and it is
     * applied only when tv_sure is pressed.
     */
    private int mRulePosition = 0;
    private CircleImageView ivIcon;
    private RelativeLayout bootmRl;

    private MyLocationStyle myLocationStyle;
    private MarkerOptions markerOptions;
    private TextView tvBootm;


    private TextView hasDepositTv;
    private boolean hasOrder = true;

    private RelativeLayout reServer, reWantPark, reList, re_list_new;
    private LinearLayout ll_charge_panel;
    private RelativeLayout re_charge_list, re_power;
    private RelativeLayout re_collect, re_want_charge;
    private ImageView iv_power;
    /**
     * Copy of the isSearch argument of the last non-empty load. It decides whether the tab buttons
     * swap the adapter's data or only change its state.
     */
    private boolean mIsSearch = false;
    private RelativeLayout locate_1;
    private RelativeLayout locateRl;

    /**
     * 新的样式
     */
    private TextView parkTv, reservionTv;
    private LinearLayout llList;
    private View bottomeView;
    private RecyclerView rvList;
    private FindCarportListAdapter adapterPw;
    private CarportBookBean carportBook;
    private CountDownTimer countDownTimer;
    private MainFragment mainFragment;
    private Fragment automatedParkingFragment;
    public TextView carNumTv;
    private RelativeLayout reMyPark, reMessage;
    private TextView upLockTimeTv;
    private LinearLayout top_msg;
    private Fragment myCarportFragment;
    private boolean isShowMsg;
    /**
     * Chooses which park loadData highlights after a response. "list" picks the park whose id is
     * listParkId, "reBook" the first reservable one, and "near" and "nearrecer" the near park; any
     * other value highlights none.
     */
    public String mType = "";
    private RelativeLayout carNumRl;
    /**
     * Plate chosen for gated parks; all three booking requests send it. Being static, it is shared
     * by every instance. It is cleared when a park without a gate is chosen, when a list park
     * arrives through the intent, and after a free booking succeeds.
     */
    public static String carNum;
    /**
     * Guards the intent-extra handling in onResume so that a true value triggers it only once.
     */
    private boolean isSureRe = false;
    /**
     * parkBean is the park last selected by a marker tap or returned from the list screen;
     * showNearPark compares oldBean against this field.
     */
    private ParkListBean.DataBean parkBean, listPark, nearPark;
    private ParkListBean.DataBean reservePark;
    public ParkListBean.DataBean myParkList;
    private List<ParkListBean.DataBean> data;
    /**
     * Filled by distinguishData: reservationData holds only the reservable parks and nomalData all
     * parks. A single selection replaces the contents of both with that one park.
     */
    private List<ParkListBean.DataBean> reservationData, nomalData;
    private LinearLayout.LayoutParams linearParams;
    private int height;
    private int width;
    /**
     * Row count last passed to calculateHeight. A value of 3 makes refreshChooseParkWindow show
     * locate_1 instead of locateRl.
     */
    private int hightSize;
    private LinearLayout ll;
    private LinearLayout.LayoutParams locateRllParams;
    /**
     * True while a search or list result is being shown. It stops camera stops from reloading and
     * makes the list and charging links use searchLat/searchLon.
     */
    private boolean mSearch = false;
    /**
     * Copied by moveCamera from its isLogat argument, so that the camera listener can recognise
     * and skip the event caused by a locate-button move.
     */
    private boolean mLogat = false;

    /**
     * Set by other code before the fragment resumes or is shown. 3 recentres on
     * replaceLat/replaceLon as a nearby view, 4 opens myParkList as a list selection, and other
     * nonzero values recentre as a search. showNearPark also uses 1 and 2 to pick the tab. Leaving
     * for another screen resets it to 0 so that the request is not replayed.
     */
    public int replaceType = 0;
    public double replaceLat;
    public double replaceLon;
    private boolean isChoseCarNum = false;
    public int listParkId;
    /**
     * Toggled by re_power. When it is true, showMarkers skips every park whose
     * getHasChargingStation is not 1.
     */
    private boolean onlyShowPower = false;
    private RouteSearch routeSearch;
    private WheelPicker ruleWheel;
    private View chooseRul;
    public PopupWindow chooseRulWindow;
    private RouteSearch.FromAndTo fromAndTo;
    private RouteSearch.DriveRouteQuery query;
    private double deposit;
    private List<String> strings;
    /**
     * Set when the fragment is hidden. On the next show, location restarts and the map recentres
     * on the last fix.
     */
    private boolean ifFirst = false;
    private double searchLat, searchLon;
    private RelativeLayout parking;
    private TextView freeTv;


    private boolean msgClick = false;
    private int code = 0;

    /**
     * Route overlay. It is removed whenever the highlighted park changes and whenever a drive
     * route result arrives.
     */
    private RouteTool drivingRouteOverlay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be stored before initView runs, because initView finds every child view
        // through this field.
        view = inflater.inflate(R.layout.fragment_copy, container, false);

        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and click handlers, configures the map and its location dot, and registers
     * the camera, marker and map-click listeners. Those listeners use llList, rvList, reservionTv,
     * ruleWheel and strings, which are assigned further down. This works only because the
     * callbacks fire after initView has returned.
     */
    private void initView(Bundle savedInstanceState) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        voice = (AppCompatImageView) view.findViewById(R.id.iv_refresh1);
        voice.setOnClickListener(this);
        location = (AppCompatImageView) view.findViewById(R.id.iv_location);
        location.setOnClickListener(this);
        reList = (RelativeLayout) view.findViewById(R.id.re_list);
        reList.setOnClickListener(this);
        reWantPark = (RelativeLayout) view.findViewById(R.id.re_want_park);
        reWantPark.setOnClickListener(this);
        ll_charge_panel = (LinearLayout) view.findViewById(R.id.ll_charge_panel);
        re_list_new = (RelativeLayout) view.findViewById(R.id.re_list_new);
        re_charge_list = (RelativeLayout) view.findViewById(R.id.re_charge_list);
        re_power = (RelativeLayout) view.findViewById(R.id.re_power);
        re_collect = (RelativeLayout) view.findViewById(R.id.re_collect);
        iv_power = (ImageView) view.findViewById(R.id.iv_power);
        re_want_charge = (RelativeLayout) view.findViewById(R.id.re_want_charge);

        // openCharge chooses between the single list button and the charging panel. The charging
        // buttons get click handlers only when the panel is shown.
        if (HttpUtil.openCharge) {
            reList.setVisibility(View.GONE);
            ll_charge_panel.setVisibility(View.VISIBLE);
            re_want_charge.setVisibility(View.VISIBLE);
            re_list_new.setOnClickListener(this);
            re_charge_list.setOnClickListener(this);
            re_power.setOnClickListener(this);
            re_collect.setOnClickListener(this);
            re_want_charge.setOnClickListener(this);
        } else {
            reList.setVisibility(View.VISIBLE);
            ll_charge_panel.setVisibility(View.GONE);
        }

        searchTv = (TextView) view.findViewById(R.id.tv_find_search);
        searchTv.setOnClickListener(this);
        top_msg = (LinearLayout) view.findViewById(R.id.top_msg);
        // mutate() gives this view its own copy of the drawable, so the alpha of 150 out of 255
        // does not change other views that share the same background.
        top_msg.getBackground().mutate().setAlpha(150);
        msg_tv = (TextView) view.findViewById(R.id.top_msg_tv);
        msg_close = (ImageView) view.findViewById(R.id.top_msg_close);
        msg_close.setOnClickListener(this);
        msg_tv.setOnClickListener(this);
        mapView = (TextureMapView) view.findViewById(R.id.map_view);
        // The map view needs onCreate with the saved state before getMap is called. The lifecycle
        // methods below forward resume, pause and destroy to it.
        mapView.onCreate(savedInstanceState);
        locationIv = (ImageView) view.findViewById(R.id.iv_location_1);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        tvBootm = view.findViewById(R.id.tv_bottom);
        hasDepositTv = view.findViewById(R.id.tv_hasdeposit);

        bootmRl = view.findViewById(R.id.rl_list_window_main);
        //设置地图放大缩小级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings(); // 实例化UiSettings类对象
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        locateRl = (RelativeLayout) view.findViewById(R.id.locate_re);
        locateRl.setOnClickListener(this);
        locateRllParams = (LinearLayout.LayoutParams) locateRl.getLayoutParams();
        //设置定位的类型为定位模式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(LOCATION_BETWEEN_TIME);
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_me_address));
        myLocationStyle.strokeColor(getResources().getColor(R.color.bill_color4));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bill_color4));
        aMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as the location source, the map calls activate and deactivate to
        // start and stop the location client. onLocationChanged then passes each good fix back to
        // the map's dot.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        // Drive route results arrive asynchronously in onDriveRouteSearched.
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);

        // One MarkerOptions object is reused for every marker; showMarker overwrites its icon and
        // position each time.
        markerOptions = new MarkerOptions();
        redMarkerView = view.findViewById(R.id.view_red_marker);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                target = cameraPosition.target;
                // Camera stops load parks for the new centre only after start-up location has
                // settled (initLocation false), when the move did not come from a locate button
                // (mLogat), and when no search or list result is being shown (mSearch). The camera
                // event caused by a locate-button move is skipped once and mLogat is cleared, so
                // later pans load again.
                if (!initLocation && mLogat) {
                    mLogat = false;
                    return;
                }
                if (!initLocation && !mLogat) {
                    Log.e("大喊一声", "111111111");
                    if (!mSearch) {
                        Log.e("大喊一声", "44444");
                        mapZoom = cameraPosition.zoom;
                        moveCamera(Float.valueOf(String.valueOf(target.latitude)),
                                Float.valueOf(String.valueOf(target.longitude)), true, true, false);
                    }
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Only park markers carry a bean as their object. Returning false for any other
                // marker leaves the click to the map's default handling.
                parkBean = (ParkListBean.DataBean) marker.getObject();
                if (parkBean == null) return false;
                // The previous highlight is reset only when a different park is tapped and its
                // bean is still flagged big. Tapping the same marker again therefore keeps it
                // highlighted.
                if (oldBean != null) {
                    if (oldBean.getParkId() != parkBean.getParkId()) {
                        if (oldBean.isBig()) {
                            oldMarker.setIcon(getBitmapDes(oldBean, true));
                            if (drivingRouteOverlay != null) {
                                drivingRouteOverlay.removeFromMap();
                            }
                        }
                    }
                }
                oldBean = parkBean;
                oldMarker = marker;
                changeTvState(0);
                marker.setIcon(getBitmapDes(parkBean, false));
                // Rebuilds the two wheel entries for this park: the free 30-minute rule, and a
                // paid rule at this park's reserve price per 120 minutes. The selection goes back
                // to the free rule.
                strings.clear();
                strings.add("免费预约30分钟");
                strings.add("收费预约" + parkBean.getReservePrice() + "元/120分钟");
                ruleWheel.setData(strings);
                mRulePosition = 0;
                freeTv.setText(strings.get(mRulePosition));
                ruleWheel.setSelectedItemPosition(0);
                // The route starts at the current map centre, not at the user's fix, and ends at
                // the tapped marker. It has no waypoints or avoid areas.
                fromAndTo = new RouteSearch.FromAndTo(
                        new LatLonPoint(target.latitude, target.longitude), new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
                query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                        null, "");
                routeSearch.calculateDriveRouteAsyn(query);
                calculateHeight(1);
                llList.setVisibility(View.VISIBLE);

                // A one-element list makes the panel show only this park. reservationData and
                // nomalData are overwritten as well, so the tab buttons, which read them when
                // mIsSearch is true, also show only this park.
                ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
                parkList.add(parkBean);
                if (reservationData != null) {
                    reservationData.clear();
                    reservationData.add(parkBean);
                }

                if (nomalData != null) {
                    nomalData.clear();
                    nomalData.add(parkBean);
                }

                if (parkBean.getIsReserve() == 0) {
                    reservionTv.setVisibility(View.GONE);
                } else {
                    reservionTv.setVisibility(View.VISIBLE);
                }
                // A park without a gate takes no plate, so any chosen plate is dropped and its row
                // is hidden.
                if (parkBean.getLotGate() == 0) {
                    carNum = "";
                    carNumRl.setVisibility(View.GONE);
                }
                // Each selection gets a new adapter, wired back to this fragment for reservation,
                // plate choice and list jumps.
                adapterPw = new FindCarportListAdapter(getActivity(), parkList);
                adapterPw.setReservationListen(CopyParksFragment.this);
                adapterPw.sendIntentUserCarBarrierGate(CopyParksFragment.this);
                adapterPw.setUpTouchListen(CopyParksFragment.this);
                rvList.setAdapter(adapterPw);
                refreshChooseParkWindow(parkList);

                return true;
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the selection panel and clears mSearch, so the next
                // camera stop reloads parks around the new centre. oldBean and oldMarker are kept,
                // so a later selection can still reset their icon.
                if (oldMarker != null && oldBean != null) {
                    if (oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(oldBean, true));
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                    }
                    bootmRl.setVisibility(View.GONE);
                    reflash();
                    if (mSearch) {
                        mSearch = false;
                    }
                    if (bootmRl.getVisibility() != View.VISIBLE) {
                        llList.setVisibility(View.GONE);
                    }
                }
                // Covers a panel opened without a highlighted marker, for example one opened by
                // distinguishData.
                if (bootmRl.getVisibility() == View.VISIBLE) {
                    bootmRl.setVisibility(View.GONE);
                    reflash();
                    if (mSearch) {
                        mSearch = false;
                    }
                }
            }
        });
        llList = (LinearLayout) view.findViewById(R.id.ll_list);
        freeTv = (TextView) view.findViewById(R.id.free_tv);
        ll = (LinearLayout) view.findViewById(R.id.ll_list_title);
        ll.setOnClickListener(this);
        bottomeView = view.findViewById(R.id.bottom_line);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        reservionRl = (RelativeLayout) view.findViewById(R.id.rl_reservation);
        reservionRl.setOnClickListener(this);
        carNumRl = view.findViewById(R.id.rl_car_num_choose);
        carNumTv = view.findViewById(R.id.car_num_tv);
        carNumRl.setOnClickListener(this);
        parkTv = (TextView) view.findViewById(R.id.park);
        reservionTv = view.findViewById(R.id.tv_list_title);
        parkTv.setOnClickListener(this);
        reservionTv.setOnClickListener(this);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        customLinearLayoutManager.setScrollEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        locate_1 = (RelativeLayout) view.findViewById(R.id.locate_re_1);
        locate_1.setOnClickListener(this);
        // The rule picker is inflated once and shown as a full-width popup by the rl_reservation
        // button. Its cancel and sure buttons are handled in onClick.
        chooseRul = View.inflate(getActivity(), R.layout.choose_rule, null);
        chooseRul.findViewById(R.id.tv_cancel).setOnClickListener(this);
        chooseRul.findViewById(R.id.tv_sure).setOnClickListener(this);
        ruleWheel = (WheelPicker) chooseRul.findViewById(R.id.rule_wheel);
        ruleWheel.setOnItemSelectedListener(this);
        strings = new ArrayList<>();
        chooseRulWindow = new PopupWindow(chooseRul, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Puts the locate button back in its resting place: a bottom margin of 250 px, with locateRl
     * shown instead of locate_1.
     */
    private void reflash() {
        locateRllParams.bottomMargin = 250;
        locateRl.setLayoutParams(locateRllParams);
        if (locate_1.getVisibility() == View.VISIBLE) {
            locate_1.setVisibility(View.GONE);
            locateRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the bottom panel and places the locate button above it. A null list hides the
     * panel. A three-row panel switches to locate_1; otherwise locateRl is raised above the panel.
     * It reads linearParams, so calculateHeight must have run first.
     */
    private void refreshChooseParkWindow(List<ParkListBean.DataBean> list) {
        if (list == null) {
            bootmRl.setVisibility(View.GONE);
            reflash();
        } else {
            bootmRl.setVisibility(View.VISIBLE);
            int measuredHeight = rvList.getMeasuredHeight();

            if (hightSize == 3) {
                locate_1.setVisibility(View.VISIBLE);
                locateRl.setVisibility(View.GONE);
            } else {
                // linearParams.height is already in pixels, so only the 30 dp offset is converted.
                // For a list 300 px tall the margin becomes dp2px(30) + 150.
                locateRllParams.bottomMargin = CommonUtil.dp2px(getActivity(), 30) + linearParams.height / 2;
                locateRl.setLayoutParams(locateRllParams);
                locateRl.setVisibility(View.VISIBLE);
                locate_1.setVisibility(View.GONE);
            }

            // On API level 24 only, the list is measured again with unspecified constraints.
            if (Build.VERSION.SDK_INT == 24) {
                int[] loc = new int[2];
                mapView.getLocationOnScreen(loc);
                int height = loc[1];
                rvList.measure(0, 0);
            }
        }
    }

    /**
     * Builds a marker icon for a park and flips the park's isBig flag. The background comes from
     * the park's occupancy band, with charging-station variants, and both branches use the same
     * bands. A call with isColor2Big true on a big bean leaves isBig false (a reset); any other
     * call leaves it true (a highlight).
     */
    private BitmapDescriptor getBitmapDes(ParkListBean.DataBean parkBean, boolean isColor2Big) {
        View inflate = View.inflate(getActivity(), R.layout.marker_big, null);
        TextView tittle = (TextView) inflate.findViewById(R.id.tittle);
        TextView top = (TextView) inflate.findViewById(R.id.top);
        RelativeLayout rel = (RelativeLayout) inflate.findViewById(R.id.rel);

        boolean isSetColor = parkBean.isBig();

        // emptySpace actually holds occupied spaces, that is the total minus the free ones. With
        // 100 spaces and 30 free, it is 70.
        int emptySpace = parkBean.getSpaceNum() - parkBean.getEmptySpace();
        int spaceNum = parkBean.getSpaceNum();
        // A park with zero spaces skips the ratio and counts as 0, the lowest band. The ratio
        // text, with any percent sign removed, must parse as an integer or Integer.valueOf throws;
        // "70%" becomes 70.
        String proportionInt = spaceNum == 0 ? "0" : CalculateProportionUtil.proportionInt(emptySpace, spaceNum);
        if (proportionInt.contains("%")) {
            proportionInt = proportionInt.replace("%", "");
        }
        int i = Integer.valueOf(proportionInt);
        int hasChargingStation = parkBean.getHasChargingStation();//拥有充电站 1有 0 没有
        Log.e("服了---------", "浓度大小" + i);
        // Bands: up to 60 uses the first background, 61 to 90 the second, and above 90 the third.
        // A charging station (value 1) selects the _ps variant. A value of 70 therefore falls in
        // the middle band.
        if (isSetColor && isColor2Big) {
            if (i <= 60) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.enough_ps : R.drawable.ic_home_ade_default));
            } else if (i <= 90 && i > 60) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.normal_ps : R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.nervous_ps : R.drawable.ic_home_none_default));
            }
            parkBean.setBig(false);
        } else {
            if (i <= 60) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.enough_ps : R.drawable.ic_home_ade_default));
            } else if (i > 60 && i <= 90) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.normal_ps : R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.nervous_ps : R.drawable.ic_home_none_default));
            }
            parkBean.setBig(true);
        }
        return BitmapDescriptorFactory.fromView(inflate);

    }

    private RelativeLayout reservionRl;

    /**
     * Forwards resume to the map and re-reads the IS_SHOW_MSG preference, then replays a pending
     * replaceType request. Type 4 returns before the intent handling below, so a selection from
     * myParkList takes priority over an intent extra.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("==================", "CopyParksFragment onResume: ");

        Log.e("大喊一声", "onresume   " + replaceType);
        mapView.onResume();
        isShowMsg = ShareUtil.getBoolean(ShareUtil.IS_SHOW_MSG, true, getActivity());
        if (replaceType != 0) {
            if (replaceType == 3) {
                // If either coordinate is zero, nothing happens. Otherwise type 3 recentres with
                // mSearch false, so later camera stops can reload.
                if (replaceLat != 0 && replaceLon != 0) {
                    searchLat = replaceLat;
                    searchLon = replaceLon;
                    mSearch = false;
                    changeTvState(0);
                    moveCamera(searchLat, searchLon, true, true, false);
                }
            } else if (replaceType == 4) {
                mSearch = true;
                Log.e("点击车场", "走这里了么");
                if (myParkList != null) {
                    Log.e("点击车场", "走这里了么");
                    mType = "list";
                    listParkId = myParkList.getParkId();
                    mSearch = true;
                    searchLat = myParkList.getLatitude();
                    searchLon = myParkList.getLongitude();
                    changeTvState(1);
                    // isSingle is false here, so loadData does not split the parks. With mType
                    // "list", the response highlights the park whose id is listParkId.
                    moveCamera(myParkList.getLatitude(), myParkList.getLongitude(), true, false, false);
                }
                return;
            } else {
                if (replaceLat != 0 && replaceLon != 0) {
                    searchLat = replaceLat;
                    searchLon = replaceLon;
                    mSearch = true;
                    changeTvState(1);
                    moveCamera(searchLat, searchLon, true, true, false);
                }
            }

        }
        // Intent extras are read only while isSureRe is true, and the flag is cleared first so the
        // same intent is not handled on every resume. "list" loads around the passed park without
        // moving the camera. Any other type recentres on the last fix with mType "reBook", so the
        // first reservable park is highlighted.
        if (getActivity().getIntent().hasExtra("type")) {
            if (isSureRe) {
                isSureRe = false;
                String type = getActivity().getIntent().getStringExtra("type");
                if (type.equals("list")) {
                    Log.e("xxxxxxxxxxx", "carnum");
                    carNum = "";
                    if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                        chooseRulWindow.dismiss();
                    }
                    mType = "list";
                    ParkListBean.DataBean park = (ParkListBean.DataBean) getActivity().getIntent().getSerializableExtra("park");
                    listParkId = park.getParkId();
                    Log.e("大喊一声", "333333");
                    loadData(Float.valueOf(String.valueOf(park.getLatitude())), Float.valueOf(String.valueOf(park.getLongitude())), false, false);
                } else {
                    mType = "reBook";
                    moveCamera(Float.valueOf(String.valueOf(locationLatitude)), Float.valueOf(String.valueOf(locationLongitude)), true, false, false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("==================", "CopyParksFragment onPause: ");

        mapView.onPause();
    }

    /**
     * Runs when the fragment is switched in or out without being destroyed. In both cases it
     * closes the panel and resets the highlighted icon. Hiding stops location and clears the
     * search state. Showing resumes the map and, after an earlier hide, restarts location and
     * reloads around the last fix before applying replaceType.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("==================", "CopyParksFragment onHiddenChanged: " + hidden);

        if (bootmRl.getVisibility() == View.VISIBLE) {
            bootmRl.setVisibility(View.GONE);
            reflash();
        }
        if (oldBean != null) {
            if (oldBean.isBig()) {
                oldMarker.setIcon(getBitmapDes(oldBean, true));
                if (drivingRouteOverlay != null) {
                    drivingRouteOverlay.removeFromMap();
                }
            }
        }
        if (hidden) {//隐藏
            Log.e("隐藏了", "xxx");
            ifFirst = true;
            deactivate();
            replaceType = 0;
            mSearch = false;
            mType = "";
            mapView.onPause();
        } else {
            mapView.onResume();
            // Setting mSearch true here stops the camera listener from starting a second load
            // after the recentring below, which already loads.
            if (ifFirst) {
                mSearch = true;
                activate(mOnLocationChangedListener);
                moveCamera(Float.valueOf(String.valueOf(locationLatitude)), Float.valueOf(String.valueOf(locationLongitude)), true, false, false);
            }
            // Unlike onResume, type 3 does nothing here beyond clearing mSearch.
            if (replaceType != 0) {//从新搜索
                mSearch = false;
                Log.e("大喊一声", "传过来了replaceType" + replaceType);
                if (replaceType == 3) {
                    return;
                } else {
                    if (replaceType == 4) {
                        if (myParkList != null) {
                            mType = "list";
                            listParkId = myParkList.getParkId();
                            mSearch = true;
                            changeTvState(1);
                            searchLat = myParkList.getLatitude();
                            searchLon = myParkList.getLongitude();
                            moveCamera(myParkList.getLatitude(), myParkList.getLongitude(), true, false, false);
                            return;
                        }
                    }
                    Log.e("大喊一声", "传过来了" + replaceLon);
                    if (replaceLat != 0 && replaceLon != 0) {
                        searchLat = replaceLat;
                        searchLon = replaceLon;
                        mSearch = true;
                        changeTvState(1);
                        moveCamera(searchLat, searchLon, true, true, false);
                    }
                }

            }
        }
    }

    /**
     * Destroys the map view together with the fragment. aMap is set to null so that loadData
     * responses arriving later return early instead of drawing on the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        Log.i("==================", "CopyParksFragment onDestroy: ");

        aMap = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh1:
                // A stored mobile number counts as a logged-in user. Without one, the login screen
                // opens instead of the scanner.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getContext()))) {
                    startActivity(new Intent(getContext(), UserLoginActivity.class));
                } else {
                    scanner();
                }
                break;
            // Recentres on the last fix with isLogat true, so the camera event caused by this move
            // is skipped. moveCamera loads the parks itself, and mType "near" highlights the near
            // park when the response arrives.
            case R.id.iv_location:
                mSearch = false;
                mType = "near";
                moveCamera(locationLatitude, locationLongitude, true, false, true);
                break;
            // The list screen opens around the search point while a search is shown, and otherwise
            // around the last load centre. The chosen park comes back under request code 9.
            case R.id.re_want_park:
                Intent intent = new Intent(getActivity(), NewParkListActivity.class);
                intent.putExtra("type", "search");
                intent.putExtra("lat", mSearch ? searchLat : mLat);
                intent.putExtra("lon", mSearch ? searchLon : mLon);
                replaceType = 0;
                startActivityForResult(intent, 9);
                break;
            case R.id.re_list:
            case R.id.re_list_new:
                Intent intentList = new Intent(getActivity(), NewParkListActivity.class);
                intentList.putExtra("type", "search");
                Log.e("跳转", mSearch + "调啊跳");
                intentList.putExtra("lat", mSearch ? searchLat : mLat);
                intentList.putExtra("lon", mSearch ? searchLon : mLon);
                replaceType = 0;
                startActivityForResult(intentList, 9);
                break;
            case R.id.tv_find_search:
                if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                    chooseRulWindow.dismiss();
                }
                Intent intentSearch = new Intent(getActivity(), SearchMapInfoActivity.class);
                // Reads target, so a camera move must already have finished. The search result
                // comes back under request code 5.
                intentSearch.putExtra("lat", target.latitude);
                intentSearch.putExtra("lon", target.longitude);
                startActivityForResult(intentSearch, 5);

                break;
            case R.id.re_charge_list:
            case R.id.re_want_charge:
                Intent webViewIntent = new Intent(getActivity(), ChargeWebViewActivity.class);
                webViewIntent.putExtra("from", "parkList");
                webViewIntent.putExtra("latitude", (mSearch ? searchLat : mLat) + "");
                webViewIntent.putExtra("longitude", (mSearch ? searchLon : mLon) + "");
                startActivity(webViewIntent);
                break;
            case R.id.re_collect:
                Intent webViewIntent1 = new Intent(getActivity(), ChargeWebViewActivity.class);
                webViewIntent1.putExtra("from", "collect");
                // Unlike the charging list, the collect page always gets the last load centre,
                // even during a search.
                webViewIntent1.putExtra("latitude", mLat + "");
                webViewIntent1.putExtra("longitude", mLon + "");
                startActivity(webViewIntent1);
                break;
            case R.id.re_power:
                // Toggling redraws the markers from the current data without a new request.
                onlyShowPower = !onlyShowPower;
                iv_power.setImageResource(onlyShowPower ? R.drawable.power : R.drawable.power_off);
                showMarkers();
                break;
            case R.id.top_msg_close:
                top_msg.setVisibility(View.GONE);
                // The close choice is saved under IS_SHOW_MSG, which onResume reads back.
                msgClick = true;
                ShareUtil.putBoolean(ShareUtil.IS_SHOW_MSG, false, getActivity());
                break;
            // Tab buttons: after a search load they swap the adapter's data between reservable
            // parks and all parks; after a single selection they only change the adapter's display
            // state.
            case R.id.tv_list_title:
                changeTvState(1);
                if (mIsSearch) {
                    adapterPw.changeData(reservationData, "reserv");
                } else {
                    adapterPw.setState("reserv");
                }
                break;
            case R.id.park:
                changeTvState(0);
                if (mIsSearch) {
                    adapterPw.changeData(nomalData, "park");
                } else {
                    adapterPw.setState("park");
                }
                break;
            case R.id.rl_reservation:
                chooseRulWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_cancel:
                chooseRulWindow.dismiss();
                break;
            // Only confirming applies the wheel choice. Cancel leaves freeTv and the adapter's
            // rule unchanged, even if the wheel already moved mRulePosition.
            case R.id.tv_sure:
                chooseRulWindow.dismiss();
                freeTv.setText(strings.get(mRulePosition));
                adapterPw.getRul(mRulePosition);
                break;
            case R.id.rl_car_num_choose:
                onBarrierGate();
                break;
            // locate_re also resets the zoom to 16 before recentring. locate_1 keeps the current
            // zoom and leaves mType unchanged.
            case R.id.locate_re:
                mSearch = false;
                mType = "near";
                mapZoom = 16;
                moveCamera(locationLatitude, locationLongitude, true, false, true);
                break;
            case R.id.locate_re_1:
                mSearch = false;
                moveCamera(locationLatitude, locationLongitude, true, false, true);
                break;
            default:
                break;
        }
    }

    Dialog bottomDialog = null;

    /**
     * Opens the scanner when the camera permission is already held; otherwise it shows the reason
     * dialog and asks through RxPermissions. Scan results come back under request code 4.
     */
    @AfterPermissionGranted(123)
    private void scanner() {
        String[] permission = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), permission)) {
            // Already have permission, do the thing
            Intent intent = new Intent(getActivity(), NewMyScanActivity.class);
            startActivityForResult(intent, 4);
        } else {
            // Do not have permissions, request them now
            showPremissionRes();
            requestPermission();
        }

    }


    /**
     * The reason dialog is dismissed whatever the answer. A grant opens the scanner; a denial only
     * shows a toast.
     */
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        if (response) {//请求成功
                            Intent intent = new Intent(getActivity(), NewMyScanActivity.class);
                            startActivityForResult(intent, 4);
                        } else {
                            Toast.makeText(getActivity(), "为了扫描车场进出口二维码、优惠券二维码、会员二维码,请开启相机功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The width is the screen width minus 32 dp, leaving 16 dp on each side. For example, 1080 px
     * on a 3x screen gives 984 px. The dialog sits at the top, with 30 dp above it and 8 dp below.
     */
    private void showPremissionRes() {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_premission_reason, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 32);
        layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 8);
        layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 30);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.show();
        TextView txt_reason_title = (TextView) contentView.findViewById(R.id.txt_reason_title);
        TextView txt_reason_context = (TextView) contentView.findViewById(R.id.txt_reason_context);
        txt_reason_context.setText("为了扫描车场进出口二维码、优惠券二维码、会员二维码，我们需要获得您设备的相机权限，以保证为您提供更好的使用体验");
        txt_reason_title.setText("请允许示例应用使用“相机”权限");
    }

    /**
     * Called by EasyPermissions after a grant that passes through onRequestPermissionsResult; it
     * opens the scanner the same way scanner does.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        Intent intent = new Intent(getActivity(), NewMyScanActivity.class);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls the callbacks above and reruns methods
        // annotated with @AfterPermissionGranted, such as scanner.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Highlights one tab: 0 selects the parking tab, and any other value the reservation tab. The
     * plate row appears only on the reservation tab, and only when carNum is set.
     */
    private void changeTvState(int position) {
        if (position == 0) {
            parkTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            parkTv.setTextColor(getResources().getColor(R.color.black));
            reservionTv.setTextColor(getResources().getColor(R.color.text_main_gray));
            reservionTv.setBackground(null);
            carNumRl.setVisibility(View.GONE);
        } else {//预约车位
            reservionTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            parkTv.setTextColor(getResources().getColor(R.color.text_main_gray));
            reservionTv.setTextColor(getResources().getColor(R.color.black));
            parkTv.setBackground(null);
            if (!TextUtils.isEmpty(carNum)) {
                carNumRl.setVisibility(View.VISIBLE);
            } else {
                carNumRl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Highlights one park chosen by loadData. It resets the previous highlight, enlarges this
     * park's marker, resets the rule wheel, starts a route query and shows the park alone in the
     * panel. It needs the marker that showMarker attached to the bean, so showMarkers must have
     * run for the current data. Without a marker it stops right after updating oldBean.
     */
    private void showNearPark(ParkListBean.DataBean parkBean) {
        Log.i("让我看看", "onNext: 走到了第二步" + parkBean);
        if (parkBean == null) return;
        Log.e("zzz", "xxxxxxxxxxxxxxxxxxxxxxxx" + replaceType);
        if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
            chooseRulWindow.dismiss();
        }

        // When the panel is hidden, this only moves the locate button back;
        // refreshChooseParkWindow at the end opens the panel again.
        if (bootmRl.getVisibility() != View.VISIBLE) {
            bootmRl.setVisibility(View.GONE);
            reflash();
        }

        Log.i("让我看看", "onNext: 走到了第仨步" + this.oldBean);

        // The comparison uses the field parkBean (the last tapped or listed park), not the
        // argument.
        if (this.oldBean != null) {
            if (this.parkBean != null) {
                if (this.oldBean.getParkId() != this.parkBean.getParkId()) {
                    if (this.oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(this.oldBean, true));
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                    }
                }
            }
        }
        reservionTv.setVisibility(parkBean.getIsReserve() == 0 ? View.GONE : View.VISIBLE);

        Log.i("让我看看", "onNext: 走到了第四步" + parkBean);
        this.oldBean = parkBean;
        oldMarker = parkBean.getMarker();
        if (oldMarker == null) {
            Log.e("TAG", "showNearPark:return了 ");
            return;
        }
        // getBitmapDes with false leaves the bean's isBig true, which is the flag that later
        // resets check.
        if (getBitmapDes(parkBean, false) == null) {
            oldMarker.setIcon(BitmapDescriptorFactory.fromView(View.inflate(getActivity(), R.layout.marker_big, null)));
        } else {
            oldMarker.setIcon(getBitmapDes(parkBean, false));
        }
        strings.clear();
        strings.add("免费预约30分钟");
        strings.add("收费预约" + parkBean.getReservePrice() + "元/120分钟");
        // replaceType 1 opens the reservation tab and sets the adapter to its reservation state,
        // and 2 sets the parking state. Other values keep the parking tab and the adapter's
        // default state.
        if (this.replaceType == 1) {
            changeTvState(1);
        } else {
            changeTvState(0);
        }
        mRulePosition = 0;
        freeTv.setText(strings.get(0));
        ruleWheel.setSelectedItemPosition(0);
        ruleWheel.setData(strings);
        fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(target.latitude, target.longitude), new LatLonPoint(oldMarker.getPosition().latitude, oldMarker.getPosition().longitude));
        query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);
        calculateHeight(1);
        llList.setVisibility(View.VISIBLE);
        ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
        parkList.add(parkBean);
        FindCarportListAdapter adapter = new FindCarportListAdapter(getActivity(), parkList);
        adapterPw = adapter;
        if (replaceType == 1) {
            adapterPw.setState("reserv");
        } else if (replaceType == 2) {
            adapterPw.setState("park");
        }
        adapterPw.setReservationListen(CopyParksFragment.this);
        adapterPw.sendIntentUserCarBarrierGate(CopyParksFragment.this);
        adapterPw.setUpTouchListen(CopyParksFragment.this);
        rvList.setAdapter(adapterPw);
        refreshChooseParkWindow(parkList);
    }


    /**
     * Called by the map as its LocationSource. Each call replaces any existing client with a new
     * one, so fixes never come from two clients at once. The map's listener is kept for
     * onLocationChanged. No options are set, so the client runs with its defaults.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        //开始定位
        mOnLocationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } else {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = new AMapLocationClient(getActivity());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        //停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Setting the client to null lets activate and onDestroy tell that location has stopped.
        mLocationClient = null;
    }

    /**
     * Dispatches on the request code used to start each screen: 4 for the scanner, 9 for the park
     * list, 5 for the search and the plate chooser's own code. A null Intent, such as from a
     * cancelled screen, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String extra, result;
        switch (requestCode) {
            case 4:
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    result = bundle.getString(CodeUtils.RESULT_STRING);
                    // A coupon code is handled by CouponUtil; anything else goes to the general
                    // scan handler.
                    if (!CouponUtil.getCoupon(result, bundle, getActivity())) {
                        ScanResultHandler.mainActivityScan(result, getActivity());
                    }
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                if (data == null) return;
                // The returned park is shown at once from the bean. The load started by
                // moveCamera, with mType "list", highlights it again when the response arrives.
                // The route starts at target, the last centre reported by the camera listener.
                ParkListBean.DataBean park = (ParkListBean.DataBean) data.getSerializableExtra("park");
                mType = "list";
                listParkId = park.getParkId();
                mSearch = true;
                moveCamera(park.getLatitude(), park.getLongitude(), true, false, false);
                parkBean = park;
                if (parkBean != null) {
                    changeTvState(0);
                    mRulePosition = 0;
                    fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(target.latitude, target.longitude), new LatLonPoint(parkBean.getLatitude(), parkBean.getLongitude()));
                    query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                            null, "");
                    routeSearch.calculateDriveRouteAsyn(query);
                    calculateHeight(1);
                    llList.setVisibility(View.VISIBLE);
                    ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
                    parkList.add(parkBean);
                    if(reservationData!=null){
                        reservationData.clear();
                        reservationData.add(parkBean);
                    }

                    if(nomalData!=null){
                        nomalData.clear();
                        nomalData.add(parkBean);
                    }

                    if (parkBean.getIsReserve() == 0) {
                        reservionTv.setVisibility(View.GONE);
                    } else {
                        reservionTv.setVisibility(View.VISIBLE);
                    }

                    if (parkBean.getLotGate() == 0) {
                        carNum = "";
                        carNumRl.setVisibility(View.GONE);
                    }
                    adapterPw = new FindCarportListAdapter(getActivity(), parkList);
                    adapterPw.setReservationListen(CopyParksFragment.this);
                    adapterPw.sendIntentUserCarBarrierGate(CopyParksFragment.this);
                    adapterPw.setUpTouchListen(CopyParksFragment.this);
                    rvList.setAdapter(adapterPw);
                    refreshChooseParkWindow(parkList);
                }
                break;
            case 5:
                if (data == null) return;
                // A search result recentres with isSingle true, so the response is split into
                // reservable and all parks by distinguishData. mSearch stays false, so later pans
                // reload.
                searchLat = data.getDoubleExtra("searchLat", 0);
                searchLon = data.getDoubleExtra("searchLon", 0);
                mSearch = false;
                mType = "";
                replaceType = 0;
                changeTvState(1);
                moveCamera(searchLat, searchLon, true, true, false);
                break;
            case UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER:
                if (data == null) return;
                extra = data.getStringExtra("result_no");
                // The chosen plate goes into the static carNum, which every booking request sends.
                carNum = extra;
                carNumTv.setText(extra);
                carNumRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes (error code not 0) are ignored: they neither move the location dot nor
        // change the stored coordinates.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        mOnLocationChangedListener.onLocationChanged(aMapLocation);
        // Start-up settling: a fix that differs from the previous one in both coordinates only
        // recentres, without loading. Once a fix matches the previous one in latitude or
        // longitude, the position is saved to preferences, initLocation becomes false and a
        // recentre with loading follows. With fixes (30.1, 120.2), (30.1005, 120.2003), (30.1005,
        // 120.2003), the first two only move the camera and the third loads. After that, fixes
        // only move the location dot.
        if (initLocation) {
            if (oldLat != locationLatitude && oldLon != locationLongitude) {
                oldLat = locationLatitude;
                oldLon = locationLongitude;
                if (!mSearch) {
                    // replaceType 3 leaves the camera where onResume placed it.
                    if (replaceType == 3) {
                        return;
                    } else {
                        moveCamera(locationLatitude, locationLongitude, false, false, false);
                    }
                }
                return;
            }
            ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, getActivity());
            ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, getActivity());
            initLocation = false;
            if (!mSearch) {
                if (replaceType == 3) {
                    return;
                } else {
                    moveCamera(locationLatitude, locationLongitude, true, false, false);
                }
            }
        }
    }

    /**
     * Recentres without animation at mapZoom, with tilt and bearing 0, and loads parks when
     * isSearch is true. mLogat is set before the move so the camera listener can recognise a
     * locate-button move. isSingle becomes loadData's isSearch flag. The coordinates pass through
     * float, which keeps about seven significant digits, so 120.1234567 arrives as roughly
     * 120.12346.
     */
    private void moveCamera(double latitude, double longitude, boolean isSearch, boolean isSingle, boolean isLogat) {
        Log.e("移动", "搜索完移动" + latitude + "========" + longitude);
        mLogat = isLogat;
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longitude), mapZoom, 0, 0));
        aMap.moveCamera(update);
        if (isSearch) {
            loadData(Float.valueOf(String.valueOf(latitude)), Float.valueOf(String.valueOf(longitude)), true, isSingle);
        }
    }


    /**
     * Number of the latest park list request; a response with a different number is stale and
     * ignored. If two loads overlap, the first response compares 1 with 2 and is dropped.
     */
    private int request = 0;

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Handles only status 1000 with at least one path. It takes the first path with its start and
     * end points and removes any route overlay drawn before.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    LatLonPoint startPoint = driveRouteResult.getStartPos();
                    LatLonPoint endPoint = driveRouteResult.getTargetPos();
                    NaviLatLng mStartPoint = new NaviLatLng(startPoint.getLatitude(), startPoint.getLongitude());
                    NaviLatLng mEndPoint = new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude());
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Previous start-up fix, compared by onLocationChanged while initLocation is true; both values
     * are 0 until the first fix.
     */
    double oldLat = 0;
    double oldLon = 0;
    private View redMarkerView;

    /**
     * Requests parks around (lat, lon) and applies only the newest response. A non-empty response
     * replaces data, picks candidate parks in one pass, optionally splits them with
     * distinguishData, redraws the markers and then highlights one park according to mType.
     * Markers must be drawn before showNearPark, because showNearPark reads the marker each bean
     * received in showMarker.
     */
    private void loadData(float lat, float lon, boolean isEnter, boolean isSearch) {
        request++;
        final int requestId = request;
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("改造", "错误信息" + e.toString());
                // A stale error is dropped. The current one empties data, so showMarkers clears
                // the map.
                if (requestId != request) return;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Log.e("改造", "错误信息" + e.toString());
                    Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    data = null;
                    showMarkers();
                }

            }

            @Override
            public void onNext(ParkListBean parkListBeans) {
                // aMap is null after onDestroy, and the response is then discarded.
                if (requestId != request || aMap == null) return;
                Log.e("改造", "正确信息" + (parkListBeans.getData() == null ? 0 : parkListBeans.getData().size()));
                if (parkListBeans.getCompleteCode() == 1) {
                    nearParkList.clear();
                    // An empty result hides the panel, shows tvBootm and clears the near and
                    // selected parks. calculateHeight gets 0 from the list that was just cleared,
                    // so the list height stays as it was.
                    if (parkListBeans.getData() == null || parkListBeans.getData().size() == 0) {
                        Log.e("改造", "错误信息   显示");
                        nearPark = null;
                        tvBootm.setVisibility(View.VISIBLE);
                        parkBean = null;
                        bootmRl.setVisibility(View.GONE);
                        reflash();
                        calculateHeight(nearParkList.size());
                    } else {
                        Log.e("是不是类型", "mType1" + mType);

                        tvBootm.setVisibility(View.GONE);

                        data = parkListBeans.getData();

                        if (data != null) {
                            boolean isF = true;
                            nearPark = null;
                            // After the loop, nearPark is the last park flagged near, listPark the
                            // park matching listParkId and reservePark the first reservable one,
                            // since isF blocks later matches. listPark and reservePark keep their
                            // earlier values when nothing matches.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getIsNear() == 1) {
                                    nearPark = data.get(i);
                                }
                                if (mType.equals("list") && data.get(i).getParkId() == listParkId) {
                                    listPark = data.get(i);
                                }
                                if (mType.equals("reBook") && isF && data.get(i).getIsReserve() == 1) {
                                    isF = false;
                                    reservePark = data.get(i);
                                }

                            }
                        }
                        if (dataBean != null) {
                            nearPark = dataBean;
                        }
                        mIsSearch = isSearch;
                        if (isSearch) {
                            Log.e("是不是类型", "mType" + mType);
                            distinguishData();
                        }
                        showMarkers();
                        if (mType.equals("list")) {
                            showNearPark(listPark);
                        }
                        if (mType.equals("reBook")) {
                            if (reservePark != null) {
                                showNearPark(reservePark);
                            }

                        }
                        if (mType.equals("near")) {
                            if (nearPark != null) {

                                showNearPark(nearPark);
                            }
                        }
                        if (mType.equals("nearrecer")) {
                            if (nearPark != null) {
                                showNearPark(nearPark);
                            }
                        }
                    }

                } else {
                    // A completeCode other than 1 only shows tvBootm; the markers and the panel
                    // stay as they were.
                    tvBootm.setVisibility(View.VISIBLE);
                }

            }
        }, lat, lon, LOCATION_BETWEEN_TIME, 1);
        mLat = (double) lat;
        mLon = (double) lon;
        // The cards' distances are measured from this point, so the details get it too. Note that
        // setLon receives longitude first.
        FindCarportListAdapter.setLon(mLon, mLat);
    }

    /**
     * Splits data into reservable parks and all parks, fills the rule wheel with the first park's
     * price, limits the list to three rows and shows all parks in reservation state. For five
     * parks with two reservable, reservationData has 2, nomalData has 5 and calculateHeight(3)
     * gives 260 dp. The panel opens because reservationData is never null here.
     */
    private void distinguishData() {
        reservationData = new ArrayList<>();
        nomalData = new ArrayList<>();
        ParkListBean.DataBean dataBean = null;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                dataBean = data.get(0);
                ParkListBean.DataBean dataBean1 = data.get(i);
                if (dataBean1.getIsReserve() == 1) {
                    reservationData.add(dataBean1);
                }
                nomalData.add(dataBean1);
            }
        }
        Log.e("服了", "大小" + nomalData.size());
        reservionTv.setVisibility(View.VISIBLE);

        strings.clear();
        strings.add("免费预约30分钟");
        strings.add("收费预约" + dataBean.getReservePrice() + "元/120分钟");
        ruleWheel.setData(strings);
        mRulePosition = 0;
        freeTv.setText(strings.get(0));
        int size = nomalData.size();//默认显示行数
        calculateHeight(size > 3 ? 3 : size);
        llList.setVisibility(View.VISIBLE);
        adapterPw = new FindCarportListAdapter(getActivity(), nomalData);
        adapterPw.setState("reserv");
        adapterPw.setReservationListen(this);
        adapterPw.sendIntentUserCarBarrierGate(this);
        adapterPw.setUpTouchListen(this);
        rvList.setAdapter(adapterPw);
        refreshChooseParkWindow(reservationData);
    }

    /**
     * Sets rvList's height from the row count: 1 gives 100 dp, 2 gives 160 dp and 3 gives 260 dp.
     * Any other count, including 0, keeps the current height but still stores the count and
     * linearParams, which refreshChooseParkWindow reads.
     */
    private void calculateHeight(int size) {
        hightSize = size;
        linearParams = (LinearLayout.LayoutParams) rvList.getLayoutParams();
        int itemHe = CommonUtil.dp2px(getActivity(), 100);
        switch (size) {
            case 1:
                linearParams.height = CommonUtil.dp2px(getActivity(), 100);
                break;
            case 2:
                linearParams.height = itemHe + CommonUtil.dp2px(getActivity(), 60);
                break;
            case 3:
                linearParams.height = itemHe + itemHe + CommonUtil.dp2px(getActivity(), 60);
                break;
        }
        rvList.setLayoutParams(linearParams);
    }


    /**
     * Redraws every marker from data. aMap.clear() first removes all markers and other overlays,
     * then each bean that passes the filter gets a new marker from showMarker, which replaces the
     * one it held. When data is null, the map is only cleared.
     */
    private void showMarkers() {
        parkList.clear();
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (data != null) {
            for (ParkListBean.DataBean dataBean : data) {
                if (onlyShowPower) {
                    if (dataBean.getHasChargingStation() != 1)
                        continue;
                }
                parkList.add(dataBean);
                builder.include(new LatLng(dataBean.getLatitude(), dataBean.getLongitude()));
                showMarker(dataBean);
            }
        }
    }

    /**
     * A bean already flagged big keeps the layout's default background; only the other beans get
     * the occupancy colour, using the same bands as getBitmapDes. The bean and its marker point to
     * each other, so a marker click finds the park and showNearPark finds the marker.
     */
    private void showMarker(ParkListBean.DataBean dataBean) {
        View inflate = View.inflate(getActivity(), R.layout.marker_big, null);
        TextView tittle = (TextView) inflate.findViewById(R.id.tittle);
        TextView top = (TextView) inflate.findViewById(R.id.top);
        RelativeLayout rel = (RelativeLayout) inflate.findViewById(R.id.rel);
        int emptySpace = dataBean.getSpaceNum() - dataBean.getEmptySpace();
        int spaceNum = dataBean.getSpaceNum();
        String proportionInt = spaceNum == 0 ? "0" : CalculateProportionUtil.proportionInt(emptySpace, spaceNum);
        if (proportionInt.contains("%")) {
            proportionInt = proportionInt.replace("%", "");
        }
        int i = Integer.valueOf(proportionInt);
        int hasChargingStation = dataBean.getHasChargingStation();
        if (!dataBean.isBig()) {
            if (i <= 60) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.enough_ps : R.drawable.ic_home_ade_default));
            } else if (i > 60 && i <= 90) {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.normal_ps : R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(hasChargingStation == 1 ? R.drawable.nervous_ps : R.drawable.ic_home_none_default));
            }
        }


        BitmapDescriptor des = BitmapDescriptorFactory.fromView(inflate);
        Marker marker = aMap.addMarker(markerOptions.icon(des).position(new LatLng(dataBean.getLatitude(), dataBean.getLongitude())));
        dataBean.setMarker(marker);
        marker.setObject(dataBean);
    }


    /**
     * Only records the wheel position; it takes effect when tv_sure is pressed.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        mRulePosition = position;
    }

    /**
     * Adapter callback for a booking, with the same login check as the scanner. freeTag 0 books
     * the free rule; any other value goes through the payment dialog.
     */
    @Override
    public void onReservation(int freeTag, int parkId) {

        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()))) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            if (freeTag == 0) {
                noPayMoneyBookCarport(freeTag, parkId);
            } else {
                payMoneyBookCarport(freeTag, parkId);
            }
        }
    }

    /**
     * Books 30 minutes without payment. The user id defaults to 0 when none is stored, and carNum
     * is sent along, empty for parks without a gate. Any completeCode other than 1 is passed to
     * setDeposit.
     */
    private void noPayMoneyBookCarport(int type, int parkId) {


        final MyDialog loadingDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
        HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportBookBean responseBody) {
                loadingDialog.dismiss();
                if (responseBody.getCompleteCode() == 1) {
                    Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                    carNumRl.setVisibility(View.GONE);
                    carNum = "";
                    Intent blackIntent = new Intent(getActivity(), BookCarportSuccessActivity.class);
                    // reserveFlag 0 adds the "black" extra to the success screen; aliPay applies
                    // the same rule after paid bookings.
                    if (responseBody.getData().getReserveFlag() == 0) {
                        blackIntent.putExtra("black", "black");
                    }
                    startActivity(blackIntent);
                } else {
                    setDeposit(responseBody);
                }
            }
        }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), 30, null, carNum);
    }

    /**
     * Explains a refused booking, with the checks run in order. No data shows the server's reason
     * text, reason code "6004" opens the restriction dialog, status 2 offers the parking record
     * screen, and status 1 starts the deposit flow with the returned amount. Any other case shows
     * nothing.
     */
    public void setDeposit(CarportBookBean responseBody) {
        if (responseBody.getData() == null) {
            Toast.makeText(getActivity(), responseBody.getReasonMessage(), Toast.LENGTH_SHORT).show();
        } else if (responseBody.getReasonCode().equals("6004")) {
            showBlackDialog("");

        } else if (responseBody.getData().getStatus() == 2) {//未完订单
            setDialog();
        } else if (responseBody.getData().getStatus() == 1) {
            new PublicRequestInterface(getActivity()).depositRequestInterface(responseBody.getData().getMoney());
        }
    }

    /**
     * 解除信用戒严警告
     */
    private void showBlackDialog(String code) {

        // Only the No choice acts: it opens the dialer with a fixed number in a new task.
        new MyDialog.Builder(getActivity()).createBookingRestrictedDialog(new MyDialog.OnChooseYesOrNoListener() {
                                                                   @Override
                                                                   public void chooseYes() {

                                                                   }

                                                                   @Override
                                                                   public void chooseNo() {
                                                                       Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                       startActivity(intent);
                                                                   }
                                                               },
                code).show();
    }

    /**
     * Yes opens the user's parking records; No only closes the dialog.
     */
    public void setDialog() {

        new MyDialog.Builder(getActivity()).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                                                                  @Override
                                                                  public void chooseYes() {
                                                                      startActivity(new Intent(getActivity(), UserParkingRecordActivity.class));
                                                                  }

                                                                  @Override
                                                                  public void chooseNo() {

                                                                  }
                                                              },
                "提示", "您有未完成的停车记录，暂不能预约",
                "去看看", "知道了").show();

    }

    //支付宝，微信支付等等
    private void payMoneyBookCarport(int type, int parkId) {
        // Both payment choices book 120 minutes first. On completeCode 1 they keep the booking in
        // carportBook, because the pay-info requests read the order number from it. A failed
        // booking goes to setDeposit, and the third choice only shows a toast.
        final MyDialog loadingDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
        new MyDialog.Builder(getActivity()).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean responseBody) {
                        if (responseBody.getCompleteCode() == 1) {
                            carportBook = responseBody;
                            loadAliPayInfoData(responseBody.getData().getReserveFlag());
                        } else {
                            setDeposit(responseBody);
                        }
                    }
                }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), 120, null, carNum);
            }

            @Override
            public void chooseWechatPay() {
                HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean responseBody) {
                        if (responseBody.getCompleteCode() == 1) {
                            carportBook = responseBody;
                            loadWeChatPayInfoData(responseBody.getData().getReserveFlag());
                        } else {
                            setDeposit(responseBody);
                        }
                    }
                }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), 120, null, carNum);
            }

            @Override
            public void chooseHuachingPay() {
                Toast.makeText(getActivity(), "待开通", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }


    /**
     * Needs carportBook from a successful booking. It dismisses the field loadingDialog on every
     * outcome and passes reserveFlag on to aliPay for the success screen.
     */
    private void loadAliPayInfoData(final int reserveFlag) {
        HttpUtil.getInstance().getAliPayInfo(new Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(AliPayOrderBean aliPayOrderBean) {
                if (aliPayOrderBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    aliPay(aliPayOrderBean, reserveFlag);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getActivity(), aliPayOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "1", "22", "1");
    }

    /**
     * Unlike the aliPay route, no payment result is handled here. The booking is stored through
     * ShareUtil, and the pay info is handed to PayUtil.weChatPay with the application context.
     */
    private void loadWeChatPayInfoData(final int reserveFlag) {

        HttpUtil.getInstance().getWechatPayInfo(new Observer<WeChatSignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(WeChatSignBean weChatSignBean) {
                if (weChatSignBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    ShareUtil.setCarportBookBean(carportBook);
                    PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), getActivity().getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK_DETAIL);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getActivity(), weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "2", "21", "1");
    }

    /**
     * onPaySuccess still checks retCode: only "9000" shows the success toast and the success
     * screen, and any other code shows the returned message. Failure and waiting each show their
     * own toast.
     */
    private void aliPay(AliPayOrderBean aliPayOrderBean, final int reserveFlag) {
        PayUtil.getInstance().aliPay(aliPayOrderBean.getData().getPayInfo(), getActivity(), new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String message, String retCode) {
                loadingDialog.dismiss();
                if (retCode.equals("9000")) {
                    Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                    Intent blackIntent = new Intent(getActivity(), BookCarportSuccessActivity.class);
                    if (reserveFlag == 0) {
                        blackIntent.putExtra("black", "black");
                    }
                    startActivity(blackIntent);
                } else {
                    ToastUtil.showShort(getActivity(), message);
                }
            }

            @Override
            public void onPayFailure(String message, String retCode) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String message, String retCode) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the plate chooser under REQUEST_CHOICE_CAR_NUMBER. replaceType is cleared so that
     * returning from the chooser does not replay a pending recentre in onResume.
     */
    @Override
    public void onBarrierGate() {
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()))) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            Log.e("yyyyyyyyyy", "carnum   " + carNum);
            Intent intent = new Intent(getActivity(), UserCarInfoActivity.class);
            intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
            startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
            replaceType = 0;
        }
    }

    /**
     * Adapter callback that opens the park list the same way the re_want_park button does; the
     * result arrives under request code 9.
     */
    @Override
    public void jumpParkList() {
        Intent intent = new Intent(getActivity(), NewParkListActivity.class);
        intent.putExtra("type", "search");
        intent.putExtra("lat", mSearch ? searchLat : mLat);
        intent.putExtra("lon", mSearch ? searchLon : mLon);
        replaceType = 0;
        startActivityForResult(intent, 9);
    }
}
