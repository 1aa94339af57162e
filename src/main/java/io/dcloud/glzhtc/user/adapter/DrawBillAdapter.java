/*
 * Lists parking fee records for invoicing. Each row shows the plate, park name, creation time and
 * price, plus a button whose style and label depend on the record type. onBindViewHolder stores
 * the row position as the tag of both the row and the button. DrawBillHolder registers the adapter
 * itself as the click handler for both views, so onClick reads the position back from the tag.
 * Callers attach an OnItemClickListener through setOnItemClickListener.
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

public class DrawBillAdapter extends RecyclerView.Adapter<DrawBillAdapter.DrawBillHolder> implements View.OnClickListener {

    Context context;
    /**
     * The list is held by reference and getItemCount reads its size live, so callers must notify
     * the adapter after changing the list. A null list makes getItemCount throw.
     */
    List<PaymentFeesBeans.DataBean> dataBeanList;

    public DrawBillAdapter(Context context, List<PaymentFeesBeans.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public DrawBillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_draw_bill, parent, false);

        return new DrawBillHolder(view);
    }

    @Override
    public void onBindViewHolder(DrawBillHolder holder, int position) {

        holder.drawBillCarNum.setText(dataBeanList.get(position).getParkCarNo());
        holder.drawBillTime.setText(dataBeanList.get(position).getParkCreateTime());
        holder.drawBillPrice.setText(dataBeanList.get(position).getParkPrice());
        holder.drawBillType.setText(dataBeanList.get(position).getParkName());
        // Calling equals on getType means a null type throws. Type "1" gets the invoice-issuing
        // label and style, and every other value gets the invoice-viewing one.
        if (dataBeanList.get(position).getType().equals("1")) {
            holder.drawBillDraw.setBackgroundResource(R.drawable.back_draw_bill1);
            holder.drawBillDraw.setTextColor(context.getResources().getColor(R.color.bill_color1));
            holder.drawBillDraw.setText("开具发票");
        } else {
            holder.drawBillDraw.setBackgroundResource(R.drawable.back_draw_bill2);
            holder.drawBillDraw.setTextColor(context.getResources().getColor(R.color.bill_color2));
            holder.drawBillDraw.setText("查看发票");
        }

        // The tags are rewritten on every bind because holders are recycled, so a click always
        // carries the position of the item currently shown.
        holder.itemView.setTag(position);
        holder.drawBillDraw.setTag(position);
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


    /**
     * 点击事件
     *
     * @param v 触发点击事件的视图对象
     */
    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer tag set in onBindViewHolder. The row view and the button
        // are the only views registered with this handler, and both carry that tag.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            int id = v.getId();
        }

    }

    /**
     * This holder is an inner, non-static class, so it can pass the enclosing adapter as the click
     * listener.
     */
    class DrawBillHolder extends RecyclerView.ViewHolder {

        TextView drawBillCarNum;
        TextView drawBillType;
        TextView drawBillTime;
        TextView drawBillPrice;
        TextView drawBillDraw;

        public DrawBillHolder(View itemView) {
            super(itemView);
            drawBillCarNum = (TextView) itemView.findViewById(R.id.bill_car_num);
            drawBillType = (TextView) itemView.findViewById(R.id.bill_type);
            drawBillTime = (TextView) itemView.findViewById(R.id.bill_create_time);
            drawBillPrice = (TextView) itemView.findViewById(R.id.bill_pay_price);
            drawBillDraw = (TextView) itemView.findViewById(R.id.bill_draw);
            itemView.setOnClickListener(DrawBillAdapter.this);
            drawBillDraw.setOnClickListener(DrawBillAdapter.this);
        }

    }

    /**
     * 自定义一个枚举，定义两种点击事件
     * ITEM：列表项点击事件
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * item点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * onItemClick receives the tapped view, which kind of view it was as a ViewName, and the
         * position. onItemLongClick receives only the view.
         */
        void onItemClick(View view, DrawBillAdapter.ViewName viewName, int position);

        void onItemLongClick(View view);
    }
}
