/*
 * Adapter for a list of other parking orders, using one layout passed in by the caller. Each row
 * shows a card name chosen from the order's fields, its update date and the received amount. A tap
 * on the content area hands the item to the registered MyOnClickListener.
 */
package io.dcloud.glzhtc.user.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.user.entity.OtherOrderBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ParkingOtherOrderAdapter extends BaseQuickAdapter<OtherOrderBean.DataBean, BaseViewHolder> {

    public interface MyOnClickListener {
        void onClick(OtherOrderBean.DataBean item);
    }

    /**
     * Set through setMyOnClickListener; the row click calls it directly.
     */
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public ParkingOtherOrderAdapter(int layoutResId, List<OtherOrderBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OtherOrderBean.DataBean item) {
        String name = "";
        // recentType 0 to 3 maps to fixed card-period labels and takes priority over type.
        // Otherwise type 1 gives the dual-park monthly label and anything else gives the order's
        // active name. Example: recentType 7 with type 1 shows the dual-park label.
        if (item.getRecentType() == 0 || item.getRecentType() == 1 || item.getRecentType() == 2 || item.getRecentType() == 3) {
            switch (item.getRecentType()) {
                case 0:
                    name = "月卡";
                    break;
                case 1:
                    name = "季卡";
                    break;
                case 2:
                    name = "半年卡";
                    break;
                case 3:
                    name = "年卡";
                    break;
            }
        } else if(item.getType() == 1) {
            name = "双车场月卡";
        }else {
            name =  item.getActiveName();
        }
        helper.setText(R.id.tv_plate_no, name);
        helper.setText(R.id.tv_address, DateUtil.longToDate(item.getUpdatetime()));
        // The received amount is scaled by 0.01 and formatted with two decimals, so 1250 shows
        // 12.50 and 5 shows 0.05.
        helper.setText(R.id.tv_money, "" + new DecimalFormat("0.00").format(item.getReceiveAmount() * 0.01));
        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnClickListener.onClick(item);
            }
        });
    }

    /**
     * True for null or a zero-length string; a string of only spaces counts as non-empty.
     */
    static boolean isEmpty(String s) {
        return s == null || s.equals("");
    }
}
