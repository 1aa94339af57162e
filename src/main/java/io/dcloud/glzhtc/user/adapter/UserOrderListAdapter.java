/*
 * Shows the user's orders in a RecyclerView, each with a time, subject, price and status text,
 * followed by an optional footer row. setData and addListData supply the orders, and getItemCount
 * and getItemViewType place the footer last. onCreateViewHolder stores the inflated view in a
 * field and builds the holder, which looks up its text views only when its item view is that
 * normal-row field.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserOrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package:io.dcloud.glzhtc.user.adapter
 * @Description: 我的订单--列表适配器
 */
public class UserOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, one footer row follows the orders.
     */
    private boolean hasFootView = false;
    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;
    private Context mContext;
    private List<UserOrderListBean.DataBean> mValues;
    private View mNormalView;
    private View mFootView;

    public UserOrderListAdapter(Context context) {
        super();
        this.mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself. A null argument is ignored, and no refresh is triggered
     * here.
     */
    public void setData(List<UserOrderListBean.DataBean> datas) {
        if (datas == null) {    // 数据为空判断
            return;
        }
        mValues = datas;   // 赋值数据
    }

    /**
     * 上拉加载，添加新数据
     */
    public void addListData(List<UserOrderListBean.DataBean> addDatas) {
        // Appends into the list that setData stored; a null argument is ignored.
        if (addDatas == null) {    // 数据为空判断
            return;
        }
        mValues.addAll(addDatas);  // 添加数据
    }

    /**
     * 自定义ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tvName, tvState, tvPrice;
        public View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Only the normal layout looks up its text views. A footer holder keeps them null and
            // is never bound.
            if (mView == mNormalView) {
                tvTime = itemView.findViewById(R.id.tv_time);
                tvName = itemView.findViewById(R.id.tv_name);
                tvState = itemView.findViewById(R.id.tv_state);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }
        }
    }

    /* 创建ViewHolder */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The field is assigned before the holder is built, since the holder constructor compares
        // against it. Unknown types return null.
        switch (viewType) {
            case FOOT_LAYOUT:   // 没有更多数据
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                viewHolder = new UserOrderListAdapter.MyViewHolder(mFootView);
                break;
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_order, parent, false);
                viewHolder = new UserOrderListAdapter.MyViewHolder(mNormalView);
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
                final UserOrderListBean.DataBean data = mValues.get(position);
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // The expense is shown as received followed by the 元 suffix, with no number
                // formatting: 12.5 shows as 12.5元.
                myViewHolder.tvPrice.setText(data.getParkExpense() + "元");
                myViewHolder.tvName.setText(data.getSubject());
                // The update time is shown as received, with no date conversion.
                myViewHolder.tvTime.setText(data.getUpdatetime());
                int orderStatus = data.getOrderStatus();
                // Statuses 0, 1 and 2 map to pending payment, paid and cancelled. Any other value
                // sets no text, so the view keeps whatever it showed before, including text from a
                // recycled row.
                if (orderStatus == 0) {
                    myViewHolder.tvState.setText("待付款");
                } else if (orderStatus == 1) {
                    myViewHolder.tvState.setText("已支付");
                } else if (orderStatus == 2) {
                    myViewHolder.tvState.setText("已取消");
                }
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
        // With 3 orders and the footer on, the count is 4 and position 3 is the footer.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }
}
