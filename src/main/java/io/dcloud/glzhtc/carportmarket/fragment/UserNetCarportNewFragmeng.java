/*
 * Shows one of the user's parking spots with its lock, and lets the user raise or lower the lock,
 * unbind the spot, rename it and open the share screens. onClick dispatches each button. Lock
 * presses reach the server through onControlLock, either directly or after onBle has connected
 * over Bluetooth through FastBleUtil. The Bluetooth callbacks feed back into onControlLock, and a
 * Bluetooth write result is posted to the main thread and reported with getOrder. useStatus,
 * nowState, data and bleUtil are shared across these paths and decide which command the next press
 * sends. onDestroy closes any Bluetooth link and cancels the timer.
 */
package io.dcloud.glzhtc.carportmarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.DoublePublicActivity;
import io.dcloud.glzhtc.base.activity.NewShareCarporActivity;
import io.dcloud.glzhtc.base.activity.PublishDetActivity;
import io.dcloud.glzhtc.base.entity.ResultBean;
import io.dcloud.glzhtc.carport.entity.CheckCarportUploadBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.carportmarket.entity.LeaveUpCarlockBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingResultBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.BleUtil;
import io.dcloud.glzhtc.util.FastBleUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import rx.Observer;

/**
 * Works from one spot bean. The lock button's next action follows useStatus: 0 sends a raise and 1
 * sends a lower. Results from the server or from Bluetooth write useStatus and nowState back and
 * redraw the spot through changeParkState.
 */
public class UserNetCarportNewFragmeng extends Fragment implements View.OnClickListener {
    // 车锁状态
    private static final int UP_STATE = 2;// 车位锁升起状态
    private static final int DROP_STATE = 1; // 车位锁未升起状态
    /**
     * Set to 1 after a raise succeeds and to 2 after a lower or a 1005 reply. onBle reads it only
     * to choose its prompt text, and a value of 2 selects the lower-and-park prompt.
     */
    private int nowState;

    //定位权限
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0x02;
    /**
     * Created in onCreate, so it posts to the main thread's looper. The Bluetooth write callback
     * uses it to run runableUi where views may be touched.
     */
    private Handler handler;
    private PopupWindow filterWindow;
    //请求打开GPS回调
    private static final int REQUEST_CODE_OPEN_GPS = 1;

    /**
     * ivCarportState is the lock button. Its background shows the next action, and changeParkState
     * disables it while the spot is occupied.
     */
    private AppCompatImageView ivCarportState,avMore;
    private TextView tvShareParking, tvState;
    /**
     * Incremented in getBle each time a connection reports an errorCode of 0 or below.
     */
    private int successConnnectBLETime; //成功连接蓝牙次数


    private ImageView ivBlue;
    private LinearLayout stateMsg;
    private TextView tvCarNum,tvUnbind;
    private TextView ivBattery;
    private TextView carNum;

    /**
     * Starts from data.getUseStatus(). A value of 0 makes the next press raise (onControlLock(1))
     * and 1 makes it lower (onControlLock(0)). With any other value, such as 2, a network-lock
     * press sends nothing.
     */
    private int useStatus;//车位状态
    /**
     * Copied from shareStatus in initView. onTakeBack refuses with a toast when it is -3, and both
     * cancel paths set it to -1 on success.
     */
    private int status;//发布状态

    private int time;
    private int successTime, failTime, testTime;

    /**
     * Spots whose spaceType equals this value (4) are driven through Bluetooth via onBle rather
     * than a direct server call.
     */
    private int SPACE_TYPE = 4;//蓝牙
    private MyDialog loadingDialog;
    private Context mContext;
    private String slaveId;


    /**
     * Read from the "data" argument in onCreate. initView dereferences it without a check, so it
     * must be set before the view is created.
     */
    private MyCarportListBean.DataBean data;
    /**
     * Cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    //计算服务器返回时间
    private long startTime, endTime, aveTotalTime;
    //计算蓝牙连接总时常
    private long aveConBluTime;
    //计算数据返回总时长
    private List<Long> mTimeList = new ArrayList<>();
    /**
     * Built on the first onControlLock call and reused for later ones, so each lock command shows
     * the same loading dialog instance.
     */
    private MyDialog dropUpDialog;

    /**
     * The system needs a public no-argument constructor to recreate a fragment. After recreation,
     * data comes back from the arguments that the other constructor saved.
     */
    public UserNetCarportNewFragmeng() {
    }

    /**
     * data is kept in the arguments, so a fragment the system recreates has it too.
     */
    public UserNetCarportNewFragmeng(MyCarportListBean.DataBean data) {
        this.data = data;
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    /**
     * Hands over an empty argument bundle, so onCreate finds no "data" and leaves data null.
     */
    public static UserNetCarportNewFragmeng newInstance() {
        UserNetCarportNewFragmeng fragment = new UserNetCarportNewFragmeng();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onAttach, so mContext is already set, and before onCreateView, so data is ready
     * for initView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();//创建一个Handler
        // Reads the bean back from the "data" argument. This covers both a fresh fragment and one
        // the system rebuilt.
        Bundle arguments = getArguments();
        if (arguments != null) {
            data = (MyCarportListBean.DataBean) arguments.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_net_carport_new_fragmeng, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views and fills in the name, the lock code ("车位锁编号：" plus slaveId), the spot
     * number and the battery text. It sets the initial lock art from useStatus and makes this
     * fragment the click listener for the share, unbind and lock buttons.
     */
    private void initView(View view) {
        tvCarportName = view.findViewById(R.id.tv_carport_name);
        tvCarportName.setText(data.getName());
        ivCarportState = view.findViewById(R.id.iv_carport_state);
        tvShareParking = view.findViewById(R.id.tv_share_parking);
        tvState= view.findViewById(R.id.tv_car_num);
        ivStop = view.findViewById(R.id.iv_stop);//车位锁
        ivBlue = view.findViewById(R.id.iv_bluetooth_icon);
        tvCarNum = view.findViewById(R.id.tv_carport_num);
        tvShareParking.setOnClickListener(this);
        status = data.getShareStatus();
        carNum = (TextView) view.findViewById(R.id.tv_carport_code);
        carNum.setText("车位锁编号："+data.getSlaveId());
        stateMsg =view.findViewById( R.id.state_msg);
        tvUnbind=view.findViewById( R.id.iv_battery_unbind);
        tvUnbind.setOnClickListener(this);

        useStatus = data.getUseStatus();
        // Picks the button background from useStatus: 0 gets but_drop_lock and any other value
        // gets but_up_lock. changeParkState below sets it again for 0, 1 and 2.
        if (useStatus == 0) {
            ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_drop_lock));

        } else {
            ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_up_lock));
        }
        ivCarportState.setOnClickListener(this);


        ivBattery = view.findViewById(R.id.iv_battery_icon);
        tvCarNum.setText("车位号 " + data.getSpaceCode());
        // The comparison is strict: a value of 0.8 shows "电量充足", while exactly 0.7 or anything
        // lower shows "低电量".
        if (data.getElectric() > 0.7) {
            ivBattery.setText("电量充足");
        } else {
            ivBattery.setText("低电量");
        }
        // shareStatus 0 shows stateMsg. Every other value uses INVISIBLE, which hides the view but
        // keeps its layout space.
        if (data.getShareStatus() == 0) {
            stateMsg.setVisibility(View.VISIBLE);
        } else {
            stateMsg.setVisibility(View.INVISIBLE);
        }
        changeParkState(useStatus);
        // Needs mContext, which onAttach set before this runs.
        loadingDialog = new MyDialog.Builder(mContext).createLoadingDialog();
    }

    /**
     * Maps 0, 1 and 2 to a spot image, a button background and clickability. With 2 the button
     * stops accepting clicks, so an occupied spot cannot be toggled. Any other value leaves the
     * views as they were.
     */
    private void changeParkState(int state) {
        switch (state) {
            case 0:
                ivStop.setImageResource(R.drawable.img_my_parking_lock2);
                ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_drop_lock));
                ivCarportState.setClickable(true);
                break;
            case 1:
                ivStop.setImageResource(R.drawable.img_my_parking_car);
                ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_up_lock));
                ivCarportState.setClickable(true);
                break;
            case 2:
                ivStop.setImageResource(R.drawable.img_my_parking_occupy);
                ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_unavailable_lock));
                ivCarportState.setClickable(false);
                break;
        }

    }

    private TextView tvCarportName;
    private ImageView ivStop;//车位锁状态

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Unbinding asks for confirmation first, then sends the user id (ShareUtil default 0)
            // and the spot id. If completeCode is 1 it broadcasts the action
            // "refreshCarportFragment" so a registered receiver can reload. Otherwise it shows the
            // server's reason.
            case R.id.iv_battery_unbind:
                new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {

                        loadingDialog.show();
                        HttpUtil.getInstance().myUnbindNetCarport(new Observer<ParkingResultBean>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Log.e("xxxxxxxxxxxxxxx","失败了么"+e.toString());
                                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onNext(ParkingResultBean carportListResultBean) {
                                loadingDialog.dismiss();
                                if (carportListResultBean.getCompleteCode() == 1){
                                    Log.e("xxxxxxxxxxxxxxx","kong "+listener);
                                    Intent intent = new Intent();
                                    intent.setAction("refreshCarportFragment");
                                    getActivity().sendBroadcast(intent);
                                    Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
                                    }else {
                                    Toast.makeText(mContext, carportListResultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        },String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, mContext)), data.getId());
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "提示", getResources().getString(R.string.my_unbind_carport), "确认", "取消").show();
                break;
            case R.id.iv_carport_state:
                // Bluetooth spots remember slaveId and go through onBle, which only calls
                // onControlLock once getBle reports a connection. Network locks call onControlLock
                // at once; useStatus 0 sends 1 and useStatus 1 sends 0.
                if(data.getSpaceType()==SPACE_TYPE){
                    slaveId=data.getSlaveId();
                    onBle(data.getMac());
                } else {
                    // 车位锁为网络锁
                    if (useStatus == 0) {
                        onControlLock(1);
                    } else if (useStatus == 1) {
                        onControlLock(0);
                    }
                }
                break;
            case R.id.ll_up_name:
                // The typed name is sent with slaveId. Only when completeCode is 1 are the label
                // and the static name record in UserNetCarportNewFragment updated with the new
                // name and the spot id.
                new MyDialog.Builder(mContext).createInputEnsureDialog(new MyDialog.OnInputEnsureListener() {
                    @Override
                    public void chooseYes(String str) {
                        loadingDialog.show();
                        HttpUtil.getInstance().updateLockNickName(new Observer<ResultBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(ResultBean resultBean) {
                                loadingDialog.dismiss();
                                if (resultBean.getCompleteCode() == 1) {
                                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    tvCarportName.setText(str);
                                    UserNetCarportNewFragment.setName(str, data.getId());
                                } else {
                                    Toast.makeText(mContext, resultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, mContext)), data.getSlaveId(), str);
                    }

                    @Override
                    public void chooseNo(String str) {
                    }
                }).show();
                break;

            case R.id.tv_share_parking:
                Log.e("xxxx","状态"+data.getShareStatus());
                // Picks the screen from shareStatus. Cases -1, 1 and 2 pass the whole bean and
                // start for result with request code 1. Cases 0, 3 and 4 open PublishDetActivity
                // with the publish id, name and address, which needs getCarSpacePublish() to be
                // non-null. Any other value does nothing.
                switch (data.getShareStatus()) {
                    case -1://新发布
                        intent = new Intent(mContext, NewShareCarporActivity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, 1);
                        break;

                    case 0://已发布没被预约前
                        intent = new Intent(mContext, PublishDetActivity.class);
                        intent.putExtra("state", data.getShareStatus());
                        intent.putExtra("id",data.getCarSpacePublish().getId());
                        intent.putExtra("parkname", data.getName());
                        intent.putExtra("address", data.getParkAddress());
                        startActivity(intent);
                        break;

                    case 1://被预约前重新发布
                        intent = new Intent(mContext, DoublePublicActivity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, 1);
                        break;
                    case 2://取消发布
                        intent = new Intent(mContext, DoublePublicActivity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, 1);
                        break;
                    case 3: //停车时
                        intent = new Intent(mContext, PublishDetActivity.class);
                        intent.putExtra("state", data.getShareStatus());
                        intent.putExtra("id",data.getCarSpacePublish().getId());
                        intent.putExtra("parkname", data.getName());
                        intent.putExtra("address", data.getParkAddress());
                        startActivity(intent);
                        break;

                    case 4://已被预约
                        intent = new Intent(mContext, PublishDetActivity.class);
                        intent.putExtra("state", data.getShareStatus());
                        intent.putExtra("id",data.getCarSpacePublish().getId());
                        intent.putExtra("parkname", data.getName());
                        intent.putExtra("address", data.getParkAddress());
                        startActivity(intent);
                        break;

                }
    }
    }

    //暴露接口，刷新数据
    public static interface refreshData {
        public void refresh();
    }
    private refreshData listener;


    public void setRefreshListen(refreshData listen) {
        Log.e("xxxxxxxxxxxxxxx","222222222222 "+listen);
        this.listener =listen;
    }

    /**
     * 收回车位
     */
    private void onTakeBack() {

        // The decision rests on the displayed text, so changing that label string changes which
        // branch runs.
        if (tvShareParking.getText().toString().equals("车位收回")) {
            // 点击收回时
            if (useStatus == 2) {
                new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        cancelPulish();
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "提示", "当前车位已被占用,暂时不能收\n回.您可后续再操作或车位空闲后自动收回  ", "自动收回", "取消").show();
            } else {
                if (status == -3) {
                    ToastUtil.showShort(getActivity(), "车位被占用中,空闲后可再次发布");

                } else {
                    new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                        @Override
                        public void chooseYes() {
                            loadingDialog.show();
                            HttpUtil.getInstance().shareNewCancelPublish(new Observer<CheckCarportUploadBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CheckCarportUploadBean noticeBean) {
                                    loadingDialog.dismiss();
                                    if (noticeBean.getCompleteCode() == 1) {

                                        Toast.makeText(mContext, "收回成功", Toast.LENGTH_SHORT).show();
                                        // After a successful take-back, shareStatus becomes 2. The
                                        // next press on the share button therefore opens
                                        // DoublePublicActivity through case 2 in onClick.
                                        status = -1;
                                        data.setShareStatus(2);
                                        Log.i("info", "取消的是方法外接口");
                                    } else {
                                        Toast.makeText(mContext, noticeBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), data.getId());
                        }

                        @Override
                        public void chooseNo() {

                        }
                    }, "提示", getResources().getString(R.string.my_ake_back), "确认", "取消").show();
                }
            }
        } else {
            data.getType();
            int isConfig = data.getIsConfig();//0是未配置
            int shareStatus = data.getShareStatus();

            // Publishing needs isConfig 1. Even then it is refused when shareStatus is 0 or
            // useStatus is 2; otherwise NewShareCarporActivity opens with request code 1.
            if (isConfig == 1) {
                if (shareStatus == 0 || useStatus == 2) {
                    ToastUtil.showShort(getActivity(), "车位被占用,无法发布");
                } else {


                    Intent intent = new Intent(mContext, NewShareCarporActivity.class);
                    intent.putExtra("data", data);

                    startActivityForResult(intent, 1);


                }

            } else {
                new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        // ACTION_DIAL opens the dialer with the service number filled in from
                        // resources and does not place the call. FLAG_ACTIVITY_NEW_TASK starts it
                        // as a separate task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.company_service_tel)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "提示", "您的车场未通过系统配置,如果\n发布车位,请联系客服400-000-0000", "联系客服", "知道了").show();
            }
        }


    }

    //取消发布
    private void cancelPulish() {
        loadingDialog.show();
        HttpUtil.getInstance().shareNewCancelPublish(new Observer<CheckCarportUploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CheckCarportUploadBean noticeBean) {
                loadingDialog.dismiss();
                if (noticeBean.getCompleteCode() == 1) {

                    Toast.makeText(mContext, "收回成功", Toast.LENGTH_SHORT).show();
                    status = -1;
                    data.setShareStatus(2);
                    Log.i("info", "取消的是方法外接口");
                } else {
                    Toast.makeText(mContext, noticeBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), data.getId());
    }

    /**
     * 设置车锁状态
     *
     * @param lockState 车锁状态
     *                  0 :降锁    1 : 升锁
     */
         private void onControlLock(int lockState) {
        if (dropUpDialog == null) {
            dropUpDialog = new MyDialog.Builder(mContext).createLoadingDialog();
        }
        dropUpDialog.show();
        HttpUtil.getInstance().contorlLockStatus(new Observer<LeaveUpCarlockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dropUpDialog.dismiss();
                Log.e("什么鬼","操作失败"+e.toString());
                // The link is closed on error and on success alike. The next Bluetooth command
                // therefore has to connect again through onBle.
                if (bleUtil != null) {
                    bleUtil.bleClose();

                }
                Toast.makeText(mContext, R.string.lock, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LeaveUpCarlockBean leaveUpCarlockBean) {
                dropUpDialog.dismiss();
                if (leaveUpCarlockBean.getCompleteCode() == 1) {
                    if (bleUtil != null) {
                        bleUtil.bleClose();
                    }
                    Toast.makeText(mContext, "控制成功", Toast.LENGTH_SHORT).show();
                    // Example: a press with useStatus 0 sends lockState 1. On success nowState and
                    // useStatus become 1, so the next press sends 0.
                    if (lockState == 1) {
                        nowState = 1;
                        changeParkState(1);
                        useStatus = 1;
                    } else if (lockState == 0) {

                        nowState = 2;
                        changeParkState(0);
                        useStatus = 0;
                    }
                } else {
                    // A null or empty reasonCode only shows reasonMessage. Non-empty codes are
                    // parsed as integers for the checks below.
                    if (leaveUpCarlockBean.getReasonCode() == null || leaveUpCarlockBean.getReasonCode().equals("")) {
                        Toast.makeText(getActivity(), leaveUpCarlockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (Integer.valueOf(leaveUpCarlockBean.getReasonCode()) == 2001) {

                            onBle(leaveUpCarlockBean.getData().getMac());
                            Log.i("mac", leaveUpCarlockBean.getData().getMac());

                        } else if (Integer.valueOf(leaveUpCarlockBean.getReasonCode()) == 2002) {

                            // 2002 writes the command through the existing bleUtil. That object is
                            // only created in onBle, so without an earlier Bluetooth connection
                            // only the message is shown.
                            if (bleUtil == null) {
                                Toast.makeText(mContext, leaveUpCarlockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            } else if (lockState == 1) {
                                bleUtil.writeData("open");// 升
                            } else {
                                bleUtil.writeData("close");// 降
                            }

                        } else if (Integer.valueOf(leaveUpCarlockBean.getReasonCode()) == 1006) {

                            leaveUpCarlockBean.getData();
                        }
                        // This check is separate from the chain above. For "1005" it redraws the
                        // spot as lowered and sets nowState to 2 but leaves useStatus unchanged.
                        if (leaveUpCarlockBean.getReasonCode().equals("1005")) {
                            nowState = 2;
                            changeParkState(0);
                            Toast.makeText(mContext, leaveUpCarlockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), data.getId(), lockState);
    }

    /**
     * Shows an information dialog whose two buttons take no action.
     */
    private void setDialog() {
        new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {

            }

            @Override
            public void chooseNo() {

            }
        }, "提示", "当前车位正在被占用，停车结束后将自动收回", "确认", "取消").show();
    }

    /**
     * 连接蓝牙并开启锁
     */
    private int mMode;//存放降升锁
    /**
     * Created on the first onBle and reused afterwards. Closing it does not set it back to null,
     * so later null checks still see the object.
     */
    FastBleUtil bleUtil = null;
    BleUtil ble = null;
    //链接成功 --- 开锁
    public void onBle(String mac) {
        //写入数据后   修改列表状态
        Log.e("秋天","onble");
        // A null or empty MAC stops here with a toast, before any Bluetooth object is created.
        if (mac == null || mac.equals("")) {
            Toast.makeText(mContext, "蓝牙Mac地址未找到", Toast.LENGTH_SHORT).show();
            return;
        }
        String blueWord;
        if (nowState == 2) {
            blueWord = "请打开蓝牙,再降锁停车";

        } else {
            blueWord = "请打开蓝牙,再驶离升锁";
        }
        if (bleUtil == null) {
            bleUtil = new FastBleUtil();
        }
        //把12位MAC转换成 AA:BB:CC 这样的 MAC地址
        String macReal = mac.replaceAll("(.{2})", "$1:");
        String macRealed = macReal.substring(0, macReal.length() - 1);
        bleUtil.getFastBle(mContext, macRealed,blueWord);



        // Runs on the main thread through handler. It redraws the spot straight away, then reports
        // the result with getOrder; mMode 1 reports 1 and mMode 2 reports 0.
        Runnable runableUi = new Runnable() {
            @Override
            public void run() {
                if (mMode == 1) {
                    //存放正在执行动作 升还降
                    nowState = 1;
                    changeParkState(1);
                    useStatus = 1;
                    getOrder(1);
                } else if (mMode == 2) {
                    nowState = 2;
                    changeParkState(0);
                    useStatus = 0;
                    getOrder(0);
                }
            }
        };
        bleUtil.setBleConnectionSuccess(new FastBleUtil.BleConnectionSuccess() {
            @Override
            public void writeSucess(final int mode) {

                //  注意--------开辟一个线程并通过Handler切回主线程
                new Thread() {
                    @Override
                    public void run() {
                        mMode = mode;
                        handler.post(runableUi);//调用Handler
                        //runableUi 是一个runable对象
                    }
                }.start();

            }

            @Override
            public void getBle(int errorCode) {
                //计算蓝牙连接所用时间
                long periodTime = System.currentTimeMillis() - FastBleUtil.connectFindTime;
                Log.e("periodTime", "连接蓝牙总花费时常： " + periodTime);
                //总时间除连接次数  计算平均时间
                aveConBluTime = periodTime / FastBleUtil.bluConTime;
                // An errorCode above 0 counts as a failed connection: it shows a dialog and closes
                // the link. Zero or below counts as connected and sends the command for the
                // current useStatus, so useStatus 2 sends nothing.
                if (errorCode > 0) {
                    new MyDialog.Builder(mContext).createProposalDialogNew(new MyDialog.OnChooseYesOrNoListener() {
                        @Override
                        public void chooseYes() {
                        }

                        @Override
                        public void chooseNo() {

                        }
                    }, "连接失败", "知道了").show();
                    bleUtil.bleClose();
                } else {
                    //已连上蓝牙后  执行开关锁
                    successConnnectBLETime++;
                    if (useStatus == 0) {
                        onControlLock(1);
                    } else {
                        if (useStatus == 1) {
                            onControlLock(0);
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends mode with the user id and spot id to changeState. runableUi has already redrawn the
     * spot, so an error or a non-1 reply leaves that drawn state in place. A reply of 1 applies
     * the same state again and every reply closes the Bluetooth link.
     */
    private void getOrder(int mode) {
        HttpUtil.getInstance().changeState(new Observer<EasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


                Log.e("秋天","失败了么"+e.toString());
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onNext(EasyBean easyBean) {
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                if (easyBean.getCompleteCode() == 1) {
                    Log.e("秋天","上传成功了么   "+mode);
                    if (mode == 1) {
                        nowState = 1;
                        changeParkState(1);
                        useStatus = 1;
                    } else if (mode == 0) {
                        nowState = 2;
                        changeParkState(0);
                        useStatus = 0;
                    }
                }

            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), data.getId(), mode);
    }

    /**
     * 根据车位状态 判断升降锁图标
     *
     * @param mode
     */
    private void setBackBlu(int mode) {
        if(data.getSpaceType()==SPACE_TYPE){
            switch (mode) {
                case 0://降锁
                    if (data.getSpaceType() == SPACE_TYPE) {
                        ivBlue.setVisibility(View.VISIBLE);

                    } else {
                        ivBlue.setVisibility(View.GONE);

                    }
                    break;
                case 1://升锁
                    ivBlue.setBackgroundResource(R.drawable.icon_bluetooth_1);

                    break;
                case 2://已被占用
                    ivBlue.setBackgroundResource(R.drawable.icon_bluetooth);

                    break;
            }
        } else {
            ivBlue.setVisibility(View.GONE);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 蓝牙断开
        if (bleUtil != null) {
            bleUtil.bleClose();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
