/*
 * Fills one withdrawal-record row per item; BaseQuickAdapter calls convert for each bound item.
 * The numeric status sets both the text and the color of the status label. The other fields are
 * copied straight into their text views, and the creation time is first passed through DateUtil.
 */
package io.dcloud.glzhtc.user.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.WithDrawProgessBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.List;

public class WithDrawProgessAdapter extends BaseQuickAdapter<WithDrawProgessBean.DataBean, BaseViewHolder> {
    public WithDrawProgessAdapter(int layoutResId, @Nullable List<WithDrawProgessBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawProgessBean.DataBean item) {
        int color = 0;
        String txt = "";
        // Status 0, 1 and 2 each set a color and a label (under review, withdrawn, rejected). Any
        // other value keeps color 0, which Android reads as fully transparent, and an empty label.
        switch (item.getStatus()) {
            case 0:
                color = Color.parseColor("#36D5DD");
                txt = "审核中";
                break;
            case 1:
                color = Color.parseColor("#989898");
                txt = "已提现";
                break;
            case 2:
                color = Color.parseColor("#E64340");
                txt = "已拒绝";
                break;
            default:
                break;
        }
        helper.setTextColor(R.id.status, color);
        helper.setText(R.id.status, txt).setText(R.id.money, item.getMoney())
                .setText(R.id.number, item.getRecordCode())
                .setText(R.id.time, DateUtil.converLongTimeToStr(item.getCreateTime()))
                .setText(R.id.name, item.getAccount()).setText(R.id.nack, item.getName())
                .setText(R.id.msg, item.getContext());
    }
}
