/*
 * Backs a grid with a list of strings, one TextView per cell. The caller's list is held as given,
 * not copied, so later changes to it show after notifyDataSetChanged.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

import java.util.List;

/**
 * 优惠券包内的券名格子，每格一行文字
 */
public class CouponGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public CouponGridAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A pack without listCount shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is at hand: the cell is inflated against
        // parent without attaching, and its holder is stored as the tag so a reused cell skips
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_grid, parent, false);
            holder = new ViewHolder();
            holder.tvCoupon = convertView.findViewById(R.id.tv_coupon_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, new or recycled, so a reused cell never keeps the previous
        // string.
        holder.tvCoupon.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvCoupon;
    }
}
