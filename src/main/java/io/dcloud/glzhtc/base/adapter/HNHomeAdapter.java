/*
 * Binds a list of parking records to a RecyclerView, picking one of two row layouts per record and
 * wiring each row's button to open an activity. getItemViewType picks the layout from the record's
 * type. onCreateViewHolder inflates that layout and stores the view in a field, and the
 * MyViewHolder constructor compares itemView against those fields to decide which child views to
 * look up. onBindViewHolder then fills the row from the record's status and sets a click listener
 * that builds an Intent from the record's fields.
 */
package io.dcloud.glzhtc.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNParkMessageBean;
import io.dcloud.glzhtc.user.activity.HNUserOrderActivity;
import io.dcloud.glzhtc.user.activity.PayFeesActivity;
import io.dcloud.glzhtc.user.activity.UserAddCarNoKeyActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.List;

public class HNHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each field holds the view most recently inflated for its layout. MyViewHolder checks them by
     * identity in its constructor, so each must be assigned just before the holder is built.
     */
    private View NoParkView, ParkView;
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int NO_PARK = 1;
    private final int PARK = 2;
    /**
     * Kept as the reference passed in, not copied, and read directly by getItemCount and every
     * bind. It must be non-null, and edits to it only show after the adapter's notify calls.
     */
    List<HNParkMessageBean.DataBean> dataBeanList;

    Context context;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Callback taking the clicked view, its position and a string; setOnItemClickListener stores
     * one instance in mOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onButtonClicked(View view, int position, String str);
    }

    /**
     * The context is used to inflate rows, look up colours and start activities. No
     * FLAG_ACTIVITY_NEW_TASK is added to any Intent, so an Activity context is expected.
     */
    public HNHomeAdapter(List<HNParkMessageBean.DataBean> dataBeanList, Context context) {
        this.dataBeanList = dataBeanList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any viewType other than the two codes, but getItemViewType only ever
        // returns those two.
        MyViewHolder holder = null;
        switch (viewType) {

            case NO_PARK:
                // Assigning the field before constructing the holder lets MyViewHolder recognise
                // this view and look up the no-parking children.
                NoParkView = LayoutInflater.from(context).inflate(R.layout.item_home_no_parking, parent, false);
                holder = new MyViewHolder(NoParkView);
                break;
            case PARK:
                ParkView = LayoutInflater.from(context).inflate(R.layout.item_home_parking, parent, false);
                holder = new MyViewHolder(ParkView);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Recomputes the type from the data at this position, so the branch matches the layout
        // chosen at creation as long as the list has not changed since.
        int type = getItemViewType(position);
        switch (type) {
            case NO_PARK:
                HNParkMessageBean.DataBean bean = dataBeanList.get(position);
                // Status 0 hides the plate and makes the button open the add-car screen; any other
                // status shows the bound plate. Both branches set visibility, text, colour and
                // listener, so a recycled holder keeps nothing from its previous record.
                if (bean.getStatus() == 0) {
                    ((MyViewHolder) holder).noParkCarNo.setVisibility(View.GONE);
                    ((MyViewHolder) holder).noParkMessage.setText("添加车辆提前缴费，快速出场");
                    ((MyViewHolder) holder).noParkMessage.setTextColor(context.getResources().getColor(R.color.material_text_100));
                    ((MyViewHolder) holder).noParkCar.setText("添加车辆");
                    ((MyViewHolder) holder).noParkCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, UserAddCarNoKeyActivity.class);
                            context.startActivity(intent);
                        }
                    });

                } else {
                    ((MyViewHolder) holder).noParkCarNo.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).noParkCarNo.setText(bean.getCarNo());
                    ((MyViewHolder) holder).noParkMessage.setText("该车辆暂无缴费信息");
                    ((MyViewHolder) holder).noParkMessage.setTextColor(context.getResources().getColor(R.color.material_text_hint));
                    ((MyViewHolder) holder).noParkCar.setText("更换车辆");
                    ((MyViewHolder) holder).noParkCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a non-zero status the button opens UserCarInfoActivity instead
                            // of the add-car screen.
                            Intent intent = new Intent(context, UserCarInfoActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case PARK:
                HNParkMessageBean.DataBean dataBeans = dataBeanList.get(position);
                // Status 0 gives the parking-in-progress label; any other status gives the
                // awaiting-payment label with red text and another background. Both branches fill
                // the same views, so a recycled row is fully overwritten.
                if (dataBeans.getStatus() == 0) {
                    ((MyViewHolder) holder).parkingCarNo.setText(dataBeans.getCarNo());
                    ((MyViewHolder) holder).parkingMark.setText(dataBeans.getParkName());
                    ((MyViewHolder) holder).parkingPrice.setText("¥" + DecimalFormatUtils.div(Double.valueOf(dataBeans.getFee()), Double.valueOf(100), 2));
                    ((MyViewHolder) holder).parkingTime.setText("停车时长:" + dataBeans.getParkingSpan());
                    ((MyViewHolder) holder).parkingStartTime.setText("入场时间:" + dataBeans.getDateTime());

                    ((MyViewHolder) holder).parkingCarStatus.setText("停车中");
                    ((MyViewHolder) holder).parkingCarStatus.setTextColor(((MyViewHolder) holder).parkingCarStatusColors);
                    ((MyViewHolder) holder).parkingCarStatus.setBackgroundResource(R.drawable.back_parking);
                    ((MyViewHolder) holder).parkingPay.setText("去支付");
                    ((MyViewHolder) holder).parkingPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reads the bean captured at bind time. Type 4 opens
                            // HNUserOrderActivity with the order number, and type 1 opens
                            // PayFeesActivity with the whole bean and the bizcode under the
                            // orderNo key. Any other type leaves the button doing nothing.
                            switch (dataBeans.getType()) {
                                case 4:   //路测
                                    Intent lcPayIntent = new Intent(context, HNUserOrderActivity.class);
                                    lcPayIntent.putExtra("orderNo", dataBeans.getOrderNo());
                                    lcPayIntent.putExtra("carNumber", dataBeans.getCarNo());
                                    // The colour is sent through String.valueOf, so the receiving
                                    // activity must read it as a string extra.
                                    lcPayIntent.putExtra("color", String.valueOf(dataBeans.getColor()));
                                    lcPayIntent.putExtra("type", 4);
                                    context.startActivity(lcPayIntent);
                                    break;
                                case 1:    //道闸入场
                                    Intent intent = new Intent(context, PayFeesActivity.class);
                                    // Passing the bean itself compiles only through a putExtra
                                    // overload for Serializable or Parcelable, so DataBean must
                                    // stay one of those.
                                    intent.putExtra("DZdata", dataBeans);
                                    intent.putExtra("orderNo", dataBeans.getBizcode());
                                    intent.putExtra("carNumber", dataBeans.getCarNo());
                                    intent.putExtra("color", String.valueOf(dataBeans.getColor()));
                                    intent.putExtra("type", 1);
                                    context.startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    ((MyViewHolder) holder).parkingCarNo.setText(dataBeans.getCarNo());
                    ((MyViewHolder) holder).parkingMark.setText(dataBeans.getParkName());
                    ((MyViewHolder) holder).parkingPrice.setText("¥ " + DecimalFormatUtils.div(Double.valueOf(dataBeans.getFee()), Double.valueOf(100), 2));
                    ((MyViewHolder) holder).parkingTime.setText("停车时长:" + dataBeans.getParkingSpan());
                    ((MyViewHolder) holder).parkingStartTime.setText("入场时间:" + dataBeans.getDateTime());

                    ((MyViewHolder) holder).parkingCarStatus.setText("待支付");
                    ((MyViewHolder) holder).parkingCarStatus.setTextColor(context.getResources().getColor(R.color.text_home_red));
                    ((MyViewHolder) holder).parkingCarStatus.setBackgroundResource(R.drawable.back_paid);
                    ((MyViewHolder) holder).parkingPay.setText("支付费用");
                    ((MyViewHolder) holder).parkingPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Unlike the status-0 listener, type 4 here opens PayFeesActivity
                            // directly with the plate, order number and colour. Type 1 sends the
                            // same extras as in the other branch.
                            switch (dataBeans.getType()) {
                                case 4:   //路测
                                    Intent intent = new Intent(context, PayFeesActivity.class);
                                    intent.putExtra("carNumber", dataBeans.getCarNo());
                                    intent.putExtra("orderNo", dataBeans.getOrderNo());
                                    intent.putExtra("color", String.valueOf(dataBeans.getColor()));
                                    intent.putExtra("type", 4);
                                    context.startActivity(intent);
                                    break;
                                case 1:    //道闸入场
                                    Intent intente = new Intent(context, PayFeesActivity.class);
                                    intente.putExtra("DZdata", dataBeans);
                                    intente.putExtra("orderNo", dataBeans.getBizcode());
                                    intente.putExtra("carNumber", dataBeans.getCarNo());
                                    intente.putExtra("color", String.valueOf(dataBeans.getColor()));
                                    intente.putExtra("type", 1);
                                    context.startActivity(intente);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 3 selects the no-parking layout. Every other value, including 1 and 4, selects
        // the parking layout.
        if (dataBeanList.get(position).getType() == 3)
            return NO_PARK;
        else
            return PARK;
    }

    /**
     * One holder class serves both layouts. Only the fields of the layout it was built from are
     * found and the rest stay null, so binding must use the fields that match the view type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private View views;

        TextView noParkCarNo;
        TextView noParkMessage;
        Button noParkCar;

        TextView parkingPrice;
        TextView parkingTime;
        TextView parkingMark;
        TextView parkingCarNo;
        TextView parkingCarStatus;
        /**
         * Original text colours of the status label, saved once at construction so the status-0
         * bind can restore them on recycled rows.
         */
        ColorStateList parkingCarStatusColors;

        TextView parkingStartTime;
        Button parkingPay;

        public MyViewHolder(View itemView) {
            super(itemView);
            views = itemView;
            // Compares by reference with the view just inflated in onCreateViewHolder. A view from
            // any other source matches neither branch and leaves every field null.
            if (views == NoParkView) {
                noParkCarNo = views.findViewById(R.id.no_parking_car_num);
                noParkMessage = views.findViewById(R.id.no_parking_message);
                noParkCar = views.findViewById(R.id.no_parking_change_car);

            } else if (views == ParkView) {
                parkingPay = views.findViewById(R.id.parking_pay);
                parkingPrice = views.findViewById(R.id.parking_price);
                parkingTime = views.findViewById(R.id.parking_time);
                parkingMark = views.findViewById(R.id.parking_mark);
                parkingCarNo = views.findViewById(R.id.parking_car_num);
                parkingCarStatus = views.findViewById(R.id.parking_car_status);
                parkingCarStatusColors = parkingCarStatus.getTextColors();
                parkingStartTime = views.findViewById(R.id.parking_start_time);
            }
        }
    }

    /**
     * Replaces any listener set earlier, and passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
