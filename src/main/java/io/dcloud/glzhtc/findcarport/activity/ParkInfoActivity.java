/*
 * Shows the details of one parking lot, found by the integer id passed under ID. onCreate binds
 * the views and calls loadData, which sends that id and the stored mobile number to the
 * park-detail request. On success, initData fills the views and removes from llContent the charge
 * sections that do not apply. On failure, pull-to-refresh is enabled so the user can pull to
 * retry. Click listeners are attached only in initData, so onClick always runs with data set.
 * favorite holds the current favorite state and flips after each successful toggle.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.activity.CarportBookDetailActivity;
import io.dcloud.glzhtc.findcarport.entity.FavoriteParkBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetailBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;
import rx.functions.Action1;

public class ParkInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the park id; if the extra is missing, the id read in onCreate defaults
     * to 0 and that 0 is sent to the server.
     */
    public static final String ID = "id";

    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private SwipeRefreshLayout srlShow;
    private AppCompatImageView ivShow;
    private TextView tvParkName;
    private TextView tvDistance;
    private TextView tvAddress;
    private TextView tvParkType;
    private TextView tvEmpty;
    private TextView tvBookCarport;
    private TextView tvMobile;
    private TextView tvFreeTime;
    private TextView tvChargeType;
    private TextView tvLimit;
    private TextView tvFavorite;
    private TextView tvBook;
    private TextView tvNoonTitle;
    private TextView tvNoonTime;
    private TextView tvNoonFirstPay;
    private TextView tvNoonAfterPay;
    private TextView tvNoonTip;
    private TextView tvMoonTime;
    private TextView tvMoonFirstPay;
    private TextView tvMoonAfterPay;
    private TextView tvMoonTip;
    private TextView tvTimeDayMoney;
    private View dayChargeLayout;
    private View timeChargeLayout;
    private View moonChargeLayout;
    private FloatingActionButton fabNav;
    private LinearLayout llContent;

    /**
     * Detail from the last successful response; null until the first success, and read by every
     * branch of onClick.
     */
    private ParkDetailBean.DataBean data;

    private int id;
    /**
     * Local favorite state, seeded from the response in initData and flipped after each successful
     * favorite request; it picks which message the next toggle shows.
     */
    private boolean favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        mCollapsingToolbarLayout.setTitle(getString(R.string.title_activity_park_info));
        //设置还没收缩时状态下字体颜色
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.material_text_transparency_write));
        //设置收缩后Toolbar上字体的颜色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.material_text_main_write_100));

        fabNav = (FloatingActionButton) findViewById(R.id.fab_nav);
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // Pull-to-refresh starts disabled and is enabled only in the failure paths of loadData, so
        // pulling works as a retry; a later success does not disable it again.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        //传入停车场id
        id = getIntent().getIntExtra(ID, 0);
        Log.i("jam", "" + id);

        ivShow = (AppCompatImageView) findViewById(R.id.iv_show);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvParkType = (TextView) findViewById(R.id.tv_park_type);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvEmpty = (TextView) findViewById(R.id.tv_usable_carport);
        tvBookCarport = (TextView) findViewById(R.id.tv_book_carport);
        tvMobile = (TextView) findViewById(R.id.tv_connect_park);
        tvFreeTime = (TextView) findViewById(R.id.tv_free_time);
        tvChargeType = (TextView) findViewById(R.id.tv_charge_type);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        tvFavorite = (TextView) findViewById(R.id.tv_favorite);
        tvBook = (TextView) findViewById(R.id.tv_book);
        tvNoonTitle = (TextView) findViewById(R.id.tv_day_type);
        tvNoonTime = (TextView) findViewById(R.id.tv_parking_detail_noon_time);
        tvNoonFirstPay = (TextView) findViewById(R.id.tv_parking_detail_noon_first_pay);
        tvNoonAfterPay = (TextView) findViewById(R.id.tv_parking_detail_noon_after_pay);
        tvNoonTip = (TextView) findViewById(R.id.tv_parking_detail_noon_tip);
        tvMoonTime = (TextView) findViewById(R.id.tv_parking_detail_moon_time);
        tvMoonFirstPay = (TextView) findViewById(R.id.tv_parking_detail_moon_first_pay);
        tvMoonAfterPay = (TextView) findViewById(R.id.tv_parking_detail_moon_after_pay);
        tvMoonTip = (TextView) findViewById(R.id.tv_parking_detail_moon_tip);
        tvTimeDayMoney = (TextView) findViewById(R.id.tv_time_charge_day_money);
        dayChargeLayout = findViewById(R.id.day_charge_layout);
        timeChargeLayout = findViewById(R.id.time_charge_layout);
        moonChargeLayout = findViewById(R.id.moon_charge_layout);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Must come after every findViewById above, because the response callbacks write straight
        // into these views.
        loadData();
    }

    private void loadData() {
        // The spinner is cleared in onNext and onError; onCompleted does nothing.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getParkDetail(new Observer<ParkDetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                Toast.makeText(ParkInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ParkDetailBean parkDetailBean) {
                srlShow.setRefreshing(false);
                // Code 1 means success; any other code shows the server's reasonMessage and
                // enables pull-to-retry.
                if (1 == parkDetailBean.getCompleteCode()) {
                    data = parkDetailBean.getData();
                    initData();
                } else {
                    srlShow.setEnabled(true);
                    Toast.makeText(ParkInfoActivity.this, parkDetailBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, id, ShareUtil.getString(ShareUtil.MOBILE, "", ParkInfoActivity.this));
    }

    private void initData() {

        // A reload resets the local state to the server's value, discarding any earlier toggles.
        favorite = data.isIsFavorite();

        //设置点击事件
        tvFavorite.setOnClickListener(this);
        // Repeating this on a reload only replaces the same listener, so clicks are never handled
        // twice.
        tvBook.setOnClickListener(this);
        fabNav.setOnClickListener(this);

        //判断是否收藏了
        if (data.isIsFavorite()) {
            tvFavorite.setText(R.string.has_favorite);
        } else {
            tvFavorite.setText(R.string.click_favorite);
        }

        // Deselected on every load, so onClick's tv_book branch takes the booking path rather than
        // the unbook snackbar.
        tvBook.setSelected(false);
        final ParkDetailBean.DataBean.ParkBean park = data.getPark();
        ParkDetailBean.DataBean.ChargingRulesBean chargingRules = data.getChargingRules();
        ImageUtil.loadImageNormal(this, park.getPicture(), ivShow);
        tvParkName.setText(park.getName() + "");
        // Types 1, 2 and 3 map to ground, underground and roadside; any other value leaves
        // tvParkType's text unchanged.
        switch (park.getParkType()) {
            case 1:
                tvParkType.setText(R.string.ground_park);
                break;
            case 2:
                tvParkType.setText(R.string.underground_park);
                break;
            case 3:
                tvParkType.setText(R.string.road_side_park);
                break;
        }
        // Removes every "null" substring, so "Main Rd null" is shown as "Main Rd ".
        tvAddress.setText(park.getAddress().replace("null", "") + "");

        // Last stored user location; with nothing stored both default to 0.0f, and the distance is
        // then measured from 0,0.
        Float currentLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0f, ParkInfoActivity.this);
        Float currentLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0f, ParkInfoActivity.this);

        String s = CommonUtil.getDistance(currentLat, currentLon, park.getLatitude(), park.getLongitude());
        tvDistance.setText(s);
        tvEmpty.setText(park.getEmpty() + "");
        tvMobile.setText(park.getTel() + "");

        // No charging rules means a free park: the three summary texts say free and all three fee
        // sections are removed from llContent.
        if (chargingRules == null) {
            tvChargeType.setText(R.string.free);
            tvLimit.setText(R.string.free);
            tvFreeTime.setText(R.string.free);
            llContent.removeView(dayChargeLayout);
            llContent.removeView(timeChargeLayout);
            llContent.removeView(moonChargeLayout);

        } else {
            tvFreeTime.setText(chargingRules.getFreeTime() + getString(R.string.minute));
            // A daily cap of 0.0 is shown as no limit; a cap of 20.0 is shown as "20.0元".
            if (chargingRules.getAlldayMaximumAmount() == 0.0) {
                tvLimit.setText(R.string.no_limit);
            } else {
                tvLimit.setText(chargingRules.getAlldayMaximumAmount() + "元");
            }
            // Type 1 is charged per entry and keeps only the time section, showing dayTimesPrice.
            // Type 2 is charged by duration: it removes the time section and keeps the day
            // section, while the night section depends on timeType. Any other type leaves all
            // three sections in place with their texts unset.
            if (chargingRules.getChargeType() == 1) {
                tvChargeType.setText(R.string.count_charge);
                llContent.removeView(dayChargeLayout);
                llContent.removeView(moonChargeLayout);
                tvTimeDayMoney.setText(chargingRules.getDayTimesPrice() + "");
            } else if (chargingRules.getChargeType() == 2) {
                tvChargeType.setText(R.string.time_charge);
                llContent.removeView(timeChargeLayout);
                // Length in minutes of one billing cycle, appended to every price label below.
                int cycleTime = chargingRules.getCycleTime();

                tvNoonTime.setText(chargingRules.getDayStartTime() + " - " + chargingRules.getDayEndTime());
                // A free first period shows only the price, "0.0" plus yuan. Otherwise, for
                // example, 2.0 with a cycle of 30 shows "2.0" + yuan_ + "30" + minute.
                if (chargingRules.getDayFirstTimePrice() == 0.0) {
                    tvNoonFirstPay.setText(chargingRules.getDayFirstTimePrice() + getString(R.string.yuan));
                } else {
                    tvNoonFirstPay.setText(chargingRules.getDayFirstTimePrice() + getString(R.string.yuan_) + cycleTime + getString(R.string.minute));
                }
                tvNoonAfterPay.setText(chargingRules.getDayRemainTimePrice() + getString(R.string.yuan_) + cycleTime + getString(R.string.minute));
                // A first period of "0" shows the all-time-extent text. Any other value, such as
                // "60", shows first-time-extent + "60" + minute.
                if (chargingRules.getDayFirstTime().equals("0")) {
                    tvNoonTip.setText(R.string.all_time_extent);
                } else {
                    tvNoonTip.setText(getString(R.string.first_time_extent) + chargingRules.getDayFirstTime() + getString(R.string.minute));
                }


                // timeType 1 is a single all-day rate: the night section is removed and the day
                // time range is hidden. timeType 2 fills the night section with the same
                // formatting rules as the day. Any other value leaves the night section unfilled.
                switch (chargingRules.getTimeType()) {
                    case 1:
                        tvNoonTitle.setText(R.string.all_day);
                        llContent.removeView(moonChargeLayout);
                        tvNoonTime.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvMoonTime.setText(chargingRules.getNightStartTime() + " - " + chargingRules.getNightEndTime());

                        if (chargingRules.getNightFirstTimePrice() == 0.0) {
                            tvMoonFirstPay.setText(chargingRules.getNightFirstTimePrice() + getString(R.string.yuan));
                        } else {
                            tvMoonFirstPay.setText(chargingRules.getNightFirstTimePrice() + getString(R.string.yuan_) + cycleTime + getString(R.string.minute));
                        }
                        tvMoonAfterPay.setText(chargingRules.getNightRemainTimePrice() + getString(R.string.yuan_) + cycleTime + getString(R.string.minute));

                        if (chargingRules.getNightFirstTime().equals("0")) {
                            tvMoonTip.setText(R.string.all_time_extent);
                        } else {
                            tvMoonTip.setText(getString(R.string.first_time_extent) + chargingRules.getNightFirstTime() + getString(R.string.minute));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_nav:
                // Both location permissions are requested first; navigation opens only if they are
                // granted, and a denial does nothing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(ParkInfoActivity.this, BasicNaviActivity.class);
                                    // The park's coordinates go to the navigation screen as the
                                    // "lat" and "lon" extras.
                                    intent.putExtra("lat", data.getPark().getLatitude());
                                    intent.putExtra("lon", data.getPark().getLongitude());
                                    startActivity(intent);
                                }
                            }
                        });
                break;
            case R.id.tv_book:
                // Since initData deselects tvBook and nothing in this class selects it, this
                // branch does not run after a load.
                if (tvBook.isSelected()) {
                    Snackbar.make(tvAddress, R.string.unbook, Snackbar.LENGTH_SHORT).show();

                } else {
                    // Bookability is checked on getEmptySpace, while tvEmpty displays getEmpty.
                    if (data.getPark().getEmptySpace() == 0) {
                        Snackbar.make(tvAddress, "暂无车位，不可预约", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // Publish type 21 opens the list of bookable carports, and every other
                        // type opens the booking detail (the park id under "ID").
                        if (data.getPark().getParkPublishType() == 21) {
                            // The list screen gets the park's getId as "parkId" and the stored
                            // user location, widened from float to double; with nothing stored
                            // both are 0.0.
                            startActivity(new Intent(this, BookCarportListActivity.class).putExtra("parkId", data.getPark().getId())
                                    .putExtra("lat", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this))
                                    .putExtra("lon", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this)));
                        } else {
                            Intent intent = new Intent(this, CarportBookDetailActivity.class);
                            // The detail screen is keyed by getParkId under "ID", unlike the list
                            // screen and the favorite request, which use getId.
                            intent.putExtra("ID", data.getPark().getParkId());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_favorite:
                // The same request is sent whether adding or removing a favorite. The view and the
                // local state change only when result is true; a false result or an error leaves
                // both unchanged without a message.
                HttpUtil.getInstance().favoriteParkDetail(new Observer<FavoriteParkBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FavoriteParkBean favoriteParkBean) {
                        if (favoriteParkBean.isResult()) {
                            // favorite still holds the state from before the request, so true here
                            // means the park was just removed.
                            if (favorite) {
                                Toast.makeText(ParkInfoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                tvFavorite.setText(R.string.click_favorite);
                            } else {
                                Toast.makeText(ParkInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                tvFavorite.setText(R.string.has_favorite);
                            }
                            // Flipped only after the message, so the next tap reports the opposite
                            // action.
                            favorite = !favorite;
                        }
                    }
                }, data.getPark().getId(), ShareUtil.getString(ShareUtil.MOBILE, "", ParkInfoActivity.this));
                break;
        }
    }
}
