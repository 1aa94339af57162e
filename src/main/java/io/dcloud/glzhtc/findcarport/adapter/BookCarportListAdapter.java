/*
 * Shows a user's reserved parking spaces as a vertical list, optionally followed by one "no more
 * data" footer row. The item count is the list size plus one when the footer is on, and the last
 * position then maps to the footer view type. Regular rows show the space number, end time, price
 * and first picture, and pass taps to a listener that must be registered first. Neither setData
 * nor setHasFootView refreshes the view, so callers must call a notify method afterward.
 */
package io.dcloud.glzhtc.findcarport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean;
import io.dcloud.glzhtc.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户预定列表适配器
 */

public class BookCarportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int NORMAL_LAYOUT = 0x2;
    private static final int FOOT_LAYOUT = 0x3;
    private List<PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean> mValues;
    private Context mContext;
    private boolean hasFootView = false;
    private OnItemClickListener onItemClickListener;
    private View mNormalView;
    private View mFootView;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean countyBean, int position);
    }

    public BookCarportListAdapter(Context mContext) {
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    /**
     * A null list is ignored and keeps the previous data. Otherwise the given list is stored by
     * reference rather than copied.
     */
    public void setData(List<PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean> data, PersonCarportBookBean.DataBean detailBean) {
        if (data == null) {
            return;
        }
        mValues = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // The view just inflated is kept in a field so the MyViewHolder constructor, which
                // runs right after, can recognize a regular row by identity.
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_carport, parent, false);
                viewHolder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                viewHolder = new MyViewHolder(mFootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_LAYOUT) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Positions here always fall inside mValues, because only the footer position lies
            // past the list.
            final PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean itemBean = mValues.get(position);
            myViewHolder.tvCarportNo.setText(itemBean.getSpaceNo());
            myViewHolder.tvTime.setText(itemBean.getEndTime());
            myViewHolder.tvPrice.setText(itemBean.getPerPrice());
            // Only the first picture is shown, so each bound item is expected to have at least one
            // picture.
            ImageUtil.loadlistImage(mContext,itemBean.getSpacePics().get(0),myViewHolder.ivShow);
            myViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and position captured at bind time, and needs
                    // setOnItemClickListener to have been called before the first tap.
                    onItemClickListener.onItemClick(itemBean, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 items with the footer on give a count of 4, with the footer at position
        // 3.
        int count = (hasFootView ? 1 : 0);
        return mValues.size() + count;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while hasFootView is true. With the
        // footer off, every position is a regular row.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivShow;
        private TextView tvCarportNo;
        private TextView tvCarportIntro;
        private TextView tvTime;
        private TextView tvPrice;
        private TextView tvBook;
        private LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // A footer view never matches mNormalView, so its holder keeps all child fields null.
            // onBindViewHolder reads them only for regular rows.
            if (itemView == mNormalView) {
                tvCarportNo = (TextView) itemView.findViewById(R.id.tv_carport_no);
                tvCarportIntro = (TextView) itemView.findViewById(R.id.tv_carport_intro);
                tvTime = (TextView) itemView.findViewById(R.id.tv_user_time);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                ivShow = (AppCompatImageView) itemView.findViewById(R.id.iv_show);
                tvBook = (TextView) itemView.findViewById(R.id.tv_book);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            }
        }
    }
}
