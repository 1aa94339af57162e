// Stand-in for Alipay's PayTask (the Alipay SDK is not served; paying is billing): every payment answers that the user cancelled (resultStatus "6001"), nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static final String CANCELLED_MEMO = "用户取消";

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", CANCELLED_MEMO);
        return result;
    }
}
