/*
 * Keeps one shared loading dialog in static fields so any caller can show or hide it without
 * holding a reference. createDialog replaces the cached dialog, showDialog rebuilds it when its
 * Activity has finished, and cancelDialog hides it. The context used for rebuilding comes only
 * from the one-argument constructor.
 */
package io.dcloud.glzhtc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog dialog;
    private static Context context;

    private static TextView contentTv;
    private static String contentStr;

    public LoadingDialog(Context context) {
        super(context);
        LoadingDialog.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog createDialog(Context context){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_loadding);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);

        contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        contentTv.setText(contentStr);
        return dialog;
    }

    /**
     * Needs either a cached dialog or a context stored by the one-argument constructor; with
     * neither, createDialog is called with null.
     */
    public static void showDialog(){
        if (dialog != null && isFinished(dialog.getContext())){
            dialog = null;
        }
        if (dialog == null){
            if (isFinished(context)){
                context = null;
                return;
            }
            dialog = createDialog(context);
        }
        dialog.show();
    }

    public static void cancelDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Writes a shared static value that only createDialog reads, so it sets the text of the next
     * dialog created, not of one already showing.
     */
    public void setContentStr(String contentStr) {
        LoadingDialog.contentStr = contentStr;
    }

    /**
     * Unwraps wrappers until it reaches an Activity or a non-wrapper; an application context or
     * null gives false.
     */
    private static boolean isFinished(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }


}
