/*
 * Sends JPush-style broadcasts through the application so the manifest's receivers handle them. It
 * then checks the effects: posted notifications, started activities, the static message counter
 * and the stored registration id on PushReceiver. push() builds each broadcast from the JSON extra
 * and an optional message, and calls waitFor with an always-true condition before the caller
 * checks anything.
 */
package io.dcloud.glzhtc.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.receiver.PushReceiver;
import io.dcloud.glzhtc.user.activity.TransactionDetailsActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** R15: JPush's broadcasts reach the manifest's receivers: a message is notified, a tap opens its screen. */
public class PushTest extends AppTest {
    private static void push(String action, String extra, String message) {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // The message extra is set only when one is given; the notification-opened broadcasts pass
        // none.
        if (message != null) {
            intent.putExtra("cn.jpush.android.MESSAGE", message);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        waitFor(() -> true);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageIsNotifiedAndATappedNotificationOpensItsScreen() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"1\",\"title\":\"停车提醒\"}", "您的车辆已入场");
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        // The notification title is a fixed prefix plus the push's title in brackets; the text is
        // the message itself.
        assertEquals("停划算助手【停车提醒】", shadowOf(posted).getContentTitle().toString());
        assertEquals("您的车辆已入场", shadowOf(posted).getContentText().toString());

        // Type 23 with an empty detailId opens the transaction details screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"23\",\"detailId\":\"\"}", null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A trade notification tapped first thing opens the transaction details screen. */
    @Test
    public void tappedTradeNotificationOpensTheTradesCold() {
        // The process the tap starts: no preference read yet (the Application's location fix has not come).
        ReflectionHelpers.setStaticField(ShareUtil.class, "sp", null);
        // Even with the cached preferences cleared, the tap must start the screen and the screen
        // must build with its toolbar title.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"23\",\"detailId\":\"\"}", null);
        TransactionDetailsActivity trades = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("交易明细"), texts(trades.findViewById(R.id.toolbar)));
    }

    @Test
    public void pushTypesDecideWhatHappens() {
        // Type 21 opens the audit detail, with detailId "7" passed as the int extra id.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"21\",\"detailId\":\"7\"}", null);
        Intent audit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParkAuditDetActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(7, audit.getIntExtra("id", 0));

        // Type 9 starts nothing.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"9\",\"detailId\":\"7\"}", null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A type 2 message posts no notification but raises pushMath by exactly one.
        int before = PushReceiver.pushMath;
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"2\",\"title\":\"x\"}", "y");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(before + 1, PushReceiver.pushMath);

        // A registration broadcast stores its id in PushReceiver.regId.
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION");
        registration.putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42");
        RuntimeEnvironment.getApplication().sendBroadcast(registration);
        waitFor(() -> true);
        assertEquals("reg-42", PushReceiver.regId);
    }
}
