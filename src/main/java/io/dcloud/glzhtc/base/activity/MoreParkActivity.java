/*
 * Lets the user pick parks for one activity and returns them to the calling screen. initData reads
 * the activity id, the start position and the type from the intent. loadData then fetches parks
 * near searchLat/searchLon and shows them in two lists, used parks and other parks, each with its
 * own adapter and a navigation button. The search button opens SearchActivity, and the point it
 * returns triggers a new load. buy_now gathers the checked parks and checks their count against
 * type. It then copies them into ParksBean objects and hands them back under "passdata" with
 * result code 1.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ActiveDetBean;
import io.dcloud.glzhtc.carportmarket.adapter.CheapDetAdapter;
import io.dcloud.glzhtc.carportmarket.adapter.CheapUseAdapter;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MoreParkActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycleviewUse;
    private RecyclerView recycleviewOther;
    /**
     * activeId comes from the intent and is sent with every load.
     */
    private String activeId;
    /**
     * lat/lon keep the position passed in and are what SearchActivity receives.
     * searchLat/searchLon start equal to them and then follow whatever point a search returns.
     */
    private float lat;
    private float lon;
    private TextView buy_now;
    private RecyclerView recyclerView;
    private TextView search;
    private float searchLat;
    private float searchLon;
    /**
     * type sets how many parks buy_now accepts: "5" needs exactly one, and any other value needs
     * exactly two. It is also handed to both adapters.
     */
    private String type;

    private ActiveDetBean.DataBean mData;
    private CheapUseAdapter useCheapAdapter;
    private CheapDetAdapter otherCheapAdapter;
    /**
     * clickUsedParks and clickOtherParks hold the parks checked at the last buy_now tap. allParks
     * is the merged, converted list that goes back to the caller.
     */
    private List<ActiveDetBean.DataBean.UsedParksBean> clickUsedParks = new ArrayList<>();
    private List<ActiveDetBean.DataBean.OtherParksBean> clickOtherParks = new ArrayList<>();
    private List<ActiveDetBean.DataBean.ParksBean> allParks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_park);
        initView();
        // initData must run before loadData, because loadData reads activeId and the search
        // coordinates that initData sets. "0" marks a load around the passed-in position; a search
        // result reloads with "1".
        initData();
        loadData("0");


    }

    private void initView() {
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tv_title_bar_title);
        title.setText("选择车场");
        //为左侧图标设置点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search = findViewById(R.id.tv_find_search);
        search.setOnClickListener(this);

        recycleviewUse = findViewById(R.id.recycleview);
        recycleviewOther = findViewById(R.id.recycleview_other);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreParkActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//  VERTICAL 垂直
        recycleviewUse.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(MoreParkActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);//  VERTICAL 垂直
        recycleviewOther.setLayoutManager(linearLayoutManager2);


        buy_now = findViewById(R.id.buy_now);
        buy_now.setOnClickListener(this);


    }

    private void initData() {
        activeId = getIntent().getStringExtra("activeId");
        lat = getIntent().getFloatExtra("lat", 0f);
        lon = getIntent().getFloatExtra("lon", 0f);
        searchLat = lat;
        searchLon = lon;
        type = getIntent().getStringExtra("type");

    }

    private void loadData(String searchType) {
        // Sends the user id (read with 0 as default), the activity id, longitude before latitude,
        // and the search type. Each successful response replaces mData and builds new adapters
        // over its lists.
        HttpUtil.getInstance().getActiveDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, MoreParkActivity.this)), activeId, searchLon, searchLat, searchType, new rx.Observer<ActiveDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // On failure mData keeps the last successful response, so buy_now still works on
                // what is on screen.
                ToastUtil.showShort(MoreParkActivity.this, "加载失败");

                Log.e("大喊一声", "失败原因" + e.toString());

            }

            @Override
            public void onNext(ActiveDetBean baseBean) {
                // A completeCode other than 1 leaves mData and both lists unchanged.
                if (baseBean.getCompleteCode() == 1) {
                    mData = baseBean.getData();
                    // A null list hides its recycler view. An empty list clears that recycler
                    // view's adapter.
                    if (mData.getUsedParks() != null) {
                        recycleviewUse.setVisibility(View.VISIBLE);
                        if (mData.getUsedParks().size() > 0) {
                            // The adapter is given mData's own used-parks list. buy_now later
                            // reads the check flags from that same list object.
                            useCheapAdapter = new CheapUseAdapter(R.layout.item_cheap_det, mData.getUsedParks(), type);
                            recycleviewUse.setAdapter(useCheapAdapter);
                            useCheapAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.iv_nav:

                                            Intent naviIntent = new Intent(MoreParkActivity.this, BasicNaviActivity.class);
                                            // position indexes mData's used-parks list, which is
                                            // the list this adapter was built on, so the row and
                                            // the coordinates match.
                                            naviIntent.putExtra("lat", mData.getUsedParks().get(position).getLatitude());
                                            naviIntent.putExtra("lon", mData.getUsedParks().get(position).getLongitude());

                                            startActivity(naviIntent);
                                            break;

                                    }
                                }
                            });
                        } else {
                            recycleviewUse.setAdapter(null);
                        }
                    } else {
                        recycleviewUse.setVisibility(View.GONE);
                    }
                    if (mData.getOtherParks() != null) {
                        recycleviewOther.setVisibility(View.VISIBLE);
                        if (mData.getOtherParks().size() > 0) {
                            otherCheapAdapter = new CheapDetAdapter(R.layout.item_cheap_det, mData.getOtherParks(), type);
                            recycleviewOther.setAdapter(otherCheapAdapter);
                            otherCheapAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.iv_nav:

                                            Intent naviIntent = new Intent(MoreParkActivity.this, BasicNaviActivity.class);
                                            // The same indexing applies here, against the
                                            // other-parks list this adapter holds.
                                            naviIntent.putExtra("lat", mData.getOtherParks().get(position).getLatitude());
                                            naviIntent.putExtra("lon", mData.getOtherParks().get(position).getLongitude());

                                            startActivity(naviIntent);
                                            break;

                                    }
                                }
                            });
                        } else {
                            recycleviewOther.setAdapter(null);
                        }
                    } else {
                        recycleviewOther.setVisibility(View.GONE);
                    }


                }
            }
        }

        );

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buy_now:
                // The selection is rebuilt from the check flags on every tap. Nothing happens
                // until a load has succeeded.
                if (mData == null) {
                    return;
                }
                clickUsedParks.clear();
                // size counts checked parks across both lists. For example, one checked used park
                // and one checked other park give size 2.
                int size = 0;

                if (mData.getUsedParks() != null) {
                    for (int i = 0; i < mData.getUsedParks().size(); i++) {
                        if (mData.getUsedParks().get(i).isCheck()) {
                            clickUsedParks.add(mData.getUsedParks().get(i));

                        }
                    }
                    size = size + clickUsedParks.size();
                }

                clickOtherParks.clear();
                if (mData.getOtherParks() != null) {

                    for (int i = 0; i < mData.getOtherParks().size(); i++) {
                        if (mData.getOtherParks().get(i).isCheck()) {
                            clickOtherParks.add(mData.getOtherParks().get(i));

                        }
                    }
                    size = size + clickOtherParks.size();
                }

                Log.e("大声喊出来", "size   " + size);
                // For type "5", only size 1 gets past these checks. For any other type, only size
                // 2 does: 0 shows the select-one toast, and 1 or 3 or more show the select-two
                // toast.
                if (type.equals("5")) {
                    if (size == 0) {
                        ToastUtil.showShort(MoreParkActivity.this, "请选择一个车场");
                        return;
                    }
                    if (size > 1) {
                        ToastUtil.showShort(MoreParkActivity.this, "请选择一个车场");
                        return;

                    }

                } else {
                    if (size == 0) {
                        ToastUtil.showShort(MoreParkActivity.this, "请选择一个车场");
                        return;

                    }
                    if (size > 2) {
                        ToastUtil.showShort(MoreParkActivity.this, "请选择两个车场");
                        return;

                    }
                    if (size == 1) {
                        ToastUtil.showShort(MoreParkActivity.this, "请选择两个车场");
                        return;

                    }

                }


                if (clickUsedParks.size() != 0) {

                    for (int i = 0; i < clickUsedParks.size(); i++) {

                        // Both bean kinds are copied field by field into ParksBean so the caller
                        // gets a single list type. Used parks are added first, then other parks.
                        ActiveDetBean.DataBean.ParksBean detailsBean = new ActiveDetBean.DataBean.ParksBean();
                        detailsBean.setAddress(clickUsedParks.get(i).getAddress());
                        detailsBean.setCharge(clickUsedParks.get(i).getCharge());
                        detailsBean.setLatitude(clickUsedParks.get(i).getLatitude());
                        detailsBean.setLine(clickUsedParks.get(i).getLine());

                        detailsBean.setLongitude(clickUsedParks.get(i).getLongitude());
                        detailsBean.setParkId(clickUsedParks.get(i).getParkId());
                        detailsBean.setParkName(clickUsedParks.get(i).getParkName());


                        allParks.add(detailsBean);
                    }

                }
                if (clickOtherParks.size() != 0) {

                    for (int i = 0; i < clickOtherParks.size(); i++) {

                        ActiveDetBean.DataBean.ParksBean detailsBean = new ActiveDetBean.DataBean.ParksBean();
                        detailsBean.setAddress(clickOtherParks.get(i).getAddress());
                        detailsBean.setCharge(clickOtherParks.get(i).getCharge());
                        detailsBean.setLatitude(clickOtherParks.get(i).getLatitude());
                        detailsBean.setLine(clickOtherParks.get(i).getLine());

                        detailsBean.setLongitude(clickOtherParks.get(i).getLongitude());
                        detailsBean.setParkId(clickOtherParks.get(i).getParkId());
                        detailsBean.setParkName(clickOtherParks.get(i).getParkName());


                        allParks.add(detailsBean);
                    }

                }
                intent = new Intent();
                // allParks is put in the intent as Serializable under "passdata", returned with
                // result code 1, and the screen closes.
                intent.putExtra("passdata", (Serializable) allParks);
                setResult(1, intent);

                finish();

                break;
            case R.id.tv_find_search:
                intent = new Intent(MoreParkActivity.this, SearchActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                // Request code 5. The position passed in is sent, not the last search point.
                startActivityForResult(intent, 5);


                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data reloads, whatever its request code. A search closed without
        // data leaves the lists as they are.
        if (data == null) {
            return;
        }

        // Each double goes through its string form into a float, e.g. 30.5 becomes "30.5" and then
        // 30.5f. A missing extra becomes 0, so the next load searches around 0,0.
        searchLat = Float.valueOf(String.valueOf(data.getDoubleExtra("searchLat", 0)));
        searchLon = Float.valueOf(String.valueOf(data.getDoubleExtra("searchLon", 0)));

        loadData("1");

    }

}
