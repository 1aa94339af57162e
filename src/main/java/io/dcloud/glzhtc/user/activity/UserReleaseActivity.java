/*
 * Hosts two tabbed pages of the user's carport releases, rent first and share second, in a
 * ViewPager. The fragment list and the title array from resources are handed to
 * FragmentViewPagerAdapter together, so the titles must stay in the same order as the list.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.adapter.FragmentViewPagerAdapter;
import io.dcloud.glzhtc.user.fragment.RentCarportReleaseFragment;
import io.dcloud.glzhtc.user.fragment.ShareCarportReleaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserReleaseActivity extends BaseActivity {
    private TabLayout tlTitle;
    private ViewPager vpShow;
    private RentCarportReleaseFragment rentCarportReleaseFragment;
    private ShareCarportReleaseFragment shareCarportReleaseFragment;
    private List<Fragment> fragmentList;
    private FragmentViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_release);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tlTitle = (TabLayout) findViewById(R.id.tl_title);
        vpShow = (ViewPager) findViewById(R.id.vp_show);
        rentCarportReleaseFragment = RentCarportReleaseFragment.newInstance();
        shareCarportReleaseFragment = ShareCarportReleaseFragment.newInstance();
        fragmentList = new ArrayList<>();
        fragmentList.add(rentCarportReleaseFragment);
        fragmentList.add(shareCarportReleaseFragment);
        String[] title = getResources().getStringArray(R.array.user_release_activity_title);
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, title);
        vpShow.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with swipes.
        tlTitle.setupWithViewPager(vpShow);
        // The limit equals the page count (2), so both fragments are kept alive and their views
        // are not torn down when the user switches tabs.
        vpShow.setOffscreenPageLimit(fragmentList.size());
    }
}
