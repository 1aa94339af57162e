/*
 * Shows finished parking orders. Each row gives the duration, the fee, the discount and the paid
 * amount (each divided by 100 to two places), along with the plate and a car photo.
 * userAuthenticationStatus decides whether the park name and entry and exit times are shown or
 * masked, and whether the photo is blurred. Changing that status or replacing the list through
 * setData refreshes every row. The pay-voucher button opens PaymentVoucherActivity with the row's
 * bean as the "payBean" extra.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNFinishedRecordBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.PaymentVoucherActivity;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HNUserOrderFinishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Defaults to 0, so until setUserAuthenticationStatus(1) is called every row is masked and its
     * photo blurred.
     */
    private int userAuthenticationStatus;

    private List<HNFinishedRecordBean.DataBean> mValues;

    public HNUserOrderFinishAdapter(Context mContext) {
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    public void setUserAuthenticationStatus(int userAuthenticationStatus) {
        this.userAuthenticationStatus = userAuthenticationStatus;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the list is adopted by
     * reference, so later addListData calls append into the caller's own list.
     */
    public void setData(List<HNFinishedRecordBean.DataBean> list) {
        if (list == null) {
            return;
        }
        mValues = list;
        notifyDataSetChanged();
    }

    // 追加数据
    public void addListData(List<HNFinishedRecordBean.DataBean> list) {
        if (list == null) {
            return;
        }
        // The new rows appear only after the caller notifies the adapter, because this method
        // sends no notification.
        mValues.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the type only separates holders for recycling.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_finish, parent, false);
        return new FinishedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        FinishedHolder finishedHolder = (FinishedHolder) holder;

        finishedHolder.finishParkedTime.setText("停车时长 : " + mValues.get(position).getParkingSpan());
        // A status of 1 is the only value that reveals the name and times. Any other value shows
        // the masked placeholders.
        if (userAuthenticationStatus == 1) {
            finishedHolder.finishParkedMark.setText(mValues.get(position).getParkName());
            finishedHolder.finishCreatedTime.setText("入场时间 : " + mValues.get(position).getDateTime());
            finishedHolder.finishEndTime.setText("出场时间 : " + mValues.get(position).getOutTime());
            Glide.with(mContext)
                    .load(HttpUtil.getInstance().PIC_BASE_URL + mValues.get(position).getImageUrl())
                    .into(finishedHolder.finishCarPhotos);
        } else {
            finishedHolder.finishParkedMark.setText(R.string.parkmark);
            finishedHolder.finishCreatedTime.setText("入场时间 : ********");
            finishedHolder.finishEndTime.setText("出场时间 : ********");
            Glide.with(mContext)
                    .load(HttpUtil.getInstance().PIC_BASE_URL + mValues.get(position).getImageUrl())
                    .into(finishedHolder.finishCarPhotos);
        }
        // The fee is converted to a double and passed to DecimalFormatUtils.div with a divisor of
        // 100.0 and a scale of 2, so a fee of 1250 yields 12.5 before it is turned into text.
        finishedHolder.finishEndPrice.setText("停车费用 : ¥  " + String.valueOf(DecimalFormatUtils.div(
                Double.valueOf(mValues.get(position).getFee()), Double.parseDouble(String.valueOf(100)), 2)));
        finishedHolder.finishCouponPrice.setText("已优惠 : ¥  " + String.valueOf(DecimalFormatUtils.div(
                Double.valueOf(mValues.get(position).getCouponDiscount()), Double.parseDouble(String.valueOf(100)), 2)));
        finishedHolder.finishCarPayed.setText("已支付: " + "\n\n" + "¥" + String.valueOf(DecimalFormatUtils.div(
                Double.valueOf(mValues.get(position).getReceiveAmount()), Double.parseDouble(String.valueOf(100)), 2)));
        finishedHolder.finishCarNumbers.setText(mValues.get(position).getCarNo());
        // This load targets the same ImageView as the branch above and replaces it in Glide. Only
        // the unauthenticated state therefore ends up showing the photo with blur radius 10.
        if (userAuthenticationStatus != 1) {
            Glide.with(mContext)
                    .load(HttpUtil.getInstance().PIC_BASE_URL + mValues.get(position).getImageUrl())
                    .transform(new BlurTransformation(10))
                    .into(finishedHolder.finishCarPhotos);
        }
        // The listener captures the position from bind time. Because getItemViewType gives each
        // position its own type, this holder is only ever rebound to that same position.
        finishedHolder.finishPayedTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaymentVoucherActivity.class);
                // The cast fails at runtime unless the bean class implements Serializable.
                intent.putExtra("payBean", (Serializable) mValues.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mValues != null) {
            return mValues.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView therefore never
        // moves a holder to another position and creates a separate holder for each position it
        // shows.
        return position;
    }

    private class FinishedHolder extends RecyclerView.ViewHolder {
        TextView finishParkedMark;
        TextView finishParkedTime;
        TextView finishCreatedTime;
        TextView finishEndTime;
        TextView finishEndPrice;
        TextView finishCouponPrice;
        TextView finishPayedTicket;
        ImageView finishCarPhotos;
        TextView finishCarNumbers;
        TextView finishCarPayed;

        public FinishedHolder(View itemView) {
            super(itemView);

            finishParkedMark = itemView.findViewById(R.id.order_park_mark_finish);
            finishParkedTime = itemView.findViewById(R.id.order_park_time_finish);
            finishCreatedTime = itemView.findViewById(R.id.order_create_time_finish);
            finishEndTime = itemView.findViewById(R.id.order_end_time_finish);
            finishEndPrice = itemView.findViewById(R.id.order_end_price_finish);
            finishCouponPrice = itemView.findViewById(R.id.order_end_coupon_finish);
            finishPayedTicket = itemView.findViewById(R.id.order_pay_ticket_finish);
            finishCarPhotos = itemView.findViewById(R.id.order_car_photo_finish);
            finishCarNumbers = itemView.findViewById(R.id.order_car_number_finish);
            finishCarPayed = itemView.findViewById(R.id.order_payed_money_finish);

        }

    }
}
