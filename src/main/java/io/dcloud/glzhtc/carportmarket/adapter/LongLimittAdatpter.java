/*
 * Binds long-term rental parking offers. Each row shows the lot name, the monthly price in two
 * views (one struck through), distance from the stored current position and the address. It also
 * shows a time window chosen from carTimes and an optional flash-sale or discount tag. Tapping a
 * row opens login when no mobile number is stored, otherwise the offer detail screen with the park
 * id, position, carTimes and card number.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CarpontLimitBean;
import io.dcloud.glzhtc.carportmarket.activity.LimitShipDetActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.NumberFormat;
import java.util.List;

public class LongLimittAdatpter extends BaseQuickAdapter<CarpontLimitBean.DataBean, BaseViewHolder> {


    public LongLimittAdatpter(int layoutResId, List<CarpontLimitBean.DataBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarpontLimitBean.DataBean item) {

        if (item == null) {
            return;
        }
        TextView oldPrise = helper.getView(R.id.old_prise);

        oldPrise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setText(R.id.tv_park_name, item.getParkName())

               .setText(R.id.old_prise, "" + NumberFormat.getInstance().format(item.getPMonth()))
                .setText(R.id.tv_parking_math, "距我" + CommonUtil.getDistance(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext), ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext), item.getLatitude(), item.getLongitude()))
                .setText(R.id.address, item.getAddress())
                .setText(R.id.tv_price, NumberFormat.getInstance().format(item.getPMonth()) + "");

        String str = "";
        // carTimes values 1, 2 and 3 map to all day, office hours and overnight; any other value
        // leaves the window blank.
        switch (item.getCarTimes()) {
            case 1:
                str = "00:00 - 24:00";
                break;
            case 2:
                str = "09:00 - 18:00";
                break;
            case 3:
                str = "21:00 - 06:00";
                break;
        }

        helper.setText(R.id.tv_distance, str);

        // The tag shows only while hasActive is true and is hidden with GONE otherwise; dataType 1
        // selects the flash-sale wording, any other value the discount wording.
        helper.setGone(R.id.limit_tv, item.isHasActive());

        helper.setText(R.id.limit_tv, item.getDataType() == 1 ? "限时秒杀" : "限时折扣");
        helper.setOnClickListener(R.id.ll_carport_long_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored mobile number is taken as logged out.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", mContext))) {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, LimitShipDetActivity.class);

                    intent.putExtra("id", item.getParkId());
                    // Going through the float's string form gives its short decimal, so 0.1f
                    // becomes 0.1 instead of the 0.10000000149011612 a direct widening would
                    // yield.
                    intent.putExtra("lat", Double.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, mContext) + ""));// double
                    intent.putExtra("lon", Double.valueOf(ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, mContext) + ""));//double
                    intent.putExtra("type", item.getCarTimes()); //int
                    intent.putExtra("cardNo", item.getCardNo());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
