package io.dcloud.glzhtc.carport;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;

import static org.junit.Assert.assertTrue;

/**
 * The owner's side: locks are bound through the server's bind endpoint (the one the bind screens
 * call), and every lock a test bound is unbound afterwards, since the seed has only a few.
 */
abstract class CarportTest extends AppTest {
    static final String NET_LOCK = "860101000012";
    static final String NET_BIND = "318264";
    static final String NET_LOCK_2 = "860101000013";
    static final String NET_BIND_2 = "570913";
    static final String BT_LOCK = "860104000003";
    static final String BT_BIND = "442806";

    private final List<String> owners = new ArrayList<>();
    private final List<Integer> ownerIds = new ArrayList<>();

    /** Logs the owner in; the owner's carports are unbound after the test. */
    int owner(String mobile) throws Exception {
        int userId = login(mobile);
        owners.add(mobile);
        ownerIds.add(userId);
        return userId;
    }

    /**
     * Statics outlive a test: a chosen plate leaves UserParkingListActivity.REFRESH_FLAG set (the
     * "my carport" screen then skips its reload).
     */
    @Before
    public void freshStatics() {
        UserParkingListActivity.REFRESH_FLAG = false;
    }

    @After
    public void unbindOwnersLocks() throws Exception {
        for (int i = 0; i < owners.size(); i++) {
            for (MyCarportListBean.DataBean carport : carports(ownerIds.get(i)).getData()) {
                if (carport.getType() == 1) {
                    Http.get("android/newApi/publishSpaceApi/cancelBindNew?mobile=" + owners.get(i) + "&carSpaceId=" + carport.getId());
                }
            }
        }
    }

    /** Binds a lock by its QR code's numbers, as BindNetCarlockActivity / BindBluetoothCarlockActivity do. */
    static void bind(String mobile, String slaveId, String bindNo) throws Exception {
        String answer = slaveId.equals(BT_LOCK)
                ? Http.get("carLock/bind?mobile=" + mobile + "&slaveId=" + slaveId + "&bindNo=" + bindNo)
                : Http.get("android/newApi/publishSpaceApi/bindSpaceNewShare?mobile=" + mobile + "&equiId=" + slaveId + "&bindNo=" + bindNo);
        assertTrue(answer, answer.contains("\"result\":true"));
    }

    /** In the back office's place (the platform's staff, never the app): approves or rejects the share or registration of the id. */
    static void audit(int id, boolean pass, String remark) throws Exception {
        String answer = Http.post("backoffice/audit", "application/x-www-form-urlencoded", "id=" + id + "&result="
                + (pass ? "pass" : "reject") + "&remark=" + java.net.URLEncoder.encode(remark, "UTF-8"));
        assertTrue(answer, answer.contains("\"completeCode\":1"));
    }

    /** The owner's carport list as getNewMyCarportList maps it. */
    static MyCarportListBean carports(int userId) throws Exception {
        return new Gson().fromJson(Http.get("ths-miniprogram/carSpaceApi/mySpaceList?userId=" + userId), MyCarportListBean.class);
    }

    /** Shows a page fragment the way its pager does: in an activity of the app's theme. */
    static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /** The first TextView under the view whose text is exactly the text, shown or hidden, or null. */
    static View withTextShownOrHidden(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTextShownOrHidden(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the text (shown or hidden), or null. */
    static View row(View root, String text) {
        View row = withTextShownOrHidden(root, text);
        if (row == null) {
            return null;
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The texts of the dialog shown last (none: empty). */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }
}
