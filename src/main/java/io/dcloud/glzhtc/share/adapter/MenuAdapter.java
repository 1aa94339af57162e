/*
 * Renders each parking-lot bean's name into an item_menu_list row, taking the bean from
 * BaseCommonAdapter's mDatas by position.
 */
package io.dcloud.glzhtc.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.share.enity.CarportNameBean;
import io.dcloud.glzhtc.util.BaseCommonAdapter;
import io.dcloud.glzhtc.util.ViewHolder;

import java.util.List;

public class MenuAdapter extends BaseCommonAdapter<CarportNameBean.DataBean> {

    public MenuAdapter(Context context, List<CarportNameBean.DataBean> data) {
        super(context, data);
    }


    @Override
    protected View viewHolder(Context context, ViewGroup parent, int itemLayoutID, int position) {
        // The layout is fixed to item_menu_list whatever itemLayoutID is passed in, and the row is
        // rebuilt through ViewHolder for each call.
        ViewHolder viewHolder = new ViewHolder(context, parent, R.layout.item_menu_list, position);
        CarportNameBean.DataBean bean = mDatas.get(position);
        viewHolder.setText(R.id.tv_name, bean.getParkName());
        return viewHolder.getConvertView();
    }
}
