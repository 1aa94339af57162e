package io.dcloud.glzhtc.cards;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Collections;

import io.dcloud.glzhtc.PaidPayTask;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BuyCouponActivity;
import io.dcloud.glzhtc.base.activity.BuyCouponSucessActivity;
import io.dcloud.glzhtc.base.activity.CouponDetActivity;
import io.dcloud.glzhtc.base.activity.CouponListActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.HNPaySucessActivity;
import io.dcloud.glzhtc.base.activity.HongdongActivity;
import io.dcloud.glzhtc.base.adapter.HongdongAdapter;
import io.dcloud.glzhtc.base.entity.CouponActivityListBean;
import io.dcloud.glzhtc.user.activity.CarInfoActivity;
import io.dcloud.glzhtc.user.activity.NewMyScanActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.user.activity.VoucherSuccessActiviy;
import io.dcloud.glzhtc.user.entity.CardVoucherBean;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.user.fragment.UserCouponUnavailabilityFragment;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons: B26, U18, C18, U15, B16, B27. */
public class CouponsTest extends CardsTestBase {

    /** B26: the activity centre from home: claiming a batch turns its button to claimed; the record opens my coupons. */
    @Test
    public void claimFreeCouponInActivityCentre() throws Exception {
        login("13916030001");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.re_hongdong).performClick();
        HongdongActivity centre = launch(started(main, HongdongActivity.class));
        RecyclerView list = centre.findViewById(R.id.rv_huodong);
        View first = row(list, 0);
        assertEquals("满20减5元停车券", text(first, R.id.tv_huodong_name));
        assertEquals("满20.0减5", text(first, R.id.tv_huodong_discounttype));
        assertEquals("最高减免10元", text(row(list, 1), R.id.tv_huodong_discounttype));
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.tv_mj_time).startsWith("活动结束倒计时："));
        first.findViewById(R.id.tv_coupontype).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.tv_coupontype_false).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_coupontype).getVisibility());
        centre.findViewById(R.id.iv_huodong_lqjl).performClick();
        started(centre, UserCouponActivity.class);
    }

    /** A discount batch (type 4) gives its rate in percent: 85 is shown as 8.5折, not cut to 8折. */
    @Test
    public void discountBatchKeepsTheFractionOfItsRate() throws Exception {
        HongdongActivity centre = launch(HongdongActivity.class);
        RecyclerView list = centre.findViewById(R.id.rv_huodong);
        row(list, 1);
        // The batch as the server's list sends it; the stand-in's activity has no discount batch.
        ((HongdongAdapter) list.getAdapter()).addData(Collections.singletonList(new Gson().fromJson(
                "{\"couponConfigs\":{\"couponName\":\"停车折扣券\",\"type\":4,\"couponDiscount\":85,\"dateType\":0},\"couponType\":0}",
                CouponActivityListBean.DataBean.class)));
        assertEquals("停车享免8.5折", text(row(list, 2), R.id.tv_huodong_discounttype));
        assertEquals("8.5", text(row(list, 2), R.id.tv_money));
    }

    /** Home opened with type "out" (as from the login screen's back): ending the activity centre's activity brings the parks tab up. */
    @Test
    public void endingTheActivityOpensTheParksTab() throws Exception {
        login("13916030010");
        ActivityController<HNMainActivity> main = Robolectric.buildActivity(HNMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HNMainActivity.class).putExtra("type", "out")).setup();
        main.get().findViewById(R.id.re_hongdong).performClick();
        HongdongActivity centre = launch(started(main.pause().get(), HongdongActivity.class));
        try {
            centre.findViewById(R.id.rl_huodong_stop).performClick();
            main.resume();
            waitFor(() -> withText(main.get().getWindow().getDecorView(), "搜索目的地") != null);
            assertFalse(main.get().findViewById(R.id.re_hongdong).isShown());
        } finally {
            EventBus.getDefault().removeStickyEvent("101");
        }
    }

    /** U18: my coupons from the 我的 tab list the claimed ones under 未使用, and 已使用 is empty. */
    @Test
    public void myCouponsFromPersonTab() throws Exception {
        claim("13916030002", "HD01");
        claim("13916030002", "HD02");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> main.findViewById(R.id.re_card) != null && main.findViewById(R.id.re_card).isShown());
        main.findViewById(R.id.re_card).performClick();
        UserCouponActivity coupons = launch(started(main, UserCouponActivity.class));
        RecyclerView list = coupons.findViewById(R.id.rv_show);
        waitFor(() -> texts(list).containsAll(java.util.Arrays.asList("最高减免10元停车券", "满20减5元停车券")));
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_no_parking).getVisibility());
        assertEquals("最高减免10元停车券", text(row(list, 0), R.id.tv_couponname));
        assertEquals("10", text(row(list, 0), R.id.tv_money));
        assertEquals("永久有效", text(row(list, 0), R.id.tv_time));
        assertEquals("满20减5元停车券", text(row(list, 1), R.id.tv_couponname));
        coupons.findViewById(R.id.tv_unavailable).performClick();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_no_parking).getVisibility());
    }

    /**
     * U18: picking a coupon for an order to pay hands it back to the pay screen, but not one the
     * server marks unusable for the order (满20减5 on a free order); 不使用 returns without one.
     */
    @Test
    public void pickCouponForOrder() throws Exception {
        claim("13916030003", "HD01");
        int userId = claim("13916030003", "HD02");
        addCar(userId, "贵A16303");
        String parked = Http.get("android/newApi/carSpaceApi/operate?mobile=13916030003&spaceCode=101003&carUserRelCarNoId=" + defaultCarId("13916030003"));
        String code = parked.replaceAll(".*\"recordcode\":\"([^\"]+)\".*", "$1");
        // The order as the pay screen (PayBookCarportActivity) loads it and hands it to the picker.
        WaitPayDetBean order = new Gson().fromJson(Http.get("ths-miniprogram/parking/orderPayView/" + code), WaitPayDetBean.class);
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), UserCouponActivity.class).setAction("choose")
                .putExtra("data", order.getData()).putExtra("couponId", 0);
        UserCouponActivity picker = launch(choose);
        assertEquals("满20减5元停车券", text(row(picker.findViewById(R.id.rv_show), 0), R.id.tv_couponname));
        row(picker.findViewById(R.id.rv_show), 0).performClick();
        assertFalse(picker.isFinishing());
        row(picker.findViewById(R.id.rv_show), 1).performClick();
        assertEquals(100, shadowOf(picker).getResultCode());
        CardVoucherBean.DataBean coupon = (CardVoucherBean.DataBean) shadowOf(picker).getResultIntent().getSerializableExtra("coupon");
        assertEquals("最高减免10元停车券", coupon.getCouponName());
        UserCouponActivity none = launch(choose);
        none.findViewById(R.id.ll_uncheck).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertTrue(none.isFinishing());
    }

    /** C18: the out-of-date coupons list: nothing ran out yet, so only its end row shows; logged out, the server's reason. */
    @Test
    public void outOfDateCoupons() throws Exception {
        claim("13916030004", "HD01");
        UserCouponActivity host = launch(UserCouponActivity.class);
        UserCouponUnavailabilityFragment fragment = UserCouponUnavailabilityFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_show);
        View end = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("没有更多优惠券了", texts(end).get(0));
        logout();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                UserCouponUnavailabilityFragment.newInstance()).commitNow();
        waitToast("请先登录");
    }

    /** U15: scanning a shop's coupon code while my car is parked claims it onto the chosen plate. */
    @Test
    public void scannedCouponOntoParkedCar() throws Exception {
        int userId = login("13916030005");
        addCar(userId, "贵A16305");
        Http.get("android/newApi/carSpaceApi/operate?mobile=13916030005&spaceCode=104005&carUserRelCarNoId=" + defaultCarId("13916030005"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_scan).performClick();
        NewMyScanActivity scan = launch(shadowOf(main).getNextStartedActivityForResult().intent);
        scan.onScanQRCodeSuccess("https://p.example/c?biz=006&code=SJ104001");
        Intent plates = started(scan, CarInfoActivity.class);
        assertEquals("SJ104001", plates.getStringExtra("couponNumber"));
        CarInfoActivity choose = launch(plates);
        View plate = row(choose.findViewById(R.id.rv_show), 0).findViewById(R.id.tv_car_no);
        assertEquals("贵A16305", ((android.widget.TextView) plate).getText().toString());
        plate.performClick();
        VoucherSuccessActiviy done = launch(started(choose, VoucherSuccessActiviy.class));
        assertEquals("5.0", text(done.getWindow().getDecorView(), R.id.voucher_num));
        assertEquals("代金券", text(done.getWindow().getDecorView(), R.id.voucher_lx));
    }

    /** The scan's checks: no parked car; a coupon claimed twice is refused with the server's reason. */
    @Test
    public void scannedCouponChecks() throws Exception {
        int userId = login("13916030006");
        addCar(userId, "贵A16306");
        NewMyScanActivity scan = launch(NewMyScanActivity.class);
        scan.onScanQRCodeSuccess("https://p.example/c?biz=006&code=SJ104001");
        waitToast("没有停车中车辆");
        Http.get("android/newApi/carSpaceApi/operate?mobile=13916030006&spaceCode=104006&carUserRelCarNoId=" + defaultCarId("13916030006"));
        Http.post("miniprogram-service/cardVoucher/coupon/scan?userId=" + userId + "&couponNumber=SJ104001&carNo="
                + URLEncoder.encode("贵A16306", "UTF-8"), "application/json", "{}");
        CarInfoActivity choose = launch(new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class)
                .putExtra("couponNumber", "SJ104001"));
        row(choose.findViewById(R.id.rv_show), 0).findViewById(R.id.tv_car_no).performClick();
        VoucherSuccessActiviy refused = launch(started(choose, VoucherSuccessActiviy.class));
        assertEquals("很抱歉，领取失败！", text(refused.getWindow().getDecorView(), R.id.voucher_title));
        assertEquals("您已领取过该优惠券", text(refused.getWindow().getDecorView(), R.id.voucher_msg));
    }

    /** B16: a coupon pack from the pack list: its details, then buying by Alipay, which answers unpaid. */
    @Test
    public void couponPackLeftUnpaid() throws Exception {
        login("13916030007");
        CouponListActivity packs = launch(CouponListActivity.class);
        View first = row(packs.findViewById(R.id.rv_show), 0);
        assertEquals("停车代金券礼包", text(first, R.id.tittle));
        first.performClick();
        CouponDetActivity det = launch(started(packs, CouponDetActivity.class));
        View screen = det.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tittle).equals("停车代金券礼包"));
        assertEquals("19.9", text(screen, R.id.old_prise));
        assertEquals("有限期:  30天", text(screen, R.id.vaild));
        assertEquals("限购: 2张", text(screen, R.id.limit));
        det.findViewById(R.id.buy_now).performClick();
        Intent order = started(det, BuyCouponActivity.class);
        BuyCouponActivity buy = launch(order);
        // The screen shows the pack's price in yuan: 1990 cents as 19.9元.
        waitFor(() -> text(buy.getWindow().getDecorView(), R.id.money).startsWith("19.9"));
        assertEquals("19.9元", text(buy.getWindow().getDecorView(), R.id.money));
        assertEquals("购买", text(buy.getWindow().getDecorView(), R.id.user_type));
        buy.findViewById(R.id.buy_now).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitToast("支付失败");
        // Opened again, the pack shows the order waiting for its payment, with the time left to pay.
        BuyCouponActivity again = launch(order);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.user_type).equals("待支付"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.part_0).getVisibility());
    }

    /** B16: a coupon pack bought by Alipay, which answers paid: the result shows the pack; once the billing side tells the server, its coupons are the user's. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void couponPackPaid() throws Exception {
        login("13916030008");
        BuyCouponActivity buy = packToBuy();
        buy.findViewById(R.id.buy_now).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        BuyCouponSucessActivity done = launch(started(buy, BuyCouponSucessActivity.class));
        assertEquals("支付成功", text(done.getWindow().getDecorView(), R.id.user_type));
        assertEquals("停车代金券礼包", text(done.getWindow().getDecorView(), R.id.tittle));
        assertEquals("19.9", text(done.getWindow().getDecorView(), R.id.old_prise));
        paidByBilling(PaidPayTask.lastOrderNo(), "19.90");
        RecyclerView mine = launch(UserCouponActivity.class).findViewById(R.id.rv_show);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 4);
        assertEquals("停车代金券礼包", text(row(mine, 0), R.id.tv_couponname));
    }

    /** B27: a coupon pack bought by WeChat: once the billing side tells the server, WeChat's answer opens the payment result, whose 完成 leads home. */
    @Test
    public void weChatPaidPackShowsThePaymentResult() throws Exception {
        int userId = login("13916030009");
        BuyCouponActivity buy = packToBuy();
        buy.findViewById(R.id.buy_now).performClick();
        dialog().findViewById(R.id.my_dialog_pay_wechat).performClick();
        waitToast("请先安装微信");
        String waiting = Http.get("api-service/thsOrderRecord/marketActive/" + userId + "/0/0?type=3");
        paidByBilling(waiting.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1"), "19.90");
        WXPayEntryActivity answer = launch(fromWeChat(0));
        assertEquals("支付成功", toast());
        HNPaySucessActivity result = launch(started(answer, HNPaySucessActivity.class));
        assertTrue(texts(result.getWindow().getDecorView()).contains("支付结果"));
        result.findViewById(R.id.buy_now).performClick();
        started(result, HNMainActivity.class);
        RecyclerView mine = launch(UserCouponActivity.class).findViewById(R.id.rv_show);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 4);
    }

    /** The pack list's first pack, its details, and the buy screen they open. */
    private static BuyCouponActivity packToBuy() {
        CouponListActivity packs = launch(CouponListActivity.class);
        row(packs.findViewById(R.id.rv_show), 0).performClick();
        CouponDetActivity det = launch(started(packs, CouponDetActivity.class));
        waitFor(() -> text(det.getWindow().getDecorView(), R.id.tittle).equals("停车代金券礼包"));
        det.findViewById(R.id.buy_now).performClick();
        BuyCouponActivity buy = launch(started(det, BuyCouponActivity.class));
        waitFor(() -> text(buy.getWindow().getDecorView(), R.id.money).startsWith("19.9"));
        return buy;
    }

    /** Logs in and claims a batch of the activity centre with the app's endpoint. */
    private static int claim(String mobile, String batch) throws Exception {
        int userId = login(mobile);
        assertTrue(Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=" + mobile + "&couponNumber=" + batch)
                .contains("\"completeCode\":1"));
        return userId;
    }
}
