/*
 * Fetches one parking lot's billing rules over HTTP and shows them in a rules dialog, or a short
 * toast when the request fails or returns nothing usable. setRulesDialog stores its arguments in
 * static fields and starts the request; the response callback later reads the stored context to
 * toast or build the dialog, so that context must still be able to show UI when the answer
 * arrives.
 */
package io.dcloud.glzhtc.charging;

import android.content.Context;
import android.widget.Toast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class RulesMethod {
    /**
     * Shared by every call, so a later setRulesDialog replaces the context that the callbacks of
     * an earlier, still pending request will use.
     */
    private static Context mContext;
    private static String mParkId;
    private static String mSpaceCode;
    private static String mCarSpaceId;

    public static void setRulesDialog(Context context, String parkId, String spaceCode, String carSpaceId) {
        mContext = context;
        mParkId = parkId;
        mSpaceCode = spaceCode;
        mCarSpaceId = carSpaceId;
        initData(parkId,carSpaceId);
    }

    /**
     * 停车计费规则
     */
    private static void initData(String parkId,String carSpaceId) {
        // parkId goes through Integer.parseInt, which throws NumberFormatException before any
        // request is sent if it is null or not a decimal integer.
        HttpUtil.getInstance().getNewParkRules(
                new Observer<ParkRulesBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ParkRulesBean mRulesBean) {
                        // Only a completeCode of 1 counts as success; any other code shows the
                        // server's reason message instead.
                        if (mRulesBean.getCompleteCode() == 1) {
                            if (mRulesBean.getData() != null) {
                                showDialog(mRulesBean.getData());
                            } else {
                                Toast.makeText(mContext, "没有信息", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, mRulesBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, Integer.parseInt(parkId), carSpaceId);
    }

    private static void showDialog( ParkRulesBean.DataBean bean) {
        new MyDialog.Builder(mContext).createRulesDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
            }

            @Override
            public void chooseNo() {

            }
        }, bean).show();
    }
}
