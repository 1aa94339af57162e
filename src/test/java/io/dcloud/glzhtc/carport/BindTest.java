/*
 * Exercises binding of Bluetooth and network parking locks from their QR codes, driving the app's
 * screens under Robolectric against the server. Scanned text is fed in either as a scanner's
 * activity result to the main screen or straight into
 * ScanCodeBindCarportActivity.onScanQRCodeSuccess, skipping the camera; a valid code leads to a
 * bind screen that calls the server and answers with a toast. Server answers are awaited with
 * waitFor, while checks made on the device are asserted at once. Owners are registered through
 * owner(), so CarportTest unbinds their locks after each test.
 */
package io.dcloud.glzhtc.carport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carport.activity.BindBluetoothCarlockActivity;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;
import io.dcloud.glzhtc.carport.activity.ParkingLotInstallAndUsingActivity;
import io.dcloud.glzhtc.carport.activity.ParkingLotInstallAndUsingActivityTwo;
import io.dcloud.glzhtc.carport.activity.ParkingLotInstallIstructionActivity;
import io.dcloud.glzhtc.carport.activity.UserCarportActivity;
import io.dcloud.glzhtc.scancode.ScanCodeBindCarportActivity;
import io.dcloud.glzhtc.util.CodeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2, C8, R12, C11: binding locks by their QR codes. */
public class BindTest extends CarportTest {

    /**
     * Grants CAMERA to the shadowed application so the scan buttons open the scanner;
     * installGuideInstructionsAndCameraRefused skips it and gets the permission request instead.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds the result Intent a scanner returns, under CodeUtils' keys: a success type plus the
     * decoded text, which the receiving screen parses.
     */
    private static Intent scanned(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        return new Intent().putExtras(bundle);
    }

    /** C2: the main scanner reads a Bluetooth lock's QR code; the bind screen binds it and opens "my carport". */
    @Test
    public void scanABluetoothLockFromTheMainScreen() throws Exception {
        // owner() keeps the id and mobile so the lock bound here is unbound after the test; the id
        // is used below to read the server's carport list.
        int userId = owner("13955223001");
        grantCamera();
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_scan).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        // The text carries the bind code and lock number as query-style pairs; the main screen is
        // expected to turn them into a bind-screen intent.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, scanned("bindNo=" + BT_BIND + "&slaveId=" + BT_LOCK));
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BindBluetoothCarlockActivity.class.getName(), bind.getComponent().getClassName());
        // No field is filled and no button pressed: the binding starts from the intent's numbers
        // once the screen is built, so the test only waits for the toast.
        BindBluetoothCarlockActivity screen = launch(bind);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // After binding, the screen closes itself and opens the carport list.
        assertEquals(UserCarportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server's list confirms the bind, read at index 0 as this owner's only carport.
        assertEquals(BT_LOCK, carports(userId).getData().get(0).getSlaveId());
    }

    /** C2 rules: both numbers are needed; a wrong bind code and a network lock are refused by the server. */
    @Test
    public void bluetoothBindChecksAndRefusals() throws Exception {
        owner("13955223002");
        BindBluetoothCarlockActivity screen = launch(BindBluetoothCarlockActivity.class);
        // With both fields empty, the screen's own check answers before any call.
        screen.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> shown(screen).contains("请填写完整信息"));
        ((EditText) screen.findViewById(R.id.et_carlock_num)).setText(BT_LOCK);
        ((EditText) screen.findViewById(R.id.et_bind_num)).setText("000000");
        // A right lock number with a wrong bind code reaches the server, which refuses it.
        screen.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> "绑定码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_carlock_num)).setText(NET_LOCK);
        ((EditText) screen.findViewById(R.id.et_bind_num)).setText(NET_BIND);
        // Valid network-lock numbers sent from the Bluetooth screen are refused for the kind of
        // lock, not for the numbers.
        screen.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> "该车位锁不是蓝牙车位锁".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refusals closes the screen.
        assertFalse(screen.isFinishing());
    }

    /** C8, C9, C10: the "my carport" tab screen that C2 opens shows the bound lock, the Bluetooth locks and the packages. */
    @Test
    public void carportTabScreenOpens() throws Exception {
        owner("13955223003");
        // The lock is bound by the server call directly, so only the carport screen itself is
        // under test.
        bind("13955223003", BT_LOCK, BT_BIND);
        UserCarportActivity screen = launch(UserCarportActivity.class);
        assertEquals(java.util.Arrays.asList("我的车位"), texts(screen.findViewById(R.id.toolbar)));
        TabLayout tabs = screen.findViewById(R.id.tl_title);
        // The tabs appear only after the screen's load, so their count of four is awaited.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("蓝牙车位", tabs.getTabAt(1).getText().toString());
        // The list line joins park name and space code, the Bluetooth page shows the lock number,
        // and 暂无车位包 is the packages page's empty text; all three must be shown together.
        waitFor(() -> shown(screen).containsAll(java.util.Arrays.asList("花果园购物中心停车场-A03",
                "设备识别码：" + BT_LOCK, "暂无车位包")));
    }

    /** R12: "+" > bind on "my carport" scans a network lock's code; the bind screen binds it and the tab reloads. */
    @Test
    public void scanANetworkLockFromMyCarport() throws Exception {
        owner("13955223004");
        grantCamera();
        NewMainActivity main = launch(NewMainActivity.class);
        // re_mypark switches the main screen to the carport tab, which for an owner with nothing
        // bound shows 您还没有车位.
        main.findViewById(R.id.re_mypark).performClick();
        View tab = main.findViewById(R.id.main_page_fragment);
        waitFor(() -> texts(tab).contains("您还没有车位"));
        main.findViewById(R.id.iv_filter).performClick();
        // iv_filter opens a popup window; its park_bind entry starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.park_bind).performClick();
        ScanCodeBindCarportActivity scanner = launch(shadowOf(main).getNextStartedActivity());
        // biz=005 marks a network-lock code; its code and bind parameters become the bind screen's
        // extras.
        scanner.onScanQRCodeSuccess("https://lock.example/q?biz=005&code=" + NET_LOCK + "&bind=" + NET_BIND);
        Intent bind = shadowOf(scanner).getNextStartedActivity();
        assertEquals(NET_LOCK, bind.getStringExtra(BindNetCarlockActivity.CARPORT_CODE));
        BindNetCarlockActivity screen = launch(bind);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // RESULT_OK is what the bind screen reports to its caller after a successful bind; the tab
        // is then expected to show the new space B12.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        waitFor(() -> texts(tab).contains("车位号 B12"));
    }

    /** R12 rules: a code of another kind is refused, a short code goes to the bind screen as it is; typing by hand needs both numbers; the server refuses a wrong bind code. */
    @Test
    public void netBindChecksAndRefusals() throws Exception {
        owner("13955223005");
        ScanCodeBindCarportActivity scanner = launch(ScanCodeBindCarportActivity.class);
        // A biz value other than 005 is refused with a toast and the scanner closes itself.
        scanner.onScanQRCodeSuccess("https://lock.example/q?biz=002&code=P101");
        assertEquals("请扫正确的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        // A fresh scanner is built for each case, since the previous one finished.
        scanner = launch(ScanCodeBindCarportActivity.class);
        // Without a bind parameter the short code is still passed on unchanged as CARPORT_CODE.
        scanner.onScanQRCodeSuccess("https://lock.example/q?biz=005&code=8601");
        assertEquals("8601", shadowOf(scanner).getNextStartedActivity().getStringExtra(BindNetCarlockActivity.CARPORT_CODE));

        scanner = launch(ScanCodeBindCarportActivity.class);
        // ll_input opens the bind screen with nothing filled, for typing the numbers by hand.
        scanner.findViewById(R.id.ll_input).performClick();
        BindNetCarlockActivity screen = launch(shadowOf(scanner).getNextStartedActivity());
        screen.findViewById(R.id.tv_ensure).performClick();
        // The lock number is checked before the bind code, and both checks answer at once, so
        // their toasts are asserted without waiting.
        assertEquals("请输入车位锁编号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_carport_code)).setText(NET_LOCK);
        screen.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请输入绑定码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_bind_code)).setText("111111");
        // 111111 is not NET_LOCK's bind code, so this press reaches the server and is refused.
        screen.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> "绑定码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /** C11: the install guide leads to the scanner; a bind made from there closes the guide. */
    @Test
    public void installGuideBindsAndCloses() throws Exception {
        owner("13955223006");
        grantCamera();
        ParkingLotInstallAndUsingActivity guide = launch(ParkingLotInstallAndUsingActivity.class);
        // tv_installed moves to the second guide page, whose tv_bind opens the scanner now that
        // the camera is granted.
        guide.findViewById(R.id.tv_installed).performClick();
        Intent toTwo = shadowOf(guide).getNextStartedActivity();
        ParkingLotInstallAndUsingActivityTwo two = launch(toTwo);
        two.findViewById(R.id.tv_bind).performClick();
        Intent toScanner = shadowOf(two).getNextStartedActivity();
        ScanCodeBindCarportActivity scanner = launch(toScanner);
        scanner.onScanQRCodeSuccess("https://lock.example/q?biz=005&code=" + NET_LOCK + "&bind=" + NET_BIND);
        Intent toBind = shadowOf(scanner).getNextStartedActivity();
        BindNetCarlockActivity bind = launch(toBind);
        // A successful bind closes the bind screen by itself.
        waitFor(() -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not hand a finished screen's result back to its caller, so each result
        // code is passed one level up by hand; the scanner, the second page and the guide each
        // close on receiving it, in that order.
        shadowOf(scanner).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertTrue(scanner.isFinishing());
        shadowOf(two).receiveResult(toScanner, shadowOf(scanner).getResultCode(), null);
        assertTrue(two.isFinishing());
        shadowOf(guide).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertTrue(guide.isFinishing());
    }

    /** C11 rules: the instructions open from the guide; without the camera the scanner stays shut (the system is asked instead). */
    @Test
    public void installGuideInstructionsAndCameraRefused() throws Exception {
        // No owner is logged in and no camera granted; nothing is bound here.
        ParkingLotInstallAndUsingActivity guide = launch(ParkingLotInstallAndUsingActivity.class);
        guide.findViewById(R.id.tv_install_instruction).performClick();
        assertEquals(ParkingLotInstallIstructionActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        ParkingLotInstallAndUsingActivityTwo two = launch(ParkingLotInstallAndUsingActivityTwo.class);
        // Without CAMERA, tv_bind shows a toast and starts the platform's permission request
        // instead of the scanner.
        two.findViewById(R.id.tv_bind).performClick();
        assertEquals("请检查相关权限是否开启", ShadowToast.getTextOfLatestToast());
        // Under Robolectric the permission request is seen as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(two).getNextStartedActivity().getAction());
    }
}
