/*
 * Shows a contact screen with a dial button above an AMap map whose lifecycle follows the
 * activity's. The map is held at one zoom level and uses this activity as its location source.
 * Until a fix repeats the previous coordinates, each fix recentres the map on a fixed coordinate
 * unless a search is active or replaceType is 3. Park lists fetched through HttpUtil become
 * markers, and each marker carries its park bean. Marker clicks and showNearPark swap icons
 * between the previous selection, held in oldBean and oldMarker, and the new one, with backgrounds
 * picked by occupancy percentage: up to 60, above 60 up to 90, and above 90.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.findcarport.adapter.FindCarportListAdapter;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CalculateProportionUtil;
import io.dcloud.glzhtc.util.RouteTool;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ContactCustomerActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {
    TextView callPhone;
    ImageView locationIv;
    MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Shared by initMap and moveCamera, so every recentre keeps the starting zoom.
     */
    private final float mapZoom = 16f;
    private MyLocationStyle myLocationStyle;
    private RelativeLayout.LayoutParams locateRllParams;
    private AMapLocationClient mLocationClient;
    private LatLng target;
    private double searchLat, searchLon;
    /**
     * Stays true until a location fix repeats the previous coordinates; after that,
     * onLocationChanged no longer moves the camera.
     */
    private boolean initLocation = true;
    private boolean mIsSearch = false;
    private boolean isSureRe = false;
    private boolean mSearch = false;
    private boolean mLogat = false;
    private MarkerOptions markerOptions;
    private ParkListBean.DataBean parkBean;
    private RelativeLayout locateRl;
    private RelativeLayout locate_1;
    private int code = 0;
    private int request = 0;
    /**
     * oldMarker and oldBean are always assigned together, because callers only check oldBean
     * before calling setIcon on oldMarker.
     */
    private Marker oldMarker;
    private ParkListBean.DataBean oldBean;
    private ArrayList<ParkIntimeBean.DataBean> nearParkList = new ArrayList<>();
    private View redMarkerView;
    private RouteSearch routeSearch;
    /**
     * Picks which park loadData highlights: "list", "reBook", "near" or "nearrecer"; the locate_re
     * button sets it to "near".
     */
    public String mType = "";
    public int listParkId;
    private List<ParkListBean.DataBean> data;
    private ParkListBean.DataBean listPark, reservePark, nearPark;
    private double mLon, mLat;
    private RouteTool drivingRouteOverlay;
    private List<String> strings;
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    private List<ParkListBean.DataBean> nomalData;
    private List<ParkListBean.DataBean> reservationData;
    private ArrayList<ParkListBean.DataBean> parkList = new ArrayList<>();
    /**
     * Starting at 0, the first fix with non-zero coordinates always counts as a change in
     * onLocationChanged.
     */
    double oldLat = 0;
    double oldLon = 0;
    private double locationLatitude;//当前纬度
    private double locationLongitude;//当前经度
    //为3时定位后不移动地图
    public int replaceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer);
        // initView must run first, because initMap reads mapView, which initView finds and passes
        // savedInstanceState to.
        initView(savedInstanceState);
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client before the map view is torn down.
        deactivate();
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title_name = findViewById(R.id.title_text);
        title_name.setText("联系客服");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callPhone = findViewById(R.id.contact_call_phone);
        locationIv = findViewById(R.id.iv_location);
        mapView = (MapView) findViewById(R.id.map_view);
        // The map view must get onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with this fixed number through callPhones.
                callPhones("4000000000");
            }
        });

        //刷新地图布局的按钮
        locate_1 = findViewById(R.id.locate_re_1);
        locate_1.setOnClickListener(this);

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Sets the zoom before any fix arrives; moveCamera later reuses the same mapZoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        locateRl = findViewById(R.id.locate_re);
        // Kept so reflash can change bottomMargin and apply the same params object again.
        locateRllParams = (RelativeLayout.LayoutParams) locateRl.getLayoutParams();
        locateRl.setOnClickListener(this);

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
        myLocationStyle.strokeColor(getResources().getColor(R.color.bill_color1));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bill_color1));
        aMap.setMyLocationStyle(myLocationStyle);
        // The source must be set before the location layer is enabled; enabling it makes AMap call
        // activate, which creates and starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);


        // One options object is reused for every marker; showMarker replaces its icon and position
        // each time.
        markerOptions = new MarkerOptions();
        redMarkerView = findViewById(R.id.view_red_marker);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The last camera centre, which loadData uses to pick the coordinates it passes to
                // FindCarportListAdapter.
                target = cameraPosition.target;
                if (!initLocation && !mLogat) {
                    if (mSearch)
                        return;
                }
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // showMarker stores each park bean on its marker; a marker without a bean returns
                // false, so AMap handles that click itself.
                parkBean = (ParkListBean.DataBean) marker.getObject();
                if (parkBean != null) {
                    if (oldBean != null) {
                        // Selected parks carry big = true, so the previous park gets its icon
                        // rebuilt only when it differs from the clicked one and is still flagged.
                        // For example, click A, then B: A is big and has a different id, so its
                        // icon is rebuilt and its flag cleared; clicking A twice skips the
                        // rebuild.
                        if (oldBean.getParkId() != parkBean.getParkId())
                            if (oldBean.isBig())
                                oldMarker.setIcon(getBitmapDes(oldBean, true));
                    }
                    oldBean = parkBean;
                    oldMarker = marker;
                    // Passing false always takes the else branch of getBitmapDes, which sets the
                    // bean's big flag to true.
                    marker.setIcon(getBitmapDes(parkBean, false));

                    List<ParkListBean.DataBean> list = new ArrayList<>();
                    list.add(parkBean);
                    // If distinguishData has built these lists, they are narrowed to just the
                    // clicked park.
                    if (reservationData != null) {
                        reservationData.clear();
                        reservationData.add(parkBean);
                    }
                    if (nomalData != null) {
                        nomalData.clear();
                        nomalData.add(parkBean);
                    }
                    refreshChooseParkWindow(list);
                    // Returning true consumes the click, so AMap's default marker handling does
                    // not run.
                    return true;
                }
                return false;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Acts only once something has been selected; it rebuilds the selected icon,
                // restores the locate button layout and leaves search mode.
                if (oldMarker != null && oldBean != null) {
                    if (oldBean.isBig())
                        oldMarker.setIcon(getBitmapDes(oldBean, true));
                    reflash();
                    if (mSearch)
                        mSearch = false;
                }
            }
        });

    }

    private void loadData(final float lat, final float lon, final boolean isResult, final boolean isSearch) {
        // Counts requests; nothing in this class reads the count.
        request++;
        HttpUtil.getInstance().getParkListData(new Observer<ParkListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("改造", "错误信息" + e.toString());
            }

            @Override
            public void onNext(ParkListBean databean) {

                Log.e("改造", "错误信息" + databean.getData().size());
                // Any completeCode other than 1 drops the response and leaves the current markers
                // as they are.
                if (databean.getCompleteCode() != 1)
                    return;
                nearParkList.clear();
                // An empty list clears every marker and the near and clicked parks, but data keeps
                // the previous list.
                if (databean.getData().size() == 0) {
                    Log.e("改造", "错误信息   显示");
                    nearPark = null;
                    aMap.clear();
                    parkBean = null;
                } else {
                    data = databean.getData();
                    boolean isFirst = true;
                    // nearPark ends as the last element with isNear 1, because later matches
                    // overwrite it; isFirst makes reservePark the first reservable park. With
                    // isNear flags 1, 0, 1, nearPark is the third park.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getIsNear() == 1) {
                            nearPark = data.get(i);
                        }
                        if (mType.equals("list") && data.get(i).getParkId() == listParkId) {
                            listPark = data.get(i);
                        }
//                        定过车位才更新
                        if (mType.equals("reBook") && data.get(i).getIsReserve() == 1 && isFirst) {
                            reservePark = data.get(i);
                            isFirst = false;
                        }
                    }

                    mIsSearch = isSearch;
                    if (isSearch) {
                        Log.e("是不是类型", "mType" + mType);
                        distinguishData();
                    }
                    // Markers must exist before showNearPark, because that method calls setIcon on
                    // the park's getMarker().
                    showMarkers();

                    if (mType.equals("list")) {
                        showNearPark(listPark);
                    }
                    if (mType.equals("reBook")) {
                        if (reservePark != null)
                            showNearPark(reservePark);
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
            }
        }, lat, lon, 5000, 1);
        // mLat and mLon are set right after the request is issued, whatever its result.
        mLat = lat;
        mLon = lon;
        // With no camera centre yet, the search coordinates are used; otherwise the search
        // coordinates are used in search mode and the camera centre in all other cases. setLon
        // takes longitude first.
        if (target == null) {
            FindCarportListAdapter.setLon(searchLon, searchLat);
        } else
            FindCarportListAdapter.setLon(mSearch ? searchLon : target.longitude, mSearch ? searchLat : target.latitude);
    }

    /**
     * Builds a marker icon from marker_big, with occupied spaces equal to spaceNum minus
     * emptySpace. The percentage from CalculateProportionUtil has "%" removed and is parsed as an
     * int, so it must be a whole number or Integer.valueOf throws. For example, 20 spaces with 4
     * empty gives 16 occupied; if the util returns "80%", value is 80 and the middle background is
     * used.
     */
    private BitmapDescriptor getBitmapDes(ParkListBean.DataBean parkBean, boolean isBig) {
        View view = View.inflate(ContactCustomerActivity.this, R.layout.marker_big, null);
        TextView tittle = view.findViewById(R.id.tittle);
        TextView top = view.findViewById(R.id.top);
        RelativeLayout rel = view.findViewById(R.id.rel);
        boolean big = parkBean.isBig();
        int ordinal = parkBean.getSpaceNum() - parkBean.getEmptySpace();
        int i = parkBean.getSpaceNum();
        String proportion = CalculateProportionUtil.proportionInt(ordinal, i);
        if (proportion.contains("%")) {
            proportion = proportion.replace("%", "");
        }
        int value = Integer.valueOf(proportion);//占用百分比
        Log.e("服了---------", "浓度大小" + proportion);
        // Toggles the bean's flag: a big bean asked for with isBig true is set to not big, and
        // every other call sets it to big.
        if (big && isBig) {
            if (value <= 60) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ade_default));
            } else if (value <= 90 && value > 60) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_none_default));
            }
            parkBean.setBig(false);
        } else {
            if (value <= 60) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ade_default));
            } else if (value > 60 && value <= 90) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_none_default));
            }
            parkBean.setBig(true);
        }
        BitmapDescriptor des = BitmapDescriptorFactory.fromView(view);
        return des;
    }

    /**
     * Adds one map marker for a park and links the bean and the marker both ways. The occupancy
     * background is applied only while the bean is not flagged big; otherwise the layout's own
     * background stays.
     */
    private void showMarker(ParkListBean.DataBean oneBean) {
        View view = View.inflate(ContactCustomerActivity.this, R.layout.marker_big, null);
        TextView tittle = view.findViewById(R.id.tittle);
        TextView top = view.findViewById(R.id.top);
        RelativeLayout rel = view.findViewById(R.id.rel);
        int ordinal = oneBean.getSpaceNum() - oneBean.getEmptySpace();
        int i = oneBean.getSpaceNum();
        String proportion = CalculateProportionUtil.proportionInt(ordinal, i);
        if (proportion.contains("%")) {
            proportion = proportion.replace("%", "");
        }
        int value = Integer.valueOf(proportion);//占用百分比
        Log.e("服了---------", "饱和度大小" + proportion);
        if (!oneBean.isBig()) {
            if (value <= 60) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ade_default));
            } else if (value > 60 && value <= 90) {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_ner_default));
            } else {
                rel.setBackground(getResources().getDrawable(R.drawable.ic_home_none_default));
            }
        }

        BitmapDescriptor des = BitmapDescriptorFactory.fromView(view);

        Marker marker = aMap.addMarker(markerOptions
                .icon(des)
                .position(new LatLng(oneBean.getLatitude(), oneBean.getLongitude())));
        // Lets showNearPark find this marker from the bean, as the marker click handler finds the
        // bean from the marker.
        oneBean.setMarker(marker);
        //保存好每个车场对象，在OnMarkerClick时取出
        marker.setObject(oneBean);
    }


    /**
     * reservationData gets only parks with isReserve 1, and nomalData gets every park, in data
     * order.
     */
    private void distinguishData() {
        reservationData = new ArrayList<>();
        nomalData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ParkListBean.DataBean first = data.get(0);
            ParkListBean.DataBean dataBean = data.get(i);
            if (dataBean.getIsReserve() == 1) {
                reservationData.add(dataBean);
            }
            nomalData.add(dataBean);
        }
    }

    /**
     * Rebuilds every marker from data. aMap.clear removes all existing markers, so oldMarker can
     * point to a marker that is no longer on the map.
     */
    private void showMarkers() {
        parkList.clear();
        aMap.clear();
        aMap.setMyLocationStyle(myLocationStyle);
        LatLngBounds.Builder build = new LatLngBounds.Builder();

        for (ParkListBean.DataBean oneBean : data) {
            parkList.add(oneBean);
            build.include(new LatLng(oneBean.getLatitude(), oneBean.getLongitude()));
            showMarker(oneBean);
        }
    }

    /**
     * Highlights one park as the current selection. one must come from the current data, otherwise
     * getMarker() has no marker to set. The previous selection's icon is restored when it is a
     * different park from one and is still big.
     */
    private void showNearPark(ParkListBean.DataBean one) {
        if (one == null)
            return;
        ParkListBean.DataBean mPark = one;
        if (oldBean != null) {
            if (oldBean.getParkId() != one.getParkId() && oldBean.isBig())
                oldMarker.setIcon(getBitmapDes(oldBean, true));
        }
        oldBean = mPark;
        oldMarker = mPark.getMarker();
        // Passing false makes getBitmapDes set the park's big flag, marking it as the current
        // selection.
        oldMarker.setIcon(getBitmapDes(mPark, false));
        List<ParkListBean.DataBean> list = new ArrayList<>();
        list.add(mPark);
    }

    private void reflash() {
        // A fixed 250 px bottom margin; the params must be set again for the change to take
        // effect.
        locateRllParams.bottomMargin = 250;
        locateRl.setLayoutParams(locateRllParams);
        // Swaps the second locate button for the first only when the second is showing.
        if (locate_1.getVisibility() == View.VISIBLE) {
            locate_1.setVisibility(View.GONE);
            locateRl.setVisibility(View.VISIBLE);
        }

    }


    /**
     * For a non-null list it only reads the map view's screen position, and only on API level 24;
     * a null list resets the locate button layout through reflash.
     */
    private void refreshChooseParkWindow(List<ParkListBean.DataBean> data) {
        if (data != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt == 24) {
                int[] location1 = new int[2];
                mapView.getLocationOnScreen(location1);

            }
        } else reflash();

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so it
     * needs no call permission.
     */
    public void callPhones(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both buttons leave search mode and recentre on the same fixed coordinate; only locate_re
        // also switches mType to "near".
        switch (view.getId()) {
            case R.id.locate_re:
                mSearch = false;
                mType = "near";
                moveCamera(30.5049, 120.693199, true, false, true);
                break;
            case R.id.locate_re_1:
                mSearch = false;
                moveCamera(30.5049, 120.693199, true, false, true);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code means the fix failed, so it is ignored.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        if (initLocation) {
            // Both coordinates must differ for a fix to count as moved; if only one changes, the
            // fix takes the else branch and is treated as settled. For example, a first fix
            // compared against 0,0 recentres without animation, and a repeat of the same fix saves
            // it and ends the initial phase.
            if ((oldLat != locationLatitude) && (oldLon != locationLongitude)) {
                oldLat = locationLatitude;
                oldLon = locationLongitude;
                if (!mSearch) {
                    if (replaceType == 3) {
                        return;
                    }
                    moveCamera(30.5049, 120.693199, false, false, false);
                }
            } else {
                // Stored as floats, so the saved coordinates lose double precision.
                ShareUtil.putFloat(ShareUtil.CURRENT_LAT, (float) locationLatitude, this);
                ShareUtil.putFloat(ShareUtil.CURRENT_LON, (float) locationLongitude, this);
                initLocation = false;
                if (!mSearch) {
                    if (replaceType == 3) {
                        return;
                    }
                    moveCamera(30.5049, 120.693199, true, false, false);
                }
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is created and started only once; a later activate while it exists only
        // replaces the stored listener.
        mOnLocationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is set to null, so a second call does nothing and a later activate builds a
        // fresh client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 移动地图中心
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void moveCamera(double lat, double lon, boolean animate, boolean showLocation, boolean resch) {
        // Jumps straight to the point at mapZoom with zero tilt and zero bearing.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(
                        new CameraPosition(
                                new LatLng(lat, lon),
                                mapZoom,
                                0f,
                                0f));
        aMap.moveCamera(cameraUpdate);

    }

    /**
     * routeSearch is registered with these callbacks, which do nothing with the results.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }
}
