package io.dcloud.glzhtc.cards;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.CarportLimitActivity;
import io.dcloud.glzhtc.base.activity.CarportLongActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.carportmarket.activity.LimitShipDetActivity;
import io.dcloud.glzhtc.carportmarket.activity.MemberShipCardInfoActivity;
import io.dcloud.glzhtc.user.activity.CarInfoActivity;
import io.dcloud.glzhtc.user.activity.CarParkActivity;
import io.dcloud.glzhtc.user.activity.MemberShipCardActivity;
import io.dcloud.glzhtc.user.activity.UserAddCarNoKeyActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.VipDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parks' membership (monthly) cards: B19, M5, U16, U17, C17, U12. */
public class MemberCardsTest extends CardsTestBase {

    /** B19: the home's 车场会员 entry lists the parks that sell a card, nearest first; a row opens its card. */
    @Test
    public void longRentParksFromHome() throws Exception {
        login("13916010001");
        HNMainActivity main = launch(HNMainActivity.class);
        nextFix();
        main.findViewById(R.id.re_monthly).performClick();
        CarportLongActivity parks = launch(started(main, CarportLongActivity.class));
        View first = row(parks.findViewById(R.id.rv_show), 0);
        assertEquals("筑城广场地下停车场", text(first, R.id.tv_park_name));
        assertEquals("剩余30", text(first, R.id.tv_parking_math));
        assertEquals("450", text(first, R.id.tv_price));
        first.performClick();
        assertEquals("101", started(parks, MemberShipCardInfoActivity.class).getStringExtra("id"));
    }

    /** M5: a park's card bought from the long-rent list: the plate is picked from my cars, then Alipay opens. */
    @Test
    public void buyCardPicksPlateThenOpensAlipay() throws Exception {
        addCar(login("13916010002"), "贵A16002");
        MemberShipCardInfoActivity card = launch(new Intent(RuntimeEnvironment.getApplication(),
                MemberShipCardInfoActivity.class).putExtra("id", "101"));
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).equals("剩余30张"));
        card.findViewById(R.id.rl_num).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(card).peekNextStartedActivityForResult();
        assertEquals(UserCarInfoActivity.class.getName(), pick.intent.getComponent().getClassName());
        pickPlate(card, "贵A16002");
        assertEquals("贵A16002", text(card.getWindow().getDecorView(), R.id.park_num));
        card.findViewById(R.id.btn_quarter).performClick();
        assertEquals("¥1300", text(card.getWindow().getDecorView(), R.id.tv_money));
        card.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        Intent alipay = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays", alipay.getData().getScheme());
        String query = URLDecoder.decode(alipay.getData().getQueryParameter("query"), "UTF-8");
        assertTrue(query, query.contains("cardType=1&openCarNo=贵A16002") && query.contains("recordType=0"));
    }

    /** U17: my cards from the 我的 tab; no card was ever paid (the pay stand-ins answer unpaid), so the empty view shows. */
    @Test
    public void myCardsFromPersonTab() throws Exception {
        login("13916010003");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> main.findViewById(R.id.re_vip_card) != null && main.findViewById(R.id.re_vip_card).isShown());
        main.findViewById(R.id.re_vip_card).performClick();
        MemberShipCardActivity cards = launch(started(main, MemberShipCardActivity.class));
        waitFor(() -> cards.findViewById(R.id.ll_no_parking).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.buy_vip_tv).performClick();
        started(cards, CarParkActivity.class);
    }

    /** U16: 车场月卡: a park near the fix, then one of my plates, opens that park's card for the plate. */
    @Test
    public void monthlyCardOfNearbyPark() throws Exception {
        addCar(login("13916010004"), "贵A16004");
        CarParkActivity parks = launch(CarParkActivity.class);
        nextFix();
        View first = row(parks.findViewById(R.id.rv_show), 0);
        assertEquals("筑城广场地下停车场", text(first, R.id.park_name));
        first.findViewById(R.id.park_cl).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(parks).getNextStartedActivityForResult();
        CarInfoActivity plates = launch(pick.intent);
        row(plates.findViewById(R.id.rv_show), 0).findViewById(R.id.tv_car_no).performClick();
        shadowOf(parks).receiveResult(pick.intent, shadowOf(plates).getResultCode(), shadowOf(plates).getResultIntent());
        Intent open = started(parks, MemberShipCardInfoActivity.class);
        assertEquals("rePay", open.getAction());
        MemberShipCardInfoActivity card = launch(open);
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).equals("剩余30张"));
        assertEquals("贵A16004", text(card.getWindow().getDecorView(), R.id.park_num));
        assertEquals("¥450", text(card.getWindow().getDecorView(), R.id.tv_money));
    }

    /** C17: renewing a card from my cards: the card's plate is fixed and the order goes to Alipay as a renewal. */
    @Test
    public void renewCardKeepsItsPlate() throws Exception {
        addCar(login("13916010005"), "贵A16005");
        // The extras MemberShipCardAdapter sends for a card's 续费 button.
        Intent renew = new Intent(RuntimeEnvironment.getApplication(), MemberShipCardInfoActivity.class)
                .setAction("rePay").putExtra("id", "104").putExtra("cardNo", "YK104").putExtra("carNo", "贵A16005")
                .putExtra("name", "花果园月卡").putExtra("memberId", "3").putExtra("authStatus", 0);
        MemberShipCardInfoActivity card = launch(renew);
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).equals("剩余50张"));
        assertEquals("贵A16005", text(card.getWindow().getDecorView(), R.id.park_num));
        card.findViewById(R.id.rl_num).performClick();
        assertEquals(null, shadowOf(card).getNextStartedActivity());
        card.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        String query = URLDecoder.decode(
                shadowOf(card).getNextStartedActivity().getData().getQueryParameter("query"), "UTF-8");
        assertTrue(query, query.contains("cardId=3&") && query.contains("openCarNo=贵A16005") && query.contains("recordType=1"));
    }

    /** U12: a card order's details; only paid orders have them, and none can be paid here: the fields stay empty. */
    @Test
    public void unpaidOrderHasNoMemberDetails() throws Exception {
        int userId = login("13916010006");
        String json = Http.post("account-service/card/api/v1.0/payCard", "application/json",
                "{\"userId\":" + userId + ",\"cardId\":1,\"cardType\":0,\"openCarNo\":\"贵A16006\"}");
        String orderNo = json.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        VipDetailsActivity details = launch(new Intent(RuntimeEnvironment.getApplication(),
                VipDetailsActivity.class).putExtra("Bizcode", orderNo).putExtra("UserAuthenticationStatus", 0));
        settle();
        assertEquals("", text(details.getWindow().getDecorView(), R.id.vip_details_car_number));
        assertEquals("", text(details.getWindow().getDecorView(), R.id.vip_details_phone));
    }

    /** The card screen's checks: a park without a card shows the server's reason; a gate park needs a plate. */
    @Test
    public void cardScreenChecks() throws Exception {
        login("13916010007");
        launch(new Intent(RuntimeEnvironment.getApplication(), MemberShipCardInfoActivity.class)
                .putExtra("id", "103"));
        waitToast("该车场暂无会员卡");
        MemberShipCardInfoActivity card = launch(new Intent(RuntimeEnvironment.getApplication(),
                MemberShipCardInfoActivity.class).putExtra("id", "102"));
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).equals("剩余10张"));
        assertEquals(" 预留 非固定位", text(card.getWindow().getDecorView(), R.id.tv_isReserve));
        card.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先选择车牌", toast());
    }

    /** B20: 限时会员 lists the limited-time card offers; a row opens the offer for its park. */
    @Test
    public void limitedTimeOffers() throws Exception {
        login("13916010008");
        CarportLimitActivity offers = launch(CarportLimitActivity.class);
        View first = row(offers.findViewById(R.id.rv_show), 0);
        assertEquals("贵阳北站P2停车场", text(first, R.id.tv_park_name));
        assertEquals("21:00 - 06:00", text(first, R.id.tv_distance));
        assertEquals("限时秒杀", text(first, R.id.limit_tv));
        assertEquals("200", text(first, R.id.tv_price));
        first.findViewById(R.id.ll_carport_long_layout).performClick();
        Intent open = started(offers, LimitShipDetActivity.class);
        assertEquals("105", open.getStringExtra("id"));
        assertEquals("XS105", open.getStringExtra("cardNo"));
        assertEquals(3, open.getIntExtra("type", 0));
    }

    /** M6: a limited-time card for one of my plates: the order is made, and the unpaid Alipay answer is shown. */
    @Test
    public void limitedCardOrderLeftUnpaid() throws Exception {
        addCar(login("13916010009"), "贵A16009");
        LimitShipDetActivity card = launch(limitOffer());
        View screen = card.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.remaining).equals("剩余20张"));
        assertEquals("贵阳北站P2停车场", text(screen, R.id.tv_park_name));
        assertEquals("夜间卡", text(screen, R.id.card_type));
        settle();
        card.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(card).peekNextStartedActivityForResult();
        assertEquals(UserCarInfoActivity.class.getName(), pick.intent.getComponent().getClassName());
        pickPlate(card, "贵A16009");
        assertEquals("贵A16009", text(screen, R.id.park_num));
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitToast("支付失败");
    }

    /** A limited-time card for a user without a plate goes to adding one first. */
    @Test
    public void limitedCardWithoutPlateAddsOne() throws Exception {
        login("13916010010");
        LimitShipDetActivity card = launch(limitOffer());
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.remaining).equals("剩余20张"));
        settle();
        card.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult add = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(UserAddCarNoKeyActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("card", add.intent.getStringExtra("type"));
    }

    /** The extras LongLimittAdatpter sends for the seed's night card. */
    private static Intent limitOffer() {
        return new Intent(RuntimeEnvironment.getApplication(), LimitShipDetActivity.class)
                .putExtra("id", "105").putExtra("type", 3).putExtra("cardNo", "XS105");
    }
}
