package io.dcloud.glzhtc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.dcloud.glzhtc.carportmarket.entity.MemberCardWeChatPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.PayOrderBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.PayAllBean;

/**
 * Hands a server-signed order to the Alipay or WeChat SDK.
 * <p>
 * WeChat answers later in WXPayEntryActivity, which creates its API with the stored
 * {@link ShareUtil#WE_CHAT_APP_ID} and picks the follow-up screen by the stored
 * {@link ShareUtil#WE_CHAT_PAY_ORDER_NO}: a back key such as WE_CHAT_PAY_BACK_DETAIL, or an order
 * number whose details it then loads.
 */
public class PayUtil {
    private static final String TAG = "PayUtil";
    private static final String ALIPAY_SUCCESS = "9000";
    // 8000: being processed; 6004: result unknown. Both may still end up paid.
    private static final String ALIPAY_PROCESSING = "8000";
    private static final String ALIPAY_UNKNOWN = "6004";

    private static PayUtil instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PayUtil getInstance() {
        if (instance == null) {
            instance = new PayUtil();
        }
        return instance;
    }

    public interface AliPayListener {
        void onPaySuccess(String memo, String resultStatus);

        void onPayFailure(String memo, String resultStatus);

        void onPayWaiting(String memo, String resultStatus);
    }

    /**
     * Pays the signed order string with Alipay. The SDK call blocks, so it runs on a worker thread;
     * the listener is called on the main thread with the memo and the result status.
     */
    public void aliPay(final String payInfo, final Activity activity, final AliPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                final String memo = result == null ? null : result.get("memo");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ALIPAY_SUCCESS.equals(status)) {
                            listener.onPaySuccess(memo, status);
                        } else if (ALIPAY_PROCESSING.equals(status) || ALIPAY_UNKNOWN.equals(status)) {
                            listener.onPayWaiting(memo, status);
                        } else {
                            listener.onPayFailure(memo, String.valueOf(status));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * @param backKey what WXPayEntryActivity does afterwards, e.g. ShareUtil.WE_CHAT_PAY_BACK_DETAIL
     */
    public static void weChatPay(Object payInfo, Context context, String backKey) {
        sendWeChatPay(payInfo, context, backKey);
    }

    /**
     * An order payment; WXPayEntryActivity then shows the order's details.
     */
    public static void weChatOrderPay(Object payInfo, Context context, String orderNo) {
        sendWeChatPay(payInfo, context, orderNo);
    }

    /**
     * A membership card purchase; WXPayEntryActivity reports it to the registered listener.
     */
    public static void weChatCardPay(Object payInfo, Context context, String orderNo) {
        sendWeChatPay(payInfo, context, ShareUtil.WE_CHAT_BUYCARD_BACK);
    }

    /**
     * A coupon pack purchase; handled like a card purchase.
     */
    public static void weChatCardPayCoupon(Object payInfo, Context context, String orderNo) {
        sendWeChatPay(payInfo, context, ShareUtil.WE_CHAT_BUYCARD_BACK);
    }

    public static void weNewChatPay(MemberCardWeChatPayInfoBean bean, Context context, String backKey) {
        sendWeChatPay(bean, context, backKey);
    }

    public static void weNowChatPay(PayOrderBean bean, Context context, String backKey) {
        sendWeChatPay(bean, context, backKey);
    }

    /**
     * A roadside (HN) parking fee; WXPayEntryActivity then opens HNPaySucessActivity.
     */
    public void weChatPayLC(PayAllBean.DataBean.PayInfoBean payInfo, Activity activity, String orderNo) {
        sendWeChatPay(payInfo, activity, ShareUtil.WE_CHAT_PAY_HN_BACK_DETAIL);
    }

    public void weChatLCPay(Object payInfo, Activity activity, String orderNo) {
        sendWeChatPay(payInfo, activity, ShareUtil.WE_CHAT_PAY_HN_BACK_DETAIL);
    }

    /**
     * Finds the WeChat pay parameters in payInfo (a JSON string, a bean, or a bean holding either),
     * stores the app id and back key for WXPayEntryActivity and sends the request.
     */
    private static void sendWeChatPay(Object payInfo, Context context, String backKey) {
        JsonObject params = findPayParams(payInfo instanceof String ? parse((String) payInfo)
                : new Gson().toJsonTree(payInfo));
        if (params == null) {
            Log.e(TAG, "no WeChat pay parameters in " + payInfo);
            Toast.makeText(context, "支付参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        String appId = value(params, "appid");
        if (TextUtils.isEmpty(appId)) {
            appId = HttpUtil.WECHAT_OPEN_APPID;
        }
        ShareUtil.putString(ShareUtil.WE_CHAT_APP_ID, appId, context);
        ShareUtil.putString(ShareUtil.WE_CHAT_PAY_ORDER_NO, backKey, context);

        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = value(params, "partnerid");
        req.prepayId = value(params, "prepayid");
        req.packageValue = value(params, "package", "packagevalue", "packagex");
        req.nonceStr = value(params, "noncestr");
        req.timeStamp = value(params, "timestamp");
        req.sign = value(params, "sign", "paysign");
        if (!api.sendReq(req)) {
            Toast.makeText(context, "调起微信支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The first JSON object, depth first, that has a prepay id; JSON held in string values is
     * searched too.
     */
    private static JsonObject findPayParams(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            String text = element.getAsString().trim();
            return text.startsWith("{") ? findPayParams(parse(text)) : null;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                JsonObject found = findPayParams(child);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (value(object, "prepayid") != null) {
            return object;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonObject found = findPayParams(entry.getValue());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The string value of the first key matching one of names, ignoring case.
     */
    private static String value(JsonObject object, String... names) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            for (String name : names) {
                if (entry.getKey().equalsIgnoreCase(name) && entry.getValue().isJsonPrimitive()) {
                    return entry.getValue().getAsString();
                }
            }
        }
        return null;
    }
}
