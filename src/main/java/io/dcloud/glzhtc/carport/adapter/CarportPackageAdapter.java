/*
 * A RecyclerView adapter that lists the user's carport packages, with one "暂无车位包" placeholder row
 * when the list is empty. getItemCount and getItemViewType together switch between the placeholder
 * and the normal rows. onCreateViewHolder stores each inflated view in mNormalView or mEmptyView
 * before building the holder. The holder compares its view against those fields to decide which
 * widgets to look up, so the field must be set first.
 */
package io.dcloud.glzhtc.carport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.LongRentRepayActivity;
import io.dcloud.glzhtc.carport.entity.CarportPackageListBean;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.MapUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class CarportPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CarportPackageListBean.DataBean> mValues;
    /**
     * The view most recently inflated for each type, kept only so MyViewHolder can tell which
     * layout it wraps.
     */
    private View mEmptyView;
    private View mNormalView;
    private static final int NORMAL_LAYOUT = 2;//正常布局
    private static final int EMPTY_LAYOUT = 3;//空布局

    /**
     * Replaces the list reference and does not refresh; the caller must call notifyDataSetChanged.
     * A null argument keeps the current list.
     */
    public void setData(List<CarportPackageListBean.DataBean> mValues) {
        if (mValues == null) {
            return;
        }
        this.mValues = mValues;
    }

    /**
     * Appends to whatever list is current, including one passed in through setData, and does not
     * refresh.
     */
    public void addListData(List<CarportPackageListBean.DataBean> dataList) {
        if (dataList == null) {
            return;
        }
        mValues.addAll(dataList);
    }

    public CarportPackageAdapter(Context mContext) {
        this.mContext = mContext;
        mValues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, and getItemViewType returns only the two
        // handled ones.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Assigned before the holder is built because the MyViewHolder constructor checks
                // view == mNormalView.
                mNormalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_carport_package, parent, false);
                holder = new MyViewHolder(mNormalView);
                break;
            case EMPTY_LAYOUT:
                mEmptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_data, parent, false);
                holder = new MyViewHolder(mEmptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both layouts use MyViewHolder, so this cast holds for every row.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                // Type 1 rows get labelled text and "至" between the dates. For start A and end B,
                // type 1 shows "有效时间:A至B", while any other type shows "AB" with no label or
                // separator.
                int type = mValues.get(position).getType();
                if (type == 1) {
                    CarportPackageListBean.DataBean.TempBean temp = mValues.get(position).getTemp();
                    ImageUtil.loadImageNormal(mContext, temp.getPicture(), myViewHolder.ivShow);
                    myViewHolder.tvParkName.setText(temp.getParkName());
                    myViewHolder.tvAddress.setText(temp.getAddress());
                    // The distance is measured from the last stored location, which defaults to
                    // 0.0, 0.0 when none has been saved.
                    myViewHolder.tvDistance.setText(MapUtil.getDistance(temp.getLatitude(), temp.getLongitude(),
                            ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0f, mContext),
                            ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0f, mContext)));
                    myViewHolder.tvTime.setText("预约时间:"+temp.getBookTime());
                    myViewHolder.tvDate.setText("有效时间:"+temp.getStartDate()+"至"+temp.getEndDate());
                } else {
                    CarportPackageListBean.DataBean.TempBean temp = mValues.get(position).getTemp();
                    ImageUtil.loadImageNormal(mContext, temp.getPicture(), myViewHolder.ivShow);
                    myViewHolder.tvParkName.setText(temp.getParkName());
                    myViewHolder.tvAddress.setText(temp.getAddress());
                    myViewHolder.tvDistance.setText(MapUtil.getDistance(temp.getLatitude(), temp.getLongitude(),
                            ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0f, mContext),
                            ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0f, mContext)));
                    myViewHolder.tvTime.setText(temp.getBookTime());
                    myViewHolder.tvDate.setText(temp.getStartDate()+temp.getEndDate());
                }


                break;
            case EMPTY_LAYOUT:
                ((MyViewHolder) holder).tvGoBuy.setText("暂无车位包");
                break;
        }
    }


    /**
     * An empty list still reports 1 row so the placeholder shows; for example, 0 items gives 1 and
     * 3 items give 3.
     */
    @Override
    public int getItemCount() {
        if (mValues.size() == 0) {
            return 1;
        } else {
            return mValues.size();
        }
    }

    /**
     * The type depends only on whether the list is empty, never on the position.
     */
    @Override
    public int getItemViewType(int position) {
        if (mValues.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvParkName;
        private TextView tvAddress;
        private TextView tvDistance;
        private AppCompatImageView ivShow;
        private TextView tvGoBuy;
        public View mView;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvDate;
        private TextView tvCancel;

        public MyViewHolder(View view) {
            super(view);
            this.mView = view;
            // Identity check against the view inflated just before this constructor ran; a normal
            // row gets the item widgets and the cancel listener.
            if (view == mNormalView) {
                tvParkName = (TextView) view.findViewById(R.id.tv_park_name);
                tvAddress = (TextView) view.findViewById(R.id.tv_address);
                tvDistance = (TextView) view.findViewById(R.id.tv_distance);
                ivShow = (AppCompatImageView) view.findViewById(R.id.iv_show);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(this);
            } else if (mView == mEmptyView) {
                tvGoBuy = (TextView) view.findViewById(R.id.tv_info);
                tvGoBuy.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Starts LongRentRepayActivity with no extras, and only when the clicked view's id is
            // tv_pay; clicks from any other view do nothing.
            if (v.getId() == R.id.tv_pay) {
                Intent intent = new Intent(mContext, LongRentRepayActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
