package io.dcloud.glzhtc.cards;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;

import io.dcloud.glzhtc.PaidPayTask;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.CarportLongRentActivity;
import io.dcloud.glzhtc.carportmarket.activity.LongCarOrderActivity;
import io.dcloud.glzhtc.carportmarket.activity.LongRentCarportDetailActivity;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketDetailBean;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.user.activity.MemberShipCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-rent market: M7, M8, M9. */
public class LongRentTest extends CardsTestBase {

    /** M7: rentable parks nearest first, or cheapest first from the filter; a row opens its park. */
    @Test
    public void browseLongRentParks() throws Exception {
        login("13916040001");
        CarportLongRentActivity market = launch(CarportLongRentActivity.class);
        RecyclerView list = market.findViewById(R.id.rv_show);
        assertEquals("筑城广场地下停车场", text(row(list, 0), R.id.tv_park_name));
        assertEquals("可租: 30", text(row(list, 0), R.id.tv_parking_math));
        assertEquals("450元/月", text(row(list, 0), R.id.tv_price));
        waitFor(() -> row(list, 0) != null && list.findViewById(R.id.adapter_load_end) != null
                && list.findViewById(R.id.adapter_load_end).getVisibility() == View.VISIBLE);
        // The screen loads its first page twice (on create and on resume): both answers are in before the sort.
        settle();
        market.findViewById(R.id.iv_filter).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.rb_price).performClick();
        waitFor(() -> text(row(list, 0), R.id.tv_park_name).equals("花果园购物中心停车场"));
        assertEquals("350元/月", text(row(list, 0), R.id.tv_price));
        row(list, 0).findViewById(R.id.ll_carport_long_layout).performClick();
        assertEquals(104, started(market, NewParkInfoActivity.class).getIntExtra("id", 0));
    }

    /**
     * M8: two months of a park's long rent: the total follows the count and the order asks for it; Alipay answers
     * paid and the screen closes; once the billing side tells the server, the park has one rent less and the next
     * starts after this one.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void orderLongRentPaid() throws Exception {
        login("13916040002");
        LongRentCarportDetailActivity rent = launch(detail(1));
        View screen = rent.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_park_name).equals("筑城广场地下停车场"));
        assertEquals("可租：30", text(screen, R.id.tv_parking_math));
        assertEquals("450.00", text(screen, R.id.tv_result_price));
        rent.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(screen, R.id.tv_count));
        assertEquals("900.00", text(screen, R.id.tv_result_price));
        rent.findViewById(R.id.tv_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitFor(rent::isFinishing);
        // The order asks for the two months' total, as shown, not one month's price.
        assertTrue(sent("rent/api/pay").contains("\"receivableAmount\":\"900.0\",\"requestAmount\":\"900.0\""));
        paidByBilling(PaidPayTask.lastOrderNo(), "900.00");
        LongRentCarportDetailActivity again = launch(detail(1));
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_parking_math).equals("可租：29"));
        assertEquals(LocalDate.now().plusMonths(2).toString(), text(again.getWindow().getDecorView(), R.id.tv_start_time));
    }

    /** M8's checks: an unknown rent shows the server's reason and navigating to it does nothing; logged out, paying does nothing. */
    @Test
    public void longRentChecks() throws Exception {
        logout();
        LongRentCarportDetailActivity unknown = launch(detail(99));
        waitToast("长租车场不存在");
        unknown.findViewById(R.id.tv_navigation).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        LongRentCarportDetailActivity rent = launch(detail(3));
        waitFor(() -> text(rent.getWindow().getDecorView(), R.id.tv_park_name).length() > 0);
        rent.findViewById(R.id.tv_pay).performClick();
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    /** M9: a rent order waiting for payment: its details, the unpaid Alipay answer, then cancelling it. */
    @Test
    public void payOrCancelWaitingRent() throws Exception {
        login("13916040003");
        LongCarOrderActivity order = launch(waitingOrder("13916040003"));
        View screen = order.getWindow().getDecorView();
        assertTrue(text(screen, R.id.tv_order).startsWith("HY"));
        assertEquals("花果园购物中心停车场", text(screen, R.id.tv_park_name));
        assertEquals("3个月", text(screen, R.id.tv_long_card));
        assertEquals("1000", text(screen, R.id.tv_long_order_card_math));
        order.findViewById(R.id.tv_order_go_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitToast("支付失败");
        order.findViewById(R.id.tv_progress_query).performClick();
        waitFor(order::isFinishing);
        // The cancelled order can no longer be paid.
        LongCarOrderActivity stale = launch(order.getIntent());
        stale.findViewById(R.id.tv_order_go_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitToast("订单已取消或已超时");
    }

    /** M9: a rent order waiting for payment, paid by Alipay, which answers paid: the order screen closes; once billed, the rent is among my cards. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void payWaitingRent() throws Exception {
        login("13916040004");
        LongCarOrderActivity order = launch(waitingOrder("13916040004"));
        order.findViewById(R.id.tv_order_go_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitFor(order::isFinishing);
        paidByBilling(PaidPayTask.lastOrderNo(), "1000.00");
        MemberShipCardActivity cards = launch(MemberShipCardActivity.class);
        View card = row(cards.findViewById(R.id.my_card_rv_show), 0);
        assertEquals("已开通", text(card, R.id.tv_isOpen));
        assertEquals("非预留位", text(card, R.id.tv_isReserve));
    }

    /** The app's last request to the path with its body, as its request log wrote it, decoded. */
    private static String sent(String path) throws Exception {
        String request = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogInterceptor")) {
            if (item.msg.startsWith("--> POST") && item.msg.contains(path)) {
                request = item.msg;
            }
        }
        return java.net.URLDecoder.decode(request, "UTF-8");
    }

    private static Intent detail(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), LongRentCarportDetailActivity.class)
                .putExtra(LongRentCarportDetailActivity.ID, id);
    }

    /** A quarter's rent of the seed's park 104 ordered with the app's endpoint, and the order as the park's detail gives it. */
    private static Intent waitingOrder(String mobile) throws Exception {
        String order = "{\"monthlyMode\":\"quarter\",\"number\":\"1\",\"parkId\":\"104\",\"mobile\":\"" + mobile + "\"}";
        Http.post("rent/api/pay", "application/x-www-form-urlencoded", "memberRelPark="
                + java.net.URLEncoder.encode(order, "UTF-8") + "&mobile=" + mobile + "&paymentType=1&payType=0");
        LongRentMarketDetailBean detail = new Gson().fromJson(
                Http.get("ths-rent/rent/api/rentParkDetail?bitId=3&mobile=" + mobile), LongRentMarketDetailBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), LongCarOrderActivity.class)
                .putExtra("ParkDetail", detail.getData().getParkDetail());
    }
}
