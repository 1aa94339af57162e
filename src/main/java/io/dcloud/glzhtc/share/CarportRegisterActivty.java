/*
 * Collects a person's name, mobile number and a chosen car park to register a parking space, then
 * submits them and opens the audit detail screen. The car park is picked in CarportNameActivity
 * through startActivityForResult with request code 1, and onActivityResult stores parkId, parkName
 * and parkAddress and shows the address row. Text watchers on the park name, phone and name fields
 * switch the submit button's background, while isSubmit re-checks the same fields plus the phone
 * format before submitData sends them with the stored user id and the ownership flag set by the
 * radio group. A global layout listener scrolls the root view up when the soft keyboard covers the
 * form.
 */
package io.dcloud.glzhtc.share;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.ResultBea;
import io.dcloud.glzhtc.carport.activity.ParkAuditActivity;
import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.util.KeyboardUtils;
import io.dcloud.glzhtc.util.REUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class CarportRegisterActivty extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, TextWatcher {
    private EditText mNameEt;
    private EditText mTelNoEt;
    private TextView mCarPortNameEt;//车场名称
    private EditText mAddress;//车场地址
    private RadioGroup mRadioGroup;
    private Button submitBtn;
    private LinearLayout contentLl;
    private RelativeLayout rootLl;

    /**
     * Starts at 1 to match the personal button; only onCheckedChanged changes it, and submitData
     * sends it unchanged.
     */
    private int carspaceAscription = 1;//车位所属    0:物业;1:个人
    private String parkName;//车场名字
    private String carspaceName;//姓名
    private String carspaceMobile;//手机号
    /**
     * Stays 0 until a car park result arrives, and is not reset by setViewEmpty, so submitData
     * sends the last picked id.
     */
    private int parkId;//车场id
    private String parkAddress;//车场地址
    private int shareCarSpaceId;//共享车位id

    private TextView actionTitle;
    private MyDialog loadingDialog;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title_tx);
        actionTitle.setText("注册车位");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView looks views up with findViewById, so it has to run after setContentView.
        initView();
    }

    private void initView() {
        mNameEt = findViewById(R.id.et_account);
        mTelNoEt = findViewById(R.id.et_tel);
        mCarPortNameEt = findViewById(R.id.et_carport_name);
        mAddress = findViewById(R.id.et_address);

        mCarPortNameEt.setOnClickListener(this);
        // The car park name is a TextView filled by onActivityResult, so its watcher fires on that
        // programmatic setText and can enable the button; the address field has no watcher and
        // plays no part in the button state.
        mCarPortNameEt.addTextChangedListener(this);
        mTelNoEt.addTextChangedListener(this);
        mNameEt.addTextChangedListener(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        submitBtn = findViewById(R.id.btn_button);
        submitBtn.setOnClickListener(this);
        findViewById(R.id.ll_none_carport).setOnClickListener(this);
        progressText = findViewById(R.id.tv_progress_query);
        progressText.setText("进度查询");
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        progressText.setOnClickListener(this);

        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        rootLl = findViewById(R.id.rl_root);
        contentLl = findViewById(R.id.ll_register_info);
        // The listener is added once here and stays registered on the root's view tree for the
        // activity's lifetime.
        keepLoginBtnNotOver(rootLl, contentLl);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        RadioButton persionBtn = findViewById(R.id.rb_personnal);
        RadioButton tenemetnBtn = findViewById(R.id.rb_tenement);
        switch (checkId) {
            case R.id.rb_personnal://个人
                carspaceAscription = 1;
                // The first argument gets the highlight colour and the second the neutral one, so
                // the argument order follows the checked button.
                setBackground(persionBtn, tenemetnBtn);
                break;
            case R.id.rb_tenement://物业
                carspaceAscription = 0;
                setBackground(tenemetnBtn, persionBtn);
                break;
            default:
                break;
        }
    }

    private void setBackground(RadioButton buttonColor, RadioButton tempColor) {
        buttonColor.setTextColor(getResources().getColor(R.color.colorPrimary));
        tempColor.setTextColor(getResources().getColor(R.color.material_text_long_car));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_button://提交
                // Both values are copied into fields before validation because isSubmit tests
                // carspaceMobile directly and submitData sends both fields.
                carspaceMobile = mTelNoEt.getText().toString().trim();
                carspaceName = mNameEt.getText().toString().trim();
                if (isSubmit()) {
                    // The loading dialog is shown only when a connection is reported; every
                    // outcome in submitData's observer dismisses it again.
                    if (DeviceUtil.deviceConnect(CarportRegisterActivty.this)) {
                        loadingDialog.show();
                        submitData();
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "连接服务器失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.et_carport_name://输入有效车场名称
                // Request code 1 must match the check in onActivityResult, or the picked car park
                // is ignored.
                startActivityForResult(new Intent(getApplicationContext(), CarportNameActivity.class), 1);
                break;
            case R.id.ll_none_carport://没有车场
                // The form is cleared before switching to the no-car-park registration so stale
                // entries do not remain here.
                setViewEmpty();
                startActivity(new Intent(getApplicationContext(), NoneCarportByRegisterActivity.class));
                break;
            case R.id.tv_progress_query:
                startActivity(new Intent(getApplicationContext(), ParkAuditActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; a back press returns RESULT_CANCELED (0), which leaves the
        // previous selection in place.
        if (requestCode == 1 && resultCode == 1) {
            parkId = data.getIntExtra("parkId", 0);
            parkName = data.getStringExtra("parkName");
            parkAddress = data.getStringExtra("parkAddress");
            findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            mCarPortNameEt.setText(parkName);
            mAddress.setText(parkAddress);
            // The address comes from the picked car park, so the field is locked against editing.
            mAddress.setEnabled(false);
        }
    }

    /**
     * 提交个人车位的信息
     */
    private void submitData() {
        HttpUtil.getInstance().submitCarportRegisterInfo(new Observer<ResultBea>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResultBea resultBea) {
                // A completeCode of 1 means success, and getData is taken as the new shared space
                // id passed to the detail screen as "id".
                if (resultBea.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    shareCarSpaceId = resultBea.getData();
                    Intent intent = new Intent(CarportRegisterActivty.this, ParkAuditDetActivity.class);
                    intent.putExtra("id", shareCarSpaceId);
                    startActivity(intent);
                    // Instead of finishing, the form is cleared one second after the detail screen
                    // starts, so coming back shows an empty form.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setViewEmpty();
                        }
                    },1000);

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), resultBea.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, CarportRegisterActivty.this)), parkId, carspaceName, carspaceMobile, carspaceAscription);
    }

    /**
     * Clearing the three watched fields also makes onTextChanged switch the button back to its
     * unfilled background; the address row is only hidden, not emptied.
     */
    private void setViewEmpty() {
        mTelNoEt.setText("");
        mNameEt.setText("");
        mCarPortNameEt.setText("");
        findViewById(R.id.ll_address).setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order and the first failure shows one snackbar and returns false; for
     * example a blank park name stops at the first branch even if the phone is also blank, and a
     * non-empty number rejected by REUtils.isPhoneNo shows the eleven-digit message.
     */
    public boolean isSubmit() {
        if (mCarPortNameEt.getText().toString().trim().equals("")) {
            Snackbar.make(mNameEt, "请选择车场", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (carspaceMobile.equals("")) {
            Snackbar.make(mNameEt, "手机号码输入不能为空", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!carspaceMobile.equals("") && !REUtils.isPhoneNo(carspaceMobile)) {
            Snackbar.make(mTelNoEt, "请输入11位有效的手机号码", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mNameEt.getText().toString().trim().equals("")) {
            Snackbar.make(mNameEt, "请输入姓名", Snackbar.LENGTH_SHORT).show();
            return false;
        } else return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each field is trimmed first, so a name of only spaces counts as empty and keeps the
        // unfilled background.
        if (mCarPortNameEt.getText().toString().trim().length() > 0
                && mTelNoEt.getText().toString().trim().length() > 0
                && mNameEt.getText().toString().trim().length() > 0) {
            submitBtn.setBackgroundResource(R.drawable.selector_click_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.shape_edittext_uninput);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps the form visible above the soft keyboard by scrolling root by however far the keyboard
     * overlaps subView, recomputed on every global layout pass.
     */
    private void keepLoginBtnNotOver(final View root, final View subView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect); //将root视图的可视区域放入矩形rect中
                // Example: a root view 2000 px tall with a visible frame ending at 1200 gives 800,
                // which passes the 200 threshold and is treated as an open keyboard.
                int rootInVisibleHeight = root.getRootView().getHeight() - rect.bottom; // rootInVisibleHeight为键盘的高度（如果有的话）
                if (rootInVisibleHeight > 200) {
                    // Example: keyboard 800, root 1800 with content 1400 and a 100 px navigation
                    // bar gives 800 - 400 - 100 = 300, so root scrolls up 300 px.
                    int scrollHeight = rootInVisibleHeight - (root.getHeight() - subView.getHeight()) - KeyboardUtils.getNavigationBarHeight(root.getContext());
                    Log.i("layout", "onGlobalLayout: " + KeyboardUtils.getNavigationBarHeight(root.getContext()));
                    if (scrollHeight > 0) {//当键盘高度大于根视图+输入框高度的距离时  向上滚动
                        root.scrollTo(0, scrollHeight);
                    }
                } else root.scrollTo(0, 0);
            }
        });
    }
}
