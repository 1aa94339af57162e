/*
 * Feeds a list of BannerBean items into BaseQuickAdapter, which inflates layoutResId for each row
 * and calls convert with that row's bean; the adapter keeps no state of its own.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.BannerBean;

import java.util.List;

/**
 * 首页横幅
 */
public class BannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public BannerAdapter(int layoutResId, List<BannerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        // Each banner is a drawable id held by the bean.
        helper.setImageResource(R.id.iv_banner, item.getSrc());
    }
}
