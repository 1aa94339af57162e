/*
 * Shows one networked carport lock taken from a serialized bean: its name and address, battery
 * level, raise/lower control and share status. The bean goes from newInstance into the arguments,
 * is read in onCreate, and drives initContentData, which initContentView calls once the views are
 * found. Taps are routed through one click handler to unbind, share or cancel sharing, view share
 * details, scan to bind a lock, or toggle the lock. Every network action shows the shared loading
 * dialog and closes it in both onError and onNext. Lock position is tracked in nowState, which
 * changes only after the server confirms a toggle.
 */
package io.dcloud.glzhtc.carport.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ResultBean;
import io.dcloud.glzhtc.carport.activity.ShareCheckActivity;
import io.dcloud.glzhtc.carport.activity.ShareMyNetCarportActivity;
import io.dcloud.glzhtc.carport.entity.CancelShareCarportBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingResultBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserShareReleaseDetailActivity;
import io.dcloud.glzhtc.util.CodeUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class UserNetCarportFragment extends Fragment implements View.OnClickListener {
    /**
     * This key must match between newInstance and onCreate, or dataBean is read back as null.
     */
    private static final String CARPORT_BEAN = "cb";
    public static final String REFRESH_NET_CARPORT = "refresh_net_carport";

    /**
     * Compared with the request code in onActivityResult to pick out results coming back from the
     * scanner.
     */
    private static final int REQUEST_SCAN_CODE = 3;
    public static final int REQUEST_ADD_NET_CARPORT = 4;

    /**
     * These two values are compared with the bean's switch status and sent to the server as the
     * target lock state.
     */
    private static final int DROP_STATE = 1;
    private static final int UP_STATE = 2;

    private Context mContext;

    private View v;
    private MyDialog.Builder builder;
    /**
     * Shared by the unbind, cancel-share and toggle requests; each shows it before calling and
     * dismisses it on both error and next.
     */
    private MyDialog loadingDialog;

    private MyCarportListBean.DataBean dataBean;


    private TextView tvBatteryRemain;
    private TextView tvCarlockName;
    private TextView tvShareState;
    private TextView tvCheckDetail;
    private TextView tvBindCarport;
    private TextView tvUnbindCarport;
    private TextView tvCarportState;
    private TextView tvCheckState;

    private AppCompatImageView ivBatteryIcon;

    /**
     * Local copy of the lock position, seeded from the bean and flipped only after a successful
     * toggle, so the next target and the label follow it rather than the bean.
     */
    private int nowState;

    private LinearLayout llContentView;

    private SwipeRefreshLayout srlShow;
    private LinearLayout llNoCarportView;

    private AppCompatImageView ivMore;

    /**
     * Storing the bean in the arguments bundle lets it survive when the system recreates the
     * fragment.
     */
    public static UserNetCarportFragment newInstance(MyCarportListBean.DataBean bean) {
        UserNetCarportFragment fragment = new UserNetCarportFragment();
        Bundle args = new Bundle();
        args.putSerializable(CARPORT_BEAN, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dataBean stays null, and initContentData would then fail on its first
        // dereference.
        if (getArguments() != null) {
            dataBean = (MyCarportListBean.DataBean) getArguments().getSerializable(CARPORT_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_my_net_carport, container, false);

        llContentView = v.findViewById(R.id.ll_content);

        // The builder is kept so onClick can build the unbind yes/no dialog later.
        builder = new MyDialog.Builder(mContext);
        loadingDialog = builder.createLoadingDialog();

        // This must come after inflation, since every lookup uses v, and it fills the views from
        // dataBean.
        initContentView();

        return v;
    }

    /**
     * Finds each view, attaches click listeners to the tappable ones, then calls initContentData
     * to fill them in.
     */
    private void initContentView() {
        tvCarlockName = v.findViewById(R.id.tv_carlock_name);

        tvUnbindCarport = v.findViewById(R.id.tv_unbind_carport);
        tvUnbindCarport.setOnClickListener(this);

        tvBindCarport = v.findViewById(R.id.tv_bind_carport);
        tvBindCarport.setOnClickListener(this);

        tvCarportState = v.findViewById(R.id.tv_carport_state);
        tvCarportState.setOnClickListener(this);

        tvBatteryRemain = v.findViewById(R.id.tv_battery_remain);

        tvShareState = v.findViewById(R.id.tv_share);

        tvCheckDetail = v.findViewById(R.id.tv_check_detail);
        tvCheckDetail.setOnClickListener(this);

        tvCheckState = v.findViewById(R.id.tv_check_state);

        ivBatteryIcon = v.findViewById(R.id.iv_battery_icon);

        initContentData();
    }

    private void initContentData() {
        // Name and address are joined with a "-" into one line.
        tvCarlockName.setText(dataBean.getName() + "-" + dataBean.getSpaceAdress());

        // Seeds the local state that the toggle branch of onClick reads and updates.
        nowState = dataBean.getSwitchStatus();

        // electric is a fraction; show it as a percentage
        double battery = dataBean.getElectric() * 100;

        // Values strictly between 0 and 100 show two decimals, e.g. 0.456 -> "45.60%". Zero and
        // negative values show "0". 100 or more shows "99.9%" with the full icon.
        if (battery > 0 && battery < 100) {
            tvBatteryRemain.setText(String.format("%.2f", battery) + "%");
            // The icon is chosen by band within the 0–100 range, e.g. 45.6 selects the 60 icon and
            // 75 the 90 icon.
            if (battery < 30) {
                ivBatteryIcon.setImageResource(R.drawable.ic_battery_30_white_24dp);
            } else if (30 < battery && battery < 60) {
                ivBatteryIcon.setImageResource(R.drawable.ic_battery_60_white_24dp);
            } else {
                ivBatteryIcon.setImageResource(R.drawable.ic_battery_90_white_24dp);
            }
        } else if (battery <= 0) {
            tvBatteryRemain.setText("0");
            ivBatteryIcon.setImageResource(R.drawable.ic_battery_30_white_24dp);
        } else {
            tvBatteryRemain.setText("99.9%");
            ivBatteryIcon.setImageResource(R.drawable.ic_battery_90_white_24dp);
        }

        tvShareState.setOnClickListener(this);
        tvCheckDetail.setOnClickListener(this);

        // The same rule is applied in the toggle's onNext: UP_STATE shows "降" and any other state
        // "升". Both places must stay in step.
        if (dataBean.getSwitchStatus() == UP_STATE) {
            tvCarportState.setText("降");
        } else {
            tvCarportState.setText("升");
        }

        // Each of the four known share statuses sets the share button's text, background and
        // clickability plus the review label and detail link. Any other status falls to the last
        // branch, which leaves sharing enabled and hides the review views.
        if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_SHARING_CAN_LOOK_CHECK_DETAIL) {
            tvShareState.setText("撤销分享");
            tvCheckState.setText("发布中");
            tvCheckState.setVisibility(View.VISIBLE);
            tvCheckDetail.setVisibility(View.VISIBLE);
            tvShareState.setBackground(getResources().getDrawable(R.drawable.shape_accent_click_background));
            tvShareState.setClickable(true);
        } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CAN_SHARE_NO_CHECK_TO_CHECK) {
            tvShareState.setText("分享");
            tvCheckState.setVisibility(View.INVISIBLE);
            tvCheckDetail.setVisibility(View.INVISIBLE);
            tvShareState.setBackground(getResources().getDrawable(R.drawable.shape_accent_click_background));
            tvShareState.setClickable(true);
        } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CHECING) {
            // While under review the share button is greyed and made unclickable, the opposite of
            // every other branch.
            tvShareState.setText("审核中");
            tvShareState.setBackground(getResources().getDrawable(R.drawable.shape_gray_click_background));
            tvShareState.setClickable(false);
            tvCheckState.setText("审核中");
            tvCheckState.setVisibility(View.VISIBLE);
            tvCheckDetail.setVisibility(View.VISIBLE);
        } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CAN_SHARE_CAN_CHECK_TO_RELEASE) {
            tvShareState.setText("分享");
            tvCheckState.setText("已审核");
            tvCheckState.setVisibility(View.VISIBLE);
            tvCheckDetail.setVisibility(View.VISIBLE);
            tvShareState.setBackground(getResources().getDrawable(R.drawable.shape_accent_click_background));
            tvShareState.setClickable(true);
        } else {
            tvShareState.setText("分享");
            tvCheckState.setText("审核中");
            tvCheckState.setVisibility(View.INVISIBLE);
            tvCheckDetail.setVisibility(View.INVISIBLE);
            tvShareState.setBackground(getResources().getDrawable(R.drawable.shape_accent_click_background));
            tvShareState.setClickable(true);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Five view ids are handled, and each case reads the current dataBean rather than the
        // displayed text.
        switch (v.getId()) {
            case R.id.tv_unbind_carport:

                // A live share blocks unbinding, so the user has to cancel the share first.
                if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_SHARING_CAN_LOOK_CHECK_DETAIL) {
                    Snackbar.make(tvBatteryRemain, "请先撤销分享之后再解绑车位", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The request runs only on confirm; chooseNo does nothing, so cancelling leaves
                // everything unchanged.
                builder.createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        loadingDialog.show();
                        HttpUtil.getInstance().unbindNetCarport(new Observer<ResultBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(ResultBean obj) {
                                loadingDialog.dismiss();
                                // A completeCode of 1 counts as success; any other value shows the
                                // server's reason message.
                                if (obj.getCompleteCode() == 1) {
                                    Toast.makeText(mContext, "解绑成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, obj.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext), dataBean.getId());
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "提示", getResources().getString(R.string.ensure_unbind_carport), "确认", "取消").show();

                break;
            case R.id.tv_share:
                // Taps are routed by share status: a live share asks to cancel, review in progress
                // shows a notice, and the remaining statuses open a screen.
                if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_SHARING_CAN_LOOK_CHECK_DETAIL) {
                    MyDialog dialog = new MyDialog.Builder(mContext).createCheckDialog("确认撤销分享吗", new MyDialog.CheckListener() {
                        @Override
                        public void chooseEnsure() {
                            loadingDialog.show();
                            // Cancelling a share is keyed by the slave id, while unbinding above
                            // uses getId.
                            HttpUtil.getInstance().cancelShareCarport(new Observer<CancelShareCarportBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CancelShareCarportBean obj) {
                                    loadingDialog.dismiss();
                                    // Success here is read from getData() equal to 1, not from a
                                    // completeCode as in the other requests.
                                    if (obj.getData() == 1) {
                                        Toast.makeText(mContext, "撤销成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, obj.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, dataBean.getSlaveId());
                        }
                    });
                    dialog.show();
                } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CHECING) {
                    Snackbar.make(tvBatteryRemain, R.string.checking, Snackbar.LENGTH_SHORT).show();
                } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CAN_SHARE_NO_CHECK_TO_CHECK) {
                    // Status 1 opens the review-request screen with the slave id; status 4 or 5
                    // opens the share screen with the carport under "data", the key it reads.
                    Intent shareIntent = new Intent(mContext, ShareCheckActivity.class);
                    // The review screen reads the slave id from the "carlockId" extra.
                    shareIntent.putExtra("carlockId", dataBean.getSlaveId());
                    startActivity(shareIntent);
                } else if (dataBean.getShareStatus() == HttpUtil.NET_CARPORT_CAN_SHARE_CAN_CHECK_TO_RELEASE || dataBean.getShareStatus() == 5) {
                    Intent shareIntent = new Intent(mContext, ShareMyNetCarportActivity.class);
                    shareIntent.putExtra("data", dataBean);
                    startActivity(shareIntent);
                }
                break;
            case R.id.tv_check_detail:
                Intent detailIntent = new Intent(mContext, UserShareReleaseDetailActivity.class);
                // The detail screen gets the slave id under the key "id".
                detailIntent.putExtra("id", dataBean.getSlaveId());
                startActivity(detailIntent);
                break;
            case R.id.tv_bind_carport:
                Intent addIntent = new Intent(mContext, NewMyScanActivity.class);
                // Started for a result so the scan comes back through onActivityResult with
                // REQUEST_SCAN_CODE.
                startActivityForResult(addIntent, REQUEST_SCAN_CODE);
                break;
            case R.id.tv_carport_state:
                loadingDialog.show();
                // The target is always the opposite of nowState: UP_STATE sends DROP_STATE, and
                // any other value sends UP_STATE.
                int targetState = DROP_STATE;
                if (nowState == UP_STATE) {
                    targetState = DROP_STATE;
                } else {
                    targetState = UP_STATE;
                }

                // The request sends the saved mobile number, the slave id and the target state.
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
                    public void onNext(ParkingResultBean obj) {
                        loadingDialog.dismiss();
                        if (obj.getCompleteCode() == 1) {
                            Toast.makeText(mContext, "控制成功", Toast.LENGTH_SHORT).show();
                            // nowState is flipped only on success, so a failed or errored call
                            // leaves both the state and the label as they were.
                            if (nowState == UP_STATE) {
                                nowState = DROP_STATE;
                                tvCarportState.setText("升");
                            } else {
                                nowState = UP_STATE;
                                tvCarportState.setText("降");
                            }
                        } else {
                            Toast.makeText(mContext, obj.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, ShareUtil.getString(ShareUtil.MOBILE, "", mContext), dataBean.getSlaveId(), targetState);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only scanner results are handled; resultCode is not checked, and absent data or extras
        // end the method.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A success result passes the decoded string, this fragment and the context to
            // ScanResultHandler, a failure shows a toast, and any other type is ignored.
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                ScanResultHandler.bindNetCarlockScan(bundle.getString(CodeUtils.RESULT_STRING), this, mContext);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
