package io.dcloud.glzhtc.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the card, coupon and offer jobs share: list rows, the next started screen, toasts and dialogs. */
abstract class CardsTestBase extends AppTest {

    /** Lets the location stand-in give its next fix (one every 2 s). */
    static void nextFix() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The list's row at the index, once the list has it, laid out so its views can be read and clicked. */
    static View row(RecyclerView list, int index) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > index);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Waits until the screen has started an activity of this type (the latest started), and takes it. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Logs out as the settings screen does: the stored mobile is emptied. */
    static void logout() {
        ShareUtil.putString(ShareUtil.MOBILE, "",
                RuntimeEnvironment.getApplication());
        ShareUtil.putInt(ShareUtil.USERID, 0,
                RuntimeEnvironment.getApplication());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
