package io.dcloud.glzhtc;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * For the tests alone: Alipay's PayTask answering that the order was paid (resultStatus 9000), as
 * the Alipay app does once the user pays. A test that needs it says @Config(shadows = PaidPayTask.class);
 * everywhere else the stand-in answers unpaid. The order string it was handed is kept, so that the
 * test can tell the server, in the billing side's place, which order was paid.
 */
@Implements(PayTask.class)
public class PaidPayTask {
    private static volatile String lastOrder;
    /** The billing side's part, played once on the next order before Alipay answers, or null. */
    public static volatile Billing billing;

    public interface Billing {
        void paid(String orderNo) throws Exception;
    }

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrder = orderInfo;
        Billing once = billing;
        billing = null;
        if (once != null) {
            try {
                once.paid(lastOrderNo());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** The order number (out_trade_no) of the order last handed to Alipay. */
    public static String lastOrderNo() {
        return lastOrder.replaceAll(".*out_trade_no=([^&]+).*", "$1");
    }
}
