/*
 * Shows the details of one parking lot that arrives in the intent under BEAN: its picture, name,
 * address, distance from the stored location, opening hours, and the temporary and monthly prices.
 * The user picks one of the two prices with a radio group, which sets chooseType. Tapping book
 * then forwards the same bean under the same key to MonthBookDetailActivity or
 * OnceBookDetailActivity. If nothing has been chosen, a snackbar appears instead.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;

/**
 * 车位服务套餐详情
 */
public class CarportServePackageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key used both to read the incoming bean and to pass it on to the booking screens.
     */
    public static final String BEAN = "bean";
    private static final int MONTH_TYPE = 1; // 月租
    private static final int ONCE_TYPE = 2; // 临停
    private CarportServePackageListBean.CarMarketBean data;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppCompatImageView ivShow;
    private TextView tvParkName;
    private TextView tvAddress, tvDistance;
    private TextView tvTime;
    private RadioButton rbOnce, rbMonth;
    private RadioGroup rgType;
    private TextView tvBook;
    /**
     * 0 means no price type chosen yet; the radio listener sets it to MONTH_TYPE or ONCE_TYPE.
     */
    private int chooseType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_serve_package_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The intent must carry a bean under BEAN, because the lines below call its getters
        // directly.
        data = (CarportServePackageListBean.CarMarketBean) getIntent().getSerializableExtra(BEAN);
        mCollapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.material_text_transparency_write));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.material_text_main_write_100));
        mCollapsingToolbarLayout.setTitle("停车场详情");

        ivShow = findViewById(R.id.iv_show);
        ImageUtil.loadImageNormal(this, data.getPicture(), ivShow);
        tvParkName = findViewById(R.id.tv_park_name);
        tvParkName.setText(data.getName());
        tvAddress = findViewById(R.id.tv_address);
        tvAddress.setText(data.getAddress());
        tvDistance = findViewById(R.id.tv_distance);
        // Distance from the stored current location (0.0F when none is stored) to the lot's
        // latitude and longitude, formatted by CommonUtil.
        tvDistance.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0F, this).floatValue(),
                ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0F, this).floatValue(), data.getLatitude(), data.getLongitude()));
        tvTime = findViewById(R.id.tv_time);
        tvTime.setText(data.getStartTime() + "至" + data.getEndTime());
        tvBook = findViewById(R.id.tv_book);
        tvBook.setOnClickListener(this);
        rgType = findViewById(R.id.rg_type);
        rbOnce = findViewById(R.id.rb_once);
        rbMonth = findViewById(R.id.rb_month);
        // Each radio button is labelled with its own price: the temporary price for once, the
        // monthly price for month.
        rbOnce.setText(data.getTempPrice());
        rbMonth.setText(data.getPrice());
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_month counts as ONCE_TYPE.
                if (checkedId == R.id.rb_month) {
                    chooseType = MONTH_TYPE;
                } else {
                    chooseType = ONCE_TYPE;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_book) {
            if (chooseType == 0) {
                // The snackbar is anchored to tvAddress only to find a parent view to show in.
                Snackbar.make(tvAddress, R.string.check_input, Snackbar.LENGTH_SHORT).show();
            } else if (chooseType == MONTH_TYPE) {
                Intent monthIntent = new Intent(this, MonthBookDetailActivity.class);
                monthIntent.putExtra(BEAN, data);
                startActivity(monthIntent);
            } else if (chooseType == ONCE_TYPE) {
                Intent monthIntent = new Intent(this, OnceBookDetailActivity.class);
                monthIntent.putExtra(BEAN, data);
                startActivity(monthIntent);
            }
        }
    }
}
