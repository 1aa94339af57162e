/*
 * Checks where scanned text is routed. scanFromTab opens the scanner from the launcher's scan tab
 * with request code 4, feeds the text to the scanner's success callback and hands the scanner's
 * result back to the launcher, which picks the next screen. scanInScanner lets the scanner route
 * the text itself. Coupon texts go to the plate picker, or to login first when logged out. Park,
 * business and lock texts go to their screens with the codes in extras. Unrecognised text and a
 * coupon without a code only toast.
 */
package io.dcloud.glzhtc.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.account.Ui;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.carport.activity.BindBluetoothCarlockActivity;
import io.dcloud.glzhtc.carport.activity.BindNetCarlockActivity;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.user.activity.CarInfoActivity;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserAddCarNoKeyActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** B2 / U14 / R13: scanning from the scan tab, and where the scanned text is routed. */
public class ScanTest extends AppTest {
    /**
     * Opens the scanner from the launcher's scan tab, lets it read the text (the camera stand-in
     * reports nothing, so the text goes to the scanner's QRCodeView delegate), hands the scanner's
     * result back to the launcher and returns what the app starts next.
     */
    private static Intent scanFromTab(String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_scan).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewMyScanActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(4, forResult.requestCode);
        // Clears the launcher's queue, so the returned intent is only what the result handling
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // Built with the exact intent the tab sent, so the scanner sees its extras.
        NewMyScanActivity scanner = Robolectric.buildActivity(NewMyScanActivity.class, forResult.intent).setup().get();
        scanner.onScanQRCodeSuccess(text);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The launcher gets the scanner's result under the original intent and starts the next
        // screen, or starts nothing.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Launches the scanner by itself, lets it read the text and returns what it starts. */
    private static Intent scanInScanner(String text) {
        NewMyScanActivity scanner = launch(NewMyScanActivity.class);
        scanner.onScanQRCodeSuccess(text);
        // Waits until either a screen is started or a toast appears; when only a toast comes, null
        // is returned.
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void couponScannedFromTheTabOpensThePlatePicker() throws Exception {
        login("13900020001");
        // With type get_coupon, the coupon number is taken from the code parameter.
        Intent next = scanFromTab("https://example.com/coupon?type=get_coupon&code=CP2024001");
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CP2024001", next.getStringExtra("couponNumber"));
    }

    @Test
    public void otherTextsGoToTheGeneralHandler() throws Exception {
        login("13900020002");
        // A bare code text goes to scan-code parking with the code in the ss extra; so does a URL
        // carrying blz and code.
        Intent park = scanFromTab("code=P0101");
        assertEquals(ScanCodeParkingActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("P0101", park.getStringExtra("ss"));
        Intent business = scanFromTab("https://example.com/qr?blz=002&code=P0102");
        assertEquals(ScanCodeParkingActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("P0102", business.getStringExtra("ss"));

        // bindNo with slaveId routes to Bluetooth lock binding; data with cmd routes to network
        // lock binding.
        Intent blue = scanFromTab("lock?bindNo=BL7788&slaveId=3");
        assertEquals(BindBluetoothCarlockActivity.class.getName(), blue.getComponent().getClassName());
        assertEquals("BL7788", blue.getStringExtra("bind_no"));
        assertEquals("3", blue.getStringExtra("slave_id"));

        Intent net = scanFromTab("data=NL0001&cmd=1");
        assertEquals(BindNetCarlockActivity.class.getName(), net.getComponent().getClassName());
        assertEquals("NL0001", net.getStringExtra("carport_code"));

        // Unrecognised text starts nothing and toasts instead.
        assertNull(scanFromTab("hello world"));
        assertEquals("未识别二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponTextNeedsACodeAndALogin() throws Exception {
        // Logged out, a coupon text opens login; after logging in, the login screen carries on to
        // the plate picker with the same coupon number.
        Intent next = scanFromTab("type=get_coupon&code=CP1");
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = launch(next);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900020005");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_get_validate_code).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_validate_code)).setText(SERVER.smsCode("13900020005"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent claim = shadowOf(login).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("CP1", claim.getStringExtra("couponNumber"));

        login("13900020003");
        // A coupon text without a code starts nothing and toasts that the coupon code is invalid.
        assertNull(scanFromTab("type=get_coupon"));
        assertEquals("优惠券二维码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessCodesAreRoutedByTheScanner() throws Exception {
        login("13900020004");
        // In the scanner, the biz parameter picks the screen: 003 parking, and 005 network lock
        // binding with the bind value passed on.
        Intent parking = scanInScanner("https://example.com/qr?biz=003&code=S0001");
        assertEquals(ScanCodeParkingActivity.class.getName(), parking.getComponent().getClassName());
        assertEquals("003", parking.getStringExtra("bizCode"));
        assertEquals("S0001", parking.getStringExtra("code"));

        Intent lock = scanInScanner("https://example.com/qr?biz=005&code=NL0000000001&bind=B77");
        assertEquals(BindNetCarlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("NL0000000001", lock.getStringExtra("carport_code"));
        assertEquals("B77", lock.getStringExtra("bind"));

        // With biz 006 and no car on the account, the scanner toasts and opens adding a car.
        Intent noCar = scanInScanner("https://example.com/qr?biz=006&code=CP9");
        assertEquals(UserAddCarNoKeyActivity.class.getName(), noCar.getComponent().getClassName());
        assertEquals("您还没有添加车辆", ShadowToast.getTextOfLatestToast());
    }
}
