/*
 * Runs a keyword place search around a latitude and longitude passed in by the caller, or around
 * the last stored current position, and returns the first matching place to the calling screen.
 * Every text edit starts a live asynchronous search whose results fill the list, while the
 * keyboard's search action shows a loading dialog and marks the next matching reply as the final
 * pick. Both kinds of search land in onPoiSearched, which uses the dialog's visibility and the
 * query text to tell them apart. Speech input can fill the box through onResultListen, and it then
 * follows the same path as typing.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.findcarport.adapter.SearchMapAdapter;
import io.dcloud.glzhtc.findcarport.entity.SearchHistoryItemBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.TTSController;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchMapInfoActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, TTSController.resultListen {
    private EditText etSearch;
    private AppCompatImageView ivRefresh;
    public static final String SEARCH_RESULT = "result";
    /**
     * Result code sent with setResult when a place has been chosen; closing the screen without a
     * pick sets no result.
     */
    public static final int CODE_SUCCESS = 0x3;
    private double mLat;
    private double mLon;
    /**
     * Holds the place list from the latest non-final search reply, which is what the adapter
     * displays.
     */
    private ArrayList<PoiItem> value = new ArrayList<>();
    private MyDialog loadingDialog;
    private RecyclerView rvShow;
    private SwipeRefreshLayout srlShow;
    private SearchMapAdapter adapter;
    private LinearLayout clearLinear;
    private TTSController mTtsManager;
    /**
     * Keyword of the most recently started search, passed to the adapter along with the results it
     * produced.
     */
    private String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivRefresh = (AppCompatImageView) findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        clearLinear = (LinearLayout) findViewById(R.id.clear_line);
        clearLinear.setOnClickListener(this);
        rvShow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchMapAdapter();
        adapter.setShowSearchHistory(true);
        adapter.setmContext(this);
        rvShow.setAdapter(adapter);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        mTtsManager = TTSController.getInstance(this);
        mTtsManager.init();
        mTtsManager.setResultListen(this);
        // When the "type" extra is present, speech recognition starts as soon as the screen opens,
        // without waiting for a tap on the microphone icon.
        if (getIntent().hasExtra("type")) {
            mTtsManager.initSpeech();
        }
        if (getIntent().hasExtra("chose")) {
            etSearch.setHint("您的车位位置");
        }

        mLat = getIntent().getDoubleExtra("lat", 0);
        mLon = getIntent().getDoubleExtra("lon", 0);
        // A missing "lat" extra comes back as 0.0, so the string is "0.0" and the position falls
        // back to the stored current location. For example, a launch with no coordinates searches
        // around the saved position, and if nothing is saved the bound is skipped in startSearch.
        if ("0.0".equals(String.valueOf(mLat))) {
            mLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this);
            mLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this);
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty box starts no search, but the action is still consumed so the
                    // keyboard does not handle it again.
                    if (!etSearch.getText().toString().equals("")) {
                        // The showing dialog is what onPoiSearched later uses to treat the reply
                        // as the final pick rather than a list refresh.
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        startSearch(etSearch.getText().toString(), mLat, mLon);
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including text set by speech input, either shows the history list
                // when the box is empty or starts a fresh live search. No debounce is applied, so
                // typing "abc" sends three searches.
                if (editable.length() == 0) {
                    clearLinear.setVisibility(View.GONE);
                    adapter.setShowSearchHistory(true);
                    adapter.notifyDataSetChanged();
                } else {
                    clearLinear.setVisibility(View.VISIBLE);
                    adapter.setShowSearchHistory(false);
                    startSearch(editable.toString(), mLat, mLon);
                }
            }
        });
        // Starts with an empty keyword so the list has data before the user types.
        startSearch("", mLat, mLon);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                Log.i("jam", "onClick: initSpeech");
                mTtsManager.initSpeech();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.clear_line:
                // Clearing the text triggers afterTextChanged with length 0, which hides this
                // button and brings back the history list.
                etSearch.getText().clear();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the shared TTSController so it no longer calls back into a
        // destroyed activity.
        mTtsManager.setNull();
        mTtsManager = null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i1) {
        // A reply counts as the final pick only while the dialog is showing and its query text
        // still equals the box. A reply to an older keyword that arrives meanwhile falls through
        // and only refreshes the list.
        if (loadingDialog.isShowing() && (poiResult == null || poiResult.getQuery().getQueryString().equals(etSearch.getText().toString()))) {
            loadingDialog.dismiss();
            if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                Snackbar.make(etSearch, R.string.no_data, Snackbar.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < poiResult.getPois().size(); i++) {
                    Log.e("什么鬼", "poi   " + poiResult.getPois().get(i));
                }
                // Only the first place of the reply is returned. Its title and coordinates go into
                // extras, and a history entry keyed by the typed text is saved before the screen
                // closes.
                final PoiItem seleToItem = poiResult.getPois().get(0);
                Intent intent = new Intent();
                PoiItem item = poiResult.getPois().get(0);
                intent.putExtra(SEARCH_RESULT, poiResult.getPois().get(0));
                intent.putExtra("address", item.getTitle());
                intent.putExtra("searchLat", item.getLatLonPoint().getLatitude());
                intent.putExtra("searchLon", item.getLatLonPoint().getLongitude());
                setResult(CODE_SUCCESS, intent);
                SearchHistoryItemBean bean = new SearchHistoryItemBean();
                bean.setAccurateSearch(false);
                bean.setAddress(seleToItem.getProvinceName());
                bean.setId(seleToItem.getPoiId());
                bean.setName(etSearch.getText().toString());
                bean.setRealAdress(seleToItem.getSnippet());
                ShareUtil.putMapSearchHistory(bean, this);
                finish();
            }
            return;
        }

        // This is the live-search path, where a null reply leaves the current list unchanged.
        if (poiResult != null) {
            value = poiResult.getPois();
            List<String> strings = poiResult.getSearchSuggestionKeywords();
            for (int i = 0; i < strings.size(); i++) {
                Log.e("这是啥", strings.get(i));
            }
            adapter.setShowSearchHistory(false);
            adapter.setPoiData(searchStr, value);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 根据keyWord搜索
     */
    private void startSearch(String keyWord, double mLat, double mLon) {
        searchStr = keyWord;
        // Empty city and type strings leave the search unrestricted by those fields; the page size
        // caps each reply at 10 places.
        PoiSearch.Query query = new PoiSearch.Query(keyWord.toString(), "", "");
        // keyWord表示搜索字符串
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);
        PoiSearch mPoiSearch = new PoiSearch(this, query);
        // A zero latitude means no known position, so the search runs without the 800-meter
        // circular bound.
        if (mLat != 0) {
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLat, mLon), 800));
            // 设置搜索范围
        }
        mPoiSearch.setOnPoiSearchListener(this);
        // 设置搜索监听
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onResultListen(String resultString) {
        // Setting the text fires afterTextChanged, which starts a search for the spoken words. The
        // cursor is then moved to the end of the text.
        etSearch.setText(resultString);
        etSearch.setSelection(resultString.length());
    }
}
