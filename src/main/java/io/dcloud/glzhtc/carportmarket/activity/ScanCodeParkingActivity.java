package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.HNCarNoListBean;
import io.dcloud.glzhtc.carportmarket.entity.DropCarportBean;
import io.dcloud.glzhtc.findcarport.entity.ScanParkBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.scancode.ScanResultHandler;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.ChargeRuleLayout;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

/**
 * Scan to park: lowers the lock of the scanned space for the chosen plate.
 * Opened in two ways: "ss" holds the scanned code (ScanResultHandler, the booking detail screens),
 * or "bizCode" with "code" (the scanners and BookCarportSuccessActivity, "type"="scan"). With
 * bizCode 002 the code is the park's, so the user types the space number; with 003 and with "ss"
 * the code is the space itself.
 */
public class ScanCodeParkingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvScanCode, tvPlateNumber, tvRuleEmpty, tvDrop;
    private LinearLayout llInputSpace;
    private EditText etSpaceNo;
    private ChargeRuleLayout chargeRule;

    /**
     * The space whose lock is lowered. Empty when a park code was scanned and the user has not
     * typed the space number yet.
     */
    private String spaceCode = "";
    /** The scanned park's code, when the user types the space number. */
    private String parkCode = "";
    private boolean needInput;
    private String carNo;
    private int carNoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_parking);
        // Lowering a lock is tied to the account, so a logged-out user signs in first.
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            startActivity(new Intent(this, UserLoginActivity.class));
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("扫码停车");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvScanCode = (TextView) findViewById(R.id.tv_scan_code);
        llInputSpace = (LinearLayout) findViewById(R.id.ll_input_space);
        etSpaceNo = (EditText) findViewById(R.id.et_space_no);
        tvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        tvPlateNumber.setOnClickListener(this);
        chargeRule = (ChargeRuleLayout) findViewById(R.id.charge_rule);
        tvRuleEmpty = (TextView) findViewById(R.id.tv_rule_empty);
        tvDrop = (TextView) findViewById(R.id.tv_drop);
        tvDrop.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String code;
        if (intent.hasExtra("ss")) {
            code = intent.getStringExtra("ss");
            needInput = false;
        } else {
            code = intent.getStringExtra("code");
            needInput = ScanResultHandler.AUTO_PAY_PARK.equals(intent.getStringExtra("bizCode"));
        }
        if (code == null) {
            code = "";
        }
        code = code.trim();
        if (needInput) {
            parkCode = code;
            tvScanCode.setText("车场编号：" + code);
            llInputSpace.setVisibility(View.VISIBLE);
        } else {
            spaceCode = code;
            tvScanCode.setText("车位编号：" + code);
            llInputSpace.setVisibility(View.GONE);
            loadRules(spaceCode);
        }
        // The account's default plate; the plate row picks another one.
        carNo = ShareUtil.getString(ShareUtil.CAR_NO, "", this);
        carNoId = ShareUtil.getInt(ShareUtil.CAR_NO_ID, 0, this);
        showPlate();
    }

    private void showPlate() {
        if (TextUtils.isEmpty(carNo)) {
            tvPlateNumber.setText("请选择车牌");
        } else {
            tvPlateNumber.setText(carNo);
        }
    }

    /**
     * 获取车位收费规则
     */
    private void loadRules(String code) {
        HttpUtil.getInstance().getScanCodeInfo(new Observer<ScanParkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                tvRuleEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ScanParkBean scanParkBean) {
                // ChargeRuleLayout divides the width by the rule count, so an empty list is not
                // passed to it.
                if (scanParkBean != null && scanParkBean.getData() != null
                        && scanParkBean.getData().getList() != null
                        && scanParkBean.getData().getList().size() > 0) {
                    chargeRule.removeAllViews();
                    chargeRule.setValues(scanParkBean);
                    tvRuleEmpty.setVisibility(View.GONE);
                } else {
                    tvRuleEmpty.setVisibility(View.VISIBLE);
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plate_number:
                Intent intent = new Intent(this, UserCarInfoActivity.class);
                intent.putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
                startActivityForResult(intent, UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER);
                break;
            case R.id.tv_drop:
                dropLock();
                break;
        }
    }

    /**
     * 降锁
     */
    private void dropLock() {
        if (needInput) {
            // A space is coded as the park's code followed by its three-digit number.
            String number = etSpaceNo.getText().toString().trim();
            spaceCode = number.matches("\\d{1,3}") ? parkCode + String.format("%03d", Integer.parseInt(number)) : number;
        }
        if (TextUtils.isEmpty(spaceCode)) {
            Toast.makeText(this, "请输入车位号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(carNo)) {
            Toast.makeText(this, "请选择车牌", Toast.LENGTH_SHORT).show();
            return;
        }
        final MyDialog dropLockDialog = new MyDialog.Builder(this).createDropLockDialog("降锁中");
        dropLockDialog.show();
        // The wrapper's parameters are named after another call: it sends the mobile, blu 0 (no
        // Bluetooth), the space code and the plate's id, in that order.
        HttpUtil.getInstance().operateScanCarport(new Observer<DropCarportBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dropLockDialog.dismiss();
                Toast.makeText(ScanCodeParkingActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DropCarportBean dropCarportBean) {
                dropLockDialog.dismiss();
                if (dropCarportBean.getCompleteCode() == 1) {
                    new MyDialog.Builder(ScanCodeParkingActivity.this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                        @Override
                        public void chooseYes() {
                            finish();
                        }

                        @Override
                        public void chooseNo() {
                            finish();
                        }
                    }, "提示", "降锁成功，请驶入车位停车", "知道了").show();
                } else {
                    Toast.makeText(ScanCodeParkingActivity.this, dropCarportBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), 0, spaceCode, carNoId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The car picker answers 3 with the chosen plate and its colour (no car id): the plate's id
        // is taken from the user's plate list, and the plate shows once its id is in.
        if (requestCode == UserCarInfoActivity.REQUEST_CHOICE_CAR_NUMBER && resultCode == UserCarInfoActivity.RESULT_OK && data != null) {
            final String chosenNo = data.getStringExtra(UserCarInfoActivity.SET_RESULT_NO);
            HttpUtil.getInstance().getCarNoList(new Observer<HNCarNoListBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(HNCarNoListBean bean) {
                    for (int i = 0; bean.getData() != null && i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getCarNo().equals(chosenNo)) {
                            carNo = chosenNo;
                            carNoId = bean.getData().get(i).getId();
                        }
                    }
                    showPlate();
                }
            }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
        }
    }
}
