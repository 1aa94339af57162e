/*
 * Full-screen, focusable popup that shows the inflated pay-method layout. The constructor inflates
 * the content first, because initPopParams needs it to set the content view, size, focus and
 * background.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.dcloud.glzhtc.R;

public class PayMethodChooseWindow extends PopupWindow{

    private Context mContext;
    private View contentView;
    //创建个接口监听点击
    interface OnPayMethodChooseListener{
    }

    private OnPayMethodChooseListener listener;

    public PayMethodChooseWindow(Context context, OnPayMethodChooseListener listener1) {
        super(context);
        this.mContext = context;
        this.contentView = View.inflate(context, R.layout.view_choose_pay_method, null);
        initView();
        initPopParams();
    }

    private void initView() {

    }

    private void initPopParams() {

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key and touch input while it is shown.
        setFocusable(true);
        // 0xffffff as an ARGB int has alpha 0, so the background is fully transparent and only the
        // content layout is visible.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }
}
