package io.dcloud.glzhtc;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.base.fragment.HNHomeFragment;
import io.dcloud.glzhtc.base.fragment.PersonFragment;

import static org.junit.Assert.assertTrue;

/** B1: the launcher starts on its home tab and switches tabs. */
public class StartTest extends AppTest {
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
        waitFor(() -> texts(person).toString().contains("138****8001"));
    }
}
