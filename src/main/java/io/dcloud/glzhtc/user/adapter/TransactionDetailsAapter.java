package io.dcloud.glzhtc.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.TransactionDetails;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 交易明细列表
 * <p>
 * One row per transaction: what it was, when, and the amount in yuan, "+" for money coming in
 * (type 1) and "-" for money going out (any other type).
 */
public class TransactionDetailsAapter extends BaseQuickAdapter<TransactionDetails.DataBean, BaseViewHolder> {

    public TransactionDetailsAapter(int layoutResId, List<TransactionDetails.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetails.DataBean item) {
        helper.setText(R.id.tv_type, item.getTitle());
        helper.setText(R.id.tv_time, DateUtil.stampToDate(item.getCreatetime()));
        String money = new DecimalFormat("0.00").format(item.getMoney());
        if (item.getType() == 1) {
            helper.setText(R.id.tv_money, "+" + money);
            helper.setTextColor(R.id.tv_money, 0xFFFF5500);
        } else {
            helper.setText(R.id.tv_money, "-" + money);
            helper.setTextColor(R.id.tv_money, 0xFF333333);
        }
    }
}
