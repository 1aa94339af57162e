package io.dcloud.glzhtc.cards;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parks' membership (monthly) cards: B19, M5, U16, U17, C17. */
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
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.my_dialog_pay_alipay) != null);
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        Intent alipay = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays", alipay.getData().getScheme());
        String query = URLDecoder.decode(alipay.getData().getQueryParameter("query"), "UTF-8");
        assertTrue(query, query.contains("cardType=1&openCarNo=贵A16002") && query.contains("recordType=0"));
    }

    /** U17: a card bought on a park's card screen, ordered and paid by Alipay's mini program: 我的会员 lists it, open, for the plate. */
    @Test
    public void paidCardInMyCards() throws Exception {
        addCar(login("13916010003"), "贵A16003");
        MemberShipCardInfoActivity card = launch(new Intent(RuntimeEnvironment.getApplication(),
                MemberShipCardInfoActivity.class).putExtra("id", "104"));
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).startsWith("剩余"));
        card.findViewById(R.id.rl_num).performClick();
        pickPlate(card, "贵A16003");
        card.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.my_dialog_pay_alipay) != null);
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        paidByBilling(miniProgramOrder(shadowOf(card).getNextStartedActivity()), "350.00");
        View row = row(myCards().findViewById(R.id.my_card_rv_show), 0);
        assertEquals("已开通", text(row, R.id.tv_isOpen));
        assertEquals("贵A16003", text(row, R.id.car_num));
        assertEquals("非预留位", text(row, R.id.tv_isReserve));
    }

    /** 我的会员 as the 我的 tab opens it. */
    private static MemberShipCardActivity myCards() {
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> main.findViewById(R.id.re_vip_card) != null && main.findViewById(R.id.re_vip_card).isShown());
        main.findViewById(R.id.re_vip_card).performClick();
        return launch(started(main, MemberShipCardActivity.class));
    }

    /**
     * In the place of Alipay's mini program, which the card screen opens with the card's data in its link: the
     * order it makes from that data with the server's card order request; its number.
     */
    private static String miniProgramOrder(Intent alipay) throws Exception {
        String query = URLDecoder.decode(alipay.getData().getQueryParameter("query"), "UTF-8");
        JsonObject order = new JsonObject();
        for (String field : query.substring(query.indexOf("data=") + 5).split("&")) {
            order.addProperty(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
        }
        String answer = Http.post("account-service/card/api/v1.0/payCard", "application/json", order.toString());
        return answer.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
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

    /** C17: 续费 on a card of 我的会员 renews it for its plate; once paid, the renewal runs from the day after the card's end. */
    @Test
    public void renewCardFromMyCards() throws Exception {
        int userId = login("13916010005");
        addCar(userId, "贵A16005");
        paidCard(userId, 3, "贵A16005", "350.00");
        MemberShipCardActivity cards = myCards();
        View first = row(cards.findViewById(R.id.my_card_rv_show), 0);
        String term = text(first, R.id.tv_time);
        first.findViewById(R.id.tv_pay_money).performClick();
        Intent renew = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals("rePay", renew.getAction());
        MemberShipCardInfoActivity card = launch(renew);
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).startsWith("剩余"));
        assertEquals("贵A16005", text(card.getWindow().getDecorView(), R.id.park_num));
        card.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.my_dialog_pay_alipay) != null);
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        paidByBilling(miniProgramOrder(shadowOf(card).getNextStartedActivity()), "350.00");
        RecyclerView list = myCards().findViewById(R.id.my_card_rv_show);
        View renewal = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        String next = java.time.LocalDate.parse(term.substring(term.indexOf('-') + 1), day).plusDays(1).format(day);
        assertTrue(text(renewal, R.id.tv_time), text(renewal, R.id.tv_time).startsWith("有效期:" + next + "-"));
        assertEquals("贵A16005", text(renewal, R.id.car_num));
    }

    /** The card screen's checks: a park without a card shows the server's reason, and the pay and period buttons of its card and offer screens do nothing; a gate park needs a plate. */
    @Test
    public void cardScreenChecks() throws Exception {
        login("13916010007");
        MemberShipCardInfoActivity none = launch(new Intent(RuntimeEnvironment.getApplication(), MemberShipCardInfoActivity.class)
                .putExtra("id", "103"));
        waitToast("该车场暂无会员卡");
        none.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        LimitShipDetActivity noOffer = launch(new Intent(RuntimeEnvironment.getApplication(), LimitShipDetActivity.class)
                .putExtra("id", "103").putExtra("type", 3).putExtra("cardNo", "XS105"));
        waitToast("该车场暂无会员卡");
        noOffer.findViewById(R.id.btn_quarter).performClick();
        noOffer.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(noOffer).getNextStartedActivity());
        MemberShipCardInfoActivity card = launch(new Intent(RuntimeEnvironment.getApplication(),
                MemberShipCardInfoActivity.class).putExtra("id", "102"));
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).startsWith("剩余"));
        assertEquals(" 预留 非固定位", text(card.getWindow().getDecorView(), R.id.tv_isReserve));
        card.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先选择车牌", toast());
    }

    /** A plate picked on a sold-out park's card screen still renews its card there: the check asks for that plate. */
    @Test
    public void soldOutParkRenewsPickedPlate() throws Exception {
        int userId = login("13916010011");
        addCar(userId, "贵A16011");
        // Park 102's cards are sold with the server's clock turned back, so they have run out once it is set right.
        long back = 40L * 24 * 60 * 60 * 1000;
        SERVER.passTime(-back);
        try {
            paidCard(userId, 2, "贵A16011", "550.00");
            String order;
            while ((order = Http.post("account-service/card/api/v1.0/payCard", "application/json", "{\"userId\":" + userId
                    + ",\"cardId\":2,\"cardType\":0,\"openCarNo\":\"贵A16012\"}")).contains("orderNo")) {
                paidByBilling(order.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1"), "550.00");
            }
            MemberShipCardInfoActivity card = launch(new Intent(RuntimeEnvironment.getApplication(),
                    MemberShipCardInfoActivity.class).putExtra("id", "102"));
            waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_surplus_num).equals("剩余0张"));
            card.findViewById(R.id.rl_num).performClick();
            pickPlate(card, "贵A16011");
            card.findViewById(R.id.tv_pay).performClick();
            settle();
        } finally {
            SERVER.passTime(back);
        }
        assertNotNull(dialog().findViewById(R.id.my_dialog_pay_alipay));
    }

    /** B20: 限时会员 lists the limited-time card offers; a row opens the offer for its park. */
    @Test
    public void limitedTimeOffers() throws Exception {
        login("13916010008");
        CarportLimitActivity offers = launch(CarportLimitActivity.class);
        assertEquals(java.util.Arrays.asList("限时会员"), texts(offers.findViewById(R.id.toolbar)));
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
