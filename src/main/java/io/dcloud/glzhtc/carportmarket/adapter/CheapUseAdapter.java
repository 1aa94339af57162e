/*
 * Lists the parking lots where an activity applies, formatting distance, address and temporary
 * price. Navigation taps are forwarded through the child-click callback, and each checkbox's state
 * is kept on its bean.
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

public class CheapUseAdapter extends BaseQuickAdapter<ActiveDetBean.DataBean.UsedParksBean, BaseViewHolder> {


    private List<ActiveDetBean.DataBean.UsedParksBean> mData;
    private String mType;
    private List<ActiveDetBean.DataBean.UsedParksBean> mClickData = new ArrayList<>();
    private int parkId;

    public CheapUseAdapter(int layoutResId, List<ActiveDetBean.DataBean.UsedParksBean> data, String mType) {
        super(layoutResId, data);
        this.mData = data;
        this.mType = mType;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ActiveDetBean.DataBean.UsedParksBean item) {
        Log.e("距离啊", item.getLine()+"     xx");
        String str = "";
        // Below 1000 the value is shown in metres, so 420 gives "420 m"; otherwise it is divided
        // by 1000 and shown with km.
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

        Log.e("点击了么","变化了mType"  + mType);

        Log.e("点击了么","变化了mClickData"  + mClickData.size());
        // Detaching the listener first stops setChecked on a recycled view from firing a listener
        // bound to a different item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("点击了么","变化了"  + isChecked);


                item.setCheck(isChecked);

                // Rebinds every visible row after the bean changes, so each checkbox is redrawn
                // from its bean's stored state.
                notifyDataSetChanged();

            }
        });

    }
}
