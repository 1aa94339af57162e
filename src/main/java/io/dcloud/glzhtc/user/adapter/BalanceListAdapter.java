/*
 * Renders deposit history rows. Each DataBean's orderType picks between a payment row and a refund
 * row, and for refunds orderStatus also picks the status label and colour. The adapter library
 * calls convert once per bound row, and every view touched here is set on each call, so a recycled
 * row never keeps the previous item's text.
 */
package io.dcloud.glzhtc.user.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.DeposiListBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.List;

public class BalanceListAdapter extends BaseQuickAdapter<DeposiListBean.DataBean,BaseViewHolder> {

    public BalanceListAdapter(int layoutResId, List<DeposiListBean.DataBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,DeposiListBean.DataBean item) {
        // An orderType of 0 is shown as a payment, and any other value, not just 1, is treated as
        // a refund.
        helper.setText(R.id.money_type,item.getOrderType()==0?"押金支付":"押金退款")
                .setText(R.id.date, DateUtil.longToDate(item.getCreatetime()));
        // These defaults remain when a refund's orderStatus is not 0, 1 or 2: the status text is
        // then empty and the colour is 0, which is a fully transparent ARGB value.
        String statusStr="";
        int color = 0;
        if (item.getOrderType()==0){
            // Payments get a plus sign and refunds a minus, followed by the amount in the getter's
            // own string form.
            helper.setText(R.id.money_num,"+"+item.getRechargeAmount()+"元");
            statusStr="支付成功";
            color=Color.parseColor("#cccccc");
        }else {
            helper.setText(R.id.money_num,"-"+item.getRechargeAmount()+"元");
            switch (item.getOrderStatus()){
                case 0:
                    statusStr="退款中";
                    color=Color.parseColor("#00bbcf");
                    break;
                case 1:
                    statusStr="退款成功";
                    color=Color.parseColor("#cccccc");
                    break;
                case 2:
                    statusStr="退款失败";
                    color=Color.parseColor("#ee1414");
                    break;
            }
        }
        helper.setText(R.id.status,statusStr);
        helper.setTextColor(R.id.status, color);

    }
}
