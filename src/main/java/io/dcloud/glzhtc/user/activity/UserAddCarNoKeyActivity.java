/*
 * Lets the user type a vehicle plate into eight character boxes using a custom KeyboardUtil
 * keyboard built around a hidden EditText, then registers the plate with a chosen colour. The
 * TextWatcher on itemEditText copies its text into textViews, moves the cursor images, and decides
 * whether the add button is active and which colour label and background show. KeyboardUtil
 * callbacks clear a single box, refill all boxes, or record a cursor mode in typeCursor. Tapping a
 * filled box removes that character and sets state so later edits target that index. The cb_agree
 * checkbox switches between seven- and eight-character plates. addCarNumber validates the text,
 * turns the label into a colour code, posts it through HttpUtil, and then either opens
 * UserCarInfoActivity or returns a result to the caller.
 */
package io.dcloud.glzhtc.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserCarAddNewBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.KeyboardUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import rx.Observer;

public class UserAddCarNoKeyActivity extends BaseActivity implements View.OnClickListener {

    private EditText itemEditText;
    private KeyboardUtil keyboardUtil;
    private Context ctx;
    private Activity act;
    /**
     * Eight boxes, one per plate position. Index 7 is the extra eighth position: it is hidden when
     * cb_agree is unchecked and shows the 新能源 placeholder when empty.
     */
    private TextView[] textViews;
    /**
     * VIEW_IDS, CURSOR_IDS, textViews and cursorImg are parallel arrays, so index i in each refers
     * to the same plate position. Their length of 8 sets the loop bounds in onCreate.
     */
    private static final int[] VIEW_IDS = new int[]{
            R.id.item_code_iv1, R.id.item_code_iv2, R.id.item_code_iv3, R.id.item_code_iv4,
            R.id.item_code_iv5, R.id.item_code_iv6, R.id.item_code_iv7, R.id.item_code_iv8
    };
    private static final int[] CURSOR_IDS = {R.id.item_cursor_iv1, R.id.item_cursor_iv2, R.id.item_cursor_iv3,
            R.id.item_cursor_iv4, R.id.item_cursor_iv5, R.id.item_cursor_iv6
            , R.id.item_cursor_iv7, R.id.item_cursor_iv8};
    private TextView tvAdd;
    private String edText = "";
    /**
     * Index of the box the user tapped for editing, -1 until a tap. While it is 0 or more, the
     * TextWatcher stops copying text into the boxes.
     */
    public int state = -1;
    /**
     * Lets only one box tap take effect. A tap clears it, and the AddTextView callback sets it
     * back to true once a character arrives.
     */
    private boolean touchListener = true;
    private boolean isCard = false;//调用方传入 type 时为 true，结果只返回车牌号
    private OnFrameTouchListener mTouchListener = new OnFrameTouchListener();
    private CheckBox cbAgree;
    private Activity mActivity;
    private TextView bind_car_choose_color;
    private RelativeLayout choose_color_back;
    private RelativeLayout car_back;
    private LinearLayout ll_car_license_inputbox_content;//车牌号码输入框
    private AppCompatImageView[] cursorImg;
    /**
     * Last mode reported by KeyboardUtil.SetCursor. A value of 1 selects the alternate branch in
     * setCursor. A value of 0 with empty text leaves box 7 untouched in the watcher.
     */
    private int typeCursor = -1;
    private int maxLen;//输入框最大长度
    /**
     * The colour code sent to the server is position plus one: cities[0] is 1 and cities[4] is 5.
     * Reordering this array changes the codes sent.
     */
    final String[] cities = {"蓝牌", "绿牌", "黄牌", "白牌", "黑牌"};
    /**
     * Colour code from 1 to 5, set by ShowChoise and recomputed from the label in addCarNumber.
     * The watcher reads 3, 4 and 5 to restore the label and background.
     */
    private int color = 1;//蓝牌
    public static final String RESULT_STRING = "result";
    public static final String GET_INTENT_STRING = "key";
    public static final String GET_INTENT_VALUE = "value";
    /**
     * setResult uses this value, 1, which differs from Activity.RESULT_OK (-1). Callers must
     * compare against this constant.
     */
    public static final int RESULT_OK = 1;
    /**
     * Value of the "key" extra. When it equals GET_INTENT_VALUE, a successful add opens the car
     * info screen instead of returning a result.
     */
    private String getString;
    private LinearLayout llNew;
    private RelativeLayout edNewInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_new_add_car);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_title_toolbar = findViewById(R.id.tv_title_toolbar);
        tv_title_toolbar.setText(getString(R.string.title_activity_user_add_car));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras are read once here. They decide later how a successful add ends the screen.
        getString = getIntent().getStringExtra(GET_INTENT_STRING);
        if (getIntent().hasExtra("type")) {
            isCard = true;
        }
        ctx = this;
        act = this;
        mActivity = this;
        tvAdd = findViewById(R.id.tv_add);//添加车牌按钮
        // The add button starts inert. The watcher attaches the listener once the text reaches
        // seven characters.
        tvAdd.setOnClickListener(null);
        itemEditText = findViewById(R.id.item_edittext);
        edNewInput=findViewById(R.id.ed_new_input);
        cbAgree = findViewById(R.id.cb_agree);
        cbAgree.setOnClickListener(this);
        llNew = findViewById(R.id.ll_new_car_number);
        llNew.setOnClickListener(this);
        choose_color_back = findViewById(R.id.choose_color_back);
        car_back = findViewById(R.id.car_back);
        bind_car_choose_color = findViewById(R.id.bind_car_choose_color);
        ll_car_license_inputbox_content = findViewById(R.id.ll_car_license_inputbox_content);
        bind_car_choose_color.setOnClickListener(this);
        bind_car_choose_color.setText("蓝牌");
        textViews = new TextView[8];
        cursorImg = new AppCompatImageView[8];
        for (int i = 0, length = VIEW_IDS.length; i < length; i++) {
            textViews[i] = (TextView) findViewById(VIEW_IDS[i]);
            textViews[i].setOnTouchListener(mTouchListener);
            cursorImg[i] = (AppCompatImageView) findViewById(CURSOR_IDS[i]);
        }
        // TYPE_NULL keeps the system keyboard from showing for itemEditText, so only
        // KeyboardUtil's keyboard appears. The keyboard's limit and the EditText filter both start
        // at eight, and cb_agree later sets both to seven or eight together.
        keyboardUtil = new KeyboardUtil(act, ctx, itemEditText);
        itemEditText.setInputType(InputType.TYPE_NULL);
        keyboardUtil.showKeyboard();
        maxLen = keyboardUtil.setMaxLength(8);
        itemEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // Each touch re-applies TYPE_NULL and reopens the custom keyboard. Returning false leaves
        // normal EditText touch handling in place.
        itemEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                itemEditText.setInputType(InputType.TYPE_NULL);
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        itemEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edText = s.toString();
                // Boxes are refilled only while no box is being edited. After a tap sets state,
                // the watcher still updates the add button and the colour label.
                if (state < 0) {
                    char[] cs = edText.toCharArray();
                    int length = s.length();
                    // Positions inside the text get their character and setCursor(i). Positions
                    // past the end are cleared, except box 7, which gets the placeholder. Box 7 is
                    // left as is instead only when typeCursor is 0 and the text is empty. Example:
                    // with "ABCDEFG", boxes 0–6 get letters, the last setCursor call is
                    // setCursor(6), and box 7 shows the placeholder.
                    for (int i = 0; i < textViews.length; i++) {
                        if (length > i) {
                            if (String.valueOf(cs[i]) != null && String.valueOf(cs[i]) != "") {
                                //将输入框中的值赋值到textview上
                                textViews[i].setText(String.valueOf(cs[i]));
                                setCursor(i);
                            } else if (i != 7) {
                                textViews[i].setText("");
                            }
                        } else {
                            if (typeCursor == 0 && length == 0) {
                                if (i != 7) {
                                    textViews[i].setText("");
                                }
                            } else {
                                if (i != 7) {
                                    textViews[i].setText("");
                                } else {
                                    textViews[i].setText("新能源");
                                }
                            }
                        }
                    }
                }
                // Seven characters are enough to enable adding. Below that the listener is
                // removed, so taps on tv_add do nothing.
                if (edText.length() >= 7) {
                    tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_add_number));
                    tvAdd.setOnClickListener(UserAddCarNoKeyActivity.this);
                } else {
                    tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_long_surplus_parking));
                    tvAdd.setOnClickListener(null);
                }
                // At eight characters the label is forced to cities[1] with the green background,
                // and the colour button is locked. Otherwise the button is unlocked and the label
                // is restored from color: 3, 4 and 5 map to their own labels, and any other value
                // shows cities[0].
                if (edText.length() == 8) {
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.background_coupon_green);
                    bind_car_choose_color.setText("绿牌");
                    bind_car_choose_color.setClickable(false);
                } else {
                    bind_car_choose_color.setClickable(true);
                    if(color==3){
                        ll_car_license_inputbox_content.setBackgroundResource(R.drawable.shape_hn_bind_car);
                        bind_car_choose_color.setText("黄牌");
                    }else if(color==4){
                        ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_draw_bill2);
                        bind_car_choose_color.setText("白牌");
                    }else if(color==5){
                        ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_add_car_black);
                        bind_car_choose_color.setText("黑牌");
                    }else{
                        ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_add_car_f);
                        bind_car_choose_color.setText("蓝牌");
                    }
                }
            }
        });
        // Fired by the keyboard with a box index. It clears that box (box 7 gets the placeholder
        // instead) and blinks only that box's cursor. Negative indexes are ignored.
        keyboardUtil.setTextView(new KeyboardUtil.SetTextView() {
            @Override
            public void onclick(int state) {
                if (state >= 0) {
                    if (state == 7) {
                        textViews[state].setText("新能源");
                    } else {
                        textViews[state].setText("");
                    }
                    setDefCursor(state);
                }
            }
        });
        // Fired with the full text. It refills every box. Any non-empty character re-arms box taps
        // and hides all cursors through addOnClickCursor. Boxes past the text are cleared except
        // box 7, which keeps its content.
        keyboardUtil.addTextView(new KeyboardUtil.AddTextView() {
            @Override
            public void onclick(String vel) {
                char[] cs = vel.toString().toCharArray();
                int length = vel.length();
                for (int i = 0; i < textViews.length; i++) {
                    if (length > i) {
                        if (!TextUtils.isEmpty(String.valueOf(cs[i]))) {
                            //将输入框中的值赋值到textview上
                            textViews[i].setText(String.valueOf(cs[i]));
                            touchListener = true;
                            addOnClickCursor();
                        } else {
                            textViews[i].setText("");
                        }
                    } else {
                        if (i != 7) {
                            textViews[i].setText("");
                        }
                    }
                }
            }
        });
        keyboardUtil.setCursor(new KeyboardUtil.SetCursor() {
            @Override
            public void onclick(int type) {
                typeCursor = type;
            }
        });
        // Runs last so itemEditText is already bound when the system keyboard is suppressed for
        // it.
        hideSoftInputMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows and blinks only the cursor at state, and hides and stops all others. A state outside
     * 0–7 hides every cursor.
     */
    public void setDefCursor(int state) {
        for (int i = 0; i < cursorImg.length; i++) {
            if (i == state) {
                startFlick(cursorImg[state]);
                cursorImg[state].setVisibility(View.VISIBLE);
            } else {
                stopFlick(cursorImg[i]);
                cursorImg[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Places the cursor after character i. In the default mode it shows cursor i+1 and hides the
     * rest; for i = 7 the target 8 matches no index, so all cursors are hidden. In mode 1 with i
     * below 7, the loop reaches j == i, shows cursor i+1, hides cursor i and returns, leaving
     * other cursors as they were. In mode 1 with i of 7 or more, cursor 7 is hidden only when
     * maxLen is not 6.
     */
    public void setCursor(int i) {
        if (typeCursor != 1) {
            int a = i + 1;
            for (int j = 0; j < cursorImg.length; j++) {
                if (j == a) {
                    cursorImg[a].setVisibility(View.VISIBLE);
                } else {
                    cursorImg[j].setVisibility(View.GONE);
                }
            }
        } else {
            if (maxLen == 6) {
                if (i < 7) {
                    for (int j = 0; j < cursorImg.length; j++) {
                        if (j == i) {
                            cursorImg[j + 1].setVisibility(View.VISIBLE);
                            cursorImg[i].setVisibility(View.GONE);
                            return;
                        } else {
                            stopFlick(cursorImg[i]);
                            cursorImg[i].setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (i < 7) {
                    for (int j = 0; j < cursorImg.length; j++) {
                        if (j == i) {
                            cursorImg[j + 1].setVisibility(View.VISIBLE);
                            cursorImg[i].setVisibility(View.GONE);
                            return;
                        } else {
                            stopFlick(cursorImg[i]);
                            cursorImg[i].setVisibility(View.GONE);
                        }
                    }
                } else {
                    stopFlick(cursorImg[7]);
                    cursorImg[7].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used after a box tap. It leaves exactly one blinking cursor, at state.
     */
    public void setOnClickCursor(int state) {
        for (int i = 0; i < cursorImg.length; i++) {
            if (i == state) {
                startFlick(cursorImg[state]);
                cursorImg[state].setVisibility(View.VISIBLE);
            } else {
                stopFlick(cursorImg[i]);
                cursorImg[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears every cursor and its animation, but only while box taps are armed. The AddTextView
     * callback sets touchListener to true just before calling this.
     */
    public void addOnClickCursor() {
        if (touchListener) {
            for (int i = 0; i < cursorImg.length; i++) {
                cursorImg[i].setVisibility(View.GONE);
                stopFlick(cursorImg[i]);
            }
        }
    }

    /**
     * Touch handler shared by all eight boxes. It maps the view id back to a position through
     * VIEW_IDS.
     */
    private class OnFrameTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int start = itemEditText.length();
            Editable edt = itemEditText.getText();
            int id = v.getId();
            if (touchListener) {
                for (int i = 0; i < textViews.length; i++) {
                    if (id == VIEW_IDS[i]) {
                        textViews[i].setText("");
                        int a = i + 1;
                        // Example with five characters in the text. Tapping box 2 gives 5 >= 3, so
                        // the character at index 2 is deleted, state becomes 2 and the keyboard is
                        // told about it. Tapping box 5 gives 5 >= 5, so it becomes the edit target
                        // with nothing deleted. Tapping box 6 only blanks that box.
                        if (start >= a) { //因为EditText的长度在位置i+1之后表示当前已经点击过已经输入值的项
                            state = i;
                            edt.delete(i, a);
                            keyboardUtil.getStart(state);
                            keyboardUtil.setStart();
                            // Further taps are ignored until the keyboard delivers text through
                            // AddTextView.
                            touchListener = false;
                            setOnClickCursor(state);
                        } else if (start >= i) { //因为EditText的长度已经到了位置i即当前点击i为空，获取焦点
                            state = i;
                            keyboardUtil.getStart(state);
                            keyboardUtil.setStart();
                            touchListener = false;
                            setOnClickCursor(state);
                        }
                    }
                }
            }
            // Returning false lets the touch continue to the view's other handlers.
            return false;
        }
    }

    /**
     * The back key is always consumed here. The screen closes only when
     * keyboardUtil.hideKeyboard() returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.hideKeyboard()) {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_agree:
                // setInput runs before the length change. When unchecking, it trims an eighth
                // character and updates the button while the old limit is still in place.
                if (cbAgree.isChecked()) {
                    textViews[7].setVisibility(View.VISIBLE);
                    setInput(cbAgree.isChecked());
                    textViews[7].setText("");
                    maxLen = keyboardUtil.setMaxLength(8);
                    itemEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                } else {
                    textViews[7].setVisibility(View.GONE);
                    setInput(cbAgree.isChecked());
                    textViews[7].setText("");
                    maxLen = keyboardUtil.setMaxLength(7);
                    itemEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                }
                break;
            case R.id.tv_add:
                addCarNumber();
                break;
            case R.id.bind_car_choose_color:
                ShowChoise();
                break;
        }
    }
    /**
     * The local edText shadows the field and holds the trimmed current text. Checked: the
     * new-energy area shows, and the add listener is attached only at eight characters. Unchecked:
     * any eighth character is removed and seven or more characters enable adding. Example:
     * "ABCDEFGH" unchecked becomes "ABCDEFG", keyboardUtil.setStart() runs, and the button stays
     * active.
     */
    public void setInput(boolean isAgree) {
        Editable edt  = itemEditText.getText();
        String edText = itemEditText.getText().toString().trim();
        if (isAgree) {
            edNewInput.setVisibility(View.VISIBLE);
            textViews[6].setBackground(getResources().getDrawable(R.drawable.backgrount_add_car_number_textview_2));
            if(edText.length() < 8){
                tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_add_number));
                tvAdd.setOnClickListener(null);
            } else {
                tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_fill_number));
                tvAdd.setOnClickListener(UserAddCarNoKeyActivity.this);
            }
        } else {
            edNewInput.setVisibility(View.GONE);
            textViews[6].setBackground(getResources().getDrawable(R.drawable.backgrount_add_car_number_textview_3));
            if (edText.length() > 7) {
                edt.delete(7, 8);
                keyboardUtil.setStart();
                tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_fill_number));
                tvAdd.setOnClickListener(UserAddCarNoKeyActivity.this);
            } else if (edText.length() == 7) {
                tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_fill_number));
                tvAdd.setOnClickListener(UserAddCarNoKeyActivity.this);
            }else {
                tvAdd.setBackground(getResources().getDrawable(R.drawable.backgrount_parking_add_number));
                tvAdd.setOnClickListener(null);
            }
        }
    }


    public void addCarNumber() {
        //做添加车牌号的逻辑操作
        String str = itemEditText.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this, R.string.input_bind_car, Toast.LENGTH_SHORT).show();
            return;
        }
        String firstStr = str.substring(0, 1);
        if (str.length() > 7) {
            if (!firstStr.matches("[\u4e00-\u9fa5]")) {
                Toast.makeText(this, R.string.car_no_error, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (!CommonUtil.checkPlateNumber(str)) {
                Toast.makeText(this, R.string.car_no_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The colour sent is the one the label shows; it reads 绿牌 whenever the text has 8
        // characters, so such plates are sent with colour 2.
        color = Arrays.asList(cities).indexOf(bind_car_choose_color.getText().toString()) + 1;
        // indexOf gives -1 for a label not in cities, which becomes 0 here. Example: a label equal
        // to cities[2] gives color 3.
        if(color==0){
            //车牌颜色
            Toast.makeText(this,"请选择车牌颜色", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog is dismissed in both onError and onNext. onCompleted does not touch
        // it.
        final MyDialog loadingDialog = new MyDialog.Builder(UserAddCarNoKeyActivity.this)
                .createLoadingDialog();
        loadingDialog.show();
        HttpUtil.getInstance().addNewMyCar(new Observer<UserCarAddNewBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(UserAddCarNoKeyActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(UserCarAddNewBean userCarAddNewBean) {
                loadingDialog.dismiss();
                // A completeCode of 1 means success. Any other code shows the server's reason
                // message and keeps the screen open for another try.
                if (userCarAddNewBean.getCompleteCode() == 1) {
                    Toast.makeText(UserAddCarNoKeyActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    String resultStirng = gson.toJson(userCarAddNewBean.getData());
                    // Opening the car info screen returns no result. Otherwise the caller gets
                    // either the bare plate under "result_no" (when the "type" extra was present)
                    // or the response data as JSON under RESULT_STRING.
                    if (GET_INTENT_VALUE.equals(getString)) {
                        Intent intent = new Intent(UserAddCarNoKeyActivity.this, UserCarInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        if (isCard) {
                            intent.putExtra("result_no", str);
                        } else {
                            intent.putExtra(RESULT_STRING, resultStirng);
                        }
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    Toast.makeText(UserAddCarNoKeyActivity.this, userCarAddNewBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), str, color);
    }

    /**
     * Suppresses the system keyboard for itemEditText. On SDK 16 and up it calls
     * setShowSoftInputOnFocus(false) by reflection, and on 14–15 setSoftInputShownOnFocus. Older
     * versions, or a method that is not found, fall back to TYPE_NULL. Other reflection failures
     * are only logged.
     */
    public void hideSoftInputMethod() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            itemEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(itemEditText, false);
            } catch (NoSuchMethodException e) {
                itemEditText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始光标的闪烁
     *
     * @param view
     */
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Fades from fully visible to invisible over 900 ms and back, repeating forever, so one
        // full blink takes 1800 ms. Null views are ignored.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(900);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 停止光标闪烁
     *
     * @param view
     */
    private void stopFlick(View view) {
        // Null views are ignored. clearAnimation ends the infinite blink started by startFlick.
        if (null == view) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Lets the user pick a colour label. which is 0-based, so color is which+1, matching
     * addCarNumber's label lookup. The next text change recomputes the label and background from
     * color, unless the text has eight characters.
     */
    private void ShowChoise() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserAddCarNoKeyActivity.this, android.R.style.Theme_Holo_Light_Dialog);
        builder.setTitle("选择车牌颜色");
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //which默认是从0开始的
                bind_car_choose_color.setText(cities[which]);
                color = which+1;//处理一下，应为蓝牌就是1
                if(cities[which].equals("黄牌")){
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.shape_hn_bind_car);
                }else if(cities[which].equals("蓝牌")){
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_add_car_f);
                }else if(cities[which].equals("绿牌")){
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.background_coupon_green);
                }else if(cities[which].equals("白牌")){
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_draw_bill2);
                }else if(cities[which].equals("黑牌")){
                    ll_car_license_inputbox_content.setBackgroundResource(R.drawable.back_add_car_black);
                }
            }
        });
        builder.show();
    }

}
