package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.adapter.FragmentViewPagerAdapter;
import io.dcloud.glzhtc.carport.fragment.UserBluetoothCarportFragment;
import io.dcloud.glzhtc.carport.fragment.UserCarportPackageFragment;
import io.dcloud.glzhtc.carport.fragment.UserLongRentCarportFragment;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the user's carport pages: a TabLayout bound to a ViewPager, with tab labels taken from the
 * user_carport_activity_title string array.
 */
public class UserCarportActivity extends BaseActivity {

    private List<Fragment> fragmentList;
    private UserNetCarportFragment myBindCarportFragment;
    private UserBluetoothCarportFragment bluetoothCarportFragment;
    private UserLongRentCarportFragment longRentCarportFragment;
    private UserCarportPackageFragment carportPackageFragment;
    private TabLayout tlTitle;
    private ViewPager vpShow;
    private FragmentViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_carport);
        Toolbar toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        tlTitle = (TabLayout) findViewById(R.id.tl_title);
        String[] titles = getResources().getStringArray(R.array.user_carport_activity_title);
        vpShow = (ViewPager) findViewById(R.id.vp_show);
        // No pages: the first tab's UserNetCarportFragment needs a carport, which this screen has none of.
        fragmentList = new ArrayList<>();

        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpShow.setAdapter(adapter);
        // setupWithViewPager builds its tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tlTitle.setupWithViewPager(vpShow);
        // With the offscreen limit set to the page count, every page stays alive once it is
        // created, so switching tabs does not rebuild fragments.
        vpShow.setOffscreenPageLimit(fragmentList.size());

    }

}
