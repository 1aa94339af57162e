/*
 * Drives the parking-service package flow under Robolectric against the server: a row of the
 * package list opens the detail screen, a type radio and the book button open a month or one-off
 * booking form, and paying goes through a pay dialog whose choice decides the outcome. Each test
 * signs in with its own mobile number, so wallet balances, plates and trade records on the server
 * do not mix between tests. storePlate runs before the booking forms open, since the month form
 * shows the plate it waits to see stored.
 */
package io.dcloud.glzhtc.cards;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.carportmarket.activity.CarportServePackageDetailActivity;
import io.dcloud.glzhtc.carportmarket.activity.MonthBookDetailActivity;
import io.dcloud.glzhtc.carportmarket.activity.OnceBookDetailActivity;
import io.dcloud.glzhtc.carportmarket.fragment.CarportMarketFragment;
import io.dcloud.glzhtc.user.activity.TransactionDetailsActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking-service packages: M10. */
public class ServePackagesTest extends CardsTestBase {

    /** M10: a package from the list, months of it from the wallet: the wallet is short, then Alipay answers unpaid. */
    @Test
    public void monthsOfPackageLeftUnpaid() throws Exception {
        storePlate("13916050001", "贵A16501");
        // fromList(0) both hosts the list and clicks its first row; launch builds the detail
        // screen from the intent that row started.
        CarportServePackageDetailActivity detail = launch(fromList(0));
        View screen = detail.getWindow().getDecorView();
        assertEquals("筑城广场地下停车场", text(screen, R.id.tv_park_name));
        assertEquals("00:00至24:00", text(screen, R.id.tv_time));
        assertEquals("300.0元/月", text(screen, R.id.rb_month));
        assertEquals("15.0元/次", text(screen, R.id.rb_once));
        // The month radio must be checked before booking; packageChecks shows that booking with no
        // type chosen starts nothing.
        detail.findViewById(R.id.rb_month).performClick();
        detail.findViewById(R.id.tv_book).performClick();
        // started(detail, ...) takes the intent the book button fired, expected to target the
        // month form.
        MonthBookDetailActivity month = launch(started(detail, MonthBookDetailActivity.class));
        View form = month.getWindow().getDecorView();
        assertEquals(java.util.Arrays.asList("包月预订"), texts(month.findViewById(R.id.toolbar)));
        assertEquals("贵A16501", text(form, R.id.tv_car_no));
        assertEquals("全天", text(form, R.id.tv_type));
        // The asserted totals fit one month per press at 300.0元: two presses give 600.0元 here, and
        // the single press in monthsOfPackageFromTheWallet is charged as -300.00.
        month.findViewById(R.id.iv_add).performClick();
        month.findViewById(R.id.iv_add).performClick();
        assertEquals("600.0元", text(form, R.id.tv_result_price));
        month.findViewById(R.id.tv_pay).performClick();
        // my_dialog_pay_other pays from the wallet; this account was never recharged, so the
        // server refuses it.
        dialog().findViewById(R.id.my_dialog_pay_other).performClick();
        waitToast("余额不足");
        // The pay dialog is gone after the first choice, so tv_pay is pressed again to get a new
        // one for the Alipay attempt.
        month.findViewById(R.id.tv_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitToast("支付失败");
    }

    /** M10 with money in the wallet: months of a package paid from it, listed in the wallet's 交易明细. */
    @Test
    public void monthsOfPackageFromTheWallet() throws Exception {
        storePlate("13916050003", "贵A16503");
        // 500 covers the one month of 300 bought below, so the wallet payment succeeds where the
        // unrecharged account in the first test does not.
        recharge("13916050003", 500);
        CarportServePackageDetailActivity detail = launch(fromList(0));
        detail.findViewById(R.id.rb_month).performClick();
        detail.findViewById(R.id.tv_book).performClick();
        MonthBookDetailActivity month = launch(started(detail, MonthBookDetailActivity.class));
        month.findViewById(R.id.iv_add).performClick();
        month.findViewById(R.id.tv_pay).performClick();
        dialog().findViewById(R.id.my_dialog_pay_other).performClick();
        waitToast("支付成功");
        TransactionDetailsActivity trades = launch(TransactionDetailsActivity.class);
        // The trade list loads asynchronously, so the wait is on the package's record, and the
        // amount is checked only once that record appears.
        waitFor(() -> shown(trades).contains("服务套餐-筑城广场地下停车场"));
        assertTrue(shown(trades).contains("-300.00"));
    }

    /** M10's checks: no type chosen keeps the screen; a one-off space without a deposit is refused. */
    @Test
    public void packageChecks() throws Exception {
        storePlate("13916050002", "贵A16502");
        // Row 1 is the park the one-off form is expected to name, 花果园购物中心停车场.
        CarportServePackageDetailActivity detail = launch(fromList(1));
        detail.findViewById(R.id.tv_book).performClick();
        // Neither radio is checked yet, so the book press must leave no pending started activity.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        detail.findViewById(R.id.rb_once).performClick();
        detail.findViewById(R.id.tv_book).performClick();
        OnceBookDetailActivity once = launch(started(detail, OnceBookDetailActivity.class));
        assertEquals(java.util.Arrays.asList("临停预订"), texts(once.findViewById(R.id.toolbar)));
        assertEquals("花果园购物中心停车场", text(once.getWindow().getDecorView(), R.id.tv_park_name));
        // The server answers a one-off booking from an account with no deposit paid with this
        // refusal.
        once.findViewById(R.id.tv_ensure).performClick();
        waitToast("未交押金，预约失败");
    }

    /** Logs in, binds the plate and opens the 我的 tab, which stores the account's plate for the package screens. */
    private static void storePlate(String mobile, String plate) throws Exception {
        // login's result is passed to addCar, which binds the plate to that account on the server.
        addCar(login(mobile), plate);
        HNMainActivity main = launch(HNMainActivity.class);
        nextFix();
        main.findViewById(R.id.home_mine).performClick();
        // Polls the shared preference rather than the screen; the empty default keeps the wait
        // going until the tab has written this exact plate.
        waitFor(() -> plate.equals(ShareUtil.getString(ShareUtil.CAR_NO, "", main)));
    }

    /** The package list (nothing in the app hosts it, so the test does), and the detail that its row opens. */
    private static Intent fromList(int index) {
        HNMainActivity host = launch(HNMainActivity.class);
        CarportMarketFragment market = CarportMarketFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view and list exist on the next
        // line; it goes straight into android.R.id.content over the main screen's layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        RecyclerView list = market.getView().findViewById(R.id.rv_show);
        View item = row(list, index);
        // A non-empty park name shows the row is bound to data before it is clicked.
        assertTrue(text(item, R.id.tv_park_name).length() > 0);
        item.performClick();
        return started(host, CarportServePackageDetailActivity.class);
    }
}
