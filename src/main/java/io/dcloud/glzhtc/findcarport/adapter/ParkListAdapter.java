/*
 * Fills one BaseQuickAdapter row per nearby park with its name, address, space count, price and
 * formatted distance. Three badge views are toggled from the park's flags, and rl_nav is
 * registered through the library's child-click mechanism so the host can handle navigation.
 */
package io.dcloud.glzhtc.findcarport.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.findcarport.entity.FindNearlyParkListBean;

import java.util.ArrayList;

public class ParkListAdapter  extends BaseQuickAdapter<FindNearlyParkListBean.DataBean, BaseViewHolder> {

    public ParkListAdapter(int layoutResId, ArrayList<FindNearlyParkListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindNearlyParkListBean.DataBean parkListBean) {
        // Parks with bookSupport 1 show their free spaces next to the "空位" label; all others show
        // the total spaceNum next to "车位".
        helper.setText(R.id.tv_park_name, parkListBean.getName() ).
                setText(R.id.address, parkListBean.getAddress()).
                setText(R.id.tv_usable_carport, String.valueOf(parkListBean.getBookSupport() == 1 ? parkListBean.getEmptySpace():parkListBean.getSpaceNum() ) ).
                setText(R.id.tv_price, parkListBean.getPrice()).
                setText(R.id.tv_distance, getDistance(parkListBean.getDistance()) ).
                setText(R.id.empty_tv, parkListBean.getBookSupport() == 1?"空位":"车位");
        TextView  price =(TextView )  helper. getView(R.id.price);
        TextView  distance =(TextView )  helper. getView(R.id.distance);
        TextView  ele =(TextView )  helper. getView(R.id.ele);
        // Each badge is set both visible and gone, so recycled rows never keep a badge from an
        // earlier park.
        if (parkListBean.getIsMostCheap() == 1){
            price.setVisibility(View.VISIBLE);
        }else {
            price.setVisibility(View.GONE);
        }
        if (parkListBean.getIsMostClose() == 1){
            distance.setVisibility(View.VISIBLE);
        }else {
            distance.setVisibility(View.GONE);
        }
        if (parkListBean.getPayWay() == 1){
            ele.setVisibility(View.VISIBLE);
        }else {
            ele.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rl_nav);
    }
    /**
     * Takes whole metres. 850 gives "850m", 1234 gives "1.2km", and 1250 gives 12.5, which rounds
     * to 13 and prints "1.3km".
     */
    private String getDistance(int distance) {
        if (distance < 1000) {
            return String.valueOf(distance) + "m";
        } else {
            return String.valueOf(Math.round(distance/100.0)/10.0) + "km";
        }
    }
}
