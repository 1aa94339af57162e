/*
 * Checks the message list end to end and the date formats it shows. The flow test makes a recharge
 * for a fresh user through the helper, opens the list from the home screen's message icon, waits
 * for the row, marks all read, and opens the row's details. The format test pins DateUtil's two
 * formats on one fixed local time.
 */
package io.dcloud.glzhtc.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.user.activity.TransactionDetailsActivity;
import io.dcloud.glzhtc.user.activity.UserMsgActivity;
import io.dcloud.glzhtc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U26: my messages, from the home tab's message icon: a paid recharge's message, unread until all are
 * marked read; it opens the transaction details.
 */
public class MessagesTest extends AppTest {
    @Test
    public void rechargeMessageMarkedReadAndOpened() throws Exception {
        login("13900090001");
        // A recharge of 50 shows as "50.00元", with two decimals.
        recharge("13900090001", 50);
        HNMainActivity home = launch(HNMainActivity.class);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.re_message).performClick();
        UserMsgActivity messages = launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.rv_show);
        waitFor(() -> texts(list).contains("充值成功"));
        assertTrue(texts(list).contains("您已成功充值50.00元"));
        // The unread marker shows before anything is marked read.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_read_state).getVisibility());

        // Reset so the null check below sees only toasts raised by marking all read.
        ShadowToast.reset();
        Ui.tap(messages.getWindow().getDecorView(), "全部已读");
        waitFor(() -> list.findViewById(R.id.tv_read_state).getVisibility() == View.GONE);
        // Marking all read succeeds without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        Ui.tap(list, "充值成功");
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        assertEquals(TransactionDetailsActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    /** The time format of a message row (and of the invoice and deposit records): "yyyy-MM-dd HH:mm". */
    @Test
    public void messageTimeFormat() {
        Calendar time = Calendar.getInstance();
        // Calendar months start at 0, so MARCH is month 2 and prints as 03.
        time.set(2024, Calendar.MARCH, 5, 8, 7, 9);
        // longToDate drops the seconds and pads the hour and minute: 8:07:09 becomes "08:07".
        assertEquals("2024-03-05 08:07", DateUtil.longToDate(time.getTimeInMillis()));
        assertEquals("2024-03-05 08:07:09", DateUtil.stampToDate(time.getTimeInMillis()));
    }
}
