/*
 * Lists long-rent market entries showing name, address, distance from the saved location, rentable
 * count and monthly price. Tapping a row calls loadData with the entry's id. loadData asks the
 * server for that entry's detail using the saved mobile number, and on success opens the park info
 * screen for the park in the response. A network error or a response code other than 1 shows a
 * toast, and no screen is opened.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketListBean;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import rx.Observer;

public class LongRentCarportMarketAdapter extends BaseQuickAdapter<LongRentMarketListBean.LongRentListData, BaseViewHolder> {
    public LongRentCarportMarketAdapter(int layoutResId, @Nullable List<LongRentMarketListBean.LongRentListData> data) {
        super(layoutResId, data);
    }





    @Override
    protected void convert(BaseViewHolder helper, final LongRentMarketListBean.LongRentListData item) {
        if (item==null){
            return;
        }
        helper.setText(R.id.tv_park_name,item.getParkName())
                .setText(R.id.tv_address,item.getAddress())
                .setText(R.id.tv_distance, CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f,mContext),ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f,mContext),item.getLatitude(),item.getLongitude()))
                .setText(R.id.tv_parking_math,"可租: "+item.getEmptyNum())
                .setText(R.id.tv_price,item.getMonth()+"元/月");
        helper.setOnClickListener(R.id.ll_carport_long_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(item.getId());
            }
        });
    }

    /**
     * Each call sends one request and does not wait for or cancel earlier ones, so quick repeated
     * taps can open the screen more than once.
     */
    private void loadData(int id) {
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", mContext);
        HttpUtil.getInstance().getLongRentCarportMarketDetail(new Observer<LongRentMarketDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows the same generic service notice, without the error's own
                // message.
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LongRentMarketDetailBean longRentMarketDetailBean) {
                // A complete code of 1 counts as success; any other value shows the server's
                // reason message.
                if(longRentMarketDetailBean.getCompleteCode() == 1) {
                    longRentMarketDetailBean.getData();
                    Intent intent=new Intent(mContext,NewParkInfoActivity.class);
                    // The screen opens with the park id taken from the detail response, not the
                    // market entry id that was requested.
                    intent.putExtra("id",longRentMarketDetailBean.getData().getParkDetail().getParkId());
                    // The saved coordinates go out as doubles, defaulting to 0.0 when none were
                    // stored.
                    intent.putExtra("lat", Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext))));
                    intent.putExtra("lon", Double.valueOf(String.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext))));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, longRentMarketDetailBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, id, mobile);

    }
}
