/*
 * Fills one car-plate verification row for each item, using the quick-adapter base class, which
 * calls convert for every bound position. convert sets the mobile number, a spaced-out plate
 * number, a plate-colour label chosen by colour code, and a status label with matching button text
 * chosen by status code. The two private helpers set each label's text, colour and background.
 * Taps on the tv_save button go to the host's child-click listener.
 */
package io.dcloud.glzhtc.user.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.UserCarAuthenticationBean;

import java.util.List;

public class UserCarAuthenticationAdapter extends BaseQuickAdapter<UserCarAuthenticationBean.DataBean, BaseViewHolder> {
    public UserCarAuthenticationAdapter(int layoutResId, @Nullable List<UserCarAuthenticationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCarAuthenticationBean.DataBean item) {
        helper.setText(R.id.tv_authentication_mobile, item.getMobile());
        String carNo=item.getCarNo();
        StringBuffer temp=new StringBuffer();
        // Each character is followed by two tabs, so "AB1" becomes A, tab, tab, B, tab, tab, 1,
        // tab, tab, and the trailing tabs are kept.
        for (int i=0,j=carNo.length();i<j;i++){
            temp.append(carNo.charAt(i));
            temp.append("\t\t");
        }
        helper.setText(R.id.tv_authentication_carno, temp);
        // Only codes 1, 2, 3, 4 and 9 set the colour label; any other code leaves it unchanged.
        switch (item.getColor()) {
            case 1:
                setAuthenticationColor(helper, "蓝牌", R.color.user_order_title2);
                break;
            case 2:
                setAuthenticationColor(helper, "绿牌", R.color.ground_parking1);
                break;
            case 3:
                setAuthenticationColor(helper, "黄牌", R.color.ground_parking2);
                break;
            case 4:
                setAuthenticationColor(helper, "白牌", R.color.black);
                break;
            case 9:
                setAuthenticationColor(helper, "其他", R.color.user_order_title2);
                break;
        }
        // Codes 1 to 4 each have their own label and button text; any other status, including 0,
        // uses the default pair.
        switch (item.getStatus()) {
            case 1:
                setAuthenticationType(helper, "认证中", "解除认证", R.color.ground_parking2, R.drawable.background_carbton_item3);
                break;
            case 2:
                setAuthenticationType(helper, "认证成功", "解除认证", R.color.bill_color1, R.drawable.background_carbton_item1);
                break;
            case 3:
                setAuthenticationType(helper, "认证失败", "重新认证", R.color.text_home_red1, R.drawable.background_carbton_item4);
                break;
            case 4:
                setAuthenticationType(helper, "已解除认证", "重新认证", R.color.text_home_red1, R.drawable.background_carbton_item4);
                break;
            default:
                setAuthenticationType(helper, "未认证", "认证车牌", R.color.bill_color3, R.drawable.background_carbton_item2);
                break;
        }
        helper.addOnClickListener(R.id.tv_save);
    }

    private void setAuthenticationType(BaseViewHolder helper, String type, String save, int savecolor, int backgroundcolor) {
        helper.setText(R.id.tv_authentication_type, type);
        helper.setText(R.id.tv_save, save);
        // savecolor sets the status label's text colour and backgroundcolor is a drawable used as
        // that label's background; the button gets only new text.
        helper.setTextColor(R.id.tv_authentication_type,mContext.getResources().getColor(savecolor));
        helper.setBackgroundRes(R.id.tv_authentication_type,backgroundcolor);
    }

    private void setAuthenticationColor(BaseViewHolder helper, String type, int color) {
        helper.setText(R.id.tv_authentication_color, type);
        helper.setTextColor(R.id.tv_authentication_color,mContext.getResources().getColor(color));
    }
}
