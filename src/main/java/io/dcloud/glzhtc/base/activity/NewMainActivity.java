/*
 * Drives the app's tab bar by hiding every tab fragment in main_page_fragment and showing one, all
 * in a single transaction. Each switch resets the four tab icons with changeColr() and then
 * highlights the chosen one with changeColr(int). Intents carrying a "type" extra ("more", "out"
 * or "deposit") arrive through onCreate, onNewIntent and onResume and jump to the nearby-parks or
 * home tab. The field out carries a pending "out" request between those callbacks. The my-parking
 * tab, the person tab and the scan button require a stored phone number and otherwise open the
 * login screen. Scan results come back through onActivityResult with request code 4.
 */
package io.dcloud.glzhtc.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.base.fragment.HomeFragment;
import io.dcloud.glzhtc.base.fragment.MyParkingFragment;
import io.dcloud.glzhtc.base.fragment.PersonFragment;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.update.UpdateManager;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.functions.Action1;

/**
 * 软件首页
 */

public class NewMainActivity extends BaseActivity implements View.OnClickListener {


    public static final String REFRESH_RECEIVER = "refresh";

    private ImageView ivServer, park, mypark, person;
    private TextView tvServer, tvPark, tvPerson, tvMyPark;
    private HomeFragment homeFragment;
    private MyParkingFragment myParkingFragment;
    private CopyParksFragment parksFragment;
    private PersonFragment personFragment;
    /**
     * Holds the last "type" extra seen by onResume or onNewIntent. Only the value "out" acts,
     * switching to the home tab, after which it is reset to empty.
     */
    private String out = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.putBoolean(ShareUtil.IS_RESET, true, this);
        setContentView(R.layout.activity_main_new);
        initView();
        //程序启动更新检测
        UpdateManager mUpdateManager = new UpdateManager(this);
        mUpdateManager.checkUpdate(false);
        initFragment();
        initData();
    }

    private void initData() {
        // A launch intent with type "more" opens the nearby-parks tab in mode 1, using the last
        // stored coordinates, which default to 0 when none were saved.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals("more")) {
            float lat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0, this);
            float lon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0, this);
            replaceFragment(1, lat, lon, 0);
        }
    }


    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager already holds the earlier tab
        // fragments. Binding them back to the fields keeps later add calls from stacking duplicate
        // fragments in the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof CopyParksFragment) {
                parksFragment = (CopyParksFragment) fragment;
            } else if (fragment instanceof MyParkingFragment) {
                myParkingFragment = (MyParkingFragment) fragment;
            } else if (fragment instanceof PersonFragment) {
                personFragment = (PersonFragment) fragment;
            }
        }
        // Only a fresh start adds the home fragment here, committing at once so the first tab is
        // on screen.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentTransaction.add(R.id.main_page_fragment, homeFragment).commit();
        }
        changeColr(0);
        fragmentTransaction.show(homeFragment);
    }


    private void initView() {
        findViewById(R.id.re_server).setOnClickListener(this);
        findViewById(R.id.re_park).setOnClickListener(this);
        findViewById(R.id.re_parking).setOnClickListener(this);
        findViewById(R.id.re_mypark).setOnClickListener(this);
        findViewById(R.id.re_person).setOnClickListener(this);
        ivServer = findViewById(R.id.server);
        park = findViewById(R.id.park);
        mypark = findViewById(R.id.mypark);
        person = findViewById(R.id.person);
        tvServer = findViewById(R.id.server_tv);
        tvPark = findViewById(R.id.park_tv);
        tvMyPark = findViewById(R.id.mypark_tv);
        tvPerson = findViewById(R.id.person_tv);
    }


    /**
     * Sets every tab icon to its unselected image. Callers run it before changeColr(int) so
     * exactly one tab ends up highlighted.
     */
    public void changeColr() {
        ivServer.setImageResource(R.drawable.ic_home_page_default);
        park.setImageResource(R.drawable.ic_home_page_nearby_park);
        mypark.setImageResource(R.drawable.ic_home_page_my_parking_default_);
        person.setImageResource(R.drawable.ic_home_pgge_mine_default);
    }


    /**
     * Highlights only the icon for index 0 home, 1 nearby parks, 2 my parking or 3 person. Other
     * values change nothing, and no icon is reset here.
     */
    public void changeColr(int index) {
        switch (index) {
            case 0:
                ivServer.setImageResource(R.drawable.ic_home_page_select);
                break;
            case 1:
                park.setImageResource(R.drawable.ic_home_page_nearby_park_select);
                break;
            case 2:
                mypark.setImageResource(R.drawable.ic_home_page_my_parking_select);
                break;
            case 3:
                person.setImageResource(R.drawable.ic_home_pgge_mine_select);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is copied into out and then removed, so a later resume with the same intent
        // does not repeat the switch.
        if (getIntent().hasExtra("type")) {
            out = getIntent().getStringExtra("type");
            getIntent().removeExtra("type");
        }
        // Only "out" acts here: the home tab is shown and out is cleared. A value such as "more"
        // stays in out but matches nothing.
        if (out.equals("out")) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            hideAllFragment(fragmentTransaction);
            changeColr();
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                fragmentTransaction.add(R.id.main_page_fragment, homeFragment);
            } else {
                fragmentTransaction.show(homeFragment);
            }
            changeColr(0);
            fragmentTransaction.commit();
            out = "";

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is read directly and not stored with setIntent, so getIntent() elsewhere
        // still returns the launch intent.
        if (intent.hasExtra("type")) {
            if (intent.getStringExtra("type").equals("more")) {
                float lat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0, this);
                float lon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0, this);
                replaceFragment(1, lat, lon, 0);
            } else if (intent.getStringExtra("type").equals("out")) {
                out = intent.getStringExtra("type");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                hideAllFragment(fragmentTransaction);
                changeColr();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                changeColr(0);
                fragmentTransaction.commit();

            } else if (intent.getStringExtra("type").equals("deposit")) {
                // For "deposit" the nearby-parks tab is shown with replaceType 4, and the
                // serialized park from the "park" extra is placed on the fragment before the
                // commit.
                ParkListBean.DataBean parkBean = (ParkListBean.DataBean) intent.getSerializableExtra("park");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                hideAllFragment(fragmentTransaction);
                changeColr();
                changeColr(1);
                if (parksFragment == null) {
                    parksFragment = new CopyParksFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, parksFragment);
                } else {
                    fragmentTransaction.show(parksFragment);
                }
                parksFragment.replaceType = 4;
                parksFragment.myParkList = parkBean;
                fragmentTransaction.commit();
            }
        }
    }

    //附近推荐车位
    public void replaceFragment(int type, double lat, double lon, int mPosition) {
        // Switches to the nearby-parks tab and sets its fields before the commit. Type 0 sets mode
        // "near" with replaceType 2, type 1 sets "nearrecer" with replaceType 1, and type 2 sets
        // replaceType 2 and leaves mType as it was; any other type only shows the tab.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        hideAllFragment(fragmentTransaction);
        changeColr();
        changeColr(1);
        if (parksFragment == null) {
            parksFragment = new CopyParksFragment();
            fragmentTransaction.add(R.id.main_page_fragment, parksFragment);
        } else {
            fragmentTransaction.show(parksFragment);
        }
        switch (type) {
            case 0:
                parksFragment.replaceLat = lat;
                parksFragment.replaceLon = lon;
                parksFragment.mType = "near";
                parksFragment.replaceType = 2;
                break;
            case 1:
                parksFragment.replaceLat = lat;
                parksFragment.replaceLon = lon;
                parksFragment.replaceType = 1;
                parksFragment.mType = "nearrecer";
                break;
            case 2:
                parksFragment.replaceLat = lat;
                parksFragment.replaceLon = lon;
                parksFragment.replaceType = 2;
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Every tab fragment is hidden up front, and the chosen one is added or shown below. The
        // early returns leave this transaction uncommitted, so when the tapped tab is already
        // visible or a login is required, nothing on screen changes.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        hideAllFragment(fragmentTransaction);
        switch (v.getId()) {
            case R.id.re_server:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, homeFragment);
                } else {
                    if (homeFragment.isVisible()) {
                        return;
                    }
                    fragmentTransaction.show(homeFragment);
                }
                changeColr();
                changeColr(0);
                fragmentTransaction.commit();
                break;
            case R.id.re_park:
                if (parksFragment == null) {
                    parksFragment = new CopyParksFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, parksFragment);
                } else {
                    if (parksFragment.isVisible()) {
                        return;
                    }
                    fragmentTransaction.show(parksFragment);
                }
                // Tapping this tab reloads nearby parks around the stored position with mode
                // "near" and replaceType 3.
                parksFragment.replaceLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0, this);
                parksFragment.replaceLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0, this);
                parksFragment.mType = "near";
                parksFragment.replaceType = 3;
                changeColr();
                changeColr(1);
                fragmentTransaction.commit();
                break;

            case R.id.re_mypark:
                // An empty stored phone number counts as logged out, so this tab, the person tab
                // and the scan button all open the login screen instead.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (myParkingFragment == null) {
                    myParkingFragment = new MyParkingFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, myParkingFragment);
                } else {
                    if (myParkingFragment.isVisible()) {
                        return;
                    }
                    fragmentTransaction.show(myParkingFragment);
                }
                changeColr();
                changeColr(2);
                fragmentTransaction.commit();
                break;


            case R.id.re_person:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (personFragment == null) {
                    personFragment = new PersonFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, personFragment);
                } else {
                    if (personFragment.isVisible()) {
                        return;
                    }
                    fragmentTransaction.show(personFragment);
                }
                changeColr();
                changeColr(3);
                fragmentTransaction.commit();
                break;
            case R.id.re_parking:
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                scanner();
                break;


        }
    }

    /**
     * Time of the last back press that showed the exit hint; the starting value of 0 makes the
     * first press always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish the activity. For example, a press at t shows the
        // toast and records t; a second press at t+1500 finishes, while one at t+2500 shows the
        // toast again and restarts the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //扫一扫
    private void scanner() {
        // The scanner starts with request code 4 only after the camera permission is granted,
        // matching the check in onActivityResult.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(NewMainActivity.this, NewMyScanActivity.class);
                            startActivityForResult(intent, 4);
                        } else {
                            Toast.makeText(NewMainActivity.this, R.string.check_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner, code 4, with a non-null extras bundle are handled.
        if (requestCode == 4) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A "scan" extra brings the home tab to the front before the scanned text itself is
            // processed.
            if (data.hasExtra("scan")) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                hideAllFragment(fragmentTransaction);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_page_fragment, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                changeColr();
                changeColr(0);
                fragmentTransaction.commit();
            }
            // A successful decode first goes to CouponUtil.getCoupon, and the text is passed to
            // ScanResultHandler.mainActivityScan only when that returns false. A result type that
            // is neither success nor failure is ignored.
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                if (!CouponUtil.getCoupon(result, bundle, this)) {
                    ScanResultHandler.mainActivityScan(result, this);
                }
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds a hide for each tab fragment created so far to the caller's transaction. Nothing
     * changes on screen until the caller commits it.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (parksFragment != null) {
            fragmentTransaction.hide(parksFragment);
        }

        if (myParkingFragment != null) {
            fragmentTransaction.hide(myParkingFragment);
        }
        if (personFragment != null) {
            fragmentTransaction.hide(personFragment);
        }

    }


}
