/*
 * A BaseQuickAdapter that shows each park audit entry with its formatted creation time, park name,
 * and a status label with its own color. Statuses 0, 1 and 2 map to under review, approved and
 * rejected.
 */
package io.dcloud.glzhtc.carport.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.ParkAuitBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.util.List;

public class ParkAuditListAdapter extends BaseQuickAdapter<ParkAuitBean.DataBean.RowsBean, BaseViewHolder> {
    public ParkAuditListAdapter(int layoutResId,
                                List<ParkAuitBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,ParkAuitBean.DataBean.RowsBean item) {
        // createtime is turned into a string and then formatted by DateUtil.newStamp2Date.
        helper.setText(R.id.date, DateUtil.newStamp2Date(String.valueOf(item.getCreatetime())))
                .setText(R.id.park_name,item.getParkName());
        // Each of 0, 1 and 2 sets both the label and its color. Any other value leaves the state
        // view untouched.
        switch (item.getAuditingStatus()){
            case 0:
                helper.setText(R.id.state,"审核中");
                helper.setTextColor(R.id.state, Color.parseColor("#f9aa1e"));
                break;
            case 1:
                helper.setText(R.id.state,"已通过");
                helper.setTextColor(R.id.state, Color.parseColor("#00bbcf"));
                break;
            case 2:
                helper.setText(R.id.state,"未通过");
                helper.setTextColor(R.id.state, Color.parseColor("#f12929"));
                break;
            default:
        }
    }
}
