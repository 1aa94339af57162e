/*
 * Checks the legacy map home's drawer. Logged in, it shows the masked mobile, the user id and the
 * deposit state, and its entries start the wallet, deposit and settings screens. Logged out, the
 * button that opens the drawer starts the login screen instead.
 */
package io.dcloud.glzhtc.home;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.MainActivity;
import io.dcloud.glzhtc.base.activity.SetUsActivity;
import io.dcloud.glzhtc.user.activity.DepositInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserWalletActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B9: the legacy map home; its drawer shows the user and opens the account screens. */
public class LegacyHomeTest extends AppTest {
    @Test
    public void drawerShowsTheUserAndOpensAccountScreens() throws Exception {
        int userId = login("13900030001");
        MainActivity activity = launch(MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        // The mobile shows masked, keeping its first three and last four digits, and loads after
        // the screen starts, so it is polled for.
        waitFor(() -> "139****0001".equals(text(screen, R.id.tv_user_mobile)));
        assertEquals("ID：" + userId, text(screen, R.id.tv_user_id));
        waitFor(() -> "未交".equals(text(screen, R.id.tv_hasdeposit)));

        activity.findViewById(R.id.iv_find_search).performClick();
        // The drawer is opened, then every start queued so far is dropped, so each read below sees
        // only the entry just tapped.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_wallet).performClick();
        assertEquals(UserWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_deposit).performClick();
        Intent deposit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositInfoActivity.class.getName(), deposit.getComponent().getClassName());
        // The deposit amount goes in the double extra "depost"; the default of -1 tells a missing
        // extra apart from the expected 0.
        assertEquals(0.0, deposit.getDoubleExtra("depost", -1), 0);
        activity.findViewById(R.id.tv_setup).performClick();
        assertEquals(SetUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheDrawerAsksForALogin() {
        MainActivity activity = launch(MainActivity.class);
        // Drops starts made while launching, so the read below sees only what the button starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.iv_find_search).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
