/*
 * Logs a user in, launches the main activity and taps its bottom bar. After each tap it checks
 * which fragment is visible, passing to waitFor the conditions that may need more time. The second
 * half checks that the order and scan buttons leave the Me tab shown and highlighted.
 */
package io.dcloud.glzhtc;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.base.fragment.HNHomeFragment;
import io.dcloud.glzhtc.base.fragment.PersonFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1: the launcher starts on its home tab and switches tabs; the order tab and the scan keep the shown tab. */
public class StartTest extends AppTest {
    /**
     * Returns true only if an added fragment of the given class, or a subclass, is currently
     * visible. Tabs that are hidden but still held by the manager do not count.
     */
    private static boolean shown(HNMainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsHomeThenSwitchesTabs() throws Exception {
        login("13800138001");
        HNMainActivity activity = launch(HNMainActivity.class);
        assertTrue(shown(activity, HNHomeFragment.class));
        activity.findViewById(R.id.home_park).performClick();
        waitFor(() -> shown(activity, CopyParksFragment.class));
        activity.findViewById(R.id.home_mine).performClick();
        waitFor(() -> shown(activity, PersonFragment.class));
        View person = activity.findViewById(R.id.main_page_fragment);
        // The masked form of the login number 13800138001 keeps the first three and the last four
        // digits: 138****8001.
        waitFor(() -> texts(person).toString().contains("138****8001"));

        // The order tab and the scan only open another screen: the shown tab and its highlight stay.
        activity.findViewById(R.id.home_order).performClick();
        // The order tab starts ChargeWebViewActivity instead of swapping the fragment in place.
        assertEquals(ChargeWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.home_scan).performClick();
        // Idling runs any work posted by the scan tap before the tab state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, PersonFragment.class));
        // The highlight is read as text colour: the Me label must use bill_color1 and the order
        // label must not.
        int selected = activity.getResources().getColor(R.color.bill_color1);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tv_mine)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) activity.findViewById(R.id.tv_order)).getCurrentTextColor());
    }
}
