package io.dcloud.glzhtc.account;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.user.activity.UserMsgActivity;
import io.dcloud.glzhtc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * U26: my messages, from the home tab's message icon. The stand-in server writes a message only when
 * a withdrawal is made, which needs money in the wallet, so a user here has none: the list shows its
 * empty row.
 */
public class MessagesTest extends AppTest {
    @Test
    public void messagesOfANewUserAndMarkingAllRead() throws Exception {
        login("13900090001");
        HNMainActivity home = launch(HNMainActivity.class);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.re_message).performClick();
        UserMsgActivity messages = launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.rv_show);
        waitFor(() -> texts(list).contains("暂无消息通知"));

        ShadowToast.reset();
        Ui.tap(messages.getWindow().getDecorView(), "全部已读");
        waitFor(() -> true);
        waitFor(() -> texts(list).contains("暂无消息通知"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The time format of a message row (and of the invoice and deposit records): "yyyy-MM-dd HH:mm". */
    @Test
    public void messageTimeFormat() {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, 8, 7, 9);
        assertEquals("2024-03-05 08:07", DateUtil.longToDate(time.getTimeInMillis()));
        assertEquals("2024-03-05 08:07:09", DateUtil.stampToDate(time.getTimeInMillis()));
    }
}
