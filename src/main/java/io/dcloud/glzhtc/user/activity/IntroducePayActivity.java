/*
 * Shows a zoomable explanation image and, when charging is enabled, lets the user swap it for a
 * second, charging image. Two tappable rows toggle which of the two PhotoViews is visible.
 * initViews loads both images and wires the back arrow.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;

public class IntroducePayActivity extends BaseActivity implements View.OnClickListener {


    PhotoView photoView;
    PhotoView photoViewCharge;
    LinearLayout llcharge;
    RelativeLayout rlCharge;
    RelativeLayout tcCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_pay);
        // initViews assigns photoView and photoViewCharge, which both click handlers below use.
        initViews();
        llcharge=findViewById(R.id.ll_charge);
        rlCharge=findViewById(R.id.rl_charge);
        tcCharge=findViewById(R.id.tc_charge);
        // When HttpUtil.openCharge is false the row keeps the visibility set in the layout, since
        // this code never hides it.
        if (HttpUtil.openCharge){
            llcharge.setVisibility(View.VISIBLE);
        }
        // The two handlers mirror each other: each hides one PhotoView and shows the other, so
        // after either tap exactly one image is visible.
        rlCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoView.setVisibility(View.GONE);
                photoViewCharge.setVisibility(View.VISIBLE);
            }
        });
        tcCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoViewCharge.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.my_tv);
        tvTitle.setText("收费说明");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoView=findViewById(R.id.photo_view);
        photoView.setImageResource(R.drawable.photo);
        photoViewCharge=findViewById(R.id.photo_view_charge);
        photoViewCharge.setImageResource(R.drawable.chargeexplain);
    }

    @Override
    public void onClick(View view) {

    }
}
