/*
 * Shows a user's published share records in a RecyclerView, or a single placeholder row once
 * loading has finished with no records. Callers supply records through setData or addListData and
 * mark the end of loading with setLoadFinish. getItemCount and getItemViewType read both of these
 * to choose between zero rows, one placeholder row or one row per record. onCreateViewHolder
 * stores each inflated view in a field just before building the holder, and the holder compares
 * against that field to know which child views to look up. Tapping a record row opens a detail
 * screen and passes that record as an Intent extra.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.activity.UserShareReleaseDetailActivity;
import io.dcloud.glzhtc.user.entity.UserShareReleaseListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserShareReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stays false until the caller says loading is done. While it is false, an empty list shows no
     * rows at all instead of the placeholder row.
     */
    private boolean loadFinish = false;
    public void setLoadFinish(boolean loadFinish){
        this.loadFinish=loadFinish;
    }
    private List<UserShareReleaseListBean.DataBean> mValues = new ArrayList<>();

    public UserShareReleaseAdapter(Context context){
        mContext=context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here. A
     * null argument leaves the current list in place. Neither this method nor addListData notifies
     * the RecyclerView, so the caller must do that after changing the data.
     */
    public void setData(List<UserShareReleaseListBean.DataBean> dataBean){
        if(dataBean==null){
            return;
        }
        mValues =dataBean;
    }

    public void addListData(List<UserShareReleaseListBean.DataBean> dataBean){
        if(dataBean==null){
            return;
        }
        mValues.addAll(dataBean);
    }

    /**
     * The two type constants are only compared with each other, so they just need to differ.
     */
    private static final int NO_DATA_TYPE = 2;
    private static final int NORMAL_TYPE = 3;
    private View mNormalView;
    private View mNodateView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType ==NO_DATA_TYPE){
            mNodateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
            return new UserShareReleaseAdapter.MyViewHolder(mNodateView);
        }else {
            // The field is set before the holder is built because the MyViewHolder constructor
            // tells the row kinds apart by comparing the view it receives with mNormalView.
            mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_release, parent, false);
            return new UserShareReleaseAdapter.MyViewHolder(mNormalView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==NORMAL_TYPE){
            UserShareReleaseAdapter.MyViewHolder viewHolder = (UserShareReleaseAdapter.MyViewHolder) holder;
            // The name and the space code are joined with no separator: park name "P1" and code
            // "A12" give "P1A12". A null part prints as the text null.
            viewHolder.tvParkNameCarportNo.setText(mValues.get(position).getParkName()+mValues.get(position).getCarSpaceCode());
            viewHolder.tvStartTime.setText(mValues.get(position).getShareStartDate());
            viewHolder.tvEndTime.setText(mValues.get(position).getShareEndDate());
            viewHolder.tvState.setText(mValues.get(position).getShareStatus());
        }else {
            UserShareReleaseAdapter.MyViewHolder viewHolder = (UserShareReleaseAdapter.MyViewHolder) holder;
            // Only the placeholder row reaches this branch, and there tvState points at tv_info
            // rather than tv_state.
            viewHolder.tvState.setText("暂无发布数据");
        }
    }

    @Override
    public int getItemCount() {
        // Example: no records with loadFinish false gives 0 rows, no records with loadFinish true
        // gives 1 placeholder row, and 5 records give 5 rows whatever loadFinish is.
        if (mValues.size() == 0 && !loadFinish) {
            return 0;
        } else if (mValues.size() == 0 && loadFinish) {
            return 1;
        } else {
            return mValues.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getItemCount, so the placeholder type only comes back for the
        // single placeholder position.
        if (mValues.size() == 0 && loadFinish) {
            return NO_DATA_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivShow;
        private TextView tvParkNameCarportNo,tvStartTime,tvEndTime,tvState;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            if(itemView==mNormalView){
                ivShow=itemView.findViewById(R.id.iv_show);
                tvParkNameCarportNo=itemView.findViewById(R.id.tv_park_name_carport_no);
                tvStartTime=itemView.findViewById(R.id.tv_start_time);
                tvEndTime=itemView.findViewById(R.id.tv_end_time);
                tvState=itemView.findViewById(R.id.tv_state);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time so it matches the list as it is now.
                        // It is -1 (NO_POSITION) while the list is being refreshed or once the
                        // item has been removed; the tap is ignored then. The cast needs the item
                        // type to be Serializable, or it throws ClassCastException.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Intent intent=new Intent(mContext, UserShareReleaseDetailActivity.class);
                        intent.putExtra("data", (Serializable) mValues.get(position));
                        mContext.startActivity(intent);
                    }
                });
            }else {
                // The placeholder row looks up only this text view. The other fields stay null and
                // the row gets no click listener.
                tvState=itemView.findViewById(R.id.tv_info);
            }
        }
    }
}
