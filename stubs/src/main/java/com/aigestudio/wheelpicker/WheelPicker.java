// Stand-in for AigeStudio's WheelPicker (not served): a single-column wheel built on the framework NumberPicker.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends FrameLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final NumberPicker numberPicker;
    private List data = new ArrayList();
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberPicker = new NumberPicker(context);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Fires on each NumberPicker value change while the wheel turns, whereas the
                // library reports a selection once scrolling has stopped.
                if (onItemSelectedListener != null && newVal >= 0 && newVal < data.size()) {
                    onItemSelectedListener.onItemSelected(WheelPicker.this, data.get(newVal), newVal);
                }
            }
        });
        addView(numberPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showData();
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        showData();
    }

    public void setSelectedItemPosition(int position) {
        if (position >= numberPicker.getMinValue() && position <= numberPicker.getMaxValue()) {
            numberPicker.setValue(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private void showData() {
        int selected = numberPicker.getValue();
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        if (data.isEmpty()) {
            numberPicker.setMaxValue(0);
            numberPicker.setDisplayedValues(new String[]{""});
        } else {
            String[] labels = new String[data.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(data.get(i));
            }
            numberPicker.setMaxValue(labels.length - 1);
            numberPicker.setDisplayedValues(labels);
        }
        numberPicker.setValue(Math.min(selected, numberPicker.getMaxValue()));
        numberPicker.setWrapSelectorWheel(false);
    }
}
