/*
 * Drives the membership-card screens and the more-services menu under Robolectric. A card is
 * picked from the card list, its parks are ticked on the detail screen, and the pay dialog then
 * leads either to the waiting pay screen, when Alipay answers unpaid, or to the result screen,
 * when PaidPayTask shadows a paid answer. The remaining count on the list drops only after
 * paidByBilling reports the order. Each screen change is taken with started, which waits for an
 * intent of the given activity type, then launched to continue the flow; the park checks are
 * exercised by launching the detail screen with explicit id and type extras.
 */
package io.dcloud.glzhtc.cards;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.dcloud.glzhtc.PaidPayTask;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BuyCheapActivity;
import io.dcloud.glzhtc.base.activity.BuySucessActivity;
import io.dcloud.glzhtc.base.activity.CarportLongActivity;
import io.dcloud.glzhtc.base.activity.CheapDetActivity;
import io.dcloud.glzhtc.base.activity.GetCheapActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.MoreActivity;
import io.dcloud.glzhtc.base.activity.MoreParkActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.share.CarportRegisterActivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The platform's cheap membership cards and the more-services menu: B21, B17, B18. */
public class CheapCardsTest extends CardsTestBase {

    /** B21: 更多服务 from home: its rows open the card lists, 我要入驻 with no registrations opens the register form, and 预约 the parks tab. */
    @Test
    public void moreServicesMenu() throws Exception {
        login("13916020001");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.re_more).performClick();
        // started waits until the main screen has started MoreActivity and hands over that intent.
        MoreActivity more = launch(started(main, MoreActivity.class));
        more.findViewById(R.id.re_monthly).performClick();
        // Each menu row is tapped in turn, and each tap must start its own screen type.
        started(more, CarportLongActivity.class);
        more.findViewById(R.id.re_cheap_1).performClick();
        started(more, GetCheapActivity.class);
        more.findViewById(R.id.re_regest).performClick();
        // For a user with no registrations, 我要入驻 opens the register form.
        started(more, CarportRegisterActivty.class);
        more.findViewById(R.id.re_reservation).performClick();
        NewMainActivity home = launch(started(more, NewMainActivity.class));
        // The reservation row opens NewMainActivity, which must show the parks fragment as its
        // visible tab.
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(tab -> tab instanceof CopyParksFragment && tab.isVisible()));
    }

    /** B17: a two-park card from home: both suggested parks are ticked and bought; Alipay answers unpaid, so the order waits. */
    @Test
    public void twoParkCardOrderWaitsForPayment() throws Exception {
        login("13916020002");
        HNMainActivity main = launch(HNMainActivity.class);
        // Advances the main looper two seconds so the next location fix is delivered before the
        // card list opens.
        nextFix();
        main.findViewById(R.id.re_cheap).performClick();
        GetCheapActivity cards = launch(started(main, GetCheapActivity.class));
        View first = row(cards.findViewById(R.id.recycleview), 0);
        // The card starts with 100 left; the paid test below expects 99 after one sale.
        assertEquals("剩余100张", text(first, R.id.tv_isOpen));
        first.performClick();
        CheapDetActivity card = launch(started(cards, CheapDetActivity.class));
        View screen = card.getWindow().getDecorView();
        // The second park's name fills in only after the suggested parks have loaded, so the
        // checks below read loaded views.
        waitFor(() -> text(screen, R.id.tv_park_name_1).length() > 0);
        assertEquals("筑城广场地下停车场", text(screen, R.id.tv_park_name));
        // The first park's distance is shown as 0 km.
        assertEquals("0 km", text(screen, R.id.state_tv));
        assertEquals("喷水池商业街停车场", text(screen, R.id.tv_park_name_1));
        ((CheckBox) card.findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) card.findViewById(R.id.checkbox_1)).setChecked(true);
        card.findViewById(R.id.buy_now).performClick();
        // Without the PaidPayTask shadow, Alipay answers unpaid and the order waits.
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        Intent waiting = started(card, BuyCheapActivity.class);
        // The ticked parks reach the pay screen as ids joined by a comma, 101 then 102.
        assertEquals("101,102", waiting.getStringExtra("parkIds"));
        // The detail screen closes once the waiting pay screen starts.
        assertTrue(card.isFinishing());
        BuyCheapActivity pay = launch(waiting);
        // The pay screen shows the card's price of 99.0元 once the order has loaded.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.money).equals("99.0元"));
        assertEquals("喷水池商业街停车场", text(pay.getWindow().getDecorView(), R.id.tv_park_name_1));
        pay.findViewById(R.id.cancel_order).performClick();
        waitToast("取消成功");
        // After the cancel toast, the pay screen returns to the card list.
        started(pay, GetCheapActivity.class);
    }

    /** B18: a two-park card paid by Alipay: the result shows it open with its parks; once the billing side tells the server, it counts as sold. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidCardResultAndSoldCount() throws Exception {
        login("13916020003");
        GetCheapActivity cards = launch(GetCheapActivity.class);
        // Opens the first card straight from the list, without going through home.
        row(cards.findViewById(R.id.recycleview), 0).performClick();
        CheapDetActivity card = launch(started(cards, CheapDetActivity.class));
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_park_name_1).length() > 0);
        ((CheckBox) card.findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) card.findViewById(R.id.checkbox_1)).setChecked(true);
        card.findViewById(R.id.buy_now).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        BuySucessActivity result = launch(started(card, BuySucessActivity.class));
        View screen = result.getWindow().getDecorView();
        // The result screen reads 已开通 once the bought card has loaded.
        waitFor(() -> text(screen, R.id.tv_isOpen).equals("已开通"));
        assertEquals("非预留", text(screen, R.id.tv_isReserve));
        assertEquals("筑城广场地下停车场", text(screen, R.id.tv_park_name));
        assertEquals("喷水池商业街停车场", text(screen, R.id.tv_park_name_1));
        // Reports the card order as paid at 99.00.
        paidByBilling(PaidPayTask.lastOrderNo(), "99.00");
        GetCheapActivity again = launch(GetCheapActivity.class);
        // One sale takes the count from 100 left to 99.
        assertEquals("剩余99张", text(row(again.findViewById(R.id.recycleview), 0), R.id.tv_isOpen));
    }

    /** The card's park checks: a two-park card needs both parks, another type one of its two; a one-park card needs its park, and more parks lets one be chosen. */
    @Test
    public void parkChoiceChecks() throws Exception {
        login("13916020004");
        // Card id "1" with type "1" must have both of its parks ticked.
        CheapDetActivity two = launch(new Intent(RuntimeEnvironment.getApplication(), CheapDetActivity.class)
                .putExtra("id", "1").putExtra("type", "1"));
        waitFor(() -> text(two.getWindow().getDecorView(), R.id.tv_park_name_1).length() > 0);
        two.findViewById(R.id.buy_now).performClick();
        // With no park ticked, the first check refuses.
        assertEquals("请选择车场", toast());
        ((CheckBox) two.findViewById(R.id.checkbox)).setChecked(true);
        two.findViewById(R.id.buy_now).performClick();
        // One park ticked is still refused for this type.
        assertEquals("请选择两个车场", toast());

        // The same card with type "5" needs only one of its two parks.
        CheapDetActivity other = launch(new Intent(RuntimeEnvironment.getApplication(), CheapDetActivity.class)
                .putExtra("id", "1").putExtra("type", "5"));
        waitFor(() -> text(other.getWindow().getDecorView(), R.id.tv_park_name_1).length() > 0);
        ((CheckBox) other.findViewById(R.id.checkbox_1)).setChecked(true);
        other.findViewById(R.id.buy_now).performClick();
        // Ticking only the second park passes, and the pay dialog appears.
        assertNotNull(dialog().findViewById(R.id.my_dialog_pay_alipay));

        // Card id "2" has a single park, so the second park's section is hidden.
        CheapDetActivity one = launch(new Intent(RuntimeEnvironment.getApplication(), CheapDetActivity.class)
                .putExtra("id", "2").putExtra("type", "5"));
        waitFor(() -> text(one.getWindow().getDecorView(), R.id.tv_park_name).length() > 0);
        assertEquals(View.GONE, one.findViewById(R.id.part_1).getVisibility());
        one.findViewById(R.id.buy_now).performClick();
        // The single park must still be ticked.
        assertEquals("请选择车场", toast());
        one.findViewById(R.id.more_park).performClick();
        MoreParkActivity parks = launch(started(one, MoreParkActivity.class));
        // Waits for the first row of the other-parks list, so buying is tried on a loaded list.
        row(parks.findViewById(R.id.recycleview_other), 0);
        parks.findViewById(R.id.buy_now).performClick();
        // With none of the listed parks chosen, buying is refused.
        assertEquals("请选择一个车场", toast());
    }

    /** A card order still waiting for payment: tapping a card reopens its pay screen, counting down the 15 minutes. */
    @Test
    public void waitingOrderReopensPayScreen() throws Exception {
        int userId = login("13916020005");
        // Creates an unpaid order for card 2 at park 101 through the server, so the list already
        // has a waiting order.
        Http.post("api-service/marketActive/createBizMember/" + userId + "/2", "application/x-www-form-urlencoded",
                "parkIds=101&paySence=12&payType=2");
        GetCheapActivity cards = launch(GetCheapActivity.class);
        // Row 1 is card 2; with its order waiting, the tap opens the pay screen instead of the
        // card's details.
        row(cards.findViewById(R.id.recycleview), 1).performClick();
        Intent waiting = started(cards, BuyCheapActivity.class);
        assertEquals("2", waiting.getStringExtra("activeId"));
        BuyCheapActivity pay = launch(waiting);
        View screen = pay.getWindow().getDecorView();
        // The waiting order shows the card's price of 49.0元.
        waitFor(() -> text(screen, R.id.money).equals("49.0元"));
        // Advances the clock one second so the countdown ticks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // A 15-minute window less one second shows 14 in the minutes field.
        assertEquals("14", text(screen, R.id.tv_time_m));
        assertEquals("筑城广场地下停车场", text(screen, R.id.tv_park_name));
    }
}
