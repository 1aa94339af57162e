/*
 * A header view driven by PtrFrameLayout through the PtrUIHandler callbacks, holding a hidden
 * spinner and a hint text built in code. Reset and prepare show the pull hint without the spinner,
 * refresh begin shows the spinner with 正在刷新..., completion hides it with 刷新完成, and position
 * changes during a drag switch between the pull and release hints.
 */
package io.dcloud.glzhtc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a hint that follows the pull ("下拉刷新" / "松开刷新") and a spinner while
 * refreshing.
 */
public class JdRefreshHeader extends LinearLayout implements PtrUIHandler {
    private final ProgressBar progressBar;
    private final TextView hint;

    public JdRefreshHeader(Context context) {
        this(context, null);
    }

    public JdRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp above and below; half of it, 6 dp, also separates the hint from the spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        // Hidden until a refresh begins; GONE rather than invisible, so the hint centres alone.
        progressBar.setVisibility(GONE);
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(13);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding / 2;
        addView(hint, params);
        hint.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        hint.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        hint.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        hint.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        hint.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only while still preparing and with a finger down; once released, the refresh or reset
        // callbacks set the text instead.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            // isOverOffsetToRefresh tells whether the pull has passed the frame's refresh
            // threshold, so letting go now would start a refresh.
            hint.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
