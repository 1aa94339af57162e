/*
 * Backs a RecyclerView of points entries, one row per entry and no footer. setData swaps in the
 * caller's list and addListData appends to the current list, and both ignore null.
 * onBindViewHolder writes the operate time, a label chosen from the event code, and the points
 * value. The context passed to the constructor is used only to read the label strings.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserPointListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户积分记录列表
 */

public class UserPointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<UserPointListBean.DataBean.ListBean> mValues = new ArrayList<>();
    private Context context;

    public void setData(List<UserPointListBean.DataBean.ListBean> values) {
        if (values == null) {
            return;
        }
        // The caller's list becomes the backing list, so later addListData calls append into it;
        // neither method notifies the RecyclerView.
        mValues = values;
    }

    public void addListData(List<UserPointListBean.DataBean.ListBean> values) {
        if (values == null) {
            return;
        }
        mValues.addAll(values);
    }

    public UserPointListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_point, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvTime.setText(mValues.get(position).getOperateTime());

        // Event codes 3, 2 and 1 map to string resources. For any other code tvName is cleared,
        // since holders are reused.
        if (mValues.get(position).getEvent() == 3) {
            viewHolder.tvName.setText(context.getString(R.string.point_month_order));
        } else if (mValues.get(position).getEvent() == 2) {
            viewHolder.tvName.setText(context.getString(R.string.point_book_parking));
        } else if (mValues.get(position).getEvent() == 1) {
            viewHolder.tvName.setText(context.getString(R.string.point_time_out_parking));
        } else {
            viewHolder.tvName.setText("");
        }
        // String.valueOf turns the points into text; an int passed straight to setText would be
        // read as a resource id.
        viewHolder.tvPoint.setText(String.valueOf(mValues.get(position).getPoints()));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        private TextView tvName;
        private TextView tvPoint;
        private TextView tvTime;

        /**
         * Looks up the three text views once per holder, so binding only has to set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTime = mView.findViewById(R.id.tv_time);
            tvPoint = mView.findViewById(R.id.tv_point);
            tvName = mView.findViewById(R.id.tv_name);

        }
    }
}
