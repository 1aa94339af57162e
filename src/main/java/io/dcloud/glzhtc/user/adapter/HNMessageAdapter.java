/*
 * Shows a read-only message list built from PaymentFeesBeans.DataBean records. The record's
 * creation time, park name and car number fill the time, title and body text views. No click
 * handling is set. The list is held by reference, so callers notify the adapter after changing it,
 * and a null list makes getItemCount throw.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.PaymentFeesBeans;

import java.util.List;

public class HNMessageAdapter extends RecyclerView.Adapter<HNMessageAdapter.MsgHolder> {

    Context context;
    List<PaymentFeesBeans.DataBean> dataBeanList;

    public HNMessageAdapter(Context context, List<PaymentFeesBeans.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the layout's own parameters while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hn_msg, parent, false);
        return new MsgHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        holder.msgTime.setText(dataBeanList.get(position).getParkCreateTime());
        holder.msgTitle.setText(dataBeanList.get(position).getParkName());
        holder.msgContent.setText(dataBeanList.get(position).getParkCarNo());
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MsgHolder extends RecyclerView.ViewHolder {

        TextView msgTime;
        TextView msgTitle;
        TextView msgContent;

        public MsgHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so binding only sets text on cached
            // references.
            msgTime = (TextView) itemView.findViewById(R.id.msg_time);
            msgTitle = (TextView) itemView.findViewById(R.id.msg_title);
            msgContent = (TextView) itemView.findViewById(R.id.msg_content);

        }
    }
}
