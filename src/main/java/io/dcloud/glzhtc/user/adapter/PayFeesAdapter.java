package io.dcloud.glzhtc.user.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.util.List;

/**
 * 待支付订单列表（PayFeesActivity）
 * <p>
 * One row per unpaid order, with its check box payment_check. A tap on the box goes to the host's
 * OnItemChildClickListener, which flips the order's select flag and rebinds; the box then shows
 * that flag. While the plate is restricted (1 merged parks, 2 arrears) the boxes are locked, as
 * the host locks its check-all box.
 */
public class PayFeesAdapter extends BaseQuickAdapter<HNUpaidOrderBean.DataBean.ParkInfoListBean, BaseViewHolder> {

    /**
     * 1 = the plate is authenticated: the park name and times are shown. Any other value masks
     * them, like the host's gate header.
     */
    private int userAuthenticationStatus;
    /**
     * 0 = no restriction; 1 = merged parks, 2 = arrears (from carNoRestrict).
     */
    private int isRestrict;

    public PayFeesAdapter(int layoutResId, List<HNUpaidOrderBean.DataBean.ParkInfoListBean> data, int userAuthenticationStatus) {
        super(layoutResId, data);
        this.userAuthenticationStatus = userAuthenticationStatus;
    }

    public void setIsRestrict(int isRestrict) {
        this.isRestrict = isRestrict;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HNUpaidOrderBean.DataBean.ParkInfoListBean item) {
        if (userAuthenticationStatus == 1) {
            helper.setText(R.id.pay_park_marks, item.getParkName());
            helper.setText(R.id.pay_create_times, "入场时间：" + item.getDateTime());
            helper.setText(R.id.pay_end_times, "离场时间：" + item.getOutTime());
        } else {
            //未认证时个人信息脱敏显示
            helper.setText(R.id.pay_park_marks, mContext.getString(R.string.parkmark));
            helper.setText(R.id.pay_create_times, "入场时间：********");
            helper.setText(R.id.pay_end_times, "离场时间：********");
        }
        // Orders still parked have no exit time yet.
        helper.setGone(R.id.pay_end_times, !TextUtils.isEmpty(item.getOutTime()));
        helper.setText(R.id.pay_park_times, "停车时长：" + item.getParkingSpan());
        helper.setText(R.id.pay_car_numbers, item.getCarNo());
        // The fee is in fen: 1250 shows "¥12.5".
        helper.setText(R.id.pay_park_prices, "¥" + DecimalFormatUtils.div(item.getFee(), 100, 2));

        CheckBox check = helper.getView(R.id.payment_check);
        check.setChecked(item.isSelect());
        check.setEnabled(isRestrict != 1 && isRestrict != 2);
        helper.addOnClickListener(R.id.payment_check);
    }
}
