/*
 * Adapter for a RecyclerView of parking orders that picks one of two row layouts from each bean's
 * type. Type 1 rows get the in-progress layout with a pay view, and type 4 rows get the finished
 * layout with the fee. The user authentication status is set in the constructor and can be changed
 * later. It decides whether rows show the real park name, times and car photo, or a placeholder
 * string, asterisks and a blurred photo. Holders send their clicks back to the adapter, which
 * reads the row position from the view tag and passes it to the registered OnItemClickListener.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HNUserOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mValues;
    /**
     * The view-type constants equal the bean type values they stand for, so the bean type and the
     * layout id coincide.
     */
    private static final int NORMAL_LAYOUT = 1;  // 正常布局类别（停车中）
    private static final int HISTORY_LAYOUT = 4; // 历史记录布局类别（已结束）

    /**
     * A value of 1 shows real details; any other value switches every row to masked placeholders
     * and a blurred photo.
     */
    private int UserAuthenticationStatus = 0;

    /**
     * These hold the view most recently inflated for each layout; each new holder overwrites them.
     */
    private View mNormalView;
    private View mHistoryView;

    private OnItemClickListener mOnItemClickListener;

    /**
     * The list starts empty so getItemCount and addListData work before any setData call.
     */
    public HNUserOrderListAdapter(Context context, int UserAuthenticationStatus) {
        this.mContext = context;
        this.mValues = new ArrayList<>();
        this.UserAuthenticationStatus = UserAuthenticationStatus;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addListData calls append into
     * that same list. A null list keeps the current rows, and no change notification is sent here.
     */
    public void setData(List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mList) {
        if (mList == null) {
            return;
        }

        mValues = mList;
    }
    /**
     * Unlike the data setters, this rebinds every row through notifyDataSetChanged, so masked and
     * real details switch at once.
     */
    public void setUserAuthenticationStatus(int _UserAuthenticationStatus){
        this.UserAuthenticationStatus = _UserAuthenticationStatus;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; null is ignored and nothing is notified.
     */
    public void addListData(List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mList) {
        if (mList == null) {
            return;
        }

        mValues.addAll(mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type comes from getItemViewType, so the layout matches the bean type of the row
        // being created.
        switch (viewType) {
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(mContext).inflate(R.layout.item_order_going, parent, false);
                holder = new NormalHolder(mNormalView);
                break;
            case HISTORY_LAYOUT:
                mHistoryView = LayoutInflater.from(mContext).inflate(R.layout.item_order_history, parent, false);
                holder = new HistoryHolder(mHistoryView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class picks the bind path. Both paths fill the duration and plate number
        // whatever the authentication status.
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;

            normalHolder.parkingTime.setText("停车时长 : " + mValues.get(position).getParkingSpan());
            // Example: with status 1 a row shows its park name, the entry-time label with its
            // dateTime, and the unaltered photo. With status 0 the same row shows the parkmark
            // string resource, asterisks, and the photo blurred with radius 25.
            if(UserAuthenticationStatus == 1){
                normalHolder.parkingMark.setText(mValues.get(position).getParkName());
                normalHolder.creatingTime.setText("入场时间 : " + mValues.get(position).getDateTime());
                // Photo URLs are PIC_BASE_URL followed by the bean's image path, in both the clear
                // and blurred cases.
                Glide.with(mContext)
                        .load(HttpUtil.getInstance().PIC_BASE_URL+mValues.get(position).getImageUrl())
                        .into(normalHolder.carPhoto);
            }else {
                //渲染虚拟位置数据
                normalHolder.parkingMark.setText(R.string.parkmark);
                normalHolder.creatingTime.setText("入场时间 : ********");
                Glide.with(mContext)
                        .load(HttpUtil.getInstance().PIC_BASE_URL+mValues.get(position).getImageUrl())
                        .transform(new BlurTransformation(25))
                        .into(normalHolder.carPhoto);
            }
            normalHolder.carNumber.setText(mValues.get(position).getCarNo());

            // The position is stored on both the row and the pay view so onClick can cast the tag
            // back to int; it is the position as of this bind.
            normalHolder.itemView.setTag(position);
            normalHolder.carPaying.setTag(position);
        } else if (holder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) holder;

            historyHolder.parkedTime.setText("停车时长 : " + mValues.get(position).getParkingSpan());
            // Masked history rows hide the exit time as well as the entry time.
            if(UserAuthenticationStatus == 1){
                historyHolder.parkedMark.setText(mValues.get(position).getParkName());
                historyHolder.createdTime.setText("入场时间:" + mValues.get(position).getDateTime());
                historyHolder.endTime.setText("出场时间:" + mValues.get(position).getOutTime());
                Glide.with(mContext)
                        .load(HttpUtil.getInstance().PIC_BASE_URL+mValues.get(position).getImageUrl())
                        .into(historyHolder.carPhotos);
            }else {
                //渲染虚拟位置数据
                historyHolder.parkedMark.setText(R.string.parkmark);
                historyHolder.createdTime.setText("入场时间: ********");
                historyHolder.endTime.setText("出场时间:  ********");
                Glide.with(mContext)
                        .load(HttpUtil.getInstance().PIC_BASE_URL+mValues.get(position).getImageUrl())
                        .transform(new BlurTransformation(25))
                        .into(historyHolder.carPhotos);
            }

            // The fee and 100 are passed to DecimalFormatUtils.div with 2 as the last argument.
            // The same result fills both the fee line and the amount-due view.
            historyHolder.endPrice.setText("停车费用:¥" + DecimalFormatUtils.div(Double.valueOf(mValues.get(position).getFee()), Double.valueOf(100), 2));
            historyHolder.carPayedShould.setText("¥" + DecimalFormatUtils.div(Double.valueOf(mValues.get(position).getFee()), Double.valueOf(100), 2));
            historyHolder.carNumbers.setText(mValues.get(position).getCarNo());

            // History rows tag only the whole row, since this layout registers no pay view.
            historyHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 4 falls through to the base class value.
        if (mValues.get(position).getType() == 1) {
            return NORMAL_LAYOUT;
        } else if (mValues.get(position).getType() == 4) {
            return HISTORY_LAYOUT;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // mValues is non-null after construction and setData rejects null, but this check keeps
        // the count at zero regardless.
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is set during bind on every view that has this adapter as its listener.
        int position = (int) v.getTag();
        // With no listener registered, clicks are dropped.
        if (mOnItemClickListener != null) {
            // A view with id order_item_pay_going reports PRACTISE. Every other view, including
            // the whole row, reports ITEM.
            switch (v.getId()) {
                case R.id.order_item_pay_going:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    mOnItemClickListener.onItemClick(v, ViewName.ITEM, position);
                   break;
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 定义枚举类解决多种点击事件
    public enum ViewName {
        ITEM,    // 条目
        PRACTISE // 缴费
    }

    // ItemClick的回调接口
    public interface OnItemClickListener {

        /**
         * position is the value read back from the clicked view's tag.
         */
        void onItemClick(View v, ViewName viewName, int position);

        void onItemLongClick(View v);
    }

    /**
     * 停车中状态布局
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        TextView parkingMark;   // 车位号Mark
        TextView parkingTime;   // 停车时长
        TextView creatingTime;  // 创建时长
        ImageView carPhoto;     // 车牌图片
        TextView carNumber;     // 车牌号
        TextView carPaying;     // 停车缴费

        /**
         * The row and the pay view share the adapter as click listener, so onClick tells them
         * apart by view id.
         */
        public NormalHolder(View itemView) {
            super(itemView);

            parkingMark = itemView.findViewById(R.id.order_park_mark_going);
            parkingTime = itemView.findViewById(R.id.order_park_time_going);
            creatingTime = itemView.findViewById(R.id.order_create_time_going);
            carPhoto = itemView.findViewById(R.id.order_car_photo_going);
            carNumber = itemView.findViewById(R.id.order_car_number_going);
            carPaying = itemView.findViewById(R.id.order_item_pay_going);

            // 注册点击事件
            itemView.setOnClickListener(HNUserOrderListAdapter.this);
            carPaying.setOnClickListener(HNUserOrderListAdapter.this);
        }

    }

    /**
     * 历史记录状态布局
     */
    class HistoryHolder extends RecyclerView.ViewHolder {

        TextView parkedMark;        // 车位号Mark
        TextView parkedTime;        // 停车时长
        TextView createdTime;       // 创建时长
        TextView endTime;           // 离开时间
        TextView endPrice;          // 停车耗费
        ImageView carPhotos;        // 车牌图片
        TextView carNumbers;        // 车牌号
        TextView carPayedShould;    // 应缴

        /**
         * Only the row is registered here, so clicks on history rows always report ITEM.
         */
        public HistoryHolder(View itemView) {
            super(itemView);

            parkedMark = itemView.findViewById(R.id.order_park_mark_history);
            parkedTime = itemView.findViewById(R.id.order_park_time_history);
            createdTime = itemView.findViewById(R.id.order_create_time_history);
            endTime = itemView.findViewById(R.id.order_end_time_history);
            endPrice = itemView.findViewById(R.id.order_end_price_history);
            carPhotos = itemView.findViewById(R.id.order_car_photo_history);
            carNumbers = itemView.findViewById(R.id.order_car_number_history);
            carPayedShould = itemView.findViewById(R.id.order_park_price_history);

            // 注册点击事件
            itemView.setOnClickListener(HNUserOrderListAdapter.this);
        }

    }
}
