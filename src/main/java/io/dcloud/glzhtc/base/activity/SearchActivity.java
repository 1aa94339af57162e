/*
 * Lets the user pick a place from a map-backed point-of-interest search and returns its
 * coordinates to the calling screen. On creation it reads the "lat" and "lon" extras and runs a
 * keyword-free search limited to 1000 metres around them, then builds the map, whose location
 * layer starts the location client through activate. Each result set replaces the list adapter,
 * centres the map on the first hit and makes that hit the current selection. Tapping a row changes
 * the selection, and the confirm button sends it back with result code 1. Searches typed on the
 * keyboard, or text delivered by the speech helper when a "type" extra is present, run without a
 * distance limit.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.adapter.SearchActivityAdapter;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.TTSController;

public class SearchActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener, TTSController.resultListen {
    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    /**
     * Narrowed to float from the double intent extras, and 0 when an extra is missing; these are
     * only used as the centre of the initial bounded search.
     */
    private float lat;
    private float lon;
    private final float mapZoom = 14.0f;// 地图显示的比例大小
    private AMapLocationClient mLocationClient;
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Milliseconds between location-layer updates, passed to the location style.
     */
    private final int LOCATION_BETWEEN_TIME = 2000;// 定位时间间隔
    private ImageView locationIv;
    private double locationLatitude;
    private double locationLongitude;
    /**
     * True until the first successful fix; it makes the city-code save and the camera jump happen
     * once per activity instance.
     */
    private boolean initLocation = true;
    private TTSController mTtsManager;
    private RecyclerView mListView;
    private SearchActivityAdapter searchActivityAdapter;
    private EditText edtSearch;
    private TextView sureTv;
    /**
     * The place the confirm button returns. It stays null until a search yields at least one item,
     * and an empty later result keeps the earlier selection.
     */
    private PoiItem mPoiItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initData();
        initView(savedInstanceState);

    }

    private void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView appTitle = findViewById(R.id.toolbar_title);
        appTitle.setText("位置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        edtSearch = findViewById(R.id.tv_find_search);
        sureTv = findViewById(R.id.tv_progress_query);
        sureTv.setText("确定");
        sureTv.setVisibility(View.VISIBLE);
        sureTv.setOnClickListener(this);
        // Only the keyboard's search action with non-blank trimmed text starts a search, using
        // type 1 so no distance bound is applied. Returning false in every other case leaves the
        // action to the default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                        searchPoi(edtSearch.getText().toString().trim(), 1);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        mapView = findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态
        locationIv = findViewById(R.id.iv_location_1);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Sets the initial zoom before any fix arrives, so the later camera moves keep the same
        // 14.0 scale.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(LOCATION_BETWEEN_TIME);
        myLocationStyle.myLocationType(0);// 设置定位蓝点的Style
        myLocationStyle.showMyLocation(false);// 去掉起始图层
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map));
        myLocationStyle.strokeColor(getResources().getColor(R.color.map_circle_color));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source and enabling the location layer causes
        // the map to call activate, which creates and starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位.false表示隐藏定位层并不可触发定位.默认是false
    }

    /**
     * Speech input is set up only when the intent carries "type"; otherwise mTtsManager stays null
     * and onResultListen is never driven. The initial search is asynchronous and reports to
     * onPoiSearched.
     */
    private void initData() {
        if (getIntent().hasExtra("type")) {
            mTtsManager = TTSController.getInstance(this);
            mTtsManager.initSpeech();
            mTtsManager.init();
            mTtsManager.setResultListen(this);
        }
        lat = (float) getIntent().getDoubleExtra("lat", 0);
        lon = (float) getIntent().getDoubleExtra("lon", 0);
        searchPoi("", 0);
    }

    /**
     * Type 0 restricts results to a 1000-metre circle around lat and lon; any other value searches
     * with no bound. Category and city are passed empty, and at most 10 items are requested per
     * page.
     */
    private void searchPoi(String keyName, int type) {
        PoiSearch.Query query = new PoiSearch.Query(keyName, "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (type == 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));// 设置搜索中心点
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * The client is created only when none exists, so a repeated activation keeps the running
     * client. deactivate nulls it, which lets the next activation build a fresh one.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mOnLocationChangedListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);// 设置定位回调监听
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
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
        // A null location or any non-zero error code is dropped without touching the stored
        // coordinates or the first-fix flag, so the one-time work waits for a valid fix.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationLatitude = aMapLocation.getLatitude();
        locationLongitude = aMapLocation.getLongitude();
        // On the first valid fix the city code is saved to shared preferences and the camera is
        // moved. The move is posted to a Handler with zero delay so that it runs on a later pass
        // of the message loop. aMap is checked again inside the posted task because onDestroy may
        // clear it before the task runs.
        if (initLocation) {
            ShareUtil.putString(ShareUtil.CITY_CODE, aMapLocation.getCityCode(), this);//城市编码
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (aMap != null) {
                        moveCamera(locationLatitude, locationLongitude);
                    }
                }
            }, 0);//定位完成后
            initLocation = false;
        }
    }

    /**
     * Centres the map at the given point with zoom mapZoom and with tilt and bearing both 0. The
     * jump happens immediately, without animation.
     */
    private void moveCamera(double locationLatitude, double locationLongitude) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(locationLatitude, locationLongitude), mapZoom,
                        0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Clearing aMap makes any pending posted camera move, and any late search callback, skip
        // the map.
        aMap = null;
        if (mTtsManager != null) {
            mTtsManager.setNull();
            mTtsManager = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onPoiSearched(final PoiResult poiResult, int rCode) {
        // A failed search code, a null result or a null item list returns early, so the current
        // list and selection stay as they were.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        Log.e("什么鬼", "搜索地址" + poiResult.getPois().size());
        // For a non-empty result the first item becomes the selection and the map is centred on
        // it. With 3 hits, for example, item 0 is preselected until another row is tapped.
        if (poiResult.getPois().size() > 0) {
            Log.e("什么鬼", "搜索地址" + poiResult.getPois().get(0).getAdName());
            mPoiItem = poiResult.getPois().get(0);
            PoiItem myPoiItem = poiResult.getPois().get(0);
            if (aMap != null) {
                moveCamera(myPoiItem.getLatLonPoint().getLatitude(), myPoiItem.getLatLonPoint().getLongitude());
            }
        }
        // A new adapter is built for every search, including an empty one, so the list always
        // shows only the latest results.
        searchActivityAdapter = new SearchActivityAdapter(R.layout.item_search, poiResult.getPois());
        mListView.setAdapter(searchActivityAdapter);
        hideKeyboard();
        searchActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchActivityAdapter.setPosition(position);
                // Reads from the same captured result list the adapter displays, so the row
                // position indexes the matching item.
                mPoiItem = poiResult.getPois().get(position);
            }
        });
    }

    /**
     * poi搜索回调
     */

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) edtSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view is handled. With no selection the tap does nothing and the
        // activity stays open; otherwise the selection's latitude and longitude are returned as
        // doubles under "searchLat" and "searchLon".
        if (v.getId() == R.id.tv_progress_query) {
            Log.e("什么鬼", "点击了" + mPoiItem);
            if (mPoiItem != null) {
                Intent intent = new Intent();
                intent.putExtra("searchLat", mPoiItem.getLatLonPoint().getLatitude());
                intent.putExtra("searchLon", mPoiItem.getLatLonPoint().getLongitude());
                setResult(1, intent);
                finish();
            }
        }
    }

    @Override
    public void onResultListen(String content) {
        edtSearch.setText(content);
        edtSearch.setSelection(content.length());
        searchPoi(content, 1);
    }
}
