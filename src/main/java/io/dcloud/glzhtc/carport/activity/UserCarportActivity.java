/*
 * Shows the signed-in user's carports as four swipeable tab pages. It first requests the user's
 * carport list, then wires an initially empty fragment list and the tab titles into a pager
 * adapter, the ViewPager and the TabLayout. When the response arrives, onNext creates the four
 * page fragments, adds them to that same list and tells the adapter to refresh. On error, a toast
 * is shown and no pages are added.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.widget.Toast;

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
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportFragment;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class UserCarportActivity extends BaseActivity {

    /**
     * Pager pages in tab order; it is filled only by onNext, after the adapter has already been
     * given this list.
     */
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
        // The default title is hidden so the toolbar shows only what its layout provides.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tlTitle = (TabLayout) findViewById(R.id.tl_title);
        // Tab labels come from this array and go to the adapter, which pairs them with the
        // fragments by index.
        String[] titles = getResources().getStringArray(R.array.user_carport_activity_title);
        vpShow = (ViewPager) findViewById(R.id.vp_show);
        fragmentList = new ArrayList<>();
        // The pages come with the user's carports (keyed by user id, as MyParkingFragment loads
        // them): the 联网 page takes the user's own lock (type 1), the 长租 page the long-rented
        // space (type 2).
        HttpUtil.getInstance().getNewMyCarportList(new Observer<MyCarportListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Nothing is added to fragmentList here, so the pager and the tabs stay empty
                // after a failed request.
                Toast.makeText(UserCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MyCarportListBean myCarportListBean) {
                // Either may stay null when the response has no carport of that type, and the
                // matching fragment is then created with null.
                MyCarportListBean.DataBean own = null;
                MyCarportListBean.DataBean rented = null;
                // Only the first carport of each type is kept; for types [2, 1, 1] rented is item
                // 0, own is item 1, and item 2 is ignored.
                for (MyCarportListBean.DataBean bean : myCarportListBean.getData()) {
                    if (bean.getType() == 1 && own == null) own = bean;
                    if (bean.getType() == 2 && rented == null) rented = bean;
                }
                myBindCarportFragment = UserNetCarportFragment.newInstance(own);
                bluetoothCarportFragment = new UserBluetoothCarportFragment();
                longRentCarportFragment = UserLongRentCarportFragment.newInstance(rented);
                // The package page gets no arguments, unlike the two pages fed from the response.
                carportPackageFragment = UserCarportPackageFragment.newInstance(null, null);
                fragmentList.add(myBindCarportFragment);
                fragmentList.add(bluetoothCarportFragment);
                fragmentList.add(longRentCarportFragment);
                fragmentList.add(carportPackageFragment);
                // The fragments were added to the list the adapter already holds, so this call is
                // what makes the four pages appear.
                adapter.notifyDataSetChanged();
                // A limit of 4 keeps every page alive while switching tabs, so none is rebuilt.
                vpShow.setOffscreenPageLimit(fragmentList.size());
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));

        // Built after the request is started, with fragmentList still empty; onNext fills it
        // later.
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpShow.setAdapter(adapter);
        tlTitle.setupWithViewPager(vpShow);
        vpShow.setOffscreenPageLimit(fragmentList.size());

    }

}
