// Stand-in for the parking platform's server: the platform's offers: cheap membership cards for one or two parks and coupon packs, their orders and payment requests.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * The offers are seed.json offers.cheapCards (type 5 covers one park, the others two; prices in cents) and
 * offers.couponPacks. An order waits for its payment (Alipay/WeChat are billing, so it lapses unpaid after
 * the pay window unless the billing side tells that it is paid: PayApi's notification); a user has at most
 * one waiting order of each kind. A paid card counts as sold; a paid pack gives the user its coupons.
 */
final class MarketActiveApi {
    /** Order kinds, as the app's "type" query names them. */
    private static final int CARD = 1, PACK = 3;

    private static class Order {
        String orderNo;
        int kind;
        int userId;
        int activeId;
        List<Integer> parkIds = new ArrayList<>();
        long price; // cents
        long created;
        boolean paid;
        boolean cancelled;

        boolean waiting() {
            return !paid && !cancelled && State.now() - created < CardsApi.PAY_WINDOW;
        }
    }

    private MarketActiveApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Order> orders = new ArrayList<>();
        state.payees.add((orderNo, cents) -> {
            for (Order o : orders) {
                if (!o.orderNo.equals(orderNo)) {
                    continue;
                }
                if (!o.waiting()) {
                    return fail("4005", o.paid ? "订单已支付" : "订单已取消或已超时");
                }
                if (cents != o.price) {
                    return fail("4007", "支付金额与订单金额不符");
                }
                o.paid = true;
                if (o.kind == PACK) {
                    JsonObject pack = find(state, "couponPacks", o.activeId);
                    long days = pack.get("validityDays").getAsLong();
                    for (JsonElement e : pack.getAsJsonArray("coupons")) {
                        for (int i = 0; i < e.getAsJsonObject().get("amount").getAsInt(); i++) {
                            State.Coupon coupon = CouponsApi.coupon(state, state.user(o.userId), pack.get("name").getAsString(),
                                    e.getAsJsonObject().get("value").getAsLong(), 0, o.orderNo);
                            coupon.startTime = State.now();
                            coupon.endTime = days == 0 ? 0 : coupon.startTime + days * 24 * 3600 * 1000L;
                        }
                    }
                }
                return ok(obj("orderNo", o.orderNo));
            }
            return null;
        });
        // The cheap cards on offer and how many of each are sold.
        server.route("GET", "api-service/marketActive/getActiveMemberList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject card : CardsApi.list(state, "cheapCards")) {
                rows.add(obj("id", card.get("id").getAsInt(), "type", card.get("type").getAsInt(),
                        "name", card.get("name").getAsString(), "totalNumber", card.get("total").getAsInt(),
                        "sendNumber", sold(orders, CARD, card.get("id").getAsInt())));
            }
            return ok(rows);
        });
        // The user's order waiting for payment: type 3 a coupon pack, else a cheap card; no data when none.
        server.route("GET", "api-service/thsOrderRecord/marketActive/{userId}/{longitude}/{latitude}", r -> {
            int kind = "3".equals(r.get("type")) ? PACK : CARD;
            Order order = null;
            for (Order o : orders) {
                if (o.userId == r.getInt("userId", 0) && o.kind == kind && o.waiting()
                        && (r.get("orderNo") == null || r.get("orderNo").equals(o.orderNo))) {
                    order = o;
                }
            }
            if (order == null) {
                return ok(null);
            }
            if (kind == CARD) {
                return ok(obj("orderNo", order.orderNo, "payInfo", CardsApi.payInfo(order.orderNo), "needPay", true));
            }
            Map<String, Object> pack = pack(find(state, "couponPacks", order.activeId));
            pack.put("orderNo", order.orderNo);
            pack.put("payEndTime", order.created + CardsApi.PAY_WINDOW);
            return ok(pack);
        });
        // A cheap card and its parks from a point: the suggested ones (one for a one-park card, else two),
        // the parks of the user's earlier cards of this offer, and the others, nearest first.
        server.route("POST", "api-service/marketActive/{userId}/memberInfo/{activeId}/{longitude}/{latitude}/{search}", r -> {
            JsonObject card = find(state, "cheapCards", r.getInt("activeId", 0));
            if (card == null) {
                return fail("4001", "活动不存在");
            }
            List<Integer> used = new ArrayList<>();
            for (Order o : orders) {
                if (o.paid && o.kind == CARD && o.activeId == card.get("id").getAsInt() && o.userId == r.getInt("userId", 0)) {
                    used.addAll(o.parkIds);
                }
            }
            List<Map<String, Object>> all = parks(state, card, r.getDouble("latitude", 0), r.getDouble("longitude", 0));
            List<Map<String, Object>> usedParks = new ArrayList<>(), otherParks = new ArrayList<>();
            for (Map<String, Object> park : all) {
                (used.contains((Integer) park.get("parkId")) ? usedParks : otherParks).add(park);
            }
            int suggested = card.get("type").getAsInt() == 5 ? 1 : 2;
            return ok(obj("totalNumber", card.get("total").getAsInt(), "sendNumber", sold(orders, CARD, card.get("id").getAsInt()),
                    "value", card.get("value").getAsInt(), "parks", new ArrayList<>(all.subList(0, Math.min(suggested, all.size()))),
                    "usedParks", usedParks, "otherParks", otherParks));
        });
        // A cheap card order for the chosen parks (one for a one-park card, else two).
        server.route("POST", "api-service/marketActive/createBizMember/{userId}/{activeId}", r -> {
            State.User user = state.user(r.getInt("userId", 0));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject card = find(state, "cheapCards", r.getInt("activeId", 0));
            if (card == null) {
                return fail("4001", "活动不存在");
            }
            int needed = card.get("type").getAsInt() == 5 ? 1 : 2;
            List<Integer> parkIds = new ArrayList<>();
            for (String id : (r.get("parkIds") == null ? "" : r.get("parkIds")).split(",")) {
                int parkId = (int) CardsApi.number(id.trim());
                if (parkId != 0 && !parkIds.contains(parkId)) {
                    parkIds.add(parkId);
                }
            }
            if (parkIds.size() != needed) {
                return fail("4002", needed == 1 ? "请选择一个车场" : "请选择两个车场");
            }
            for (int parkId : parkIds) {
                if (!ids(card).contains(parkId)) {
                    return fail("4003", "所选车场不在活动范围内");
                }
            }
            if (sold(orders, CARD, card.get("id").getAsInt()) >= card.get("total").getAsInt()) {
                return fail("4004", "会员卡已售罄");
            }
            Order order = place(state, orders, user, CARD, card.get("id").getAsInt(), card.get("price").getAsLong());
            order.parkIds = parkIds;
            return ok(obj("orderNo", order.orderNo, "payInfo", payInfo(r, order), "needPay", true));
        });
        // Cancel an order waiting for payment.
        server.route("POST", "api-service/marketActive/cancelBiz/{orderNo}", r -> {
            for (Order o : orders) {
                if (o.orderNo.equals(r.get("orderNo")) && o.waiting()) {
                    o.cancelled = true;
                    return ok(obj("needPay", false, "orderNo", o.orderNo));
                }
            }
            return fail("4005", "订单不存在或已失效");
        });
        // A cheap card order with its parks, distances from a point and the end of its pay window.
        server.route("GET", "api-service/thsOrderRecord/orderMemberDetail/{userId}/{orderNo}/{longitude}/{latitude}", r -> {
            Order order = null;
            for (Order o : orders) {
                if (o.kind == CARD && o.orderNo.equals(r.get("orderNo")) && o.userId == r.getInt("userId", 0)) {
                    order = o;
                }
            }
            if (order == null) {
                return fail("4005", "订单不存在");
            }
            JsonObject card = find(state, "cheapCards", order.activeId);
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (Map<String, Object> park : parks(state, card, r.getDouble("latitude", 0), r.getDouble("longitude", 0))) {
                if (order.parkIds.contains((Integer) park.get("parkId"))) {
                    chosen.add(park);
                }
            }
            return ok(obj("isSpace", card.get("isSpace").getAsInt(), "type", card.get("type").getAsInt(),
                    "totalNumber", card.get("total").getAsInt(), "sendNumber", sold(orders, CARD, order.activeId),
                    "spikeMoney", order.price, "id", order.activeId,
                    "payEndTime", order.created + CardsApi.PAY_WINDOW, "parks", chosen));
        });
        // The coupon packs on offer.
        server.route("GET", "api-service/marketActive/getActiveList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject pack : CardsApi.list(state, "couponPacks")) {
                Map<String, Object> row = pack(pack);
                row.put("id", pack.get("id").getAsInt());
                row.put("remark", pack.get("remark").getAsString());
                List<String> counts = new ArrayList<>();
                for (JsonElement e : pack.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    counts.add(c.get("value").getAsInt() / 100 + "元×" + c.get("amount").getAsInt());
                }
                row.put("listCount", counts);
                rows.add(row);
            }
            return ok(rows);
        });
        // One coupon pack.
        server.route("POST", "api-service/marketActive/{userId}/info/{id}/{longitude}/{latitude}/0", r -> {
            JsonObject pack = find(state, "couponPacks", r.getInt("id", 0));
            return pack == null ? fail("4001", "活动不存在") : ok(pack(pack));
        });
        // A coupon pack order, within the pack's limit per user.
        server.route("POST", "api-service/marketActive/createBizItem/{userId}/{activeId}", r -> {
            State.User user = state.user(r.getInt("userId", 0));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject pack = find(state, "couponPacks", r.getInt("activeId", 0));
            if (pack == null) {
                return fail("4001", "活动不存在");
            }
            int bought = 0;
            for (Order o : orders) {
                if (o.paid && o.kind == PACK && o.activeId == pack.get("id").getAsInt() && o.userId == user.id) {
                    bought++;
                }
            }
            int limit = pack.get("permissions").getAsInt();
            if (limit > 0 && bought >= limit) {
                return fail("4006", "已达到限购数量");
            }
            Order order = place(state, orders, user, PACK, pack.get("id").getAsInt(), pack.get("spikeMoney").getAsLong());
            return ok(obj("orderNo", order.orderNo, "payInfo", payInfo(r, order)));
        });
    }

    /** A new waiting order; the user's earlier waiting order of the same kind is dropped. */
    private static Order place(State state, List<Order> orders, State.User user, int kind, int activeId, long price) {
        for (Order o : orders) {
            if (o.userId == user.id && o.kind == kind && o.waiting()) {
                o.cancelled = true;
            }
        }
        Order order = new Order();
        order.orderNo = CardsApi.orderNo(state, kind == CARD ? "HD" : "QB");
        order.kind = kind;
        order.userId = user.id;
        order.activeId = activeId;
        order.price = price;
        order.created = State.now();
        orders.add(order);
        return order;
    }

    /** What the app hands to the SDK stand-in: WeChat's parameters for a WeChat order (paySence 11), else Alipay's. */
    private static String payInfo(StubServer.Request r, Order order) {
        return "11".equals(r.get("paySence")) ? PayApi.payInfo("2", order.orderNo, order.price) : CardsApi.payInfo(order.orderNo);
    }

    private static int sold(List<Order> orders, int kind, int activeId) {
        int sold = 0;
        for (Order o : orders) {
            if (o.paid && o.kind == kind && o.activeId == activeId) {
                sold++;
            }
        }
        return sold;
    }

    private static JsonObject find(State state, String list, int id) {
        for (JsonObject offer : CardsApi.list(state, list)) {
            if (offer.get("id").getAsInt() == id) {
                return offer;
            }
        }
        return null;
    }

    private static List<Integer> ids(JsonObject card) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : card.getAsJsonArray("parkIds")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    /** The card's parks as ActiveDetBean park rows, nearest first (line in metres). */
    private static List<Map<String, Object>> parks(State state, JsonObject card, double lat, double lon) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int parkId : ids(card)) {
            JsonObject park = state.park(parkId);
            if (park == null) {
                continue;
            }
            rows.add(obj("parkId", parkId, "parkName", park.get("name").getAsString(),
                    "address", park.get("address").getAsString(),
                    "charge", park.getAsJsonObject("rule").get("pricePerHour").getAsInt() / 100.0 + "元/小时",
                    "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                    "line", (int) Math.round(CardsApi.metres(park, lat, lon)), "check", false));
        }
        rows.sort((a, b) -> Integer.compare((int) a.get("line"), (int) b.get("line")));
        return rows;
    }

    /** A coupon pack as CouponDetBean.DataBean (prices in cents, the coupons' values in yuan). */
    private static Map<String, Object> pack(JsonObject pack) {
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (JsonElement e : pack.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.add(obj("amount", c.get("amount").getAsInt(), "validityDays", pack.get("validityDays").getAsInt(),
                    "value", c.get("value").getAsInt() / 100));
        }
        return obj("name", pack.get("name").getAsString(), "spikeMoney", pack.get("spikeMoney").getAsInt(),
                "value", pack.get("value").getAsInt(), "validityDays", pack.get("validityDays").getAsInt(),
                "permissions", pack.get("permissions").getAsInt(), "listCoupon", coupons);
    }
}
