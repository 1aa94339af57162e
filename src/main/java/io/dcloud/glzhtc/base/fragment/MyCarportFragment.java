/*
 * Shows the signed-in user's parking spaces by swapping one of two child screens into the content
 * frame: an empty-state screen when the server returns no spaces, or a list screen built from the
 * response. Every refresh goes through loadData, which runs on resume, when the tab is shown
 * again, on pull-to-refresh, on the refreshCarportFragment broadcast and on callbacks from child
 * screens. With no stored mobile number it opens the login screen instead, or, once login has
 * returned type "no", shows the empty-state screen. The context saved in onAttach must be an
 * AppCompatActivity, because loadData casts it to reach the fragment manager.
 */
package io.dcloud.glzhtc.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.NoCarportFragment;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetCarportNewFragmeng;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * Implements the refreshData callback of UserNetCarportNewFragmeng so that screen can ask for a
 * reload through refresh().
 */
public class MyCarportFragment extends Fragment implements UserNetCarportNewFragmeng.refreshData {
    private FragmentTransaction ft;
    private FrameLayout flContent;
    private NoCarportFragment noCarportFragment;
    private RefreshBroadCastReceiver receiver;
    /**
     * Starts true, so a missing login first opens the login screen; onActivityResult clears it
     * when login returns type "no", and from then on loadData shows the empty-state screen instead
     * of reopening login.
     */
    private boolean isShow = true;

    private UserNetCarportNewFragment userNetCarportNewFragment;
    /**
     * Broadcast action this fragment listens for; any Intent sent with this action makes it reload
     * the list.
     */
    public static final String REFRESH_FRAGMENT = "refreshCarportFragment";

    /**
     * Assigned in onCreateView.
     */
    private SwipeRefreshLayout srlShow;
    //无车位Fragment
    private static final String NO_CARPORT_FRAGMENT_TAG = "no";
    //联网车位Fragment
    private static final String NET_CARPORT_FRAGMENT_TAG = "net";
    /**
     * Read back from the arguments in onCreate.
     */
    private MainInfoBean mainInfoBean;
    private static final String MAIN_INFO_BEAN = "mib";
    /**
     * Set in onAttach; used to register the receiver and, cast to AppCompatActivity, to begin
     * fragment transactions.
     */
    private Context mContext;

    /**
     * Packs the bean into the arguments under MAIN_INFO_BEAN, which the framework keeps across
     * re-creation and onCreate reads back.
     */
    public static MyCarportFragment newInstance(MainInfoBean mainInfoBean) {
        MyCarportFragment fragment = new MyCarportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MAIN_INFO_BEAN, mainInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_carport, container, false);
        srlShow = v.findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        flContent = v.findViewById(R.id.fl_content);
        // The listener set here lets this child screen trigger loadData through
        // SetFragmentRefresh.
        userNetCarportNewFragment = new UserNetCarportNewFragment();
        userNetCarportNewFragment.setFragmentRefresh(new UserNetCarportNewFragment.SetFragmentRefresh() {
            @Override
            public void onClick() {
                loadData();
            }
        });
        // Registered on the host context here and unregistered in onDestroy, so the refresh
        // broadcast reaches this fragment for its whole life.
        receiver = new RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_FRAGMENT);
        mContext.registerReceiver(receiver, intentFilter);
        return v;
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent leaves isShow unchanged; only a type extra equal to "no" switches
        // the logged-out path to the empty-state screen.
        if (data != null) {
            String type = data.getStringExtra("type");
            if (type.equals(NO_CARPORT_FRAGMENT_TAG)) {
                isShow = false;
            }
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The stored mobile number decides the path: empty means not logged in, anything else is
        // sent with the list request.
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", getActivity());
        if (TextUtils.isEmpty(mobile)) {
            if (isShow) {
                // Request code 0; onActivityResult reads the reply, and the reload follows when
                // onResume runs after login closes, unless UserParkingListActivity.REFRESH_FLAG is
                // set.
                startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), 0);
            } else {
                // Created once and reused on later logged-out loads; commitAllowingStateLoss lets
                // the swap run even after the activity has saved its state.
                if (noCarportFragment == null) {
                    noCarportFragment = NoCarportFragment.newInstance();
                }
                ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
            }

        } else {
            // The spinner is cleared on error and on every response that finds the fragment
            // attached.
            srlShow.setRefreshing(true);
            // The mobile number is read again from storage and passed as the last argument of the
            // list request.
            HttpUtil.getInstance().getMyCarportList(new Observer<MyCarportListBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The answer may come after the user left the screen, when no activity is left.
                    if (getActivity() == null) return;
                    srlShow.setRefreshing(false);
                    Toast.makeText(getActivity(), R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(MyCarportListBean myCarportListBean) {
                    if (getActivity() == null) return;
                    // Completion code 1 counts as success; any other code keeps the current child
                    // screen and only shows the generic service error.
                    if (myCarportListBean.getCompleteCode() == 1) {
                        srlShow.setRefreshing(false);
                        // After the first successful load pull-to-refresh is switched off, so
                        // later reloads come only from resume, unhide, the broadcast or the child
                        // callbacks.
                        srlShow.setEnabled(false);
                        FragmentTransaction ft = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        // An empty list shows a fresh empty-state screen; otherwise the whole
                        // response goes to a new list screen, e.g. two spaces give a list screen
                        // tagged "net".
                        if (myCarportListBean.getData().size() == 0) {
                            noCarportFragment = NoCarportFragment.newInstance();
                            ft.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
                        } else {
                            userNetCarportNewFragment = UserNetCarportNewFragment.newInstance(myCarportListBean);
                            ft.replace(R.id.fl_content, userNetCarportNewFragment, NET_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
                        }
                    } else {
                        srlShow.setRefreshing(false);
                        Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                }
            }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainInfoBean = (MainInfoBean) getArguments().getSerializable(MAIN_INFO_BEAN);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the static UserParkingListActivity.REFRESH_FLAG is true.
        if(!UserParkingListActivity.REFRESH_FLAG)loadData();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time a show/hide switch makes this tab visible again; hiding it does
        // nothing.
        if (!hidden) {
            loadData();
        }
    }

    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the filter registered in onCreateView admits only
            // REFRESH_FRAGMENT.
            if (intent.getAction().equals(REFRESH_FRAGMENT)) {
                loadData();
            }
        }
    }

    @Override
    public void refresh() {
        Log.e("xxxxxxxxx", "shuaxin ");
        loadData();
    }
}
