// Stand-in for the parking platform's server: paying parking orders (a lock space's order, a gated park's order, a plate's unpaid orders) with the user's coupons, and the billing side's payment notification.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * An order whose coupon leaves nothing to pay is settled at once (the coupon is used). Otherwise the answer is the
 * payInfo for the Alipay/WeChat SDK: that is billing, the SDK stand-in answers unpaid, so the order stays unpaid
 * until the billing side (Alipay's or WeChat's server, never the app) calls pay/notify, which hands the payment to
 * the family whose order it is (State.payees). Coupons are the user's State.Coupon (cents off, a minimum charge,
 * maybe one park or plate).
 */
final class PayApi {
    private PayApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        Map<String, List<String>> combined = new LinkedHashMap<>(); // a plate's orders paid together, by order number
        // The billing side tells that an order is paid (orderNo, amount in yuan); the app never calls this.
        server.route("POST", "pay/notify", r -> {
            long cents = Math.round(r.getDouble("amount", 0) * 100);
            for (State.Payee payee : state.payees) {
                Map<String, Object> answer = payee.paid(r.get("orderNo"), cents);
                if (answer != null) {
                    return answer;
                }
            }
            return fail("1004", "订单不存在");
        });
        // A parking order (or a plate's orders paid together) is settled with the coupon chosen when it was asked for.
        state.payees.add((orderNo, cents) -> {
            List<State.ParkRecord> records = new ArrayList<>();
            for (String code : combined.getOrDefault(orderNo, List.of(orderNo))) {
                State.ParkRecord record = ParkingApi.find(state, code);
                if (record != null && record.status != 3) {
                    records.add(record);
                }
            }
            if (records.isEmpty()) {
                return combined.containsKey(orderNo) || ParkingApi.find(state, orderNo) != null
                        ? fail("1005", "订单已支付") : null;
            }
            long now = State.now();
            long due = 0;
            for (State.ParkRecord record : records) {
                due += ParkingApi.due(state, record, now) - off(state, record, now);
            }
            if (cents != due) {
                return fail("1006", "支付金额与订单金额不符");
            }
            for (State.ParkRecord record : records) {
                long off = off(state, record, now);
                if (off > 0) {
                    coupon(state, record, record.couponId).used = true;
                }
                ParkingApi.settle(state, record, ParkingApi.due(state, record, now) - off, off, now);
            }
            return ok(obj("orderNo", orderNo));
        });
        // Pay a lock space's order that has ended (AliPayOrderBean / WeChatPayOrderBean: needPay false = settled).
        server.route("POST", "park-service/park/order/{orderNo}/preparePay", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("orderNo"));
            if (record == null) {
                return fail("1004", "订单不存在");
            }
            if (record.status == 0) {
                return fail("1005", "请先结束停车");
            }
            if (record.status == 3) {
                return fail("1005", "订单已支付");
            }
            return pay(state, record, coupon(state, record, r.getInt("couponDetailId", 0)), r.get("payType"), false);
        });
        // Pay a gated park's order, found by park and plate (JSON body; reasonCode "1" = settled already).
        server.route("POST", "report-data-service/dataServer/order/callPay", r -> {
            State.ParkRecord record = gateRecord(state, r.getInt("parkId", 0), r.get("carNo"));
            if (record == null) {
                return fail("-1", "未找到该车辆的入场记录");
            }
            return pay(state, record, coupon(state, record, r.getInt("couponId", 0)), r.get("payType"), true);
        });
        // The plate was right but the gate's order is not to be paid here: the user pays at the exit.
        server.route("POST", "park-service/park/paySync", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("bizCode"));
            if (record == null || record.status == 3) {
                return fail("1004", "订单不存在");
            }
            record.payAtExit = true;
            return ok(obj("recordCode", record.code, "receivable",
                    ParkingApi.fee(state, record, State.now()), "userId", record.userId));
        });
        // The user's coupons for orders of these parks (ids joined by ","), money in cents: available 1 or 0.
        server.route("GET", "miniprogram-service/DzCarRecord/orderCoupon", r -> {
            State.User user = state.user(r.get("userId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (user != null) {
                List<String> parkIds = List.of(r.get("parkIds") == null ? new String[0] : r.get("parkIds").split(","));
                long money = r.getInt("money", 0);
                for (State.Coupon coupon : state.coupons) {
                    if (coupon.userId == user.id && coupon.usable(State.now())) {
                        boolean park = coupon.parkId == 0 || parkIds.contains(String.valueOf(coupon.parkId));
                        rows.add(couponRow(state, coupon, park && money >= coupon.minCharge));
                    }
                }
            }
            rows.sort((a, b) -> (int) b.get("available") - (int) a.get("available"));
            return ok(obj("coupons", rows));
        });
        // The sum of the chosen orders and what the coupon takes off, in cents (OrderListBean).
        server.route("POST", "miniprogram-service/parking/getOrderList", r -> {
            long total = 0;
            List<Integer> parkIds = new ArrayList<>();
            for (JsonElement item : array(r.get("confirmPayOrderItemDtoList"))) {
                JsonObject order = item.getAsJsonObject();
                State.ParkRecord record = ParkingApi.find(state, order.get("orderNo").getAsString());
                total += record != null ? ParkingApi.due(state, record, State.now()) : order.get("fee").getAsLong();
                if (record != null) {
                    parkIds.add(record.parkId);
                }
            }
            State.Coupon coupon = null;
            for (State.Coupon held : state.coupons) {
                if (held.id == r.getInt("couponId", 0) && held.userId == r.getInt("userId", 0)
                        && held.usable(State.now()) && (held.parkId == 0 || parkIds.contains(held.parkId))) {
                    coupon = held;
                }
            }
            long off = coupon == null || total < coupon.minCharge ? 0 : Math.min(coupon.value, total);
            return ok(obj("discount", off, "sum", total - off));
        });
        // The old screen's payment of a plate's unpaid orders (orderNos is a JSON list in a string).
        server.route("POST", "ths-roadside/parking/confirmPayOrder", r -> {
            long total = 0;
            List<String> codes = new ArrayList<>();
            for (JsonElement orderNo : array(r.get("orderNos"))) {
                State.ParkRecord record = ParkingApi.find(state, orderNo.getAsString());
                if (record != null) {
                    total += ParkingApi.due(state, record, State.now());
                    codes.add(record.code);
                    record.couponId = 0; // this payment takes no coupon
                }
            }
            if (total == 0) {
                return fail("1004", "没有待支付的订单");
            }
            String orderNo = "M" + state.nextId();
            combined.put(orderNo, codes);
            return ok(obj("orderNo", orderNo, "payInfo", payInfo("1", orderNo, total)));
        });
    }

    /** Settles the order if the coupon covers it, else answers its payInfo. */
    static Map<String, Object> pay(State state, State.ParkRecord record, State.Coupon coupon, String payType, boolean gate) {
        long now = State.now();
        long due = ParkingApi.due(state, record, now);
        long off = coupon == null || due < coupon.minCharge ? 0 : Math.min(coupon.value, due);
        if (due - off <= 0) {
            ParkingApi.settle(state, record, 0, off, now);
            if (coupon != null && off > 0) {
                coupon.used = true;
            }
            Map<String, Object> answer = ok(obj("orderNo", record.code, "needPay", false, "payInfo", null));
            answer.put("reasonCode", gate ? "1" : null);
            answer.put("reasonMessage", "支付成功");
            return answer;
        }
        record.couponId = coupon == null ? 0 : coupon.id;
        Map<String, Object> answer = ok(obj("orderNo", record.code, "needPay", true,
                "payInfo", payInfo(payType, record.code, due - off)));
        answer.put("reasonCode", null);
        return answer;
    }

    /** Cents the coupon chosen for the order's payment takes off what is due now. */
    static long off(State state, State.ParkRecord record, long now) {
        State.Coupon coupon = coupon(state, record, record.couponId);
        long due = ParkingApi.due(state, record, now);
        return coupon == null || due < coupon.minCharge ? 0 : Math.min(coupon.value, due);
    }

    /** The user's coupon of this id if it can be used on the order, else null. */
    static State.Coupon coupon(State state, State.ParkRecord record, int couponId) {
        for (State.Coupon coupon : state.coupons) {
            if (coupon.id == couponId && usable(state, coupon, record)) {
                return coupon;
            }
        }
        return null;
    }

    /** Whether the coupon is the order's user's, unused, in date and for its park and plate. */
    static boolean usable(State state, State.Coupon coupon, State.ParkRecord record) {
        long now = State.now();
        return coupon.userId == record.userId && coupon.usable(now) && now >= coupon.startTime
                && (coupon.parkId == 0 || coupon.parkId == record.parkId)
                && (coupon.carNo == null || coupon.carNo.equals(record.carNo));
    }

    /** The usable coupon that takes most off the order, or null. */
    static State.Coupon best(State state, State.ParkRecord record, long due) {
        State.Coupon best = null;
        for (State.Coupon coupon : state.coupons) {
            if (usable(state, coupon, record) && due >= coupon.minCharge && (best == null || coupon.value > best.value)) {
                best = coupon;
            }
        }
        return best;
    }

    /** A coupon in the app's coupon shape (value and limitValue in yuan; type 0 = cash off). */
    static Map<String, Object> couponRow(State state, State.Coupon coupon, boolean available) {
        JsonObject park = coupon.parkId == 0 ? null : state.park(coupon.parkId);
        return obj("available", available ? 1 : 0, "belongType", 0, "couponId", coupon.id, "couponName", coupon.name,
                "dateType", coupon.endTime == 0 ? 0 : 1, "startTime", coupon.startTime, "endTime", coupon.endTime,
                "issale", 0, "limitValue", (int) (coupon.minCharge / 100), "scopeCode", "",
                "parkIds", coupon.parkId == 0 ? "" : String.valueOf(coupon.parkId),
                "parkNames", park == null ? List.of() : List.of(park.get("name").getAsString()),
                "sortValue", 0, "type", 0, "value", coupon.value / 100.0);
    }

    /** The open order of the plate in the gated park, or null. */
    static State.ParkRecord gateRecord(State state, int parkId, String carNo) {
        for (State.ParkRecord record : state.records) {
            if (record.parkId == parkId && record.carNo.equals(carNo) && record.status != 3 && ParkingApi.gate(state, record)) {
                return record;
            }
        }
        return null;
    }

    /** What the app hands to the Alipay (payType 1) or WeChat (2) SDK stand-in. */
    static String payInfo(String payType, String orderNo, long cents) {
        if ("2".equals(payType)) {
            return "{\"appid\":\"stand-in\",\"partnerid\":\"stand-in\",\"prepayid\":\"wx" + orderNo
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + orderNo + "\",\"timestamp\":\""
                    + State.now() / 1000 + "\",\"sign\":\"stand-in\"}";
        }
        return "out_trade_no=" + orderNo + "&total_amount=" + ParksApi.yuan(cents);
    }

    /** A JSON list sent as a string, or an empty list. */
    static JsonArray array(String text) {
        try {
            JsonElement parsed = JsonParser.parseString(text == null ? "[]" : text);
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
