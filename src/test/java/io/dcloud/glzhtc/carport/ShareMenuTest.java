/*
 * Drives the share menu screen under Robolectric. Tapping the rent entry must put a not-yet-open
 * message somewhere in the window, and tapping the share entry must start the carport registration
 * screen.
 */
package io.dcloud.glzhtc.carport;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.CarSharActivity;
import io.dcloud.glzhtc.share.CarportRegisterActivty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M17: the share menu opens the carport registration; its other two entries are not open yet. */
public class ShareMenuTest extends CarportTest {
    @Test
    public void shareOpensRegistrationOthersAreNotOpenYet() {
        CarSharActivity menu = launch(CarSharActivity.class);
        menu.findViewById(R.id.ll_car_rent).performClick();
        // The rent entry's message is polled for as text anywhere under the decor view, because it
        // is not tied to one known view id.
        waitFor(() -> texts(menu.getWindow().getDecorView()).contains("暂未开放"));
        menu.findViewById(R.id.ll_car_share).performClick();
        // Read from the application-level shadow, which holds the start the share entry makes;
        // reading it removes it from the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarportRegisterActivty.class.getName(), next.getComponent().getClassName());
    }
}
