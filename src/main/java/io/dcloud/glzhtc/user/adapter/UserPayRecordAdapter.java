/*
 * Backs a RecyclerView of payment records, with an optional footer row after them. getItemCount
 * adds one when the footer flag is set, and getItemViewType marks only that last position as the
 * footer. onCreateViewHolder inflates the record or no-more-data layout and stores the view in a
 * field, which MyViewHolder compares against to decide whether to look up the record fields.
 * onBindViewHolder fills record rows with the picture, park name, pay date and price, and leaves
 * the footer as inflated.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserPayRecordBean;
import io.dcloud.glzhtc.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户支付记录列表
 */

public class UserPayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserPayRecordBean.PaymentOrdersBean> mValues;
    private View mFootView;
    private View mNormalView;
    private static final int FOOT_LAYOUT = 3;
    private static final int NORMAL_LAYOUT = 2;
    private boolean hasFootView = false;

    public UserPayRecordAdapter(Context context) {
        mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, not a copy; null is ignored, and nothing here notifies the
     * RecyclerView.
     */
    public void setData(List<UserPayRecordBean.PaymentOrdersBean> values) {
        if (values == null) {
            return;
        }
        mValues = values;
    }

    public void addListData(List<UserPayRecordBean.PaymentOrdersBean> values) {
        if (values == null) {
            return;
        }
        mValues.addAll(values);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // mNormalView must be assigned before the holder is built, since the holder's
            // constructor tests itemView against it.
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_pay_record, parent, false);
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
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        int viewType = getItemViewType(position);
        MyViewHolder holder;

        switch (viewType) {
            case NORMAL_LAYOUT:
                holder = (MyViewHolder) baseViewHolder;

                // The position can index mValues directly because the footer, when present, is the
                // last row and never reaches this branch.
                UserPayRecordBean.PaymentOrdersBean bean = mValues.get(position);

                // ImageUtil loads the picture into ivShow, and each text view is set from the
                // bean, so a reused holder is fully rewritten for its new record.
                ImageUtil.loadImageNormal(mContext, bean.getPicture(), holder.ivShow);
                holder.tvParkName.setText(bean.getParkName());
                holder.tvTime.setText(bean.getPayDate());
                holder.tvMoney.setText(bean.getPrice());

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Example: 3 records with the footer flag on give 4 rows, with position 3 as the footer.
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

    public void setHasFootView(boolean hasMoreData) {
        hasFootView = hasMoreData;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        private AppCompatImageView ivShow;
        private TextView tvParkName;  //停车场名字
        private TextView tvMoney;  //金额
        private TextView tvTime;  //支付时间

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Only the record layout gets its fields looked up; a footer holder keeps them null,
            // and binding never touches footer rows.
            if (itemView == mNormalView) {
                ivShow = itemView.findViewById(R.id.iv_show);
                tvParkName = itemView.findViewById(R.id.tv_park_name);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }


}
