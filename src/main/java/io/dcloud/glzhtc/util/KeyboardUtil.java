/*
 * Drives an on-screen keyboard that types into one EditText, swapping between a
 * province-abbreviation keyboard and a letter and digit keyboard. The constructor loads both
 * layouts, binds the activity's keyboard view and routes every key to listener.onKey. onKey
 * filters keys by maxLength and then calls deleteKeyboard or addKeyboard. Two cursor models
 * coexist: start follows the cursor from construction, while setStart stays -1 until getStart is
 * called and from then on decides where edits happen. Callers must call setMaxLength with 7 or 8
 * and register the setCursor, setTextView and addTextView callbacks first, because edits call them
 * directly.
 */
package io.dcloud.glzhtc.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.widget.CustomKeyboardView;

public class KeyboardUtil {
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;//省份简称键盘
    private Keyboard letterKeyboard;//数字字母键盘

    private Activity act;
    private EditText ed;
    private Context ctx;
    public static final int KEYCODE_OPTIONS = -100;
    /**
     * Public flag, set true whenever getStart or an input picks the letter keyboard and false
     * whenever a cursor move or delete returns to the province keyboard.
     */
    public boolean isnun = false;
    private SetTextView setTextView;
    private AddTextView addTextView;
    private SetCursor setCursor;
    /**
     * -1 means getStart has never been called. Once it has, deleteKeyboard and addClick edit at
     * setStart and ignore start.
     */
    private int setStart = -1;
    /**
     * Edit position used while setStart is -1. onKey's length guards also compare against it.
     */
    private int start;
    /**
     * Last key code other than the two keyboard-switch codes; deleteKeyboard and addKeyboard read
     * it to decide what to do.
     */
    private int setPrimaryCode;
    /**
     * Only 7 and 8 are acted on. Any other value, including the default 0, makes onKey ignore both
     * delete and input keys.
     */
    private int maxLength;
    /**
     * Texts inserted for key codes 36149 and 20113 respectively.
     */
    String[] privs = {"黔", "滇"};
    /**
     * Texts inserted for key codes 1, 2 and 3 respectively. Each is one character, like privs.
     */
    String[] number = {"港", "澳", "学"};
    /**
     * A one-character class over the CJK Unified Ideographs range. It is used with String.matches,
     * so the whole tested string must be exactly one such character.
     */
    private String reg = "[\\u4e00-\\u9fa5]";
    public KeyboardUtil(Activity act, Context ctx, EditText ed) {
        this.act = act;
        this.ctx = ctx;
        this.ed = ed;
        // Starting position for the start-based path until getStart is called.
        start = ed.getSelectionStart();

        //获取两个键盘
        provinceKeyboard = new Keyboard(ctx, R.xml.view_new_add_province);
        letterKeyboard = new Keyboard(ctx, R.xml.view_new_add_letter);
        Log.e("yyyyy","k2"+letterKeyboard.getKeys().get(1).label);
        for(int i=1;i<letterKeyboard.getKeys().size();i++){
            if(letterKeyboard.getKeys().get(i).label!=null)
            if(letterKeyboard.getKeys().get(i).label.equals("I")){
            }
        }
        // findViewById needs the activity's layout, with R.id.keyboard_view in it, to be set
        // already. Otherwise keyboardView is null and the setKeyboard call below throws.
        keyboardView = (CustomKeyboardView) act.findViewById(R.id.keyboard_view);
        //输入框为空时使用省份简称键盘
        if (TextUtils.isEmpty(ed.getText().toString().trim())) {
            keyboardView.setKeyboard(provinceKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // listener is a field initializer, so it is already built when the constructor body runs
        // and is not null here.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    //处理按键：切换键盘、删除、输入
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(final int primaryCode) {

        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Log.e("xxxxxxxxx", "code"+primaryCode);
            // Codes 73 and 79 are dropped before any other handling, so those keys never switch
            // keyboards or edit text.
            if (primaryCode == 73 || primaryCode == 79) {
                return;
            }
            // -1 toggles between the two keyboards, and -2 always goes to the letter keyboard.
            // Neither touches the text or setPrimaryCode.
            if (primaryCode == -1) {
                if (keyboardView.getKeyboard() == provinceKeyboard) {
                    changeKeyboard(false);
                } else {
                    changeKeyboard(true);
                }
            } else if (primaryCode == -2) {
                changeKeyboard(false);
            } else {
                setPrimaryCode = primaryCode;
                // -5 deletes. The guard skips the delete only when both start and setStart are
                // past the limit. For example, with maxLength 7, start 7 and setStart 7 delete
                // nothing, but start 7 with setStart -1 still deletes.
                if (setPrimaryCode == -5) {
                    if (maxLength == 7) {
                        if (!(6 < start && setStart > 6)) {
                            deleteKeyboard();
                        }
                    } else if (maxLength == 8) {
                        if (!(7 < start && setStart > 7)) {
                            deleteKeyboard();
                        }
                    }
                } else {
                    // Input is accepted only while start is at most maxLength − 1 (6 or 7).
                    // addKeyboard then applies its own check on the text length.
                    if (maxLength == 7) {
                        if (6 < start) {

                        } else {
                            addKeyboard();
                        }
                    } else if (maxLength == 8) {
                        if (7 < start) {

                        } else {
                            addKeyboard();
                        }
                    }
                }
            }
        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    };

    public interface SetTextView {
        void onclick(int max);
    }

    public void setTextView(SetTextView s) {
        this.setTextView = s;
    }

    public interface AddTextView {
        void onclick(String s);
    }

    public void addTextView(AddTextView a) {
        this.addTextView = a;
    }

    public interface SetCursor {
        void onclick(int p);
    }

    public void setCursor(SetCursor s) {
        this.setCursor = s;
    }

    //切换键盘，true为省份简称键盘，否则数字字母键盘
    private void changeKeyboard(boolean isProvinceKeyboard) {
        if (isProvinceKeyboard) {
            keyboardView.setKeyboard(provinceKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }
    }
    public void setStart(){
        // Moves the start-based cursor one place left without touching the text or setStart.
        start--;
    }
    //设置光标所在位置
    public void getStart(int i) {
        // Both cursors move to i. Position 0 gets the province keyboard and any other position the
        // letter keyboard.
        setStart = i;
        start = i;
        if (i == 0) {
            isnun = false;
            keyboardView.setKeyboard(provinceKeyboard);
        } else {
            isnun = true;
            keyboardView.setKeyboard(letterKeyboard);
        }
    }


    /**
     * Always tells setCursor 0 first. With setStart set, it removes the character before setStart.
     * For example, text "ABC" with setStart 3 loses "C", leaves setStart 2 and passes 2 to
     * setTextView. Without setStart, it deletes before start. At position 0, or on empty text, it
     * deletes nothing and brings back the province keyboard instead.
     */
    public void deleteKeyboard() {
        setCursor.onclick(0);
        Editable editable = ed.getText();
        if (setStart >= 0) {
            // A setStart beyond the end of the text deletes nothing.
            if (ed.getText().toString().length() >= setStart) {
                if (setStart > 0) {
                    editable.delete(setStart - 1, setStart);
                    setTextView.onclick(--setStart);
                } else if (setStart == 0) {
                    isnun = false;
                    keyboardView.setKeyboard(provinceKeyboard);
                }
            }
        } else {
            // setPrimaryCode is always -5 when onKey calls this, so a direct call after an input
            // key leaves the text unchanged on this path.
            if (setPrimaryCode == -5) {
                if(editable!=null&&editable.length()>0){
                    if (start > 0) {
                        editable.delete(start - 1, start);
                        start--;
                    }
                }else{
                    if(start==0){
                        isnun = false;
                        keyboardView.setKeyboard(provinceKeyboard);
                    }
                }

            }
        }
    }

    /**
     * Tells setCursor 1, then inserts. With setStart set, the text may grow only to maxLength: for
     * 7, text of 6 characters with setStart at most 6 takes one more, and 7 characters block
     * input. Without setStart there is no length check here; onKey's guard on start is the only
     * limit.
     */
    public void addKeyboard() {
        setCursor.onclick(1);
        Editable editable = ed.getText();
        int tt = editable.length();
        if (setStart >= 0) {
            if (maxLength == 7) {
                if (6 < tt) {

                } else {
                    if (setStart <= 6) {
                        addClick();
                    }
                }
            } else if (maxLength == 8) {
                if (7 < tt) {

                } else {
                    if (setStart <= 7) {
                        addClick();
                    }
                }
            }

        } else {
            // Codes 1 to 3 and the two province codes map to fixed strings. Any other code is
            // inserted as the single character (char) code.
            if(setPrimaryCode==1){
                editable.insert(start, number[0]);
            }else  if(setPrimaryCode==2){
                editable.insert(start, number[1]);
            }else if(setPrimaryCode==3){
                editable.insert(start, number[2]);
            }else if(setPrimaryCode==36149){
                editable.insert(start, privs[0]);
            }else if(setPrimaryCode==20113){
                editable.insert(start, privs[1]);
            }else{
                editable.insert(start, Character.toString((char) setPrimaryCode));
            }
            // The keyboard switches to letters only when the whole text is one ideograph, for
            // example after the first ideograph is typed into empty text.
            if (ed.getText().toString().matches(reg)) {
                isnun = true;
                keyboardView.setKeyboard(letterKeyboard);
            }
            // Every inserted string is one character, so advancing by one keeps start just after
            // it.
            start++;
        }

    }

    /**
     * Inserts at setStart, passes the whole new text to addTextView, and switches to the letter
     * keyboard when the first character is an ideograph. It then advances setStart by one to stay
     * after the one-character insert.
     */
    public void addClick() {
        Editable editable = ed.getText();
        if(setPrimaryCode==1){
            editable.insert(setStart, number[0]);
            addTextView.onclick(editable.toString());
        }else  if(setPrimaryCode==2){
            editable.insert(setStart, number[1]);
            addTextView.onclick(editable.toString());
        }else if(setPrimaryCode==3){
            editable.insert(setStart, number[2]);
            addTextView.onclick(editable.toString());
        }else if(setPrimaryCode==36149){
            editable.insert(setStart, privs[0]);
            addTextView.onclick(editable.toString());
        }else if(setPrimaryCode==20113){
            editable.insert(setStart, privs[1]);
            addTextView.onclick(editable.toString());
        }else{
            editable.insert(setStart, Character.toString((char) setPrimaryCode));
            addTextView.onclick(editable.toString());
        }
        // The insert above leaves at least one character, so substring(0,1) cannot go out of
        // range.
        if (ed.getText().toString().substring(0,1).matches(reg)) {
            isnun = true;
            keyboardView.setKeyboard(letterKeyboard);
        }
        setStart++;
    }

    //显示键盘
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏键盘，键盘原本已隐藏时返回true
    public boolean hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the keyboard's space reserved in the layout.
            keyboardView.setVisibility(View.INVISIBLE);
            return false;
        }
        return true;

    }

    /**
     * Returns its argument unchanged; only 7 and 8 make onKey act on delete and input keys.
     */
    public int  setMaxLength(int max){
        this.maxLength=max;
        return max;
    }

}
