/*
 * Displays long-rent car parks in a RecyclerView, each row showing name, address, free-space
 * count, monthly price and distance from the location saved in preferences. onCreateViewHolder
 * inflates a row and the holder caches its five TextViews, then onBindViewHolder fills them from
 * the list item at that position. Tapping a row opens the login screen when no mobile number is
 * saved, or else the membership card screen with the park id and the saved coordinates. The
 * constructor keeps the caller's list by reference, so the caller must change that list and notify
 * the adapter itself.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.NumberFormat;
import java.util.List;

public class LongRentCarportAdapter extends RecyclerView.Adapter<LongRentCarportAdapter.LongRentCarportHolder> {

    List<ParkListBean.DataBean> dataBeanList;
    Context context;

    public LongRentCarportAdapter(List<ParkListBean.DataBean> dataBeans, Context context){
        this.dataBeanList = dataBeans;
        this.context = context;
    }
    @NonNull
    @Override
    public LongRentCarportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LongRentCarportHolder(LayoutInflater.from(context).inflate(R.layout.item_long_rent_carport_market,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LongRentCarportHolder holder, final int position) {
        holder.tvParkName.setText(dataBeanList.get(position).getParkName());
        holder.tvAddress.setText(dataBeanList.get(position).getAddress());
        holder.tvParkMath.setText("剩余"+dataBeanList.get(position).getEmptyNum());
        // NumberFormat.getInstance uses the default locale's grouping, so in an English locale
        // 1200 shows as "1,200".
        holder.tvParkPrice.setText(""+NumberFormat.getInstance().format(dataBeanList.get(position).getMonth()));
        // The saved latitude and longitude default to 0f when nothing has been stored, so the
        // distance is then measured from (0, 0).
        holder.tvDistance.setText(CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f,context),ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f,context),dataBeanList.get(position).getLatitude(),dataBeanList.get(position).getLongitude()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing saved mobile number is treated as not logged in.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", context))){
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context,MemberShipCardInfoActivity.class);
                    // The park id is sent as a String extra, so the receiving screen must read it
                    // with getStringExtra.
                    intent.putExtra("id",String.valueOf(dataBeanList.get(position).getParkId()));
                    // Going through String keeps the float's short decimal form, so 30.1f becomes
                    // the double 30.1 rather than 30.100000381..., and the extra is stored as a
                    // double.
                    intent.putExtra("lat",Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f,context))));
                    intent.putExtra("lon",Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f,context))));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * Caches the row's TextViews once per holder, so binding does not call findViewById again on
     * each scroll.
     */
    class LongRentCarportHolder extends RecyclerView.ViewHolder{
        TextView tvParkName,tvDistance,tvParkMath,tvParkPrice,tvAddress;

        public LongRentCarportHolder(@NonNull View itemView) {
            super(itemView);
            tvParkName = (TextView) itemView.findViewById(R.id.tv_park_name);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvParkMath = (TextView) itemView.findViewById(R.id.tv_parking_math);
            tvParkPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
