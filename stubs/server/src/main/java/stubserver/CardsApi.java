// Stand-in for the parking platform's server: the parks' membership (monthly) cards: offers, limited-time offers, ordering, paying and the user's cards.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * The card offers are seed.json offers.memberCards (prices in cents, a few with a "limit" block for the
 * limited-time list); the cards ordered are State.memberCards. A card is the user's once paid; Alipay and
 * WeChat are billing, so their orders stay unpaid and lapse after the pay window unless the billing side
 * tells that one is paid (PayApi's notification): then the card runs for its plate and term.
 */
final class CardsApi {
    /** How long an order waits for its payment. */
    static final long PAY_WINDOW = 15 * 60 * 1000L;

    private CardsApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // Parks that sell a monthly card, nearest first ({meter} is a radius; the app sends "distance": no limit).
        server.route("GET", "miniprogram-service/rent/getAll/{latitude}/{longitude}/{meter}/0", r ->
                ok(cardParks(state, r.getDouble("latitude", 0), r.getDouble("longitude", 0), number(r.get("meter")), null)));
        // The same, filtered by a word of the park's name or address.
        server.route("GET", "miniprogram-service/rent/getAll/parkNameOrAddress", r ->
                ok(cardParks(state, r.getDouble("latitude", 0), r.getDouble("longitude", 0), number(r.get("distance")),
                        r.get("parkNameOrAddress"))));
        // Limited-time card offers, nearest first.
        server.route("GET", "miniprogram-service/rent/getAll/{latitude}/{longitude}/{meter}/1", r -> {
            double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
            double meter = number(r.get("meter"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject offer : list(state, "memberCards")) {
                JsonObject park = state.park(offer.get("parkId").getAsInt());
                if (!offer.has("limit") || park == null) {
                    continue;
                }
                double metres = metres(park, lat, lon);
                if (meter > 0 && metres > meter) {
                    continue;
                }
                JsonObject limit = offer.getAsJsonObject("limit");
                rows.add(obj("parkId", String.valueOf(park.get("parkId").getAsInt()),
                        "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                        "pMonth", yuan(offer.get("month").getAsLong()),
                        "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                        "carTimes", limit.get("carTimes").getAsInt(), "dataType", limit.get("dataType").getAsInt(),
                        "hasActive", left(state, offer) > 0, "cardNo", offer.get("cardNo").getAsString(),
                        "distance", (double) Math.round(metres)));
            }
            rows.sort((a, b) -> Double.compare((double) a.get("distance"), (double) b.get("distance")));
            return ok(rows);
        });
        // One park's card offer (by its cardNo, else the park's monthly card), and whether the plate already holds one.
        server.route("GET", "ths-miniprogram/rent/detail/{parkId}/{latitude}/{longitude}/{userId}", r -> {
            JsonObject park = state.park((int) number(r.get("parkId")));
            if (park == null) {
                return fail("2001", "车场不存在");
            }
            JsonObject offer = offer(state, park.get("parkId").getAsInt(), r.get("cardNo"));
            if (offer == null) {
                return fail("2002", "该车场暂无会员卡");
            }
            State.MemberCard current = current(state, park.get("parkId").getAsInt(), r.get("carNo"));
            return ok(obj("memberId", offer.get("memberId").getAsInt(),
                    "parkingName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                    "memberTypeName", offer.get("name").getAsString(),
                    "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                    "isSpace", offer.get("isSpace").getAsInt(), "isMember", current == null ? 0 : 1,
                    "startTime", current == null ? null : current.endTime,
                    "emptyNum", left(state, offer),
                    "month", yuan(offer.get("month").getAsLong()), "quarter", yuan(offer.get("quarter").getAsLong()),
                    "halfyear", yuan(offer.get("halfyear").getAsLong()), "year", yuan(offer.get("year").getAsLong()),
                    "logGate", park.get("lotGate").getAsInt(), "carNo", r.get("carNo")));
        });
        // Whether a card can be had for the plate at the park (refusals are shown in a dialog).
        server.route("GET", "web-api/thsBlacklist/getMemberIfCarNo", r -> {
            JsonObject park = state.park((int) number(r.get("parkId")));
            if (park == null) {
                return fail("2001", "车场不存在");
            }
            int parkId = park.get("parkId").getAsInt();
            JsonObject offer = offer(state, parkId, null);
            if (offer == null) {
                return fail("2002", "该车场暂无会员卡");
            }
            if (left(state, offer) <= 0 && current(state, parkId, r.get("carNo")) == null) {
                return fail("2003", "该车场会员卡已售罄");
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "可以办理");
        });
        // A card order from the JSON body; it waits for its payment.
        server.route("POST", "account-service/card/api/v1.0/payCard", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject offer = byMemberId(state, (int) number(r.get("cardId")));
            if (offer == null) {
                return fail("2004", "会员卡不存在");
            }
            if (left(state, offer) <= 0) {
                return fail("2003", "该车场会员卡已售罄");
            }
            JsonObject park = state.park(offer.get("parkId").getAsInt());
            String carNo = r.get("openCarNo");
            if (park.get("lotGate").getAsInt() != 0 && carNo == null) {
                return fail("2005", "请先选择车牌");
            }
            int months = months(r.getInt("cardType", 0));
            long start = parse(r.get("startTime"), "yyyy-MM-dd HH:mm:ss");
            long end = parse(r.get("endTime"), "yyyy-MM-dd HH:mm:ss");
            if (start < 0 || end <= start) {
                start = State.now();
                end = plusMonths(start, months);
            }
            State.MemberCard card = order(state, user, offer, carNo, r.getInt("carNoColor", 1), months,
                    price(offer, months), start, end);
            return ok(obj("orderNo", card.orderNo));
        });
        // The pay request of a waiting card order (paymentType 1 Alipay, 0 WeChat).
        server.route("POST", "account-service/card/api/v1.0/detailPay", r -> {
            State.MemberCard card = byOrderNo(state, r.get("orderNo"));
            if (card == null || card.userId != r.getInt("userId", 0)) {
                return fail("2006", "订单不存在");
            }
            String refusal = refusal(card);
            if (refusal != null) {
                return fail("2007", refusal);
            }
            return ok(obj("orderNo", card.orderNo, "payInfo", payInfo(card.orderNo)));
        });
        // A card order or a long rent paid within its pay window.
        state.payees.add((orderNo, cents) -> {
            State.MemberCard card = byOrderNo(state, orderNo);
            if (card == null) {
                return null;
            }
            String refusal = refusal(card);
            if (refusal != null) {
                return fail("2007", refusal);
            }
            if (cents != card.fee) {
                return fail("2008", "支付金额与订单金额不符");
            }
            card.paid = true;
            card.payTime = State.now();
            return ok(obj("orderNo", card.orderNo));
        });
        // The user's cards (paid orders), newest first; available while not expired.
        server.route("GET", "ths-miniprogram/rent/getAllMember/{userId}", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            long now = State.now();
            for (State.MemberCard card : state.memberCards) {
                if (card.paid && card.userId == r.getInt("userId", 0)) {
                    JsonObject offer = byMemberId(state, card.memberId);
                    rows.add(0, obj("available", card.endTime > now ? 1 : 0, "authStatus", 0, "name", card.name,
                            "openCarNo", card.carNo, "startTime", card.startTime, "endTime", card.endTime,
                            "isSpace", offer.get("isSpace").getAsInt(), "parkId", String.valueOf(card.parkId),
                            "memberId", String.valueOf(card.memberId), "cardNo", offer.get("cardNo").getAsString()));
                }
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "成功", "data", rows);
        });
        // One paid card order (a plate's member order).
        server.route("GET", "miniprogram-service/parking/getRentDetail", r -> {
            State.MemberCard card = byOrderNo(state, r.get("bizcode"));
            if (card == null || !card.paid) {
                return fail("2006", "订单不存在");
            }
            State.User user = state.user(card.userId);
            String pattern = "yyyy-MM-dd HH:mm:ss";
            return ok(obj("name", card.name, "mobile", user == null ? null : user.mobile, "carNo", card.carNo,
                    "payTime", time(card.payTime, pattern), "stratTime", time(card.startTime, pattern),
                    "endTime", time(card.endTime, pattern), "fee", String.valueOf(card.fee)));
        });
    }

    /** Parks with a monthly card offer (limited-time offers excluded), as ParkListBean rows, nearest first. */
    private static List<Map<String, Object>> cardParks(State state, double lat, double lon, double meter, String word) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject offer : list(state, "memberCards")) {
            JsonObject park = state.park(offer.get("parkId").getAsInt());
            if (offer.has("limit") || park == null) {
                continue;
            }
            if (word != null && !park.get("name").getAsString().contains(word)
                    && !park.get("address").getAsString().contains(word)) {
                continue;
            }
            double metres = metres(park, lat, lon);
            if (meter > 0 && metres > meter) {
                continue;
            }
            Map<String, Object> row = ParksApi.row(park);
            row.put("distance", (double) Math.round(metres));
            row.put("emptyNum", left(state, offer));
            row.put("month", yuan(offer.get("month").getAsLong()));
            row.put("cardNo", offer.get("cardNo").getAsString());
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare((double) a.get("distance"), (double) b.get("distance")));
        return rows;
    }

    // ---- shared with the long-rent family ----

    static List<JsonObject> list(State state, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("offers").getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static JsonObject byMemberId(State state, int memberId) {
        for (JsonObject offer : list(state, "memberCards")) {
            if (offer.get("memberId").getAsInt() == memberId) {
                return offer;
            }
        }
        return null;
    }

    /** The park's offer with this cardNo, or (no cardNo) its monthly card. */
    static JsonObject offer(State state, int parkId, String cardNo) {
        for (JsonObject offer : list(state, "memberCards")) {
            if (offer.get("parkId").getAsInt() != parkId) {
                continue;
            }
            if (cardNo == null ? !offer.has("limit") : cardNo.equals(offer.get("cardNo").getAsString())) {
                return offer;
            }
        }
        return null;
    }

    /** Cards of the offer still to be had: its total less the paid cards not yet expired. */
    static int left(State state, JsonObject offer) {
        int held = 0;
        long now = State.now();
        for (State.MemberCard card : state.memberCards) {
            if (card.paid && card.memberId == offer.get("memberId").getAsInt() && card.endTime > now) {
                held++;
            }
        }
        return Math.max(0, offer.get("total").getAsInt() - held);
    }

    /** The plate's paid, unexpired card at the park, the one ending last. */
    static State.MemberCard current(State state, int parkId, String carNo) {
        State.MemberCard found = null;
        for (State.MemberCard card : state.memberCards) {
            if (card.paid && card.parkId == parkId && carNo != null && carNo.equals(card.carNo)
                    && card.endTime > State.now() && (found == null || card.endTime > found.endTime)) {
                found = card;
            }
        }
        return found;
    }

    static State.MemberCard byOrderNo(State state, String orderNo) {
        for (State.MemberCard card : state.memberCards) {
            if (card.orderNo.equals(orderNo)) {
                return card;
            }
        }
        return null;
    }

    /** A new unpaid card order. */
    static State.MemberCard order(State state, State.User user, JsonObject offer, String carNo, int color, int months,
                                  long fee, long start, long end) {
        State.MemberCard card = new State.MemberCard();
        card.orderNo = orderNo(state, "HY");
        card.userId = user.id;
        card.memberId = offer.get("memberId").getAsInt();
        card.parkId = offer.get("parkId").getAsInt();
        card.name = offer.get("name").getAsString();
        card.carNo = carNo;
        card.color = color;
        card.months = months;
        card.fee = fee;
        card.startTime = start;
        card.endTime = end;
        card.created = State.now();
        state.memberCards.add(card);
        return card;
    }

    /** Why a card order can't be paid now, or null. */
    static String refusal(State.MemberCard card) {
        if (card.paid) {
            return "订单已支付";
        }
        if (card.cancelled || State.now() - card.created > PAY_WINDOW) {
            return "订单已取消或已超时";
        }
        return null;
    }

    /** Card type 0-3 (month, quarter, half year, year) as months. */
    static int months(int cardType) {
        return cardType == 1 ? 3 : cardType == 2 ? 6 : cardType == 3 ? 12 : 1;
    }

    /** The offer's price in cents for a period of 1, 3, 6 or 12 months. */
    static long price(JsonObject offer, int months) {
        String key = months == 3 ? "quarter" : months == 6 ? "halfyear" : months == 12 ? "year" : "month";
        return offer.get(key).getAsLong();
    }

    // ---- small helpers, also used by the other offer families ----

    static double yuan(long cents) {
        return cents / 100.0;
    }

    static double metres(JsonObject park, double lat, double lon) {
        return State.distance(lat, lon, park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
    }

    /** A number from a request field, or 0 when it is absent or not a number. */
    static double number(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String orderNo(State state, String prefix) {
        return prefix + time(State.now(), "yyyyMMddHHmmss") + state.nextId();
    }

    /** What the app hands to the Alipay/WeChat SDK stand-in. */
    static String payInfo(String orderNo) {
        return "out_trade_no=" + orderNo;
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    /** Milliseconds of a date text, or -1. */
    static long parse(String text, String pattern) {
        if (text == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static long plusMonths(long ms, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }
}
