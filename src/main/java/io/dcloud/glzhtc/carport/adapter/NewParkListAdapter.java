/*
 * A BaseQuickAdapter that fills each park row with name, distance, address, free-space count and
 * price from ParkListBean.DataBean.
 */
package io.dcloud.glzhtc.carport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.ParkListBean;

import java.util.List;

public class NewParkListAdapter  extends BaseQuickAdapter<ParkListBean.DataBean, BaseViewHolder> {

    public NewParkListAdapter(int layoutResId, List<ParkListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkListBean.DataBean item) {
        // The distance gets a "km" suffix, for example 1.5 becomes "1.5km", and the free-space
        // count is turned into a string by concatenating it with "".
        helper.setText(R.id.tv_park_name, item.getName())
                .setText(R.id.tv_distance, item.getDistance() + "km")
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_empty, "" + item.getEmptySpace())
                .setText(R.id.tv_price, item.getPrice());
    }
}
