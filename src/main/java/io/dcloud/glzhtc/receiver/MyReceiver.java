/*
 * Receives push broadcasts, logs each one with all its extras, and, when the user taps a
 * notification, opens a details screen chosen by the "type" field of the extra JSON. onReceive
 * dispatches on the intent action, after printBundle has turned the extras into a log line. Only
 * the notification-opened branch starts an activity. Types "21" and "22" open ParkAuditDetActivity
 * with detailId passed as the int extra "id", and type "23" opens TransactionDetailsActivity with
 * no extra. Any other type opens nothing.
 */
package io.dcloud.glzhtc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.user.activity.TransactionDetailsActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception ends up here and is logged. A null extras bundle or a
        // non-numeric detailId therefore ends the broadcast with a log and no screen opened.
        try {

       // Stays "" when the extra JSON has no detailId. Integer.valueOf("") then throws
       // NumberFormatException, which the outer catch logs.
       String id = "";
        Bundle bundle = intent.getExtras();
        // printBundle runs before any action check and calls keySet on the bundle, so a null
        // extras bundle throws here and no branch runs.
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        
        // The constant is on the left of equals, so a null action matches no branch and reaches
        // the final else instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
             String extase=bundle.getString("cn.jpush.android.EXTRA");
             String type="";

            try {
                JSONObject jsonObject=new JSONObject(extase);
                Log.e("推送","jsonObject"+jsonObject.toString());
                // getString throws JSONException on a missing key, so a missing "type" also skips
                // the detailId read. The catch then leaves type as "", and no branch below matches
                // it.
                type = jsonObject.getString("type");
                id = jsonObject.getString("detailId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "type"+type);
            Log.e(TAG, "detailId"+id);
            // For example, the extra {"type":"21","detailId":"15"} opens ParkAuditDetActivity with
            // the int extra id = 15.
            if (type.equals("21")) {
                Intent intent1=new Intent(context, ParkAuditDetActivity.class);
                // Integer.valueOf accepts only a decimal int. A value such as "abc", or one past
                // the int range, throws NumberFormatException to the outer catch, and no screen
                // opens.
                intent1.putExtra("id",Integer.valueOf(id));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A receiver's context is not an activity, so NEW_TASK is needed to start one.
                // setFlags replaces the earlier value, so the intent carries NEW_TASK and
                // CLEAR_TOP.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }else if (type.equals("22")){
                Intent intent1=new Intent(context, ParkAuditDetActivity.class);
                intent1.putExtra("id",Integer.valueOf(id));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }else if (type.equals("23")){
                // Type "23" passes no id, so TransactionDetailsActivity gets no detail from the
                // push.
                Intent intent1=new Intent(context, TransactionDetailsActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
            // Reads the flag straight from the intent, and false is used when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] Failed to handle intent - " + intent.getAction(), e);
        
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per extra key. NOTIFICATION_ID is read as an int and
        // CONNECTION_CHANGE as a boolean. EXTRA is expanded into one line per JSON key, and every
        // other key is printed through Bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA is logged and adds no line, and the loop moves on to
                // the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }
                
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON key gets its own line under the outer key. For example,
                        // {"type":"21"} gives "key:cn.jpush.android.EXTRA, value: [type - 21]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON adds no lines for this key, but the loop still prints
                    // the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
    
    /**
     * The body is empty, so a custom message produces only the log line written before this call.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
