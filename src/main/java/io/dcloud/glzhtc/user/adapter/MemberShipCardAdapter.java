/*
 * Multi-type adapter for membership cards. The base adapter picks a layout from each item's
 * itemType, 3 for an active card and 7 for an expired one, and convert fills that layout. Active
 * cards mask the name unless authStatus is 1 and show the validity period. Their pay view opens
 * MemberShipCardInfoActivity with a rePay action. The activity given through setActivity is both
 * the intent's context and the receiver of the result.
 */
package io.dcloud.glzhtc.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.user.entity.MemberShipCardBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.List;

public class MemberShipCardAdapter extends BaseMultiItemQuickAdapter<MemberShipCardBean.DataBean, BaseViewHolder> {

    private Activity activity;

    public MemberShipCardAdapter(List<MemberShipCardBean.DataBean> data) {
        super(data);
        // Only item types 3 and 7 have layouts registered, and convert handles the same two.
        addItemType(3, R.layout.layout_month_coupon);
        addItemType(7, R.layout.layout_month_coupon_invalid);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberShipCardBean.DataBean item) {
        Log.i("item的值",item.toString());
       Log.i("item的值",item.itemType+"");
        switch (item.itemType){
            case 3:
                helper.setBackgroundRes(R.id.vip_back, R.drawable.ic_month_coupon);
                // authStatus 1 shows the card name; any other value shows asterisks.
                helper.setText(R.id.tv_carport_name,item.getAuthStatus()==1? item.getName():"********");
                helper.setText(R.id.car_num,item.getOpenCarNo());
                helper.setVisible(R.id.car_num,true);
                helper.setVisible(R.id.tv_time,true);
                // Start and end times are converted with Long.valueOf, formatted by
                // DateUtil.longToDateTime, and joined with a dash after the validity label.
                helper.setText(R.id.tv_time,"有效期:"+ DateUtil.longToDateTime(Long.valueOf(item.getStartTime())) + "-" +
                        DateUtil.longToDateTime(Long.valueOf(item.getEndTime())));
                helper.setVisible(R.id.card_type, false);
                helper.setVisible(R.id.tv_carport_name,true);

                // isSpace 0 gives the non-reserved label; any other value gives the reserved,
                // non-fixed label.
                if (item.getIsSpace()==0){
                    helper.setText(R.id.tv_isReserve,"非预留位");

                }else {
                    helper.setText(R.id.tv_isReserve,"预留 非固定位");
                }
                helper.setGone(R.id.tv_pay_money, true);
                // The click uses activity, which is only set through setActivity, so that call
                // must come before a pay view is clicked. The result returns to that activity with
                // request code 1.
                helper.setOnClickListener(R.id.tv_pay_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(activity,MemberShipCardInfoActivity.class);
                        intent.putExtra("id",item.getParkId());
                        intent.putExtra("cardNo",item.getCardNo());
                        intent.putExtra("carNo",item.getOpenCarNo());
                        intent.putExtra("name",item.getName());
                        intent.putExtra("memberId",item.getMemberId());
                        intent.putExtra("authStatus",item.getAuthStatus());
                        intent.setAction("rePay");
                        activity.startActivityForResult(intent,1);
                    }
                });
                helper.setText(R.id.tv_isOpen,"已开通");

                break;
            case 7:
                // Expired cards show the name unmasked and the period without the validity label.
                helper.setText(R.id.tv_carport_name,item.getName());
                helper.setText(R.id.tv_time,DateUtil.longToDateTime(Long.valueOf(item.getStartTime())) + "-" +
                        DateUtil.longToDateTime(Long.valueOf(item.getEndTime())));
                if (item.getIsSpace()==0){
                    helper.setText(R.id.tv_isReserve,"非预留位");

                }else {
                    helper.setText(R.id.tv_isReserve,"预留 非固定位");
                }

                if (item.getIsSpace()==0){
                    helper.setText(R.id.tv_isReserve,"非预留位");
                }else {
                    helper.setText(R.id.tv_isReserve,"预留 非固定位");
                }

                // The pay view gets the opposite flag from the one set for active cards.
                helper.setGone(R.id.tv_pay_money, false);
                helper.setText(R.id.tv_isOpen,"已过期");
                helper.setText(R.id.car_num,item.getOpenCarNo());
                helper.setVisible(R.id.car_num,true);

                break;

        }
    }
    /**
     * Also serves as the context for the intent started from active cards.
     */
    public void setActivity(Activity activity){
        this.activity=activity;
    }

}
