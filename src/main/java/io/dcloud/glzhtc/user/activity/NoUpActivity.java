/*
 * Shows a screen whose code only sets the title to the question-detail string and closes the
 * activity when the toolbar's navigation button is tapped; everything else comes from the
 * activity_no_up layout.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class NoUpActivity extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_up);
        initViews();
    }

    private void initViews() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(getString(R.string.title_activity_question_detail));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }
}
