/*
 * Feeds a RecyclerView with the user's usable parking coupons, one card per
 * UserCouponBean.ParkCoupon, optionally followed by a single "no more data" footer row.
 * getItemCount and getItemViewType decide whether the last position is the footer,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills coupon cards from
 * mValues. Taps are handled inside the holder: the parking link opens a park-list dialog through
 * setCouponDialog, and a tap on the card body goes to the ButtonInterface registered with
 * buttonSetOnclick. The list and footer setters do not notify the RecyclerView, so the caller has
 * to do that after changing them.
 */
package io.dcloud.glzhtc.user.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class UserCouponAvailableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, one extra footer row is appended after the coupons; see getItemCount.
     */
    private boolean hasFootView = false;

    private Context mContext;

    private int directionCoupon;
    /**
     * setData keeps the caller's list itself, so addListData appends into that same list object.
     */
    private List<UserCouponBean.ParkCoupon> mValues;

    /**
     * Holds the most recently inflated card view; MyViewHolder compares its own view against it to
     * tell a card from the footer.
     */
    private View mNormalView;
    private View mFootView;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    private ButtonInterface buttonInterface;  //按钮回调

    public UserCouponAvailableListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mValues = new ArrayList<>();
    }

    /**
     * Replaces the whole list by reference; a null argument leaves the current list untouched
     * rather than clearing it.
     */
    public void setData(List<UserCouponBean.ParkCoupon> values) {
        if (values == null) return;
        this.mValues = values;
    }

    public void setDirection(int type) {
        this.directionCoupon = type;
    }

    /**
     * Appends a further page to the current list in place; null is ignored.
     */
    public void addListData(List<UserCouponBean.ParkCoupon> values) {
        if (values == null) return;
        this.mValues.addAll(values);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // The view must be stored in mNormalView before the holder is constructed, because
                // the holder's constructor checks it to decide whether to look up card widgets.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_coupon, parent, false);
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
                // Coupon types 1 and 2 hide the tvMoneyType label and every other type shows it;
                // both branches set visibility so a recycled holder does not keep the previous
                // coupon's state.
                if (coupon.getCouponType() == 1 || coupon.getCouponType() == 2) {
                    h.tvMoneyType.setVisibility(View.GONE);
                } else {
                    h.tvMoneyType.setVisibility(View.VISIBLE);
                }
                // A useForParkType of 1 hides the parking link that opens the park-list dialog;
                // any other value shows it.
                if (coupon.getUseForParkType() == 1) {
                    h.tvParking.setVisibility(View.GONE);
                } else {
                    h.tvParking.setVisibility(View.VISIBLE);
                }
                h.tvCouponMoney.setText(coupon.getCouponValueStr());
                h.tvPayWay.setText(coupon.getPayWay());
                h.tvEnoughPriceStr.setText(coupon.getEnoughPriceStr());
                h.tvCouponName.setText(coupon.getCouponName());
                h.tvUseForParkName.setText("适用车场：" + coupon.getUseForParkName());
                h.tvEndTime.setText(coupon.getEndTime());
                break;
            case FOOT_LAYOUT:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 coupons with the footer on gives 6 rows, and only position 5 is the footer.
        return mValues.size() + (hasFootView ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while hasFootView is true; every
        // other position is a coupon card.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    /**
     * Holds the card widgets and handles taps on the parking link and on the card body.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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


        public MyViewHolder(View v) {
            super(v);
            this.mView = v;
            // The widgets exist only in the card layout, so lookups and both click listeners are
            // set only when this view is the card just inflated; a footer holder leaves every
            // field null.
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
                tvParking.setOnClickListener(this);
                llCoupon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The coupon is picked from mValues by the holder's position at tap time, not at bind
            // time.
            switch (v.getId()) {
                case R.id.tv_parking:
                    // Opens a dialog listing the names of the parks where this coupon applies.
                    setCouponDialog("适用车场信息",
                            mValues.get(getPosition()).getUseForParkList(), "确定");
                    break;
                case R.id.ll_coupon:
                    // Card taps are dropped when no ButtonInterface has been registered.
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, mValues.get(getPosition()));
                    }
                    break;
            }
        }
    }

    /**
     * Callback receiving the tapped card view and the coupon it shows.
     */
    public interface ButtonInterface {
        void onclick(View view, UserCouponBean.ParkCoupon parkCoupon);
    }

    /**
     * Builds the park-list dialog with MyDialog using the adapter's Context and shows it at once;
     * both choice callbacks are empty, so neither button triggers any further action from this
     * adapter.
     */
    public void setCouponDialog(String title, List<String> parkNames, String bt1) {
        Dialog mChooseDialog = new MyDialog.Builder(mContext).createCouponParkingDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {

                    }

                    @Override
                    public void chooseNo() {

                    }
                },
                title,
                parkNames,
                bt1);
        mChooseDialog.show();
    }
}
