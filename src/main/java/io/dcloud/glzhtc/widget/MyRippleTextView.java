/*
 * TextView whose every constructor, on API 21 and later, replaces the background with the ripple
 * drawable; on earlier versions the background from XML or the theme stays.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

public class MyRippleTextView extends TextView {
    public MyRippleTextView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(getResources().getDrawable(R.drawable.widget_ripple_search_text_view));
        }
    }

    public MyRippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(getResources().getDrawable(R.drawable.widget_ripple_search_text_view));
        }
    }

    public MyRippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(getResources().getDrawable(R.drawable.widget_ripple_search_text_view));
        }
    }


}
