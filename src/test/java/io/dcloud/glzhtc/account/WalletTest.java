/*
 * Drives the wallet, recharge, withdraw, record, income, points, invoice and deposit screens under
 * Robolectric, checking what each screen shows and which screen a tap starts. Each test logs in
 * with its own mobile number, and tests that need money either call recharge or pay through the
 * screens with PaidPayTask shadowing the payment. A payment counts only after paidByBilling
 * reports the order number and amount, so the tests then launch a fresh screen to read the new
 * state. Navigation is checked by clearing the shadow's started-activity queue, clicking, and
 * launching the intent it recorded, which walletFromMeTab and open wrap.
 */
package io.dcloud.glzhtc.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.PaidPayTask;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.user.activity.BalanceDetActivity;
import io.dcloud.glzhtc.user.activity.BalanceListActivity;
import io.dcloud.glzhtc.user.activity.DepositInfoActivity;
import io.dcloud.glzhtc.user.activity.TransactionDetailsActivity;
import io.dcloud.glzhtc.user.activity.UserBillActivity;
import io.dcloud.glzhtc.user.activity.UserChargeActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.user.activity.UserIncomeActivity;
import io.dcloud.glzhtc.user.activity.UserIncomeListActivity;
import io.dcloud.glzhtc.user.activity.UserInvoiceRecordActivity;
import io.dcloud.glzhtc.user.activity.UserPayRecordActivity;
import io.dcloud.glzhtc.user.activity.UserPointActivity;
import io.dcloud.glzhtc.user.activity.UserWalletActivity;
import io.dcloud.glzhtc.user.activity.WithDrawActivity;
import io.dcloud.glzhtc.user.activity.WithDrawProgessActivity;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U19 wallet, U20 recharge, U21 withdraw, U22 bills, U23 payment records, U24 transaction details,
 * U30 income, U33 points, U34 invoice records, U25 deposit. Money reaches a wallet by a recharge,
 * once the billing side tells the server that it is paid.
 */
public class WalletTest extends AppTest {
    /** The wallet as the "me" tab opens it, once it shows the balance. */
    private static UserWalletActivity walletFromMeTab(String maskedMobile) {
        // Uses "0.00", the balance of a user with no recharge; tests that recharged pass the
        // amount they expect, such as "50.00".
        return walletFromMeTab(maskedMobile, "0.00");
    }

    /**
     * Reaches the wallet the way a user does, through the main screen's me tab and its wallet row,
     * and returns it only once tv_balance reads the given balance.
     */
    private static UserWalletActivity walletFromMeTab(String maskedMobile, String balance) {
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        // The masked mobile in the me fragment shows that the user's data has loaded before the
        // wallet row is tapped.
        waitFor(() -> texts(main.findViewById(R.id.main_page_fragment)).contains(maskedMobile));
        // Clearing first makes the intent read on the next step the one the wallet row started,
        // not one the main screen started earlier.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_wallet).performClick();
        UserWalletActivity wallet = launch(shadowOf(main).getNextStartedActivity());
        // The balance arrives after launch, so the condition compares the exact text; with balance
        // "50.00" it keeps waiting while the screen still shows an older value.
        waitFor(() -> balance.equals(text(wallet.getWindow().getDecorView(), R.id.tv_balance)));
        return wallet;
    }

    /**
     * Clears the queue before the click so the launched intent belongs to this button; the
     * caller's assignment fixes the activity type T.
     */
    private static <T extends android.app.Activity> T open(android.app.Activity from, int button) {
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(button).performClick();
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** U19: the wallet shows the money recharged and hands it to the withdraw screen. */
    @Test
    public void walletShowsTheMoneyAndItsScreens() throws Exception {
        login("13900070001");
        // Puts 50 on the wallet before it opens, so the wallet is expected to read "50.00".
        recharge("13900070001", 50);
        UserWalletActivity wallet = walletFromMeTab("139****0001", "50.00");
        wallet.findViewById(R.id.tv_charge).performClick();
        // The charge screen is started for a result, so it is read from the for-result queue,
        // unlike the withdraw screen below.
        ShadowActivity.IntentForResult charge = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(UserChargeActivity.class.getName(), charge.intent.getComponent().getClassName());
        // Clears the queue so the intent read next is the withdraw screen's.
        shadowOf(wallet).clearNextStartedActivities();
        wallet.findViewById(R.id.withdraw).performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the balance as the double extra "money"; the default of -1
        // makes a missing extra fail, and the delta of 0 asks for exactly 50.0.
        assertEquals(50.0, withdraw.getDoubleExtra("money", -1), 0);
    }

    /** U20: 50 yuan recharged through Alipay, which answers paid; once the billing side tells the server, the wallet shows them. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void rechargePaidFillsTheWallet() throws Exception {
        login("13900070012");
        UserWalletActivity wallet = walletFromMeTab("139****0012");
        wallet.findViewById(R.id.tv_charge).performClick();
        // Launches the recorded for-result intent, so the charge screen gets the extras the wallet
        // gave it.
        UserChargeActivity charge = launch(shadowOf(wallet).getNextStartedActivityForResult().intent);
        charge.findViewById(R.id.tv_fifty).performClick();
        charge.findViewById(R.id.tv_pay).performClick();
        // The latest dialog is the pay choice that tv_pay opened; with PaidPayTask shadowing the
        // payment, the Alipay choice reports paid.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        // The charge screen finishes after a paid answer, and its toast is read only after that.
        waitFor(charge::isFinishing);
        assertEquals(charge.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // The wallet gains the 50.00 only once this billing report reaches the server, using the
        // order number PaidPayTask last saw.
        paidByBilling(PaidPayTask.lastOrderNo(), "50.00");
        // A newly launched wallet reloads the balance; the wallet opened before paying would still
        // hold 0.00.
        UserWalletActivity back = launch(UserWalletActivity.class);
        waitFor(() -> "50.00".equals(text(back.getWindow().getDecorView(), R.id.tv_balance)));
    }

    /** U20: the order is made, and the pay stand-in answers that it was not paid. */
    @Test
    public void rechargeByAlipayEndsUnpaid() throws Exception {
        login("13900070002");
        // Opens the charge screen directly, with no amount picked yet.
        UserChargeActivity charge = launch(UserChargeActivity.class);
        charge.findViewById(R.id.tv_pay).performClick();
        // Runs the main looper so the message about a missing amount is in the view tree; it is
        // read from the views, not from a toast.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(charge.getWindow().getDecorView()).contains("请选择充值金额"));
        charge.findViewById(R.id.tv_fifty).performClick();
        charge.findViewById(R.id.tv_pay).performClick();
        // The WeChat choice is answered only with a toast, and the run goes on to the Alipay
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_wechat).performClick();
        assertEquals("后续开通", ShadowToast.getTextOfLatestToast());
        // Taps pay again because the previous dialog was used up by the WeChat choice.
        charge.findViewById(R.id.tv_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        // Without the PaidPayTask shadow the payment answers failure, and the charge screen stays
        // open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());
    }

    /** U21: the checks of the form, the server's refusal, and the (empty) records. */
    @Test
    public void withdrawChecksAndRecords() throws Exception {
        login("13900070003");
        UserWalletActivity wallet = walletFromMeTab("139****0003");
        WithDrawActivity withdraw = open(wallet, R.id.withdraw);
        View screen = withdraw.getWindow().getDecorView();
        // A new user's balance is written here as 0.0 with one decimal, unlike the wallet's 0.00,
        // and the text also states the minimum of 20.
        assertEquals("可用余额0.0元（提现金额不能小于20元）", text(screen, R.id.money_msg));
        EditText amount = withdraw.findViewById(R.id.money_num);
        // With the amount empty, the first check fires.
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        // "." passes the empty check but is not a valid amount.
        amount.setText(".");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // 20 is more than the balance of 0.0, so the balance check refuses it.
        amount.setText("20");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // 0 is not greater than the balance of 0.0, so the amount checks pass and the account
        // check comes next.
        amount.setText("0");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("收款账户不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.ali_name)).setText("pay@example.com");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("收款名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.ali_nick)).setText("张三");
        // With every field filled, the request goes to the server.
        withdraw.findViewById(R.id.withdraw).performClick();
        // Resetting the toast record makes the wait below match only a new toast, the server's
        // refusal, whose text equals the earlier empty-amount toast.
        ShadowToast.reset();
        waitFor(() -> "提现金额不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal leaves the form open.
        assertFalse(withdraw.isFinishing());

        // The progress screen is opened from the withdraw screen, not from the wallet.
        WithDrawProgessActivity records = open(withdraw, R.id.tv_progress_query);
        // The empty view appears once the new user's withdrawal list has loaded with no rows.
        waitFor(() -> records.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertTrue(texts(records.getWindow().getDecorView()).contains("暂无提现记录"));
    }

    /** U22: the bills list the recharge. */
    @Test
    public void billsListTheRecharge() throws Exception {
        login("13900070004");
        recharge("13900070004", 50);
        // Opens the bills from a wallet that already shows the 50.00 recharge.
        UserBillActivity bills = open(walletFromMeTab("139****0004", "50.00"), R.id.tv_nearly_bill);
        waitFor(() -> texts(bills.getWindow().getDecorView()).contains("充值"));
        // The bills write the amount as 50.0, one decimal, while the transaction details below
        // write +50.00.
        assertTrue(texts(bills.getWindow().getDecorView()).contains("50.0"));
        // The toolbar's only text is the screen title.
        assertEquals(java.util.Arrays.asList("近期账单"), texts(bills.findViewById(R.id.toolbar)));
    }

    /**
     * U23: a month of a service package paid from the recharged wallet (the request the package's month
     * screen sends; ServePackagesTest buys one through the screens) is among the payment records.
     */
    @Test
    public void paymentRecordsListAPackagePaidFromTheWallet() throws Exception {
        login("13900070008");
        // Puts 500 on the wallet so the package can be paid from it.
        recharge("13900070008", 500);
        // The plate is URL-encoded because it contains non-ASCII characters.
        String bought = Http.get("android/newApi/market/buy?id=1&num=1&mobile=13900070008&carNo="
                + java.net.URLEncoder.encode("贵A70008", "UTF-8"));
        // On failure the assertion's message is the server's whole answer.
        assertTrue(bought, bought.contains("\"result\":true"));
        // 500 recharged minus the 300 package leaves the 200.00 the wallet must show.
        UserPayRecordActivity payments = open(walletFromMeTab("139****0008", "200.00"), R.id.tv_pay_record);
        waitFor(() -> texts(payments.getWindow().getDecorView()).contains("筑城广场地下停车场"));
        // The record shows the package price, 300.00.
        assertTrue(texts(payments.getWindow().getDecorView()).contains("300.00"));
        assertEquals(java.util.Arrays.asList("支付记录"), texts(payments.findViewById(R.id.toolbar)));
    }

    /** U24: the transaction details list the recharge as money in. */
    @Test
    public void tradesListTheRecharge() throws Exception {
        login("13900070009");
        recharge("13900070009", 50);
        TransactionDetailsActivity trades = open(walletFromMeTab("139****0009", "50.00"), R.id.tv_transaction_details);
        waitFor(() -> texts(trades.getWindow().getDecorView()).contains("充值"));
        // Money in carries a leading "+" and two decimals.
        assertTrue(texts(trades.getWindow().getDecorView()).contains("+50.00"));
        assertEquals(java.util.Arrays.asList("交易明细"), texts(trades.findViewById(R.id.toolbar)));
        // With a record listed, the no-records placeholder stays hidden.
        assertEquals(View.GONE, trades.findViewById(R.id.ll_no_parking).getVisibility());
    }

    /** U30 (no opener): the income passed in, two decimals; a running withdrawal blocks another. */
    @Test
    public void incomeScreen() throws Exception {
        login("13900070005");
        // Opens the income screen directly with a float price of 12.5 and drawing set to true,
        // meaning a withdrawal is running.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserIncomeActivity.class)
                .putExtra("price", 12.5f).putExtra("drawing", true);
        UserIncomeActivity income = launch(open);
        // The price 12.5 is shown with two decimals and a ¥ sign, as ¥12.50.
        assertEquals("¥12.50", text(income.getWindow().getDecorView(), R.id.tv_total_income));
        income.findViewById(R.id.tv_draw_money).performClick();
        // Runs the main looper so the blocking message is in the views.
        ShadowLooper.idleMainLooper();
        // Because drawing is true, the withdraw tap only shows this message.
        assertTrue(texts(income.getWindow().getDecorView()).contains("当前有正在提现的收益请求，请提现成功后再尝试"));
        income.findViewById(R.id.tv_income_detail).performClick();
        assertEquals(UserIncomeListActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    /** U33 (no opener): the points of a new user. */
    @Test
    public void pointsOfANewUser() throws Exception {
        login("13900070006");
        UserPointActivity points = launch(UserPointActivity.class);
        // A new user's point total is read as "0".
        waitFor(() -> "0".equals(text(points.getWindow().getDecorView(), R.id.tv_total_point)));
    }

    /** U34 (no opener): the invoice records of a new user: the list's empty row. */
    @Test
    public void invoiceRecordsOfANewUser() throws Exception {
        login("13900070010");
        UserInvoiceRecordActivity invoices = launch(UserInvoiceRecordActivity.class);
        // The empty message is a row inside rv_show, so the wait reads the list's texts.
        waitFor(() -> texts(invoices.findViewById(R.id.rv_show)).contains("您当前没有申请记录"));
    }

    /** U25: the deposit a user has not paid, and its (empty) records. */
    @Test
    public void depositOfANewUser() throws Exception {
        // login returns the user id, which the deposit screen must show as "ID:" plus that number.
        int userId = login("13900070007");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        // The me tab shows the deposit as unpaid before its row is tapped.
        waitFor(() -> texts(main.findViewById(R.id.main_page_fragment)).contains("未交"));
        DepositInfoActivity deposit = open(main, R.id.rl_deposit);
        View screen = deposit.getWindow().getDecorView();
        waitFor(() -> "您未交纳押金，不能享受以下权益".equals(text(screen, R.id.tv_issue_content)));
        assertEquals("0.00", text(screen, R.id.money));
        assertEquals("ID:" + userId, text(screen, R.id.use_id));
        // With no deposit paid, only the pay button shows; the refund button stays hidden.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.tv_pay_deposit).getVisibility());
        assertEquals(View.GONE, deposit.findViewById(R.id.tv_return_deposit).getVisibility());
        BalanceListActivity records = open(deposit, R.id.pledge_detail_tv);
        // The records list shows its empty view for a user who never paid.
        waitFor(() -> records.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
    }

    /**
     * U25: 交押金 paid through Alipay, which answers paid, and the billing side: the deposit's record
     * tells the channel. 退还押金 first offers the platform's coupon, which the user takes; asked again,
     * it shows the coupons the user would give up.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void depositRecordAndRefundOffers() throws Exception {
        login("13900070011");
        DepositInfoActivity unpaid = launch(DepositInfoActivity.class);
        // The pay button shows once the deposit state has loaded, so the tap reaches a loaded
        // screen.
        waitFor(() -> unpaid.findViewById(R.id.tv_pay_deposit).isShown());
        unpaid.findViewById(R.id.tv_pay_deposit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_pay_alipay).performClick();
        waitFor(() -> unpaid.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reports the deposit's order as paid at 20.00.
        paidByBilling(PaidPayTask.lastOrderNo(), "20.00");
        DepositInfoActivity deposit = launch(DepositInfoActivity.class);
        // A fresh screen shows the paid deposit as 20.0, one decimal, while unpaid it read 0.00.
        waitFor(() -> "20.0".equals(text(deposit.getWindow().getDecorView(), R.id.money)));
        BalanceListActivity records = open(deposit, R.id.pledge_detail_tv);
        waitFor(() -> shown(records).contains("押金支付"));
        // Opens the payment row by its text, and the detail screen it starts is launched next.
        Ui.tap(records.getWindow().getDecorView(), "押金支付");
        BalanceDetActivity record = launch(shadowOf(records).getNextStartedActivity());
        // The detail names the pay channel, Alipay here.
        waitFor(() -> shown(record).contains("支付方式:支付宝"));

        deposit.findViewById(R.id.tv_return_deposit).performClick();
        // The first dialog asks for confirmation; tapping its refund text leads to the coupon
        // offer.
        Ui.tap(Ui.dialogWith("退还").getWindow().getDecorView(), "退还");
        waitFor(() -> Ui.dialogWith("有效期: 30天") != null);
        // The offer dialog is found by its validity text and must show the amount 10.
        assertTrue(texts(Ui.dialogWith("有效期: 30天").getWindow().getDecorView()).contains("10"));
        // Tapping look takes the offer and starts the coupon list, checked below.
        Ui.dialogWith("有效期: 30天").findViewById(R.id.look).performClick();
        waitFor(() -> shadowOf(deposit).peekNextStartedActivity() != null);
        assertEquals(UserCouponActivity.class.getName(), shadowOf(deposit).getNextStartedActivity().getComponent().getClassName());

        // A new deposit screen stands for asking again after the coupon was taken.
        DepositInfoActivity again = launch(DepositInfoActivity.class);
        waitFor(() -> again.findViewById(R.id.tv_return_deposit).isShown());
        again.findViewById(R.id.tv_return_deposit).performClick();
        Ui.tap(Ui.dialogWith("退还").getWindow().getDecorView(), "退还");
        // This dialog is found by a 29-day validity, so it is a different dialog from the first
        // offer's 30 days.
        waitFor(() -> Ui.dialogWith("有效期: 29天") != null);
        assertTrue(texts(Ui.dialogWith("有效期: 29天").getWindow().getDecorView()).contains("10"));
    }

    /** U25: an earlier user (one booking) without coupons gets the deposit back: the server's answer shows, and the deposit is unpaid again. */
    @Test
    public void earlierUserGetsTheDepositBack() throws Exception {
        int userId = login("13900070013");
        // A car and one reservation make this user an earlier user with one booking.
        addCar(userId, "贵A70013");
        Http.post("ths-park/park/reservation/reserve", "application/x-www-form-urlencoded", "carUserId=" + userId + "&parkId=101&period=30");
        // Creates the deposit order through the server with payType 1, not through the screens.
        String order = Http.post("ths-account/account/deposit/user/recharge/v2", "application/x-www-form-urlencoded", "userId=" + userId + "&payType=1");
        // The regex keeps only the orderNo value; an answer containing "orderNo":"D1" becomes D1,
        // and an answer with no match stays whole.
        paidByBilling(order.replaceAll(".*\"orderNo\":\"(\\w+)\".*", "$1"), "20.00");
        DepositInfoActivity deposit = launch(DepositInfoActivity.class);
        waitFor(() -> deposit.findViewById(R.id.tv_return_deposit).isShown());
        deposit.findViewById(R.id.tv_return_deposit).performClick();
        Ui.tap(Ui.dialogWith("退还").getWindow().getDecorView(), "退还");
        // The server's refund answer shows as a dialog.
        waitFor(() -> Ui.dialogWith("押金已退还") != null);
        // After the refund the pay button is back, and the amount reads 0.00.
        waitFor(() -> deposit.findViewById(R.id.tv_pay_deposit).isShown());
        assertEquals("0.00", text(deposit.getWindow().getDecorView(), R.id.money));
    }

    /** The money format the wallet shows (DecimalFormatUtils): two decimals, half up; exact division of fen. */
    @Test
    public void moneyFormats() {
        DecimalFormatUtils format = new DecimalFormatUtils();
        // Zero is written with two decimals as 0.00.
        assertEquals("0.00", format.formatTwoDecimals(0));
        // 12.5 + 3.25 is exactly 15.75 in binary, so the sum formats as 15.75.
        assertEquals("15.75", format.formatTwoDecimals(12.5 + 3.25));
        // 0.125 is exact in binary and rounds half up to 0.13; half-even rounding would give 0.12.
        assertEquals("0.13", format.formatTwoDecimals(0.125));
        // 1250 fen divided by 100 at scale 2 gives exactly 12.5.
        assertEquals(12.5, DecimalFormatUtils.div(1250, 100, 2), 0);
        // 1 divided by 3 at scale 2 is cut to 0.33.
        assertEquals(0.33, DecimalFormatUtils.div(1, 3, 2), 0);
    }
}
