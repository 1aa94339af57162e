/*
 * Shows parking-lot names (getParkName of each DataBean) in a RecyclerView, with an optional
 * single footer row inflated from item_no_more_data. setData replaces the list and addListData
 * appends to it, but neither calls a notify method, so the caller must refresh the view itself.
 * When hasFootView is true, getItemCount reserves one extra slot and getItemViewType maps that
 * last slot to the footer type. Both row kinds share MyViewHolder, which wires its child views
 * only when its item view is the normal view that onCreateViewHolder has just inflated. A click on
 * the info layout reaches SetOnClick with code 1 and the row's layout position.
 */
package io.dcloud.glzhtc.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.share.enity.CarportNameBean;

import java.util.ArrayList;
import java.util.List;

public class CarportParkingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOT_LAYOUT = 3;
    private static final int NORMAL_LAYOUT = 2;
    //尾布局的实例
    private View mFootView;
    //普通布局的实例
    private View mNormalView;
    //是否在列表末尾显示尾布局
    private boolean hasFootView = false;
    /**
     * setData stores the caller's list reference rather than a copy, so a later addListData
     * appends into that same caller-owned list.
     */
    private List<CarportNameBean.DataBean> mValues = new ArrayList<>();
    private Context mContext;
    /**
     * Must be set before any row is clicked, because the holder's onClick calls it directly.
     */
    private SetOnClick setOnClick;

    public CarportParkingListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CarportNameBean.DataBean> values) {
        if (values == null) return;
        mValues = values;
    }


    public void addListData(List<CarportNameBean.DataBean> values) {
        if (values == null) return;
        mValues.addAll(values);
    }

    public void setOnClick(SetOnClick setOnClick) {
        this.setOnClick = setOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_LAYOUT://普通的item
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_list, parent, false);
                // mNormalView is assigned just before the holder is built, so the holder
                // constructor can tell by identity that this is a normal row.
                holder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT://尾布局
                mFootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
                holder = new MyViewHolder(mFootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's position equals mValues.size(), so it has no bean; binding normal rows
        // alone avoids reading past the end of the list.
        if (getItemViewType(position) == NORMAL_LAYOUT) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final CarportNameBean.DataBean bean = mValues.get(position);
            myHolder.tvName.setText(bean.getParkName());
        }
    }

    @Override
    public int getItemCount() {
        // With 5 beans and the footer on, the count is 6 and position 5 is the footer; with the
        // footer off, the count is 5.
        int begin = hasFootView ? 1 : 0;
        return mValues.size() + begin;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FootView
        if (position == getItemCount() - 1 && hasFootView) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    public interface SetOnClick {
        /**
         * 接口回调将响应的状态传入
         */
        void onClick(int click,int position);
    }

    //普通布局与尾布局共用的ViewHolder，只有普通布局绑定控件
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mView;
        private TextView tvName;
        private LinearLayout llPersonnalInfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // The footer view never equals mNormalView, so footer holders leave tvName and
            // llPersonnalInfo null.
            if (mView == mNormalView) {
                tvName = mView.findViewById(R.id.tv_name);
                llPersonnalInfo = mView.findViewById(R.id.ll_personnal_info);
                llPersonnalInfo.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // This holder registers itself on llPersonnalInfo alone, so clicks it receives arrive
            // with that id and report code 1; code 0 is reserved for a tv_call view.
            if (id == R.id.tv_call) {
                setOnClick.onClick(0, getLayoutPosition());
            } else if (id == R.id.ll_personnal_info) {
                setOnClick.onClick(1, getLayoutPosition());
            }
        }
    }
}
