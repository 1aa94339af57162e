/*
 * Lays out one card per price entry in a horizontal row, sizing each card from the screen width so
 * the row fits. All three setValues overloads run the same steps on different response beans. Each
 * overload first computes a card width from getWindowManager, then scans every value for long
 * text, then inflates, fills and appends one card per entry. Cards are appended after whatever
 * children the layout already has.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingOrderNewBean;
import io.dcloud.glzhtc.findcarport.entity.ScanParkBean;

import java.util.List;

public class ChargeRuleLayout extends LinearLayout {
    private Context context;

    public ChargeRuleLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ChargeRuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each card is the screen width divided by the entry count, minus 20 px, so the list must be
     * non-empty. For example, a 1080 px screen with 4 entries gives 1080/4-20 = 250 px, and the 4
     * px margins on each side make each card take 258 px, 1032 px for the row.
     */
    public void setValues(List<CarportBookDetailBean.DataBean.ListBean> list) {
        // 计算显示宽度
        int showItemWidth = getWindowManager() / list.size() - 20;
        // If any single value is longer than 9 characters, every card switches both its price and
        // time text to the text_card_money size, so all cards keep one text size.
        boolean hasLongText = false;
        // 判断是否有过长文字的1时到24时
        for (int i = 0; i < list.size(); i++) {
            // getValue is read directly for its length, so every entry's value must be non-null.
            if (list.get(i).getValue().length() > 9) {
                hasLongText = true;
            }
        }
        // 遍历
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(context, R.layout.widget_charge_rule_view, null);
            // 费用
            TextView tv_price = view.findViewById(R.id.tv_price);
            tv_price.setText(list.get(i).getValue());
            // 时间
            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_time.setText(list.get(i).getTitie());
            if (hasLongText) {
                // getDimensionPixelOffset already returns whole pixels, which is why the unit
                // passed is COMPLEX_UNIT_PX and not sp.
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
            }
            // 创建LayoutParams
            LayoutParams params = new LayoutParams(showItemWidth, LayoutParams.WRAP_CONTENT);
            // 设置间距
            params.setMargins(4, 4, 4, 4);
            // The card gets a fixed pixel width rather than a weight, so the row width comes from
            // the screen-width arithmetic above.
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * Same steps as the list overload, reading entries through bean.getData().getList(), which
     * must be non-null and non-empty.
     */
    public void setValues(ScanParkBean bean) {
        // 计算显示宽度
        int showItemWidth = getWindowManager() / bean.getData().getList().size() - 20;
        boolean hasLongText = false;
        // 判断是否有过长文字的1时到24时
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            if (bean.getData().getList().get(i).getValue().length() > 9) {
                hasLongText = true;
            }
        }
        // 遍历
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            View view = View.inflate(context, R.layout.widget_charge_rule_view, null);
            // 费用
            TextView tv_price = view.findViewById(R.id.tv_price);
            tv_price.setText(bean.getData().getList().get(i).getValue());
            // 时间
            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_time.setText(bean.getData().getList().get(i).getTitie());
            if (hasLongText) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
            }
            // 创建LayoutParams
            LayoutParams params = new LayoutParams(showItemWidth, LayoutParams.WRAP_CONTENT);
            // 设置间距
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * Same steps again, reading entries from bean.getData().getPriceList().
     */
    public void setValues(ParkingOrderNewBean bean) {
        // 计算显示宽度
        int showItemWidth = getWindowManager() / bean.getData().getPriceList().size() - 20;
        boolean hasLongText = false;
        // 判断是否有过长文字的1时到24时
        for (int i = 0; i < bean.getData().getPriceList().size(); i++) {
            if (bean.getData().getPriceList().get(i).getValue().length() > 9) {
                hasLongText = true;
            }
        }
        // 遍历
        for (int i = 0; i < bean.getData().getPriceList().size(); i++) {
            View view = View.inflate(context, R.layout.widget_charge_rule_view, null);
            // 费用
            TextView tv_price = view.findViewById(R.id.tv_price);
            tv_price.setText(bean.getData().getPriceList().get(i).getValue());
            // 时间
            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_time.setText(bean.getData().getPriceList().get(i).getTitie());
            if (hasLongText) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_card_money));
            }
            // 创建LayoutParams
            LayoutParams params = new LayoutParams(showItemWidth, LayoutParams.WRAP_CONTENT);
            // 设置间距
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * Returns the default display's width in pixels from the window service, not this view's
     * measured width, so the card sizing assumes the row spans the whole screen.
     */
    private int getWindowManager() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        return width;
    }
}
