/*
 * Single-choice row of option cards. setValues or setPersonalValues inflate one evenly weighted
 * card per reservation and give it an id of RANDOM_ID plus its index. The layout itself listens
 * for clicks on every card. onClick turns the clicked id back into an index, selects that card and
 * shows its check icon, and clears the others. getChoosePosition then reports the chosen index.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookDetailBean;
import io.dcloud.glzhtc.findcarport.entity.PersonalCarportBookBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCheckTypeLayout extends LinearLayout implements View.OnClickListener{
    private Context context;
    /**
     * Base for the generated card ids: a card's id minus this value gives its index in viewList
     * and ivList.
     */
    private static final int RANDOM_ID = 15874536;
    /**
     * Value getChoosePosition returns before any card has been added.
     */
    public static final int NO_CHOOSE = -1;
    /**
     * viewList and ivList are parallel, so index i in both belongs to the same card.
     */
    private ArrayList<View> viewList;
    private ArrayList<AppCompatImageView> ivList;
    private int choosePosition = NO_CHOOSE;
    public ChooseCheckTypeLayout(Context context) {
        super(context);
        this.context = context;
        viewList = new ArrayList<>();
        ivList = new ArrayList<>();
    }
    public ChooseCheckTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewList = new ArrayList<>();
        ivList = new ArrayList<>();
    }

    public void setValues(List<CarportBookDetailBean.DataBean.ReservationsBean> list){
        for (int i = 0; i < list.size(); i++) {
            // 加载微件
            View view = View.inflate(context, R.layout.widget_choose_check_view, null);
            // 文字
            TextView tv_intro = view.findViewById(R.id.tv_intro);
            tv_intro.setText(list.get(i).getIntro());
            AppCompatImageView iv_check = view.findViewById(R.id.iv_check);

            // 创建LayoutParams
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;

            // 设置间距
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            view.setOnClickListener(this);
            // For example, the third card gets RANDOM_ID + 2, which onClick maps back to position
            // 2.
            view.setId(RANDOM_ID + i);
            viewList.add(view);
            ivList.add(iv_check);
            addView(view);
            // Runs after each card is added, so once the loop ends the first card is selected, its
            // check is visible and choosePosition is 0.
            setDefault();
        }
    }

    /**
     * Same steps as setValues, for the personal reservation bean type.
     */
    public void setPersonalValues(List<PersonalCarportBookBean.Reservations> list){
        for (int i = 0; i < list.size(); i++) {
            // 加载微件
            View view = View.inflate(context, R.layout.widget_choose_check_view, null);
            // 文字
            TextView tv_intro = view.findViewById(R.id.tv_intro);
            tv_intro.setText(list.get(i).getIntro());
            AppCompatImageView iv_check = view.findViewById(R.id.iv_check);

            // 创建LayoutParams
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;

            // 设置间距
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            view.setOnClickListener(this);
            view.setId(RANDOM_ID + i);
            viewList.add(view);
            ivList.add(iv_check);
            addView(view);
            setDefault();
        }
    }

    /**
     * Reads index 0 of both lists, so at least one card must have been added.
     */
    public void setDefault() {
        viewList.get(0).setSelected(true);
        ivList.get(0).setVisibility(View.VISIBLE);
        choosePosition = 0;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    @Override
    public void onClick(View view) {
        // For an id of RANDOM_ID + 2, postion is 2; every card is visited, so only the matching
        // one stays selected and the rest are cleared.
        int postion = view.getId() - RANDOM_ID;
        for (int i = 0; i < viewList.size(); i++) {
            if (i == postion) {
                viewList.get(i).setSelected(true);
                ivList.get(i).setVisibility(View.VISIBLE);
                choosePosition = i;
            } else {
                viewList.get(i).setSelected(false);
                // INVISIBLE rather than GONE keeps the icon's space, so a card's size does not
                // change when its check hides.
                ivList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
