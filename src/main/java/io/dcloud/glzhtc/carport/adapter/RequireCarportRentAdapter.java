/*
 * A RecyclerView adapter that lists rent-request entries, optionally followed by one "no more
 * data" footer row. getItemCount adds 1 when hasFootView is set, and getItemViewType marks only
 * the last position as the footer. onCreateViewHolder stores each inflated view in a field before
 * building the holder, which uses identity against mNormalView to decide whether to find widgets.
 * Tapping a normal row opens RequireCarportRentDetailActivity with that entry's id.
 */
package io.dcloud.glzhtc.carport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.RequireCarportRentDetailActivity;
import io.dcloud.glzhtc.carport.entity.RequireCarportRentListBean;

import java.util.ArrayList;
import java.util.List;

public class RequireCarportRentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RequireCarportRentListBean.AskRentListData> mValues;
    private View mNormalView;
    private View mFootView;
    private static final int NORMAL_LAYOUT = 2;//正常布局
    private static final int FOOT_LAYOUT = 3;//脚布局
    /**
     * When true, one extra footer row is appended after the items; it starts false.
     */
    private boolean hasFootView;

    public RequireCarportRentAdapter(Context mContext) {
        hasFootView = false;
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    /**
     * Does not refresh the list; the caller must notify the adapter for the footer to appear or
     * vanish.
     */
    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    /**
     * Replaces the list reference unless null, without refreshing.
     */
    public void setData(List<RequireCarportRentListBean.AskRentListData> mValues) {
        if (mValues == null) {
            return;
        }
        this.mValues = mValues;
    }

    /**
     * Appends in place to the current list and leaves refreshing to the caller.
     */
    public void addListData(List<RequireCarportRentListBean.AskRentListData> dataList) {
        if (dataList == null) {
            return;
        }
        mValues.addAll(dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Stored before the holder is created because MyViewHolder checks view ==
                // mNormalView.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_require_carport_rent, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer also uses MyViewHolder, so the cast holds; the footer case needs no binding.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        int type = getItemViewType(position);
        switch (type) {
            case NORMAL_LAYOUT:
                // Only positions below mValues.size() are normal rows, so this index is within
                // range.
                RequireCarportRentListBean.AskRentListData data = mValues.get(position);
                myViewHolder.tvParkName.setText(data.getParkName());
                myViewHolder.tvAddress.setText(data.getAddress());
                myViewHolder.tvTime.setText(data.getPublishTime());
                // Price is shown with the "元" suffix, for example 30 becomes "30元".
                myViewHolder.tvPrice.setText(data.getPrice()+"元");

                break;

        }
    }


    @Override
    public int getItemCount() {
        // With 5 items and a footer this gives 6; with no items and no footer it gives 0, and no
        // placeholder row is shown.
        int count = hasFootView ? 1 : 0;
        return mValues.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and a footer, position 5 is the footer and positions 0 to 4 are items.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvParkName;
        private TextView tvAddress;
        private TextView tvTime;
        private TextView tvPrice;
        public View mView;

        public MyViewHolder(View view) {
            super(view);
            this.mView = view;
            // Only normal rows look up widgets and register the click listener, so a tap on the
            // footer does nothing.
            if (view == mNormalView) {
                tvParkName = (TextView) view.findViewById(R.id.tv_park_name);
                tvAddress = (TextView) view.findViewById(R.id.tv_address);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                mView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Only normal rows have a listener, so a valid position always falls within mValues.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(mContext, RequireCarportRentDetailActivity.class);
            // The entry's id reaches RequireCarportRentDetailActivity under the "ID" extra.
            intent.putExtra("ID", mValues.get(position).getId());
            mContext.startActivity(intent);
        }
    }


}
