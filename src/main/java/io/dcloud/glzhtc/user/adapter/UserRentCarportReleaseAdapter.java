/*
 * Backs a RecyclerView of released carport entries plus an optional trailing row. getItemCount
 * adds one when the flag from setHasFootView is set, and getItemViewType gives that last position
 * the footer type, which onCreateViewHolder inflates from the no-data layout. Binding writes the
 * no-data message into the footer and sets no text on entry rows. MyViewHolder looks up the
 * message view only when its itemView is not the view last stored in mNormalView.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserRentReleaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户已发布车位
 */

public class UserRentCarportReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserRentReleaseListBean.DataBean> mValues;
    private View mFootView;
    private View mNormalView;
    private static final int FOOT_LAYOUT = 3;
    private static final int NORMAL_LAYOUT = 2;
    private boolean hasFootView = false;

    public UserRentCarportReleaseAdapter(Context context) {
        mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list as the backing list. Null leaves the current one in place, and
     * nothing here notifies the RecyclerView.
     */
    public void setData(List<UserRentReleaseListBean.DataBean> values) {
        if (values == null) {
            return;
        }
        mValues = values;
    }

    public void addListData(List<UserRentReleaseListBean.DataBean> values) {
        if (values == null) {
            return;
        }
        mValues.addAll(values);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The field is assigned before the holder is constructed, because the constructor compares
        // its itemView with mNormalView.
        switch (viewType) {
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_carport_release, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;

            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {

        int viewType = getItemViewType(position);
        MyViewHolder holder;
        switch (viewType) {
            case NORMAL_LAYOUT:

                UserRentReleaseListBean.DataBean bean = mValues.get(position);
                break;

            case FOOT_LAYOUT:
                // The footer holder is the only one whose tvState was looked up, so the cast and
                // setText happen only for this type.
                holder = (MyViewHolder) baseViewHolder;
                holder.tvState.setText("暂无发布数据");
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Example: 0 entries with the flag on give 1 row at position 0, the footer showing 暂无发布数据.
        return (hasFootView ? 1 : 0) + mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }

    }

    /**
     * Changes only the flag; the row count follows on the next refresh of the list.
     */
    public void setHasFootView(boolean hasMoreData) {
        hasFootView = hasMoreData;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View mView;

        private TextView tvState;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Any view other than the most recent record view is taken as the footer, so record
            // holders leave tvState null.
            if (mView != mNormalView) {//无数据提示
                tvState = itemView.findViewById(R.id.tv_info);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }
}
