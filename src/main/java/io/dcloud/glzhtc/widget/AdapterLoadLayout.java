package io.dcloud.glzhtc.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import io.dcloud.glzhtc.R;

/**
 * The load-more row of the app's lists: "正在加载...", a retry text on failure and "没有更多数据了" at
 * the end.
 */
public class AdapterLoadLayout extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_adapter_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.adapter_load_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.adapter_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.adapter_load_end;
    }
}
