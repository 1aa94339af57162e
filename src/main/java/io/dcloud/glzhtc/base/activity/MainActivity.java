/*
 * Runs the home screen: an AMap map that finds the user's position, loads nearby car parks around
 * the map centre and draws each one as a marker, plus a side drawer of account links and a bottom
 * popup for parking at or booking a chosen park. Location fixes arrive through activate and
 * onLocationChanged; once a fix repeats, initLocation turns false and later camera moves call
 * loadData. loadData fills data, nearPark, listPark and reservePark, then redraws markers through
 * showMarkers. Marker taps, the nearby button, search results and intent modes ("list", "reBook")
 * all lead into the same popup setup: enlarge the marker, refill the rule wheel, start a drive
 * route query, size the list and show chooseParkWindow. onResume chooses between handling an
 * intent flagged by onNewIntent, checking for an open order and loading account info; paid
 * bookings chain a bookCarport call into a pay-info request that reads the stored carportBook.
 */
package io.dcloud.glzhtc.base.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.base.entity.NowUpLockBean;
import io.dcloud.glzhtc.base.entity.OrderingBean;
import io.dcloud.glzhtc.base.entity.UpLockTimeBean;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.base.fragment.MainFragment;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.findcarport.adapter.FindCarportListAdapter;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.update.UpdateManager;
import io.dcloud.glzhtc.user.activity.DepositInfoActivity;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.QuestionAboutDepositActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserMsgActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.user.activity.UserWalletActivity;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.user.entity.DepositInfoBean;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CircleImageView;
import io.dcloud.glzhtc.widget.CustomLinearLayoutManager;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener, RouteSearch.OnRouteSearchListener,
        WheelPicker.OnItemSelectedListener, FindCarportListAdapter.reservaionListen, FindCarportListAdapter.IntentUserCarBarrierGate {

    public static final String REFRESH_RECEIVER = "refresh";
    /**
     * Zoom level used by the first zoomTo in initView and by every camera position that moveCamera
     * builds.
     */
    private final float mapZoom = 14;
    private TextView tvUserMobile, mUserId;
    private CircleImageView ivIcon;
    public static MainActivity mainActivity;
    private AMap aMap;
    private Point mPoint;
    /**
     * Centre of the most recent loadData call. It is written right after the request is sent, not
     * when the reply arrives, and the park list screen receives it when no search location is
     * active.
     */
    private double mLat, mLon;
    private LatLng mLatlng;
    private AppCompatImageView personInfo;
    private MainFragment mainFragment;
    private Fragment automatedParkingFragment, myCarportFragment;
    private TextView searchTv, parkTv, reservionTv, tvBootm;
    private RelativeLayout reList, reMessage, parking, reMyPark, reServer;
    /**
     * Static, so it holds the drawer of whichever instance ran initView last.
     */
    public static DrawerLayout drawer;
    private Toolbar toolbar;
    //加载文件Dialog
    private MyDialog loadingDialogs;
    private AppCompatImageView scan, voice, location, customer;
    private LinearLayout top_msg;
    private TextView msg_tv;
    private ImageView msg_close;
    /**
     * Deposit amount from the main info reply. The deposit screen receives it under the extra key
     * "depost".
     */
    private double deposit;
    /**
     * Read from preferences on each resume. Together with msgClick it decides whether the top
     * message bar appears when no lock countdown is pending.
     */
    private boolean isShowMsg;
    //地图定位
    private AMapLocationClient mLocationClient;
    /**
     * Callback handed over by the map in activate. It is stored but not called in this class.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Last fix without an error code from onLocationChanged. It stays 0 until the first good fix,
     * and the locate button, voice search and "reBook" mode read it.
     */
    private double locationLatitude;
    private double locationLongitude;
    private int width;
    private int height;
    /**
     * Camera centre from the last finished camera change. It is the route start, the search origin
     * and the adapter's distance origin, and it stays null until the first onCameraChangeFinish.
     */
    private LatLng target;
    /**
     * True until two identical fixes arrive. While it is true, finished camera moves load nothing
     * and fixes only move the camera.
     */
    private boolean initLocation = true;
    /**
     * 路线规划
     */
    private RouteSearch routeSearch;
    /**
     * Rebuilt on every park selection; the route request holds the camera centre and the chosen
     * marker's position.
     */
    private RouteSearch.DriveRouteQuery query;
    private RouteSearch.FromAndTo fromAndTo;
    /**
     * Dot for new messages, shown or made invisible from the main info reply.
     */
    private View redMarkerView;
    private View chooseParkWindowView;
    private RelativeLayout carNumRl;
    /**
     * Bottom popup holding the park list, tabs, rule row and plate row. It is anchored to mapView
     * and dismissed on map clicks and camera moves.
     */
    public PopupWindow chooseParkWindow;
    /**
     * Wheel holding two entries: index 0 is the free 30-minute rule and index 1 is the paid
     * 120-minute rule. onItemSelected copies the selection into mRulePosition.
     */
    private WheelPicker ruleWheel;
    public PopupWindow chooseRulWindow;
    private View chooseRul;
    private TextView freeTv;
    /**
     * List container inside chooseParkWindow. It is hidden whenever the popup is found not
     * showing, so a reopened popup starts collapsed until a selection makes it visible again.
     */
    private LinearLayout llList;
    private LinearLayout.LayoutParams linearParams;
    private FindCarportListAdapter adapterPw;
    private RecyclerView rvList;
    private RelativeLayout reservionRl;
    private LinearLayout listTitleLl;
    private TextView carNumTv;
    /**
     * Backing list for ruleWheel. It is cleared and refilled with two entries on every park
     * selection and every search load.
     */
    private List<String> strings;
    /**
     * 十五分钟脱离锁车
     */
    private RelativeLayout upLockRl, rlBootm;
    private TextView upLockTimeTv;
    private Button uplockNowBt, cancleBt;
    private TextView hasDepositTv;
    private ImageView locationIv;
    /**
     * Countdown for the pending lock. It is created in visibaleUpLockTime and cancelled in
     * onPause.
     */
    private CountDownTimer countDownTimer;
    /**
     * 地图定位样式 !
     */
    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    /**
     * 地图点集合
     */
    private ArrayList<ParkIntimeBean.DataBean> nearParkList = new ArrayList<>();
    /**
     * Copy of data built in showMarkers on each redraw.
     */
    private ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * mRulePosition is the wheel index confirmed by tv_sure (0 free, 1 paid). listParkId is the
     * park id from a "list" intent, and loadData matches it against the reply.
     */
    private int mRulePosition = 0, listParkId;
    /**
     * nearPark is the last park in a reply with isNear 1, used by the nearby button. reservePark
     * is the first reservable park found in "reBook" mode. listPark is the park matching
     * listParkId.
     */
    private ParkListBean.DataBean nearPark, reservePark, listPark;
    /**
     * Last non-empty park list from loadData. showMarkers and distinguishData both read it, so it
     * must be set before either runs.
     */
    private List<ParkListBean.DataBean> data;
    /**
     * Built only after a search load: at most three reservable parks and at most the first three
     * parks, swapped into the adapter by the two tabs.
     */
    private List<ParkListBean.DataBean> reservationData;
    private List<ParkListBean.DataBean> nomalData;
    /**
     * True until dealData handles an open order. After that, onResume skips the order check and
     * loads main info directly.
     */
    private boolean hasOrder = true;
    /**
     * Copy of searchNear from the last successful load. When it is true, the tab clicks swap
     * adapter data; when it is false, they only change the adapter state.
     */
    private boolean mIsSearch = false;
    /**
     * Set by onNewIntent and cleared by onResume, so a new intent's "type" extra is acted on once.
     */
    private boolean isSureRe = false;
    /**
     * True after a search result and false after the locate button. While it is true, the park
     * list screen and the adapter's distance origin use searchLat and searchLon.
     */
    private boolean mSearch = false;
    private double searchLat, searchLon;
    /**
     * Set by every moveCamera call. When it is true, the next finished camera change is skipped
     * once, because the caller has already started a load.
     */
    private boolean mLogat = false;
    /**
     * Mode read in loadData's reply: "" draws markers only, "list" then opens listPark, and
     * "reBook" opens the first reservable park.
     */
    private String mType = "";
    private int code = 0, request = 0;
    /**
     * Becomes true once the user taps or closes the top message bar, so it stays hidden for the
     * rest of this instance.
     */
    private boolean msgClick = false;
    /**
     * Static deposit state set by loadDepositInfo: true if any of the app, mini or wechat deposits
     * is paid.
     */
    public static boolean hasDeposit;
    /**
     * Static plate number sent with every booking. It is set from the car picker, and cleared for
     * "list" intents, for parks with lotGate 0 and after a free booking succeeds.
     */
    public static String carNum;
    /**
     * Booking reply kept between bookCarport and the pay-info request, which reads its order
     * number.
     */
    private CarportBookBean carportBook;
    /**
     * oldBean and oldMarker are the park and marker currently drawn enlarged. They are shrunk back
     * when another park is selected or the map is tapped.
     */
    private ParkListBean.DataBean oldBean, parkBean;
    private Marker oldMarker;
    /**
     * One options object shared by all markers. showMarker overwrites its icon and position before
     * each addMarker.
     */
    private MarkerOptions markerOptions;
    private MapView mapView;
    /**
     * Passed unchanged to getParkListData with every park-list request.
     */
    private static final int LOCATION_BETWEEN_TIME = 5000;
    /**
     * Last successful main info reply. UserInfoActivity receives it under "mib", so it is null
     * until getMainInfo succeeds.
     */
    private MainInfoBean mMainInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.putBoolean(ShareUtil.IS_RESET, true, MainActivity.this);
        // Set before setContentView, so the window is created with a translucent surface format.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        // The saved state is passed down because MapView.onCreate needs it.
        initView(savedInstanceState);

    }

    /**
     * 初始化View
     */
    private void initView(Bundle savedInstanceState) {

        // The IDs and field names do not match the actions: personInfo (iv_find_search) opens the
        // drawer, and voice (iv_refresh1) opens voice search; see onClick.
        personInfo = (AppCompatImageView) findViewById(R.id.iv_find_search);
        personInfo.setOnClickListener(this);
        scan = (AppCompatImageView) findViewById(R.id.iv_scan_code);
        scan.setOnClickListener(this);
        voice = (AppCompatImageView) findViewById(R.id.iv_refresh1);
        voice.setOnClickListener(this);
        location = (AppCompatImageView) findViewById(R.id.iv_location);
        location.setOnClickListener(this);
        customer = (AppCompatImageView) findViewById(R.id.iv_customer);
        customer.setOnClickListener(this);
        reList = (RelativeLayout) findViewById(R.id.re_list);
        reList.setOnClickListener(this);
        reMessage = (RelativeLayout) findViewById(R.id.re_message);
        reMessage.setOnClickListener(this);
        parking = (RelativeLayout) findViewById(R.id.re_parking);
        parking.setOnClickListener(this);
        reServer = (RelativeLayout) findViewById(R.id.re_server);
        reServer.setOnClickListener(this);
        reMyPark = (RelativeLayout) findViewById(R.id.re_mypark);
        reMyPark.setOnClickListener(this);

        searchTv = (TextView) findViewById(R.id.tv_find_search);
        searchTv.setOnClickListener(this);
        //消息框
        top_msg = (LinearLayout) findViewById(R.id.top_msg);
        // mutate() gives this view its own copy of the background drawable, so setting alpha to
        // 150 of 255 does not change other views that share the same resource.
        top_msg.getBackground().mutate().setAlpha(150);
        msg_tv = (TextView) findViewById(R.id.top_msg_tv);
        msg_close = (ImageView) findViewById(R.id.top_msg_close);
        msg_close.setOnClickListener(this);
        msg_tv.setOnClickListener(this);

        /*******十五分钟手动降锁*********/
        upLockRl = (RelativeLayout) findViewById(R.id.up_lock_rl);
        upLockTimeTv = (TextView) findViewById(R.id.uplock_time_tv);
        uplockNowBt = (Button) findViewById(R.id.uplock_now_bt);
        cancleBt = (Button) findViewById(R.id.uplock_cencle_bt);
        /*******侧滑*********/
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer consumes taps, so they do not reach the map underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        actionBarDrawerToggle.syncState();

        /*******地图控件*********/
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        locationIv = (ImageView) findViewById(R.id.iv_location_1);
        // The map is fetched once and kept; onDestroy sets it back to null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(false);//设置是否显示定位小蓝点，用于满足只想使用定位，不:使用图层
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
        myLocationStyle.strokeColor(getResources().getColor(R.color.map_circle_color));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        // With a location source set and my-location enabled, the map calls activate, which starts
        // the location client that feeds onLocationChanged.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Reused by showMarker for every marker.
        markerOptions = new MarkerOptions();
        redMarkerView = this.findViewById(R.id.view_red_marker);

        //监听地图移动
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // target is updated even during the initial location phase, so search and routing
                // have a centre as soon as the first move ends.
                target = cameraPosition.target;
                // No loading until the location has settled; onLocationChanged starts the first
                // load itself.
                if (initLocation) return;
                // mLogat is set by moveCamera on every call. After the locate button, moveCamera
                // has already loaded, so the camera event it causes is skipped once and the flag
                // is cleared, letting later pans reload.
                if (mLogat) {
                    mLogat = false;
                    return;
                }
                // A pan collapses the list and closes the popup before loading parks around the
                // new centre. The double-to-float conversion through a string keeps about seven
                // significant digits; for example, 25.2736549 becomes 25.273655.
                if (!chooseParkWindow.isShowing()) {
                    llList.setVisibility(View.GONE);
                }
                chooseParkWindow.dismiss();
                loadData(Float.valueOf(String.valueOf(target.latitude)), Float.valueOf(String.valueOf(target.longitude)), false, false);

            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // showMarker stores the park bean as each marker's object. A marker without one
                // returns false, which leaves the map's default handling in place.
                parkBean = (ParkListBean.DataBean) marker.getObject();
                if (parkBean == null) return false;

                // Shrinks the previously enlarged marker only when a different park is tapped and
                // it is still marked big.
                if (oldBean != null && oldBean.getParkId() != parkBean.getParkId()) {
                    if (oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(oldBean, true));
                    }
                }
                oldBean = parkBean;
                oldMarker = marker;
                // Opens on the park tab, which also hides the rule row and plate row.
                changeTvState(0);
                marker.setIcon(getBitmapDes(parkBean, false));
                // Rule text comes from the park's reserve price. For example, a price of 5.0 gives
                // the second entry "收费预约5.0元/120分钟".
                strings.clear();
                strings.add("免费预约30分钟");

                strings.add("收费预约" + parkBean.getReservePrice() + "元/120分钟");
                ruleWheel.setData(strings);
                mRulePosition = 0;
                freeTv.setText(strings.get(mRulePosition));
                ruleWheel.setSelectedItemPosition(0);


                //规划路线任务
                fromAndTo = new RouteSearch.FromAndTo(
                        new LatLonPoint(target.latitude, target.longitude),
                        new LatLonPoint(marker.getPosition().latitude,
                                marker.getPosition().longitude));
                // The route is calculated asynchronously, and onDriveRouteSearched receives the
                // result.
                query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                        null, "");
                routeSearch.calculateDriveRouteAsyn(query);


                // A single park takes one 100dp row.
                calculateHeight(1);
                llList.setVisibility(View.VISIBLE);
                List<ParkListBean.DataBean> data = new ArrayList<>();
                data.add(parkBean);
                // The reservation tab appears only for parks whose isReserve is non-zero.
                if (parkBean.getIsReserve() == 0) {
                    reservionTv.setVisibility(View.GONE);
                } else {
                    reservionTv.setVisibility(View.VISIBLE);
                }
                // For parks with lotGate 0, the plate is cleared and its row hidden, so no plate
                // is sent with a booking there.
                if (parkBean.getLotGate() == 0) {
                    carNum = "";
                    carNumRl.setVisibility(View.GONE);
                }
                // A new adapter is built for every tap, holding just the tapped park.
                adapterPw = new FindCarportListAdapter(MainActivity.this, data);
                adapterPw.setReservationListen(MainActivity.this);
                adapterPw.sendIntentUserCarBarrierGate(MainActivity.this);
                rvList.setAdapter(adapterPw);
                refreshChooseParkWindow(data);
                // If the popup did not open, the list is collapsed so it does not show the next
                // time the popup opens.
                if (!chooseParkWindow.isShowing()) {
                    llList.setVisibility(View.GONE);
                }
                // Returning true consumes the tap, so the map does not run its default marker
                // behaviour.
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map restores the enlarged marker's small icon and closes the
                // popup.
                if (oldMarker != null && oldBean != null) {
                    if (oldBean.isBig()) {
                        oldMarker.setIcon(getBitmapDes(oldBean, true));
                    }
                    chooseParkWindow.dismiss();
                    if (!chooseParkWindow.isShowing()) {
                        llList.setVisibility(View.GONE);
                    }
                }
                if (chooseParkWindow.isShowing()) {
                    chooseParkWindow.dismiss();
                }
            }

        });
        //list弹出框
        chooseParkWindowView = View.inflate(this, R.layout.window_list_choose_park_view_new, null);
        // The popup content is inflated once and reused; each selection only changes the adapter
        // and visibility.
        chooseParkWindowView.requestFocus();
        llList = (LinearLayout) chooseParkWindowView.findViewById(R.id.ll_list);
        freeTv = (TextView) chooseParkWindowView.findViewById(R.id.free_tv);
        listTitleLl = (LinearLayout) chooseParkWindowView.findViewById(R.id.ll_list_title);
        listTitleLl.setOnClickListener(this);
        rvList = (RecyclerView) chooseParkWindowView.findViewById(R.id.rv_list);
        reservionRl = (RelativeLayout) chooseParkWindowView.findViewById(R.id.rl_reservation);
        reservionRl.setOnClickListener(this);

        /*******车牌号*********/
        carNumRl = (RelativeLayout) chooseParkWindowView.findViewById(R.id.rl_car_num_choose);
        carNumTv = (TextView) chooseParkWindowView.findViewById(R.id.car_num_tv);
        carNumRl.setOnClickListener(this);

        parkTv = (TextView) chooseParkWindowView.findViewById(R.id.park);
        reservionTv = (TextView) chooseParkWindowView.findViewById(R.id.tv_list_title);
        parkTv.setOnClickListener(this);
        reservionTv.setOnClickListener(this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is off, so the visible rows come from the height set in calculateHeight.
        layoutManager.setScrollEnabled(false);
        rvList.setLayoutManager(layoutManager);
        chooseParkWindow = new PopupWindow(chooseParkWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseParkWindow.setTouchable(true);
        // Lets taps outside the popup reach it, so the popup can be closed by tapping outside.
        chooseParkWindow.setOutsideTouchable(true);
        chooseParkWindow.setAnimationStyle(R.style.anim_popup_window_bottom);
        chooseParkWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Rule picker popup. Cancel only closes it; sure also copies mRulePosition into freeTv and
        // the adapter.
        chooseRul = View.inflate(this, R.layout.choose_rule, null);
        chooseRul.findViewById(R.id.tv_cancel).setOnClickListener(this);
        chooseRul.findViewById(R.id.tv_sure).setOnClickListener(this);
        ruleWheel = (WheelPicker) chooseRul.findViewById(R.id.rule_wheel);
        ruleWheel.setOnItemSelectedListener(this);
        strings = new ArrayList<>();
        chooseRulWindow = new PopupWindow(chooseRul,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.tv_order).setOnClickListener(this);
        findViewById(R.id.tv_wallet).setOnClickListener(this);
        findViewById(R.id.tv_my_car).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.tv_setup).setOnClickListener(this);
        findViewById(R.id.ll_tel).setOnClickListener(this);
        findViewById(R.id.ll_deposit).setOnClickListener(this);
        ivIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        ivIcon.setOnClickListener(this);
        tvUserMobile = (TextView) findViewById(R.id.tv_user_mobile);
        tvUserMobile.setOnClickListener(this);
        mUserId = (TextView) findViewById(R.id.tv_user_id);
        tvBootm = (TextView) findViewById(R.id.tv_bottom);
        rlBootm = (RelativeLayout) findViewById(R.id.rl_bootm);
        hasDepositTv = (TextView) findViewById(R.id.tv_hasdeposit);

        // An update check starts each time the view is built.
        UpdateManager um = new UpdateManager(this);
        um.checkUpdate(false);
    }

    private void refreshChooseParkWindow(List<ParkListBean.DataBean> data) {
        // A null list closes the popup and collapses the list; a non-null list, even an empty one,
        // shows it.
        if (data != null) {
            // On API 24 the bottom offset is computed by hand: decor height minus the list's
            // measured height, minus the map's top when the title row is visible. For example,
            // decor 1920, list 300 and map top 200 give 1420, or 1620 without the title. Other API
            // levels use offset 0.
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                mapView.getLocationOnScreen(location);
                //获取在屏幕上的绝对坐标
                int y = location[1];
                height = getWindow().getDecorView().getHeight();

                // measure(0, 0) passes UNSPECIFIED for both sides, so the measured height is the
                // list's full content height.
                rvList.measure(0, 0);
                int measuredHeight = rvList.getMeasuredHeight();
                if (listTitleLl.getVisibility() == View.VISIBLE) {
                    chooseParkWindow.showAtLocation(mapView, Gravity.BOTTOM,
                            0, height - measuredHeight - y);
                } else {
                    chooseParkWindow.showAtLocation(mapView, Gravity.BOTTOM,
                            0, height - measuredHeight);
                }
            } else {
                chooseParkWindow.showAtLocation(mapView, Gravity.BOTTOM,
                        0, 0);
            }
        } else {
            chooseParkWindow.dismiss();
            llList.setVisibility(View.GONE);
        }

    }

    private void toGeoLocation() {
        mPoint = new Point(width / 2, height / 2);
        mLatlng = aMap.getProjection().fromScreenLocation(mPoint);
        //布局左上角为（0,0）
        if (mLatlng == null) return;
        loadData(Float.valueOf(String.valueOf(mLatlng.latitude)), Float.valueOf(String.valueOf(mLatlng.longitude)), false, false);

    }

    /**
     * 标注点设置
     */
    private BitmapDescriptor getBitmapDes(ParkListBean.DataBean parkBean, boolean isBig) {
        //缩放bitmap 从layout中生成bitmap
        View view = View.inflate(this, R.layout.marker_big, null);
        // Builds a marker icon from a layout. If the bean is big and isBig is true, it draws the
        // small style and clears the bean's big flag; otherwise it draws the large style and sets
        // the flag. Because of this, the caller's isBig argument alone does not decide the result.
        TextView tittle = (TextView) view.findViewById(R.id.tittle);
        TextView top = (TextView) view.findViewById(R.id.top);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        if (parkBean.isBig() && isBig) {
            //缩小
            rel.setBackground(getResources().getDrawable(R.drawable.s));
            tittle.setTextSize(12);
            parkBean.setBig(false);
            top.setBackground(getResources().getDrawable(R.drawable.img_bubble_recently));
            // The badge favours "nearest" over "cheapest"; a park with neither flag gets no badge.
            if (parkBean.getIsNear() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最近");
            } else if (parkBean.getIsFrugal() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最省");
            } else {
                top.setVisibility(View.GONE);
            }
        } else {
            // 放大
            rel.setBackground(getResources().getDrawable(R.drawable.b));
            tittle.setTextSize(16);
            parkBean.setBig(true);
            top.setBackground(getResources().getDrawable(R.drawable.img_bubble_recently_pitch));
            if (parkBean.getIsNear() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最近");
            } else if (parkBean.getIsFrugal() == 1) {
                top.setVisibility(View.VISIBLE);
                top.setText("最省");
            } else {
                top.setVisibility(View.GONE);
            }
        }
        // The marker shows the park's empty space count.
        tittle.setText(String.valueOf(parkBean.getEmptySpace()));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        return bitmapDescriptor;
    }

    public void getMainInfo() {
        Log.e("老主界面", "xxx");
        HttpUtil.getInstance().getNewMainInfo(new Observer<MainInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MainInfoBean mainInfoBean) {
                // The reply is used only when completeCode is 1; other codes leave the drawer
                // unchanged.
                if (mainInfoBean.getCompleteCode() == 1) {
                    MainInfoBean.DataBean.CarUserBean carUser = mainInfoBean.getData().getCarUser();
                    MainActivity.this.mMainInfoBean = mainInfoBean;
                    // Masks the middle of the mobile number, keeping characters 0–2 and 7–10. For
                    // example, 12345678901 becomes 123****8901. The number needs at least 11
                    // characters.
                    String mobile = carUser.getMobile().substring(0, 3) +
                            "****" + carUser.getMobile().substring(7, 11);
                    tvUserMobile.setText(mobile);
                    mUserId.setText("ID：" + ShareUtil.getInt(ShareUtil.USERID, 0, MainActivity.this));
                    ImageUtil.loadHeadportraitImage(MainActivity.this, carUser.getPicture(), ivIcon);

                    // Saves the default plate and its relation id with ShareUtil, and stores the
                    // whole reply there as well.
                    ShareUtil.putString(ShareUtil.CAR_NO, mainInfoBean.getData().getCarUser().getPlateNumber(), MainActivity.this);
                    ShareUtil.putInt(ShareUtil.CAR_NO_ID, mainInfoBean.getData().getCarUser().getCarUserRelCarNoId(), MainActivity.this);
                    ShareUtil.setMainInfoBean(mMainInfoBean);

                    deposit = mainInfoBean.getData().getMoneyInfo().getDeposit();
                    // The new-message flag from the reply decides whether the dot next to the
                    // message entry shows.
                    if (mainInfoBean.getData().isHasNewMessage()) {
                        redMarkerView.setVisibility(View.VISIBLE);
                    } else {
                        redMarkerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, MainActivity.this)));
    }

    /**
     * 十五分钟锁车
     */
    private void getUpLockTime() {
        // Checks for a pending lock time. If there is none, or the request fails, the deposit
        // message bar may show instead. If there is one, the countdown panel takes its place.
        HttpUtil.getInstance().getUpLockTime(new Observer<UpLockTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.toString();
                if (!msgClick && isShowMsg) {
                    top_msg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(UpLockTimeBean upLockTimeBean) {
                // A start time of 0 counts the same as no data.
                if (upLockTimeBean.getData() == null || upLockTimeBean.getData().getStartdelivertime() == 0) {
                    if (!msgClick && isShowMsg) {
                        top_msg.setVisibility(View.VISIBLE);
                    }
                } else {
                    visibaleUpLockTime(upLockTimeBean.getData().getStartdelivertime());
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    private void visibaleUpLockTime(long timeCha) {

        // The countdown panel replaces the message bar while it runs.
        upLockRl.setVisibility(View.VISIBLE);
        top_msg.setVisibility(View.GONE);
        // Remaining time is the server time minus now, taken from DateUtil. For example, a target
        // 570000 ms ahead gives 570000, shown first as 09:30. A value of 0 or less makes the timer
        // finish at once, which hides the panel.
        long timeLeft = timeCha - DateUtil.convertTimeToLong(DateUtil.getTimeStamp());
        //计时操作
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds as minutes and seconds of a time, so a value
                // of an hour or more wraps: 3,660,000 ms shows as 01:00.
                SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                String time = dateFormat.format(millisUntilFinished);
                upLockTimeTv.setText(time);
            }

            @Override
            public void onFinish() {
                upLockRl.setVisibility(View.GONE);
            }
        };
        // onPause cancels this timer, and the next onResume fetches the time again and builds a
        // new one.
        countDownTimer.start();

        //手动升锁
        uplockNowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowUpLock();
            }
        });
        //手动放弃升锁
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleUpLock();
            }
        });

    }

    private void nowUpLock() {
        // The confirmation dialog comes first. On "yes", the loading dialog is shown (created on
        // first use and shared with cancleUpLock) and the lock request is sent.
        MyDialog myDialog = new MyDialog.Builder(this).createYesorNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                if (loadingDialogs == null) {
                    loadingDialogs = new MyDialog.Builder(MainActivity.this).createLoadingDialog();
                }
                loadingDialogs.show();
                HttpUtil.getInstance().nowUpLock(new Observer<NowUpLockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialogs.dismiss();
                        e.toString();
                        Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NowUpLockBean nowUpLockBean) {
                        loadingDialogs.dismiss();
                        // Any reply to the lock request hides the panel; completeCode is not
                        // checked here.
                        upLockRl.setVisibility(View.GONE);
                    }
                }, ShareUtil.getInt(ShareUtil.USERID, 0, MainActivity.this));
            }

            @Override
            public void chooseNo() {
            }
        }, "手动升锁提示", "", "立即升锁", "取消");
        myDialog.show();
    }

    private void cancleUpLock() {
        if (loadingDialogs == null) {
            loadingDialogs = new MyDialog.Builder(this).createLoadingDialog();
        }
        // The loading dialog is not shown while the activity is finishing, so no dialog is
        // attached to a closing window.
        if (!MainActivity.this.isFinishing()) loadingDialogs.show();
        HttpUtil.getInstance().cancleUpLock(new Observer<NowUpLockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialogs.dismiss();
                e.toString();
                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NowUpLockBean nowUpLockBean) {
                loadingDialogs.dismiss();
                // A failed code or missing data shows the server's reason and leaves the panel in
                // place.
                if (nowUpLockBean.getCompleteCode() != 1 || nowUpLockBean.getData() == null) {
                    ToastUtil.showReason(MainActivity.this, nowUpLockBean.getReasonMessage());
                    return;
                }
                upLockRl.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, ParkingOverLeaveActivity.class);
                // The leave screen receives the record code from the reply under "orderNo".
                intent.putExtra("orderNo", nowUpLockBean.getData().getRecordcode());
                startActivity(intent);
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored mobile number counts as logged in; deposit and lock state are loaded only then.
        if (!TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            loadDepositInfo();
            getUpLockTime();
        }
        mapView.onResume();
        isShowMsg = ShareUtil.getBoolean(ShareUtil.IS_SHOW_MSG, true, this);
        // A new intent with a "type" extra is handled once per onNewIntent. Any other resume
        // clears mType and checks orders or loads main info.
        if (getIntent().hasExtra("type") && isSureRe) {
            isSureRe = false;
            // "list" mode: the popups close, the plate is cleared and parks load around the park
            // passed in. loadData's reply then opens listPark.
            if (getIntent().getStringExtra("type").equals("list")) {
                carNum = "";
                if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                    chooseRulWindow.dismiss();
                }
                if (chooseParkWindow != null && chooseParkWindow.isShowing()) {
                    chooseParkWindow.dismiss();
                }
                mType = "list";
                ParkListBean.DataBean dataBean = (ParkListBean.DataBean)
                        getIntent().getSerializableExtra("park");
                listParkId = dataBean.getParkId();
                loadData(Float.valueOf(String.valueOf(dataBean.getLatitude())),
                        Float.valueOf(String.valueOf(dataBean.getLongitude())), false, false);
            } else {
                // Any other type is "reBook": the camera returns to the last fix and loads there.
                // The reply then opens the first reservable park, if any.
                mType = "reBook";
                moveCamera(Float.valueOf(String.valueOf(locationLatitude)),
                        Float.valueOf(String.valueOf(locationLongitude)), true, false, false);

            }
        } else {
            mType = "";
            // Checks for an open order first; after dealData has run once, main info loads
            // directly.
            if (hasOrder) {
                checkOrder();
            } else {
                getMainInfo();
            }
        }
    }

    private void loadDepositInfo() {
        HttpUtil.getInstance().getDepositInfo(new Observer<DepositInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DepositInfoBean depositInfoBean) {
                if (depositInfoBean.getCompleteCode() == 1) {
                    // The deposit counts as paid if any of the three channels reports hasPaid.
                    if (depositInfoBean.getData().getApp().isHasPaid() || depositInfoBean.getData().getMini().isHasPaid() || depositInfoBean.getData().getWechat().isHasPaid()) {
                        hasDeposit = true;
                        hasDepositTv.setText("已交");
                    } else {
                        hasDeposit = false;
                        hasDepositTv.setText("未交");
                    }
                } else {
                    ToastUtil.showShort(getApplicationContext(), depositInfoBean.getReasonMessage());
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this) + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in the following onResume see the new extras, and isSureRe
        // marks them to be handled once.
        setIntent(intent);
        isSureRe = true;
    }

    private void checkOrder() {
        // Returns without loading main info when no mobile number is stored.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) return;
        HttpUtil.getInstance().hasOrder(new Observer<OrderingBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors, failed codes and empty order lists all fall back to loading main info.
                getMainInfo();
            }

            @Override
            public void onNext(OrderingBean orderingBean) {
                if (orderingBean.getCompleteCode() == 1) {
                    if (orderingBean.getData().size() > 0) {
                        dealData(orderingBean);
                    } else {
                        getMainInfo();
                    }
                } else {
                    getMainInfo();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this));
    }

    private void dealData(OrderingBean orderingBean) {
        // Cleared before navigating, so later resumes stop checking orders.
        hasOrder = false;
        // Only the first open order is used. Type 3 opens the booking success screen; type 1 with
        // park status 0 opens the leave screen; type 1 with status 2 and type 2 open the pay
        // screen. Any other combination opens nothing.
        OrderingBean.DataBean dataBean = orderingBean.getData().get(0);
        if (dataBean.getOrderType() == 3) {
            Intent bookCarport = new Intent(this, BookCarportSuccessActivity.class);
            startActivity(bookCarport);
        }
        if (dataBean.getOrderType() == 1) {
            if (dataBean.getParkStatus() == 0) {
                Intent intParking = new Intent(new Intent(this, ParkingOverLeaveActivity.class));
                intParking.putExtra("orderNo", dataBean.getOrderNo());
                startActivity(intParking);
            } else if (dataBean.getParkStatus() == 2) {
                Intent intBookCarport = new Intent(new Intent(this, PayBookCarportActivity.class));
                intBookCarport.putExtra("orderNo", dataBean.getOrderNo());
                intBookCarport.putExtra("order_type", "" + dataBean.getOrderType());
                startActivity(intBookCarport);
            }
        }
        if (dataBean.getOrderType() == 2) {
            Intent intBookCarport = new Intent(new Intent(this, PayBookCarportActivity.class));
            intBookCarport.putExtra("orderNo", dataBean.getOrderNo());
            // Type 2 orders also set the action "orderRecord" on the pay screen intent.
            intBookCarport.setAction("orderRecord");
            intBookCarport.putExtra("order_type", "" + dataBean.getOrderType());
            startActivity(intBookCarport);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops the countdown and hides the panel; onResume fetches the lock time again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            upLockRl.setVisibility(View.GONE);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The map reference is dropped after the view is destroyed, and the location client is
        // destroyed if it exists.
        aMap = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms finishes the activity. For example, presses at t
            // and t+1500 exit, but a press at t+2500 only shows the toast again and resets the
            // clock.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer:
                // Help needs a login; without a stored mobile number the login screen opens
                // instead.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intLogin = new Intent(this, UserLoginActivity.class);
                    startActivity(intLogin);
                    break;
                }
                Intent intUseHelp = new Intent(this, UsingHelpActivity.class);
                startActivity(intUseHelp);
                break;
            // Closes both popups, then opens the drawer and refreshes the deposit state, or opens
            // login if not logged in.
            case R.id.iv_find_search:
                if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                    chooseRulWindow.dismiss();
                }
                if (chooseParkWindow != null && chooseParkWindow.isShowing()) {
                    chooseParkWindow.dismiss();
                }
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intLogin = new Intent(this, UserLoginActivity.class);
                    startActivity(intLogin);
                    break;
                }
                drawer.openDrawer(Gravity.LEFT);
                if (!TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    loadDepositInfo();
                }
                break;
            case R.id.iv_location:
                // Returns to the last fix. mLogat true makes the camera listener skip the event
                // this move causes, since moveCamera has already started the load.
                mSearch = false;
                moveCamera(locationLatitude, locationLongitude, true, false, true);
                break;
            case R.id.iv_refresh1:
                // Voice search starts from the last fix and returns its result through request
                // code 5.
                Intent intSearch = new Intent(this, SearchActivity.class);
                intSearch.putExtra("lat", locationLatitude);
                intSearch.putExtra("lon", locationLongitude);
                intSearch.putExtra("type", "voice");
                startActivityForResult(intSearch, 5);
                break;
            case R.id.iv_scan_code:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intLogin = new Intent(this, UserLoginActivity.class);
                    startActivity(intLogin);
                    break;
                }
                scanner();
                break;
            case R.id.iv_user_icon:
                Intent intenet = new Intent(this, UserInfoActivity.class);
                intenet.putExtra("mib", mMainInfoBean);
                startActivity(intenet);
                break;
            case R.id.ll_deposit:
                Intent intDepost = new Intent(this, DepositInfoActivity.class);
                intDepost.putExtra("depost", deposit);
                startActivity(intDepost);
                break;
            case R.id.ll_tel:
                showMakeSureDialog();
                break;
            case R.id.park:
                // Park tab: after a search, the adapter switches to the first three parks;
                // otherwise only its state changes.
                changeTvState(0);
                if (mIsSearch) {
                    adapterPw.changeData(nomalData, "park");
                } else {
                    adapterPw.setState("park");
                }
                break;
            case R.id.re_list:
                Intent intList = new Intent(this, NewParkListActivity.class);
                intList.putExtra("type", "search");
                // The list screen centres on the search location if one is active, otherwise on
                // the last load centre.
                intList.putExtra("lat", mSearch ? searchLat : mLat);
                intList.putExtra("lon", mSearch ? searchLon : mLon);
                startActivity(intList);
                break;
            case R.id.re_message:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intLogin = new Intent(this, UserLoginActivity.class);
                    startActivity(intLogin);
                    break;
                }
                startActivity(new Intent(this, UserMsgActivity.class));
                break;
            case R.id.re_mypark:
                // Clears the flag read by the parking list screen before opening the car screen.
                UserParkingListActivity.REFRESH_FLAG = false;
                Intent intMypark = new Intent(this, MyCarActivity.class);
                startActivity(intMypark);
                break;
            case R.id.re_parking:
                // Does nothing when the last reply had no nearest park.
                showNearPark(nearPark);
                break;
            case R.id.re_server:
                startActivity(new Intent(this, CarportLongActivity.class));
                break;
            case R.id.tv_wallet:
                Intent walletIntent = new Intent(this, UserWalletActivity.class);
                startActivity(walletIntent);
                break;
            case R.id.tv_order:
                Intent orderIntent = new Intent(this, UserParkingRecordActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.tv_help:
                Intent helpIntent = new Intent(this, UsingHelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.tv_my_car:
                Intent myCarIntent = new Intent(this, UserCarInfoActivity.class);
                startActivity(myCarIntent);
                break;
            case R.id.tv_setup:
                Intent setupIntent = new Intent(this, SetUsActivity.class);
                startActivity(setupIntent);
                break;
            case R.id.tv_cancel:
                chooseRulWindow.dismiss();
                break;
            case R.id.tv_sure:
                chooseRulWindow.dismiss();
                // Confirms the wheel choice: the label and the adapter both take the index at
                // mRulePosition.
                freeTv.setText(strings.get(mRulePosition));
                adapterPw.getRul(mRulePosition);
                break;
            case R.id.rl_reservation:
                // Opens the rule picker at the bottom of the map.
                chooseRulWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_list_title:
                // Reservation tab: after a search, the adapter switches to the reservable parks;
                // otherwise only its state changes.
                changeTvState(1);
                if (mIsSearch) {
                    adapterPw.changeData(reservationData, "reserv");
                } else {
                    adapterPw.setState("reserv");
                }
                break;
            case R.id.rl_car_num_choose:
                onBarrierGate();
                break;
            case R.id.top_msg_tv:
                // Tapping or closing the message bar hides it for this instance and stores
                // IS_SHOW_MSG false, so later resumes keep it hidden.
                msgClick = true;
                Intent intMsg = new Intent(this, QuestionAboutDepositActivity.class);
                startActivity(intMsg);
                top_msg.setVisibility(View.GONE);
                ShareUtil.putBoolean(ShareUtil.IS_SHOW_MSG, false, this);
                break;
            case R.id.top_msg_close:
                top_msg.setVisibility(View.GONE);
                msgClick = true;
                ShareUtil.putBoolean(ShareUtil.IS_SHOW_MSG, false, this);
                break;
            case R.id.tv_find_search:
                if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
                    chooseRulWindow.dismiss();
                }
                Intent intentSearch = new Intent(this, SearchActivity.class);
                // Search starts from the camera centre, so target must already be set by a
                // finished camera change.
                intentSearch.putExtra("lat", target.latitude);
                intentSearch.putExtra("lon", target.longitude);
                startActivityForResult(intentSearch, 5);
                break;
            default:
                break;
        }
    }

    private void changeTvState(int state) {
        // State 0 selects the park tab and hides the rule and plate rows. Any other value selects
        // the reservation tab, shows the rule row and shows the plate row only when carNum is
        // non-empty.
        if (state == 0) {
            reservionRl.setVisibility(View.GONE);
            parkTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            reservionTv.setBackground(null);
            carNumRl.setVisibility(View.GONE);
        } else {
            reservionTv.setBackground(getResources().getDrawable(R.drawable.round_background_gray));
            parkTv.setBackground(null);
            reservionRl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(carNum)) carNumRl.setVisibility(View.VISIBLE);
            else carNumRl.setVisibility(View.GONE);
        }
    }

    private void showNearPark(ParkListBean.DataBean dataBean) {
        // A null park does nothing. Otherwise the park's marker must have been set by showMarker
        // in the current draw, and target must be set for the route request.
        if (dataBean == null) return;
        if (chooseRulWindow != null && chooseRulWindow.isShowing()) {
            chooseRulWindow.dismiss();
        }
        if (chooseParkWindow != null && chooseParkWindow.isShowing()) {
            chooseParkWindow.dismiss();
        }
        // Restores the previous big marker before enlarging this park's marker, as a marker tap
        // does.
        if (oldBean != null && oldBean.getParkId() != dataBean.getParkId()) {
            if (oldBean.isBig()) {
                oldMarker.setIcon(getBitmapDes(oldBean, true));
            }
        }
        if (dataBean.getIsReserve() == 0) {
            reservionTv.setVisibility(View.GONE);
        } else {
            reservionTv.setVisibility(View.VISIBLE);
        }
        oldBean = dataBean;
        Marker marker = dataBean.getMarker();
        oldMarker = marker;
        marker.setIcon(getBitmapDes(dataBean, false));
        strings.clear();
        strings.add("免费预约30分钟");

        // Fills the rule wheel from this park's price and resets the confirmed rule to free.
        strings.add("收费预约" + dataBean.getReservePrice() + "元/120分钟");
        changeTvState(0);
        mRulePosition = 0;
        freeTv.setText(strings.get(mRulePosition));
        ruleWheel.setSelectedItemPosition(0);
        ruleWheel.setData(strings);
        //规划路线任务
        fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(target.latitude, target.longitude),
                new LatLonPoint(marker.getPosition().latitude,
                        marker.getPosition().longitude));
        query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);
        // The popup is sized and shown for a single park, using a new adapter.
        calculateHeight(1);
        llList.setVisibility(View.VISIBLE);
        List<ParkListBean.DataBean> data = new ArrayList<>();
        data.add(dataBean);

        adapterPw = new FindCarportListAdapter(MainActivity.this, data);
        adapterPw.setReservationListen(MainActivity.this);
        adapterPw.sendIntentUserCarBarrierGate(MainActivity.this);
        rvList.setAdapter(adapterPw);
        refreshChooseParkWindow(data);
    }

    private void showMakeSureDialog() {
        final String tel = getString(R.string.company_service_tel);
        MakeSureDialog dialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        dialog.setTitle(tel);
        dialog.setContent("工作时间：工作日8:00-18:00");
        dialog.setSureStr("呼叫");
        dialog.setCancelStr("取消");
        dialog.setCancelTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // ACTION_DIAL opens the dialler with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }

    private void scanner() {
        // The scanner opens only after the camera permission is granted; a denial shows a toast.
        // Its result comes back through request code 4.
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasPermission) {
                        if (hasPermission) {
                            Intent intent = new Intent(MainActivity.this, NewMyScanActivity.class);
                            startActivityForResult(intent, 4);
                        } else {
                            Toast.makeText(MainActivity.this, R.string.check_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        // The client is created once per activation with this activity as its listener. deactivate
        // stops it, destroys it and nulls it, so the next activate builds a new one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A successful scan is first offered to CouponUtil. Only when getCoupon returns
                // false does the general scan handler take it.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    if (!CouponUtil.getCoupon(result, bundle, this)) {
                        ScanResultHandler.mainActivityScan(result, this);
                    }
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                if (data != null) {
                    // Missing extras default to 0. The search result switches to the reservation
                    // tab and loads with isSearch true, which makes loadData's reply call
                    // distinguishData.
                    searchLat = data.getDoubleExtra("searchLat", 0);
                    searchLon = data.getDoubleExtra("searchLon", 0);
                    mSearch = true;
                    changeTvState(1);
                    moveCamera(searchLat, searchLon, true, true, false);
                }
                break;
            case 7:
                // Request code 7 reloads the account info.
                getMainInfo();
                break;
            // Plate chosen in the car screen started by onBarrierGate. It is sent with free,
            // Alipay and WeChat bookings, and cleared after a free booking succeeds.
            case UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER:
                if (data != null) {
                    carNum = data.getStringExtra("result_no");
                    carNumTv.setText(carNum);
                    carNumRl.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Previous fix used to tell whether the position has settled.
     */
    double oldLat = 0;
    double oldLon = 0;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes and fixes with a non-zero error code are ignored.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        if (initLocation) {
            // 位置仍在变化时只移动视角，稳定后再加载停车场
            if (oldLat != locationLatitude && oldLon != locationLongitude) {
                // Because the test uses &&, both coordinates must change for a fix to count as
                // moving. For example, (25.1, 110.2) after (0, 0) moves the camera, and an
                // identical repeat then settles: it saves the position, ends the initial phase and
                // loads parks.
                this.oldLat = locationLatitude;
                this.oldLon = locationLongitude;
                moveCamera(locationLatitude, locationLongitude, false, false, false);
            } else {
                // The settled position is saved as floats with ShareUtil.
                ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, this);
                ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, this);
                initLocation = false;
                moveCamera(locationLatitude, locationLongitude, true, false, false);
            }


        }
    }

    private void moveCamera(double lat, double lon, boolean loadData, boolean isSearch, boolean mLogat) {
        // The flag is set before the camera moves, so the camera listener sees the value for this
        // move.
        this.mLogat = mLogat;
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), mapZoom, 0, 0));
        aMap.moveCamera(cu);
        // With loadData true, parks are requested at once and isLoadNear is passed as true;
        // isSearch decides whether the reply is split into tabs.
        if (loadData) {
            loadData(Float.valueOf(String.valueOf(lat)), Float.valueOf(String.valueOf(lon)), true, isSearch);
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

                    final NaviLatLng endPoint = new NaviLatLng(driveRouteResult.getStartPos().getLatitude(), driveRouteResult.getStartPos().getLongitude());

                    final NaviLatLng startPoint = new NaviLatLng(driveRouteResult.getTargetPos().getLatitude(), driveRouteResult.getTargetPos().getLongitude());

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
     * Requests parks around the point with LOCATION_BETWEEN_TIME and 1. On success, the reply
     * replaces data, picks out the special parks, redraws markers and, depending on mType, opens a
     * park. Errors are only logged.
     */
    private void loadData(float lat, float lon, boolean isLoadNear, boolean searchNear) {
        request++;
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!MainActivity.this.isFinishing()) Log.e("改造", "错误信息" + e.toString());
            }

            @Override
            public void onNext(ParkListBean parkListBean) {
                if (parkListBean.getCompleteCode() == 1) {
                    nearParkList.clear();
                    // An empty reply shows the bottom notice, forgets nearPark and clears all
                    // markers; data keeps its previous value.
                    if (parkListBean.getData().size() == 0) {
                        tvBootm.setVisibility(View.VISIBLE);
                        nearPark = null;
                        aMap.clear();
                    } else {
                        rlBootm.setVisibility(View.VISIBLE);
                        tvBootm.setVisibility(View.GONE);
                        data = parkListBean.getData();
                        boolean canBook = true;
                        // One pass picks nearPark (the last park with isNear 1), listPark
                        // (matching listParkId in "list" mode) and reservePark (the first park
                        // with isReserve 1 in "reBook" mode, with canBook stopping later matches).
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getIsNear() == 1) {
                                nearPark = data.get(i);
                            }
                            if (mType.equals("list") && data.get(i).getParkId() == listParkId) {
                                listPark = data.get(i);
                            }
                            if (mType.equals("reBook") && canBook && data.get(i).getIsReserve() == 1) {
                                reservePark = data.get(i);
                                canBook = false;
                            }
                        }
                        mIsSearch = searchNear;
                        // Search loads also build the tab lists and open the popup before the
                        // markers are drawn.
                        if (searchNear) {
                            distinguishData();
                        }
                        showMarkers();
                        if (mType.equals("list")) {
                            showNearPark(listPark);
                        }
                        if (mType.equals("reBook") && reservePark != null) {
                            showNearPark(reservePark);
                        }
                    }
                }
            }
        }, lat, lon, LOCATION_BETWEEN_TIME, 1);
        // These run as soon as the request is sent, before any reply arrives.
        mLat = lat;
        mLon = lon;
        // The adapter's distance origin is passed longitude first: the search point while mSearch
        // is true, otherwise the camera centre, which must be set.
        FindCarportListAdapter.setLon(mSearch ? searchLon : target.longitude,
                mSearch ? searchLat : target.latitude);
    }

    private void distinguishData() {
        // Splits data into at most three reservable parks and the first three parks. For example,
        // five parks with reservable ones at indices 1 and 3 give reservationData [1, 3] and
        // nomalData [0, 1, 2]. The price in the paid rule comes from data.get(0).
        reservationData = new ArrayList<>();
        nomalData = new ArrayList<>();
        ParkListBean.DataBean reservationBean = null;
        for (int i = 0; i < data.size(); i++) {
            reservationBean = data.get(0);
            ParkListBean.DataBean dataBean = data.get(i);
            if (reservationData.size() < 3 && dataBean.getIsReserve() == 1) {
                reservationData.add(dataBean);
            }
            if (nomalData.size() < 3) {
                nomalData.add(dataBean);
            }
        }

        reservionTv.setVisibility(View.VISIBLE);
        strings.clear();
        strings.add("免费预约30分钟");

        strings.add("收费预约" + reservationBean.getReservePrice() + "元/120分钟");
        ruleWheel.setData(strings);
        mRulePosition = 0;
        freeTv.setText(strings.get(mRulePosition));
        // The list is sized for the general list, set to the reservation state, and shown with
        // reservationData as the non-null argument.
        calculateHeight(nomalData.size());
        llList.setVisibility(View.VISIBLE);
        adapterPw = new FindCarportListAdapter(MainActivity.this, nomalData);
        adapterPw.setState("reserv");
        adapterPw.setReservationListen(this);
        adapterPw.sendIntentUserCarBarrierGate(MainActivity.this);
        rvList.setAdapter(adapterPw);
        refreshChooseParkWindow(reservationData);

    }

    private void calculateHeight(int size) {
        // Each row is 100dp; three rows get two rows plus 130 px. At density 3, one row is 300 px
        // and three rows are 730 px. Sizes other than 1 to 3 keep the current height.
        linearParams = (LinearLayout.LayoutParams) rvList.getLayoutParams();
        int cellHeight = CommonUtil.dp2px(this, 100);
        switch (size) {
            case 1:
                linearParams.height = cellHeight;
                break;
            case 2:
                linearParams.height = cellHeight * 2;
                break;
            case 3:
                linearParams.height = cellHeight * 2 + 30 + 100;
                break;
            default:
                break;
        }
        rvList.setLayoutParams(linearParams);
    }

    private void showMarkers() {
        parkList.clear();
        // Clearing the map removes all markers; the location style is set again afterwards, then
        // one marker is added per park in data.
        aMap.clear();
        Log.e("什么鬼", "amap 为null" + aMap);
        Log.e("什么鬼", "myLocationStyle 为null" + myLocationStyle);
        Log.e("什么鬼", "缩放级别" + aMap.getCameraPosition().zoom);
        aMap.setMyLocationStyle(myLocationStyle);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ParkListBean.DataBean dataBean : data) {
            parkList.add(dataBean);
            builder.include(new LatLng(dataBean.getLatitude(), dataBean.getLongitude()));
            showMarker(dataBean);
        }
    }

    private void showMarker(ParkListBean.DataBean dataBean) {
        //缩放bitmap 从layout中生成bitmap
        View view = View.inflate(this, R.layout.marker_big, null);
        TextView tittle = (TextView) view.findViewById(R.id.tittle);
        TextView top = (TextView) view.findViewById(R.id.top);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        // Markers start in the small style unless the bean is still flagged big from an earlier
        // selection.
        if (!dataBean.isBig()) {
            rel.setBackground(getResources().getDrawable(R.drawable.s));
        }
        if (dataBean.getIsNear() == 1) {
            top.setVisibility(View.VISIBLE);
            top.setText("最近");
        } else if (dataBean.getIsFrugal() == 1) {
            top.setVisibility(View.VISIBLE);
            top.setText("最省");
        } else {
            top.setVisibility(View.GONE);
        }

        tittle.setText(String.valueOf(dataBean.getEmptySpace()));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        // A fresh marker is added from the shared options. The bean and the marker then point at
        // each other, which marker taps and showNearPark rely on.
        Marker marker = aMap.addMarker(markerOptions.icon(bitmapDescriptor).position
                (new LatLng(dataBean.getLatitude(), dataBean.getLongitude())));
        dataBean.setMarker(marker);
        marker.setObject(dataBean);

    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only records the index; tv_sure applies it.
        mRulePosition = position;
    }

    @Override
    public void onReservation(int isFree, int parkId) {
        // Booking needs a login. isFree 0 books for free; any other value opens the paid booking
        // flow.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            Intent intLogin = new Intent(this, UserLoginActivity.class);
            startActivity(intLogin);
            return;
        }
        if (isFree == 0) {
            noPayMoneyBookCarport(isFree, parkId);
        } else {
            payMoneyBookCarport(isFree, parkId);
        }
    }

    /**
     * Free booking: 30 minutes with the current plate. On success the plate is cleared and the
     * success screen opens; a failed code goes to setDeposit.
     */
    private void noPayMoneyBookCarport(final int isFree, int parkId) {
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportBookBean bookCarportBean) {
                loadingDialog.dismiss();
                if (bookCarportBean.getCompleteCode() == 1) {
                    Toast.makeText(MainActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    carNumRl.setVisibility(View.GONE);
                    carNum = "";
                    Intent intent = new Intent(MainActivity.this, BookCarportSuccessActivity.class);
                    startActivity(intent);
                } else {
                    setDeposit(bookCarportBean);
                }
            }
        }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, this), 30, null, carNum);
    }

    public void setCouponDialog(String title, String Message, String right) {
        // Shows a message dialog whose buttons do nothing beyond closing it.
        MyDialog myDialog = new MyDialog.Builder(this).createProposalDialogBlack(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
            }

            @Override
            public void chooseNo() {
            }
        }, title, Message, right);
        myDialog.show();
    }

    public void setDeposit(CarportBookBean bookCarportBean) {
        // Without data, the server's reason is shown. Status 2 shows the unfinished-record dialog;
        // status 1 starts the deposit request with the returned money. Other statuses show
        // nothing.
        if (bookCarportBean.getData() == null) {
            Toast.makeText(MainActivity.this, bookCarportBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
        } else if (bookCarportBean.getData().getStatus() == 2) {
            setDialog();
        } else if (bookCarportBean.getData().getStatus() == 1) {
            PublicRequestInterface pri = new PublicRequestInterface(MainActivity.this);
            pri.depositRequestInterface(bookCarportBean.getData().getMoney());
        }
    }

    public void setDialog() {
        MyDialog myDialog = new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                // "Go and see" opens the parking record list.
                Intent intent = new Intent(MainActivity.this, UserParkingRecordActivity.class);
                startActivity(intent);
            }

            @Override
            public void chooseNo() {
            }
        }, "提示", "您有未完成的停车记录，暂不能预约", "去看看", "知道了");
        myDialog.show();
    }

    private void payMoneyBookCarport(final int isFree, int parkId) {
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        // Paid booking: both pay buttons first book 120 minutes with the current plate, keep the
        // reply in carportBook and then fetch pay info. The third option only shows a toast.
        MyDialog myDialog = new MyDialog.Builder(this).createPayDialog(
                new MyDialog.PayDialogListener() {
                    @Override
                    public void chooseAlipay() {
                        HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(CarportBookBean bookCarportBean) {
                                if (bookCarportBean.getCompleteCode() == 1) {
                                    //支付宝支付
                                    carportBook = bookCarportBean;
                                    loadAliPayInfoData();
                                } else {
                                    setDeposit(bookCarportBean);
                                }
                            }
                        }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, MainActivity.this), 120, null, carNum);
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
                                Toast.makeText(MainActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(CarportBookBean bookCarportBean) {
                                if (bookCarportBean.getCompleteCode() == 1) {
                                    carportBook = bookCarportBean;
                                    loadWeChatPayInfoData();
                                } else {
                                    setDeposit(bookCarportBean);
                                }
                            }
                        }, parkId, ShareUtil.getInt(ShareUtil.USERID, 0, MainActivity.this), 120, null, carNum);
                    }

                    @Override
                    public void chooseHuachingPay() {
                        Toast.makeText(MainActivity.this, "待开通", Toast.LENGTH_SHORT).show();
                    }
                });
        myDialog.show();
    }

    private void loadAliPayInfoData() {
        // Needs carportBook from the booking that just succeeded; its order number and the fixed
        // arguments go to getAliPayInfo. On success, the pay info goes to aliPay.
        HttpUtil.getInstance().getAliPayInfo(new Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(AliPayOrderBean aliPayOrderBean) {
                if (aliPayOrderBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    aliPay(aliPayOrderBean);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MainActivity.this, aliPayOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "1", "22", "1");
    }

    private void loadWeChatPayInfoData() {
        // Needs carportBook from the booking that just succeeded. On success, the booking is saved
        // with ShareUtil and the pay info goes to PayUtil.weChatPay with the
        // WE_CHAT_PAY_BACK_DETAIL key.
        HttpUtil.getInstance().getWechatPayInfo(new Observer<WeChatSignBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(WeChatSignBean weChatSignBean) {
                if (weChatSignBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    ShareUtil.setCarportBookBean(carportBook);
                    PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK_DETAIL);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MainActivity.this, weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "2", "21", "1");
    }

    private void aliPay(AliPayOrderBean aliPayOrderBean) {
        // Hands the pay info to PayUtil. The success callback still checks resultStatus; other
        // statuses show resultInfo. Failure and waiting each show a toast.
        PayUtil.getInstance().aliPay(aliPayOrderBean.getData().getPayInfo(), this, new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String resultInfo, String resultStatus) {
                loadingDialog.dismiss();
                //判断resultStatus 为"9000"则代表支付成功
                if (resultStatus.equals("9000")) {
                    Toast.makeText(MainActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MainActivity.this, BookCarportSuccessActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(getApplicationContext(), resultInfo);
                }
            }

            @Override
            public void onPayFailure(String resultInfo, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(MainActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String resultInfo, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(MainActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBarrierGate() {
        // Needs a login. It opens the car screen in pick mode, and the chosen plate comes back
        // through REQUEST_CHOICE_CAR_NUMBER in onActivityResult.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            Intent intLogin = new Intent(this, UserLoginActivity.class);
            startActivity(intLogin);
            return;
        }
        Intent intent = new Intent(this, UserCarInfoActivity.class);
        intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
        startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
    }
}
