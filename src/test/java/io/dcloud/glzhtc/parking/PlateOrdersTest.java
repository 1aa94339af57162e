/*
 * Tests a plate's order lists, parking records, vouchers, coupons and fee payment, each driving
 * the real screens against the test server. Each test logs in a fresh mobile number, adds its
 * plate and creates stays through the server. `unpaidStay` ends a 100-minute stay and leaves the
 * server clock moved forward, so every test that calls it undoes the move in a `finally`.
 * `plateOrders` reaches the order screen the way a user does, and `rows` lets `waitFor` poll a
 * list until it has loaded. Payments stop at the intent handed to Alipay, at a toast, or at a
 * result screen fed through Robolectric's activity-result shadows.
 */
package io.dcloud.glzhtc.parking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.HNPaySucessActivity;
import io.dcloud.glzhtc.carportmarket.activity.PurchaseMembershipCardSuccessActivity;
import io.dcloud.glzhtc.user.activity.HNUserOrderActivity;
import io.dcloud.glzhtc.user.activity.OrderCouponActivity;
import io.dcloud.glzhtc.user.activity.OtherOrderActivity;
import io.dcloud.glzhtc.user.activity.PayFees2Activity;
import io.dcloud.glzhtc.user.activity.PayFeesActivity;
import io.dcloud.glzhtc.user.activity.PaymentVoucherActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserOrderActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordDetailsActivity;
import io.dcloud.glzhtc.user.activity.VipDetailsActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plate's orders and paying them: U8 (C12-C14), U12, U9 (also from a B6 home card), U10, U37, U11, B27, R16, U27, U29, U35. */
public class PlateOrdersTest extends ParkingAppTest {
    /**
     * Pulls the numeric id that follows the record code inside `carRecord` in the lock answer; for
     * example `..."carRecord":{"recordcode":"P7","id":45}...` gives "45". If the answer has no
     * such object, `replaceAll` changes nothing and the whole answer comes back.
     */
    private static String recordId(String answer) {
        return answer.replaceAll(".*\"carRecord\":\\{\"recordcode\":\"P\\d+\",\"id\":(\\d+)\\}.*", "$1");
    }

    /** A stay of 100 minutes in the roadside park, ended and unpaid (6.00元); the clock is left moved on. */
    private static String unpaidStay(String mobile, int userId, String space) throws Exception {
        // Starts the stay with the default car, so the plate must already be added.
        String answer = park(mobile, space);
        // The clock moves before the close so that the server bills the full 100 minutes: two
        // started hours at 3元 give the 6.00元 the tests expect.
        SERVER.passTime(STAY);
        // Closing as this user ends the stay unpaid, which puts it on the plate's fees and the
        // record lists.
        Http.post("park-service/park/carRecord/" + recordId(answer) + "/close", "application/x-www-form-urlencoded",
                "carUserId=" + userId);
        // The code, not the id, is what the detail screens take as `bizcode`.
        return recordCode(answer);
    }

    /** The plate's orders, opened from the car list as the user does. */
    private static HNUserOrderActivity plateOrders(String plate) {
        // The car list must show the plate before the tap, or the button row is not there yet.
        UserCarInfoActivity cars = launch(UserCarInfoActivity.class);
        waitFor(() -> withText(cars.getWindow().getDecorView(), plate) != null);
        // `findViewById` returns the first match, so with a single car this is that car's order
        // button.
        cars.findViewById(R.id.find_car_book).performClick();
        HNUserOrderActivity orders = launch(shadowOf(cars).getNextStartedActivity());
        return orders;
    }

    /**
     * Gives 0 while the list or its adapter is missing, so a poll on the count can start before
     * the screen loads.
     */
    private static int rows(android.app.Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** U8 / C12: a plate parked in a gated park with nothing unpaid: the ongoing tab lists the stay. */
    @Test
    public void plateOrdersListTheStayGoingOn() throws Exception {
        int userId = login("13900400001");
        addCar(userId, "贵A40001");
        park("13900400001", "101050");
        HNUserOrderActivity orders = plateOrders("贵A40001");
        // Exactly one row: only the stay just begun, because nothing unpaid exists for this plate.
        waitFor(() -> rows(orders, R.id.recycler_order_going) == 1
                && orders.findViewById(R.id.recycler_order_going).isShown() && shown(orders).contains("筑城广场地下停车场"));
        // The row shows the camera's photo of the car, loaded from the server.
        waitFor(() -> ((ImageView) orders.findViewById(R.id.order_car_photo_going)).getDrawable() != null);
    }

    /** U27 from 我的 → 停车记录: the user's stays, newest first; a gated park's stay opens its bill. */
    @Test
    public void parkingRecordsOpenTheBill() throws Exception {
        int userId = login("13900400013");
        addCar(userId, "贵A40013");
        unpaidStay("13900400013", userId, "101052");
        try {
            HNMainActivity main = launch(HNMainActivity.class);
            main.findViewById(R.id.home_mine).performClick();
            waitFor(() -> main.findViewById(R.id.rl_order) != null);
            // Drops whatever the tap on 我的 started, so the next started activity is the records
            // screen.
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(R.id.rl_order).performClick();
            UserParkingRecordActivity records = launch(shadowOf(main).getNextStartedActivity());
            waitFor(() -> shown(records).contains("待支付"));
            assertTrue(shown(records).contains("筑城广场地下停车场"));
            // `tapRow` climbs from the plate text to the RecyclerView's child and clicks that row.
            tapRow(records.getWindow().getDecorView(), "贵A40013");
            UserParkingRecordDetailsActivity bill = launch(shadowOf(records).getNextStartedActivity());
            // The gated park bills 10.00 for the same 100 minutes that the roadside park bills at
            // 6.00.
            waitFor(() -> shown(bill).contains("¥10.00"));
            assertTrue(shown(bill).contains("贵A40013"));
            assertTrue(shown(bill).contains("筑城广场地下停车场"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** C13 and U11: a finished stay is listed with its voucher: the bizcode's QR, valid for 15 minutes after leaving. */
    @Test
    public void finishedOrderShowsItsPaymentVoucher() throws Exception {
        int userId = login("13900400002");
        addCar(userId, "贵A40002");
        String answer = park("13900400002", "103020");
        // Closing right after parking gives a stay with no fee, so it lands under the finished
        // tab.
        Http.post("park-service/park/carRecord/" + recordId(answer) + "/close", "application/x-www-form-urlencoded",
                "carUserId=" + userId);
        // Waits a little over a second of real time after leaving, so the whole minutes left of
        // the 15 read 14 on the voucher.
        Thread.sleep(1100);
        HNUserOrderActivity orders = plateOrders("贵A40002");
        ((TabLayout) orders.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        waitFor(() -> withText(orders.getWindow().getDecorView(), "支付凭证") != null);
        // The immediate close shows up here as a cost of 0.0.
        assertTrue(shown(orders).contains("停车费用 : ¥  0.0"));
        withText(orders.getWindow().getDecorView(), "支付凭证").performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentVoucherActivity.class.getName(), next.getComponent().getClassName());
        PaymentVoucherActivity voucher = launch(next);
        assertTrue(shown(voucher).contains("河滨公园路边泊位"));
        assertTrue(shown(voucher).contains("贵A40002"));
        // 15 minutes less just over a second, counted in whole minutes, gives 14.
        assertEquals("14", ((android.widget.TextView) voucher.findViewById(R.id.voucher_time_minuter)).getText().toString());
    }

    /** C14 and U12: the plate's paid card is listed under its membership orders; the row opens the card's details. */
    @Test
    public void memberOrdersOfAPlate() throws Exception {
        int userId = login("13900400003");
        addCar(userId, "贵A40003");
        // Gives the plate a paid card for 350.00, which the member tab shows as 已支付¥350.0.
        paidCard(userId, 3, "贵A40003", "350.00");
        HNUserOrderActivity orders = plateOrders("贵A40003");
        ((TabLayout) orders.findViewById(R.id.tl_tabs)).getTabAt(2).select();
        waitFor(() -> withText(orders.getWindow().getDecorView(), "已支付¥350.0") != null
                && shown(orders).contains("花果园购物中心停车场"));
        // 查看详情 is the row's button that leads to the card's details.
        withText(orders.getWindow().getDecorView(), "查看详情").performClick();
        VipDetailsActivity details = launch(shadowOf(orders).getNextStartedActivity());
        waitFor(() -> shown(details).contains("贵A40003"));
        assertTrue(shown(details).contains("花果园月卡"));
        assertTrue(shown(details).contains("13900400003"));
    }

    /** U9: the plate's unpaid fees are summed and handed to Alipay's mini program. */
    @Test
    public void payAPlatesUnpaidFees() throws Exception {
        int userId = login("13900400004");
        addCar(userId, "贵A40004");
        unpaidStay("13900400004", userId, "103021");
        try {
            HNUserOrderActivity orders = plateOrders("贵A40004");
            // 去缴费 appears only once the plate's unpaid stay has been listed.
            waitFor(() -> withText(orders.getWindow().getDecorView(), "去缴费") != null);
            withText(orders.getWindow().getDecorView(), "去缴费").performClick();
            PayFeesActivity fees = launch(shadowOf(orders).getNextStartedActivity());
            waitFor(() -> shown(fees).contains("总计：6.0"));
            fees.findViewById(R.id.payment_go_pay).performClick();
            // The pay dialog is read at once, with no wait, after the tap.
            ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
            Intent alipay = shadowOf(fees).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, alipay.getAction());
            assertTrue(alipay.getDataString().startsWith("alipays://platformapi/startapp"));
            // The query is encoded twice, so two decodes are needed before the plain `htype=3` can
            // be matched.
            assertTrue(Uri.decode(Uri.decode(alipay.getDataString())).contains("htype=3"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** B6 / U9: the home card of a roadside stay left unpaid opens its fees as a roadside order: no gate checks. */
    @Test
    public void homeCardOpensTheFeesOfARoadsideStay() throws Exception {
        int userId = login("13900400014");
        addCar(userId, "贵A40014");
        unpaidStay("13900400014", userId, "103028");
        try {
            HNMainActivity home = launch(HNMainActivity.class);
            // The home card's button reads 支付费用 for a roadside stay that has ended unpaid.
            waitFor(() -> withText(home.getWindow().getDecorView(), "支付费用") != null);
            withText(home.getWindow().getDecorView(), "支付费用").performClick();
            PayFeesActivity fees = launch(shadowOf(home).getNextStartedActivity());
            waitFor(() -> shown(fees).contains("总计：6.0"));
            // Waits one second of real time past the loaded total, so an arrears toast, if any,
            // would have appeared.
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            String toast = ShadowToast.getTextOfLatestToast();
            // A null toast passes, since no toast at all also means that no arrears check ran.
            assertTrue(toast, toast == null || !toast.startsWith("该车"));
            // Check-all stays clickable, unlike in `feesChecks`, where the arrears check locks it.
            assertTrue(fees.findViewById(R.id.payment_check_all).isClickable());
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /**
     * U9's checks: a gate order still in its free minutes has nothing to pay; a plate that owes for ended orders
     * must pay them together (check-all is locked).
     */
    @Test
    public void feesChecks() throws Exception {
        int userId = login("13900400011");
        addCar(userId, "贵A40011");
        // The stay at this gated space has only just started, so it is still inside the free
        // minutes.
        park("13900400011", "101051");
        PayFeesActivity gate = launch(intent(PayFeesActivity.class).putExtra("type", 1)
                .putExtra("carNumber", "贵A40011").putExtra("color", "1"));
        // The separator lets the label and the amount be matched across adjacent views.
        waitFor(() -> String.join("|", shown(gate)).contains("应付金额：  ¥0.0"));
        gate.findViewById(R.id.payment_go_pay).performClick();
        // The toast shows at once, since no pay dialog opens for a zero order.
        assertEquals("0元订单，无需支付", ShadowToast.getTextOfLatestToast());

        // Logging in again switches the current user, so the second screen asks about the owing
        // plate.
        int owing = login("13900400012");
        addCar(owing, "贵A40012");
        unpaidStay("13900400012", owing, "103027");
        try {
            PayFeesActivity fees = launch(intent(PayFeesActivity.class).putExtra("type", 1)
                    .putExtra("carNumber", "贵A40012").putExtra("color", "1"));
            // Arrears are found only after the orders load, hence the wait on the toast.
            waitFor(() -> "该车为欠费车辆".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!fees.findViewById(R.id.payment_check_all).isClickable());
            assertTrue(shown(fees).contains("总计：6.0"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /**
     * U10: the coupon screen lists the user's coupons for the fees, usable or not (a 20元 minimum on a 6元 fee);
     * the chosen one takes up to its value off, and U9's payment sends it.
     */
    @Test
    public void chooseACouponForTheFees() throws Exception {
        int userId = login("13900400005");
        addCar(userId, "贵A40005");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13900400005&couponNumber=HD01");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13900400005&couponNumber=HD02");
        unpaidStay("13900400005", userId, "103022");
        try {
            PayFeesActivity fees = launch(intent(PayFeesActivity.class).putExtra("type", 1)
                    .putExtra("carNumber", "贵A40005").putExtra("color", "1"));
            waitFor(() -> shown(fees).contains("¥6.0"));
            fees.findViewById(R.id.rl_jine).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(fees).getNextStartedActivityForResult();
            // The amount is passed in fen: 6.0元 × 100 = 600.
            assertEquals(600, asked.intent.getIntExtra("allMoney", 0));
            OrderCouponActivity coupons = launch(asked.intent);
            // The available tab opens first and lists the 10.0 coupon, which has no minimum.
            waitFor(() -> shown(coupons).contains("满0元可用"));
            assertTrue(shown(coupons).contains("10.0"));
            // The 5.0 coupon's minimum is above the 6元 fee, so it appears only under the
            // unavailable tab.
            coupons.findViewById(R.id.tv_unavailable).performClick();
            waitFor(() -> shown(coupons).contains("5.0"));
            coupons.findViewById(R.id.tv_available).performClick();
            waitFor(() -> shown(coupons).contains("10.0"));
            // On this screen `payment_check_all` picks the listed coupon and sets the result the
            // fees screen reads.
            coupons.findViewById(R.id.payment_check_all).performClick();
            // Robolectric does not deliver results between activities on its own, so the picker's
            // code and intent are passed back by hand.
            shadowOf(fees).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
            waitFor(() -> shown(fees).contains("￥6.00"));
            // The coupon takes off at most the fee: 6.00 − min(10.0, 6.00) = 0.00.
            assertTrue(shown(fees).contains("总计：0.00"));
            // Paying hands the chosen coupon on with the orders.
            fees.findViewById(R.id.payment_go_pay).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
            String paid = Uri.decode(Uri.decode(shadowOf(fees).getNextStartedActivity().getDataString()));
            // The closing brace pins `couponId` as the last field of the JSON the link carries;
            // its value must match the id that the picker returned.
            assertTrue(paid.contains("\"couponId\":" + shadowOf(coupons).getResultIntent().getIntExtra("couponId", 0) + "}"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** U37: the old pay screen, asking as the logged-in user, selects each unpaid order of the plate by itself and sums the chosen ones in yuan. */
    @Test
    public void oldPayScreenSumsTheChosenOrders() throws Exception {
        int userId = login("13900400006");
        addCar(userId, "贵A40006");
        // Nothing unpaid yet: 全选 has nothing to select and stays unticked.
        PayFees2Activity none = launch(intent(PayFees2Activity.class).putExtra("carNumber", "贵A40006").putExtra("color", "1"));
        // `settle` lets the empty load finish before tapping.
        settle();
        none.findViewById(R.id.payment_check_all).performClick();
        assertTrue(!((android.widget.CheckBox) none.findViewById(R.id.payment_check_all)).isChecked());
        unpaidStay("13900400006", userId, "103023");
        try {
            // A second account adds the same plate and makes its own unpaid stay, so the plate
            // owes for two stays.
            int family = login("13900400016");
            addCar(family, "贵A40006");
            unpaidStay("13900400016", family, "103024");
            // Each `unpaidStay` moved the clock by `STAY`, so each nested `finally` takes back one
            // move.
            try {
                PayFees2Activity fees = launch(intent(PayFees2Activity.class).putExtra("carNumber", "贵A40006").putExtra("color", "1"));
                // Both stays of the plate are listed, one from each account.
                waitFor(() -> rows(fees, R.id.pay_fees_list) == 2);
                // `findViewById` hits the first row's box, so only one order is ticked: ￥ 6.0.
                fees.findViewById(R.id.payment_check).performClick();
                assertTrue(shown(fees).contains("￥ 6.0"));
                fees.findViewById(R.id.payment_check_all).performClick();
                // Check-all ticks both rows: 2 × 6.0 = 12.0.
                assertTrue(shown(fees).contains("￥ 12.0"));
                fees.findViewById(R.id.payment_go_pay).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
                // This old screen toasts 支付宝支付 instead of opening the Alipay link.
                waitFor(() -> "支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                SERVER.passTime(-STAY);
            }
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** R16 and B27: WeChat's answer for a plate's fees: the result screen shows the amount and leads home. */
    @Test
    public void weChatResultShowsThePaidAmount() throws Exception {
        login("13900400007");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The WeChat entry screen reads these saved values: the marker that routes to the
        // plate-fees result and the amount it shows.
        ShareUtil.putString(ShareUtil.WE_CHAT_PAY_ORDER_NO, ShareUtil.WE_CHAT_PAY_HN_BACK_DETAIL, app);
        ShareUtil.putString(ShareUtil.ALL_MONEY, "6.0", app);
        // `fromWeChat(0)` answers as a success, which opens the fee result screen.
        WXPayEntryActivity entry = launch(fromWeChat(0));
        Intent result = shadowOf(entry).getNextStartedActivity();
        assertEquals(HNPaySucessActivity.class.getName(), result.getComponent().getClassName());
        HNPaySucessActivity paid = launch(result);
        assertTrue(shown(paid).contains("¥6.0"));
        paid.findViewById(R.id.buy_now).performClick();
        // `buy_now` on this result screen leads back to the home screen.
        assertEquals(HNMainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // The answer -2 takes the failure path: a toast, and the entry screen finishes.
        WXPayEntryActivity failed = launch(fromWeChat(-2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("取消支付或支付失败"));
        assertTrue(failed.isFinishing());
    }

    /** U27: a stay's record details: amount, park, plate. */
    @Test
    public void parkingRecordDetails() throws Exception {
        int userId = login("13900400008");
        addCar(userId, "贵A40008");
        String code = unpaidStay("13900400008", userId, "103025");
        try {
            UserParkingRecordDetailsActivity details = launch(intent(UserParkingRecordDetailsActivity.class)
                    .putExtra("type", "1").putExtra("bizcode", code));
            waitFor(() -> shown(details).contains("¥6.00"));
            assertTrue(shown(details).contains("河滨公园路边泊位"));
            assertTrue(shown(details).contains("贵A40008"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }

    /** U29: other orders list the paid card; the row opens its purchase result. */
    @Test
    public void otherOrdersListThePaidCard() throws Exception {
        int userId = login("13900400009");
        // No car is added, since the card alone is what this list shows.
        paidCard(userId, 3, "贵A40009", "350.00");
        OtherOrderActivity other = launch(OtherOrderActivity.class);
        waitFor(() -> shown(other).contains("350.00"));
        // The 月卡 text sits inside the row; the loop climbs to its `ll_content` container, which
        // takes the click.
        View row = withText(other.getWindow().getDecorView(), "月卡");
        while (row.getId() != R.id.ll_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The next screen starts only after a server call, so the test polls for it.
        waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        PurchaseMembershipCardSuccessActivity result = launch(shadowOf(other).getNextStartedActivity());
        assertTrue(shown(result).contains("花果园购物中心停车场"));
    }

    /** U35: the old order list: the unpaid and the paid stays with their amounts. */
    @Test
    public void oldOrderListShowsStaysAndState() throws Exception {
        int userId = login("13900400010");
        addCar(userId, "贵A40010");
        unpaidStay("13900400010", userId, "103026");
        try {
            UserOrderActivity list = launch(UserOrderActivity.class);
            // The toolbar holds only the title text.
            assertEquals(java.util.Arrays.asList("订单列表"), texts(list.findViewById(R.id.toolbar)));
            // The 6.0元 amount appears once the order list has loaded from the server.
            waitFor(() -> shown(list).contains("6.0元"));
            assertTrue(shown(list).contains("待付款"));
            assertTrue(shown(list).contains("河滨公园路边泊位 停车费"));
        } finally {
            SERVER.passTime(-STAY);
        }
    }
}
