/*
 * Shows place search results as rows of title and snippet, and marks one selected row, whose index
 * mPosition the screen moves through setPosition.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;

import java.util.List;

/**
 * 地点搜索结果，选中的一行显示勾选标记
 */
public class SearchActivityAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * Starts at 0, because SearchActivity preselects the first result before any row is tapped.
     */
    private int mPosition = 0;

    public SearchActivityAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    /**
     * Rebinds every row, because both the old and the new selected rows must redraw.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_address, item.getSnippet());
        // INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether checked
        // or not.
        helper.getView(R.id.iv_check).setVisibility(helper.getLayoutPosition() == mPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
