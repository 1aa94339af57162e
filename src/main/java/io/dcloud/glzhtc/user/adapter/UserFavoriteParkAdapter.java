/*
 * Displays the user's favourite parks as cards with picture, name, free spaces, price and
 * distance, optionally followed by a footer row. getItemViewType marks only the last position as
 * the footer when hasFootView is on, onCreateViewHolder inflates the card or footer, and
 * onBindViewHolder fills a card from mValues. Distance is computed from the current position saved
 * through ShareUtil together with the park's coordinates. Tapping a card opens ParkInfoActivity
 * for that park's id.
 */
package io.dcloud.glzhtc.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.findcarport.activity.ParkInfoActivity;
import io.dcloud.glzhtc.user.entity.UserFavoriteParkBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class UserFavoriteParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasFootView = false;

    private Context mContext;

    /**
     * Replaced by setData and appended to in place by addListData.
     */
    private List<UserFavoriteParkBean.FavoritesParkBean> mValues;

    private View mNormalView;
    private View mFootView;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    public UserFavoriteParkAdapter(Context mContext) {
        this.mContext = mContext;
        this.mValues = new ArrayList<>();
    }

    /**
     * Stores the given list by reference; null keeps the current one.
     */
    public void setData(List<UserFavoriteParkBean.FavoritesParkBean> values) {
        if (values == null) return;
        this.mValues = values;
    }

    /**
     * Adds another page into the current list in place; null is ignored.
     */
    public void addListData(List<UserFavoriteParkBean.FavoritesParkBean> values) {
        if (values == null) return;
        this.mValues.addAll(values);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Recorded before the holder is built; the holder compares against it to decide
                // whether to look up card widgets and attach a click listener.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_favorite_park, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                UserFavoriteParkBean.FavoritesParkBean goods = mValues.get(position);
                MyViewHolder h = (MyViewHolder) holder;
                h.tvPrice.setText(goods.getPrice());
                h.tvParkName.setText(goods.getName());
                // Appending "" turns the value into text; if it is an int, setText(int) would
                // otherwise read it as a string resource id.
                h.tvUseableCarport.setText(goods.getEmpty() + "");
                // The saved current latitude and longitude default to 0f when nothing has been
                // stored, and CommonUtil.getDistance turns the two coordinate pairs into the
                // displayed text.
                h.tvDistance.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext),
                        ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext),
                        goods.getLatitude(),
                        goods.getLongitude()));
                // Loads the park picture into the card through ImageUtil with the adapter's
                // Context.
                ImageUtil.loadImageNormal(mContext, goods.getPicture(), h.ivShow);
                break;
            case FOOT_LAYOUT:

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Example: 8 parks with the footer on gives 9 rows, the footer at position 8.
        return mValues.size() + (hasFootView ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View mView;

        private AppCompatImageView ivShow;//图片
        private TextView tvParkName;//车场名称
        private TextView tvUseableCarport;//空余车位
        private TextView tvPrice;//价格
        private TextView tvDistance;//距离
        private AppCompatImageView ivNav;//导航


        public MyViewHolder(View v) {
            super(v);
            this.mView = v;
            // Only the card view gets widget lookups and the click listener, so taps on the footer
            // do nothing and its fields stay null.
            if (mView == mNormalView) {
                ivShow = (AppCompatImageView) v.findViewById(R.id.iv_show);
                tvParkName = (TextView) v.findViewById(R.id.tv_park_name);
                tvUseableCarport = (TextView) v.findViewById(R.id.tv_usable_carport);
                tvPrice = (TextView) v.findViewById(R.id.tv_price);
                tvDistance = (TextView) v.findViewById(R.id.tv_distance);
                ivNav = (AppCompatImageView) v.findViewById(R.id.iv_nav);
                mView.setOnClickListener(this);

            }
        }

        @Override
        public void onClick(View v) {
            // Reads the row's position at click time, so it follows the park currently shown in
            // this holder. It is -1 (NO_POSITION) while the list is being refreshed or once the
            // item has been removed; the tap is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Starts the activity from the adapter's Context, passing the park id under the "id"
            // extra.
            Intent intent = new Intent(mContext, ParkInfoActivity.class);
            intent.putExtra("id", mValues.get(position).getId());
            mContext.startActivity(intent);
        }
    }

}
