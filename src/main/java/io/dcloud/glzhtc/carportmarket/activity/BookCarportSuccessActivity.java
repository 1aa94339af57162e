/*
 * Shows the user's current parking reservation. On every resume it asks the server for the user's
 * active order, and if the first one has order type 3 it fetches that reservation's details.
 * initData then fills the screen, starts a one-second countdown to the reservation end and sets up
 * the map, whose first settled camera position starts a driving-route query to the park. Location
 * fixes come from an AMapLocationClient that the map starts and stops through activate/deactivate.
 * The buttons cancel the reservation, open the scan page or start navigation, and each ignores
 * clicks until details have loaded. When the countdown hits zero, or a cancel succeeds, the
 * activity opens CanceBookActivity and finishes.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.LimitUseActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.base.entity.OrderingBean;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.activity.DownLockActivity;
import io.dcloud.glzhtc.findcarport.entity.CancelBookBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.findcarport.entity.ReservationDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.RouteTool;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

/**
 * 查看车位预定信息
 */
public class BookCarportSuccessActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {
    /**
     * Intent key for the caller's type; a negative value makes back and toolbar navigation open
     * NewMainActivity before finishing.
     */
    public static final String INTENT_TYPE = "intnet_type";
    /**
     * Intent key under which the loaded reservation details are handed to CanceBookActivity.
     */
    public static final String BEAN = "bean";
    private int intnetType;
    /**
     * Remaining reservation time in whole seconds; set in initData and decremented once per tick
     * by runnable.
     */
    private long time;
    private TextView tv_time_h;
    private TextView tv_time_m;
    private TextView tv_time_s;
    private TextView tv_parking_name;
    private TextView tv_parking_adress;
    private TextView tv_parking_num;
    private TextView tv_count_down_end;
    private TextView tv_book_arrive;
    private TextView tv_book_cancel;
    private TextView tv_distance;
    private TextView tvCarNum;
    /**
     * Stays null until lookDet gets a successful reply; onClick returns early while it is null.
     */
    private ReservationDetBean.DataBean detBean;
    private LinearLayout contentLl;
    private CarportBookBean data;
    /**
     * Kept because the MapView is created later in initData, not in onCreate, and still needs this
     * bundle.
     */
    private Bundle savedInstanceStat;
    private AMap aMap;

    private MapView mapView;
    private LinearLayout blackLl;
    /**
     * Centre of the map after the most recent camera move; the first value becomes the route
     * origin.
     */
    private  LatLng target;
    private RouteSearch routeSearch;
    private RouteSearch.FromAndTo fromAndTo;
    private RouteSearch.DriveRouteQuery query;
    private RouteTool drivingRouteOverlay;
    private double distance;
    private double locationLatitude;
    private double locationLongitude;
    private double latitude;
    private double longitude;

    private AMapLocationClient mLocationClient;
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * True until the first error-free location fix has recentred the camera.
     */
    private boolean initLocation = true;
    private ParkRulesBean.DataBean rulesBean;
    private ParkDetLongBean.DataBean dataBean;
    private String bizCode ;
    private String code ;
    private int type;
    private int hei = 0;
    /**
     * Initial zoom applied in initMap; moveCamera uses its own fixed zoom of 12 instead.
     */
    private final float mapZoom = 14;
    /**
     * Lets the route query run once per activity instance; later resumes re-run initMap but skip
     * the query because this is already false.
     */
    private boolean isFirst = true;
    private int reserveType;


    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setContentView(R.layout.activity_book_carport_success);
        this.savedInstanceStat = savedInstanceStat;
        // Defaults to 0 when the extra is missing, so back navigation then only finishes.
        intnetType = getIntent().getIntExtra(INTENT_TYPE, 0);
        // Only the presence of the "black" extra is checked, not its value.
        if (getIntent().hasExtra("black")){
            showToast();
        }
        findView();
    }

    /**
     * Shows the booking-violation dialog; "no" opens the usage-limit page, while "yes" runs no
     * code of its own.
     */
    private void showToast() {
        new MyDialog.Builder(BookCarportSuccessActivity.this)
                .createBookingViolationDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                    }

                    @Override
                    public void chooseNo() {
                        //跳转到次数使用详情页
                        startActivity(new Intent(BookCarportSuccessActivity.this, LimitUseActivity.class));

                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null until the first successful detail load, so early resumes skip it.
        if (mapView != null) {
            mapView.onResume();
        }
        // Reloads on every resume, so returning to this page refreshes the details and restarts
        // the countdown from the server's end time.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 加载数据------------------------------------
     */
    private void loadData() {
        //检测订单
        checkOrder();
    }

    /**
     * Looks up active orders for the user id saved in preferences (0 if none). A reply proceeds
     * only when completeCode is 1 and the list is non-empty; otherwise the screen is left
     * unchanged with no message.
     */
    private void checkOrder() {
        HttpUtil.getInstance().hasOrder(new Observer<OrderingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxxxxxxxxxxxxxx111","e222"+e.toString());
                Toast.makeText(BookCarportSuccessActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(OrderingBean bean) {
                if (bean.getCompleteCode()==1 && bean.getData().size()>0) {
                    dealData(bean);
                }
            }
        },ShareUtil.getInt(ShareUtil.USERID,0,this));

    }

    private void dealData(OrderingBean bean) {
        // Only the first order in the list is examined.
        OrderingBean.DataBean dataBean = bean.getData().get(0);
        // Only order type 3 leads to reservation details; any other type leaves the screen
        // unchanged.
        if (dataBean.getOrderType() == 3) {
            lookDet(dataBean);
        }
    }

    /**
     * Fetches the reservation by the order's bizCode; a reply with completeCode 1 is stored in
     * detBean and rendered, and any other code is ignored.
     */
    private void lookDet(OrderingBean.DataBean bean) {
        HttpUtil.getInstance().getReservationDet(new Observer<ReservationDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxxxxxxxxxxxxxx111","e"+e.toString());
                Toast.makeText(BookCarportSuccessActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ReservationDetBean bean) {
                if(bean.getCompleteCode()==1){
                    detBean = bean.getData();
                    initData(detBean);
                }
            }
        },bean.getBizCode());

    }

    private void initData(final ReservationDetBean.DataBean detBean) {
        //初始化数据
        time = (detBean.getReservationRecord().getEndTime()- System.currentTimeMillis())/1000;
        // 每次重新加载时只保留一个倒计时
        handler.removeCallbacks(runnable);
        // The first tick comes one second later, so until then the digit labels still show their
        // previous text.
        handler.postDelayed(runnable,1000);
        tv_parking_name.setText(detBean.getPark().getName());
        tv_parking_adress.setText(detBean.getPark().getAddress());

        if (detBean.getCarSpace()!=null) {
            if (detBean.getCarSpace().getName()!=null) {
                tv_parking_num.setText(detBean.getCarSpace().getName());
            }

        }
        String endTime = DateUtil.longToDate(detBean.getReservationRecord().getEndTime());
        if (endTime != null){
            // Drops the first five characters of DateUtil's formatted date; the string must be at
            // least five characters long or substring throws.
            tv_count_down_end.setText(endTime.substring(5));
        }else {
            tv_count_down_end.setText("");
        }
        tvCarNum.setText(detBean.getReservationRecord().getCarNo());
        // The black_ll row is shown only when the reservation is flagged black.
        if (detBean.isBlack()){
            blackLl.setVisibility(View.VISIBLE);
        }else {
            blackLl.setVisibility(View.GONE);
        }

        // The cancel button is wired only here, after details exist; the other buttons are wired
        // in findView.
        tv_book_cancel.setOnClickListener(this);
        //显示地图
        if (mapView == null) {
            // The MapView is created once, using the bundle kept in onCreate; later loads reuse
            // it.
            mapView = (MapView)findViewById(R.id.map_view);
            mapView.onCreate(savedInstanceStat);
        }
        // Uses the last position saved in preferences, defaulting to 0, not the live fix from this
        // screen's location client.
        Float currentLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this);
        Float currentLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this);
        String distance = CommonUtil.getDistance(currentLat,currentLon, detBean.getPark().getLatitude(), detBean.getPark().getLongitude());
        tv_distance.setText(distance);
        initMap(detBean);

    }



    /**
     * Convert seconds to "hours：minutes：seconds"
     */
    public String formatLongToTimeStr(Long ms) {
        // intValue truncates values beyond the int range. Example: 3725 gives minute 62 and second
        // 5, then hour 1 and minute 2, returning "1：2：5".
        int second = ms.intValue();
        int minute = 0;
        int hour = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        // Parts are joined with a full-width colon and not zero-padded; runnable splits on that
        // same character and does its own padding.
        return hour + "：" + minute + "：" + second;
    }

    public void findView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tt = (TextView) findViewById(R.id.tv_toolbar_title);
        tt.setText(getString(R.string.title_activity_operator_book_carport));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onKeyDown: a negative caller type opens the main screen first.
                if (intnetType < 0) {
                    startActivity(new Intent(BookCarportSuccessActivity.this, NewMainActivity.class));
                }
                finish();

            }
        });

        tv_time_h = (TextView) findViewById(R.id.tv_time_h);
        tv_time_m = (TextView) findViewById(R.id.tv_time_m);
        tv_time_s = (TextView) findViewById(R.id.tv_time_s);
        tv_parking_name = (TextView) findViewById(R.id.tv_parking_name);
        tv_parking_adress = (TextView) findViewById(R.id.tv_parking_adress);
        tv_parking_num = (TextView) findViewById(R.id.tv_parking_num);
        tvCarNum = (TextView) findViewById(R.id.tv_car_num);
        tv_count_down_end = (TextView) findViewById(R.id.tv_count_down_end);
        tv_book_arrive = (TextView) findViewById(R.id.tv_book_arrive);
        tv_book_arrive.setOnClickListener(this);
        tv_book_cancel = (TextView) findViewById(R.id.tv_book_cancel);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        // The navigation icon shares onClick with the arrive button.
        findViewById(R.id.iv_nav).setOnClickListener(this);
        blackLl = findViewById(R.id.black_ll);
    }



    private void initMap(final ReservationDetBean.DataBean detBean){
        // The AMap instance is fetched once and reused on later loads.
        if (aMap==null){
            aMap = mapView.getMap();
        }

        aMap.moveCamera( CameraUpdateFactory.zoomTo(mapZoom));
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Relocation every 2000 ms in show mode; showMyLocation(false) hides the location dot even
        // though its icon and colours are set below.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.showMyLocation(false);//设置当前定位图标是否可显示
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));//设置自定义定位蓝点图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.map_circle_color));//设置自定义定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_circle_color));//设置自定义定位蓝点精度圆圈的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setLocationSource(this);// 设置定位监听
        // Enabling the location layer makes the map call activate, which starts the location
        // client.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // A new RouteSearch is built on each initMap call, with this activity as the listener for
        // its results.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);


        // Replaces any earlier camera listener each time initMap runs.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // The route starts from the camera centre, not from the GPS fix. Drive mode 0 is
                // used with no waypoints, avoid areas or avoid roads.
                target = position.target;
                if (isFirst) {
                    Log.e("改造", "路线");
                    //车位
                    fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(target.latitude, target.longitude), new LatLonPoint(detBean.getPark().getLatitude(), detBean.getPark().getLongitude()));

                    query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                            null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
                    isFirst = false;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before the details load are ignored, since every branch reads detBean.
        if (detBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_book_cancel:     //取消预定
                setCancel();
                break;
            case R.id.tv_book_arrive:
                //按预定类型把 bizCode 和 code 传给扫码页面
                if (detBean.getReserveType() == 0) {
                    bizCode = "002";
                    code = detBean.getPark().getNum();
                }
                else {
                    bizCode = "003";
                    code = detBean.getCarSpace().getCode();
                }

                Intent intent = new Intent(this, ScanCodeParkingActivity.class);
                intent.putExtra("bizCode",bizCode);
                intent.putExtra("code",code);
                startActivity(intent);
                // Finishing here means back from the scan page does not return to this screen.
                finish();
                break;
            case R.id.iv_nav:
                Intent intent1 = new Intent(this, BasicNaviActivity.class);
                // The park's coordinates go to the navigation page under the keys "lat" and "lon".
                intent1.putExtra("lat",detBean.getPark().getLatitude());
                intent1.putExtra("lon",detBean.getPark().getLongitude());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Asks for confirmation first; only the yes button sends the cancel request.
     */
    public void setCancel() {//弹出取消预定框
        new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                setCancelBook();

            }

            @Override
            public void chooseNo() {

            }
        },getString(R.string.book_detail_title),getString(R.string.book_detail_msg),getString(R.string.book_detail_yes),getString(R.string.book_detail_no)).show();
    }

    public void setCancelBook() {
        // The loading dialog is dismissed on both error and reply, so it never outlives the
        // request.
        final MyDialog progressDialog = new MyDialog.Builder(BookCarportSuccessActivity.this).createLoadingDialog();
        progressDialog.show();
        HttpUtil.getInstance().cancelNewBook(new Observer<CancelBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(BookCarportSuccessActivity.this, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CancelBookBean bean) {
                progressDialog.dismiss();
                // On success detBean goes to CanceBookActivity without CANCE_TYPE, unlike the
                // expiry path, which sets it to 1. On failure the server's reason is shown and the
                // screen stays open.
                if(bean.getCompleteCode()==1){
                    Toast.makeText(BookCarportSuccessActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BookCarportSuccessActivity.this,CanceBookActivity.class);
                    intent.putExtra(BEAN, detBean);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(BookCarportSuccessActivity.this,bean.getReasonMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        },detBean.getReservationRecord().getId());
    }

    //通过实现方法完成按下返回键的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back: a negative caller type opens the main screen, then the activity always
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (intnetType < 0) {
                startActivity(new Intent(this, NewMainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during construction on the main thread, so ticks run there and may update views
     * directly.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            time--;
            if (time < 0) {
                time = 0;
            }
            // Each part is padded to two digits; hours above 99 show all their digits.
            String[] split = formatLongToTimeStr(time).split("：");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    if (Integer.valueOf(split[0]) > 9) {
                        tv_time_h.setText(split[0]);
                    }
                    else {
                        tv_time_h.setText("0" + split[0]);
                    }
                }
                if (i == 1) {
                    if (Integer.valueOf(split[1]) > 9) {
                        tv_time_m.setText(split[1]);
                    }
                    else {
                        tv_time_m.setText("0" + split[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(split[2]) > 9) {
                        tv_time_s.setText("" + split[2]);
                    }
                    else {
                        tv_time_s.setText("0" + split[2]);
                    }
                }
            }
            // Only an exact zero triggers the expiry screen. Because time is a whole number of
            // seconds counted down by one and held at zero, any start reaches zero.
            if (time == 0) {
                Intent intent = new Intent(BookCarportSuccessActivity.this,CanceBookActivity.class);
                intent.putExtra(BEAN, detBean);
                // CANCE_TYPE 1 marks an expired reservation. Rescheduling happens only while time
                // is above 0, so the expiry screen is started once.
                intent.putExtra(CanceBookActivity.CANCE_TYPE, 1);
                startActivity(intent);
                finish();
            }
            //每隔1000 ms执行一次run（）方法
            if (time > 0 )
                handler.postDelayed(this, 1000);


        }
    };

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops ticks after destroy; deactivate stops the location client
        // before the map itself is destroyed.
        super.onDestroy();
        //关闭定时器处理
        handler.removeCallbacks(runnable);
        deactivate();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }



    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but the client is created and started only when
        // none exists.
        mOnLocationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a fresh one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // Coordinates are stored even for fixes that carry an error code.
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        // Only the first successful fix moves the camera. The zero-delay post defers the move to a later pass
        // of the main message loop.
        if (initLocation && aMapLocation.getErrorCode() == 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // aMap is checked again because the posted task runs later.
                    if(aMap != null){
                        moveCamera(locationLatitude, locationLongitude);
                        String s = aMapLocation.getAddress();
                    }
                }
            },0);
            initLocation = false;
        }


        // Only error-free fixes reach the map's location layer; failed fixes have their code and
        // text read but not passed on.
        if (mOnLocationChangedListener != null && aMapLocation.getErrorCode() == 0) {
            mOnLocationChangedListener.onLocationChanged(aMapLocation);
        }
        if (mOnLocationChangedListener != null && aMapLocation.getErrorCode() != 0) {
            int errorCode = aMapLocation.getErrorCode();
            String errorInfo = aMapLocation.getErrorInfo();

        }
    }



    /**
     * 移动地图到指定位置
     */
    private void moveCamera(double lat,double lng) {
        // Centres on the point with zoom 12, tilt 0 and bearing 0.
        CameraUpdate changeLatLng = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat,lng),12,0,0
        ));
        aMap.moveCamera(changeLatLng);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        Log.e("什么鬼","规划成功了么?"+errorCode);
        // Proceeds only on a success code with non-null paths, then takes the first path and wraps
        // the start and target positions as navigation coordinates.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                final DrivePath drivePath = result.getPaths().get(0);
                NaviLatLng startLatLng = new NaviLatLng(result.getStartPos().getLatitude(), result.getStartPos().getLongitude());
                NaviLatLng endLatLng = new NaviLatLng(result.getTargetPos().getLatitude(), result.getTargetPos().getLongitude());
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
     * Fetches park rules for the reservation's park id with an empty second argument. On
     * completeCode 1 it opens DownLockActivity with the rules and the dataBean field and finishes;
     * otherwise it shows the server's reason.
     */
    private void newRulesData() {
        HttpUtil.getInstance().getNewParkRules(new Observer<ParkRulesBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BookCarportSuccessActivity.this, R.string.service_error_notice,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkRulesBean bean) {
                if(bean.getCompleteCode()==1){
                    rulesBean = bean.getData();
                    Intent intent = new Intent(BookCarportSuccessActivity.this, DownLockActivity.class);
                    intent.putExtra("rule", rulesBean);
                    intent.putExtra("data",dataBean);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(BookCarportSuccessActivity.this,bean.getReasonMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, detBean.getPark().getId(),"");
    }
}
