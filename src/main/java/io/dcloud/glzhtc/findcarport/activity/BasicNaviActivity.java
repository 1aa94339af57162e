/*
 * Shows one destination on an AMap map and lets the user hand navigation off to an external map
 * app. onCreate reads the destination coordinates, address and name from intent extras, then
 * initView binds the views and routes their clicks to this activity. initView also fills in the
 * labels, starts the MapView with the saved state, takes its AMap and centers a marker on the
 * destination. Tapping the navigation icon shows a chooser overlay. Each app choice checks through
 * MapUtil that the app is installed, then launches it or shows a toast, and hides the overlay;
 * onDestroy releases the MapView.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.util.MapUtil;
import io.dcloud.glzhtc.util.ToastUtil;

public class BasicNaviActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "==========";
    private MapView naviView;
    private AMap amap;
    private TextView ivMapTitle;
    private TextView ivMapAddress;
    private ImageView ivMapNav;
    private RelativeLayout rlPopMap;
    private TextView popMapGaoDe;
    private TextView popMapTengXun;
    private TextView popMapBaiDu;
    private TextView popMapCancanl;
    private Dialog dialog;

    private String addressName;
    private String address;

    private double current_lat;
    private double current_lon;
    private double destinat_lat;
    private double destinat_lon;

    public static final String NAV_LAT = "lat";
    public static final String NAV_LON = "lon";
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_nav);
        Intent intent = getIntent();
        // Missing extras default to 0, so the marker and any navigation target would fall at
        // latitude 0, longitude 0.
        destinat_lat = intent.getDoubleExtra(NAV_LAT, 0);
        destinat_lon = intent.getDoubleExtra(NAV_LON, 0);
        address = intent.getStringExtra("address");
        addressName = intent.getStringExtra("addressName");
        Log.e(TAG, "onCreate: " + destinat_lat + "=======" + destinat_lon);
        // Must follow the extras reads above, because initView writes addressName and address into
        // the labels and places the marker from the destination coordinates.
        initView(savedInstanceState);
        initData();
    }

    // 添加标记
    private void addMark() {
        // Jumps the camera straight to the destination without animation, at zoom level 19, before
        // the marker is added at the same point.
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(destinat_lat, destinat_lon), 19));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(destinat_lat, destinat_lon));
        markerOptions.title(addressName);
        markerOptions.visible(true);
        // Decodes the drawable resource into a bitmap so it can be used as the marker icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_home_ade_default)));
        amap.addMarker(markerOptions);
    }

    private void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        naviView = findViewById(R.id.navi_view);
        ivMapTitle = findViewById(R.id.iv_map_title);
        ivMapAddress = findViewById(R.id.iv_map_address);
        ivMapNav = findViewById(R.id.iv_map_nav);

        rlPopMap = findViewById(R.id.rl_pop_map);
        popMapGaoDe = findViewById(R.id.pop_map_GaoDe);
        popMapTengXun = findViewById(R.id.pop_map_TengXun);
        popMapBaiDu = findViewById(R.id.pop_map_BaiDu);
        popMapCancanl = findViewById(R.id.pop_map_Cancanl);

        popMapGaoDe.setOnClickListener(this);
        popMapTengXun.setOnClickListener(this);
        popMapBaiDu.setOnClickListener(this);
        popMapCancanl.setOnClickListener(this);
        rlPopMap.setOnClickListener(this);
        ivMapNav.setOnClickListener(this);

        toolbarTitle.setText("位置信息");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMapTitle.setText(addressName);
        ivMapAddress.setText(address);
        // The MapView has to receive onCreate with the saved state before getMap is used; it is
        // paired with naviView.onDestroy in onDestroy.
        naviView.onCreate(savedInstanceState);
        amap = naviView.getMap();
        // Relies on amap being assigned on the line above; calling it earlier would dereference a
        // null map.
        addMark();
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
        // Releases the MapView started in initView.
        naviView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The overlay container has its own click listener, so a tap on its background hides it
        // just like the cancel entry does.
        switch (v.getId()) {
            case R.id.iv_map_nav:
                rlPopMap.setVisibility(View.VISIBLE);
                break;
            case R.id.pop_map_GaoDe:
                openGaoDeMap();
                // The overlay is hidden after the launch attempt, whether or not the app was
                // found.
                rlPopMap.setVisibility(View.GONE);
                break;
            case R.id.pop_map_TengXun:
                openTencentMap();
                rlPopMap.setVisibility(View.GONE);

                break;
            case R.id.pop_map_BaiDu:
                openBaiDuMap();
                rlPopMap.setVisibility(View.GONE);
                break;
            case R.id.pop_map_Cancanl:
            case R.id.rl_pop_map:
                rlPopMap.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 开启高德地图
     */
    private void openGaoDeMap() {
        if (MapUtil.isGdMapInstalled()) {
            // Only the destination and its name come from this activity; the three arguments
            // before them are passed as 0, 0 and null.
            MapUtil.openGaoDeNavi(this, 0, 0, null, destinat_lat, destinat_lon, addressName);
        } else {
            ToastUtil.show(this, "尚未安装高德地图", 1000);
        }
    }

    /**
     * 开启百度地图
     */
    private void openBaiDuMap() {
        if (MapUtil.isBaiduMapInstalled()) {
            // Passes the same destination coordinates and name as the other two launch paths.
            MapUtil.openBaiDuNavi(this, 0, 0, null, destinat_lat, destinat_lon, addressName);
        } else {
            ToastUtil.show(this, "尚未安装百度地图", 1000);
        }
    }

    /**
     * 开启腾讯地图
     */
    private void openTencentMap() {
        if (MapUtil.isTencentMapInstalled()) {
            MapUtil.openTencentMap(this, 0, 0, null, destinat_lat, destinat_lon, addressName);
        } else {
            // If the app is not installed, the user only sees this toast and stays on this screen.
            ToastUtil.show(this, "尚未安装腾讯图", 1000);
        }
    }
}
