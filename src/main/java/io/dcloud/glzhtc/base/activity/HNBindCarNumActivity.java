/*
 * Lets a user type a licence plate on a custom seven-box keyboard, pick a plate colour and bind
 * the plate to their account over the network. onCreate reads the launch extra and builds the
 * views. A one-shot broadcast receiver takes the finished plate from the keyboard, hides it and
 * reveals the bind button. Tapping bind checks the plate, shows a loading dialog and calls
 * addNewMyCar with the stored user id, the plate and the colour code. On success it either opens
 * UserCarInfoActivity or hands the new car back to the caller as JSON.
 */
package io.dcloud.glzhtc.base.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.entity.UserCarAddNewBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.KeyBoardBindCarNumUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class HNBindCarNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The value read under this key is compared with GET_INTENT_VALUE after a successful bind to
     * choose between opening the car list and returning a result.
     */
    public static final String GET_INTENT_STRING = "key";//从外部跳转过来时携带的字段
    public static final String GET_INTENT_VALUE = "value";//从站内跳转过来的值
    public static final String RESULT_STRING = "result";//返回值
    public static final String INPUT_LICENSE_KEY = "LICENSE";
    /**
     * The receiver registered in initView filters on this action and reads the typed plate from
     * the INPUT_LICENSE_KEY extra.
     */
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    private EditText inputbox1;
    private EditText inputbox2;
    private EditText inputbox3;
    private EditText inputbox4;
    private EditText inputbox5;
    private EditText inputbox6;
    private EditText inputbox7;
    private TextView bindCarChooseColor;
    private RelativeLayout chooseColorBack;
    private LinearLayout boxesContainer;
    private TextView bindCarNumBind;
    private String getString;// 接收跳转携带来的field
    private KeyBoardBindCarNumUtils keyboardUtil;
    /**
     * Stays null until the keyboard broadcast arrives, so binding before that shows the "input"
     * toast instead of calling the server.
     */
    String license;
    final String[] cities = {"黄色", "蓝色", "白色", "黑色", "绿色"};
    final int[] colors = {3, 1, 4, 5, 2};//与cities对应的车牌颜色：1蓝 2绿 3黄 4白 5黑
    /**
     * Starts at the blue code, so a user who never opens the colour chooser binds the plate as
     * blue.
     */
    private int color = 1;//蓝色


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_n_bind_car_num);

        //在此接收来自其它页面携带过来的值
        getString = getIntent().getStringExtra(GET_INTENT_STRING);
        initView();
    }

    private void initView() {
        Toolbar bindCarNumberBar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("绑定车牌");

        bindCarNumberBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputbox1 = findViewById(R.id.et_car_license_inputbox1);
        inputbox2 = findViewById(R.id.et_car_license_inputbox2);
        inputbox3 = findViewById(R.id.et_car_license_inputbox3);
        inputbox4 = findViewById(R.id.et_car_license_inputbox4);
        inputbox5 = findViewById(R.id.et_car_license_inputbox5);
        inputbox6 = findViewById(R.id.et_car_license_inputbox6);
        inputbox7 = findViewById(R.id.et_car_license_inputbox7);

        bindCarChooseColor = findViewById(R.id.bind_car_choose_color);
        bindCarChooseColor.setOnClickListener(this);
        boxesContainer = findViewById(R.id.bind_car_input_linear);
        chooseColorBack = findViewById(R.id.choose_color_back);

        bindCarNumBind = findViewById(R.id.bind_car_num_bind);
        bindCarNumBind.setOnClickListener(this);
        // Hidden until the receiver gets a non-empty plate, so the user cannot submit a half-typed
        // plate through this button.
        bindCarNumBind.setVisibility(View.GONE);
        // The seven boxes are passed in on-screen order, and the keyboard is shown at once so
        // typing can start without a tap.
        keyboardUtil = new KeyBoardBindCarNumUtils(this, new EditText[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
        keyboardUtil.showKeyboard();
        IntentFilter intentFilter = new IntentFilter(INPUT_LICENSE_COMPLETE);
        // Registered at runtime and unregistered inside onReceive after the first broadcast,
        // whatever it holds. An empty plate therefore leaves the bind button hidden, and later
        // broadcasts are not received.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                license = intent.getStringExtra(INPUT_LICENSE_KEY);
                if (license != null && license.length() > 0) {
                    boxesContainer.setVisibility(View.VISIBLE);
                    if (keyboardUtil != null){
                        keyboardUtil.hideKeyboard();
                    }
                    keyboardUtil.hideKeyboard();
                    bindCarNumBind.setVisibility(View.VISIBLE);
                }
                unregisterReceiver(this);
            }
        }, intentFilter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_car_choose_color:
                // 弹窗
                ShowChoise();
                break;
            case R.id.bind_car_num_bind:
                // 调用接口; 保存车牌;
                addCarNumber();
                break;
        }
    }

    /**
     * 车牌添加调用接口
     */
    public void addCarNumber() {
        // A local copy of the field at click time, used for both validation and the request.
        final String carLicense = license;
        if (TextUtils.isEmpty(carLicense)) {
            Toast.makeText(this, R.string.input_bind_car, Toast.LENGTH_SHORT).show();
            return;
        }
        //判断车牌的正确与否
        String substring = carLicense.substring(0, 1);
        //如果车牌长度大于7那么输入的车牌就是新能源的或者是警牌，危险品牌
        if (carLicense.length() > 7) {
            if (!substring.matches("[\\u4e00-\\u9fa5]")){
                Toast.makeText(this, R.string.car_no_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }else {
            if (!CommonUtil.checkPlateNumber(carLicense)){
                Toast.makeText(this, R.string.car_no_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Dismissed in both onError and onNext. onCompleted does nothing, so the dialog is never
        // closed twice.
        final MyDialog loadDialog = new MyDialog.Builder(this).createLoadingDialog();
        loadDialog.show();

        HttpUtil.getInstance().addNewMyCar(new Observer<UserCarAddNewBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadDialog.dismiss();
                Toast.makeText(HNBindCarNumActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserCarAddNewBean bean) {
                loadDialog.dismiss();
                // A completeCode of 1 means success. Any other value shows the server's reason and
                // leaves the screen open so the user can retry.
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(HNBindCarNumActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    // The serialized car data is only used when the result goes back to the
                    // caller. The other branch ignores it.
                    String result = gson.toJson(bean.getData());
                    // Calling equals on the constant means a missing launch extra (null) takes the
                    // result branch rather than throwing.
                    if (GET_INTENT_VALUE.equals(getString)){
                        Intent intent = new Intent(HNBindCarNumActivity.this, UserCarInfoActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_STRING, result);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    Toast.makeText(HNBindCarNumActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), carLicense, color);
    }

    //弹出颜色选择dialog；
    private void ShowChoise() {
        // A Holo light dialog theme is used for the colour list instead of the app theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);

        builder.setTitle("选择车牌颜色");
        builder.setItems(cities, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "which" indexes cities. Yellow gets its own pair of backgrounds, and the other
                // four colours share one pair. addNewMyCar sends the chosen colour's code.
                bindCarChooseColor.setText(cities[which]);
                // The index picks matching entries in the two parallel arrays; for example, index
                // 1 is blue and stores code 1.
                color = colors[which];
                if (cities[which].equals("黄色")) {
                    boxesContainer.setBackgroundResource(R.drawable.shape_hn_bind_car);
                    chooseColorBack.setBackgroundResource(R.drawable.shape_hn_bind_car_choose_color1);
                } else {    // 蓝,白黑，绿色；
                    boxesContainer.setBackgroundResource(R.drawable.back_add_car_f);
                    chooseColorBack.setBackgroundResource(R.drawable.shape_hn_bind_car_choose_color2);
                }
            }
        });

        builder.show();
    }
}
