/*
 * Shows a list of bill rows in a RecyclerView, with an optional single footer row after them. Rows
 * are held in mValues and filled by setData or addListData. When hasFootView is on, one extra
 * position is added at the end, and getItemViewType chooses NORMAL_LAYOUT or FOOT_LAYOUT for each
 * position. onCreateViewHolder stores the inflated view in mNormalView or mFootView before it
 * builds MyViewHolder, and MyViewHolder checks that field to decide whether to look up its text
 * views.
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
import io.dcloud.glzhtc.user.entity.UserBillListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserBillListBean.RowsBean> mValues;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    private boolean hasFootView = false;

    private View mNormalView;
    private View mFootView;

    public UserBillAdapter(Context context){
        this.mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy, and a null argument leaves the current rows as
     * they are. Neither this method nor addListData notifies the RecyclerView, so callers must do
     * that.
     */
    public void setData(List<UserBillListBean.RowsBean> rowsBeans){
        if (rowsBeans == null) return;
        mValues = rowsBeans;
    }

    public void addListData(List<UserBillListBean.RowsBean> rowsBeans){
        if (rowsBeans == null) return;
        mValues.addAll(rowsBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MyViewHolder viewHolder = null;
        switch (i) {
            case NORMAL_LAYOUT:
                // This is assigned before the holder is built, because MyViewHolder compares its
                // view with this field.
                mNormalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_bill, viewGroup, false);
                viewHolder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_more_data, viewGroup, false);
                viewHolder = new MyViewHolder(mFootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The footer has no entry in mValues, so it is skipped. Normal positions can index mValues
        // directly because the footer, when present, is always last.
        if (getItemViewType(i) == NORMAL_LAYOUT) {
            String tvName = mValues.get(i).getDescription();
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

            myViewHolder.tvName.setText(tvName);
            // A description that starts with either prefix colours the amount with the accent
            // colour; any other description uses the primary colour.
            if (tvName.startsWith("充值") || tvName.startsWith("退款")){
                myViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }else{
                myViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }

            myViewHolder.tvMoney.setText(mValues.get(i).getValue()+"");
            // The time is formatted in the device's default time zone and locale.
            myViewHolder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(mValues.get(i).getDate().getTime())));
        }
    }

    @Override
    public int getItemCount() {
        int begin;
        if (hasFootView) {
            begin = 1;
        } else {
            begin = 0;
        }
        // For example, 10 rows with the footer on give 11 items, with the footer at position 10.
        return mValues.size() + begin;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvMoney, tvTime;

        public View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Only the most recently inflated normal view matches here, so footer holders leave
            // their text views null.
            if (mView == mNormalView) {
                tvName = itemView.findViewById(R.id.tv_name);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }

}
