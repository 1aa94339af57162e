/*
 * Shows a horizontal row of seven tappable weekday cells and tracks which days are picked. The
 * constructor builds each cell, marks it picked and paints it. A tap flips that day's flag and
 * repaints only that cell through show, which keeps the flags and the colours in step. checked and
 * getPickWeek read the same flags in the order of DAYS.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Seven day buttons, 一 (Monday) to 日 (Sunday), each toggled by a tap. All days start picked.
 */
public class PickWeekView extends LinearLayout {
    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int PICKED_BG = Color.parseColor("#1E88E5");
    private static final int UNPICKED_BG = Color.parseColor("#EEEEEE");

    private final boolean[] picked = new boolean[DAYS.length];
    private final TextView[] dayViews = new TextView[DAYS.length];

    public PickWeekView(Context context) {
        this(context, null);
    }

    public PickWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts dp to pixels and truncates: at density 2.0 a cell is 68 px tall.
        int size = (int) (34 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DAYS.length; i++) {
            // The listener needs an effectively final copy of the loop index.
            final int day = i;
            TextView view = new TextView(context);
            view.setText(DAYS[i]);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(14);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picked[day] = !picked[day];
                    show(day);
                }
            });
            // Zero width with weight 1 splits the row's width equally among the seven cells.
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(view, params);
            // Must be stored before show(i), which reads the view from dayViews.
            dayViews[i] = view;
            picked[i] = true;
            show(i);
        }
    }

    private void show(int day) {
        dayViews[day].setBackgroundColor(picked[day] ? PICKED_BG : UNPICKED_BG);
        dayViews[day].setTextColor(picked[day] ? Color.WHITE : Color.parseColor("#666666"));
    }

    /**
     * Whether at least one day is picked.
     */
    public boolean checked() {
        // Returns false only once every day has been tapped off.
        for (boolean day : picked) {
            if (day) {
                return true;
            }
        }
        return false;
    }

    /**
     * The picked days as seven characters, Monday first: '1' picked, '0' not, e.g. "1111100" for
     * the working days.
     */
    public String getPickWeek() {
        StringBuilder week = new StringBuilder(DAYS.length);
        for (boolean day : picked) {
            // Index i maps to character i, so unpicking only Wednesday gives "1101111".
            week.append(day ? '1' : '0');
        }
        return week.toString();
    }
}
