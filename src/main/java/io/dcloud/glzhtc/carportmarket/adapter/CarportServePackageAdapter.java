/*
 * Lists service packages in a RecyclerView with an optional trailing "no more data" footer row.
 * The caller fills the list through setData or addListData and toggles the footer with
 * setHasFootView; none of these refresh the view, so a notify call must follow. Item count and
 * view type both depend on hasFootView, which makes the last position the footer. Only normal rows
 * are bound and clickable, and a tap sends the tapped bean, as a Serializable extra, to the
 * package detail screen.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.CarportServePackageDetailActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务套餐适配器
 */

public class CarportServePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<CarportServePackageListBean.CarMarketBean> mValues;

    private static final int FOOT_LAYOUT = 3;//底部布局


    private View mFootView;//底部布局View

    /**
     * Holds the most recently inflated normal row; MyViewHolder compares against it to decide
     * whether to look up child views, so it must be set just before the holder is constructed.
     */
    private View mNormalView;//普通布局View

    private boolean hasFootView = false;//是否包含底部布局


    public CarportServePackageAdapter(Context mContext) {
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    // 设置数据
    public void setData(List<CarportServePackageListBean.CarMarketBean> mValues) {
        // A null list is ignored; otherwise the caller's list itself is kept, so later addListData
        // calls append into it.
        if (mValues == null) return;
        this.mValues = mValues;
    }

    public void addListData(List<CarportServePackageListBean.CarMarketBean> datas) {
        if (datas == null) return;
        mValues.addAll(datas);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mView;
        private AppCompatImageView ivShow;
        private TextView tvParkName;
        private TextView tvOncePrice;
        private TextView tvMonthPrice;
        private TextView tvUsableCarport;
        private TextView tvDistance;
        private TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            mView = view;
            // Only a normal row gets its child views and click listener; the footer holder leaves
            // them null and is never bound.
            if (view == mNormalView) {
                ivShow = (AppCompatImageView) itemView.findViewById(R.id.iv_show);
                tvParkName = (TextView) itemView.findViewById(R.id.tv_park_name);
                tvOncePrice = (TextView) itemView.findViewById(R.id.tv_once_price);
                tvMonthPrice = (TextView) itemView.findViewById(R.id.tv_month_price);
                tvUsableCarport = (TextView) itemView.findViewById(R.id.tv_usable_carport);
                tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                mView.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the list is being refreshed or once
            // the item has been removed; the tap is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(mContext, CarportServePackageDetailActivity.class);
            // The bean must implement Serializable or this cast throws ClassCastException.
            intent.putExtra("bean", (Serializable) mValues.get(position));
            mContext.startActivity(intent);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carport_serve_market, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;

            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == NORMAL_LAYOUT) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            CarportServePackageListBean.CarMarketBean bean = mValues.get(position);

            viewHolder.tvTime.setText(mContext.getString(R.string.time_range, bean.getStartTime(),bean.getEndTime()));
            viewHolder.tvOncePrice.setText(bean.getTempPrice());
            viewHolder.tvMonthPrice.setText(bean.getPrice());
            // Distance is measured from the stored current position, with 0 used for latitude and
            // longitude when none is stored.
            viewHolder.tvDistance.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext), bean.getLatitude(), bean.getLongitude()));
            viewHolder.tvParkName.setText(bean.getName());
            // The free count is turned into text so the TextView never reads a number as a
            // resource id.
            viewHolder.tvUsableCarport.setText(bean.getEmpty()+"");
            ImageUtil.loadImageNormal(mContext, bean.getPicture(),viewHolder.ivShow);
        }
    }

    @Override
    public int getItemCount() {
        // Example: five beans with the footer on give six items, with the footer at position 5.
        int begin = 0;
        if (hasFootView) begin++;//hasFootView为true则begin为1
        return mValues.size() + begin;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while hasFootView is true; every
        // other position is a normal row.
        if (position == getItemCount() - 1) {
            if (hasFootView) return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    private static final int NORMAL_LAYOUT = 2;//普通布局

    /**
     * 底部加载更多
     */
    public void setHasFootView(boolean hasFoot) {
        // Changes the item count by one, so the list must be notified afterwards.
        this.hasFootView = hasFoot;
    }
}
