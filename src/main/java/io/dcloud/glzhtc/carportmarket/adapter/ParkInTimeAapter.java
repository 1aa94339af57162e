/*
 * Lists nearby car parks with address, price description, name, distance in kilometres and
 * free-space count, and its navigation icon opens BasicNaviActivity with that park's coordinates,
 * address and name.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;

import java.util.List;

public class ParkInTimeAapter extends BaseQuickAdapter<ParkIntimeBean.DataBean, BaseViewHolder> {
    public ParkInTimeAapter(int layoutResId, @Nullable List<ParkIntimeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ParkIntimeBean.DataBean item) {
        if (item==null){
            return;
        }
        helper.setText(R.id.tv_address,item.getParkAddress())
                .setText(R.id.tv_price,item.getPriceDesc())
                .setText(R.id.tv_park_name,item.getParkName())
                .setText(R.id.tv_distance,item.getDistance()+"km")
                .setText(R.id.tv_empty,""+item.getEmptySpace());
        // Only the navigation icon is clickable; tapping the rest of the row does nothing.
        helper.setOnClickListener(R.id.iv_navigation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BasicNaviActivity.class);
                intent.putExtra("lat",item.getLatitude());
                intent.putExtra("lon",item.getLongitude());
                intent.putExtra("address",item.getParkAddress());
                intent.putExtra("addressName",item.getParkName());
                mContext.startActivity(intent);
            }
        });
    }
}
