/*
 * Shows one rented long-term parking space and lets the user lower its lock to park and raise it
 * to leave. onCreateView fills the card from a MyCarportListBean.DataBean and sets action to 1
 * (next tap lowers) when the bean has no space code, or 2 (next tap raises) when it has one. A tap
 * on the lock button runs onControlLock, which checks for a three-character space number and calls
 * downLock or upLock. On a 2001 reply, either path calls onBle, which connects over Bluetooth,
 * repeats the request with blu set to 1, and after the lock write reports the action through
 * getOrder. The chosen plate, the reset flag and the lowered flag are kept in ShareUtil keys, so
 * they are still there when this screen is rebuilt or another screen reads them.
 */
package io.dcloud.glzhtc.carportmarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.animation.AnimManager;
import io.dcloud.glzhtc.base.activity.MainActivity;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.carportmarket.entity.LeaveUpCarlockBean;
import io.dcloud.glzhtc.http.DataResultException;
import io.dcloud.glzhtc.http.EmptyResultExcepteion;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.http.SxExcepteion;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.order.activity.PaySuccessActivity;
import io.dcloud.glzhtc.order.entity.DownLockBean;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.FastBleUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.ChargeRuleLayout;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;

import rx.Observer;

public class UserNetLongCarportNewFragmeng extends Fragment implements View.OnClickListener, PublicRequestInterface.downLockListen {

    private Animation alphaAnim;
    private AppCompatImageView ivCarportState;
    /**
     * The three digit boxes: box i shows character i of etInput, filled by the text watcher and by
     * setEditTextCode.
     */
    private ArrayList<TextView> inputList;
    /**
     * Holds the space number; onControlLock copies its text into param, which is sent with every
     * lock request.
     */
    private EditText etInput;
    private TextView tvInputFirst, tvInputSecond, tvInputThird;
    private LinearLayout llInput, bottom;
    private Handler handler;
    /**
     * action is -1 until onCreateView runs, then 1 when the next tap lowers the lock and 2 when it
     * raises it. blu is 0 for a request through the server and 1 after a Bluetooth connection; it
     * is sent with each lock request and read in getBle.
     */
    private int action = -1, blu;
    private String orderType, orderNo, param;
    /**
     * True until the first tap on the input row, so the first box gets its highlighted background
     * only once.
     */
    private boolean etInputFlag = true;
    /**
     * These values pick which screen getOrder opens after a Bluetooth raise; parkCarType starts at
     * type 1.
     */
    private int PARK_CAR_TYPE_1 = 1;
    private int PARK_CAR_TYPE_2 = 2;
    private int PARK_CAR_TYPE_3 = 3;
    /**
     * loadingDialog is created in onControlLock, or as a fallback in upLock, and the upLock
     * callbacks dismiss it.
     */
    private MyDialog loadingDialog, bleDialog;
    private TextView mPlateNumberTv;
    /**
     * The plate sent with downLock, or "" when no plate has been chosen.
     */
    private String getCarNumber = "";
    private String identification;
    /**
     * Slave id from a 2001 downLock reply; getOrder sends it and showDiaLog passes it on when it
     * is set.
     */
    private String deviceId;
    /**
     * Read from IS_DOWNLOAD: true after a successful lowering, and then the plate picker is
     * disabled while the car is parked.
     */
    private boolean isDownLock = false;
    private String temPlateNo = null;
    private int parkCarType = PARK_CAR_TYPE_1;
    private String carCode;
    private Context mContext;
    private ChargeRuleLayout crl;
    private MyCarportListBean.DataBean data;

    /**
     * Builds the fragment with an empty argument bundle and no data bean; the bean is set only by
     * the other constructor or by the saved-state restore in onCreate.
     */
    public static UserNetLongCarportNewFragmeng newInstance() {
        UserNetLongCarportNewFragmeng bmlongcarfg = new UserNetLongCarportNewFragmeng();
        Bundle args = new Bundle();
        bmlongcarfg.setArguments(args);
        return bmlongcarfg;
    }

    public UserNetLongCarportNewFragmeng() {

    }

    /**
     * Android rebuilds fragments with the no-argument constructor, so this bean survives only
     * through the "data" entry written in onSaveInstanceState.
     */
    public UserNetLongCarportNewFragmeng(MyCarportListBean.DataBean data) {
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so runnables posted from the Bluetooth callback
        // thread run on the UI thread.
        handler = new Handler();
        getArguments();
        // Restores the bean saved under "data"; putSerializable requires the bean to be
        // Serializable.
        if (savedInstanceState != null && savedInstanceState.getSerializable("data") != null) {
            data = (MyCarportListBean.DataBean) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the bean so a fragment rebuilt by the system can restore it in onCreate.
        outState.putSerializable("data", data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.user_net_long_carport_new_fragmeng, container, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_park_name);
        TextView tvPosition = (TextView) view.findViewById(R.id.tv_long_position);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_long_rent_time);
        TextView tvPay = (TextView) view.findViewById(R.id.tv_long_go_pay);
        tvPay.setOnClickListener(this);
        TextView tvMath = (TextView) view.findViewById(R.id.tv_long_math);
        tvName.setText(data.getName());
        mPlateNumberTv = (TextView) view.findViewById(R.id.tv_select_plate_number);
        mPlateNumberTv.setOnClickListener(this);
        bottom = (LinearLayout) view.findViewById(R.id.ll_waiting);
        // The waiting strip is hidden when getUnshelve() is 0 and shown for any other value.
        bottom.setVisibility(data.getUnshelve() == 0 ? View.GONE : View.VISIBLE);
        // Only park type 1 shows the plate row; for other types downLock is called without the
        // plate check in onControlLock.
        if (data.getParkType() == 1) {
            view.findViewById(R.id.ll_plate_number).setVisibility(View.VISIBLE);
            // IS_RESET is set true after a successful raise and false when a plate is picked. When
            // true, the account's default plate is shown; otherwise the temporary plate picked
            // earlier is shown.
            if (ShareUtil.getBoolean(ShareUtil.IS_RESET, false, getActivity())) {
                setDefaultData();
            } else {
                isDownLock = ShareUtil.getBoolean(ShareUtil.IS_DOWNLOAD, false, getActivity());
                if (isDownLock) {
                    // The car is already parked, so the plate can no longer be changed.
                    mPlateNumberTv.setEnabled(false);
                }
                Log.e("action- - -", action + "");
                Log.i("temNo", ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()));
                if (ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()) != null && !"".equals(ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()))) {
                    if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()))) {
                        mPlateNumberTv.setText("选择车牌");
                    } else {
                        mPlateNumberTv.setText(ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()));
                        // Also copied into getCarNumber, so downLock sends the plate shown here.
                        getCarNumber = ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity());
                    }
                }
            }

        } else {
            view.findViewById(R.id.ll_plate_number).setVisibility(View.GONE);
        }
        tvPosition.setText(data.getParkAddress());
        tvTime.setText(data.getEndTime());
        // Shows the number of empty spaces.
        tvMath.setText(data.getEmptySpace() + "个");
        // mContext is set in onAttach, which runs before onCreateView.
        alphaAnim = AnimManager.getClickDropAlpha(mContext);
        etInput = (EditText) view.findViewById(R.id.et_carport_no_long);
        ivCarportState = (AppCompatImageView) view.findViewById(R.id.iv_carport_state);
        ivCarportState.setOnClickListener(this);
        // No space code means the lock can be lowered, so the button takes the lower style. A code
        // means a car is parked, so it takes the raise style. setEditTextCode repeats this choice
        // when the code is not null.
        if (TextUtils.isEmpty(data.getSpaceCode())) {
            setBack(0);
            action = 1;
        } else {
            setBack(1);
            action = 2;

        }
        // The list must be filled before setEditTextCode, because its setText fires the text
        // watcher, which indexes these boxes.
        inputList = new ArrayList<>();
        tvInputFirst = (TextView) view.findViewById(R.id.tv_input_first_long);
        tvInputSecond = (TextView) view.findViewById(R.id.tv_input_second_long);
        tvInputThird = (TextView) view.findViewById(R.id.tv_input_third_long);
        inputList.add(tvInputFirst);
        inputList.add(tvInputSecond);
        inputList.add(tvInputThird);
        crl = (ChargeRuleLayout) view.findViewById(R.id.crl);
        setEtInput();
        // llInput must be found before setEditTextCode, which removes this click listener when a
        // space code is already set.
        llInput = (LinearLayout) view.findViewById(R.id.ll_input_long);
        llInput.setOnClickListener(this);
        setEditTextCode();
        return view;
    }

    /**
     * Loads the account's default plate and its id from CAR_NO and CAR_NO_ID. An id of 0 means
     * none is stored, and onControlLock treats 0 as "no plate chosen".
     */
    private void setDefaultData() {
        getCarNumber = ShareUtil.getString(ShareUtil.CAR_NO, "", getActivity());
        carUserRelCarNoId = ShareUtil.getInt(ShareUtil.CAR_NO_ID, 0, getActivity());
        Log.e("isreset", "" + ShareUtil.getBoolean(ShareUtil.IS_RESET, false, getActivity()));
        if (TextUtils.isEmpty(getCarNumber)) {
            mPlateNumberTv.setText("选择车牌");
        } else {
            mPlateNumberTv.setText(getCarNumber);
        }
    }

    /**
     * Mirrors etInput into the three boxes after each edit. For example, "A1" fills the first two
     * boxes, clears the third and leaves the button unselected and unclickable; "A12" fills all
     * three and makes it clickable. Characters past the third are not shown.
     */
    public void setEtInput() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                int s1 = s.length();
                if (s1 >= 3) {
                    ivCarportState.setSelected(true);
                    ivCarportState.setClickable(true);
                } else {
                    ivCarportState.setSelected(false);
                    ivCarportState.setClickable(false);
                }
                for (int i = 0; i < 3; i++) {
                    if (i < s1) {
                        String s2 = inputStr.substring(i, i + 1);
                        inputList.get(i).setText(s2);
                        inputList.get(i)
                                .setBackground(
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.backgrount_parking_fill_number));
                    } else {
                        inputList.get(i).setText("");
                        inputList.get(i)
                                .setBackground(
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.backgrount_parking_number));
                    }
                }
                int position = etInput.getSelectionStart();
                if (position >= 0) {
                    etInput.getSelectionStart();
                }
            }
        });

    }


    /**
     * When the bean has a space code of two or more characters, the input is fixed to it: the code
     * is shown, up to three boxes are filled ("B07" fills three, "B7" two), editing is disabled
     * and the row's tap handler is removed. A one-character code is not shown. For a two-character
     * code the watcher leaves the button unclickable; the selected state set here only changes its
     * look.
     */
    public void setEditTextCode() {
        if (data.getSpaceCode() != null) {

            if (data.getSpaceCode().length() >= 2) {
                etInput.setText(data.getSpaceCode());

                for (int i = 0; i <= 2 && i < data.getSpaceCode().length(); i++) {
                    String s1 = data.getSpaceCode().substring(i, i + 1);
                    inputList.get(i).setText(s1);
                    inputList
                            .get(i)
                            .setBackground(
                                    getResources().getDrawable(
                                            R.drawable.backgrount_parking_fill_number));
                }
                etInput.setEnabled(false);
                ivCarportState.setSelected(true);
                llInput.setOnClickListener(null);
            }

            // An empty code means lower next (1) and any other code means raise next (2); a null
            // code keeps the action set in onCreateView.
            if ("".equals(data.getSpaceCode())) {
                action = 1;
            } else {
                action = 2;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts, dialogs and activity starts run from asynchronous callbacks.
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_long_go_pay:
                Intent intent2 = new Intent(mContext, MemberShipCardInfoActivity.class);
                intent2.putExtra("id", data.getParkId());
                mContext.startActivity(intent2);
                break;
            case R.id.iv_carport_state:
                // A new tap always starts with a request through the server; blu becomes 1 only
                // inside the Bluetooth callback.
                blu = 0;
                onControlLock(true);
                break;
            case R.id.ll_input_long:
                InputMethodManager inputManager =
                        (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard and moves focus to the space number field.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                etInput.requestFocus();
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                Log.e("服了", "点哦");
                if (etInputFlag) {
                    etInputFlag = false;
                    inputList.get(0)
                            .setBackground(
                                    getResources()
                                            .getDrawable(
                                                    R.drawable.backgrount_parking_crude_number));
                }
                break;
            case R.id.tv_select_plate_number:
                Intent intent = new Intent(getActivity(), UserCarInfoActivity.class);
                intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                break;
        }
    }

    /**
     * Created lazily in onBle and then reused, so a later 2002 reply can write "open" or "close"
     * over the same link. getOrder, the upLock error path and onDestroy close it.
     */
    FastBleUtil bleUtil = null;
    /**
     * Written on a worker thread in writeSucess and read by the runnable on the main thread.
     */
    private int mMode;

    /**
     * Takes a MAC without separators from a server reply, formats it and starts a Bluetooth
     * connection. The tip asks the user to turn on Bluetooth before lowering or before raising,
     * depending on action. A null or empty MAC only shows a toast.
     */
    public void onBle(final String MAC) {
        if (MAC != null && !MAC.equals("")) {
            String tip;
            if (action == 1) {
                tip = "请打开蓝牙,再降锁停车";
            } else {
                tip = "请打开蓝牙,再驶离升锁";

            }
            if (bleUtil == null) {
                bleUtil = new FastBleUtil();
            }

            // 每两个字符之间插入冒号，组成 MAC 地址格式
            String macWithTrailingColon = MAC.replaceAll("(.{2})", "$1:");
            // The regex also puts a colon after the last pair, so the last character is cut:
            // "A1B2C3" becomes "A1:B2:C3:" and then "A1:B2:C3". This works only for an even-length
            // input.
            String macAddress = macWithTrailingColon.substring(0, macWithTrailingColon.length() - 1);
            bleUtil.getFastBle(mContext, macAddress, tip);
            // Mode 1 follows a lowering write: the button switches to raise, the plate is locked
            // and ins 0 is reported. Mode 2 reports ins 1. Other modes do nothing.
            final Runnable runableUi = new Runnable() {
                @Override
                public void run() {
                    if (mMode == 1) {
                        setBack(1);
                        action = 2;
                        mPlateNumberTv.setEnabled(false);
                        getOrder(0);
                    } else if (mMode == 2) {
                        getOrder(1);
                    }
                }
            };

                bleUtil.setBleConnectionSuccess(new FastBleUtil.BleConnectionSuccess() {
                    @Override
                    public void getBle(int mode) {
                        // A positive mode while blu is already 1 means the connection after the
                        // retry failed, so the user is told to come closer and the link is closed.
                        // Otherwise blu becomes 1 and the request is sent again; false skips the
                        // raise confirmation.
                        if (mode > 0 && blu == 1) {
                            Toast.makeText(mContext, "连接失败，请确认降锁距离为8-10米内", Toast.LENGTH_SHORT).show();
                            bleUtil.bleClose();
                        } else {
                            blu = 1;
                            onControlLock(false);
                        }

                    }

                    @Override
                    public void writeSucess(final int mode) {
                        // The worker thread only stores the mode and posts the runnable to the
                        // main-thread handler, where the view changes and the order request run.
                        new Thread() {
                            @Override
                            public void run() {
                                mMode = mode;
                                handler.post(runableUi);
                            }
                        }.start();
                    }
                });
        } else {
            Toast.makeText(mContext, "蓝牙Mac地址未找到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a Bluetooth lock action to the server, using deviceId from the 2001 reply. ins 0
     * follows lowering and ins 1 follows raising, and only ins 1 opens another screen. Errors show
     * a message.
     */
    private void getOrder(final int ins) {
        Log.e("秋天", "失败了么1111" + ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
        Log.e("秋天", "失败了么222" + deviceId);
        Log.e("秋天", "失败了么333" + ins);
        HttpUtil.getInstance().getOrderNum(new Observer<EasyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("秋天", "失败了么" + e.toString());
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(EasyBean easyBean) {
                // The Bluetooth link is closed on any reply, before completeCode is checked.
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                // Only a successful ins 1 report opens a screen. Type 2 opens the main screen,
                // type 1 opens payment with the order number and orderType, and type 3 opens the
                // success screen and puts the button back in the lower state.
                if (easyBean.getCompleteCode() == 1) {
                    if (ins == 1) {
                        if (parkCarType == PARK_CAR_TYPE_2) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                        } else if (parkCarType == PARK_CAR_TYPE_1) {

                            Intent intent = new Intent(mContext, PayBookCarportActivity.class);
                            intent.putExtra("orderNo", easyBean.getData().getOrderNo());
                            intent.putExtra("order_type", orderType);
                            mContext.startActivity(intent);
                        } else if (parkCarType == PARK_CAR_TYPE_3) {
                            mContext.startActivity(new Intent(mContext, PaySuccessActivity.class).putExtra("typexx", easyBean.getData().getOrderNo()).putExtra("on", orderType));
                            setBack(0);
                            action = 1;
                        }
                    }
                }
            }
        }, ins, deviceId, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
    }

    /**
     * 升锁，降锁统一方法
     *
     * @param isUpLock 为 true 时升锁前先弹出确认框，为 false 时直接升锁
     */
    private void onControlLock(boolean isUpLock) {
        // Saved here because downLock and upLock read param, not the field. Fewer than three
        // characters only shows a toast asking for the space number.
        param = etInput.getText().toString();
        if (param.length() >= 3) {
            // Lowering gets a "lowering" dialog and a Bluetooth raise retry gets a "raising"
            // dialog; a raise with confirmation gets a plain loading dialog. None is shown here,
            // and downLock shows its own dialog.
            if (action == 1) {
                loadingDialog = new MyDialog.Builder(mContext)
                        .createDropLockDialog("降锁中");
            } else if (!isUpLock) {
                loadingDialog = new MyDialog.Builder(mContext)
                        .createDropLockDialog("升锁中");
            } else {
                loadingDialog = new MyDialog.Builder(mContext)
                        .createLoadingDialog();
            }

            //降锁
            if (action == 1) {
                // Park type 1 needs a plate id. Unless IS_RESET is set, the id comes from
                // TEM_PLATE_NO_ID (0 if never stored); with IS_RESET, the id loaded by
                // setDefaultData or returned by the picker is kept. An id of 0 stops the request.
                if (data.getParkType() == 1) {
                    if (!ShareUtil.getBoolean(ShareUtil.IS_RESET, false, getActivity())) {
                        carUserRelCarNoId = ShareUtil.getInt(ShareUtil.TEM_PLATE_NO_ID, 0, getActivity());
                    }
                    if (carUserRelCarNoId == 0) {
                        ToastUtil.showShort(getActivity(), "请选择车牌");
                    } else {
                        downLock();
                    }
                } else {
                    downLock();
                }
                //升锁
            } else {
                // The confirmation is built on every raise path but shown only when isUpLock is
                // true; a Bluetooth retry calls upLock directly.
                MyDialog myDialog = new MyDialog.Builder(mContext)
                        .createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                            @Override
                            public void chooseYes() {
                                upLock();
                            }

                            @Override
                            public void chooseNo() {
                            }
                        }, "温馨提示", "点击确认后车位锁将升起，请确认车辆已驶离车位", "确认", "取消");
                if (isUpLock)
                    myDialog.show();
                else
                    upLock();
            }
        } else {
            Toast.makeText(mContext, "请输入车位号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置车位锁按钮背景
     *
     * @param type 1 为升锁样式，其他为降锁样式
     */
    private void setBack(int type) {
        if (type == 1) {
            ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_up_lock));
        } else {
            ivCarportState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.but_drop_lock));
        }

    }

    /**
     * 升锁方法
     */
    private void upLock() {
        // Fallback so the callbacks below, which dismiss loadingDialog without a null check,
        // always have a dialog.
        if (loadingDialog == null)
            loadingDialog = new MyDialog.Builder(getActivity()).createLoadingDialog();
        getActivity().isFinishing();
        // Sends the park id, the space number, the user id and blu.
        HttpUtil.getInstance().upLockPerson(new Observer<LeaveUpCarlockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                Toast.makeText(getActivity(), R.string.lock, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LeaveUpCarlockBean leaveupCarlock) {
                loadingDialog.dismiss();
                // On success the button returns to the lower style (any type other than 1), action
                // becomes 1 and the plate picker is enabled again. The payment screen opens when
                // payment is needed, the success screen otherwise.
                if (leaveupCarlock.getCompleteCode() == 1) {
                    setBack(2);
                    action = 1;
                    mPlateNumberTv.setEnabled(true);
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    if (leaveupCarlock.getData().isNeedPay()) {
                        Intent it = new Intent(getActivity(), PayBookCarportActivity.class);
                        it.putExtra("orderNo", leaveupCarlock.getData().getOrderNo());
                        it.setAction("orderRecord");
                        ShareUtil.putType(ShareUtil.CAR_NO_TYPE, "1", getActivity());
                        getActivity().startActivity(it);
                    } else if (!leaveupCarlock.getData().isNeedPay()) {
                        getActivity().startActivity(new Intent(getActivity(), PaySuccessActivity.class).putExtra("on", leaveupCarlock.getData().getOrderNo()));
                        ShareUtil.putType(ShareUtil.CAR_NO_TYPE, "1", getActivity());
                    }
                    // Clearing IS_DOWNLOAD and setting IS_RESET makes the next onCreateView show
                    // the default plate with the picker enabled.
                    ShareUtil.putBoolean(ShareUtil.IS_DOWNLOAD, false, getActivity());
                    ShareUtil.putBoolean(ShareUtil.IS_RESET, true, getActivity());
                } else {
                    // 2001 means the lock must be driven over Bluetooth using the returned MAC.
                    // 2002 sends "close" over the existing link, or shows the server message when
                    // there is none. 1005 means the parking has already ended.
                    if ("2001".equals(leaveupCarlock.getReasonCode()) && leaveupCarlock.getReasonCode() != null) {
                        onBle(leaveupCarlock.getData().getMac());
                    } else if ("2002".equals(leaveupCarlock.getReasonCode()) && leaveupCarlock.getReasonCode() != null) {
                        if (bleUtil != null) {
                            bleUtil.writeData("close");
                        } else {
                            Toast.makeText(mContext, leaveupCarlock.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if ("1005".equals(leaveupCarlock.getReasonCode()) && leaveupCarlock.getReasonCode() != null) {
                        setDialog("提示", "您的停车已结束", "去看看", true);
                    } else {
                        Toast.makeText(getActivity(), leaveupCarlock.getReasonMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, data.getParkId(), param, ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()), blu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open Bluetooth link when the fragment is destroyed.
        if (bleUtil != null) {
            bleUtil.bleClose();
        }
    }

    /**
     * One-button dialog; with jump true, the button opens the parking records, and with false it
     * only closes. The 1005 reply uses jump, the 1010 reply does not.
     */
    public void setDialog(String title, String content, String ok, final boolean jump) {
        new MyDialog.Builder(mContext)
                .createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        if (jump)
                            startActivity(new Intent(mContext, UserParkingRecordActivity.class));
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, title, content, ok).show();
    }

    /**
     * Shows its own lowering dialog and sends the park id, space number, user id, blu, plate and
     * identification as strings. The result comes back through either callback, and HttpUtil
     * reports some server outcomes as typed exceptions.
     */
    public void downLock() {
        final MyDialog dropLockDialog =
                new MyDialog.Builder(getActivity()).createDropLockDialog("降锁中");
        dropLockDialog.show();
        HttpUtil.getInstance().downLockNomal(String.valueOf(data.getParkId()), param, String.valueOf
                        (ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())), String.valueOf(blu), String.valueOf
                        (getCarNumber),
                identification, new Observer<DownLockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dropLockDialog.dismiss();
                        Log.e("改造", "错误" + e.toString());
                        // A DataResultException with code 0 carries a deposit amount for
                        // setDeposit. With any other code it is handled as a successful lowering,
                        // the same state change as the success branch of onNext.
                        if (e instanceof DataResultException) {
                            final DataResultException dataException = (DataResultException) e;
                            if (dataException.getCode() == 0) {
                                setDeposit(dataException.getMsg());//保证金弹窗
                            } else {
                                Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                                setBack(1);
                                action = 2;
                                mPlateNumberTv.setEnabled(false);
                                ShareUtil.putBoolean(ShareUtil.IS_DOWNLOAD, true, getActivity());
                            }
                        } else if (e instanceof NullPointerException) {
                            Toast.makeText(getActivity(), "该车位为私人专用", Toast
                                    .LENGTH_SHORT)
                                    .show();
                        } else if (e instanceof EmptyResultExcepteion) {
                            EmptyResultExcepteion excepteion = (EmptyResultExcepteion) e;
                            ToastUtil.showShort(getActivity(), excepteion.getMsg());
                        } else if (e instanceof SxExcepteion) {
                            SxExcepteion excepteion = (SxExcepteion) e;
                            setDeposit(excepteion.getMsg());//保证金弹窗
                        } else {
                            Toast.makeText(getActivity(), R.string.lock,
                                    Toast
                                            .LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(DownLockBean gjDownLockBean) {
                        dropLockDialog.dismiss();
                        // IS_DOWNLOAD is stored so the plate picker stays disabled when this
                        // screen is rebuilt while the car is parked.
                        if (gjDownLockBean.getCompleteCode() == 1) {
                            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                            setBack(1);
                            action = 2;
                            mPlateNumberTv.setEnabled(false);
                            ShareUtil.putBoolean(ShareUtil.IS_DOWNLOAD, true, getActivity());
                        } else {
                            if (gjDownLockBean.getReasonCode() != null && !gjDownLockBean.getReasonCode().equals("")) {
                                // Each branch parses the reason code with Integer.valueOf, so
                                // non-empty codes are expected to be numeric.
                                if (Integer.valueOf(gjDownLockBean.getReasonCode()) == 2001) {
                                    // The slave id is stored before connecting, because getOrder
                                    // sends it after the Bluetooth write.
                                    deviceId = gjDownLockBean.getData().getSlaveid();
                                    onBle(gjDownLockBean.getData().getMac());

                                    Log.i("mac", gjDownLockBean.getData().getMac());
                                } else if (Integer.valueOf(gjDownLockBean.getReasonCode()) == 2002) {
                                    // Without an earlier Bluetooth connection there is no link to
                                    // write to, so only the message is shown.
                                    if (bleUtil != null) {
                                        bleUtil.writeData("open");
                                    } else {
                                        Toast.makeText(mContext, gjDownLockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (Integer.valueOf(gjDownLockBean.getReasonCode()) == 1001) {
                                    // 1001 means an earlier order is open. With no order record,
                                    // the user is asked to end the ongoing parking. Otherwise the
                                    // user is asked to pay the unpaid order with its type and
                                    // number.
                                    DownLockBean.DataBean listBean = gjDownLockBean.getData();
                                    if (listBean.getOrderRecord() == null)
                                        showDiaLog(listBean);
                                    else
                                        showPayDia(listBean.getOrderRecord().getOrderType() + "", listBean
                                                .getOrderRecord()
                                                .getOrderNo());
                                } else if (Integer.valueOf(gjDownLockBean.getReasonCode()) == 1010) {
                                    setDialog("提示", gjDownLockBean.getReasonMessage(), "知道了", false);
                                }
                                // Checked apart from the numeric chain above, but none of those
                                // codes equals "1003", so at most one branch runs. It resets the
                                // button to the lower state.
                                if (gjDownLockBean.getReasonCode().equals("1003")) {
                                    setBack(0);
                                    action = 1;
                                    Toast.makeText(mContext, gjDownLockBean.getReasonMessage(),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                // A null or empty reason code only shows the server message.
                                Toast.makeText(getActivity(), gjDownLockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * One-button prompt for an unpaid order; the button opens payment with the same orderNo and
     * order_type extras that getOrder uses.
     */
    private void showPayDia(final String orderType, final String orderNo) {
        new MyDialog.Builder(getActivity()).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                Intent intent = new Intent(new Intent(getActivity(), PayBookCarportActivity.class));
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("order_type", orderType);
                startActivity(intent);
            }

            @Override
            public void chooseNo() {

            }
        }, "提示", "有未支付的订单", "去看看").show();
    }

    /**
     * One-button prompt for an unfinished parking record; the button opens the leave screen with
     * the record code as "orderNo" and the record id as "cc", adding deviceId only when a 2001
     * reply stored one.
     */
    private void showDiaLog(final DownLockBean.DataBean listBean) {
        new MyDialog.Builder(getActivity()).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                Intent intent = new Intent(getActivity(), ParkingOverLeaveActivity.class);
                //将订单号传入结束停车界面
                intent.putExtra("orderNo", listBean.getCarRecord().getRecordcode());
                intent.putExtra("cc", String.valueOf(listBean.getCarRecord().getId()));
                if (deviceId != null) {
                    intent.putExtra("deviceId", deviceId);
                }
                getActivity().startActivity(intent);
            }

            @Override
            public void chooseNo() {

            }
        }, "提示", "有未结束的订单", "去看看").show();
    }

    /**
     * 设置保证金
     *
     * @param msg 保证金金额
     */
    public void setDeposit(String msg) {
        // A null message only shows a failure toast. Otherwise msg must parse as a double, and
        // this fragment is registered as the listener so the deposit flow can call back into
        // moneyDownLock.
        if (msg == null) {
            Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
        } else {
            PublicRequestInterface pri = new PublicRequestInterface(getActivity());
            pri.setmDownLock(this);
            pri.depositRequestInterface(Double.valueOf(msg));
        }
    }

    /**
     * Called by PublicRequestInterface through the listener set in setDeposit. It runs downLock
     * again with the current space number, blu and plate.
     */
    @Override
    public void moneyDownLock() {
        downLock();
    }

    /**
     * Id of the chosen plate; 0 means none. It comes from CAR_NO_ID, TEM_PLATE_NO_ID or the picker
     * result, which gives -1 when the extra is missing.
     */
    private int carUserRelCarNoId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER && resultCode == UserCarInfoActivity.RESULT_OK) {
            getCarNumber = data.getStringExtra("result_no");
            carUserRelCarNoId = data.getIntExtra("result_id", -1);
            mPlateNumberTv.setText(getCarNumber);
            // Clearing IS_RESET makes onControlLock take the id from TEM_PLATE_NO_ID, which is
            // written just below with this same id.
            ShareUtil.putBoolean(ShareUtil.IS_RESET, false, getActivity());
            Log.e("isreset", "" + ShareUtil.getBoolean(ShareUtil.IS_RESET, false, getActivity()));
            // Flags the parking list screen to reload.
            UserParkingListActivity.REFRESH_FLAG = true;
            ShareUtil.putString(ShareUtil.TEM_PLATE_NO, getCarNumber, getActivity());
            ShareUtil.putInt(ShareUtil.TEM_PLATE_NO_ID, carUserRelCarNoId, getActivity());
            Log.i("temNo", ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()));
            Log.i("carUserRelCarNoId", ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", getActivity()));
        }
    }

}
