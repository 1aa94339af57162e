/*
 * Renders voucher rows, picking the valid or invalid voucher layout from each bean's item type (0
 * or 1) and showing how many vouchers remain.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CheapBean;

import java.util.List;

/**
 * 抵用券适配器
 */

public class CheapAdapter extends BaseMultiItemQuickAdapter<CheapBean.DataBean, BaseViewHolder> {

    public CheapAdapter(List<CheapBean.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_cheap);
        addItemType(1, R.layout.item_cheap_invalid);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheapBean.DataBean item) {


        // An item type other than 0 or 1 sets no text.
        switch (item.itemType) {
            case 0: //有效抵用券
                // Remaining count is total minus sent; 10 total and 3 sent shows 剩余7张.
                helper.setText(R.id.tv_isOpen, "剩余" + String.valueOf(item.getTotalNumber() - item.getSendNumber()) + "张");

                break;
            case 1:
                helper.setText(R.id.tv_isOpen, "剩余" + String.valueOf(item.getTotalNumber() - item.getSendNumber()) + "张");

                break;

        }
    }
}
