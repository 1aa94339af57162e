/*
 * Checks the server for a newer app version and, when one exists, offers to download it.
 * checkUpdate can show a spinner, then calls HttpUtil.checkVersion; the spinner is dismissed on
 * completion or on error. onNext compares the installed version code with the server's and, if the
 * server's is higher, stores that code and the package size in fields and shows a yes/no dialog.
 * Choosing yes requests storage write permission and, if it is granted, starts DownLoadService
 * with the stored code and size as extras, so those fields must be filled before the dialog
 * appears.
 */
package io.dcloud.glzhtc.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;
import rx.functions.Action1;

public class UpdateManager {
    private Activity mContext;
    /**
     * Server version code from the last successful check; read later when the download service is
     * started.
     */
    private int nVersion_code;
    private ProgressDialog pdLoading;
    private boolean mIsToast;
    private long apkSize;


    public UpdateManager(Activity context) {
        mContext = context;
        pdLoading = new ProgressDialog(context);
        pdLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER); //设置风格为圆形进度条
        pdLoading.setMessage("请稍后");
        pdLoading.setCanceledOnTouchOutside(false);//外围点击不会消失
        // The spinner can be dismissed with the back key, but not by tapping outside it.
        pdLoading.setCancelable(true);//点击弹出框 back键可以消失
    }

    /**
     * 检查更新
     */
    public void checkUpdate(boolean isToast) {
        mIsToast = isToast;
        // The spinner is shown only when isToast is true; the later dismiss calls also run when it
        // was never shown.
        if (isToast) {
            pdLoading.show();
        }
        HttpUtil.getInstance().checkVersion(new Observer<CheckVersionNewBean>() {
            @Override
            public void onCompleted() {
                pdLoading.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                pdLoading.dismiss();
                Log.i("jam", String.valueOf(e.getMessage()));

            }

            @Override
            public void onNext(CheckVersionNewBean data) {
                // A completeCode of 1 marks success; any other code ends the check without a
                // message. For example, installed 5 and server 7 shows the dialog, while installed
                // 7 and server 7 does nothing.
                if (data.getCompleteCode() == 1) {
                    int nVersion = DeviceUtil.getVersionCode(mContext);
                    nVersion_code = data.getData().getCode();
                    apkSize = data.getData().getSize();
                    if (nVersion < nVersion_code) {
                        // The dialog is shown with an empty body string.
                        showNoticeDialog("");
                    }
                }

            }
        });

    }

    /**
     * 提示消息
     */
    private void showNoticeDialog(String contents) {
        new MyDialog.Builder(mContext).createNoYesDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                new RxPermissions(mContext).
                        request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // When permission is denied, no download starts and the user is
                                // asked to enable it.
                                if (aBoolean) {
                                    Toast.makeText(mContext,
                                            "程序正在后台下载，可在通知栏查看下载进度", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, DownLoadService.class);
                                    intent.putExtra("code", nVersion_code);
                                    intent.putExtra("size", apkSize);
                                    mContext.startService(intent);
                                } else {
                                    Toast.makeText(mContext, "请打开相关权限", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
            }

            @Override
            public void chooseNo() {

            }
        }, "更新提示", contents, "立即更新", "以后更新").show();
    }


}
