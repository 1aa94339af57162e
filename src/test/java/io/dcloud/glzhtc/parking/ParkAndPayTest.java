package io.dcloud.glzhtc.parking;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.PaidPayTask;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.findcarport.activity.DownLockActivity;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.order.activity.PaySuccessActivity;
import io.dcloud.glzhtc.user.activity.OrderCouponActivity;
import io.dcloud.glzhtc.user.activity.PayFeesActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking on a space, leaving, the up-lock, paying the order and its result, the home cards (M12, R8, B8, R7, R16, R10, B6, B7, the park screen's 降锁停车). */
public class ParkAndPayTest extends ParkingAppTest {
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shown(dialog).contains(text);
    }

    /** Leaves the stay through the leave screen: raise the lock and confirm. */
    private static ParkingOverLeaveActivity leave(String code) {
        ParkingOverLeaveActivity leave = launch(intent(ParkingOverLeaveActivity.class).putExtra("orderNo", code));
        waitFor(() -> withText(leave.getWindow().getDecorView(), "升锁离场") != null
                && !((android.widget.TextView) leave.findViewById(R.id.tv_park_name)).getText().toString().isEmpty());
        leave.findViewById(R.id.iv_up_carlock_leave).performClick();
        tapInDialog("立即升锁");
        waitFor(() -> shadowOf(leave).peekNextStartedActivity() != null);
        return leave;
    }

    /** The scanned park code and the typed space number make the space's code: its lock lowers for the picked plate (not the first). */
    @Test
    public void scanAParkCodeAndTypeTheSpace() throws Exception {
        int userId = login("13900300001");
        addCar(userId, "贵A30101");
        addCar(userId, "贵A30001");
        // 我的 stores the account's default plate and its id, which the scan screen sends for that plate.
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> ShareUtil.getInt(ShareUtil.CAR_NO_ID, 0, main) != 0);
        ScanCodeParkingActivity scan = launch(intent(ScanCodeParkingActivity.class)
                .putExtra("type", "scan").putExtra("bizCode", "002").putExtra("code", "101"));
        assertTrue(shown(scan).contains("车场编号：101"));
        scan.findViewById(R.id.tv_drop).performClick();
        assertEquals("请输入车位号", ShadowToast.getTextOfLatestToast());
        ((EditText) scan.findViewById(R.id.et_space_no)).setText("999");
        scan.findViewById(R.id.tv_plate_number).performClick();
        pickPlate(scan, "贵A30001");
        scan.findViewById(R.id.tv_drop).performClick();
        waitFor(() -> "车位不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) scan.findViewById(R.id.et_space_no)).setText("23");
        scan.findViewById(R.id.tv_drop).performClick();
        waitFor(() -> dialogShows("降锁成功，请驶入车位停车"));

        HNMainActivity home = launch(HNMainActivity.class);
        waitFor(() -> withText(home.getWindow().getDecorView(), "贵A30001") != null);
        java.util.List<String> cards = shown(home);
        assertEquals("停车中", cards.get(cards.indexOf("贵A30001") + 1));
        assertTrue(cards.contains("筑城广场地下停车场"));
        assertEquals("该车辆暂无缴费信息", cards.get(cards.indexOf("贵A30101") + 1));
    }

    /** Scan to park refuses a car id that is not one of the user's cars (none sent, or another user's). */
    @Test
    public void aCarOfAnotherUserIsRefused() throws Exception {
        addCar(login("13900300022"), "贵A30022");
        addCar(login("13900300021"), "贵A30021");
        String operate = "android/newApi/carSpaceApi/operate?mobile=13900300021&blu=0&spaceCode=101041&carUserRelCarNoId=";
        assertTrue(Http.get(operate + 0).contains("请选择您名下的车辆"));
        assertTrue(Http.get(operate + defaultCarId("13900300022")).contains("请选择您名下的车辆"));
    }

    /** The lock screen that the park screen's 降锁停车 opens, once the park shows its booking price. */
    private static Intent lockScreenOfPark(int parkId, String price) {
        NewParkInfoActivity info = launch(intent(NewParkInfoActivity.class).setAction("parkAction").putExtra("id", parkId)
                .putExtra("type", 0).putExtra("lat", 26.5783).putExtra("lon", 106.7135).putExtra("isReserve", 1));
        waitFor(() -> shown(info).contains(price));
        info.findViewById(R.id.rl_reservation).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    /** On the lock screen: types the space's number, picks the plate and taps 降锁. */
    private static DownLockActivity lower(Intent lockScreen, String space, String plate) {
        DownLockActivity lower = launch(lockScreen);
        ((EditText) lower.findViewById(R.id.et_space_no)).setText(space);
        lower.findViewById(R.id.tv_plate_number).performClick();
        pickPlate(lower, plate);
        lower.findViewById(R.id.tv_down_lock).performClick();
        return lower;
    }

    /** The park screen's 降锁停车 lowers a public space of the park (typed number) for the plate; a second stay is refused. */
    @Test
    public void lowerAPublicSpaceFromTheParkScreen() throws Exception {
        int userId = login("13900300002");
        addCar(userId, "贵A30002");
        Intent asked = lockScreenOfPark(101, "5.00元");
        lower(asked, "31", "贵A30002");
        waitFor(() -> dialogShows("降锁成功，请驶入车位停车"));

        DownLockActivity again = lower(asked, "32", "贵A30002");
        waitFor(() -> dialogShows("有未结束的订单"));
        tapInDialog("去看看");
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(ParkingOverLeaveActivity.class.getName(), open.getComponent().getClassName());
    }

    /** 降锁停车 at a park whose spaces ask for the deposit: it is paid through Alipay (which answers paid), and the lock is lowered. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void lowerOnceTheDepositIsPaid() throws Exception {
        int userId = login("13900300004");
        addCar(userId, "贵A30004");
        lower(lockScreenOfPark(102, "6.00元"), "31", "贵A30004");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay) != null);
        PaidPayTask.billing = orderNo -> paidByBilling(orderNo, "20.00");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitFor(() -> dialogShows("降锁成功，请驶入车位停车"));
    }

    /** M12: raising the lock of a stay within the free minutes ends it unpaid-free: the payment result opens. */
    @Test
    public void raiseTheLockAndLeave() throws Exception {
        int userId = login("13900300003");
        addCar(userId, "贵A30003");
        String code = recordCode(park("13900300003", "103004"));
        ParkingOverLeaveActivity leave = launch(intent(ParkingOverLeaveActivity.class).putExtra("orderNo", code));
        waitFor(() -> shown(leave).contains("河滨公园路边泊位"));
        assertTrue(shown(leave).contains("004号车位"));
        leave.findViewById(R.id.iv_up_carlock_leave).performClick();
        assertTrue(dialogShows("驶离升锁提示"));
        tapInDialog("立即升锁");
        waitFor(() -> shadowOf(leave).peekNextStartedActivity() != null);
        Intent next = shadowOf(leave).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("on"));
    }

    /** R8: the payment result shows the stay and the up-lock countdown; raising now hides it. */
    @Test
    public void paymentResultRaisesTheLockNow() throws Exception {
        int userId = login("13900300004");
        addCar(userId, "贵A30004");
        String code = recordCode(park("13900300004", "103006"));
        Intent result = shadowOf(leave(code)).getNextStartedActivity();
        PaySuccessActivity paid = launch(result);
        waitFor(() -> shown(paid).contains("河滨公园路边泊位") && paid.findViewById(R.id.up_lock_rl).isShown());
        assertTrue(shown(paid).contains("0.00元"));
        assertEquals(java.util.Arrays.asList("车牌号", "贵A30004"), texts(paid.findViewById(R.id.car_linear)));
        assertEquals(java.util.Arrays.asList("车位号", "006号车位"),
                texts((android.view.View) paid.findViewById(R.id.pay_parking_num).getParent()));
        paid.findViewById(R.id.uplock_now_bt).performClick();
        assertTrue(dialogShows("手动升锁提示"));
        tapInDialog("立即升锁");
        waitFor(() -> !paid.findViewById(R.id.up_lock_rl).isShown());
    }

    /** R8: a gated park's order paid by Alipay, which answers paid: once the billing side tells the server, the result shows the paid stay and counts down to the up-lock. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidOrderResultCountsDownToTheUpLock() throws Exception {
        int userId = login("13900300012");
        addCar(userId, "贵A30012");
        String code = recordCode(park("13900300012", "101041"));
        SERVER.passTime(STAY);
        try {
            PayBookCarportActivity pay = launch(shadowOf(leave(code)).getNextStartedActivity());
            waitFor(() -> shown(pay).contains("10.00"));
            pay.findViewById(R.id.tv_pay).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
            waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
            paidByBilling(code, "10.00");
            PaySuccessActivity paid = launch(shadowOf(pay).getNextStartedActivity());
            waitFor(() -> shown(paid).contains("10.00元") && paid.findViewById(R.id.up_lock_rl).isShown());
            assertTrue(shown(paid).contains("筑城广场地下停车场"));
            assertTrue(shown(paid).contains("贵A30012"));
            HNMainActivity home = launch(HNMainActivity.class);
            waitFor(() -> withText(home.getWindow().getDecorView(), "贵A30012") != null);
            assertFalse(shown(home).contains("待支付"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** A gated park's order with its coupon applied: choosing 不使用优惠券 in the picker shows the full amount to pay. */
    @Test
    public void gateOrderWithoutItsCoupon() throws Exception {
        int userId = login("13900300014");
        addCar(userId, "贵A30014");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13900300014&couponNumber=HD02");
        String code = recordCode(park("13900300014", "101042"));
        SERVER.passTime(STAY);
        try {
            PayBookCarportActivity pay = launch(shadowOf(leave(code)).getNextStartedActivity().putExtra("type", "gate"));
            waitFor(() -> shown(pay).contains("-10.0元"));
            pay.findViewById(R.id.tv_price_coupon).performClick();
            UserCouponActivity picker = launch(shadowOf(pay).peekNextStartedActivityForResult().intent);
            picker.findViewById(R.id.ll_uncheck).performClick();
            shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                    shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals("不使用优惠券", text(pay.getWindow().getDecorView(), R.id.tv_price_coupon));
            assertEquals("10.00", text(pay.getWindow().getDecorView(), R.id.tv_pay_price));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** R16: a roadside order paid by WeChat: once the billing side tells the server, WeChat's answer shows the paid order. */
    @Test
    public void weChatPaidOrderResult() throws Exception {
        int userId = login("13900300013");
        addCar(userId, "贵A30013");
        String code = recordCode(park("13900300013", "103015"));
        SERVER.passTime(STAY);
        try {
            PayBookCarportActivity pay = launch(shadowOf(leave(code)).getNextStartedActivity());
            waitFor(() -> shown(pay).contains("6.00元"));
            pay.findViewById(R.id.tv_pay).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_wechat) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_wechat).performClick();
            waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
            paidByBilling(code, "6.00");
            WXPayEntryActivity result = launch(fromWeChat(0));
            waitFor(() -> shown(result).contains("6.00元"));
            assertTrue(shown(result).contains("河滨公园路边泊位"));
            assertTrue(shown(result).contains("015号车位"));
            result.findViewById(R.id.tv_finish).performClick();
            HNMainActivity home = launch(shadowOf(result).getNextStartedActivity());
            waitFor(() -> withText(home.getWindow().getDecorView(), "贵A30013") != null);
            assertFalse(shown(home).contains("待支付"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** B8: after leaving, the legacy home counts down to the up-lock; cancelling it keeps the stay going. */
    @Test
    public void legacyHomeCancelsTheUpLock() throws Exception {
        int userId = login("13900300005");
        addCar(userId, "贵A30005");
        String code = recordCode(park("13900300005", "103007"));
        shadowOf(leave(code)).getNextStartedActivity();
        NewMainActivity home = launch(NewMainActivity.class);
        waitFor(() -> home.findViewById(R.id.up_lock_rl) != null && home.findViewById(R.id.up_lock_rl).isShown());
        String left = ((android.widget.TextView) home.findViewById(R.id.uplock_time_tv)).getText().toString();
        assertTrue(left, left.matches("0[0-3]:\\d\\d"));
        // Once the lock has risen on the server's clock, cancelling toasts the server's reason and opens nothing.
        SERVER.passTime(4 * 60 * 1000L);
        try {
            home.findViewById(R.id.uplock_cencle_bt).performClick();
            waitFor(() -> "没有待升锁的车位".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(home).peekNextStartedActivity());
        } finally {
            SERVER.passTime(-4 * 60 * 1000L);
        }
        home.findViewById(R.id.uplock_cencle_bt).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkingOverLeaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("orderNo"));
        ParkingOverLeaveActivity again = launch(next);
        waitFor(() -> shown(again).contains("升锁离场") && shown(again).contains("河滨公园路边泊位"));
    }

    /** R7: an ended stay of 100 minutes costs two started hours at 3元; Alipay's stand-in leaves it unpaid. */
    @Test
    public void payAParkingOrderWithAlipay() throws Exception {
        int userId = login("13900300006");
        addCar(userId, "贵A30006");
        String code = recordCode(park("13900300006", "103008"));
        SERVER.passTime(STAY);
        try {
            Intent toPay = shadowOf(leave(code)).getNextStartedActivity();
            assertEquals(PayBookCarportActivity.class.getName(), toPay.getComponent().getClassName());
            PayBookCarportActivity pay = launch(toPay);
            waitFor(() -> shown(pay).contains("6.00"));
            assertTrue(shown(pay).contains("贵A30006"));
            pay.findViewById(R.id.tv_pay).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
            waitFor(() -> pay.getString(R.string.pay_failure).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!pay.isFinishing());
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** The fee rule the order shows: 30 hours in the roadside park are a day at its 20元 cap plus 6 hours at 3元. */
    @Test
    public void feeOfAStayOverADay() throws Exception {
        int userId = login("13900300011");
        addCar(userId, "贵A30011");
        String code = recordCode(park("13900300011", "103014"));
        long thirtyHours = 30 * 3600 * 1000L - 60 * 1000L;
        SERVER.passTime(thirtyHours);
        try {
            PayBookCarportActivity pay = launch(shadowOf(leave(code)).getNextStartedActivity());
            waitFor(() -> shown(pay).contains("38.00元"));
        } finally {
            SERVER.passTime(-thirtyHours);
        }
    }

    /** R10: the charging-rule dialog of the leave screen shows the park's rule. */
    @Test
    public void rulesDialogShowsTheParksRule() throws Exception {
        int userId = login("13900300007");
        addCar(userId, "贵A30007");
        String code = recordCode(park("13900300007", "103009"));
        ParkingOverLeaveActivity leave = launch(intent(ParkingOverLeaveActivity.class).putExtra("orderNo", code));
        waitFor(() -> shown(leave).contains("河滨公园路边泊位"));
        leave.findViewById(R.id.tv_rules).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && String.join("", shown(ShadowDialog.getLatestDialog())).contains("3.00元"));
        assertTrue(String.join("", shown(ShadowDialog.getLatestDialog())).contains("30分钟"));
    }

    /** B6: the home card of a car parked in a gated park; paying from it opens the plate's fees with the gate order. */
    @Test
    public void homeCardOfAParkedCarOpensItsFees() throws Exception {
        int userId = login("13900300008");
        addCar(userId, "贵A30008");
        park("13900300008", "101040");
        SERVER.passTime(STAY);
        try {
            HNMainActivity home = launch(HNMainActivity.class);
            waitFor(() -> withText(home.getWindow().getDecorView(), "贵A30008") != null);
            assertTrue(shown(home).contains("停车中"));
            assertTrue(shown(home).contains("¥10.0"));
            withText(home.getWindow().getDecorView(), "去支付").performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(PayFeesActivity.class.getName(), next.getComponent().getClassName());
            PayFeesActivity fees = launch(next);
            waitFor(() -> String.join("|", shown(fees)).contains("应付金额：  ¥10.0"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** U10 on a gated park's order: a coupon chosen on the coupon screen after the automatic one takes the gate fee once. */
    @Test
    public void couponChosenForAGateOrder() throws Exception {
        int userId = login("13900300015");
        addCar(userId, "贵A30015");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13900300015&couponNumber=HD02");
        park("13900300015", "101043");
        SERVER.passTime(STAY);
        try {
            PayFeesActivity fees = launch(intent(PayFeesActivity.class).putExtra("type", 1)
                    .putExtra("carNumber", "贵A30015").putExtra("color", "1"));
            waitFor(() -> shown(fees).contains("￥10.00"));
            fees.findViewById(R.id.rl_jine).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(fees).getNextStartedActivityForResult();
            OrderCouponActivity coupons = launch(asked.intent);
            waitFor(() -> coupons.findViewById(R.id.payment_check_all) != null);
            coupons.findViewById(R.id.payment_check_all).performClick();
            shadowOf(fees).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
            settle();
            assertTrue(shown(fees).contains("总计：0.00"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** B7: the legacy home's order card of a parked car leads to the leave screen. */
    @Test
    public void legacyHomeCardOpensTheLeaveScreen() throws Exception {
        int userId = login("13900300009");
        addCar(userId, "贵A30009");
        String code = recordCode(park("13900300009", "103010"));
        NewMainActivity home = launch(NewMainActivity.class);
        waitFor(() -> withText(home.getWindow().getDecorView(), "已停放") != null);
        assertTrue(shown(home).contains("河滨公园路边泊位"));
        assertTrue(shown(home).contains("贵A30009"));
        home.findViewById(R.id.state_tv).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkingOverLeaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("orderNo"));
    }

    /**
     * R7's checks: a coupon that covers the fee leaves nothing to pay, so paying settles the order at once
     * and the result counts down to the up-lock; a gated park's stay ended within its free minutes has
     * nothing to pay.
     */
    @Test
    public void payChecks() throws Exception {
        int userId = login("13900300010");
        addCar(userId, "贵A30010");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13900300010&couponNumber=HD02");
        String code = recordCode(park("13900300010", "103013"));
        SERVER.passTime(STAY);
        try {
            PayBookCarportActivity pay = launch(shadowOf(leave(code)).getNextStartedActivity());
            waitFor(() -> shown(pay).contains("6.00元"));
            assertTrue(shown(pay).contains("-10.0元"));
            assertTrue(shown(pay).contains("0.00元"));
            pay.findViewById(R.id.tv_pay).performClick();
            waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
            Intent paid = shadowOf(pay).getNextStartedActivity();
            assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
            assertEquals(code, paid.getStringExtra("on"));
            PaySuccessActivity result = launch(paid);
            waitFor(() -> result.findViewById(R.id.up_lock_rl).isShown());
        } finally {
            SERVER.passTime(-STAY);
        }

        String gate = recordCode(park("13900300010", "101013"));
        launch(shadowOf(leave(gate)).getNextStartedActivity());
        waitFor(() -> "免费时段内，未产生费用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
