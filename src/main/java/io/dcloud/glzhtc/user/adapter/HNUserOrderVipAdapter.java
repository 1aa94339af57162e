/*
 * Adapter for a RecyclerView of rented-space purchase records, each shown in one fixed layout with
 * park name, purchase time, amount paid and a details link. An authentication status of 1 reveals
 * the park name and purchase time, while any other value shows a placeholder string and asterisks.
 * Tapping details opens VipDetailsActivity with the record's Bizcode and the current status.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNRentRecordBean;
import io.dcloud.glzhtc.user.activity.VipDetailsActivity;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HNUserOrderVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HNRentRecordBean.DataBean> mValues;
    /**
     * Starts at 0, so rows stay masked until setUserAuthenticationStatus is called with 1.
     */
    private int UserAuthenticationStatus = 0;

    public HNUserOrderVipAdapter(Context context) {
        this.mContext = context;
        this.mValues = new ArrayList<>();

    }

    /**
     * Keeps the caller's list itself and ignores null; nothing is notified here.
     */
    public void setData(List<HNRentRecordBean.DataBean> mList) {
        if (mList == null) {
            return;
        }
        mValues = mList;
    }
    /**
     * Rebinds all rows so the masking changes at once.
     */
    public void setUserAuthenticationStatus(int _UserAuthenticationStatus){
        this.UserAuthenticationStatus = _UserAuthenticationStatus;
        notifyDataSetChanged();
    }
    public void addListData(List<HNRentRecordBean.DataBean> mList) {
        if (mList == null) {
            return;
        }
        mValues.addAll(mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_vip, parent, false);
        return new VipHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VipHolder vipHolder = (VipHolder) holder;
        if(UserAuthenticationStatus == 1){
            vipHolder.vipParkedMark.setText(mValues.get(position).getParkName());
            vipHolder.vipBuyedTime.setText("购买时间" + mValues.get(position).getPayTime());
        }else {
            //渲染虚拟位置数据
            vipHolder.vipParkedMark.setText(R.string.parkmark);
            vipHolder.vipBuyedTime.setText("购买时间: ********");
        }
        // The paid amount comes from DecimalFormatUtils.div with the fee, 100 and 2, the same call
        // the order list uses for its fee.
        vipHolder.vipPayed.setText("已支付¥" + DecimalFormatUtils.div(Double.valueOf(mValues.get(position).getFee()), Double.valueOf(100), 2));
        // Each bind replaces the listener. The new listener captures this bind's position but
        // reads the status field when clicked, so it passes the status current at click time.
        vipHolder.vipDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipDetailsActivity.class);
                intent.putExtra("Bizcode",mValues.get(position).getBizcode());
                intent.putExtra("UserAuthenticationStatus",UserAuthenticationStatus);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mValues != null) {
            return mValues.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so RecyclerView only reuses a holder for a row at
        // the same position.
        return position;
    }

    private class VipHolder extends RecyclerView.ViewHolder {
        TextView vipParkedMark;   // 车位号Mark
        TextView vipBuyedTime;    // 购买时间
        TextView vipPayed;        // 已支付金额
        TextView vipDetails;      // 详情

        public VipHolder(View itemView) {
            super(itemView);

            vipParkedMark = itemView.findViewById(R.id.order_park_mark_vip);
            vipBuyedTime = itemView.findViewById(R.id.order_pay_time_vip);
            vipPayed = itemView.findViewById(R.id.order_payed_money_vip);
            vipDetails = itemView.findViewById(R.id.order_vip_details);
        }

    }
}
