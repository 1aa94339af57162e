/*
 * Sends a lowering request to the server and reacts to its reply code, turning to a Bluetooth
 * connection when the server answers 2001. onCreate reads the two extras, builds the views and
 * stops early if the park is missing, since initData and monitor both read it. A tap on the lower
 * button checks the space number and, for a gated park, the plate, then calls downLock with blu at
 * 0. A 2001 reply stores deviceId and calls onBle, whose connection callback sets blu to 1 and
 * calls downLock again. A later 2002 reply, once bleUtil exists, writes to the lock, and the write
 * callback runs reportOpen, which closes the connection and shows the success dialog.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.entity.XxBean;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.feedback.entity.FeedbackBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.http.DataResultException;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.http.SxExcepteion;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.order.entity.DownLockBean;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.util.FastBleUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

/**
 * Lowers the lock of a space in a car park so the user can park. Opened with "rule" (the park's
 * ParkRulesBean.DataBean, null when the rules have not loaded) and "data" (the park,
 * ParkDetLongBean.DataBean). The user types the space number and, for a gated park, picks the
 * plate.
 */
public class DownLockActivity extends BaseActivity implements View.OnClickListener, PublicRequestInterface.downLockListen {

    /**
     * When this is null, initData hides the rule block; no other method reads it.
     */
    private ParkRulesBean.DataBean rule;
    /**
     * onCreate finishes the page when this is null, so the methods that read it afterwards can
     * rely on it being set.
     */
    private ParkDetLongBean.DataBean data;

    private EditText etSpaceNo;
    private TextView tvPlateNumber;
    /**
     * The plate sent with the request. It is empty for a gateless park and may be null after a
     * pick that returned no plate; showPlate and the tap check both treat null as empty.
     */
    private String carNo;
    /**
     * 0 for a plain server request; 1 once the phone has connected to the lock over Bluetooth.
     */
    private int blu = 0;
    /**
     * The lock's slave id from a 2001 reply, reported back after the Bluetooth write.
     */
    private String deviceId;
    /**
     * Created on the first 2001 reply and reused afterwards; closed in onDestroy and after each
     * reportOpen reply.
     */
    private FastBleUtil bleUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_lock);
        rule = (ParkRulesBean.DataBean) getIntent().getSerializableExtra("rule");
        data = (ParkDetLongBean.DataBean) getIntent().getSerializableExtra("data");
        initView();
        // finish alone does not stop onCreate, hence the return. initView above reads no park
        // data, but initData and monitor below would read the null park.
        if (data == null) {
            Toast.makeText(this, "车场信息获取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initData();
        monitor();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("降锁停车");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSpaceNo = (EditText) findViewById(R.id.et_space_no);
        tvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        tvPlateNumber.setOnClickListener(this);
        findViewById(R.id.tv_down_lock).setOnClickListener(this);
    }

    private void initData() {
        ((TextView) findViewById(R.id.tv_park_name)).setText(data.getParkName());
        ((TextView) findViewById(R.id.tv_park_address)).setText(data.getAddress());
        LinearLayout llRule = (LinearLayout) findViewById(R.id.ll_rule);
        if (rule == null) {
            llRule.setVisibility(View.GONE);
        } else {
            llRule.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_free_time)).setText(rule.getFreeTime());
            ((TextView) findViewById(R.id.tv_charge_type)).setText(rule.getChargeType());
            // The limit and the note are left blank when the server sends none.
            if (rule.getMax() != null) {
                ((TextView) findViewById(R.id.tv_limit)).setText(rule.getMax());
            }
            if (rule.getRemark() != null) {
                ((TextView) findViewById(R.id.tv_remark)).setText(rule.getRemark());
            }
        }
        // A park without a gate needs no plate, as on the parks map.
        if (data.getLotGate() == 0) {
            findViewById(R.id.ll_plate).setVisibility(View.GONE);
            carNo = "";
        } else {
            // A gated park starts with the stored plate, empty if none, and the user may pick
            // another.
            carNo = ShareUtil.getString(ShareUtil.CAR_NO, "", this);
            showPlate();
        }
    }

    private void showPlate() {
        // Shows the prompt text instead of an empty label when no plate is set.
        if (TextUtils.isEmpty(carNo)) {
            tvPlateNumber.setText("请选择车牌");
        } else {
            tvPlateNumber.setText(carNo);
        }
    }

    /**
     * Reports that the lowering page of this park was opened; the answer is not used.
     */
    private void monitor() {
        // Errors are only logged; the page works the same whether or not this report succeeds.
        HttpUtil.getInstance().monitor(new Observer<FeedbackBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("DownLockActivity", "monitor " + e.toString());
            }

            @Override
            public void onNext(FeedbackBean feedbackBean) {

            }
        }, String.valueOf(data.getParkId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plate_number:
                // Opens the car list in choice mode; the chosen plate comes back through
                // onActivityResult.
                Intent intent = new Intent(this, UserCarInfoActivity.class);
                intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                break;
            case R.id.tv_down_lock:
                if (TextUtils.isEmpty(etSpaceNo.getText().toString().trim())) {
                    Toast.makeText(this, "请输入车位号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gateless parks skip this check, since initData sets carNo to empty for them.
                if (data.getLotGate() != 0 && TextUtils.isEmpty(carNo)) {
                    Toast.makeText(this, "请选择车牌", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A tap always starts as a plain server request; Bluetooth is tried only on 2001.
                blu = 0;
                downLock();
                break;
        }
    }

    /**
     * 降锁
     */
    public void downLock() {
        // A new dialog is made on each call, so every resend after Bluetooth or a deposit shows
        // its own dialog and dismisses it in either callback.
        final MyDialog dropLockDialog = new MyDialog.Builder(this).createDropLockDialog("降锁中");
        dropLockDialog.show();
        // Arguments in order: park id, trimmed space number, stored user id as a string ("0" when
        // none is stored), blu as "0" or "1", the plate and an empty string.
        HttpUtil.getInstance().downLockNomal(String.valueOf(data.getParkId()), etSpaceNo.getText().toString().trim(),
                String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), String.valueOf(blu), carNo, "",
                new Observer<DownLockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dropLockDialog.dismiss();
                        // A DataResultException with code 0 and an SxExcepteion both ask for a
                        // deposit; any other DataResultException code means the lock is down.
                        if (e instanceof DataResultException) {
                            DataResultException dataException = (DataResultException) e;
                            if (dataException.getCode() == 0) {
                                setDeposit(dataException.getMsg());
                            } else {
                                downLockSuccess();
                            }
                        } else if (e instanceof SxExcepteion) {
                            setDeposit(((SxExcepteion) e).getMsg());
                        } else {
                            // Any other throwable only shows the general notice, and the page
                            // stays for another tap.
                            Toast.makeText(DownLockActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(DownLockBean downLockBean) {
                        dropLockDialog.dismiss();
                        // completeCode 1 means the lock is down; otherwise reasonCode chooses the
                        // follow-up.
                        if (downLockBean.getCompleteCode() == 1) {
                            downLockSuccess();
                            return;
                        }
                        String reasonCode = downLockBean.getReasonCode();
                        if ("2001".equals(reasonCode)) {
                            // Kept for reportOpen and for the unfinished-order page opened later.
                            deviceId = downLockBean.getData().getSlaveid();
                            onBle(downLockBean.getData().getMac());
                        } else if ("2002".equals(reasonCode) && bleUtil != null) {
                            bleUtil.writeData("open");
                        } else if ("1001".equals(reasonCode)) {
                            // An earlier parking is still open: without an order record it has
                            // not ended, with one it is unpaid.
                            DownLockBean.DataBean listBean = downLockBean.getData();
                            if (listBean.getOrderRecord() == null) {
                                showUnfinished(listBean);
                            } else {
                                // orderType is turned into a string by concatenation, e.g. 2
                                // becomes "2".
                                showUnpaid(listBean.getOrderRecord().getOrderType() + "", listBean.getOrderRecord().getOrderNo());
                            }
                        } else if ("1010".equals(reasonCode)) {
                            // Both choices do nothing further; the page stays open for another
                            // try.
                            new MyDialog.Builder(DownLockActivity.this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                                @Override
                                public void chooseYes() {

                                }

                                @Override
                                public void chooseNo() {

                                }
                            }, "提示", downLockBean.getReasonMessage(), "知道了").show();
                        } else {
                            Toast.makeText(DownLockActivity.this, downLockBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void downLockSuccess() {
        // Both buttons close the page, so a lowered lock always ends this screen.
        new MyDialog.Builder(this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                finish();
            }

            @Override
            public void chooseNo() {
                finish();
            }
        }, "提示", "降锁成功，请驶入车位停车", "知道了").show();
    }

    /**
     * Connects to the lock over Bluetooth after a 2001 reply. The MAC comes without separators,
     * e.g. "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF".
     */
    private void onBle(String mac) {
        // An empty or missing MAC stops here with a toast, and blu keeps its current value.
        if (TextUtils.isEmpty(mac)) {
            Toast.makeText(this, "蓝牙Mac地址未找到", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bleUtil == null) {
            bleUtil = new FastBleUtil();
        }
        // Adds a colon after every pair, then the substring drops the last character:
        // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF:" and then the 17-character form.
        String macWithTrailingColon = mac.replaceAll("(.{2})", "$1:");
        bleUtil.getFastBle(this, macWithTrailingColon.substring(0, macWithTrailingColon.length() - 1), "请打开蓝牙,再降锁停车");
        bleUtil.setBleConnectionSuccess(new FastBleUtil.BleConnectionSuccess() {
            @Override
            public void getBle(int mode) {
                // A second connection event after blu is already 1 means the attempt failed.
                if (mode > 0 && blu == 1) {
                    Toast.makeText(DownLockActivity.this, "连接失败，请确认降锁距离为8-10米内", Toast.LENGTH_SHORT).show();
                    bleUtil.bleClose();
                } else {
                    // On the first connection, switch to Bluetooth mode and resend, so this
                    // request carries blu "1"; a 2002 reply to it triggers the write.
                    blu = 1;
                    downLock();
                }
            }

            @Override
            public void writeSucess(int mode) {
                // Moved to the main thread so the network call, and the dialog or toast it leads
                // to, start there whatever thread the write callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportOpen();
                    }
                });
            }
        });
    }

    /**
     * 开锁结果回调: tells the server the lock was opened over Bluetooth.
     */
    private void reportOpen() {
        HttpUtil.getInstance().getDownLockOrder(new Observer<XxBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The connection is closed on both outcomes, so a later tap starts again from a
                // server request, a new 2001 reply and a new connection.
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                Toast.makeText(DownLockActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(XxBean xxBean) {
                if (bleUtil != null) {
                    bleUtil.bleClose();
                }
                // completeCode 1 confirms the opening and shows the same success dialog as a
                // server-side lowering.
                if (xxBean.getCompleteCode() == 1) {
                    downLockSuccess();
                } else {
                    Toast.makeText(DownLockActivity.this, xxBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1, deviceId, 0);
    }

    /**
     * The payment page is opened with orderNo and order_type; this page stays underneath it.
     */
    private void showUnpaid(final String orderType, final String orderNo) {
        new MyDialog.Builder(this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                Intent intent = new Intent(DownLockActivity.this, PayBookCarportActivity.class);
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
     * Opens the end-of-parking page with the car record's code as "orderNo" and its id as "cc".
     */
    private void showUnfinished(final DownLockBean.DataBean listBean) {
        new MyDialog.Builder(this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                Intent intent = new Intent(DownLockActivity.this, ParkingOverLeaveActivity.class);
                intent.putExtra("orderNo", listBean.getCarRecord().getRecordcode());
                intent.putExtra("cc", String.valueOf(listBean.getCarRecord().getId()));
                // deviceId is set only by an earlier 2001 reply; without one, the extra is left
                // out rather than sent as null.
                if (deviceId != null) {
                    intent.putExtra("deviceId", deviceId);
                }
                startActivity(intent);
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
    private void setDeposit(String msg) {
        // A null message shows a short failure toast. Otherwise msg must parse as a number, since
        // Double.valueOf throws on any other text; e.g. "50" gives 50.0.
        if (msg == null) {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        } else {
            PublicRequestInterface pri = new PublicRequestInterface(this);
            // Registers this activity so the deposit flow can call moneyDownLock back.
            pri.setmDownLock(this);
            pri.depositRequestInterface(Double.valueOf(msg));
        }
    }

    /**
     * blu is not reset here, so the resend keeps whichever mode, server or Bluetooth, the last
     * request used.
     */
    @Override
    public void moneyDownLock() {
        // Once the deposit is paid the same lowering request is sent again.
        downLock();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing intent keeps the current plate.
        if (requestCode == UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER && resultCode == UserCarInfoActivity.RESULT_OK && data != null) {
            carNo = data.getStringExtra(UserCarInfoActivity.SET_RESULT_NO);
            showPlate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any open lock connection when the page goes away; bleUtil is null when no 2001
        // reply came.
        if (bleUtil != null) {
            bleUtil.bleClose();
        }
    }
}
