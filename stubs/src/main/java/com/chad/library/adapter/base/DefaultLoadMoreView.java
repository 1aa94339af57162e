// Part of the BaseRecyclerViewAdapterHelper 2.x stand-in: the default load-more row (2.x is not served): three centred texts built in code.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Builds its row in code and gives getLayoutId 0, unlike the library's default load-more view,
 * which inflates a layout resource that also holds a progress spinner.
 */
final class DefaultLoadMoreView extends LoadMoreView {
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        row.addView(text(context, loadingId, "正在加载中..."));
        row.addView(text(context, failId, "加载失败，请点我重试"));
        row.addView(text(context, endId, "没有更多数据"));
        return row;
    }

    private static TextView text(Context context, int id, String label) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
