/*
 * Shows message-center entries in a RecyclerView, with a trailing footer row and an empty-state
 * row controlled by two flags. setData and addListData supply the entries, and getItemCount and
 * getItemViewType turn the flags and the list size into row kinds. onCreateViewHolder inflates the
 * layout into a field just before building the holder, which looks up its views by comparing
 * against those fields. onBindViewHolder fills a normal row with an icon, an optional number, an
 * unread marker, a title, content and a time. It also attaches a click listener that passes the
 * entry and its position to the registered OnItemClickListener.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserMsgBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package:io.dcloud.glzhtc.user.adapter
 * @Description: 消息中心
 */
public class UserMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, one footer row follows the entries.
     */
    private boolean hasFootView = false;
    /**
     * When true, every position is the empty-state row; with no entries this is the single visible
     * row.
     */
    private boolean noDataView = false;
    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;
    private static final int NO_LAYOUT = 4;

    private Context mContext;
    private List<UserMsgBean.DataBean> mValues;
    private View mNormalView;
    private View mFootView;
    private View mNoView;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * item点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the entry bound to it and the position captured when that row
         * was bound.
         */
        void onItemClick(View view, UserMsgBean.DataBean data, int position);
    }

    /**
     * 设置item的监听事件的接口
     *
     * @param listener 接口对象
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public UserMsgAdapter(Context context) {
        super();
        this.mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, and a null argument keeps the current list. The view is not
     * notified here.
     */
    public void setData(List<UserMsgBean.DataBean> datas) {
        if (datas == null) {    // 数据为空判断
            return;
        }
        mValues = datas;   // 赋值数据
    }

    /**
     * 上拉加载，添加新数据
     */
    public void addListData(List<UserMsgBean.DataBean> addDatas) {
        // Appends into whatever list setData stored; a null argument is ignored.
        if (addDatas == null) {    // 数据为空判断
            return;
        }
        mValues.addAll(addDatas);  // 添加数据
    }

    /**
     * 自定义ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle, tvType, tvContent, tvTime, tvReadState;
        private AppCompatImageView ivNo;
        private TextView tvNo;
        private ImageView ivType;
        private TextView tvNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            // An identity comparison with the view just inflated in onCreateViewHolder decides
            // which child views exist. The other fields stay null, and a footer view sets none of
            // them.
            if (itemView == mNormalView) {
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvType = itemView.findViewById(R.id.tv_type);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvReadState = itemView.findViewById(R.id.tv_read_state);
                ivType = itemView.findViewById(R.id.iv_type);
                tvNumber = itemView.findViewById(R.id.tv_number);
            } else if (itemView == mNoView) {
                ivNo = itemView.findViewById(R.id.iv_no);
                tvNo = itemView.findViewById(R.id.tv_no);
            }
        }

        @Override
        public void onClick(View v) {
        }
    }

    /* 创建ViewHolder */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The field must be assigned before the holder is built, since the holder constructor
        // compares against it. Unknown types return null.
        switch (viewType) {
            case NO_LAYOUT:
                mNoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data_img, parent, false);
                viewHolder = new UserMsgAdapter.MyViewHolder(mNoView);
                break;
            case FOOT_LAYOUT:   // 没有更多数据
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                viewHolder = new UserMsgAdapter.MyViewHolder(mFootView);
                break;
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_msg, parent, false);
                viewHolder = new UserMsgAdapter.MyViewHolder(mNormalView);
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
                final UserMsgBean.DataBean data = mValues.get(position);
                UserMsgAdapter.MyViewHolder myViewHolder = (UserMsgAdapter.MyViewHolder) holder;
                int status = data.getStatus();
                int colorOne = mContext.getResources().getColor(R.color.cut_line);
                int colorTow = mContext.getResources().getColor(R.color.material_text_long_car);
                // 按消息类型选择图标
                int im;
                if (data.getType() == 1) {
                    im = R.drawable.ic_message_center_order;
                } else if (data.getType() == 2) {
                    im = R.drawable.ic_message_center_my_parking;
                } else {
                    im = R.drawable.ic_message_center_inform;
                }
                // Only detail types 24, 25 and 26 show the number field. All other types hide it,
                // which also hides it on recycled rows.
                if (data.getDetailType() == 24 || data.getDetailType() == 25 || data.getDetailType() == 26) {
                    myViewHolder.tvNumber.setVisibility(View.VISIBLE);
                    myViewHolder.tvNumber.setText(data.getSlaveId());
                } else {
                    myViewHolder.tvNumber.setVisibility(View.GONE);
                }
                myViewHolder.ivType.setImageResource(im);
                // 1：已读，其他为未读
                if (status == 1){
                    myViewHolder.tvReadState.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvReadState.setVisibility(View.VISIBLE);
                }
                myViewHolder.tvTitle.setText(data.getTitle());
                myViewHolder.tvContent.setText(data.getContent());
                myViewHolder.tvTime.setText(DateUtil.longToDate(data.getCreatetime()));
                // A new listener replaces the previous one on every bind. It reports the entry and
                // position captured when this bind ran.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, data, position);
                        }
                    }
                });
                break;
            case NO_LAYOUT:
                UserMsgAdapter.MyViewHolder myViewHolder2 = (UserMsgAdapter.MyViewHolder) holder;
                myViewHolder2.ivNo.setBackgroundResource(R.drawable.img_message_none);
                myViewHolder2.tvNo.setText("暂无消息通知");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The footer and the empty state share one slot, so at most one extra row is added even
        // when both flags are true.
        int footCount = 0;  // 底布局或无数据布局存在，则数量加1
        if (hasFootView) {
            footCount = 1;
        } if (noDataView) {
            footCount = 1;
        }
        return mValues.size() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty state takes precedence over the footer and over any entries.
        if (noDataView) {
            return NO_LAYOUT;
        }
        // With 8 entries and the footer on, the count is 9 and position 8 is the footer.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    public void setNoDataView(boolean noDataView) {
        this.noDataView = noDataView;
    }
}
