/*
 * Shows coupons that cannot be used, one card per ParkCoupon, with an optional "no more data"
 * footer after the last card. getItemCount and getItemViewType put the footer at the last
 * position, onCreateViewHolder inflates the unavailable-coupon card or the footer, and
 * onBindViewHolder copies coupon fields into the card. Unlike the usable-coupon list, cards here
 * have no click handling and the park name is shown without a label. The data and footer setters
 * do not notify the RecyclerView; the caller must.
 */
package io.dcloud.glzhtc.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserCouponBean;

import java.util.ArrayList;
import java.util.List;

public class UserCouponUnavailabilityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasFootView = false;

    private Context mContext;

    /**
     * Replaced wholesale by setData and extended in place by addListData.
     */
    private List<UserCouponBean.ParkCoupon> mValues;

    private View mNormalView;
    private View mFootView;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    public UserCouponUnavailabilityListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference; null leaves the current list in place.
     */
    public void setData(List<UserCouponBean.ParkCoupon> values) {
        if (values == null) return;
        this.mValues = values;
    }

    /**
     * Appends the next page into whichever list is current, which may be the caller's own list
     * from setData.
     */
    public void addListData(List<UserCouponBean.ParkCoupon> values) {
        if (values == null) return;
        this.mValues.addAll(values);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Must be assigned before the holder is constructed, since the constructor
                // compares its view against mNormalView.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_coupon_unavailability, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                UserCouponBean.ParkCoupon coupon = mValues.get(position);
                MyViewHolder h = (MyViewHolder) holder;
                // Only coupon type 1 hides tvMoneyType here and every other type shows it; both
                // branches run so a recycled card does not keep an earlier visibility.
                if (coupon.getCouponType() == 1) {
                    h.tvMoneyType.setVisibility(View.GONE);
                } else {
                    h.tvMoneyType.setVisibility(View.VISIBLE);
                }
                h.tvCouponMoney.setText(coupon.getCouponValueStr());
                h.tvPayWay.setText(coupon.getPayWay());
                h.tvEnoughPriceStr.setText(coupon.getEnoughPriceStr());
                h.tvCouponName.setText(coupon.getCouponName());
                // The park name is shown as is, with no prefix.
                h.tvUseForParkName.setText(coupon.getUseForParkName());
                h.tvEndTime.setText(coupon.getEndTime());
                break;
            case FOOT_LAYOUT:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 coupons with the footer on gives 5 rows.
        return mValues.size() + (hasFootView ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 rows and the footer on, position 4 is the footer; with the footer off, every
        // position is a card.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public View mView;

        private TextView tvCouponMoney;//优惠券面值
        private TextView tvPayWay;
        private TextView tvEnoughPriceStr;
        private TextView tvCouponName;
        private TextView tvUseForParkName;
        private TextView tvEndTime;
        private TextView tvParking;
        private LinearLayout llCoupon;
        private TextView tvMoneyType;
        private LinearLayout llBg;


        public MyViewHolder(View v) {
            super(v);
            this.mView = v;
            // Only the card view has these widgets, so lookups run just for the card just
            // inflated; the footer holder's fields stay null, and onBindViewHolder touches them
            // only for NORMAL_LAYOUT.
            if (mView == mNormalView) {
                tvCouponMoney = (TextView) v.findViewById(R.id.tv_coupon_money);
                tvPayWay = (TextView) v.findViewById(R.id.tv_payWay);
                tvEnoughPriceStr = (TextView) v.findViewById(R.id.tv_enoughPriceStr);
                tvCouponName = (TextView) v.findViewById(R.id.tv_couponName);
                tvUseForParkName = (TextView) v.findViewById(R.id.tv_useForParkName);
                tvParking = (TextView) v.findViewById(R.id.tv_parking);
                tvEndTime = (TextView) v.findViewById(R.id.tv_endTime);
                llCoupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
                tvMoneyType = (TextView) v.findViewById(R.id.tv_money_type);
                llBg = v.findViewById(R.id.ll_bg);
            }
        }
    }

}
