/*
 * Binds each unpaid roadside order in the given list to a card, and writes each check-box change
 * back into that order's DataBean, so the caller's list also serves as the record of which orders
 * are selected. onCreateViewHolder inflates the row, and the holder registers itself as the check
 * box's click listener. onBindViewHolder fills the texts, loads the photo and stores the row
 * position as the check box's tag. onClick reads that tag to find which bean to update. The
 * constructor stores the list reference as given, so changes to the list are seen here and changes
 * made here are seen by the caller.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.PaymentFeesBeans;

import java.util.List;

/**
 * 未支付的临车（路侧）订单列表
 * <p>
 * One card per order, laid out like the gate order at the top of PaymentFeesActivity: park, time
 * parked, entry and exit time, fee, photo, plate, amount due and the price after coupon. The check
 * box keeps the row's select flag (DataBean.setIsselect).
 */
public class PaymentFeesLCAdapter extends RecyclerView.Adapter<PaymentFeesLCAdapter.LCHolder> {

    Context context;
    /**
     * Both the row data and the selection store. getItemCount treats null as zero rows, but
     * onBindViewHolder and onClick call get on it without a null check.
     */
    List<PaymentFeesBeans.DataBean> dataBeanList;

    public PaymentFeesLCAdapter(Context context, List<PaymentFeesBeans.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public LCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_fees_lc, parent, false);
        return new LCHolder(view);
    }

    @Override
    public void onBindViewHolder(LCHolder holder, int position) {
        PaymentFeesBeans.DataBean dataBean = dataBeanList.get(position);
        holder.parkName.setText(dataBean.getParkName());
        holder.parkTime.setText("停车时长：" + dataBean.getParkTime());
        holder.createTime.setText("入场时间：" + dataBean.getParkCreateTime());
        holder.endTime.setText("离场时间：" + dataBean.getParkEndTime());
        holder.endPrice.setText("停车费用：¥" + dataBean.getParkEndPrice());
        holder.carNo.setText(dataBean.getParkCarNo());
        holder.parkPrice.setText("应付金额：¥" + dataBean.getParkPrice());
        holder.couponPrice.setText("优惠后：¥" + dataBean.getCouponPrice());
        // A null or empty photo path takes the else branch.
        if (!TextUtils.isEmpty(dataBean.getParkPhoto())) {
            // The full URL is PIC_BASE_URL with the stored relative photo path appended directly,
            // with no separator added in between.
            Glide.with(context).load(HttpUtil.getInstance().PIC_BASE_URL + dataBean.getParkPhoto()).into(holder.carPhoto);
        } else {
            // Clearing the image matters because a recycled holder would otherwise still show the
            // photo of the row it was last bound to.
            holder.carPhoto.setImageDrawable(null);
        }
        // setChecked does not call the OnClickListener, so restoring the saved flag during binding
        // cannot write back into the list.
        holder.check.setChecked(dataBean.isIsselect());
        // The tag is reset on every bind, so a recycled check box always points at the position it
        // currently shows; onClick casts it back to int.
        holder.check.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of a NullPointerException.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    class LCHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox check;
        TextView parkName;
        TextView parkTime;
        TextView createTime;
        TextView endTime;
        TextView endPrice;
        ImageView carPhoto;
        TextView carNo;
        TextView parkPrice;
        TextView couponPrice;

        LCHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.lc_check);
            parkName = itemView.findViewById(R.id.lc_park_marks);
            parkTime = itemView.findViewById(R.id.lc_park_times);
            createTime = itemView.findViewById(R.id.lc_create_times);
            endTime = itemView.findViewById(R.id.lc_end_times);
            endPrice = itemView.findViewById(R.id.lc_end_prices);
            carPhoto = itemView.findViewById(R.id.lc_car_photos);
            carNo = itemView.findViewById(R.id.lc_car_numbers);
            parkPrice = itemView.findViewById(R.id.lc_park_prices);
            couponPrice = itemView.findViewById(R.id.lc_coupon_prices);
            // One listener is registered per holder, not one per bind; the row it acts on comes
            // from the tag.
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // CompoundButton toggles its state before calling the click listener, so isChecked()
            // already holds the new value to store.
            int position = (int) v.getTag();
            dataBeanList.get(position).setIsselect(((CheckBox) v).isChecked());
        }
    }
}
