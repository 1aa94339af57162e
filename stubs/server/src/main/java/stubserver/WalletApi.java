// Stand-in for the parking platform's server: the wallet: balance, recharge orders, withdrawals, bills, payment records, trade details, income, points and invoice requests.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * The wallet holds the user's balance and income (State.User, cents; shown in yuan) and lists the
 * user's trades (State.trades) newest first. A recharge through Alipay is billing: its order waits
 * until the billing side tells that it is paid (PayApi's notification), which credits the balance
 * with a trade and a message. A withdrawal takes the money at once (income first, then balance) and
 * waits for review (status 0).
 */
final class WalletApi {
    private static final long MIN_WITHDRAW = 2000; // cents

    private WalletApi() {
    }

    static class Recharge {
        String orderNo;
        int userId;
        long amount; // cents
        long created; // ms
        boolean paid;
    }

    static class Withdrawal {
        String recordCode;
        int userId;
        long amount; // cents
        String account;
        String name;
        int status; // 0 审核中 (1 已提现, 2 已拒绝 would come from a review, which nothing here does)
        long created; // ms
    }

    static class Invoice {
        int userId;
        long amount; // cents
        String name;
        String mobile;
        String address;
        long created; // ms
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Recharge> recharges = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        List<Invoice> invoices = new ArrayList<>();
        // Balance and income in yuan (WalletInfoBean).
        server.route("GET", "ths-miniprogram/user/walletBalance", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            return ok(obj("carUserAccount", obj("balance", user.balance / 100.0, "income", user.income / 100.0)));
        });
        // A recharge order of rechargeAmount yuan; payInfo is the Alipay order string.
        server.route("GET", "android/newApi/alipay/getAccountPayInfo", r -> {
            State.User user = state.user(r.get("mobile"));
            int yuan = r.getInt("rechargeAmount", 0);
            if (user == null || yuan <= 0) {
                return obj("result", false, "payInfo", null);
            }
            Recharge recharge = new Recharge();
            recharge.orderNo = "CZ" + state.nextId();
            recharge.userId = user.id;
            recharge.amount = yuan * 100L;
            recharge.created = State.now();
            recharges.add(recharge);
            return obj("result", true, "payInfo", "out_trade_no=" + recharge.orderNo
                    + "&total_amount=" + yuan(recharge.amount) + "&subject=账户充值");
        });
        state.payees.add((orderNo, cents) -> {
            for (Recharge recharge : recharges) {
                if (!recharge.orderNo.equals(orderNo)) {
                    continue;
                }
                if (recharge.paid) {
                    return fail("1211", "订单已支付");
                }
                if (cents != recharge.amount) {
                    return fail("1212", "支付金额与订单金额不符");
                }
                recharge.paid = true;
                State.User user = state.user(recharge.userId);
                user.balance += cents;
                state.trade(user, "recharge", cents, true, "充值", null);
                state.message(user.id, 2, 23, "充值成功", "您已成功充值" + yuan(cents) + "元");
                return ok(obj("orderNo", recharge.orderNo));
            }
            return null;
        });
        // A withdrawal of money yuan to an Alipay account (JSON money, account, name, userId ...).
        server.route("POST", "ths-miniprogram/personallyCarSpace/withdraw", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            long cents;
            try {
                cents = Math.round(r.getDouble("money", 0) * 100);
            } catch (NumberFormatException e) {
                cents = 0;
            }
            if (cents <= 0) {
                return fail("1201", "提现金额不能为空");
            }
            if (cents < MIN_WITHDRAW) {
                return fail("1202", "提现金额不能小于20元");
            }
            if (cents > user.balance + user.income) {
                return fail("1203", "提现金额不能大于余额");
            }
            if (r.get("account") == null) {
                return fail("1204", "收款账户不能为空");
            }
            if (r.get("name") == null) {
                return fail("1205", "收款名称不能为空");
            }
            long fromIncome = Math.min(cents, user.income);
            user.income -= fromIncome;
            user.balance -= cents - fromIncome;
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.recordCode = "TX" + state.nextId();
            withdrawal.userId = user.id;
            withdrawal.amount = cents;
            withdrawal.account = r.get("account");
            withdrawal.name = r.get("name");
            withdrawal.created = State.now();
            withdrawals.add(withdrawal);
            state.trade(user, "withdraw", cents, false, "提现", null);
            State.Message message = state.message(user.id, 2, 23, "提现申请已提交",
                    "您申请提现" + yuan(cents) + "元至" + withdrawal.account + "，审核通过后到账");
            message.bizcode = withdrawal.recordCode;
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "提现成功");
        });
        // The user's withdrawals, newest first (WithDrawProgessBean).
        server.route("GET", "ths-miniprogram/personallyCarSpace/getPersonallyWithdrawRecordByUserId", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Withdrawal withdrawal : withdrawals) {
                if (withdrawal.userId == user.id) {
                    rows.add(0, obj("status", withdrawal.status, "money", yuan(withdrawal.amount),
                            "recordCode", withdrawal.recordCode, "createTime", withdrawal.created,
                            "account", withdrawal.account, "name", withdrawal.name,
                            "context", "提现审核中，审核通过后1-3个工作日到账"));
                }
            }
            return ok(rows);
        });
        // The wallet's bills, a page of rows (UserBillListBean): an empty page has result false, type 1.
        server.route("GET", "android/newApi/carUserAccount/billingDetails", r -> {
            State.User user = state.user(r.get("mobile"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<State.Trade> trades = trades(state, user);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            for (State.Trade trade : page(trades, r.getInt("page", 1), r.getInt("rows", 12))) {
                rows.add(obj("description", describe(trade),
                        "value", (trade.in ? trade.amount : -trade.amount) / 100.0,
                        "date", iso.format(new Date(trade.time))));
            }
            return obj("result", !rows.isEmpty(), "total", trades.size(), "type", rows.isEmpty() ? 1 : 0, "rows", rows);
        });
        // Payments made from the wallet (UserPayRecordBean).
        server.route("GET", "android/newApi/payment/getPaymentRecordList", r -> {
            State.User user = state.user(r.get("mobile"));
            List<State.Trade> payments = new ArrayList<>();
            for (State.Trade trade : trades(state, user)) {
                if (payment(trade)) {
                    payments.add(trade);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (State.Trade trade : page(payments, r.getInt("page", 1), r.getInt("rows", 12))) {
                rows.add(obj("picture", "", "parkName", trade.parkName == null ? trade.title : trade.parkName,
                        "payDate", format.format(new Date(trade.time)), "price", yuan(trade.amount)));
            }
            return obj("result", !rows.isEmpty(), "type", rows.isEmpty() ? 1 : 0, "paymentOrders", rows);
        });
        // Every trade of the user (TransactionDetails): type 1 into the wallet, 2 out of it.
        server.route("GET", "ths-miniprogram/user/tradeDetails/{userId}", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Trade trade : trades(state, user)) {
                rows.add(obj("id", trade.id, "title", describe(trade), "createtime", trade.time,
                        "money", trade.amount / 100.0, "type", trade.in ? 1 : 2));
            }
            return ok(rows);
        });
        // Income from shared spaces (UserIncomeListBean).
        server.route("GET", "android/newApi/orderApi/detailList", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Trade trade : trades(state, user)) {
                if ("income".equals(trade.kind)) {
                    rows.add(obj("time", trade.time, "title", describe(trade), "type", 1, "money", trade.amount / 100.0));
                }
            }
            return ok(rows);
        });
        // Points: one a whole yuan paid from the wallet for a reservation (event 2) or a monthly card (3).
        server.route("GET", "android/newApi/pointsLogApi/list", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("result", false, "msg", "请先登录");
            }
            List<State.Trade> earning = new ArrayList<>();
            int total = 0;
            for (State.Trade trade : trades(state, user)) {
                if ("book".equals(trade.kind) || "card".equals(trade.kind)) {
                    earning.add(trade);
                    total += (int) (trade.amount / 100);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (State.Trade trade : page(earning, r.getInt("page", 1), r.getInt("rows", 20))) {
                rows.add(obj("operateTime", format.format(new Date(trade.time)),
                        "event", "book".equals(trade.kind) ? 2 : 3, "points", (int) (trade.amount / 100)));
            }
            return obj("result", true, "msg", "成功", "data", obj("point", total, "list", rows));
        });
        // What can still be invoiced (yuan: the wallet's payments less what was invoiced) and the last
        // mailing details (UserInvoiceViewBean).
        server.route("GET", "ths-miniprogram/user/toInvoice", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            Invoice last = null;
            for (Invoice invoice : invoices) {
                if (invoice.userId == user.id) {
                    last = invoice;
                }
            }
            return ok(obj("money", invoiceable(state, invoices, user) / 100.0, "name", last == null ? null : last.name,
                    "mobile", last == null ? null : last.mobile, "address", last == null ? null : last.address));
        });
        // An invoice request of money yuan, mailed to name, mobile, address; it waits to be mailed (status 0).
        server.route("POST", "ths-miniprogram/user/saveInvoiceInfo", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            long cents;
            try {
                cents = Math.round(r.getDouble("money", 0) * 100);
            } catch (NumberFormatException e) {
                cents = 0;
            }
            if (cents <= 0) {
                return fail("1206", "请输入正确的开票金额");
            }
            if (cents > invoiceable(state, invoices, user)) {
                return fail("1207", "开票金额不能大于可开票金额");
            }
            if (r.get("name") == null) {
                return fail("1208", "请输入收件人");
            }
            if (r.get("mobile") == null || !r.get("mobile").matches("1\\d{10}")) {
                return fail("1209", "请输入正确手机号");
            }
            if (r.get("address") == null) {
                return fail("1210", "请输入邮寄地址");
            }
            Invoice invoice = new Invoice();
            invoice.userId = user.id;
            invoice.amount = cents;
            invoice.name = r.get("name");
            invoice.mobile = r.get("mobile");
            invoice.address = r.get("address");
            invoice.created = State.now();
            invoices.add(invoice);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "提交成功");
        });
        // The user's invoice requests, newest first (UserInvoiceRecordBean; money in cents).
        server.route("GET", "ths-miniprogram/user/invoiceRecord", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Invoice invoice : invoices) {
                if (invoice.userId == user.id) {
                    rows.add(0, obj("status", 0, "money", String.valueOf(invoice.amount), "createtime", invoice.created,
                            "name", invoice.name, "mobile", invoice.mobile, "address", invoice.address,
                            "remark", "待开具，开具后将邮寄至收件地址"));
                }
            }
            return ok(obj("thsInvoiceRecords", rows));
        });
    }

    /** Cents the user may still invoice: payments from the wallet less the invoices asked for. */
    private static long invoiceable(State state, List<Invoice> invoices, State.User user) {
        long cents = 0;
        for (State.Trade trade : trades(state, user)) {
            if (payment(trade)) {
                cents += trade.amount;
            }
        }
        for (Invoice invoice : invoices) {
            if (invoice.userId == user.id) {
                cents -= invoice.amount;
            }
        }
        return cents;
    }

    /** A payment made from the wallet (not a withdrawal or a deposit). */
    private static boolean payment(State.Trade trade) {
        return !trade.in && !"withdraw".equals(trade.kind) && !"deposit".equals(trade.kind);
    }

    /** The user's trades, newest first; none for an unknown user. */
    private static List<State.Trade> trades(State state, State.User user) {
        List<State.Trade> mine = new ArrayList<>();
        for (State.Trade trade : state.trades) {
            if (user != null && trade.userId == user.id) {
                mine.add(0, trade);
            }
        }
        return mine;
    }

    /** Page page (from 1) of rows rows. */
    private static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return all.subList(Math.min(from, all.size()), Math.min(from + Math.max(rows, 0), all.size()));
    }

    private static String describe(State.Trade trade) {
        return trade.parkName == null ? trade.title : trade.title + "-" + trade.parkName;
    }

    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }
}
