/*
 * Shows a map of car parks around the map centre or a searched point, lets the user pick one, and
 * books a space for free or through payment. Location fixes from an AMapLocationClient and settled
 * camera moves feed loadData, whose answer redraws every marker through showMarkers and, depending
 * on mType, opens one park through showNearPark; a marker tap opens the same bottom popup. The
 * popup holds a FindCarportListAdapter whose callbacks come back to onReservation and
 * onBarrierGate, leading to booking requests, deposit prompts and the Alipay or WeChat Pay flows.
 * Flags such as mSearch, mLogat, initLocation, replaceType and mType are shared by lifecycle
 * callbacks, activity results and network callbacks and decide whether a camera move reloads
 * parks.
 */
package io.dcloud.glzhtc.base.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.amap.api.maps.MapView;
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

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.SearchActivity;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.dialog.LoadingDialog;
import io.dcloud.glzhtc.findcarport.adapter.FindCarportListAdapter;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.RouteTool;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CircleImageView;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Acts as its own location source, route-search listener, wheel listener and adapter callback, so
 * each of these is registered with this fragment in initView or whenever a new adapter is built.
 */
public class ParksFragment extends Fragment implements View.OnClickListener, LocationSource, AMapLocationListener,
        RouteSearch.OnRouteSearchListener, WheelPicker.OnItemSelectedListener, FindCarportListAdapter.reservaionListen, FindCarportListAdapter.IntentUserCarBarrierGate {
    public static boolean hasDeposit;
    /**
     * Plate chosen for booking; static, so it is shared by every instance and outlives this
     * fragment. It is sent with each booking request, and is reset to empty after a free booking
     * succeeds or when a park without a lot gate is tapped.
     */
    public static String carNum;
    /**
     * Static reference to the plate text inside the popup, assigned in initView and written when
     * the plate chooser returns.
     */
    public static TextView carNumTv;
    /**
     * Used only as an argument of the park-list request in loadData.
     */
    private static final int LOCATION_BETWEEN_TIME = 5000;
    public static DrawerLayout drawer;
    public PopupWindow chooseParkWindow;
    public PopupWindow chooseRulWindow;
    /**
     * Point set from outside before the fragment resumes or is shown; onResume and onHiddenChanged
     * move there only when both coordinates are non-zero.
     */
    public double replaceLat;
    public double replaceLon;
    /**
     * Id of the park to open after the next load while mType is list; onNext matches it against
     * each park in the answer.
     */
    public int listParkId;
    TextView topName;
    private View view;
    private View chooseParkWindowView;
    /**
     * True until onLocationChanged sees a fix that repeats a coordinate of the previous fix; while
     * true, settled camera moves do not reload parks.
     */
    private boolean initLocation = true;
    private MapView mapView;
    private AMap aMap;
    private AppCompatImageView personInfo;
    private AppCompatImageView voice;
    private AppCompatImageView location;
    private RelativeLayout locateRl;
    private ImageView locationIv;
    private RelativeLayout parking;
    private RelativeLayout reServer;
    private RelativeLayout reMyPark;
    private RelativeLayout reMessage;
    private RelativeLayout reList;
    private AppCompatImageView customer;
    private MyLocationStyle myLocationStyle;
    private OnLocationChangedListener mOnLocationChangedListener;
    private UiSettings uiSettings;
    private MainFragment mainFragment;
    private AMapLocationClient mLocationClient;
    /**
     * Park list of the last successful non-empty answer; showMarkers and distinguishData both read
     * it, so it must be set before either runs.
     */
    private List<ParkListBean.DataBean> data;
    private MarkerOptions markerOptions;
    private View redMarkerView;
    private LinearLayout llList;
    private RecyclerView rvList;
    private ArrayList<ParkIntimeBean.DataBean> nearParkList = new ArrayList<>();
    private ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
    private FindCarportListAdapter adapterPw;
    private LatLng mLatlng;
    private Point mPoint;
    private boolean isFirst = true;
    /**
     * Zoom used at start-up and by every moveCamera call.
     */
    private final float mapZoom = 14;
    private RouteSearch.FromAndTo fromAndTo;
    private RouteSearch.DriveRouteQuery query;
    private int width;
    private int height;
    /**
     * Map centre after the last settled camera move; null until the first camera-change-finish
     * callback. It is the route start for a selected park, the origin of the text search and the
     * adapter's reference point outside search mode.
     */
    private LatLng target;
    private WheelPicker ruleWheel;
    /**
     * The free and paid booking options shown in the rule wheel, rebuilt with the price of each
     * selected park; mRulePosition indexes into it.
     */
    private List<String> strings;
    private RouteSearch routeSearch;
    private LoadingDialog loadingDialog;
    private View chooseRul;
    private TextView parkTv;
    private TextView reservionTv;
    private RelativeLayout carNumRl;
    private TextView freeTv;
    private TextView hasDepositTv;
    private double deposit;
    private double mLon;
    private double mLat;
    /**
     * Wheel position chosen while scrolling; it reaches the adapter only when the confirm button
     * is tapped.
     */
    private int mRulePosition = 0;
    private View bottomeView;
    private TextView tvBootm;
    private CircleImageView ivIcon;
    private TextView mUserId;
    private MainInfoBean mMainInfoBean;
    private LinearLayout.LayoutParams locateRllParams;
    private TextView tvUserMobile;
    private MyDialog loadingDialogs;
    private RouteTool drivingRouteOverlay;
    /**
     * Last park in the answer flagged as nearest, or null when none is.
     */
    private ParkListBean.DataBean nearPark;
    /**
     * List layout params stored by calculateHeight; refreshChooseParkWindow reads their height, so
     * calculateHeight has to run before it.
     */
    private LinearLayout.LayoutParams linearParams;
    private boolean hasOrder = true;
    /**
     * Marker and park currently drawn in the large style, kept so the next selection, map tap or
     * visibility change can shrink it again.
     */
    private Marker oldMarker;
    private ParkListBean.DataBean oldBean;
    private ParkListBean.DataBean parkBean;
    /**
     * Whether the last load was a search load; the tab buttons then swap the adapter's rows
     * instead of only changing its state.
     */
    private boolean mIsSearch = false;
    private RelativeLayout reservionRl;
    private boolean isSureRe = false;
    private LinearLayout listTitleLl;
    /**
     * Search mode, set while the map is centred on a searched, listed or passed-in point. While
     * true, settled camera moves do not reload and the park-list screen opens at the search point;
     * map taps, the location button and hiding clear it.
     */
    private boolean mSearch = false;
    /**
     * Set by moveCamera when the move comes from the location button, so the camera-settle event
     * that move causes is ignored once.
     */
    private boolean mLogat = false;
    /**
     * Reservable parks and all parks from the last search load; a marker tap narrows both to the
     * tapped park.
     */
    private List<ParkListBean.DataBean> reservationData;
    private List<ParkListBean.DataBean> nomalData;
    private ParkListBean.DataBean listPark;
    private ParkListBean.DataBean reservePark;
    /**
     * Booking returned by a successful paid booking; the pay-info requests read its order number,
     * so it must be set before they run.
     */
    private CarportBookBean carportBook;
    private CountDownTimer countDownTimer;
    private Toolbar toolbar;
    /**
     * Chooses which park onNext opens after drawing markers: list opens the park with listParkId,
     * reBook the first reservable park, near and nearrecer the nearest park; any other value opens
     * none.
     */
    public String mType = "";
    private int code = 0;

    private int request = 0;
    private TextView upLockTimeTv;
    private boolean msgClick = false;
    private boolean ifFirst = false;
    /**
     * Set from outside to say how the fragment was reached: 3 centres on replaceLat/replaceLon
     * outside search mode, 2 enters search mode on the park tab, and any other non-zero value
     * enters search mode on the reserve tab.
     */
    public int replaceType = 0;
    private LinearLayout top_msg;
    private TextView msg_tv;
    private ImageView msg_close;
    RelativeLayout wantPark;
    private boolean isShowMsg;
    private boolean isChoseCarNum = false;

    /**
     * Previous location fix, compared in onLocationChanged to end the start-up phase; both start
     * at 0.
     */
    double oldLat = 0, oldLon = 0;
    private TextView searchTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks views up in the inflated layout, so it must run after inflating and
        // before the view is returned.
        view = inflater.inflate(R.layout.fragment_parks, container, false);
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds views and click handlers, creates the map with the saved state, configures the
     * location layer and route search, and builds both popups. The popup views and the rule wheel
     * are created after the map listeners that use them are registered; this works because those
     * listeners only fire later, once the camera settles or a marker is tapped.
     */
    private void initView(Bundle savedInstanceState) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        //语音搜索
        voice = view.findViewById(R.id.iv_refresh1);
        voice.setOnClickListener(this);
        //定位
        location = (AppCompatImageView) view.findViewById(R.id.iv_location);
        location.setOnClickListener(this);
        //车场列表
        reList = view.findViewById(R.id.re_list);
        reList.setOnClickListener(this);
        //搜索
        searchTv = view.findViewById(R.id.tv_find_search);
        searchTv.setOnClickListener(this);
        //顶部公告
        top_msg = view.findViewById(R.id.top_msg);
        top_msg.getBackground().mutate().setAlpha(150);
        msg_tv = view.findViewById(R.id.top_msg_tv);
        msg_close = view.findViewById(R.id.top_msg_close);
        msg_close.setOnClickListener(this);
        msg_tv.setOnClickListener(this);
        //我要停车
        wantPark = view.findViewById(R.id.re_want_park);
        topName = (TextView) view.findViewById(R.id.top_name);
        topName.setText("海宁智慧停车");
        wantPark.setOnClickListener(this);

        //地图
        mapView = view.findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        locationIv = view.findViewById(R.id.iv_location_1);
        //地图加载
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        tvBootm = view.findViewById(R.id.tv_bottom);
        //是否支付押金
        hasDepositTv = (TextView) view.findViewById(R.id.tv_hasdeposit);
        // Start zoom; later moves keep the same zoom because moveCamera always passes mapZoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        locateRl = view.findViewById(R.id.locate_re);

        // Kept so the locate button can be lifted above the popup and dropped back when the popup
        // closes.
        locateRllParams = (LinearLayout.LayoutParams) locateRl.getLayoutParams();

        // Custom icon with the location dot hidden; showMarkers sets this style again after each
        // aMap.clear.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
        myLocationStyle.strokeColor(getResources().getColor(R.color.bill_color1));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bill_color1));
        aMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as location source, enabling my-location makes the map call activate,
        // which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
        // A single MarkerOptions is reused for every marker; showMarker overwrites its icon and
        // position each time.
        markerOptions = new MarkerOptions();
        redMarkerView = view.findViewById(R.id.view_red_marker);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(final CameraPosition cameraPosition) {
                // Stored before any early return, so the search origin, route start and adapter
                // point follow the new centre even when the reload is skipped.
                target = cameraPosition.target;
                // This reloads parks around each new camera centre. It is skipped during start-up
                // location, after a move from the my-location button (mLogat), and in search mode.
                // The camera event caused by the my-location move is skipped once and mLogat is
                // cleared, so later map drags reload.
                if (!initLocation && mLogat) {
                    mLogat = false;
                    return;
                }
                if (!initLocation && !mLogat) {
                    // llList lives inside the popup, so it is hidden when the popup is closed;
                    // every settled drag also dismisses the popup.
                    if (!chooseParkWindow.isShowing()) {
                        llList.setVisibility(View.GONE);
                    }
                    chooseParkWindow.dismiss();
                    Log.e("大喊一声", "111111111");
                    if(!mSearch) {
                        Log.e("大喊一声", "44444");
                        // Passes search false, so distinguishData does not run; markers are
                        // redrawn and a park opens only if mType asks for one.
                        loadData(Float.valueOf(String.valueOf(target.latitude)), Float.valueOf(String.valueOf(target.longitude)), false, false);
                    }
                }

            }

        });


        // A tap on a park marker highlights it, prepares the booking options and a driving route,
        // and opens the popup with that park alone.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Each park marker carries its park as object, set in showMarker; a marker without
                // one returns false so the map applies its default handling.
                parkBean = (ParkListBean.DataBean) marker.getObject();

                // The previous large marker is shrunk only when a different park was tapped;
                // tapping the same park redraws it large again below.
                if (parkBean != null) {
                    //去掉上一个大图标
                    if (oldBean != null && oldBean.getParkId() != parkBean.getParkId() && oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(oldBean, true));

                    }
                    oldBean = parkBean;
                    oldMarker = marker;
                    // Park tab first; the setIcon call that follows passes needData false, which
                    // always draws the large style and marks the park big.
                    changeTvState(0);
                    //展示大图标
                    marker.setIcon(getBitmapDes(parkBean, false));
                    // Rebuilds the free and paid options with this park's price and resets the
                    // choice to the first, free option.
                    strings.clear();
                    strings.add("免费预约30分钟");
                    strings.add("收费预约" + parkBean.getReservePrice() + "元/120分钟");
                    ruleWheel.setData(strings);
                    mRulePosition=0;
                    freeTv.setText(strings.get(mRulePosition));
                    ruleWheel.setSelectedItemPosition(0);
                    //计算距离
                    fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(target.latitude, target.longitude),
                            new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
                    query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null,
                            null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    // Driving route from the map centre to the tapped marker; the answer arrives
                    // in onDriveRouteSearched.
                    routeSearch.calculateDriveRouteAsyn(query);

                    //计算完整图高度
                    calculateHeight(1);
                    // calculateHeight(1) just above makes the list one row high and stores
                    // linearParams, which refreshChooseParkWindow needs.
                    llList.setVisibility(View.VISIBLE);
                    //列表数据
                    ArrayList<ParkListBean.DataBean> list = new ArrayList<>();
                    list.add(parkBean);
                    // In search mode the tab buttons show these lists, so they are narrowed to the
                    // tapped park; before any search load they are null and left alone.
                    if (reservationData != null) {
                        reservationData.clear();
                        reservationData.add(parkBean);
                    }
                    if (nomalData != null) {
                        nomalData.clear();
                        nomalData.add(parkBean);
                    }

                    //根据设备数据是否预约设置预约按钮
                    if (parkBean.getIsReserve() == 0) {
                        reservionTv.setVisibility(View.GONE);
                    } else {
                        reservionTv.setVisibility(View.VISIBLE);
                    }
                    //设置车牌
                    if (parkBean.getLotGate() == 0) {
                        // A park without a lot gate needs no plate, so the chosen plate is dropped
                        // and its row hidden.
                        carNum = "";
                        carNumRl.setVisibility(View.GONE);
                    }
                    adapterPw = new FindCarportListAdapter(getActivity(), list);
                    adapterPw.setReservationListen(ParksFragment.this);
                    adapterPw.sendIntentUserCarBarrierGate(ParksFragment.this);
                    rvList.setAdapter(adapterPw);

                    // Opens the popup with this one park; if it did not end up showing, the inner
                    // list is hidden again.
                    refreshChooseParkWindow(list);
                    if (!chooseParkWindow.isShowing()) {
                        llList.setVisibility(View.GONE);
                    }
                    // Returning true consumes the tap, so the map does not apply its default
                    // marker behaviour.
                    return true;
                }
                return false;
            }
        });

        //去除上一个大图标
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap shrinks the highlighted marker, closes the popup and leaves search
                // mode, so the next settled drag reloads parks again.
                if (oldMarker != null && oldBean != null) {
                    if (oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(oldBean, true));
                    }
                    chooseParkWindow.dismiss();
                    //点击地图退出用户搜索模式
                    if (mSearch) {
                        mSearch = false;
                    }
                    if (!chooseParkWindow.isShowing()) {
                        llList.setVisibility(View.GONE);
                    }
                }
                if (chooseParkWindow.isShowing()) {
                    chooseParkWindow.dismiss();
                    //点击地图退出用户搜索模式
                    if (mSearch) {
                        mSearch = false;
                    }
                }
            }
        });

        //列表
        chooseParkWindowView = View.inflate(getActivity(), R.layout.window_list_choose_park_view_new, null);
        chooseParkWindowView.requestFocus();
        llList = chooseParkWindowView.findViewById(R.id.ll_list);
        freeTv = chooseParkWindowView.findViewById(R.id.free_tv);
        listTitleLl = chooseParkWindowView.findViewById(R.id.ll_list_title);
        listTitleLl.setOnClickListener(this);
        bottomeView = view.findViewById(R.id.bottom_line);
        rvList = chooseParkWindowView.findViewById(R.id.rv_list);
        reservionRl = chooseParkWindowView.findViewById(R.id.rl_reservation);
        reservionRl.setOnClickListener(this);

        carNumRl = chooseParkWindowView.findViewById(R.id.rl_car_num_choose);
        carNumTv = chooseParkWindowView.findViewById(R.id.car_num_tv);
        carNumRl.setOnClickListener(this);

        parkTv = chooseParkWindowView.findViewById(R.id.park);
        reservionTv = chooseParkWindowView.findViewById(R.id.tv_list_title);
        parkTv.setOnClickListener(this);
        reservionTv.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        chooseParkWindow = new PopupWindow(chooseParkWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseParkWindow.setTouchable(true);
        // Touches outside close the popup, which runs the dismiss listener below.
        chooseParkWindow.setOutsideTouchable(true);
        chooseParkWindow.setAnimationStyle(R.style.anim_popup_window_bottom);
        chooseParkWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //列表关闭
        chooseParkWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops the locate button back to a 250 px margin once the popup no longer covers
                // the map.
                locateRllParams.bottomMargin = 250;
                locateRl.setLayoutParams(locateRllParams);
            }
        });

        //规则选择
        chooseRul = View.inflate(getActivity(), R.layout.choose_rule, null);
        chooseRul.findViewById(R.id.tv_cancel).setOnClickListener(this);
        chooseRul.findViewById(R.id.tv_sure).setOnClickListener(this);

        // Scrolling the wheel lands in onItemSelected, while the confirm and cancel buttons of
        // this layout land in onClick.
        ruleWheel = (WheelPicker) chooseRul.findViewById(R.id.rule_wheel);
        ruleWheel.setOnItemSelectedListener(this);
        strings = new ArrayList<>();
        chooseRulWindow = new PopupWindow(chooseRul,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    /**
     * 刷新列表
     */
    private void refreshChooseParkWindow(List<ParkListBean.DataBean> data) {
        // Opens the popup when a list is given, otherwise closes it and hides the list. The locate
        // button's margin comes from linearParams.height, so calculateHeight must have run: a 300
        // px list gives 300 / 2 + 30 = 180, which is passed to CommonUtil.dp2px.
        if (data != null) {
            int height1 = rvList.getMeasuredHeight();
            //动态设置定位按钮
            locateRllParams.bottomMargin = CommonUtil.dp2px(getActivity(),
                    (linearParams.height / 2) + 30);
            locateRl.setLayoutParams(locateRllParams);
            //列表高度设置
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                mapView.getLocationOnScreen(location);
                int height = location[1];
                ParksFragment.this.height = getActivity().getWindow().getDecorView().getHeight();
                rvList.measure(0, 0);
                //显示列表
                if (listTitleLl.getVisibility() == View.VISIBLE) {
                    chooseParkWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, ParksFragment.this.height - height1 - height);
                } else {
                    chooseParkWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, ParksFragment.this.height - height1);
                }
            } else {
                chooseParkWindow.showAtLocation(bottomeView, Gravity.BOTTOM, 0, 180);
            }
            chooseParkWindow.setClippingEnabled(false);
        } else {
            chooseParkWindow.dismiss();
            llList.setVisibility(View.GONE);
        }
    }

    /**
     * 得到车位
     */
    private BitmapDescriptor getBitmapDes(ParkListBean.DataBean park, boolean needData) {
        // Renders a park's marker icon and flips the park's big flag. Only a park that is big and
        // called with needData true gets the small style (background s, text size 12) and becomes
        // not big; every other call gets the large style (background b, size 16) and becomes big.
        // So callers pass true to shrink the previous marker and false to enlarge the chosen one.
        // The badge prefers the nearest label over the cheapest one, and the title shows the
        // free-space count.
        View mapSmallView = View.inflate(getActivity(), R.layout.marker_big, null);
        TextView tittle = (TextView) mapSmallView.findViewById(R.id.tittle);
        TextView top = (TextView) mapSmallView.findViewById(R.id.top);
        RelativeLayout re = (RelativeLayout) mapSmallView.findViewById(R.id.rel);
        if (park.isBig() && needData) {
            re.setBackground(getResources().getDrawable(R.drawable.s));
            tittle.setTextSize(12);
            park.setBig(false);
            top.setBackground(getResources().getDrawable(R.drawable.img_bubble_recently));
            if (park.getIsNear() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最近");
            } else if (park.getIsFrugal() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最省");
            } else {
                top.setVisibility(View.GONE);
            }
        } else {
            re.setBackground(getResources().getDrawable(R.drawable.b));
            tittle.setTextSize(16);
            park.setBig(true);
            top.setBackground(getResources().getDrawable(R.drawable.img_bubble_recently_pitch));
            if (park.getIsNear() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最近");
            } else if (park.getIsFrugal() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最省");
            } else {
                top.setVisibility(View.GONE);
            }

        }
        tittle.setText(String.valueOf(park.getEmptySpace()));
        return BitmapDescriptorFactory.fromView(mapSmallView);
    }

    @Override
    public void onResume() {
        // Forwards resume to the map, then honours a replaceType set by the caller: type 3 centres
        // on the passed point outside search mode, other non-zero types enter search mode on the
        // tab they pick. Both move with isAdd and search true, so parks reload and are split into
        // reservable and all parks.
        super.onResume();
        Log.e("大喊一声", "onresume" + "   " + replaceType);
        mapView.onResume();
        //是否在主页显示消息
        isShowMsg = ShareUtil.getBoolean(ShareUtil.IS_SHOW_MSG, true, getActivity());
        // replaceType is not cleared here, so each resume repeats this move until something resets
        // it, such as hiding the fragment, opening the plate chooser or opening the park list.
        if (replaceType != 0) {
            //预约进来
            if (replaceType == 3) {
                if (replaceLat != 0 && replaceLon != 0) {
                    searchLat = replaceLat;
                    searchLon = replaceLon;
                    mSearch = false;
                    changeTvState(0);
                    moveCamera(searchLat, searchLon, true, true, false);
                }
            } else {
                if (replaceLat != 0 && replaceLon != 0) {
                    searchLat = replaceLat;
                    searchLon = replaceLon;
                    mSearch = true;
                    //选择状态
                    if (replaceType == 2) {
                        changeTvState(0);
                    } else {
                        changeTvState(1);
                    }
                    moveCamera(searchLat, searchLon, true, true, false);
                }
            }
        }
        if (getActivity().getIntent().hasExtra("type")) {
            if (isSureRe) {
                isSureRe = false;
                if (getActivity().getIntent().getStringExtra("type").equals("list")) {
                    carNum = "";
                    //关闭窗口
                    if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                        chooseRulWindow.dismiss();
                    }

                    if (chooseParkWindow != null && chooseParkWindow.isShowing()) {
                        chooseParkWindow.dismiss();
                    }
                    mType = "list";
                    ParkListBean.DataBean park = (ParkListBean.DataBean) getActivity().getIntent().getSerializableExtra("park");
                    listParkId = park.getParkId();
                    Log.e("大喊一声","333333");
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
        // The MapView needs every lifecycle callback forwarded to it.
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every visibility change closes the popup and shrinks the highlighted marker. Hiding
        // stops location updates and clears replaceType, search mode and mType. Showing after any
        // earlier hide restarts location, enters search mode so settled drags do not reload, and
        // reloads around the last fix; a pending replaceType other than 3 with non-zero
        // coordinates then moves to that point as a search.
        super.onHiddenChanged(hidden);

        if (chooseParkWindow != null) {
            if (chooseParkWindow.isShowing()) {
                chooseParkWindow.dismiss();
            }
            if (oldBean != null && oldBean.isBig()) {
                oldMarker.setIcon(getBitmapDes(oldBean, true));
            }
        }
        if (hidden) {
            Log.e("隐藏了", "xxx");
            // Remembered so a later show restarts location; it is never set back to false.
            ifFirst = true;
            deactivate();
            replaceType = 0;
            mSearch = false;
            mType = "";
        } else {
            if (ifFirst) {
                mSearch = true;
                activate(mOnLocationChangedListener);

                moveCamera(Float.valueOf(String.valueOf(locationLatitude)), Float.valueOf(String.valueOf(locationLongitude)), true, false, false);
            }
            if (replaceType != 0) {
                // Type 3 is handled only in onResume, so showing stops here for it.
                if (replaceType == 3) return;
                else {
                    Log.e("大喊一声", "传过来了" + replaceLon);
                    // A zero coordinate leaves nothing to move to.
                    if (replaceLat == 0 || replaceLon == 0) return;
                    searchLat = replaceLat;
                    searchLon = replaceLon;
                    mSearch = true;
                    //选择状态
                    if (replaceType == 2) {
                        changeTvState(0);
                    } else {
                        changeTvState(1);
                    }

                    moveCamera(searchLat, searchLon, true, true, false);
                }
            }


        }
    }

    @Override
    public void onDestroy() {
        // aMap is nulled after the map is destroyed so a late park-list answer returns early in
        // onNext.
        super.onDestroy();
        mapView.onDestroy();
        aMap = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the popup, rule-wheel, map-control, notice and search buttons.
        switch (v.getId()) {
            // The wheel choice is applied only on confirm: the label and the adapter get the
            // mRulePosition that onItemSelected recorded while scrolling.
            case R.id.tv_sure:
                chooseRulWindow.dismiss();
                freeTv.setText(strings.get(mRulePosition));
                adapterPw.getRul(mRulePosition);

                break;
            case R.id.tv_cancel:
                chooseRulWindow.dismiss();
                break;
            case R.id.rl_reservation:
                chooseRulWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
                break;
            // Park tab; after a search load the adapter's rows are swapped for all parks,
            // otherwise only its state changes.
            case R.id.park:
                changeTvState(0);
                if (mIsSearch) {
                    adapterPw.changeData(nomalData, "park");
                } else {
                    adapterPw.setState("park");
                }

                break;
            case R.id.rl_car_num_choose:
                onBarrierGate();
                break;
            // Reserve tab; after a search load only the reservable parks are shown.
            case R.id.tv_list_title:
                changeTvState(1);
                if (mIsSearch) {
                    adapterPw.changeData(reservationData, "reserv");
                } else {
                    adapterPw.setState("reserv");
                }

                break;
            // Leaves search mode and returns to the last fix with a load; mylocation true makes
            // the camera-settle event of this move skip a second load.
            case R.id.iv_location:
                mSearch = false;
                moveCamera(locationLatitude, locationLongitude, true, false, true);
                break;
            // Closing the notice also stores false under IS_SHOW_MSG, which onResume reads back,
            // so it stays closed.
            case R.id.top_msg_close: {
                top_msg.setVisibility(View.GONE);
                msgClick = true;
                ShareUtil.putBoolean(ShareUtil.IS_SHOW_MSG, false, getActivity());
            }
            break;

            // Both list buttons open the park list for request 9 at the search point in search
            // mode, otherwise at the last loaded point; replaceType is cleared so a later resume
            // does not move the map again.
            case R.id.re_want_park: {
                Intent intent = new Intent(getActivity(), NewParkListActivity.class);
                intent.putExtra("type", "search");
                intent.putExtra("lat", mSearch ? searchLat : mLat);
                intent.putExtra("lon", mSearch ? searchLon : mLon);
                replaceType = 0;
                startActivityForResult(intent, 9);
            }
            break;
            case R.id.re_list: {
                Intent intent = new Intent(getActivity(), NewParkListActivity.class);
                intent.putExtra("type", "search");
                intent.putExtra("lat", mSearch ? searchLat : mLat);
                intent.putExtra("lon", mSearch ? searchLon : mLon);
                replaceType = 0;
                startActivityForResult(intent, 9);
            }
            break;
            // Voice search starts from the device fix, while the text search below starts from the
            // map centre; both come back through request 5.
            case R.id.iv_refresh1: {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("lat", locationLatitude);
                intent.putExtra("lon", locationLongitude);
                intent.putExtra("type", "voice");
                startActivityForResult(intent, 5);
            }
            break;
            case R.id.tv_find_search: {
                if (chooseRulWindow != null&&chooseRulWindow.isShowing()) {
                    chooseRulWindow.dismiss();
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("lat", target.latitude);
                intent.putExtra("lon", target.longitude);
                startActivityForResult(intent, 5);

            }
            break;

        }
    }

    /**
     * 根据下面种类选择修改上面按钮
     */
    private void changeTvState(int which) {
        // 0 selects the park tab and hides the booking-rule and plate rows; any other value
        // selects the reserve tab, shows the rule row, and shows the plate row only when a plate
        // is already chosen.
        if (which == 0) {
            reservionRl.setVisibility(View.GONE);
            parkTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            parkTv.setTextColor(getResources().getColor(R.color.black));
            reservionTv.setTextColor(getResources().getColor(R.color.text_main_gray));
            reservionTv.setBackground(null);
            carNumRl.setVisibility(View.GONE);
        } else {
            reservionTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            parkTv.setTextColor(getResources().getColor(R.color.text_main_gray));
            reservionTv.setTextColor(getResources().getColor(R.color.black));
            parkTv.setBackground(null);
            reservionRl.setVisibility(View.VISIBLE);
            //已选车牌时显示车牌栏
            if (!TextUtils.isEmpty(carNum)) {
                carNumRl.setVisibility(View.VISIBLE);
            } else {
                carNumRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示最近车位
     */
    private void showNearPark(ParkListBean.DataBean park) {
        // Highlights a park chosen by a load (the listed, nearest or first reservable one) and
        // opens the popup for it, as a marker tap does, but takes the tab and adapter state from
        // replaceType. It reads park.getMarker, so showMarkers must have drawn the current list
        // first.
        if (park == null) return;
        if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
            chooseRulWindow.dismiss();
        }

        if (chooseParkWindow != null && chooseParkWindow.isShowing()) {
            chooseParkWindow.dismiss();
        }
        // Shrinks the previous large marker only when it belongs to another park.
        if (oldBean != null && oldBean.getParkId() != park.getParkId() && oldBean.isBig()) {
            oldMarker.setIcon(getBitmapDes(oldBean, true));
        }

        if (park.getIsReserve() == 0) {
            reservionTv.setVisibility(View.GONE);
        } else {
            reservionTv.setVisibility(View.VISIBLE);
        }
        oldBean = park;
        //展示大图标
        Marker marker = park.getMarker();
        oldMarker = marker;
        marker.setIcon(getBitmapDes(park, false));
        strings.clear();
        strings.add("免费预约30分钟");
        strings.add("收费预约" + park.getReservePrice() + "元/120分钟");


        // Reserve tab only for replaceType 1; everything else gets the park tab.
        if (replaceType == 1) {
            changeTvState(1);
        } else {

            changeTvState(0);
        }
        // Back to the free option; here the selection is reset before the wheel gets its new data.
        mRulePosition = 0;
        freeTv.setText(strings.get(mRulePosition));
        ruleWheel.setSelectedItemPosition(0);
        ruleWheel.setData(strings);
        //计算距离
        fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(target.latitude, target.longitude),
                new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Driving route from the map centre to this park's marker, answered in
        // onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);


        //计算完整图高度
        calculateHeight(1);
        llList.setVisibility(View.VISIBLE);
        //列表数据
        ArrayList<ParkListBean.DataBean> list = new ArrayList<>();
        list.add(park);
        adapterPw = new FindCarportListAdapter(getActivity(), list);
        if (replaceType == 1) {
            adapterPw.setState("reserv");
        } else if (replaceType == 2) {
            adapterPw.setState("park");
        }


        adapterPw.setReservationListen(ParksFragment.this);
        adapterPw.sendIntentUserCarBarrierGate(ParksFragment.this);
        rvList.setAdapter(adapterPw);

        refreshChooseParkWindow(list);

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map when my-location is enabled and by onHiddenChanged; a client is
        // created only when none exists, so repeated calls do not start a second one.
        mOnLocationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {

            mLocationClient = new AMapLocationClient(getActivity());
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so the next activate builds a fresh one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles the plate chooser, search (5), scan (4) and park list (9) results; a null intent
        // is ignored in each case.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The returned plate goes into the shared carNum and its row is shown.
            case UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER:
                if (data != null) {
                    carNum = data.getStringExtra("result_no");
                    carNumTv.setText(carNum);
                    carNumRl.setVisibility(View.VISIBLE);

                }
                break;
            // The returned point becomes the search centre on the reserve tab; missing extras give
            // 0. mType and replaceType are cleared so the load opens no particular park, and
            // search true makes loadData split the list.
            case 5:
               if (data != null) {
                    searchLat = data.getDoubleExtra("searchLat", 0);
                    searchLon = data.getDoubleExtra("searchLon", 0);
                    mSearch = true;
                   mType = "";
                   replaceType =0;
                   changeTvState(1);
                    //移动到搜索位置
                    moveCamera(searchLat, searchLon, true, true, false);
                }
                break;
            // Coupon codes are tried first; anything CouponUtil does not take goes to the scan
            // handler.
            case 4:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString(CodeUtils.RESULT_STRING);
                        if (!CouponUtil.getCoupon(result, bundle, getActivity())) {
                            //处理扫码事件
                            ScanResultHandler.mainActivityScan(result, getActivity());
                        }
                    } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // mType list and listParkId make the next load open the chosen park; it loads with
            // search false, so the list is not split.
            case 9:
                if (data != null) {
                    ParkListBean.DataBean park = (ParkListBean.DataBean) data.getSerializableExtra("park");
                    mType = "list";

                    listParkId = park.getParkId();

                    mSearch = true;
                    changeTvState(1);
                    moveCamera(park.getLatitude(), park.getLongitude(), true, false, false);
                }
                break;

        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed or missing fixes are ignored. After start-up, fixes only refresh
        // locationLatitude/Longitude, used by the location button, voice search and re-showing.
        // During start-up a fix that changes both coordinates moves the camera without loading;
        // the first fix repeating either coordinate saves it, ends start-up and moves with a load.
        // With fixes (30.5, 120.6) then (30.5, 120.6) the first only moves, the second loads.
        // Search mode or replaceType 3 suppress both moves.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        if (initLocation) {
            if (oldLat != locationLatitude && oldLon != locationLongitude) {
                oldLat = locationLatitude;
                oldLon = locationLongitude;
                if(mSearch) return;
                if (replaceType == 3) return;
                else {
                    moveCamera(locationLatitude, locationLongitude, false, false, false);
                }
            } else {
                ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, getActivity());
                ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, getActivity());
                initLocation = false;
                //没有搜索才触发
                if(mSearch) return;
                if (replaceType == 3) return;
                else {
                    moveCamera(locationLatitude, locationLongitude, true, false, false);
                }
            }
        }
    }

    private double locationLatitude;
    private double locationLongitude;
    private double searchLat;
    private double searchLon;

    /**
     * 移动镜头
     *
     * @param lat the lat
     * @param lon the lon
     */
    private void moveCamera(double lat, double lon, boolean isAdd, boolean search, boolean mylocation) {
        // Centres the map at mapZoom with no tilt or bearing. mLogat is set before the move so
        // onCameraChangeFinish can recognise a location-button move. With isAdd the parks load at
        // once, passing search on; the point goes through float, which keeps about seven
        // significant digits, so 30.512345678 arrives as about 30.512346.
        Log.e("移动", "搜索完移动");
        mLogat = mylocation;
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(lat, lon), mapZoom, 0, 0));
        aMap.moveCamera(cameraUpdate);
        if (isAdd) {
            loadData(Float.valueOf(String.valueOf(lat)), Float.valueOf(String.valueOf(lon)), true, search);

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {

                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    NaviLatLng mStartPoint = new NaviLatLng(driveRouteResult.getStartPos().getLatitude(), driveRouteResult.getStartPos().getLongitude());
                    NaviLatLng mEndPoint = new NaviLatLng(driveRouteResult.getTargetPos().getLatitude(), driveRouteResult.getTargetPos().getLongitude());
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
     * 加载车位信息
     */
    private void loadData(float lats, float lons, final boolean isAdd, final boolean isSearch) {
        // Requests parks around the point and handles the answer in onNext; mLat/mLon and the
        // adapter's reference point are set right after sending, before any answer arrives.
        request++;
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("改造", "错误信息" + e.toString());
                // Errors are only logged; markers and popup keep their earlier state.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    Log.e("改造", "错误信息" + e.toString());
                }

            }

            @Override
            public void onNext(ParkListBean bean) {
                // aMap is null after onDestroy, so a late answer is dropped.
                if (aMap == null) return;
                Log.e("改造", "错误信息" + (bean.getData() == null ? 0 : bean.getData().size()));
                // Any completeCode other than 1 shows the bottom notice and keeps the old markers.
                if (bean.getCompleteCode() == 1) {
                    nearParkList.clear();
                    // An empty list clears every marker and shows the bottom notice.
                    if (bean.getData().size() == 0) {
                        Log.e("改造", "错误信息" + "   显示");
                        nearPark = null;
                        aMap.clear();
                        tvBootm.setVisibility(View.VISIBLE);
                    } else {
                        tvBootm.setVisibility(View.GONE);
                        data = bean.getData();
                        boolean isFirst = true;
                        nearPark = null;
                        // One pass picks the last park flagged nearest, the park matching
                        // listParkId when mType is list, and the first reservable park when mType
                        // is reBook.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getIsNear() == 1) {
                                nearPark = data.get(i);
                            }
                            if (mType.equals("list")) {
                                if (data.get(i).getParkId() == listParkId) {
                                    listPark = data.get(i);
                                }
                            }
                            if (mType.equals("reBook")) {
                                if (isFirst) {
                                    if (data.get(i).getIsReserve() == 1) {
                                        reservePark = data.get(i);
                                        isFirst = false;
                                    }
                                }
                            }
                        }
                        // Recorded for the tab buttons in onClick.
                        mIsSearch = isSearch;
                        if (isSearch) {
                            Log.e("是不是类型", "mType" + mType);
                            distinguishData();
                        }
                        // Markers are drawn before showNearPark, which needs each park's marker to
                        // exist.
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
                    tvBootm.setVisibility(View.VISIBLE);
                }
            }
        }, lats, lons, LOCATION_BETWEEN_TIME, 1);
        // The list buttons send these as the point when not in search mode.
        mLat = lats;
        mLon = lons;
        // Before the first settled camera move there is no centre, so the search point is given to
        // the adapter.
        if (target == null) {
            FindCarportListAdapter.setLon(searchLon, searchLat);
        } else {
            //设置搜索状态
            FindCarportListAdapter.setLon(mSearch ? searchLon : target.longitude, mSearch ? searchLat : target.latitude);
        }
    }

    /**
     * 区分可预约车场并刷新列表
     */
    private void distinguishData() {
        // Splits the current list into reservable parks and all parks, then opens the popup
        // listing all of them in the reserve state. The paid option's price comes from the first
        // park. E.g. 5 parks with 2 reservable give 2 and 5 entries and a 3-row list. The
        // reservable list is new, never null, so refreshChooseParkWindow always opens the popup.
        reservationData = new ArrayList<>();
        nomalData = new ArrayList<>();
        ParkListBean.DataBean dataBean = null;
        for (int i = 0; i < data.size(); i++) {

            dataBean = data.get(0);
            ParkListBean.DataBean park = data.get(i);
            if (park.getIsReserve() == 1) {
                reservationData.add(park);

            }
            nomalData.add(park);
        }
        Log.e("服了", "大小" + nomalData.size());
        //数据适配
        reservionTv.setVisibility(View.VISIBLE);
        strings.clear();
        strings.add("免费预约30分钟");
        strings.add("收费预约" + dataBean.getReservePrice() + "元/120分钟");
        ruleWheel.setData(strings);
        mRulePosition = 0;
        freeTv.setText(strings.get(0));
        int num;
        // The list is at most three rows high: 5 parks give 3 rows, 2 parks give 2.
        if (nomalData.size() > 3) {
            num = 3;
        } else {
            num = nomalData.size();
        }

        calculateHeight(num);
        llList.setVisibility(View.VISIBLE);
        adapterPw = new FindCarportListAdapter(getActivity(), nomalData);
        adapterPw.setState("reserv");

        adapterPw.setReservationListen(this);
        adapterPw.sendIntentUserCarBarrierGate(this);
        rvList.setAdapter(adapterPw);
        refreshChooseParkWindow(reservationData);
    }

    /**
     * 计算列表高度
     */
    private void calculateHeight(int length) {
        // Makes the list 100 dp per row for 1 to 3 rows; any other length keeps the previous
        // height. Storing linearParams here is what refreshChooseParkWindow relies on.
        linearParams = (LinearLayout.LayoutParams) rvList.getLayoutParams();
        int dp2px = CommonUtil.dp2px(getActivity(), 100);
        switch (length) {
            case 1:
                linearParams.height = CommonUtil.dp2px(getActivity(), 100);
                break;
            case 2:

                linearParams.height = dp2px * 2;
                break;
            case 3:

                linearParams.height = dp2px * 3;
                break;

        }
        rvList.setLayoutParams(linearParams);

    }


    /**
     * Replaces all map overlays with one marker per park in data and copies the parks into
     * parkList; the location style is set again because aMap.clear drops it.
     */
    private void showMarkers() {
        parkList.clear();
        aMap.clear();
        aMap.setMyLocationStyle(myLocationStyle);
        //收集车场坐标范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ParkListBean.DataBean park;
        for (int i = 0; i < data.size(); i++) {
            park = data.get(i);
            parkList.add(park);
            builder.include(new LatLng(park.getLatitude(), park.getLongitude()));
            //绘制marker
            showMarker(park);
        }
    }

    /**
     * Draws a park's marker in its current size: parks not flagged big get the small background,
     * big ones keep the layout's own. Park and marker point at each other so marker taps and
     * showNearPark can go from one to the other.
     */
    private void showMarker(ParkListBean.DataBean park) {
        View mapSmallView = View.inflate(getActivity(), R.layout.marker_big, null);
        TextView tittle = (TextView) mapSmallView.findViewById(R.id.tittle);
        TextView top = (TextView) mapSmallView.findViewById(R.id.top);
        RelativeLayout re = (RelativeLayout) mapSmallView.findViewById(R.id.rel);
        if (!park.isBig()) {
            re.setBackground(getResources().getDrawable(R.drawable.s));
        }
        if (park.getIsNear() == 1) {
            top.setVisibility(View.VISIBLE);
            top.setText("最近");
        } else if (park.getIsFrugal() == 1) {
            top.setVisibility(View.VISIBLE);
            top.setText("最省");
        } else {
            top.setVisibility(View.GONE);
        }
        tittle.setText(String.valueOf(park.getEmptySpace()));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mapSmallView);
        Marker marker = aMap.addMarker(markerOptions.icon(bitmapDescriptor).position(new LatLng(park.getLatitude(), park.getLongitude())));
        park.setMarker(marker);
        marker.setObject(park);
    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only records the position; the confirm button applies it.
        mRulePosition = position;
    }

    @Override
    public void onReservation(int type, int parkId) {
        // Adapter callback for a booking. No stored mobile number means not logged in, so the
        // login screen opens instead; type 0 books free, any other type goes through payment.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()))) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            if (type == 0) {
                noPayMoneyBookCarport(type, parkId);
            } else {
                payMoneyBookCarport(type, parkId);
            }

        }
    }

    /**
     * Books with 30, matching the free 30-minute option, the stored user id (0 if none) and the
     * shared plate. The loading dialog is created here and dismissed on either outcome; a refused
     * booking goes to setDeposit.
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
            public void onNext(CarportBookBean carportBookBean) {
                loadingDialog.dismiss();
                if (carportBookBean.getCompleteCode() == 1) {
                    Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                    carNumRl.setVisibility(View.GONE);
                    carNum = "";
                    Intent intent = new Intent(getActivity(), BookCarportSuccessActivity.class);
                    startActivity(intent);
                } else {
                    setDeposit(carportBookBean);
                }
            }
        }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), 30, null, carNum);
    }

    /**
     * Handles a refused booking: without data only the server's reason is shown; with data the
     * status leads to the parking-records prompt or a deposit request for the returned amount, and
     * any other status does nothing.
     */
    public void setDeposit(CarportBookBean carportBookBean) {
        if (carportBookBean.getData() == null) {
            Toast.makeText(getActivity(), carportBookBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        //2：有未完成的停车记录；1：需缴纳押金
        if (carportBookBean.getData().getStatus() == 2) {
            setDialog();
        } else if (carportBookBean.getData().getStatus() == 1) {
            PublicRequestInterface requestInterface = new PublicRequestInterface(getActivity());
            requestInterface.depositRequestInterface(carportBookBean.getData().getMoney());
        }
    }

    /**
     * Yes opens the parking records; no only closes the dialog.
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
        }, "提示", "您有未完成的停车记录，暂不能预约", "去看看", "知道了").show();
    }

    /**
     * Offers three ways to pay. Alipay and WeChat Pay first book with 120, matching the paid
     * 120-minute option, keep the booking in carportBook and fetch pay info for its order number;
     * a refused booking goes to setDeposit. The third choice only shows a not-yet-available
     * notice. This local loading dialog is dismissed only on booking errors; the pay-info
     * callbacks dismiss the LoadingDialog field.
     */
    private void payMoneyBookCarport(final int type, final int parkId) {
        final MyDialog loadingDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
        new MyDialog.Builder(getActivity()).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                //支付宝支付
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
                    public void onNext(CarportBookBean carportBookBean) {
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            loadAliPayInfoData();
                        } else {
                            setDeposit(carportBookBean);
                        }
                    }
                }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), 120, null, carNum);

            }

            @Override
            public void chooseWechatPay() {
                //微信支付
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
                    public void onNext(CarportBookBean carportBookBean) {
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            loadWeChatPayInfoData();
                        } else {
                            setDeposit(carportBookBean);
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
     * 请求支付宝订单信息
     */
    private void loadAliPayInfoData() {
        // Needs carportBook from a successful booking; completeCode 1 hands the order to the
        // Alipay flow, other codes show the server's reason.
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
                    aliPay(aliPayOrderBean);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getActivity(), aliPayOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "1", "22", "1");
    }

    /**
     * 请求微信支付信息
     */
    private void loadWeChatPayInfoData() {
        // Needs carportBook from a successful booking; on success the booking is saved through
        // ShareUtil before PayUtil starts WeChat Pay with the application context and the
        // WE_CHAT_PAY_BACK_DETAIL key.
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
     * Only result code 9000 counts as a completed booking and opens the success screen; any other
     * code in the success callback shows its message, while failure and waiting show fixed
     * notices.
     */
    private void aliPay(AliPayOrderBean aliPayOrderBean) {
        PayUtil.getInstance().aliPay(aliPayOrderBean.getData().getPayInfo(), getActivity(), new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String message, String resultCode) {
                loadingDialog.dismiss();
                if (resultCode.equals("9000")) {
                    Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), BookCarportSuccessActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(getActivity(), message);
                }
            }

            @Override
            public void onPayFailure(String message, String resultCode) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String message, String resultCode) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBarrierGate() {
        // Called by the adapter and the plate row: asks for login when no mobile number is stored,
        // otherwise opens the plate chooser, whose result returns to onActivityResult; replaceType
        // is cleared so the next onResume does not move the map.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", getActivity()))) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            //车牌选择
            Intent intent = new Intent(getActivity(), UserCarInfoActivity.class);
            intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
            startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
            replaceType = 0;
        }
    }


}
