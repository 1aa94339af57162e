package stubserver;

/**
 * Test code alone: a paid deposit on the server. The app orders no deposit (its deposit payment does
 * nothing), so there is no order for the billing side to settle; a test that needs a deposit sets it here.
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
}
