/*
 * Shows the parking-space sharing menu with three entries. Two of them only show a "not yet open"
 * Snackbar, and the third opens CarportRegisterActivty.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.share.CarportRegisterActivty;

public class CarSharActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCarEcaluate;
    private LinearLayout llCarRent;
    private LinearLayout llCarShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_shar);
        inView();
    }


    /**
     * Sets the title, makes the up arrow close the screen, and sends all three entry clicks to
     * onClick.
     */
    public void inView(){
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = ((TextView) findViewById(R.id.title));
        titleView.setText(getString(R.string.carport_share));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCarEcaluate = (LinearLayout) findViewById(R.id.ll_car_ecaluate);
        llCarRent = (LinearLayout) findViewById(R.id.ll_car_rent);
        llCarShare = (LinearLayout) findViewById(R.id.ll_car_share);
        llCarEcaluate.setOnClickListener(this);
        llCarRent.setOnClickListener(this);
        llCarShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_car_ecaluate:
                // Duration 0 is Snackbar.LENGTH_LONG. With a null listener, setAction shows no
                // action button.
                Snackbar.make(v, "暂未开放", 0)
                        .setAction("Action", null)
                        .show();
                break;
            case R.id.ll_car_rent:
                Snackbar.make(v, "暂未开放", 0)
                        .setAction("Action", null)
                        .show();
                break;
            case R.id.ll_car_share:
                // The register screen is started from the application context instead of from this
                // activity.
                startActivity(new Intent(getApplicationContext(), CarportRegisterActivty.class));
                break;
        }
    }

}
