/*
 * Backs a RecyclerView of parking records, with an optional footer row after them. getItemCount
 * adds one to the record count when the footer flag is set. getItemViewType gives the footer type
 * only for that last position and the in-progress type for every other position.
 * onCreateViewHolder inflates the layout for the type and stores the view in a field just before
 * building the holder, which uses that field to tell which layout it got and which child views to
 * look up. The help button opens a dialog that dials the service number from resources.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.user.entity.ParkingRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户停车记录列表
 */

public class UserParkingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to read strings and colours, to start the dial activity and to reach the fragment
     * manager for the dialog.
     */
    AppCompatActivity appCompatActivity;

    private List<ParkingRecordBean.DataBean> mValues;
    private View mFootView;
    private View mDoingView;
    private View mFinishView;
    /**
     * View-type codes passed from getItemViewType to onCreateViewHolder; they only need to differ
     * from each other.
     */
    private static final int FOOT_LAYOUT = 3;
    private static final int DOING_LAYOUT = 2;
    private static final int FINISH_LAYOUT = 4;
    /**
     * When true, one extra footer row follows the records.
     */
    private boolean hasFootView = false;

    public UserParkingRecordAdapter(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and a null argument leaves the current
     * list in place. Neither this method nor addListData notifies the RecyclerView.
     */
    public void setData(List<ParkingRecordBean.DataBean> values) {
        if (values == null) {
            return;
        }
        mValues = values;
    }

    public void addListData(List<ParkingRecordBean.DataBean> values) {
        if (values == null) {
            return;
        }
        // Appends to whatever list is current, which after setData is the caller's own list.
        mValues.addAll(values);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each branch assigns its view field before creating the holder, because MyViewHolder
        // compares its itemView against these fields to decide what to look up.
        switch (viewType) {
            case DOING_LAYOUT:
                mDoingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_doing_record, parent, false);
                holder = new MyViewHolder(mDoingView);
                break;
            case FINISH_LAYOUT:
                mFinishView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_finish_record, parent, false);
                holder = new MyViewHolder(mFinishView);
                break;
            case FOOT_LAYOUT:
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 records with the footer on give 11 rows, with the footer at position 10.
        return (hasFootView ? 1 : 0) + mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test needs both the last position and the flag, so without the flag the last
        // record keeps the in-progress layout.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        return DOING_LAYOUT;

    }

    /**
     * Changes only the flag and so the row count; the list must be refreshed for the change to
     * show.
     */
    public void setHasFootView(boolean hasMoreData) {
        hasFootView = hasMoreData;
    }


    /**
     * Finds child views by comparing itemView with the view fields set in onCreateViewHolder. For
     * the footer layout neither field matches, so all fields stay null.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle; //标题
        private TextView tvParkName;  //停车场名字
        private TextView tvInTime;  //入场时间
        private TextView tvParkingTime;  //停车时长
        private TextView tvParkingCast; //停车费用
        private AppCompatImageView ivType;  //右边图标
        private TextView tvHelp;  //客服电话
        private TextView tvPay;  //去支付按钮

        public MyViewHolder(View itemView) {
            super(itemView);

            // Reference comparison works because onCreateViewHolder stores the new view in
            // mFinishView or mDoingView immediately before this constructor runs.
            if (itemView == mFinishView) {//完成的订单
                tvTitle = itemView.findViewById(R.id.time_tv_month);
                tvParkName = itemView.findViewById(R.id.tv_park_name);
                tvInTime = itemView.findViewById(R.id.tv_in_time);
                tvParkingTime = itemView.findViewById(R.id.tv_parking_time);
                tvParkingCast = itemView.findViewById(R.id.tv_parking_cast);
                ivType = itemView.findViewById(R.id.iv_type);

                tvHelp = itemView.findViewById(R.id.tv_help);
                tvHelp.setOnClickListener(this);
            } else if (itemView == mDoingView) {//going的订单
                tvTitle = itemView.findViewById(R.id.time_tv_month);
                ivType = itemView.findViewById(R.id.iv_type);

                tvParkName = itemView.findViewById(R.id.tv_park_name);
                tvInTime = itemView.findViewById(R.id.tv_in_time);
                tvParkingTime = itemView.findViewById(R.id.tv_parking_time);

                tvHelp = itemView.findViewById(R.id.tv_help);
                tvHelp.setOnClickListener(this);

                tvPay = itemView.findViewById(R.id.tv_pay);
                tvPay.setOnClickListener(this);


            }
        }

        @Override
        public void onClick(View v) {
            // Only tv_help has a case; clicks from any other view, tv_pay included, do nothing.
            switch (v.getId()) {
                case R.id.tv_help:
                    showMakeSureDialog();
                    break;
            }
        }
    }

    private void showMakeSureDialog() {

        // The service number from resources is both the dialog title and the number dialled.
        String text = appCompatActivity.getString(R.string.company_service_tel);
        MakeSureDialog dialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        dialog.setTitle(text);
        dialog.setContent("工作时间：工作日8:00-18:00");
        dialog.setSureStr("呼叫");
        dialog.setCancelStr("取消");
        dialog.setCancelTextColor(appCompatActivity.getResources().getColor(R.color.colorPrimaryDark));
        dialog.setSureTextColor(appCompatActivity.getResources().getColor(R.color.colorPrimaryDark));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appCompatActivity.startActivity(intent);

            }

            @Override
            public void onCancelClick() {
            }
        });
        // Shown through the framework fragment manager with an empty tag.
        dialog.show(appCompatActivity.getFragmentManager(), "");
    }
}
