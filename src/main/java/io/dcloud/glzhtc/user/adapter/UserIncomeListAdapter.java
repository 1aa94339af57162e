/*
 * Lists the user's income records, each with time, title and amount, and can add either a "no more
 * data" footer or a "no income" placeholder as one extra row. getItemCount adds that row when
 * either flag is set, getItemViewType picks the row type, and onCreateViewHolder inflates one of
 * three layouts while remembering the view so the holder knows which widgets to look up.
 * onBindViewHolder formats the record's timestamp through DateUtil and colours the amount by
 * record type, or fills the placeholder image and text. Setters change state without notifying the
 * RecyclerView.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserIncomeListBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class UserIncomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasFootView = false;
    /**
     * When true, getItemViewType reports NO_LAYOUT for every position, not just the last.
     */
    private boolean noDataView = false;

    private Context mContext;

    private List<UserIncomeListBean.DataBean> mValues;

    private View mNormalView;
    private View mFootView;
    private View mNoView;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;
    private static final int NO_LAYOUT = 4;


    public UserIncomeListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference; null leaves the current list unchanged.
     */
    public void setData(List<UserIncomeListBean.DataBean> values) {
        if (values == null) return;
        this.mValues = values;
    }

    /**
     * Appends the next page into the current list in place; null is ignored.
     */
    public void addListData(List<UserIncomeListBean.DataBean> values) {
        if (values == null) return;
        this.mValues.addAll(values);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Each branch stores its view before constructing the holder; the holder compares
                // against mNormalView and mNoView to choose its lookups.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_income, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
            case NO_LAYOUT:
                mNoView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_data_img, parent, false);
                holder = new MyViewHolder(mNoView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case NORMAL_LAYOUT:
                MyViewHolder h = (MyViewHolder) holder;
                UserIncomeListBean.DataBean data = mValues.get(position);
                String time = DateUtil.stampToDate(data.getTime());
                h.tvTime.setText(time);
                h.tvTitle.setText(data.getTitle());
                // Type 1 amounts are coloured red_notice and any other type material_text_main;
                // the text is the same space-prefixed amount in both cases.
                if(data.getType()==1){
                    h.tvMoney.setText(" " + data.getMoney());
                    h.tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_notice));
                }else{
                    h.tvMoney.setText(" " + data.getMoney());
                    h.tvMoney.setTextColor(mContext.getResources().getColor(R.color.material_text_main));
                }
                break;
            case NO_LAYOUT:
                MyViewHolder no = (MyViewHolder) holder;
                // The placeholder gets its image and message here; the footer row needs no
                // binding.
                no.ivNo.setBackgroundResource(R.drawable.img_income_none);
                no.tvNo.setText("您当前没有收入");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Only one extra row is added even when both flags are true. Example: an empty list with
        // noDataView set gives 0 + 1 = 1 row, the placeholder.
        return mValues.size() + ((hasFootView||noDataView) ? 1 : 0);
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    public void setNoDataView(boolean noDataView){this.noDataView = noDataView;}

    @Override
    public int getItemViewType(int position) {
        // Checked before the footer test, so the placeholder takes precedence over the footer;
        // with 3 records and noDataView set, all 4 positions would report NO_LAYOUT.
        if(noDataView){
            return NO_LAYOUT;
        }
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public View mView;

        private TextView tvTime;//时间
        private TextView tvMoney;//金额
        private TextView tvTitle;//标题
        private AppCompatImageView ivNo;
        private TextView tvNo;

        public MyViewHolder(View v) {
            super(v);
            this.mView = v;
            // The card view gets time, money and title lookups, the placeholder view gets image
            // and text, and the footer view gets neither, leaving all its fields null.
            if (mView == mNormalView) {
                tvTime = (TextView) v.findViewById(R.id.tv_time);
                tvMoney = (TextView) v.findViewById(R.id.tv_money);
                tvTitle = (TextView) v.findViewById(R.id.tv_title);
            } else if (mView == mNoView) {
                ivNo = v.findViewById(R.id.iv_no);
                tvNo = v.findViewById(R.id.tv_no);
            }
        }
    }
}
