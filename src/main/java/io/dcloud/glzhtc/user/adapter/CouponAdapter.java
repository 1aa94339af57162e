/*
 * Binds coupon cards from CardVoucherBean.DataBean. The status value decides the artwork and the
 * money colour. The type value decides how the value is rendered: as an amount, as fully free, as
 * a discount or as minutes. The park-name list sits in a collapsible text that its header row
 * toggles. A screen that uses this list to choose a coupon registers MyOnClickListener, and a row
 * tap forwards the item to it.
 */
package io.dcloud.glzhtc.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.CardVoucherBean;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CardVoucherBean.DataBean, BaseViewHolder> {

    private WaitPayDetBean.DataBean mWaitBean;
    private String parkName;
    private int couponId;
    private String mAction;
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener listener) {
        this.myOnClickListener = listener;
    }

    public CouponAdapter(int layoutResId, ArrayList<CardVoucherBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CardVoucherBean.DataBean item) {
        // A startTime of 0 means no validity window, so the end time is not read. Otherwise both
        // ends are formatted to minute precision and joined with "~".
        if (item.getStartTime()==0) {
            helper.setText(R.id.tv_time, "永久有效");
        } else {
            helper.setText(R.id.tv_time, DateUtil.longToDateTimeMin(item.getStartTime()) + "~" + DateUtil.longToDateTimeMin(item.getEndTime()));
        }
        helper.setText(R.id.tv_couponname, item.getCouponName());
        // Status 1 hides the stamp and shows red money text. Status 2 and every other value show a
        // stamp image over greyed text and differ only in which stamp is used.
        if (item.getStatus() == 1) {
            // In this library setGone's boolean means visible, so false hides the view and true
            // shows it.
            helper.setGone(R.id.iv_status, false);
            helper.setImageResource(R.id.iv_check, R.mipmap.bg_yhq_qsy);
            helper.setImageResource(R.id.iv_type, R.mipmap.bg_yhq_djq);
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.red_notice));
            helper.setTextColor(R.id.tv_money_dw, mContext.getResources().getColor(R.color.red_notice));
        } else if (item.getStatus() == 2) {
            helper.setGone(R.id.iv_status, true);
            helper.setImageResource(R.id.iv_status, R.mipmap.img_yhqsyjl_ysy);
            helper.setImageResource(R.id.iv_check, R.drawable.background_coupon_title);
            helper.setImageResource(R.id.iv_type, R.drawable.background_coupon_type);
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.input_no_content));
            helper.setTextColor(R.id.tv_money_dw, mContext.getResources().getColor(R.color.input_no_content));
        } else {
            helper.setGone(R.id.iv_status, true);
            helper.setImageResource(R.id.iv_status, R.mipmap.img_yhqsyjl_ysx);
            helper.setImageResource(R.id.iv_check, R.drawable.background_coupon_title);
            helper.setImageResource(R.id.iv_type, R.drawable.background_coupon_type);
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.input_no_content));
            helper.setTextColor(R.id.tv_money_dw, mContext.getResources().getColor(R.color.input_no_content));
        }
        // Types outside 0 to 3 leave tv_money, tv_money_dw and tv_type untouched, so a recycled
        // view keeps the previous coupon's values there.
        switch (item.getType()) {
            case 0:
                double value = item.getValue();
                // The cast test detects whole values. For example, 20.0 prints "20". A value of
                // 12.5 goes through DecimalFormat("0.0") and prints "12.5", and 12.25 is rounded
                // half-even to "12.2".
                if ((int) value == value) {//表示是整数
                    helper.setText(R.id.tv_money, (int) item.getValue() + "");
                    helper.setText(R.id.tv_money_dw, "元");
                    System.out.println("是整数");
                } else {//表示非整数
                    helper.setText(R.id.tv_money, new DecimalFormat("0.0").format(item.getValue()) + "");
                    helper.setText(R.id.tv_money_dw, "元");
                    System.out.println("不是整数");
                }
                helper.setText(R.id.tv_type, "代金券");
                break;
            case 1:
                helper.setText(R.id.tv_money, "全免");
                helper.setText(R.id.tv_type, "全免劵");
                helper.setText(R.id.tv_money_dw, "");
                break;
            case 2:
                helper.setText(R.id.tv_type, "折扣券");
                // The value is a fraction shown in tenths: 0.85 becomes 8.5, which prints "8.5"
                // with the 折 unit.
                helper.setText(R.id.tv_money, new DecimalFormat("0.0").format(item.getValue() * 10) + "");
                helper.setText(R.id.tv_money_dw, "折");


                break;
            case 3:
                helper.setText(R.id.tv_type, "小时劵");
                // The value is truncated to whole minutes, so 90.0 shows "90分钟". The unit view is
                // cleared because the text already carries the unit.
                helper.setText(R.id.tv_money, (int) item.getValue() + "分钟");
                helper.setText(R.id.tv_money_dw, "");
                break;
        }
        List<String> parkNames = item.getParkNames();
        // Names are joined one per line with no trailing newline. For a null or empty list, the
        // park-name text is cleared.
        if (parkNames != null && parkNames.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < parkNames.size(); i++) {
                if (i == parkNames.size() - 1) {
                    buffer.append(parkNames.get(i));
                } else {
                    buffer.append(parkNames.get(i) + "\n");
                }
            }
            helper.setText(R.id.ll_parkname, buffer);
        } else {
            helper.setText(R.id.ll_parkname, "");
        }
        // Each bind starts collapsed, with the list hidden and the matching arrow set, so a
        // recycled row never inherits an expanded state.
        helper.setGone(R.id.ll_parkname, false);
        helper.setImageResource(R.id.iv_parknames, R.mipmap.ic_yhq_xiajiantou);
        helper.setOnClickListener(R.id.ll_parknames, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle passes "not currently visible" as the new visibility, which flips the
                // list. The arrow resource is then chosen from the visibility read after the flip.
                final TextView parknames = helper.getView(R.id.ll_parkname);
                helper.setGone(R.id.ll_parkname, parknames.getVisibility() != View.VISIBLE);
                helper.setImageResource(R.id.iv_parknames, parknames.getVisibility() == View.VISIBLE ? R.mipmap.ic_yhq_shangjiantou : R.mipmap.ic_yhq_xiajiantou);
            }
        });
        // In selection mode a tap hands the coupon to the screen's listener, if the server marks it
        // usable for the order.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The available flag must be exactly 1. With no listener registered, row taps do
                // nothing.
                if (myOnClickListener != null && item.getAvailable() == 1) {
                    myOnClickListener.onClick(item);
                }
            }
        });

    }

    /**
     * The bean's getPark() must be non-null because its name is read immediately. couponId is
     * unboxed into an int, so a null couponId throws a NullPointerException.
     */
    public void setData(WaitPayDetBean.DataBean bean, Integer couponId, String action) {
        mWaitBean = bean;
        this.couponId = couponId;
        parkName = mWaitBean.getPark().getName();
        mAction = action;
    }

    /**
     * Selection callback. It only receives items whose available flag is 1.
     */
    public interface MyOnClickListener {
        void onClick(CardVoucherBean.DataBean item);
    }
}
