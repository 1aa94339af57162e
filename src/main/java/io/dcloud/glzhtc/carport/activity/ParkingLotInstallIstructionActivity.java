/*
 * Static screen that shows the install instructions layout under a fixed title. The toolbar's
 * navigation button is its only interaction, and it simply finishes the activity.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class ParkingLotInstallIstructionActivity extends BaseActivity {
    private TextView actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_instruction);
        initViews();
    }

    private void initViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title);
        actionTitle.setText("安装说明");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing sets no result, so the launching screen just resumes.
                finish();
            }
        });
    }
}
