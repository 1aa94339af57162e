/*
 * Shows the last step of the install-and-use guide. The toolbar arrow closes the screen without
 * setting a result, while the use button closes it with RESULT_OK, so a caller that started it for
 * a result can tell the two apart.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class ParkingLotInstallAndUsingActivityThree extends BaseActivity implements View.OnClickListener {
    private TextView actionTitle;
    private TextView mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot_install_and_using_three);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title);
        actionTitle.setText("车位安装及使用");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBind = findViewById(R.id.tv_use);
        mBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the use button reports RESULT_OK; leaving through the toolbar keeps the default
        // canceled result.
        if (v.getId() == R.id.tv_use){
            setResult(RESULT_OK);
            finish();
        }
    }
}
