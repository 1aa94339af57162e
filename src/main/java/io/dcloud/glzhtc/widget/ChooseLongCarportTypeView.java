/*
 * Four-option picker for long-term parking terms, built from one inflated layout. initView
 * collects the four rows and their check images into lists indexed 0 to 3. A row click maps to an
 * index, and suitChoose shows that row's check image, hides the others, then passes the stored
 * value for that index to onChooseItemListener. setValue fills the price labels and the value
 * list, and until it runs clicks move the checks but report nothing. noClickEnable freezes the
 * checks.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseLongCarportTypeView extends LinearLayout implements View.OnClickListener {
    private TextView tvMonth;
    private TextView tvQuarter;
    private TextView tvHalf;
    private TextView tvYear;
    private TextView tvIntro;
    private ImageView month_chose, quarter_chose, half_chose, year_chose;
    private RelativeLayout rlFirst;
    private RelativeLayout rlSecond;
    private RelativeLayout rlThird;
    private RelativeLayout rlFourth;
    private List<RelativeLayout> rlList;
    private AppCompatImageView ivFirst;
    private AppCompatImageView ivSecond;
    private AppCompatImageView ivThird;
    private AppCompatImageView ivFourth;
    private List<ImageView> ivList;
    private List<ImageView> imageList;
    private View v;
    private boolean isShowIntro;
    private boolean isCanChoose;
    /**
     * String values passed to the listener, one per row in rlList order; null until setValue runs.
     */
    private List<String> valueList;//四个的有效值

    /**
     * When false, suitChoose stops changing check images but still calls the listener.
     */
    private boolean canSelect = true;//是否可选中

    public onChooseItemListener getOnChooseItemListener() {
        return onChooseItemListener;
    }

    public void setOnChooseItemListener(onChooseItemListener onChooseItemListener) {
        this.onChooseItemListener = onChooseItemListener;
    }

    private onChooseItemListener onChooseItemListener;

    /**
     * Receives the chosen row's string from valueList together with its index, 0 to 3.
     */
    public interface onChooseItemListener{
        void onChooseItem(String value , int position);
    }

    /**
     * With this constructor isShowIntro and isCanChoose keep their default false, so the intro is
     * hidden and the rows get no click listeners.
     */
    public ChooseLongCarportTypeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both flags are read before initView because initView uses them to hide the intro and attach
     * row listeners; each is true when its attribute is absent.
     */
    public ChooseLongCarportTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 自定义属性是否显示备注
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChooseCardTypeLayout);
        isShowIntro = ta.getBoolean(1, true);
        isCanChoose = ta.getBoolean(0, true);
        ta.recycle();
        initView(context);
    }
    /**
     * Like the one-argument constructor, this one leaves both flags false.
     */
    public ChooseLongCarportTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent and then added with addView, so the root's layout attributes
        // from the XML are not applied.
        v = mInflater.inflate(R.layout.widget_choose_long_carport_type, null);
        rlFirst = v.findViewById(R.id.rl_first);
        rlSecond = v.findViewById(R.id.rl_second);
        rlThird = v.findViewById(R.id.rl_third);
        rlFourth = v.findViewById(R.id.rl_fourth);
        if (isCanChoose){
            rlFirst.setOnClickListener(this);
            rlSecond.setOnClickListener(this);
            rlThird.setOnClickListener(this);
            rlFourth.setOnClickListener(this);
        }
        ivFirst = v.findViewById(R.id.iv_first_choose);
        ivSecond = v.findViewById(R.id.iv_second_choose);
        ivThird = v.findViewById(R.id.iv_third_choose);
        ivFourth = v.findViewById(R.id.iv_fourth_choose);
        tvMonth = v.findViewById(R.id.tv_month);
        tvQuarter = v.findViewById(R.id.tv_quarter);
        tvHalf = v.findViewById(R.id.tv_half);
        tvYear = v.findViewById(R.id.tv_year);
        tvIntro = v.findViewById(R.id.tv_intro);
        month_chose=v.findViewById(R.id.month_chose);
        quarter_chose=v.findViewById(R.id.quarter_chose);
        half_chose=v.findViewById(R.id.half_chose);
        year_chose=v.findViewById(R.id.year_chose);
        if (!isShowIntro) {
            tvIntro.setVisibility(GONE);
        }
        addView(v);
        // rlList and imageList share indexes: entry i in each is the same term.
        rlList = new ArrayList<>();
        rlList.add(rlFirst);
        rlList.add(rlSecond);
        rlList.add(rlThird);
        rlList.add(rlFourth);

        ivList = new ArrayList<>();
        ivList.add(ivFirst);
        ivList.add(ivSecond);
        ivList.add(ivThird);
        ivList.add(ivFourth);

        imageList=new ArrayList<>();
        imageList.add(month_chose);
        imageList.add(quarter_chose);
        imageList.add(half_chose);
        imageList.add(year_chose);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_first:
                suitChoose(0);
                break;
            case R.id.rl_second:
                suitChoose(1);
                break;
            case R.id.rl_third:
                suitChoose(2);
                break;
            case R.id.rl_fourth:
                suitChoose(3);
                break;
        }
    }
    /**
     * Public, so callers can preselect a row by index; position must be 0 to 3, and must also be
     * within valueList when a listener is set.
     */
    public void suitChoose(int position) {
        if (canSelect) {
            for (int i = 0; i < rlList.size(); i++) {
                if (position == i) {
                    imageList.get(i).setVisibility(View.VISIBLE);
                } else {
                    imageList.get(i).setVisibility(View.GONE);
                }
            }
        }
        // The listener fires only once setValue has filled valueList.
        if (onChooseItemListener != null && valueList != null) {
            onChooseItemListener.onChooseItem(valueList.get(position), position);
        }
    }
    /**
     * The labels show the prices truncated to whole numbers, so 299.9 shows "299". The stored
     * values differ by row: the second appends "0" to the double's text, so 450.0 becomes
     * "450.00". The third and fourth use plain String.valueOf, so 900.0 stays "900.0". The first
     * goes through DecimalFormatUtils.formatOneDecimal.
     */
    public void setValue(double price1, double price1_5, double price3, double price6){
        tvMonth.setText((int) price1 + "");
        tvQuarter.setText((int) price1_5 + "");
        tvHalf.setText((int) price3 + "");
        tvYear.setText((int) price6 + "");
        valueList = new ArrayList<>();
        valueList.add(String.valueOf(new DecimalFormatUtils().formatOneDecimal(price1)));
        valueList.add(String.valueOf(price1_5 + "0"));
        valueList.add(String.valueOf(price3));
        valueList.add(String.valueOf(price6));
    }
    /**
     * Clears each row's selected state and stops suitChoose from moving the checks; row listeners
     * stay attached, so clicks still reach onChooseItemListener.
     */
    public void noClickEnable() {
        canSelect = false;
        for (int i = 0; i < rlList.size(); i++) {
            rlList.get(i).setSelected(false);
        }
    }

}
