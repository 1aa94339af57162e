/*
 * Binds coupon package rows, showing the coupon count, a validity-days notice and the coupon
 * value.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponDetBean;

import java.util.List;

public class CouponDetAdapter extends BaseQuickAdapter<CouponDetBean.DataBean.ListCouponBean, BaseViewHolder> {
    private Context mContext;

    public CouponDetAdapter(int layoutResId, List<CouponDetBean.DataBean.ListCouponBean> data, Context context) {

        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponDetBean.DataBean.ListCouponBean item) {

        // Validity reads as effective on purchase for the given number of days; the value is
        // turned into text so it is not read as a resource id.
        helper.setText(R.id.tv_count, item.getAmount() + "张")
                .setText(R.id.tv_time, "购买后立即生效，有效期为" + item.getValidityDays() + "天")
                .setText(R.id.tv_money, item.getValue() + "");

    }
}
