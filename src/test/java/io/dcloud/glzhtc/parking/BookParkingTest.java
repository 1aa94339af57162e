/*
 * Robolectric tests of booking a parking space against the shared test server, from the parks tab,
 * the park details and the booking market, plus cancellation, lapse and the refusals. Each test
 * logs in with its own mobile number and adds its own plate, so bookings made by one test do not
 * block another. Robolectric only records the activities a screen starts, so each test pops the
 * queued intent and launches the next screen itself. parkInfo and bookFromDetails open park 101's
 * details and drive its booking wheel. tapContent climbs to a market row's clickable container.
 * bookingRefusals moves the server clock forward and winds it back in a finally block.
 */
package io.dcloud.glzhtc.parking;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportDetailActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.CanceBookActivity;
import io.dcloud.glzhtc.carportmarket.activity.CarportBookDetailActivity;
import io.dcloud.glzhtc.carportmarket.activity.CarportBookMarketActivity;
import io.dcloud.glzhtc.carportmarket.activity.ScanCodeParkingActivity;
import io.dcloud.glzhtc.findcarport.activity.BookCarportListActivity;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a space: from the parks tab, the park details and the booking market (B4, R3, M1-M4; R4 is with the shares). */
public class BookParkingTest extends ParkingAppTest {

    /** The park details as a parks-tab row opens them. */
    private static Intent parkInfo(int parkId, int reserveType, double reservePrice, int isReserve) {
        // These extras mimic a parks-tab row. Park 101 is opened with isReserve 1 and price 5.0,
        // and park 103 with isReserve 0, which makes the details refuse a booking without any
        // request.
        return intent(NewParkInfoActivity.class).setAction("parkAction").putExtra("id", parkId).putExtra("type", reserveType)
                .putExtra("lat", 26.5783).putExtra("lon", 106.7135).putExtra("distance", 0.15)
                .putExtra("reservePrice", reservePrice).putExtra("isReserve", isReserve);
    }

    /** R3 up to the booking: the park details' booking wheel, first option (the free 30 minutes). */
    private static NewParkInfoActivity bookFromDetails(int option) {
        // The helper always opens park 101 as bookable, and option only moves the wheel.
        NewParkInfoActivity info = launch(parkInfo(101, 0, 5.0, 1));
        waitFor(() -> shown(info).contains("筑城广场地下停车场"));
        info.findViewById(R.id.rl_book).performClick();
        // Option 0 leaves the wheel on its first entry, the free 30 minutes. Option 1 selects the
        // 120-minute paid entry used in paidBookingLeftUnpaid.
        if (option > 0) {
            android.widget.NumberPicker wheel = firstOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    android.widget.NumberPicker.class);
            // The wheel is the first NumberPicker in the latest dialog's view tree.
            wheel.setValue(option);
        }
        // Confirming sends the booking request, and the helper returns without waiting, so every
        // caller waits for the toast, dialog or next activity that answers it.
        tapInDialog("确定");
        return info;
    }

    /** B4: a bookable park of the parks tab, on the reservation tab, with a plate: the free 30 minutes are booked. */
    @Test
    public void bookFreeThirtyMinutesFromTheParksTab() throws Exception {
        int userId = login("13900200001");
        addCar(userId, "贵A20001");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_park).performClick();
        waitFor(() -> main.findViewById(R.id.re_list_new) != null);
        main.findViewById(R.id.re_list_new).performClick();
        // The list is started for a result. The test launches it from the recorded intent and
        // later hands its result back with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        NewParkListActivity list = launch(asked.intent);
        waitFor(() -> withText(list.getWindow().getDecorView(), "筑城广场地下停车场") != null);
        tapRow(list.getWindow().getDecorView(), "筑城广场地下停车场");
        // Passing the list's result code and intent to the main activity stands in for returning
        // from the list.
        shadowOf(main).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The card now measures from the chosen park itself, so its distance reads 0.0km.
        waitFor(() -> withText(main.findViewById(R.id.rv_list), "0.0km") != null);

        main.findViewById(R.id.tv_list_title).performClick();
        waitFor(() -> withText(main.findViewById(R.id.rv_list), "预约") != null);
        // The first tap without a chosen plate brings up the plate chooser. Only the second tap,
        // after pickPlate, books.
        withText(main.findViewById(R.id.rv_list), "预约").performClick();
        pickPlate(main, "贵A20001");
        withText(main.findViewById(R.id.rv_list), "预约").performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookCarportSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    /** R3: the park details book the free 30 minutes for the user's car. */
    @Test
    public void bookFromTheParkDetails() throws Exception {
        int userId = login("13900200002");
        addCar(userId, "贵A20002");
        NewParkInfoActivity info = bookFromDetails(0);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success screen is launched from the queued intent to check that it shows both the
        // plate and the park.
        BookCarportSuccessActivity success = launch(shadowOf(info).getNextStartedActivity());
        waitFor(() -> shown(success).contains("贵A20002"));
        assertTrue(shown(success).contains("筑城广场地下停车场"));
    }

    /**
     * M1: the bookable parks near a point; a park that books personal spaces opens their list for that
     * park, measured from where the user is (stored by the home's location fix).
     */
    @Test
    public void bookingMarketOpensAParksBooking() throws Exception {
        login("13900200004");
        // The stored position is what the personal-space list measures from, giving the 2.46km to
        // park 104 that is checked below.
        ShareUtil.putFloat(ShareUtil.CURRENT_LAT, 26.5783f, RuntimeEnvironment.getApplication());
        ShareUtil.putFloat(ShareUtil.CURRENT_LON, 106.7135f, RuntimeEnvironment.getApplication());
        CarportBookMarketActivity market = launch(intent(CarportBookMarketActivity.class).putExtra("lat", 26.5783).putExtra("lon", 106.7135));
        assertEquals(java.util.Arrays.asList("车位预约"), texts(market.findViewById(R.id.toolbar)));
        waitFor(() -> withText(market.getWindow().getDecorView(), "花果园购物中心停车场") != null);
        // Park 103 is left out of the market, consistent with its refusal of bookings in
        // bookingRefusals.
        assertTrue(withText(market.getWindow().getDecorView(), "河滨公园路边泊位") == null);
        tapContent(market, "花果园购物中心停车场");
        Intent personal = shadowOf(market).getNextStartedActivity();
        assertEquals(BookCarportListActivity.class.getName(), personal.getComponent().getClassName());
        // Park 104 opens the personal-space list with an int parkId, while park 101 below opens
        // the park booking with a String ID "101", so the two screens expect different extra
        // types.
        assertEquals(104, personal.getIntExtra("parkId", 0));
        BookCarportListActivity list = launch(personal);
        waitFor(() -> shown(list).contains("2.46km"));
        // The market is tapped again after the list was launched, because its own queue is still
        // read separately.
        tapContent(market, "筑城广场地下停车场");
        Intent park = shadowOf(market).getNextStartedActivity();
        assertEquals(CarportBookDetailActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("101", park.getStringExtra("ID"));
    }

    /**
     * Climbs from the text view through its parents to the ll_content row, which holds the click
     * handler. A missing text makes withText return null and getId throw, and a tree with no
     * ll_content ancestor fails on the cast at the top.
     */
    private static void tapContent(android.app.Activity activity, String name) {
        android.view.View view = withText(activity.getWindow().getDecorView(), name);
        while (view.getId() != R.id.ll_content) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    /** M2: a public park of the market: plate and length chosen, the free booking is made and followed. */
    @Test
    public void bookAPublicParkOfTheMarket() throws Exception {
        int userId = login("13900200005");
        addCar(userId, "贵A20005");
        CarportBookDetailActivity detail = launch(intent(CarportBookDetailActivity.class).putExtra("ID", "101"));
        waitFor(() -> withText(detail.getWindow().getDecorView(), "免费保留30分钟") != null);
        // The first tap without a plate only prompts "请选择车牌". Plate and option are chosen before
        // the second tap books.
        detail.findViewById(R.id.iv_book).performClick();
        waitFor(() -> shown(detail).contains("请选择车牌"));
        detail.findViewById(R.id.tv_car_number).performClick();
        pickPlate(detail, "贵A20005");
        withText(detail.getWindow().getDecorView(), "免费保留30分钟").performClick();
        detail.findViewById(R.id.iv_book).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        BookCarportDetailActivity booked = launch(shadowOf(detail).getNextStartedActivity());
        assertTrue(shown(booked).contains("筑城广场地下停车场"));
    }

    /** M3: the booking screen: arriving opens the scan-to-park screen for the park; cancelling opens the cancelled booking. */
    @Test
    public void followArriveAndCancelABooking() throws Exception {
        int userId = login("13900200006");
        addCar(userId, "贵A20006");
        // No booking yet: 到达 has no booking to go to, and nothing opens.
        BookCarportSuccessActivity none = launch(intent(BookCarportSuccessActivity.class));
        // Lets pending loads finish so the click sees the screen's settled state.
        settle();
        none.findViewById(R.id.tv_book_arrive).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        NewParkInfoActivity info = bookFromDetails(0);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent booked = shadowOf(info).getNextStartedActivity();
        BookCarportSuccessActivity success = launch(booked);
        waitFor(() -> shown(success).contains("贵A20006"));
        success.findViewById(R.id.tv_book_arrive).performClick();
        Intent scan = shadowOf(success).getNextStartedActivity();
        assertEquals(ScanCodeParkingActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen gets bizCode "002" and the park id as the String code "101".
        assertEquals("002", scan.getStringExtra("bizCode"));
        assertEquals("101", scan.getStringExtra("code"));

        // A fresh screen is launched from the same booking intent, because the first one has
        // already navigated to the scan screen.
        BookCarportSuccessActivity again = launch(booked);
        waitFor(() -> shown(again).contains("贵A20006"));
        again.findViewById(R.id.tv_book_cancel).performClick();
        tapInDialog("确定");
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent cancelled = shadowOf(again).getNextStartedActivity();
        assertEquals(CanceBookActivity.class.getName(), cancelled.getComponent().getClassName());
    }

    /** M4: the cancelled booking says so, and booking again goes to the home to book anew; a lapsed one says the system cancelled it. */
    @Test
    public void cancelledBookingOffersToBookAgain() throws Exception {
        int userId = login("13900200007");
        addCar(userId, "贵A20007");
        NewParkInfoActivity info = bookFromDetails(0);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        BookCarportSuccessActivity success = launch(shadowOf(info).getNextStartedActivity());
        waitFor(() -> shown(success).contains("贵A20007"));
        success.findViewById(R.id.tv_book_cancel).performClick();
        tapInDialog("确定");
        // The next activity is only peeked here, so the following line can still pop it.
        waitFor(() -> shadowOf(success).peekNextStartedActivity() != null);
        CanceBookActivity cancelled = launch(shadowOf(success).getNextStartedActivity());
        assertTrue(shown(cancelled).contains("您已取消预约"));
        assertTrue(shown(cancelled).contains("筑城广场地下停车场"));
        cancelled.findViewById(R.id.tv_book_arrive).performClick();
        Intent again = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), again.getComponent().getClassName());
        // The "reBook" type is what sends the main activity into booking anew.
        assertEquals("reBook", again.getStringExtra("type"));

        // A booking left to run out says that the system cancelled it.
        NewParkInfoActivity rebooked = bookFromDetails(0);
        waitFor(() -> shadowOf(rebooked).peekNextStartedActivity() != null);
        BookCarportSuccessActivity waiting = launch(shadowOf(rebooked).getNextStartedActivity());
        waitFor(() -> shown(waiting).contains("贵A20007"));
        // Advances the main looper 31 minutes, one past the free 30, so the waiting screen's
        // delayed work runs and queues the lapsed cancellation screen.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        CanceBookActivity lapsed = launch(shadowOf(waiting).getNextStartedActivity());
        assertTrue(shown(lapsed).contains("未按时降锁停车，系统已自动取消"));
    }

    /**
     * The refusals the booking rests on: a park that takes no bookings; a stay still open ("去看看" opens the
     * parking records); three bookings left to run out within 30 days bar the account (6004: dial the service).
     */
    @Test
    public void bookingRefusals() throws Exception {
        int userId = login("13900200008");
        addCar(userId, "贵A20008");
        // isReserve 0 makes the refusal immediate, so the toast is asserted without waiting.
        NewParkInfoActivity river = launch(parkInfo(103, 0, 0, 0));
        waitFor(() -> shown(river).contains("河滨公园路边泊位"));
        river.findViewById(R.id.rl_book).performClick();
        assertEquals("该车场不支持预约", ShadowToast.getTextOfLatestToast());

        // An open parking stay for this user makes the next booking from the details end in the
        // unfinished-record dialog.
        park("13900200008", "102007");
        NewParkInfoActivity open = bookFromDetails(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()).contains("您有未完成的停车记录，暂不能预约"));
        tapInDialog("去看看");
        assertEquals(UserParkingRecordActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        // A second account is used because the first still has its open stay.
        int other = login("13900200009");
        addCar(other, "贵A20009");
        // 31 × 60 × 1000 = 1,860,000 ms, one minute past the 30-minute hold, so each booking
        // lapses.
        long lapse = 31 * 60 * 1000L;
        try {
            for (int i = 0; i < 3; i++) {
                // Books straight over HTTP with period 30 and an empty carNo, then moves the
                // server clock so the booking lapses. Three lapses in this loop trigger the 6004
                // bar.
                Http.post("ths-park/park/reservation/reserve", "application/x-www-form-urlencoded",
                        "parkId=101&carUserId=" + other + "&period=30&carNo=");
                SERVER.passTime(lapse);
            }
            NewParkInfoActivity barred = bookFromDetails(0);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()).contains("限制使用提醒"));
            tapInDialog("联系客服");
            Intent dial = shadowOf(barred).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());
        } finally {
            // Winds the server clock back by the same 3 × 31 minutes, even when an assertion
            // fails, so later tests see the original time.
            SERVER.passTime(-3 * lapse);
        }
    }

    /** A paid booking (120 minutes) is made and handed to Alipay, whose stand-in answers unpaid. */
    @Test
    public void paidBookingLeftUnpaid() throws Exception {
        int userId = login("13900200010");
        addCar(userId, "贵A20010");
        // Option 1 is a paid length, so the answer is the payment dialog instead of the success
        // screen.
        NewParkInfoActivity info = bookFromDetails(1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        // An unpaid answer shows the pay_failure toast and leaves the details screen open.
        waitFor(() -> info.getString(R.string.pay_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!info.isFinishing());
    }
}
