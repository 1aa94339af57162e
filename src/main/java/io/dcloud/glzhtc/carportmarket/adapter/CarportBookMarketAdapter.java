/*
 * Binds each parking-lot booking entry to a quick-adapter row, filling in address, price, name,
 * distance and free-space text. The whole content area is a tap target that opens either the lot's
 * carport list or its booking detail screen.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.CarportBookDetailActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookBeann;
import io.dcloud.glzhtc.findcarport.activity.BookCarportListActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

public class CarportBookMarketAdapter extends BaseQuickAdapter<CarportBookBeann.DataBean, BaseViewHolder> {

    public CarportBookMarketAdapter(int layoutResId, List<CarportBookBeann.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarportBookBeann.DataBean item) {


        // A null entry sets no text, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        // Distance gets a literal km suffix, so 1.5 shows as 1.5km; the free-space count is turned
        // into text so a number is never read as a string resource id.
        helper.setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_park_name, item.getName())
                .setText(R.id.tv_distance, item.getDistance()+"km")
                .setText(R.id.tv_empty,item.getEmptySpace()+"");

        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reserve type 1 opens the lot's carport list; any other value opens the booking
                // detail (the park id as a String under "ID").
                if (item.getReserveType()==1){
                    // The current position is read as floats from ShareUtil, defaulting to 0 when
                    // none is stored, and widened to double extras.
                    mContext.startActivity(new Intent(mContext,BookCarportListActivity.class).putExtra("parkId",item.getParkId())
                            .putExtra("lat", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext))
                            .putExtra("lon", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext)));
                }else {
                    Intent intent = new Intent(mContext, CarportBookDetailActivity.class);
                    intent.putExtra("ID",item.getParkId()+"");
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
