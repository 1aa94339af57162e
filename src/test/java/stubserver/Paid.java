package stubserver;

/**
 * Test code alone: what a paid payment brings about on the server. Paying through Alipay or WeChat is
 * billing, whose stand-ins answer unpaid everywhere else; a test that needs the paid side sets it here.
 */
public final class Paid {
    private Paid() {
    }

    /** The user's deposit paid through the channel (微信, 支付宝): the deposit and its record. */
    public static void deposit(StubServer server, int userId, long cents, String payWay) {
        synchronized (server.state) {
            State.User user = server.state.user(userId);
            user.deposit += cents;
            server.state.trade(user, "deposit", cents, false, "押金", null).payWay = payWay;
        }
    }

    /** A recharge of the user's wallet paid: the balance and its record. */
    public static void recharge(StubServer server, int userId, long cents) {
        synchronized (server.state) {
            State.User user = server.state.user(userId);
            user.balance += cents;
            server.state.trade(user, "recharge", cents, true, "充值", null).payWay = "支付宝";
        }
    }
}
