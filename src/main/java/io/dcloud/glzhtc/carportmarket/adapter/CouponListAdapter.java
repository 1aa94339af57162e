/*
 * Fills promotional coupon cards. Each row gets a nested grid of the bean's count strings and a
 * background colour set chosen from its remark code. It also shows a struck-through original price
 * beside the sale price, plus validity and purchase-limit text.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponListBean;

import java.text.NumberFormat;
import java.util.List;

/**
 * 优惠券
 */

public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public CouponListAdapter(int layoutResId, List<CouponListBean.DataBean> data, Context context) {

        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponListBean.DataBean item) {

        if (item == null) {
            return;
        }
        TextView oldPrise = helper.getView(R.id.now_prise);
        // The now_prise view receives the original price text below, so that is the figure drawn
        // with a strike-through.
        oldPrise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        RelativeLayout layout = helper.getView(R.id.part);
        TextView tv_back = helper.getView(R.id.tv_back);
        int backid = 0;
        int backTvId = 0;
        GridView gridView = helper.getView(R.id.gridview);
        List<String> listCount = item.getListCount();
        gridView.setAdapter(new CouponGridAdapter(mContext, listCount));
        // remark must be a numeric string; anything else makes parseInt throw
        // NumberFormatException and stops binding the row.
        int remark = Integer.parseInt(item.getRemark());
        switch (remark) {
            case 1:
                backid = R.drawable.background_coupon_red;
                backTvId = R.drawable.background_coupon_splike_red;
                break;
            case 2:
                backid = R.drawable.background_coupon_orange;
                backTvId = R.drawable.background_coupon_splike_orange;
                break;
            case 3:
                backid = R.drawable.background_coupon_purple;
                backTvId = R.drawable.background_coupon_splike_purple;
                break;
            case 4:
                backid = R.drawable.background_coupon_green;
                backTvId = R.drawable.background_coupon_splike_green;
                break;
            // Codes outside 1 to 4 leave both ids at 0, and setBackgroundResource(0) removes the
            // background.
            default:
                break;
        }
        layout.setBackgroundResource(backid);
        tv_back.setBackgroundResource(backTvId);

        Log.e("价格", "现价  " + item.getSpikeMoney());
        Log.e("价格", "现价  " + (double)item.getSpikeMoney() / 100);

        // Money fields are divided by 100.0 and formatted with the default locale's NumberFormat,
        // so a spike amount of 1990 shows as 19.9. A validityDays of 0 shows as permanent, and a
        // permissions value of 0 as no purchase limit.
        helper.setText(R.id.tittle, item.getName())
                .setText(R.id.old_prise, "" + NumberFormat.getInstance().format(item.getSpikeMoney()/100.0))//现价
                .setText(R.id.now_prise, "原价" + NumberFormat.getInstance().format(item.getValue()/100.0))//原价
                .setText(R.id.vaild, item.getValidityDays() == 0 ? "永久有效" : "有限期:  " + item.getValidityDays() + "天")
                .setText(R.id.limit, item.getPermissions() == 0 ? "不限购" : "限购: " + item.getPermissions() + "张");

    }
}
