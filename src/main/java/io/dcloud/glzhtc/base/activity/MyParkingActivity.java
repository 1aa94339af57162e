/*
 * Shows the signed-in user's parking spaces and offers ways to add one. Each onResume, each
 * pull-to-refresh and each "refreshCarportFragment" broadcast runs loadData. loadData checks the
 * stored user id and phone number, then opens the login screen, shows NoCarportFragment, or
 * fetches the list and swaps NewParkFragment or NoCarportFragment into fl_content. The plus icon
 * toggles a popup with two entries: one queries the audit list and opens the audit or registration
 * screen, the other asks for the camera permission and starts the scan-to-bind screen. The flags
 * isShow and isClick are shared between the lifecycle callbacks and the click handlers.
 */
package io.dcloud.glzhtc.base.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.carport.activity.ParkAuditActivity;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.entity.ParkAuitBean;
import io.dcloud.glzhtc.carport.fragment.NewParkFragment;
import io.dcloud.glzhtc.carport.fragment.NoCarportFragment;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.scancode.ScanCodeBindCarportActivity;
import io.dcloud.glzhtc.share.CarportRegisterActivty;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.HashMap;

import rx.Observer;
import rx.functions.Action1;

/**
 * 我的车位
 * <p>
 * 通过判断手机号是否为空来进行登录状态的判断
 */

public class MyParkingActivity extends BaseActivity implements View.OnClickListener{

    private static final String MAIN_INFO_BEAN = "mib";
    private Context mContext;
    private SwipeRefreshLayout srlShow;
    /**
     * 是车位的标识
     */
    private static final String NET_CARPORT_FRAGMENT_TAG = "net";
    private static final String NO_CARPORT_FRAGMENT_TAG = "no";
    private MainInfoBean mainInfoBean;
    private FragmentTransaction ft;
    /**
     * Decides what loadData does when no phone number is stored: true opens the login screen,
     * false shows NoCarportFragment instead. Only onActivityResult clears it, when a result
     * carries type "no", and nothing sets it back to true.
     */
    private boolean isShow = true;
    private NoCarportFragment noCarportFragment;
    private NewParkFragment userNetCarportNewFragment;
    private FrameLayout flContent;
    private RefreshBroadCastReceiver receiver;
    private AppCompatImageView addIv;
    private Toolbar toolbar;
    private View chooseParkWindowView;
    private PopupWindow chooseParkWindow;
    /**
     * True while the choose-park popup is showing. showPop sets it and the popup's dismiss
     * listener clears it, so a second tap on the plus icon closes the popup instead of reopening
     * it.
     */
    private boolean isClick = false;
    /**
     * Rebuilt by getAuditListParams on every call.
     */
    private HashMap params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_carport);
        toolbar = findViewById(R.id.toolbar);
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("我的车位");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);

        addIv = findViewById(R.id.iv_filter);
        addIv.setOnClickListener(this);
        addIv.setImageResource(R.drawable.ic_my_parking_add);
        addIv.setVisibility(View.VISIBLE);

        srlShow.setColorSchemeResources(R.color.swipe_color);
        // Pull-to-refresh reuses the same load as onResume and the broadcast.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        userNetCarportNewFragment = new NewParkFragment();

        receiver = new RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshCarportFragment");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity; any sender of this action makes the list reload.
        this.registerReceiver(receiver, intentFilter);

        //选择车位类型的popwindow
        chooseParkWindowView = View.inflate(this, R.layout.window_choose_park, null);
        chooseParkWindow = new PopupWindow(chooseParkWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseParkWindow.setTouchable(true);
        chooseParkWindow.setOutsideTouchable(true);
        chooseParkWindow.setFocusable(true);
        chooseParkWindow.setAnimationStyle(R.style.anim_popup_window_bottom);
        chooseParkWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Any dismissal, including a tap outside or the one in onPause, resets isClick so the next
        // plus tap opens the popup again.
        chooseParkWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClick = false;
            }
        });
        // Both popup rows route to this activity's onClick, keyed by their view ids.
        chooseParkWindowView.findViewById(R.id.park_regest).setOnClickListener(this);
        chooseParkWindowView.findViewById(R.id.park_bind).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    /**
     * 刷新停车页面
     */
    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reacts only to the one action its filter was registered with, reloading the list in
            // place.
            if (action
                    .equals("refreshCarportFragment")) {
                loadData();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returning screen, including the scan-to-bind
        // screen started with code 1, can switch loadData into the NoCarportFragment path by
        // returning type "no". Because onResume runs after this callback, the flag already applies
        // to the reload that follows.
        if (data != null) {
            String type = data.getStringExtra("type");
            if (type != null && type.equals("no")) {
                isShow = false;
            }
        }
    }

    /**
     * Two stored values gate the request. A user id of 0, the default when none is stored, stops
     * here silently, and an empty phone number means not logged in; otherwise the list is fetched
     * for the user id as a string.
     */
    public void loadData() {
        if (ShareUtil.getInt(ShareUtil.USERID, 0, this) == 0) {
            return;
        }
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            // With isShow true the login screen opens. Since onResume calls loadData again when it
            // returns, a successful login leads straight to the list request.
            if (isShow) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
            }else {
                // On this path the fragment is created once and reused across reloads.
                if (noCarportFragment == null) {
                    noCarportFragment = noCarportFragment.newInstance();
                }
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
            }
            return;
        }
        // The spinner is shown before the request and turned off in onError and in onNext.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getNewMyCarportList(new Observer<MyCarportListBean>() {
            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Log.e("我的车位", "我的车位错误信息   " + e.toString());
                Toast.makeText(MyParkingActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MyCarportListBean myCarportListBean) {
                // A completeCode of 1 marks success. Any other code only stops the spinner and
                // shows the service error toast, leaving the current fragment in place.
                if (myCarportListBean.getCompleteCode() == 1) {
                    srlShow.setRefreshing(false);
                    // Disabling the layout turns off further pull-to-refresh, so later reloads
                    // come only from onResume and the broadcast.
                    srlShow.setEnabled(false);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                    // An empty list shows NoCarportFragment; otherwise the whole response bean is
                    // handed to a fresh NewParkFragment. commitAllowingStateLoss lets the swap go
                    // through even if the response arrives after the activity's state was saved.
                    if (myCarportListBean.getData().size() == 0) {
                        noCarportFragment = noCarportFragment.newInstance();
                        ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
                    } else {
                        userNetCarportNewFragment = userNetCarportNewFragment.newInstance(myCarportListBean);
                        ft.replace(R.id.fl_content, userNetCarportNewFragment, NET_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();

                    }
                } else {
                    srlShow.setRefreshing(false);
                    Toast.makeText(MyParkingActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCompleted() {

            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the login, register, audit and bind
        // screens this activity opens.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup when leaving the screen; its dismiss listener then resets isClick.
        if (chooseParkWindow != null) {
            chooseParkWindow.dismiss();
        }
    }

    //点击加号的响应事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filter:
                // isClick decides between closing and opening the popup.
                if (isClick) {
                    chooseParkWindow.dismiss();
                    isClick = false;
                }else {
                    showPop();
                }
                break;
            case R.id.park_regest:
                initData();

                break;
            case R.id.park_bind:
                // The bind screen needs the camera, so it starts only once the runtime permission
                // is granted; a refusal shows a toast instead.
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(MyParkingActivity.this, ScanCodeBindCarportActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(MyParkingActivity.this, R.string.check_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    private void showPop() {
        isClick = true;
        chooseParkWindow.setOutsideTouchable(true);
        // A background drawable together with outside touchability lets a tap outside the popup
        // dismiss it. The popup drops below the toolbar, shifted 60 pixels to the right.
        chooseParkWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseParkWindow.showAsDropDown(toolbar, 60, 0);

    }

    private void initData(){
        // Only a successful response with at least one audit row opens ParkAuditActivity. An empty
        // list, a non-1 code or a network error all fall through to CarportRegisterActivty.
        HttpUtil.getInstance().getParkAuitList(getAuditListParams(), new Observer<ParkAuitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Intent intent = new Intent(MyParkingActivity.this,CarportRegisterActivty.class);
                startActivity(intent);
            }

            @Override
            public void onNext(ParkAuitBean parkAuitBean) {
                if (parkAuitBean.getCompleteCode() == 1){
                    if (parkAuitBean.getData().getRows().size() > 0){
                        Intent intent = new Intent(MyParkingActivity.this,ParkAuditActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(MyParkingActivity.this,CarportRegisterActivty.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(MyParkingActivity.this,CarportRegisterActivty.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for the first page of up to 10 audit rows for the stored user id, which falls back to
     * "0" when none is saved.
     */
    private HashMap getAuditListParams() {
        params = new HashMap();
        params.put("page", "1");
        params.put("pageSize", "10");
        params.put("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
        return params;
    }

}
