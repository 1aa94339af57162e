/*
 * Shows invoice request records in a RecyclerView using four row kinds: a pending row, a mailed
 * row, a trailing footer row and an empty-state row. Callers fill the list with setData or
 * addListData and switch the footer or empty state on with the two flags. getItemCount and
 * getItemViewType read those flags and each record's status to pick a layout. onCreateViewHolder
 * stores each inflated layout in a field and builds the holder at once, and the holder finds out
 * which layout it has by comparing its item view with those fields. onBindViewHolder then fills
 * the holder from the record at the same position.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.UserInvoiceRecordBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package:io.dcloud.glzhtc.user.adapter
 * @Description: 发票记录列表适配器
 */
public class UserInvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, one extra row is added after the records and shown as the footer.
     */
    private boolean hasFootView = false;
    /**
     * When true, every position is reported as the empty-state row; with an empty list this gives
     * exactly one row.
     */
    private boolean noDataView = false;
    private static final int NORMAL_LAYOUT_0 = 0;
    private static final int NORMAL_LAYOUT_1 = 1;
    private static final int FOOT_LAYOUT = 3;
    private static final int NO_LAYOUT = 4;
    private Context mContext;
    private List<UserInvoiceRecordBean.DataBean.ThsInvoiceRecordsBean> mValues;
    /**
     * Each field holds the view most recently inflated for its kind. MyViewHolder compares its
     * item view with these fields to know which child views to look up.
     */
    private View mNormalView_0;
    private View mNormalView_1;
    private View mFootView;
    private View mNoView;

    public UserInvoiceListAdapter(Context context) {
        super();
        this.mContext = context;
        mValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addListData calls append into
     * that same list. A null argument leaves the current data unchanged. Nothing here notifies the
     * view, so the caller has to trigger a refresh afterwards.
     */
    public void setData(List<UserInvoiceRecordBean.DataBean.ThsInvoiceRecordsBean> datas) {
        if (datas == null) {    // 数据为空判断
            return;
        }
        mValues = datas;   // 赋值数据
    }

    /**
     * 上拉加载，添加新数据
     */
    public void addListData(List<UserInvoiceRecordBean.DataBean.ThsInvoiceRecordsBean> addDatas) {
        // A null argument is ignored, and an empty list adds nothing.
        if (addDatas == null) {    // 数据为空判断
            return;
        }
        mValues.addAll(addDatas);  // 添加数据
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("jam", "onCreateViewHolder: "+viewType);
        RecyclerView.ViewHolder viewHolder = null;
        // Each case stores the inflated view in its field before building the holder, because the
        // holder constructor identifies the layout by that field. An unknown type returns null.
        switch (viewType) {
            case NO_LAYOUT:
                mNoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data_img, parent, false);
                viewHolder = new MyViewHolder(mNoView);
                break;
            case FOOT_LAYOUT:   // 没有更多数据
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                viewHolder = new MyViewHolder(mFootView);
                break;
            case NORMAL_LAYOUT_0:    // 待处理
                mNormalView_0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_invoice_0, parent, false);
                viewHolder = new MyViewHolder(mNormalView_0);
                break;
            case NORMAL_LAYOUT_1:    // 已邮寄
                mNormalView_1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_invoice_1, parent, false);
                viewHolder = new MyViewHolder(mNormalView_1);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. The footer
        // needs no binding and has no case.
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT_0:
                UserInvoiceRecordBean.DataBean.ThsInvoiceRecordsBean bean0 = mValues.get(position);
                MyViewHolder myViewHolder0 = (MyViewHolder) holder;
                myViewHolder0.tvState.setText("待处理");
                // The money value is in hundredths: 1234 times 0.01 gives 12.34. The pattern keeps
                // two decimals, so 5 shows as 0.05.
                DecimalFormat format0 = new DecimalFormat("0.00");
                myViewHolder0.tvMoney.setText(format0.format((Double.valueOf((bean0.getMoney())) * 0.01)) + "");
                myViewHolder0.tvTime.setText(DateUtil.longToDate(bean0.getCreatetime()));
                myViewHolder0.tvAddressee.setText(bean0.getName());
                myViewHolder0.tvIphone.setText(bean0.getMobile());
                myViewHolder0.tvAddress.setText(bean0.getAddress());
                break;
            case NORMAL_LAYOUT_1:
                UserInvoiceRecordBean.DataBean.ThsInvoiceRecordsBean bean = mValues.get(position);
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.tvState.setText("已邮寄");
                DecimalFormat format = new DecimalFormat("0.00");
                myViewHolder.tvMoney.setText(format.format((Double.valueOf((bean.getMoney())) * 0.01)) + "");
                myViewHolder.tvTime.setText(DateUtil.longToDate(bean.getCreatetime()));
                myViewHolder.tvAddressee.setText(bean.getName());
                myViewHolder.tvIphone.setText(bean.getMobile());
                myViewHolder.tvAddress.setText(bean.getAddress());
                myViewHolder.tvExpress.setText(bean.getExpressCompany());
                myViewHolder.tvExpress_num.setText(bean.getExpressNumber());
                // A null or empty remark is shown as a placeholder text. Both branches set the
                // text, so a recycled row never keeps an earlier remark.
                if (bean.getRemark() == null || bean.getRemark().equals("")) {
                    myViewHolder.tvRemarks.setText("无");
                } else {
                    myViewHolder.tvRemarks.setText(bean.getRemark());
                }
                break;
            case NO_LAYOUT:
                MyViewHolder myViewHolder1 = (MyViewHolder) holder;
                myViewHolder1.ivNo.setBackgroundResource(R.drawable.img_applyfor_none);
                myViewHolder1.tvNo.setText("您当前没有申请记录");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The footer and the empty state share one slot, so footCount is at most 1 even when both
        // flags are set. With 5 records and the footer on, the count is 6.
        int footCount = 0;  // 底布局或无数据布局存在，则数量加1
        if (hasFootView) {
            footCount = 1;
        }
        if (noDataView) {
            footCount = 1;
        }
        return mValues.size() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the empty state wins over both the footer and the records.
        if (noDataView) {
            return NO_LAYOUT;
        }
        // The footer is the last position: with 5 records and the footer on, position 5 is the
        // footer and positions 0 to 4 are records.
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        }
        // Status 0 picks the pending layout. Any other status, including unexpected values, picks
        // the mailed layout.
        if (mValues.get(position).getStatus() == 0) {
            return NORMAL_LAYOUT_0;
        }
        return NORMAL_LAYOUT_1;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    public void setNoDataView(boolean noDataView) {
        this.noDataView = noDataView;
    }

    /**
     * 自定义ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the fields for the matched layout are set and the rest stay null. A holder must
         * therefore be bound as the same layout kind it was created for.
         */
        private TextView tvState, tvMoney, tvTime, tvAddressee, tvIphone, tvAddress, tvExpress, tvExpress_num, tvRemarks;
        public View mView;
        private AppCompatImageView ivNo;
        private TextView tvNo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // This is a reference comparison with the view just inflated in onCreateViewHolder. A
            // footer view matches none of the fields and leaves every field null.
            if (mView == mNormalView_0) {
                tvState = itemView.findViewById(R.id.tv_state);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvAddressee = itemView.findViewById(R.id.tv_addressee);
                tvIphone = itemView.findViewById(R.id.tv_iphone);
                tvAddress = itemView.findViewById(R.id.tv_address);
            } else if (mView == mNormalView_1) {
                tvState = itemView.findViewById(R.id.tv_state);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvAddressee = itemView.findViewById(R.id.tv_addressee);
                tvIphone = itemView.findViewById(R.id.tv_iphone);
                tvAddress = itemView.findViewById(R.id.tv_address);
                tvExpress = itemView.findViewById(R.id.tv_express);
                tvExpress_num = itemView.findViewById(R.id.tv_express_num);
                tvRemarks = itemView.findViewById(R.id.tv_remarks);
            } else if (mView == mNoView) {
                ivNo = itemView.findViewById(R.id.iv_no);
                tvNo = itemView.findViewById(R.id.tv_no);
            }
        }
    }

}
