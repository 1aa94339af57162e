/*
 * Hosts the app's bottom-tab shell: one container swaps among a home, a parks and a person
 * fragment, adding each on first use and afterwards hiding and showing it, while the order and
 * scan tabs only launch other screens (a web page and a camera scanner). Every switch follows the
 * same steps: begin a transaction, hide all known fragments, add or show the target, reset the tab
 * icons and labels with changeColr(), highlight one with changeColr(int), and commit. Intents with
 * a type extra, a sticky EventBus string and the scanner result can each move the user to a tab.
 * Parks navigation passes its parameters by writing fields on the parks fragment before the
 * commit.
 */
package io.dcloud.glzhtc.base.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.PlatformSdk;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.base.fragment.HNHomeFragment;
import io.dcloud.glzhtc.base.fragment.PersonFragment;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.update.UpdateManager;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.CouponUtil;
import io.dcloud.glzhtc.util.DensityUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class HNMainActivity extends BaseActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    public static final String REFRESH_RECEIVER = "refresh";

    private LinearLayout mTabShouYe, mTabPark, mTabMine, mTabScan, mTabOrder;
    private ImageView ivHome, ivPark, ivMine, ivOrder;
    private TextView tvHome, tvPark, tvMine, tvOrder;
    public static final int RC_CAMERA_AND_LOCATION = 123;

    /**
     * Last string posted on the EventBus. onResume switches to the parks tab while it is "101",
     * and onPause clears it, so one event acts on only the next resume.
     */
    private String userEvent = "";
    //fragment
    private HNHomeFragment homeFragment;
    /**
     * Together with homeFragment above, these stay null until their tab is first shown;
     * hideAllFragment hides only the non-null ones.
     */
    private PersonFragment personFragment;
    private CopyParksFragment parksFragment;
    FragmentManager fm;
    FrameLayout content;//fragment展示区

    private HNHomeFragment hnHomeFragment = new HNHomeFragment();
    /**
     * Pending type value. When it is "out", onResume returns to the home tab and then resets it to
     * empty.
     */
    private String out = "";
    /**
     * Reason dialog from showPremissionRes, kept here so the RxPermissions callback can dismiss it
     * once the user answers the system prompt.
     */
    Dialog bottomDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_h_n_main);
        // Views must be bound before initFragment and setSelect, because both recolour the tab
        // icons and labels through these fields.
        initView();
        // Registering with sticky delivery hands over any string already posted, so userEvent can
        // be set before the first onResume.
        EventBus.getDefault().register(this);
        new UpdateManager(HNMainActivity.this).checkUpdate(false);
        initFragment();
        // Selects the home tab: it hides the other fragments and shows the homeFragment that
        // initFragment created or recovered.
        setSelect(0);
        PlatformSdk.INSTANCE.initPlatformSdk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to, and holding, this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here means the parks switch in onResume fires only on the resume that follows
        // the event.
        if (!TextUtils.isEmpty(userEvent)) {
            userEvent = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)        //在ui线程执行
    public void OnEvent(String str) {
        Log.e(getClass().getName(), "OnEvent: ==================================" + str);        //收到后打印
        // Any string is stored, but only "101" is acted on, in onResume.
        this.userEvent = str;
    }

    /**
     * After recreation the fragment manager restores the fragments it had, so their references are
     * first rebound by type; adding new ones instead would stack duplicates in the container. A
     * home fragment is added and committed only when none was found.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HNHomeFragment) {
                homeFragment = (HNHomeFragment) fragment;
            } else if (fragment instanceof CopyParksFragment) {
                parksFragment = (CopyParksFragment) fragment;
            } else if (fragment instanceof PersonFragment) {
                personFragment = (PersonFragment) fragment;
            }
        }
        // 如果fragment还没创建，则创建并添加到Activity中；如果已经创建了，直接show就可以了
        if (null == homeFragment) {
            homeFragment = new HNHomeFragment();
            transaction.add(R.id.main_page_fragment, homeFragment).commit();
        }
        // Marks home as selected; initView has already reset every tab to unselected.
        changeColr(0);
        transaction.show(homeFragment);
    }


    //初始化视图
    private void initView() {
        content = (FrameLayout) findViewById(R.id.main_page_fragment);
        mTabShouYe = (LinearLayout) findViewById(R.id.home_home);
        mTabPark = (LinearLayout) findViewById(R.id.home_park);
        mTabMine = (LinearLayout) findViewById(R.id.home_mine);
        mTabScan = (LinearLayout) findViewById(R.id.home_scan);
        mTabOrder = (LinearLayout) findViewById(R.id.home_order);

        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivPark = (ImageView) findViewById(R.id.iv_park);
        ivMine = (ImageView) findViewById(R.id.iv_mine);
        ivOrder = (ImageView) findViewById(R.id.iv_order);

        tvHome = (TextView) findViewById(R.id.tv_home);
        tvPark = (TextView) findViewById(R.id.tv_park);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        mTabShouYe.setOnClickListener(this);
        mTabPark.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        mTabOrder.setOnClickListener(this);
        mTabScan.setOnClickListener(this);
        // Resets every tab to its unselected look, then marks home as selected; each later tab
        // switch repeats this pair.
        changeColr();
        changeColr(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onNewIntent never calls setIntent, so this is always the launching intent. Its type
        // extra is consumed on the first resume, so a launch with type "out" returns to the home
        // tab only once.
        if (getIntent().hasExtra("type")) {
            out = getIntent().getStringExtra("type");
            getIntent().removeExtra("type");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // This transaction is committed only inside the "out" branch; the "101" branch begins its
        // own. When neither matches, these hides never take effect and the current tab stays visible.
        hideAllFragment(transaction);

        // The value is "out" when it came from the launch intent above or was set earlier by
        // onNewIntent's "out" branch.
        if (out.equals("out")) {
            if (null == homeFragment) {
                homeFragment = new HNHomeFragment();
                transaction.add(R.id.main_page_fragment, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
            changeColr();
            changeColr(0);
            transaction.commit();
            // Reset so later resumes do not jump back to the home tab.
            out = "";
        }

        // A "101" event shows the parks tab through a fresh transaction, highlighting tab index 1.
        if (userEvent.equals("101")) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            hideAllFragment(transaction);
            if (null == parksFragment) {
                parksFragment = new CopyParksFragment();
                transaction.add(R.id.main_page_fragment, parksFragment);
            } else {
                transaction.show(parksFragment);
            }
            changeColr();
            changeColr(1);
            transaction.commit();
            out = "";
        }

    }

    /**
     * Shows the parks tab and hands it a location and mode by writing public fields on
     * CopyParksFragment before the commit. Type 0 sets mode "near" with replaceType 2 and an
     * optional park. Type 1 sets "nearrecer" with replaceType 1. Type 2 sets only the coordinates
     * and replaceType 2, leaving mType as it was. Any other type shows the tab without setting
     * fields.
     */
    public void replaceFragment(int type, double replaceLat, double replaceLon, int EV, ParkListBean.DataBean bean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        hideAllFragment(transaction);
        changeColr();
        changeColr(1);
        if (null == parksFragment) {
            parksFragment = new CopyParksFragment();
            transaction.add(R.id.main_page_fragment, parksFragment);
        } else {
            transaction.show(parksFragment);
        }

        switch (type) {
            case 0:
                parksFragment.replaceLat = replaceLat;
                parksFragment.replaceLon = replaceLon;
                parksFragment.mType = "near";
                parksFragment.replaceType = 2;

                // A null bean keeps whatever dataBean the fragment already held.
                if (bean != null) {
                    parksFragment.dataBean = bean;
                }

                break;
            case 1:
                parksFragment.replaceLat = replaceLat;
                parksFragment.replaceLon = replaceLon;
                parksFragment.replaceType = 1;
                parksFragment.mType = "nearrecer";

                break;
            case 2:
                parksFragment.replaceLat = replaceLat;
                parksFragment.replaceLon = replaceLon;
                parksFragment.replaceType = 2;
                break;
            default: {
                break;
            }
        }

        transaction.commit();
    }

    //选中状态初始化
    private void setSelect(int i) {
        // 开启一个Fragment事务
        fm = getSupportFragmentManager();
        // Indices 0 to 2 map to the home, parks and person fragments, each added on first
        // selection and shown afterwards. Index 3 opens the web page and 4 the scanner; for those
        // the transaction holds no operations but is still committed.
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所以fragment（3、4只启动别的页面，显示的tab不变）
        if (i < 3) {
            hideAllFragment(transaction);
        }
        switch (i) {
            case 0:
                Log.d("setSelect", "1");
                if (null == homeFragment) {
                    homeFragment = new HNHomeFragment();
                    transaction.add(R.id.main_page_fragment, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (null == parksFragment) {
                    parksFragment = new CopyParksFragment();
                    transaction.add(R.id.main_page_fragment, parksFragment);
                } else {
                    transaction.show(parksFragment);
                }
                break;
            case 2:
                if (null == personFragment) {
                    personFragment = new PersonFragment();
                    transaction.add(R.id.main_page_fragment, personFragment);
                } else {
                    transaction.show(personFragment);
                }
                break;
            case 3:
                // 启动web页面
                Intent intent = new Intent(HNMainActivity.this, ChargeWebViewActivity.class);
                intent.putExtra("from", "mycar");
                startActivity(intent);
                break;
            /*
             * 其他（扫一扫）
             */
            case 4:
                // This may show a reason dialog and ask for the camera permission instead of
                // opening the scanner at once.
                scanner();
                break;
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * Opens the scanner when the camera permission is already held. Otherwise it shows the reason
     * dialog and asks through RxPermissions. The annotation lets EasyPermissions rerun this method
     * after a grant for request code 123.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    private void scanner() {
        /** 相机权限检测 */

    if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
        Intent intent = new Intent(this, NewMyScanActivity.class);
        // Request code 4 is the one matched in onActivityResult.
        startActivityForResult(intent,4);
    } else {
        showPremissionRes();
        requestPermission();
    }
    }
    private void requestPermission() {
        // The subscriber gets one Boolean for the camera request. It first dismisses the reason
        // dialog, then opens the scanner with request code 4 on a grant, or shows a toast
        // explaining the camera use on a denial.
        RxPermissions rxPermission = new RxPermissions(HNMainActivity.this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        if (aBoolean) {
                            Intent intent = new Intent(activity, NewMyScanActivity.class);
                            startActivityForResult(intent, 4);
                        } else {
                            Toast.makeText(activity, "为了扫描车场进出口二维码、优惠券二维码、会员二维码," +
                                    "请开启相机功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void showPremissionRes() {
        // Builds a dialog anchored to the top of the screen that explains why the camera is
        // needed. It stays open until the permission callback dismisses it.
        bottomDialog = new Dialog(HNMainActivity.this, R.style.BottomDialog);
        View contentStation = LayoutInflater.from(HNMainActivity.this).inflate(R.layout.dialog_premission_reason, null);
        bottomDialog.setContentView(contentStation);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentStation.getLayoutParams();
        // Width is the screen width less 32dp. For example, a 1080px screen on which 32dp converts
        // to 96px gives 984px. The margins are 8dp below and 30dp above.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(HNMainActivity.this, 32);
        params.bottomMargin = DensityUtil.dip2px(HNMainActivity.this, 8);
        params.topMargin = DensityUtil.dip2px(HNMainActivity.this, 30);
        contentStation.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.show();
        TextView txt_reason_title = contentStation.findViewById(R.id.txt_reason_title);
        TextView txt_reason_context = contentStation.findViewById(R.id.txt_reason_context);
        String context = "为了扫描车场进出口二维码、优惠券二维码、会员二维码，我们需要获得您设备的相机权限，以保证为您提供更好的使用体验";
        txt_reason_context.setText(context);
        txt_reason_title.setText("请允许海宁智慧停车使用“相机”权限");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Intent intent = new Intent(this, NewMyScanActivity.class);
        startActivityForResult(intent,4);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial leaves the user on the current tab.
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which dispatches onPermissionsGranted or
        // onPermissionsDenied and any @AfterPermissionGranted method for that request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Resets all four tab icons and labels to their unselected look. Callers follow with
     * changeColr(int), because that overload changes only its own tab.
     */
    public void changeColr() {
        ivHome.setImageResource(R.drawable.home_tab_shouye2);
        ivPark.setImageResource(R.drawable.home_tab_tc2);
        ivMine.setImageResource(R.drawable.home_tab_mine2);
        ivOrder.setImageResource(R.drawable.home_tab_order);
        tvHome.setTextColor(getResources().getColor(R.color.bill_color3));
        tvPark.setTextColor(getResources().getColor(R.color.bill_color3));
        tvMine.setTextColor(getResources().getColor(R.color.bill_color3));
        tvOrder.setTextColor(getResources().getColor(R.color.bill_color3));
    }

    /**
     * Highlights one tab: 0 home, 1 parks, 2 mine, 3 order; any other index changes nothing. It
     * does not unhighlight the others, so changeColr() must run first.
     */
    public void changeColr(int i) {
        switch (i) {
            case 0:
                ivHome.setImageResource(R.drawable.home_tab_shouye1);
                tvHome.setTextColor(getResources().getColor(R.color.bill_color1));
                break;
            case 1:
                ivPark.setImageResource(R.drawable.home_tab_tc1);
                tvPark.setTextColor(getResources().getColor(R.color.bill_color1));
                break;
            case 2:
                ivMine.setImageResource(R.drawable.home_tab_mine1);
                tvMine.setTextColor(getResources().getColor(R.color.bill_color1));
                break;
            case 3:
                ivOrder.setImageResource(R.drawable.home_tab_order2);
                tvOrder.setTextColor(getResources().getColor(R.color.bill_color1));
                break;
        }

    }


    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    /**
     * 实现再按一次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms finishes the activity. For example, presses at t
            // and t+1500 exit; presses at t and t+2500 show the toast again and restart the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming back here keeps the default handling from closing the screen on the first
            // press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an intent delivered to the running instance, according to its type extra. "more"
        // opens the parks tab at the stored location, "out" switches to home, and "deposit" opens
        // parks with a serialized park. Other values and a missing extra change nothing.
        super.onNewIntent(intent);
        if (intent.hasExtra("type")) {
            if (intent.getStringExtra("type").equals("more")) {
                // The stored coordinates are floats widened to double; when none is stored they
                // are 0.
                replaceFragment(1, (double) ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this), (double) ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this), 0, null);

            } else if (intent.getStringExtra("type").equals("out")) {
                // Also stored so that the following onResume repeats the home switch and then
                // clears the value.
                out = intent.getStringExtra("type");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                hideAllFragment(transaction);
                if (null == homeFragment) {
                    homeFragment = new HNHomeFragment();
                    transaction.add(R.id.main_page_fragment, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                changeColr();
                changeColr(0);
                transaction.commit();
            } else if (intent.getStringExtra("type").equals("deposit")) {
                // getSerializableExtra gives null when the park extra is absent, and that null is
                // still assigned to myParkList below.
                ParkListBean.DataBean myparkList = (ParkListBean.DataBean) intent.getSerializableExtra("park");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                hideAllFragment(transaction);
                changeColr();
                changeColr(1);
                if (null == parksFragment) {
                    parksFragment = new CopyParksFragment();
                    transaction.add(R.id.main_page_fragment, parksFragment);
                } else {
                    transaction.show(parksFragment);
                }
                // replaceType 4 with myParkList is set after the add or show but before the
                // commit.
                parksFragment.replaceType = 4;
                parksFragment.myParkList = myparkList;
                transaction.commit();

            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        /** 处理扫描结果（在界面上显示） */
        if (requestCode == 4) {
            // Request code 4 is the scanner. A missing intent or missing extras ends handling
            // without any message.
            if (data == null) {
                return;
            }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A "scan" extra first brings the home tab forward, before the decoded text is
                // processed below.
                if (data.hasExtra("scan")) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    hideAllFragment(transaction);
                    if (null == homeFragment) {
                        homeFragment = new HNHomeFragment();
                        transaction.add(R.id.main_page_fragment, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    changeColr();
                    changeColr(0);
                    transaction.commit();
                }
                // A successful decode is first offered to CouponUtil. Only when that returns false
                // does ScanResultHandler get the text as a general code. A result type that is
                // neither success nor failure is ignored.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    boolean isSuccess = CouponUtil.getCoupon(result, bundle, this);
                    if (!isSuccess){
                        ScanResultHandler.mainActivityScan(result, this);
                    }
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(HNMainActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden. The caller then shows or adds its target in
        // the same transaction, so nothing changes on screen until the commit.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (parksFragment != null) {
            transaction.hide(parksFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs 0 to 2 recolour here after setSelect. The order and scan tabs call setSelect only,
        // so the highlighted tab stays as it was.
        Log.d("onClick", "2");
        switch (v.getId()) {
            case R.id.home_home:
                setSelect(0);
                changeColr();
                changeColr(0);
                break;
            case R.id.home_park:
                setSelect(1);
                changeColr();
                changeColr(1);
                break;
            case R.id.home_order:
                setSelect(3);
                break;
            case R.id.home_scan:
                setSelect(4);
                break;
            case R.id.home_mine:
                // PersonFragment expects a logged-in user: as in NewMainActivity, a logged-out
                // user logs in first.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    // Returning here keeps the current tab. The person tab is shown only once a
                    // mobile number is stored.
                    startActivity(new Intent(this, UserLoginActivity.class));
                    return;
                }
                setSelect(2);
                changeColr();
                changeColr(2);
                break;
        }
    }


}
