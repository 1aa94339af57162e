/*
 * Lists park names as plain strings in a RecyclerView, with an optional footer row after the last
 * name. getItemViewType marks only the final position as the footer when hasFootView is set, and
 * onCreateViewHolder records the inflated name row so the holder knows whether to look up its text
 * view. onBindViewHolder writes the name and, if a listener is registered, wires a row click that
 * reports the bound position. The setters change state without notifying the RecyclerView.
 */
package io.dcloud.glzhtc.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;

import java.util.ArrayList;
import java.util.List;

public class UserCouponParkingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasFootView = false;

    private Context mContext;

    private List<String> mValues;

    private View mNormalView;
    private View mFootView;

    private static final int NORMAL_LAYOUT = 2;
    private static final int FOOT_LAYOUT = 3;

    private OnItemClickListener mOnItemClickListener;

    public UserCouponParkingListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mValues = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.mOnItemClickListener = itemClick;
    }


    /**
     * Stores the given list by reference; a null argument is ignored, so the previous names stay.
     */
    public void setData(List<String> values) {
        if (values == null) return;
        this.mValues = values;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Recorded before the holder is built because MyViewHolder compares its view with
                // mNormalView.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_coupon_parking_list, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon_parking_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                String name = mValues.get(position);
                MyViewHolder h = (MyViewHolder) holder;
                h.tv_park_name.setText(name);
                break;
            case FOOT_LAYOUT:
                break;
        }
        // The listener is attached during binding, so rows bound before setOnItemClickListener is
        // called get no click handler until they are bound again. The footer row gets one too and
        // reports mValues.size() as its position.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not looked up at tap
                    // time.
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 names plus the footer gives 4 rows, with the footer at position 3.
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

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder  {

        public View mView;

        private TextView tv_park_name;


        public MyViewHolder(View v) {
            super(v);
            this.mView = v;
            // Only name rows contain tv_park_name; the footer holder leaves the field null, which
            // is why binding reads it only for NORMAL_LAYOUT.
            if (mView == mNormalView) {
                tv_park_name = (TextView) v.findViewById(R.id.tv_park_name);

            }
        }
    }

}
