// Stand-in for the parking platform's server: the user's coupons: the list by state, the expired ones, the coupon offered for the deposit, the activity centre's free coupons and claiming a scanned coupon onto a plate.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * Coupons are State.coupons (cash coupons: value and minimum charge in cents), made by claiming a batch of
 * seed.json offers.couponActivity while it runs (once per user) or a coupon number of offers.scanCoupons
 * (once per user, bound to the plate and the park) or the coupon offered for the deposit (offers.depositCoupon,
 * once per user). Paying a parking order reads and marks them.
 */
final class CouponsApi {
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    private CouponsApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // All the user's coupons, newest first: status 1 unused, 2 used, 3 expired; available 1 while it can be
        // used; dateType 0 never expires, 1 runs from startTime to endTime.
        server.route("GET", "ths-miniprogram/cardVoucher/view/{userId}", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            long now = State.now();
            for (State.Coupon coupon : state.coupons) {
                if (coupon.userId == r.getInt("userId", 0)) {
                    rows.add(0, obj("couponId", coupon.id, "couponName", coupon.name,
                            "status", coupon.used ? 2 : coupon.usable(now) ? 1 : 3, "type", 0,
                            "available", coupon.usable(now) ? 1 : 0, "dateType", coupon.endTime == 0 ? 0 : 1,
                            "value", CardsApi.yuan(coupon.value), "startTime", coupon.startTime, "endTime", coupon.endTime,
                            "parkNames", Collections.singletonList(parkName(state, coupon.parkId))));
                }
            }
            return obj("completeCode", 1, "data", rows);
        });
        // The coupon the platform offers a user who gives the deposit back (seed.json offers.depositCoupon):
        // money in yuan, how long it lasts, the number that claims it.
        server.route("GET", "ths-miniprogram/cardVoucher/getCoupons", r -> {
            JsonObject offer = state.seed.getAsJsonObject("offers").getAsJsonObject("depositCoupon");
            return ok(obj("money", offer.get("value").getAsInt() / 100, "date", offer.get("validDays").getAsInt() + "天",
                    "couponNumber", offer.get("couponNumber").getAsString()));
        });
        // Claim the offered coupon (form userId, couponNumber), once per user.
        server.route("POST", "ths-miniprogram/cardVoucher/scan", r -> {
            State.User user = state.user(r.getInt("userId", 0));
            JsonObject offer = state.seed.getAsJsonObject("offers").getAsJsonObject("depositCoupon");
            if (user == null) {
                return fail("1004", "请先登录");
            }
            if (!offer.get("couponNumber").getAsString().equals(r.get("couponNumber"))) {
                return fail("5002", "优惠券不存在");
            }
            if (claimed(state, user, r.get("couponNumber"))) {
                return fail("5003", "您已领取过该优惠券");
            }
            State.Coupon coupon = coupon(state, user, offer.get("name").getAsString(), offer.get("value").getAsLong(), 0,
                    r.get("couponNumber"));
            coupon.startTime = State.now();
            coupon.endTime = coupon.startTime + offer.get("validDays").getAsLong() * 24 * 3600 * 1000L;
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "领取成功");
        });
        // The user's coupons that ran out unused.
        server.route("GET", "coupon/v1.0/couponListByReceivable", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            long now = State.now();
            for (State.Coupon coupon : state.coupons) {
                if (coupon.userId == user.id && !coupon.used && !coupon.usable(now)) {
                    rows.add(obj("couponType", 0, "useForParkType", coupon.parkId == 0 ? 0 : 1,
                            "couponValueStr", CardsApi.yuan(coupon.value) + "元", "payWay", "停车缴费抵扣",
                            "enoughPriceStr", coupon.minCharge > 0 ? "满" + CardsApi.yuan(coupon.minCharge) + "元可用" : "无门槛",
                            "couponName", coupon.name, "useForParkName", parkName(state, coupon.parkId),
                            "endTime", CardsApi.time(coupon.endTime, "yyyy-MM-dd HH:mm"),
                            "useForParkList", Collections.singletonList(parkName(state, coupon.parkId))));
                }
            }
            return ok(obj("outTimeCoupons", rows));
        });
        // Whether the activity centre runs now, and whether it has a full-minus batch.
        server.route("GET", "ths-miniprogram/couponActivity/getCouponActivityType", r -> {
            JsonObject activity = activity(state);
            long start = CardsApi.parse(activity.get("startDate").getAsString(), DAY_TIME);
            long end = CardsApi.parse(activity.get("endDate").getAsString(), DAY_TIME);
            long now = State.now();
            boolean runs = start <= now && now < end && activity.getAsJsonArray("batches").size() > 0;
            boolean fullMinus = false;
            for (JsonElement e : activity.getAsJsonArray("batches")) {
                fullMinus |= e.getAsJsonObject().get("type").getAsInt() == 1;
            }
            return ok(obj("couponActivity", runs, "startDate", start, "endDate", end,
                    "countStartDate", String.valueOf(start), "countEndDate", String.valueOf(end),
                    "fullMinusActivity", runs && fullMinus));
        });
        // The activity's coupon batches; couponType 1 once this mobile has claimed the batch.
        server.route("GET", "ths-miniprogram/couponActivity/getCouponActivityList", r -> {
            JsonObject activity = activity(state);
            State.User user = state.user(r.get("mobile"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : activity.getAsJsonArray("batches")) {
                JsonObject batch = e.getAsJsonObject();
                String code = batch.get("batchCode").getAsString();
                rows.add(obj("couponConfigs", obj("couponName", batch.get("couponName").getAsString(),
                                "dateType", batch.get("dateType").getAsInt(), "couponDiscount", batch.get("couponDiscount").getAsInt(),
                                "lowCharge", batch.get("lowCharge").getAsInt(), "type", batch.get("type").getAsInt()),
                        "startDate", activity.get("startDate").getAsString(), "endDate", activity.get("endDate").getAsString(),
                        "dateNo", batch.get("dateNo").getAsInt(),
                        "couponType", user != null && claimed(state, user, code) ? 1 : 0, "batchCode", code));
            }
            return ok(rows);
        });
        // Claim a batch of the running activity (once per user).
        server.route("GET", "ths-miniprogram/couponActivity/sendCouponRecord", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject activity = activity(state);
            long now = State.now();
            long start = CardsApi.parse(activity.get("startDate").getAsString(), DAY_TIME);
            long end = CardsApi.parse(activity.get("endDate").getAsString(), DAY_TIME);
            if (now < start || now >= end) {
                return fail("5001", "活动未开始或已结束");
            }
            JsonObject batch = null;
            for (JsonElement e : activity.getAsJsonArray("batches")) {
                if (e.getAsJsonObject().get("batchCode").getAsString().equals(r.get("couponNumber"))) {
                    batch = e.getAsJsonObject();
                }
            }
            if (batch == null) {
                return fail("5002", "优惠券不存在");
            }
            if (claimed(state, user, r.get("couponNumber"))) {
                return fail("5003", "您已领取过该优惠券");
            }
            State.Coupon coupon = coupon(state, user, batch.get("couponName").getAsString(),
                    batch.get("couponDiscount").getAsLong(), batch.get("lowCharge").getAsLong(), r.get("couponNumber"));
            int dateType = batch.get("dateType").getAsInt();
            if (dateType == 1) {
                coupon.startTime = start;
                coupon.endTime = end;
            } else if (dateType == 2) {
                coupon.startTime = now;
                coupon.endTime = now + batch.get("dateNo").getAsLong() * 3600 * 1000L;
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "领取成功");
        });
        // Claim a scanned coupon number onto one of the user's plates (once per user).
        server.route("POST", "miniprogram-service/cardVoucher/coupon/scan", r -> {
            State.User user = state.user(r.getInt("userId", 0));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            String carNo = r.get("carNo");
            boolean mine = false;
            for (State.Car car : state.cars(user.id)) {
                mine |= car.plate.equals(carNo);
            }
            if (!mine) {
                return fail("5004", "请选择您名下的车牌");
            }
            String number = r.get("couponNumber");
            JsonObject offer = null;
            for (JsonObject o : CardsApi.list(state, "scanCoupons")) {
                if (o.get("couponNumber").getAsString().equals(number)) {
                    offer = o;
                }
            }
            if (offer == null) {
                return fail("5002", "优惠券不存在");
            }
            if (claimed(state, user, number)) {
                return fail("5003", "您已领取过该优惠券");
            }
            int given = 0;
            for (State.Coupon c : state.coupons) {
                given += number.equals(c.source) ? 1 : 0;
            }
            if (given >= offer.get("total").getAsInt()) {
                return fail("5005", "优惠券已领完");
            }
            State.Coupon coupon = coupon(state, user, offer.get("name").getAsString(), offer.get("value").getAsLong(),
                    offer.get("minCharge").getAsLong(), number);
            coupon.startTime = State.now();
            coupon.endTime = coupon.startTime + offer.get("validHours").getAsLong() * 3600 * 1000L;
            coupon.parkId = offer.get("parkId").getAsInt();
            coupon.carNo = carNo;
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "领取成功", "responseOk", true,
                    "data", obj("coupon", obj("couponType", 0, "couponDiscount", CardsApi.yuan(coupon.value),
                                    "automaticFree", 0.0, "name", coupon.name, "couponNumber", number,
                                    "parkName", parkName(state, coupon.parkId)),
                            "couponNum", 1, "userId", user.id, "parkIds", String.valueOf(coupon.parkId), "parkType", 1));
        });
    }

    private static JsonObject activity(State state) {
        return state.seed.getAsJsonObject("offers").getAsJsonObject("couponActivity");
    }

    private static boolean claimed(State state, State.User user, String source) {
        for (State.Coupon coupon : state.coupons) {
            if (coupon.userId == user.id && coupon.source != null && coupon.source.equals(source)) {
                return true;
            }
        }
        return false;
    }

    /** A new unused coupon for the user, valid without limit until dates are set. */
    static State.Coupon coupon(State state, State.User user, String name, long value, long minCharge, String source) {
        State.Coupon coupon = new State.Coupon();
        coupon.id = state.nextId();
        coupon.userId = user.id;
        coupon.name = name;
        coupon.value = value;
        coupon.minCharge = minCharge;
        coupon.source = source;
        state.coupons.add(coupon);
        return coupon;
    }

    private static String parkName(State state, int parkId) {
        JsonObject park = parkId == 0 ? null : state.park(parkId);
        return park == null ? "全部车场" : park.get("name").getAsString();
    }
}
