package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 待支付订单列表（PayFees2Activity）
 * <p>
 * Each row is a map of one unpaid order's fields (ParkName, ParkingSpan, DateTime, OutTime, Fee,
 * CarNo, ...). Which rows are selected is kept in the pitch-on map, keyed by the row's "id" value,
 * 0 = not selected and 1 = selected. Every change of a check box is reported to the host through
 * RefreshPriceInterface, so it can sum the selected fees.
 */
public class PayFees2Adapter extends RecyclerView.Adapter<PayFees2Adapter.PayFeesHolder> {

    private Context context;
    private List<HashMap<String, String>> goodsList;
    private HashMap<String, Integer> pitchOnMap;
    private RefreshPriceInterface refreshPriceInterface;

    public PayFees2Adapter(Context context, List<HashMap<String, String>> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        // Every row starts unselected.
        pitchOnMap = new HashMap<>();
        for (int i = 0; i < goodsList.size(); i++) {
            pitchOnMap.put(goodsList.get(i).get("id"), 0);
        }
    }

    public HashMap<String, Integer> getPitchOnMap() {
        return pitchOnMap;
    }

    public void setPitchOnMap(HashMap<String, Integer> pitchOnMap) {
        this.pitchOnMap = pitchOnMap;
        notifyDataSetChanged();
    }

    public void setRefreshPriceInterface(RefreshPriceInterface refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    @Override
    public PayFeesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_fees, parent, false);
        return new PayFeesHolder(view);
    }

    @Override
    public void onBindViewHolder(PayFeesHolder holder, int position) {
        HashMap<String, String> map = goodsList.get(position);
        holder.parkName.setText(map.get("ParkName"));
        holder.carNo.setText(map.get("CarNo"));
        holder.createTime.setText("入场时间：" + map.get("DateTime"));
        // Orders still parked have no exit time yet.
        if (TextUtils.isEmpty(map.get("OutTime"))) {
            holder.endTime.setVisibility(View.GONE);
        } else {
            holder.endTime.setVisibility(View.VISIBLE);
            holder.endTime.setText("离场时间：" + map.get("OutTime"));
        }
        holder.parkTime.setText("停车时长：" + map.get("ParkingSpan"));
        // Fee is the order's fee in fen, as text: "1250" shows "¥12.5".
        try {
            holder.price.setText("¥" + DecimalFormatUtils.div(Double.valueOf(map.get("Fee")), 100, 2));
        } catch (RuntimeException e) {
            holder.price.setText("");
        }
        Integer pitchOn = pitchOnMap.get(map.get("id"));
        holder.check.setChecked(pitchOn != null && pitchOn == 1);
        holder.check.setTag(position);
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * 刷新价格的回调
     */
    public interface RefreshPriceInterface {
        void refreshPrice(HashMap<String, Integer> pitchOnMap);
    }

    class PayFeesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox check;
        TextView parkName;
        TextView carNo;
        TextView createTime;
        TextView endTime;
        TextView parkTime;
        TextView price;

        PayFeesHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.payment_check);
            parkName = itemView.findViewById(R.id.pay_park_marks);
            carNo = itemView.findViewById(R.id.pay_car_numbers);
            createTime = itemView.findViewById(R.id.pay_create_times);
            endTime = itemView.findViewById(R.id.pay_end_times);
            parkTime = itemView.findViewById(R.id.pay_park_times);
            price = itemView.findViewById(R.id.pay_park_prices);
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            String id = goodsList.get(position).get("id");
            // The box flips the stored state; the rebind then shows it.
            pitchOnMap.put(id, ((CheckBox) v).isChecked() ? 1 : 0);
            notifyDataSetChanged();
            if (refreshPriceInterface != null) {
                refreshPriceInterface.refreshPrice(pitchOnMap);
            }
        }
    }
}
