/*
 * A RelativeLayout that makes itself square, with each side equal to the width its parent allows,
 * and ignores the height it is offered.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CarNumberRelativeLayout extends RelativeLayout {
    public CarNumberRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CarNumberRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);




    }

    public CarNumberRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED. So an
        // AT_MOST 300 width gives a 300 by 300 layout, while an unspecified width collapses it to
        // 0 by 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        //以测得的宽度作为宽高，使布局为正方形
        width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);

        super.onMeasure(width, width);
    }
}
