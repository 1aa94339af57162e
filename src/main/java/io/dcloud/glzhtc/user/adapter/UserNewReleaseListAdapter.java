/*
 * Shows shared parking-space entries in a RecyclerView, each with a photo, park name, space code,
 * share status and start and end dates, plus an optional trailing footer row. setData and
 * addListData supply the entries, and getItemCount and getItemViewType add the footer as the last
 * position. onCreateViewHolder stores the inflated view in a field just before building the
 * holder, which compares against that field to decide whether to look up child views and take
 * clicks. Tapping a normal row opens UserNewReleaseDetailsActivity with the tapped entry passed as
 * a Serializable extra.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.activity.UserNewReleaseDetailsActivity;
import io.dcloud.glzhtc.user.entity.UserShareNewReleaseListBean;
import io.dcloud.glzhtc.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package:io.dcloud.glzhtc.user.adapter
 * @Description: 新发布车位列表
 */
public class UserNewReleaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, one footer row follows the entries and takes the last position.
     */
    private boolean hasFootView = false;
    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    private Context mContext;
    private List<UserShareNewReleaseListBean.DataBean> mValues;
    private View mNormalView;
    private View mFootView;

    public UserNewReleaseListAdapter(Context context) {
        super();
        this.mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself. A null argument is ignored, and no refresh is triggered
     * here.
     */
    public void setData(List<UserShareNewReleaseListBean.DataBean> datas) {
        if (datas == null) {    // 数据为空判断
            return;
        }
        mValues = datas;   // 赋值数据
    }

    /**
     * 上拉加载，添加新数据
     */
    public void addListData(List<UserShareNewReleaseListBean.DataBean> addDatas) {
        // Appends into the list that setData stored; a null argument is ignored.
        if (addDatas == null) {    // 数据为空判断
            return;
        }
        mValues.addAll(addDatas);  // 添加数据
    }

    /**
     * 自定义ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvNum, tvType, tvStart, tvEnd;
        private ImageView ivShow;
        public View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Only the normal layout gets view lookups and the click listener, so taps on the
            // footer do nothing.
            if (mView == mNormalView) {
                ivShow = itemView.findViewById(R.id.iv_show);
                tvName = itemView.findViewById(R.id.tv_name);
                tvNum = itemView.findViewById(R.id.tv_num);
                tvType = itemView.findViewById(R.id.tv_type);
                tvStart = itemView.findViewById(R.id.tv_start);
                tvEnd = itemView.findViewById(R.id.tv_end);

                // 设置点击事件
                mView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows the row's current place in the
            // list. It is -1 (NO_POSITION) while the list is being refreshed or once the item has
            // been removed; the tap is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mValues.get(position).getId();
            // The cast requires DataBean to be Serializable; otherwise the click throws
            // ClassCastException.
            mContext.startActivity(new Intent(mContext,UserNewReleaseDetailsActivity.class).putExtra(UserNewReleaseDetailsActivity.DATA,(Serializable) mValues.get(position)));
        }
    }

    /* 创建ViewHolder */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The field is assigned before the holder is built because the holder constructor compares
        // against it. An unknown type yields null.
        switch (viewType) {
            case FOOT_LAYOUT:   // 没有更多数据
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                viewHolder = new UserNewReleaseListAdapter.MyViewHolder(mFootView);
                break;
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_new_release, parent, false);
                viewHolder = new UserNewReleaseListAdapter.MyViewHolder(mNormalView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /* 绑定数据 */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:// 普通布局
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                final UserShareNewReleaseListBean.DataBean data = mValues.get(position);
                // Image loading is handed to ImageUtil along with the context, the photo value and
                // the target view.
                ImageUtil.loadlistImage(mContext,data.getPhoto(),myViewHolder.ivShow);
                myViewHolder.tvName.setText(data.getParkName());
                myViewHolder.tvNum.setText(data.getCarSpaceCode());
                // The share status value is displayed as received, with no mapping to text.
                myViewHolder.tvType.setText(data.getShareStatus());
                myViewHolder.tvStart.setText(data.getShareStartDate());
                myViewHolder.tvEnd.setText(data.getShareEndDate());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // At most one extra row is added, for the footer.
        int footCount = 0;  // 底布局存在，则数量加1
        if (hasFootView) {
            footCount = 1;
        }
        return mValues.size() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries and the footer on, position 4 is the footer. Without the footer, every
        // position is a normal row.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }
}
