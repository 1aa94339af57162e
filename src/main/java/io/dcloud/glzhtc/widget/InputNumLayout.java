/*
 * Code-style entry box in which a real EditText takes the input and a row of inputSize character
 * boxes, drawn over it, mirrors each typed character. Clicking the layout focuses the EditText and
 * opens the soft keyboard. The text watcher then copies each character into its box and marks
 * filled boxes selected. setValue fills the boxes directly without going through the EditText.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.util.CommonUtil;

import java.util.ArrayList;

public class InputNumLayout extends RelativeLayout implements View.OnClickListener{
    private Context context;
    private EditText etInput;
    /**
     * Number of boxes and the maximum input length. It must be set before initView, which builds
     * exactly this many boxes and the matching length filter.
     */
    private int inputSize = 1;

    private ArrayList<TextView> textViewArrayList;

    public InputNumLayout(Context context) {
        super(context);
        this.context = context;
        textViewArrayList = new ArrayList<>();
        initView();
    }
    public InputNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputNumLayout);
        // Defaults to 1 when the attribute is missing.
        inputSize = ta.getInteger(0, 1);
        ta.recycle();
        textViewArrayList = new ArrayList<>();
        Log.i("jam", inputSize + "inputSize");
        initView();
    }
    /**
     * Only updates the field; the boxes and length filter already built by initView keep the
     * earlier count.
     */
    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    private void initView() {
        //输入框，输入数字长度不可超过inputSize
        etInput = new EditText(context);
        // The length filter caps the text at inputSize characters, so afterTextChanged never sees
        // more characters than there are boxes.
        InputFilter[] filters = {new InputFilter.LengthFilter(inputSize)};
        etInput.setFilters(filters);
        RelativeLayout.LayoutParams etLp =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        etInput.setPadding(4, 4, 4, 4);
        etInput.setLayoutParams(etLp);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("jam", s + "<<s+++count>>>" + count);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Example with inputSize 4 and text "12": boxes 0 and 1 show "1" and "2" and are
                // selected, while boxes 2 and 3 are cleared and unselected. Clearing the trailing
                // boxes is also what handles deletions.
                String s = editable.toString();
                int length = s.length();
                for (int i = 0; i < inputSize; i++) {
                    if (i < length) {
                        String str = s.substring(i, i + 1);
                        textViewArrayList.get(i).setText(str);
                        textViewArrayList.get(i).setSelected(true);
                    } else {
                        textViewArrayList.get(i).setText("");
                        textViewArrayList.get(i).setSelected(false);
                    }
                }
            }
        });
        addView(etInput);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
        // Added after the EditText with both anchored top-left, so the box row draws on top of and
        // covers the EditText.
        addView(linearLayout);

        // 根据size动态生成
        for (int i = 0; i < inputSize; i++) {
            TextView textView = new TextView(context);

            // 设置宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 50));
            textView.setLayoutParams(params);

            // 设置背景
            textView.setBackground(context.getResources().getDrawable(R.drawable.selector_input_widget));
            // 添加到textViewArrayList
            textViewArrayList.add(textView);
            // 添加到linearLayout
            linearLayout.addView(textView);
        }

        // The whole layout takes the click because the EditText underneath is covered by the
        // boxes.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //弹出软键盘
        etInput.requestFocus();
        InputMethodManager imManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(etInput, 0);
    }
    /**
     * pwText must have at least inputSize characters, since each box reads charAt(i); this changes
     * only the box text, not the EditText or the boxes' selected state.
     */
    public void setValue(String pwText) {
        for (int i = 0; i < inputSize; i++) {
            textViewArrayList.get(i).setText(String.valueOf(pwText.charAt(i)));
        }
    }
}
