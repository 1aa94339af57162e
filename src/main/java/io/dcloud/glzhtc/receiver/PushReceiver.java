/*
 * Turns push broadcasts into local notifications and keeps push state in static fields. onReceive
 * stores the registration id in regId and counts custom messages in pushMath. For custom messages
 * and for any action it does not recognise, it calls setNotification. setNotification reads the
 * message text and the extra JSON, keeps parkId and parkName on this instance, and for type "1"
 * picks one builder method from the saved sound and vibration switches. Each builder method posts
 * through the manager field, which setNotification fills before calling any of them.
 */
package io.dcloud.glzhtc.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.util.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static   final String TAG = "jam";
    /**
     * Filled on first use by setNotification. The builder methods call notify on it and are
     * reached only from setNotification, after that assignment.
     */
    public NotificationManager manager;
    /**
     * Assigned only when the extra JSON has a "parkId" key, so it keeps the last value on this
     * instance. intentActivity reads it.
     */
    private String parkId ;
    private String parkName ;
    /**
     * Static, so it is shared by every instance in the process. It stays null until the first
     * REGISTRATION broadcast and is overwritten by each later one.
     */
    public static String regId;
    // 收到的自定义消息数，最多 99
    public static int pushMath = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle;
        Log.e("xxxxxxxx","推送"+intent.getAction());
        try {
            // A null bundle makes any branch that reads it throw NullPointerException, which the
            // catch below prints. The CONNECTION branch reads the intent instead of the bundle.
            bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            Log.i(TAG, "推送： 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The counter is clamped at 99: a count of 98 becomes 99, and at 99 the else branch
            // keeps it at 99.
            if (pushMath < 99) {
                pushMath++;
            }else {
                pushMath = 99;
            }
            Log.i(TAG, "推送：自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
            setNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "推送： 接收到推送下来的通知");
            String notifacationExa = bundle.getString("cn.jpush.android.EXTRA");
            if(!TextUtils.isEmpty(notifacationExa)){
                Log.i(TAG, "推送： 接收到推送下来的通知附加字段" + notifacationExa.toString());
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i(TAG, "推送： 用户点击打开了通知");
            intentActivity(context);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.i(TAG, "推送： 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.i(TAG, "推送：" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i(TAG, "[推送：] Unhandled intent - " + intent.getAction());
            // Any unrecognised action is also turned into a notification from whatever MESSAGE and
            // EXTRA its bundle holds.
            setNotification(context, bundle);
        }


        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**设置通知
     * @param context
     * @param bundle
     */
    private void setNotification(Context context, Bundle bundle){
        // Both switches default to false, so with nothing saved a type "1" message goes to
        // showManager.
        boolean soundOn = ShareUtil.getBoolean(ShareUtil.PUSH_VOICE, false, context);//推送声音设置
        boolean vibrateOn = ShareUtil.getBoolean(ShareUtil.PUSH_SHOCK, false, context);//推送振动设置
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String message =  bundle.getString("cn.jpush.android.MESSAGE");
        String jsonMSG = bundle.getString("cn.jpush.android.EXTRA");
        String type = null;
        String title = null;
        try {
            JSONObject jsonObject=new JSONObject(jsonMSG);
            Log.e("推送","jsonObject"+jsonObject.toString());
            // Reads stop at the first missing key. A missing "type" leaves type null, so the
            // switch below throws NullPointerException to onReceive's catch and no notification is
            // posted. A missing "title" leaves parkId and parkName unchanged, and the title shows
            // as 停划算助手【null】.
            type = jsonObject.getString("type");
            title = jsonObject.getString("title");
            if (jsonObject.has("parkId")) {
                parkId = jsonObject.getString("parkId");
            }
            if (jsonObject.has("parkName")) {
                parkName =jsonObject.getString("parkName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only type "1" posts a notification, and the two switches pick one of four builders. For
        // example, sound on with vibration off goes to showNotify.
        switch (type) {
            case "1":
                if (soundOn && vibrateOn) {
                    showNotifyWithMixed(context,message,title);
                }else if (soundOn  && !vibrateOn) {
                    showNotify(context,message,title);
                }else if (!soundOn && vibrateOn) {
                    receivingNotification(context,message,title);
                }else {
                    showManager(context,message,title);
                }
                break;
            // Type "2", like any type not listed, posts nothing.
            case "2":

                break;
        }
    }

    /**
     * 自定义 仅振动
     * @param context
     * @param message
     */
    private void receivingNotification(Context context,String message,String title){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【"+title+"】")
                ;
        // DEFAULT_VIBRATE is the only default set, so this notification has vibration but no
        // default sound or lights.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // The cast keeps the low 32 bits of the millisecond clock. Two notifications posted in the
        // same millisecond share an id, and the second replaces the first.
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());

    }
    /**
     * 自定义 声音振动
     * @param context
     * @param message
     */
    private void showNotifyWithRingAndVibrate(final Context context, String message,String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
                // 点击通知后是否取消该通知
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【" + title + "】")
                .setContentText(message)
                .setVibrate(new long[]{0, 500, 1000, 1500})
                //添加手机V动--  <uses-permission android:name="android.permission.VIBRATE"/>
                // 设置通知时,开启V动
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));// 设置为默认的闹钟声音
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());
    }

    /**
     * Same as the method above but with no vibration pattern, so only the alarm tone is set.
     */
    private void showNotifyWithRing(final Context context, String message,String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【" + title + "】")
                .setContentText(message)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));// 设置为默认的闹钟声音
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());
    }

    /**
     * Chosen when both the sound and vibration switches are on.
     */
    private void showNotifyWithMixed(Context context, String message,String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【" + title + "】")
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);// 使用所有默认值，比如声音；震动
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());
    }

    /**
     * Chosen when only sound is on. Lights are added with the sound, and vibration is not.
     */
    private void showNotify(final Context context, String message,String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【"+title+"】")
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND| Notification.DEFAULT_LIGHTS);// 使用默认声音和灯光
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());
    }

    /**
     * Chosen when both switches are off. No sound, vibration or defaults are set on the builder.
     */
    private void showManager(final Context context, String message,String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("停划算助手【"+title+"】")
                .setContentText(message);
        int id = (int) System.currentTimeMillis();
        manager.notify(id,builder.build());
    }


    /**
     * 通知跳转
     */

    private void intentActivity(final Context context) {
        // parkId is assigned only in setNotification, so it is empty here unless that method ran
        // earlier on this same instance. Neither branch runs a statement, so opening a
        // notification starts no screen from here.
        if (TextUtils.isEmpty(parkId)) {
        }else {

        }
    }
}
