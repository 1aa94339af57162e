/*
 * Runs the deposit payment flow from an Activity. A pay dialog offers Alipay, WeChat and a third
 * option. Each of the two payment choices asks the server for a signed deposit order for the user
 * id stored in ShareUtil (default 0) and hands the returned pay info to PayUtil. Alipay reports
 * back through a listener passed with the call, while WeChat reports through a static listener on
 * WXPayEntryActivity. Both success paths end in depositPaid.
 */
package io.dcloud.glzhtc.util;

import android.app.Activity;
import android.widget.Toast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.AliSignResult;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import rx.Observer;

public class PublicRequestInterface {

    private Activity mContext;

    public PublicRequestInterface(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Optional. When it is null, a paid deposit still shows the Alipay success toast, but on the
     * WeChat path nothing visible happens.
     */
    private downLockListen mDownLock;

    public void setmDownLock(downLockListen mDownLock) {
        this.mDownLock = mDownLock;
    }

    public interface downLockListen {
        void moneyDownLock();
    }

    public void userDepositRequestInterface() {
    }

    /**
     * The user pays the deposit through Alipay or WeChat; the server orders the platform's deposit.
     * Once it is paid, the listener (if one is set) lowers the lock again.
     */
    public void depositRequestInterface(double deposit) {
        new MyDialog.Builder(mContext).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                // A network or parsing error ends in onError with a generic toast. A response
                // whose completeCode is anything other than 1 shows the server's reasonMessage and
                // stops before PayUtil is called.
                HttpUtil.getInstance().getAlipayDepositOrder(new Observer<AliSignResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AliSignResult aliSignResult) {
                        if (aliSignResult.getCompleteCode() != 1) {
                            Toast.makeText(mContext, aliSignResult.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only onPaySuccess continues the flow. Failure and waiting just show a
                        // toast, so a pending payment never reaches depositPaid here.
                        PayUtil.getInstance().aliPay(aliSignResult.getData().getPayInfo(), mContext, new PayUtil.AliPayListener() {
                            @Override
                            public void onPaySuccess(String memo, String resultStatus) {
                                Toast.makeText(mContext, R.string.pay_success, Toast.LENGTH_SHORT).show();
                                depositPaid();
                            }

                            @Override
                            public void onPayFailure(String memo, String resultStatus) {
                                Toast.makeText(mContext, R.string.pay_failure, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPayWaiting(String memo, String resultStatus) {
                                Toast.makeText(mContext, R.string.pay_wait, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, ShareUtil.getInt(ShareUtil.USERID, 0, mContext));
            }

            @Override
            public void chooseWechatPay() {
                HttpUtil.getInstance().getDepositOrderId(new Observer<WeChatSignBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WeChatSignBean weChatSignBean) {
                        if (weChatSignBean.getCompleteCode() != 1) {
                            Toast.makeText(mContext, weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // WeChat answers later in WXPayEntryActivity, which calls this listener once paid.
                        WXPayEntryActivity.setResultListen(new WXPayEntryActivity.weiChatResult() {
                            @Override
                            public void sucess() {
                                depositPaid();
                            }

                            @Override
                            public void failed() {
                            }
                        });
                        // Launched only after the result listener above is registered, so the
                        // listener is already in place when WeChat reports back. Its failed() does
                        // nothing, so a failed WeChat payment shows no message from this class.
                        PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), mContext, ShareUtil.WE_CHAT_PAY_DEPOSIT);
                    }
                }, ShareUtil.getInt(ShareUtil.USERID, 0, mContext));
            }

            @Override
            public void chooseHuachingPay() {
                // This choice makes no request and only shows a toast.
                Toast.makeText(mContext, "待开通", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    /**
     * Shared end point of both successful payment paths.
     */
    private void depositPaid() {
        if (mDownLock != null) {
            mDownLock.moneyDownLock();
        }
    }

}
