/*
 * Displays a static screen from its layout, with a toolbar whose title comes from a string
 * resource and whose back arrow closes the activity.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

/**
 * 使用优惠券
 */

public class HowToUseCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_to_use_coupon);
        // initViews must follow setContentView because it looks up the toolbar and title inside
        // that layout.
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.my_tv);
        tvTitle.setText(getString(R.string.title_activity_question_detail));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
