/*
 * Shows the same long-rent car park rows through BaseQuickAdapter and adds search by park name.
 * The row count and getItem read mFilterList, which appendList points at the full list and the
 * Filter later replaces with the matches. Until appendList is called both lists are empty, so no
 * rows appear whatever was passed to the constructor. Clicks follow the same rule as the
 * RecyclerView version: login when no mobile number is saved, otherwise membership card info.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LongRentCarportAdatpter extends BaseQuickAdapter<ParkListBean.DataBean, BaseViewHolder> implements Filterable {
    private List<ParkListBean.DataBean> mSourceList = new ArrayList<>();
    private List<ParkListBean.DataBean> mFilterList = new ArrayList<>();
    public LongRentCarportAdatpter(int layoutResId, @Nullable List<ParkListBean.DataBean> data) {
        super(layoutResId, data);
    }


    /**
     * Both fields take the same list reference without copying, and nothing is notified here, so
     * the caller must refresh the adapter afterwards.
     */
    public void appendList(List<ParkListBean.DataBean> list){
        mSourceList=list;
        mFilterList=list;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ParkListBean.DataBean item) {
        // getItem returns null for positions outside the filtered list, and this guard leaves such
        // a row unbound.
        if (item==null){
            return;
        }
        helper.setText(R.id.tv_park_name,item.getParkName())
                .setText(R.id.tv_address,item.getAddress())
                .setText(R.id.tv_distance, CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f,mContext),ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f,mContext),item.getLatitude(),item.getLongitude()))
                .setText(R.id.tv_parking_math,"剩余"+item.getEmptyNum())
                .setText(R.id.tv_price,""+NumberFormat.getInstance().format(item.getMonth()));
        // Only the ll_carport_long_layout view reacts to taps, not the whole item view.
        helper.setOnClickListener(R.id.ll_carport_long_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", mContext))){
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent=new Intent(mContext,MemberShipCardInfoActivity.class);
                    // The id extra keeps getParkId's own type here, unlike the String extra used
                    // by the RecyclerView adapter.
                    intent.putExtra("id",item.getParkId());
                    intent.putExtra("lat",Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f,mContext))));
                    intent.putExtra("lon",Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f,mContext))));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Nullable
    @Override
    public ParkListBean.DataBean getItem(int position) {
        // Positions are checked against the filtered list, so an index that is valid only in the
        // full list gives null.
        return position >= 0 && position < mFilterList.size() ? mFilterList.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = constraint.toString();
                List<ParkListBean.DataBean> filtered;
                // An empty query restores the full source list, which clears any earlier filter.
                if (key.isEmpty()){
                    filtered = mSourceList;
                }else {
                    List<ParkListBean.DataBean> filterList = new ArrayList<>();
                    for (ParkListBean.DataBean bean:mSourceList){
                        // The match is a case-sensitive substring test, so the key "Park" matches
                        // "City Park" but not "city park".
                        if (bean.getParkName().contains(key)){
                            filterList.add(bean);
                        }
                    }
                    filtered = filterList;
                }
                FilterResults results = new FilterResults();
                results.values=filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering; it swaps in the result list and
                // redraws every row.
                mFilterList = (ArrayList<ParkListBean.DataBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
