/*
 * Shows nearby parking lots for an activity detail. Each row has distance, address and temporary
 * price, plus a navigation button reported through the adapter's child-click callback. Its
 * checkbox state is stored on the bean itself, so it survives row recycling.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ActiveDetBean;

import java.util.ArrayList;
import java.util.List;

public class CheapDetAdapter extends BaseQuickAdapter<ActiveDetBean.DataBean.OtherParksBean, BaseViewHolder> {


    private String mType;
    private List<ActiveDetBean.DataBean.OtherParksBean> mClickData = new ArrayList<>();
    private final List<ActiveDetBean.DataBean.OtherParksBean> mData;

    public CheapDetAdapter(int layoutResId, List<ActiveDetBean.DataBean.OtherParksBean> data, String mType) {
        super(layoutResId, data);

        this.mData = data;
        this.mType = mType;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ActiveDetBean.DataBean.OtherParksBean item) {
        String str = "";
        // Distances under 1000 are shown in metres, so 850 becomes "850 m"; larger values are
        // divided by 1000 and given a km suffix.
        if (item.getLine() < 1000) {
            str = String.valueOf(item.getLine()) + " m";
        } else {
            str = String.valueOf(item.getLine() / 1000) + " km";

        }

        helper.setText(R.id.tv_park_name, item.getParkName())
                .setText(R.id.state_tv, str)
                .setText(R.id.tv_distance, item.getAddress())
                .setText(R.id.tv_price, "临停价 " + item.getCharge());
        CheckBox checkBox = helper.getView(R.id.checkbox);
        helper.addOnClickListener(R.id.iv_nav);


        // The old listener is removed before setChecked; otherwise rebinding a recycled checkbox
        // would fire the previous item's listener and overwrite that item's check state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("点击了么","变化了"  + isChecked + item.getParkId());

                item.setCheck(isChecked);

            }
        });

    }
}
