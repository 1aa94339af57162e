/*
 * Fills an about screen from the app's own package data. The launcher icon and label come from
 * ApplicationInfo through the PackageManager, and the version name comes from the PackageInfo of
 * this package. The toolbar's back arrow just closes the screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;

/**
 * 关于我们: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PackageManager pm = getPackageManager();
        ImageView icon = findViewById(R.id.about_us_icon);
        icon.setImageDrawable(getApplicationInfo().loadIcon(pm));
        TextView name = findViewById(R.id.about_us_name);
        name.setText(getApplicationInfo().loadLabel(pm));
        TextView version = findViewById(R.id.about_us_version);
        try {
            // Flags 0 ask for no extra package details, since only versionName is read.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version.setText("版本 " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup names this app's own package, so this branch only hides the version row
            // instead of showing broken text.
            version.setVisibility(View.GONE);
        }
    }
}
