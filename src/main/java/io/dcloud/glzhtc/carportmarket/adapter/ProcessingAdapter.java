/*
 * Binds each ongoing order to a row: park name, address, parking time and the current fee with its
 * label. The park_num slot shows the title for order types 1 and 3, and firstPageShow for every
 * other type.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.OrderingBean;

import java.util.List;

public class ProcessingAdapter extends BaseQuickAdapter<OrderingBean.DataBean, BaseViewHolder> {
    public ProcessingAdapter(int layoutResId, List<OrderingBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderingBean.DataBean item) {

        helper.setText(R.id.park_name, item.getParkName())
                .setText(R.id.park_address, item.getParkAddress())
                .setText(R.id.park_time, item.getParkingTime())
                .setText(R.id.park_price, "当前费用: ¥" + item.getParkPrice());

        // For example, orderType 2 falls to the else branch and shows firstPageShow.
        if (item.getOrderType() == 1 || item.getOrderType() == 3) {
            helper.setText(R.id.park_num, item.getTitle());
        } else {
            helper.setText(R.id.park_num, item.getFirstPageShow());
        }
    }
}
