/*
 * Tests the car screens. Each test logs in its own mobile number, so plates stored on the server
 * for one test do not show up in another. Plates are usually set up with addCar before a screen
 * opens. Rows are then found by their text, actions are driven by clicks, and outcomes are judged
 * by toasts, result codes and intents, and by relaunching the car list. The helpers cover finding
 * a row, reaching the list through the Me tab, typing a plate on the three different entry
 * screens, and binding.
 */
package io.dcloud.glzhtc.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNBindCarNumActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.user.activity.AuthenticationActivity;
import io.dcloud.glzhtc.user.activity.UserAddCarActivity;
import io.dcloud.glzhtc.user.activity.UserAddCarNoKeyActivity;
import io.dcloud.glzhtc.user.activity.UserCarAuthenticationActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U4/C15 my cars, U5 add by plate, U6 the old form, B25 bind a plate, U7 owner authentication. */
public class CarsTest extends AppTest {
    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so a row scrolled out of view is not found. null
        // means no match, and callers wait until a result is non-null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static UserCarInfoActivity myCarsFromMeTab(String maskedMobile) {
        // Opens the Me tab and waits for the masked mobile to appear there, which shows the tab
        // has loaded its user.
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> texts(main.findViewById(R.id.main_page_fragment)).contains(maskedMobile));
        // Earlier starts are cleared so that getNextStartedActivity returns the screen opened by
        // the my-car entry and not one started before it.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.re_my_car).performClick();
        return launch(shadowOf(main).getNextStartedActivity());
    }

    /**
     * setText goes through the field's text watchers just as typing would. That is how the colour
     * label in plateChecksOfTheAddScreen changes without a submit.
     */
    private static void typePlate(UserAddCarNoKeyActivity activity, String plate) {
        ((EditText) activity.findViewById(R.id.item_edittext)).setText(plate);
    }

    @Test
    public void myCarsListsThePlatesAndAddsMore() throws Exception {
        int userId = login("13900050001");
        // Both plates are bound on the server before the list screen opens.
        addCar(userId, "黔A50001");
        addCar(userId, "黔A50002");
        UserCarInfoActivity cars = myCarsFromMeTab("139****0001");
        RecyclerView list = cars.findViewById(R.id.rv_show);
        // The test waits for the second plate and then reads the first plate's row straight away.
        waitFor(() -> row(list, "黔A50002") != null);
        View first = row(list, "黔A50001");
        // Each row shows the plate colour (蓝牌) and the entry status (未入场).
        assertTrue(texts(first).contains("蓝牌"));
        assertTrue(texts(first).contains("未入场"));

        // The add-more entry is the adapter's last item. Scrolling there attaches it, because
        // withText and row only see attached children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> withText(list, "添加更多车辆") != null);
        Ui.tap(list, "添加更多车辆");
        ShadowActivity.IntentForResult add = shadowOf(cars).getNextStartedActivityForResult();
        assertEquals(UserAddCarNoKeyActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add screen is opened for a result with request code 2.
        assertEquals(2, add.requestCode);
    }

    @Test
    public void pickingAndUnbindingAPlate() throws Exception {
        int userId = login("13900050002");
        addCar(userId, "黔A50003");
        addCar(userId, "黔A50004");
        // In choice mode, tapping a row returns that plate to the caller and does not manage the
        // car.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), UserCarInfoActivity.class)
                .putExtra(UserCarInfoActivity.INTENT_CHOICE_CAR_NUMBER_TYPE, UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE);
        UserCarInfoActivity picker = launch(pick);
        RecyclerView list = picker.findViewById(R.id.rv_show);
        waitFor(() -> row(list, "黔A50004") != null);
        row(list, "黔A50004").findViewById(R.id.ll_car_list).performClick();
        // A picked plate is returned with result code 3 and the plate in the "result_no" extra.
        assertEquals(3, shadowOf(picker).getResultCode());
        assertEquals("黔A50004", shadowOf(picker).getResultIntent().getStringExtra("result_no"));

        UserCarInfoActivity cars = launch(UserCarInfoActivity.class);
        RecyclerView rows = cars.findViewById(R.id.rv_show);
        waitFor(() -> row(rows, "黔A50003") != null);
        // Edit mode comes first, then an idle pass, and only then the untie control is clicked.
        // Each step needs the one before it.
        row(rows, "黔A50003").findViewById(R.id.id_edit).performClick();
        ShadowLooper.idleMainLooper();
        row(rows, "黔A50003").findViewById(R.id.untied).performClick();
        Ui.tap(Ui.dialogWith("解绑车牌后，将不能进行电子支付，确定解绑？").getWindow().getDecorView(), "确认");
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the untie, the list drops 黔A50003 and keeps 黔A50004.
        waitFor(() -> row(rows, "黔A50003") == null);
        assertTrue(row(rows, "黔A50004") != null);
    }

    @Test
    public void addedPlateIsReturnedAndListed() throws Exception {
        login("13900050003");
        UserCarInfoActivity cars = launch(UserCarInfoActivity.class);
        RecyclerView list = cars.findViewById(R.id.rv_show);
        // This user has no plates, so the list shows only its add entry.
        waitFor(() -> withText(list, "添加车辆") != null);
        Ui.tap(list, "添加车辆");
        ShadowActivity.IntentForResult forResult = shadowOf(cars).getNextStartedActivityForResult();
        UserAddCarNoKeyActivity add = launch(forResult.intent);
        // The toolbar must show exactly one text, the 添加车辆 title.
        assertEquals(java.util.Arrays.asList("添加车辆"), texts(add.findViewById(R.id.toolbar)));
        typePlate(add, "黔A50005");
        add.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserAddCarNoKeyActivity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        // RESULT_STRING holds JSON that includes "carNo" with the added plate.
        assertTrue(result.getStringExtra(UserAddCarNoKeyActivity.RESULT_STRING).contains("\"carNo\":\"黔A50005\""));

        // The add screen's result is handed back to the list, as the system would do when the add
        // screen finishes. The list then shows the new plate.
        shadowOf(cars).receiveResult(forResult.intent, shadowOf(add).getResultCode(), result);
        waitFor(() -> row(list, "黔A50005") != null);
    }

    /** The plate rule (CommonUtil.checkPlateNumber and the new-energy rule) as the add screen applies it. */
    @Test
    public void plateChecksOfTheAddScreen() throws Exception {
        login("13900050004");
        UserAddCarNoKeyActivity add = launch(UserAddCarNoKeyActivity.class);
        // A six-character plate such as 黔A5000 raises no toast at all.
        typePlate(add, "黔A5000");
        add.findViewById(R.id.tv_add).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        for (String wrong : new String[]{"黔I50006", "AA50006", "黔A5000O", "1A500066"}) {
            typePlate(add, wrong);
            add.findViewById(R.id.tv_add).performClick();
            assertEquals(wrong, "车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // Eight characters after a province make a new-energy plate, which is green.
        typePlate(add, "黔AD50006");
        assertEquals("绿牌", ((TextView) add.findViewById(R.id.bind_car_choose_color)).getText().toString());
        add.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        UserCarInfoActivity cars = launch(UserCarInfoActivity.class);
        RecyclerView list = cars.findViewById(R.id.rv_show);
        waitFor(() -> row(list, "黔AD50006") != null);
        assertTrue(texts(row(list, "黔AD50006")).contains("绿牌"));

        // The server refuses a plate the user already has, and the screen shows why.
        UserAddCarNoKeyActivity again = launch(UserAddCarNoKeyActivity.class);
        typePlate(again, "黔AD50006");
        again.findViewById(R.id.tv_add).performClick();
        // A duplicate plate is refused by the server with 该车牌已绑定, and the screen stays open.
        waitFor(() -> "该车牌已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // After that eight-character try, a seven-character plate shows 蓝牌 and is stored so.
        typePlate(again, "黔A50016");
        assertEquals("蓝牌", ((TextView) again.findViewById(R.id.bind_car_choose_color)).getText().toString());
        again.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        UserCarInfoActivity after = launch(UserCarInfoActivity.class);
        RecyclerView rows = after.findViewById(R.id.rv_show);
        waitFor(() -> row(rows, "黔A50016") != null);
        assertTrue(texts(row(rows, "黔A50016")).contains("蓝牌"));
    }

    /** Types on the old form's plate grid through its key dialog. */
    private static void typeOnGrid(UserAddCarActivity activity, String plate) {
        activity.findViewById(R.id.add_car_num).performClick();
        Dialog keys = ShadowDialog.getLatestDialog();
        for (char c : plate.toCharArray()) {
            boolean typed = false;
            for (int id : new int[]{R.id.gridview_province, R.id.gridview_code, R.id.gridview_number}) {
                GridView grid = keys.findViewById(id);
                // Once a character is typed, the later grids are skipped, so a label present in
                // two grids is typed only once.
                if (typed || grid.getVisibility() != View.VISIBLE) {
                    continue;
                }
                for (int i = 0; i < grid.getAdapter().getCount() && !typed; i++) {
                    View key = grid.getAdapter().getView(i, null, grid);
                    TextView label = key.findViewById(R.id.car_number_item_tv);
                    if (label.getText().toString().equals(String.valueOf(c))) {
                        grid.performItemClick(key, i, i);
                        typed = true;
                    }
                }
            }
            assertTrue("no key " + c, typed);
        }
        keys.findViewById(R.id.ok).performClick();
    }

    /** U6 (no opener): the old form sends the typed plate. */
    @Test
    public void oldFormAddsTheTypedPlate() throws Exception {
        login("13900050005");
        UserAddCarActivity form = launch(UserAddCarActivity.class);
        assertEquals(java.util.Arrays.asList("添加车辆"), texts(form.findViewById(R.id.toolbar)));
        // An empty submit shows the 请输入车牌号 prompt in the window itself, not as a toast.
        form.findViewById(R.id.tv_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(form.getWindow().getDecorView()).contains("请输入车牌号"));

        typeOnGrid(form, "黔A50007");
        form.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserAddCarActivity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getStringExtra(UserAddCarActivity.RESULT_STRING).contains("黔A50007"));
        UserCarInfoActivity cars = launch(UserCarInfoActivity.class);
        RecyclerView list = cars.findViewById(R.id.rv_show);
        waitFor(() -> row(list, "黔A50007") != null);
    }

    /** Picks the colour (or none), types the plate on the bind screen's keyboard; its bind button shows once all boxes are filled. */
    private static HNBindCarNumActivity typeToBind(Intent open, String plate, String colour) {
        HNBindCarNumActivity bind = launch(open);
        if (colour != null) {
            bind.findViewById(R.id.bind_car_choose_color).performClick();
            ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(colour));
        }
        ViewGroup content = bind.findViewById(android.R.id.content);
        View keyboard = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, bind.findViewById(R.id.bind_car_num_bind).getVisibility());
        for (char key : plate.toCharArray()) {
            Ui.tap(keyboard, String.valueOf(key));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_car_num_bind).getVisibility());
        bind.findViewById(R.id.bind_car_num_bind).performClick();
        return bind;
    }

    /** B25 (no opener): the plate keyboard fills the boxes and the bind button adds the plate in the picked colour. */
    @Test
    public void bindPlateWithItsKeyboard() throws Exception {
        login("13900050006");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HNBindCarNumActivity.class);
        HNBindCarNumActivity bind = typeToBind(open, "黔A50008", null);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(shadowOf(bind).getResultIntent().getStringExtra(HNBindCarNumActivity.RESULT_STRING).contains("黔A50008"));
        assertTrue(bind.isFinishing());

        // Opened with "value", it goes on to the car list; a refused plate keeps it open.
        open.putExtra(HNBindCarNumActivity.GET_INTENT_STRING, HNBindCarNumActivity.GET_INTENT_VALUE);
        HNBindCarNumActivity again = typeToBind(open, "黔A50008", null);
        waitFor(() -> "该车牌已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // A refused plate starts no other screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        // Choosing 黄色 in the colour dialog should store the plate as 黄牌.
        HNBindCarNumActivity other = typeToBind(open, "黔A50010", "黄色");
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(UserCarInfoActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one screen, the car list, is started after a successful bind.
        assertNull(shadowOf(other).getNextStartedActivity());
        // The picked colour is the one stored.
        UserCarInfoActivity cars = launch(next);
        RecyclerView list = cars.findViewById(R.id.rv_show);
        waitFor(() -> row(list, "黔A50010") != null);
        assertTrue(texts(row(list, "黔A50010")).contains("黄牌"));
    }

    /** U7 (no opener): a car is authenticated by the code sent to the owner, then revoked. */
    @Test
    public void ownerAuthenticationAndItsRevocation() throws Exception {
        // The plate starts unauthenticated. Authenticating it opens AuthenticationActivity, which
        // sends a code. That code is read from the server for the login mobile and submitted, and
        // a relaunched list then offers revoking the authentication.
        int userId = login("13900050007");
        addCar(userId, "黔A50009");
        UserCarAuthenticationActivity auth = launch(UserCarAuthenticationActivity.class);
        RecyclerView list = auth.findViewById(R.id.rv_show);
        waitFor(() -> row(list, "未认证") != null);
        Ui.tap(list, "认证车牌");
        AuthenticationActivity verify = launch(shadowOf(auth).getNextStartedActivity());
        verify.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.et_code)).setText(SERVER.smsCode("13900050007"));
        verify.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh launch loads the authenticated state from the server.
        auth = launch(UserCarAuthenticationActivity.class);
        RecyclerView rows = auth.findViewById(R.id.rv_show);
        waitFor(() -> row(rows, "认证成功") != null);
        Ui.tap(rows, "解除认证");
        // The confirm dialog may show up only after later work, so the test waits for it before
        // tapping.
        waitFor(() -> Ui.dialogWith("您确定要解除认证？") != null);
        Ui.tap(Ui.dialogWith("您确定要解除认证？").getWindow().getDecorView(), "确认");
        waitFor(() -> row(rows, "已解除认证") != null);
    }
}
