/*
 * A toolbar tab listing the user's parking spaces, hosting its child screens in its own child
 * fragment manager and keying the list request on the stored user id. loadData does nothing until
 * a non-zero user id is stored; it then opens login, or fetches the list and shows an empty-state
 * screen or a NewParkFragment built from the response. The toolbar add icon toggles a popup with
 * two actions: register, which first looks for earlier audit records, and bind, which asks for the
 * camera and opens the scanner. Reloads come from resume, unhide, pull-to-refresh and the
 * refreshCarportFragment broadcast.
 */
package io.dcloud.glzhtc.base.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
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

public class MyParkingFragment extends Fragment implements View.OnClickListener {
    private FragmentTransaction ft;
    private FrameLayout flContent;
    private NoCarportFragment noCarportFragment;
    private MyParkingFragment.RefreshBroadCastReceiver receiver;
    /**
     * Starts true and is never cleared in this fragment, so a stored user id with an empty mobile
     * number opens the login screen.
     */
    private boolean isShow = true;

    /**
     * Replaced by a NewParkFragment built from the response whenever the server returns at least
     * one space.
     */
    private NewParkFragment userNetCarportNewFragment;

    private SwipeRefreshLayout srlShow;
    //无车位Fragment
    private static final String NO_CARPORT_FRAGMENT_TAG = "no";
    //联网车位Fragment
    private static final String NET_CARPORT_FRAGMENT_TAG = "net";

    private Context mContext;
    private View view;
    private Toolbar toolbar;
    private AppCompatImageView addIv;
    private View chooseParkWindowView;
    private PopupWindow chooseParkWindow;
    /**
     * Rebuilt by getParams for each audit query.
     */
    private HashMap<Object, Object> params;
    /**
     * Set by showPop; the add icon reads it to choose between showing and dismissing the popup,
     * and only a second icon press clears it.
     */
    private boolean isClick = false;
    /**
     * Static, so it is shared by all instances; while true, onResume skips the reload.
     */
    public static boolean isJump = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_carport, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("xxxxxxx", "是不是跳过来的");
        if (!isJump) loadData();
    }

    private void initView() {
        // The toolbar id comes from the picture library's R class; the popup is later anchored
        // below this view.
        toolbar = (Toolbar) view.findViewById(com.luck.picture.lib.R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText("我的车位");
        srlShow = view.findViewById(R.id.srl_show);
        addIv = view.findViewById(R.id.iv_filter);
        addIv.setOnClickListener(this);
        addIv.setImageResource(R.drawable.ic_my_parking_add);
        addIv.setVisibility(View.VISIBLE);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        flContent = view.findViewById(R.id.fl_content);
        userNetCarportNewFragment = new NewParkFragment();
        receiver = new MyParkingFragment.RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshCarportFragment");
        // Registered on the activity here and unregistered in onDestroy; the action string is the
        // same one MyCarportFragment listens for.
        getActivity().registerReceiver(receiver, intentFilter);
        chooseParkWindowView = View.inflate(getActivity(), R.layout.window_choose_park, null);
        // Full width and as tall as its content; outside touches may dismiss it and it resizes for
        // the soft keyboard.
        chooseParkWindow = new PopupWindow(chooseParkWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        chooseParkWindow.setTouchable(true);
        chooseParkWindow.setOutsideTouchable(true);
        chooseParkWindow.setAnimationStyle(R.style.anim_popup_window_bottom);
        chooseParkWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chooseParkWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Both popup rows are handled by this fragment's onClick, next to the add icon.
        chooseParkWindowView.findViewById(R.id.park_regest).setOnClickListener(this);
        chooseParkWindowView.findViewById(R.id.park_bind).setOnClickListener(this);
    }

    private void showPop() {
        isClick = true;
        chooseParkWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside-touch dismissal also works on older
        // platform versions.
        chooseParkWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops below the toolbar, shifted 60 pixels to the right.
        chooseParkWindow.showAsDropDown(toolbar, 60, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        } else {
            // Hiding the tab also closes the popup; showing it again reloads the list.
            chooseParkWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(chooseParkWindow!=null)chooseParkWindow.dismiss();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // A stored user id of 0 counts as not logged in, and the method returns without opening
        // login or touching the screen.
        if (ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()) == 0) return;
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", getActivity());
        if (TextUtils.isEmpty(mobile)) {
            if (isShow) {
                // Unlike the carport fragment, login starts without a request code, so nothing
                // here reacts to its outcome.
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
            } else {
                if (noCarportFragment == null) {
                    noCarportFragment = NoCarportFragment.newInstance();
                }
                // Child transactions keep the swapped screens inside this fragment's own
                // fl_content; commitAllowingStateLoss lets them run after state is saved.
                ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
            }

        } else {
            srlShow.setRefreshing(true);
            // The list request is keyed on the user id as a decimal string, e.g. 42 becomes "42",
            // not on the mobile number.
            HttpUtil.getInstance().getNewMyCarportList(new Observer<MyCarportListBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The answer may come after the user left the screen, when no activity is left.
                    if (getActivity() == null) return;
                    srlShow.setRefreshing(false);
                    Log.e("我的车位", "我的车位错误信息   " + e.toString());
                    Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(MyCarportListBean myCarportListBean) {
                    if (getActivity() == null) return;
                    // Code 1 is success: the spinner stops, pull-to-refresh is switched off, and
                    // an empty list shows a new empty-state screen while one or more spaces show a
                    // NewParkFragment holding the whole response.
                    if (myCarportListBean.getCompleteCode() == 1) {
                        srlShow.setRefreshing(false);
                        srlShow.setEnabled(false);
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        if (myCarportListBean.getData().size() == 0) {
                            noCarportFragment = NoCarportFragment.newInstance();
                            ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
                        } else {
                            userNetCarportNewFragment = NewParkFragment.newInstance(myCarportListBean);
                            ft.replace(R.id.fl_content, userNetCarportNewFragment, NET_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
                        }
                    } else {
                        srlShow.setRefreshing(false);
                        Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                }
            }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filter:
                // One tap opens the popup, the next tap closes it.
                if (isClick) {
                    chooseParkWindow.dismiss();
                    isClick = false;
                } else {
                    showPop();
                }
                break;

            case R.id.park_regest:
                // Register goes through initData, which picks the audit or register screen.
                initData();
                break;
            case R.id.park_bind:
                // The scanner opens only once the camera permission is granted; a denial shows a
                // permission hint instead.
                new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(getActivity(), ScanCodeBindCarportActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(getActivity(), R.string.check_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refreshCarportFragment")) {
                loadData();
            }
        }
    }

    /**
     * 查询审核记录，有记录则进入审核页，否则进入车位注册页
     */
    private void initData() {
        // Only a successful reply whose first page has at least one row opens the audit screen,
        // e.g. three rows open ParkAuditActivity; a failed request, a code other than 1 or an
        // empty page all open the register screen.
        HttpUtil.getInstance().getParkAuitList(getParams(), new Observer<ParkAuitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() == null) return;
                startActivity(new Intent(getActivity(), CarportRegisterActivty.class));
            }

            @Override
            public void onNext(ParkAuitBean parkAuitBean) {
                if (getActivity() == null) return;
                if (parkAuitBean.getCompleteCode() == 1) {
                    if (parkAuitBean.getData().getRows().size() > 0) {
                        Intent ii = new Intent(getActivity(), ParkAuditActivity.class);
                        startActivity(ii);
                    } else {
                        startActivity(new Intent(getActivity(), CarportRegisterActivty.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), CarportRegisterActivty.class));
                }
            }
        });
    }

    /**
     * 数据
     *
     * @return push到服务器的数据
     */
    private HashMap getParams() {
        // Asks for the first page of ten records for the stored user id, e.g. id 42 gives page
        // "1", pageSize "10", userId "42"; the caller only checks whether any row came back.
        params = new HashMap<>();
        params.put("page", "1"); //1:第一页
        params.put("pageSize", "10");
        params.put("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())));
        return params;
    }
}
