/*
 * A RecyclerView adapter that lists the user's long-rent carports, or one "暂无长租车位" placeholder row
 * when the list is empty. Which view type is shown depends only on whether mValues is empty.
 * onCreateViewHolder records each inflated view in mNormalView or mEmptyView before creating the
 * holder, whose constructor uses identity against those fields to pick its widgets. Each item's
 * pay button opens LongRentRepayActivity with that item's id.
 */
package io.dcloud.glzhtc.carport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.LongRentRepayActivity;
import io.dcloud.glzhtc.carport.entity.LongRentCarportBean;
import io.dcloud.glzhtc.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class LongRentCarportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LongRentCarportBean.DataBean> mValues;
    /**
     * The latest view inflated per type; MyViewHolder reads these to decide which widgets it
     * holds.
     */
    private View mEmptyView;
    private View mNormalView;
    private static final int NORMAL_LAYOUT = 2;//正常布局
    private static final int EMPTY_LAYOUT = 3;//空布局

    /**
     * Swaps in the caller's list without refreshing; null is ignored, so the previous data stays.
     */
    public void setData(List<LongRentCarportBean.DataBean> mValues) {
        if (mValues == null) {
            return;
        }
        this.mValues = mValues;
    }

    /**
     * Adds to the current list in place, which may be the caller's list from setData; the caller
     * refreshes.
     */
    public void addListData(List<LongRentCarportBean.DataBean> dataList) {
        if (dataList == null) {
            return;
        }
        mValues.addAll(dataList);
    }

    public LongRentCarportAdapter(Context mContext) {
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Set before the holder is constructed, since the constructor compares its view
                // with this field.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_long_rent_carport, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case EMPTY_LAYOUT:
                mEmptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_data, parent, false);
                holder = new MyViewHolder(mEmptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                // Normal rows exist only when the list is non-empty, so position indexes mValues
                // directly.
                LongRentCarportBean.DataBean dataBean = mValues.get(position);
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.tvCarportName.setText(dataBean.getParkName());
                myViewHolder.tvAddress.setText(dataBean.getAddress());
                myViewHolder.tvCardType.setText(dataBean.getCardType());
                // Appending "" passes a String, so setText shows the price as text whatever
                // numeric type getPrice returns.
                myViewHolder.tvMoney.setText(dataBean.getPrice()+"");
                ImageUtil.loadImageNormal(mContext, dataBean.getPicture(), myViewHolder.ivShow);
                break;
            case EMPTY_LAYOUT:
                ((MyViewHolder) holder).tvGoBuy.setText("暂无长租车位");
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is laid out, otherwise the item
        // count.
        if (mValues.size() == 0) {
            return 1;
        } else {
            return mValues.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: every row is either the placeholder or a normal item.
        if (mValues.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvCarportName;
        private TextView tvAddress;
        private TextView tvCardType;
        private AppCompatImageView ivShow;
        private TextView tvGoBuy;
        public View mView;
        private TextView tvMoney;
        private TextView tvRepay;

        public MyViewHolder(View view) {
            super(view);
            this.mView = view;
            // A normal row finds the item widgets and listens on its pay button; a placeholder row
            // finds only tv_info.
            if (view == mNormalView) {
                tvCarportName = (TextView) view.findViewById(R.id.tv_carport_name);
                tvAddress = (TextView) view.findViewById(R.id.tv_address);
                tvCardType = (TextView) view.findViewById(R.id.tv_card_type);
                ivShow = (AppCompatImageView) view.findViewById(R.id.iv_show);
                tvMoney = (TextView) view.findViewById(R.id.tv_price);
                tvRepay = (TextView) view.findViewById(R.id.tv_pay);
                tvRepay.setOnClickListener(this);
            } else if (mView == mEmptyView) {
                tvGoBuy = (TextView) view.findViewById(R.id.tv_info);
                tvGoBuy.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_pay) {
                // getAdapterPosition returns -1 (NO_POSITION) while the list is being refreshed
                // or once the item has been removed; the tap is ignored then.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(mContext, LongRentRepayActivity.class);
                // The item under the tapped row supplies the id that LongRentRepayActivity
                // receives as the "id" extra.
                intent.putExtra("id",mValues.get(position).getId());
                mContext.startActivity(intent);
            }
        }
    }
}
