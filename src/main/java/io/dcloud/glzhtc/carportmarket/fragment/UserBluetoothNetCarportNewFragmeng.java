/*
 * Controls one carport device chosen from a list, whose record is passed in through the arguments.
 * The view shows the device's name, a raise or lower button, and a battery level. A popup menu
 * offers renaming and unbinding. All clicks go to one onClick that switches on view id. Each
 * action shows a shared loading dialog, calls a server request through HttpUtil, and closes the
 * dialog in both onNext and onError. Local state, namely nowState and the name label, changes only
 * when the server returns completeCode 1. Renames and unbinds are also passed to static methods of
 * UserNetCarportNewFragment.
 */
package io.dcloud.glzhtc.carportmarket.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ResultBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.entity.ParkingResultBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class UserBluetoothNetCarportNewFragmeng extends Fragment implements View.OnClickListener{
    private Context mContext;
    /**
     * Carport record supplying the name, switch status, battery reading, slave id and id used by
     * the view and by every request.
     */
    private MyCarportListBean.DataBean data;
    private  AppCompatImageView avMore;
    private TextView tvCarportName,tvCarportState;
    private MyDialog loadingDialog;
    /**
     * The two switch states compared against the record's switch status; nowState holds the latest
     * known state and is updated after each successful control command.
     */
    private static final int DROP_STATE = 1;
    private static final int UP_STATE = 2;
    private int nowState;


    /**
     * 实例化
     */
    public static UserBluetoothNetCarportNewFragmeng newInstance() {
        UserBluetoothNetCarportNewFragmeng fragment = new UserBluetoothNetCarportNewFragmeng();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public UserBluetoothNetCarportNewFragmeng() {
    }

    /**
     * Precondition: data must be supplied through this constructor, because onCreateView reads it
     * without a null check. It is kept in the arguments, so a fragment the system recreates has it
     * too.
     */
    public UserBluetoothNetCarportNewFragmeng(MyCarportListBean.DataBean data) {
        this.data = data;
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (MyCarportListBean.DataBean) getArguments().getSerializable("data");
        }
    }
    /**
     * Popup built once per view creation, holding the rename and unbind rows; it opens below the
     * drop-choice icon.
     */
    private PopupWindow filterWindow;
    private AppCompatImageView ivBattery;
    private AppCompatImageView ivDropChice;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_bluetooth_net_carport_new_fragmeng, container, false);
        tvCarportName = view.findViewById(R.id.tv_carport_name);
        tvCarportName.setText(data.getNickName());
        tvCarportState = view.findViewById(R.id.tv_carport_state);
        // The label names the action a tap will perform, the opposite of the current state: status
        // 2 (up) shows the drop title, and any other value shows the rise title.
        nowState = data.getSwitchStatus();
        if (data.getSwitchStatus()==UP_STATE){
            tvCarportState.setText(R.string.title_activity_drop_book_carport);
        }else {
            tvCarportState.setText(R.string.title_activity_rise_book_carport);
        }
        tvCarportState.setOnClickListener(this);
        ivBattery = view.findViewById(R.id.iv_battery_icon);
        TextView tvQuantity = view.findViewById(R.id.tv_quantity);
        // Only a reading strictly above 0.7 counts as sufficient; 0.7 itself falls into the
        // low-battery branch.
        if (data.getElectric()>0.7){
            ivBattery.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_cell_green));
            tvQuantity.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            tvQuantity.setText("电量充足");
        }else {
            ivBattery.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_cell_red));
            tvQuantity.setTextColor(getActivity().getResources().getColor(R.color.my_parking));
            tvQuantity.setText("电量较低");
        }
        AppCompatImageView ivBluetoothIcon = view.findViewById(R.id.iv_bluetooth_icon);
        TextView tvBluetoothQuantity = view.findViewById(R.id.tv_bluetooth_quantity);
        // One loading dialog is reused by all three requests; it is dismissed in both onError and
        // onNext because onCompleted is empty.
        loadingDialog = new MyDialog.Builder(mContext).createLoadingDialog();
        ivDropChice = view.findViewById(R.id.iv_drop_choice);
        ivDropChice.setOnClickListener(this);
        View inflate = View.inflate(mContext, R.layout.window_my_parking_updata, null);
        filterWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setTouchable(true);
        // Giving the popup a background drawable while making it outside-touchable lets a tap
        // outside the popup dismiss it.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setOutsideTouchable(true);
        LinearLayout llUpName = inflate.findViewById(R.id.ll_up_name);
        LinearLayout llUpState = inflate.findViewById(R.id.ll_up_cancellation);
        // Both popup rows report to this fragment's onClick, which closes the popup before opening
        // the matching dialog.
        llUpName.setOnClickListener(this);
        llUpState.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_carport_state:
                loadingDialog.show();
                // The requested state is the opposite of nowState: up becomes drop, and drop or
                // any other value becomes up; the initial DROP_STATE is overwritten in both
                // branches.
                int state=DROP_STATE;
                if (nowState==UP_STATE){
                    state=DROP_STATE;
                }else {
                    state=UP_STATE;
                }
                HttpUtil.getInstance().operateNetCarport(new Observer<ParkingResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ParkingResultBean parkingResultBean) {
                        loadingDialog.dismiss();
                        // Only completeCode 1 flips nowState and the label, so a rejected command
                        // leaves both at the last confirmed state; otherwise the server's reason
                        // message is shown.
                        if(parkingResultBean.getCompleteCode()==1){
                            Toast.makeText(mContext, "控制成功", Toast.LENGTH_SHORT).show();
                            if (nowState==UP_STATE){
                                nowState=DROP_STATE;
                                tvCarportState.setText(R.string.title_activity_rise_book_carport);
                            }else {
                                nowState=UP_STATE;
                                tvCarportState.setText(R.string.title_activity_drop_book_carport);
                            }
                        }else {
                            Toast.makeText(mContext, parkingResultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext),data.getSlaveId(),state);
                break;
            case R.id.iv_drop_choice:
                filterWindow.showAsDropDown(ivDropChice);
                break;
            case R.id.ll_up_name:
                filterWindow.dismiss();
                // The rename dialog returns the typed text in chooseYes; chooseNo ignores it and
                // sends nothing.
                new MyDialog.Builder(mContext).createInputEnsureDialog(new MyDialog.OnInputEnsureListener() {
                    @Override
                    public void chooseYes(String content) {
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
                                if (resultBean.getCompleteCode()==1){
                                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    tvCarportName.setText(content);
                                    // After the server accepts the name, the label is updated and
                                    // the new name is passed with this carport's id to the static
                                    // setName of UserNetCarportNewFragment.
                                    UserNetCarportNewFragment.setName(content,data.getId());
                                }else {
                                    Toast.makeText(mContext, resultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, mContext)), data.getSlaveId(), content);

                    }

                    @Override
                    public void chooseNo(String content) {

                    }
                }).show();
                break;
            case R.id.ll_up_cancellation:
                filterWindow.dismiss();
                new MyDialog.Builder(mContext).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        // Unbinding happens only after the yes/no dialog is confirmed; chooseNo
                        // does nothing.
                        loadingDialog.show();
                        HttpUtil.getInstance().myUnbindNetCarport(new Observer<ParkingResultBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(ParkingResultBean parkingResultBean) {
                                loadingDialog.dismiss();
                                if(parkingResultBean.getCompleteCode()==1){
                                    Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
                                    UserNetCarportNewFragment cf=new UserNetCarportNewFragment();
                                    // After a confirmed unbind, this carport's id is passed to the
                                    // static setCarMath of UserNetCarportNewFragment.
                                    UserNetCarportNewFragment.setCarMath(data.getId());
                                }else {
                                    Toast.makeText(mContext, parkingResultBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, mContext)), data.getId());
                    }

                    @Override
                    public void chooseNo() {

                    }
                },"提示",getResources().getString(R.string.my_unbind_carport),"确认","取消").show();
                break;
            default:
                break;
        }
    }
}
