package io.dcloud.glzhtc.parking;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.dcloud.glzhtc.AppTest;

/** What the parking tests share: a stay started through the server, rows and dialog buttons tapped by their text. */
abstract class ParkingAppTest extends AppTest {
    /** A stay of 100 minutes, by which the tests move the server's clock on. */
    static final long STAY = 100 * 60 * 1000L;

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Lowers the lock of a park's space for the user's default car, as the scan screen does: the stay starts. */
    static String park(String mobile, String spaceCode) throws Exception {
        return Http.get("android/newApi/carSpaceApi/operate?mobile=" + mobile + "&blu=0&spaceCode=" + spaceCode
                + "&carUserRelCarNoId=" + defaultCarId(mobile));
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> shown(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Taps the shown view with the text in the latest dialog. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The code of the stay that the server's answer to a lowered lock tells. */
    static String recordCode(String answer) {
        return answer.replaceAll(".*\"recordcode\":\"(P\\d+)\".*", "$1");
    }
}
