// Stand-in for the parking platform's server: the long-rent market: parks to rent monthly, a rent order, its payment and cancelling.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A long rent is a park's monthly card (seed.json offers.memberCards without "limit", id = memberId) bought
 * for a number of months; the orders are State.memberCards, like the cards bought from a park's card page.
 */
final class LongRentApi {
    private LongRentApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // Rentable parks by distance or by monthly price, a page at a time.
        server.route("GET", "rent/api/rentParkList/all", r -> {
            double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject offer : CardsApi.list(state, "memberCards")) {
                JsonObject park = state.park(offer.get("parkId").getAsInt());
                if (offer.has("limit") || park == null) {
                    continue;
                }
                rows.add(obj("id", offer.get("memberId").getAsInt(), "parkName", park.get("name").getAsString(),
                        "address", park.get("address").getAsString(),
                        "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                        "emptyNum", CardsApi.left(state, offer), "month", (int) (offer.get("month").getAsLong() / 100),
                        "distance", CardsApi.metres(park, lat, lon)));
            }
            String key = "price".equals(r.get("order")) ? "month" : "distance";
            rows.sort((a, b) -> Double.compare(((Number) a.get(key)).doubleValue(), ((Number) b.get(key)).doubleValue()));
            int rowsPerPage = Math.max(1, r.getInt("rows", 12));
            int from = Math.max(0, (r.getInt("page", 1) - 1) * rowsPerPage);
            return ok(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + rowsPerPage, rows.size()))));
        });
        // A rentable park, and the asking user's rent order still waiting for payment, if any.
        server.route("GET", "ths-rent/rent/api/rentParkDetail", r -> {
            JsonObject offer = CardsApi.byMemberId(state, r.getInt("bitId", 0));
            if (offer == null || offer.has("limit")) {
                return fail("3001", "长租车场不存在");
            }
            JsonObject park = state.park(offer.get("parkId").getAsInt());
            Map<String, Object> detail = obj("parkId", park.get("parkId").getAsInt(),
                    "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                    "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                    "picture", "", "emptyNum", CardsApi.left(state, offer),
                    "month", CardsApi.yuan(offer.get("month").getAsLong()),
                    "quarter", CardsApi.yuan(offer.get("quarter").getAsLong()),
                    "halfyear", CardsApi.yuan(offer.get("halfyear").getAsLong()),
                    "year", CardsApi.yuan(offer.get("year").getAsLong()));
            long begin = State.now();
            State.User user = state.user(r.get("mobile"));
            if (user != null) {
                for (State.MemberCard card : state.memberCards) {
                    // A rent starts after the user's cards at this park run out.
                    if (card.paid && card.userId == user.id && card.parkId == park.get("parkId").getAsInt()
                            && card.endTime > begin) {
                        begin = card.endTime;
                    }
                }
                State.MemberCard waiting = waiting(state, user, offer);
                if (waiting != null) {
                    long left = CardsApi.PAY_WINDOW - (State.now() - waiting.created);
                    detail.put("orderNo", waiting.orderNo);
                    detail.put("rentRecordCode", waiting.orderNo);
                    detail.put("cardType", waiting.months + "个月");
                    detail.put("cardAmount", (int) (waiting.fee / 100));
                    detail.put("startTime", CardsApi.time(waiting.startTime, "yyyy-MM-dd"));
                    detail.put("endTime", CardsApi.time(waiting.endTime - 24 * 3600 * 1000L, "yyyy-MM-dd"));
                    detail.put("remainTime", left / 1000);
                }
            }
            detail.put("beginTime", CardsApi.time(begin, "yyyy-MM-dd"));
            return ok(obj("parkDetail", detail));
        });
        // A rent order from the order JSON (memberRelPark); priced here from the plan and the number of plans.
        server.route("POST", "rent/api/pay", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject order;
            try {
                order = JsonParser.parseString(r.get("memberRelPark")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail("3002", "订单参数错误");
            }
            JsonObject offer = CardsApi.offer(state, (int) CardsApi.number(text(order, "parkId")), null);
            if (offer == null) {
                return fail("3001", "长租车场不存在");
            }
            if (CardsApi.left(state, offer) <= 0) {
                return fail("3003", "长租已经抢光了~");
            }
            String mode = text(order, "monthlyMode");
            int plan = "quarter".equals(mode) ? 3 : "halfyear".equals(mode) ? 6 : "year".equals(mode) ? 12
                    : "month".equals(mode) ? 1 : 0;
            int number = (int) CardsApi.number(text(order, "number"));
            if (plan == 0 || number < 1) {
                return fail("3004", "请选择长租类型和数量");
            }
            long start = CardsApi.parse(text(order, "startDate"), "yyyy-MM-dd");
            if (start < 0) {
                start = CardsApi.parse(CardsApi.time(State.now(), "yyyy-MM-dd"), "yyyy-MM-dd");
            }
            State.MemberCard old = waiting(state, user, offer);
            if (old != null) {
                old.cancelled = true;
            }
            String carNo = text(order, "carNo");
            State.MemberCard card = CardsApi.order(state, user, offer, carNo == null || carNo.isEmpty() ? null : carNo,
                    1, plan * number, CardsApi.price(offer, plan) * number, start,
                    CardsApi.plusMonths(start, plan * number));
            return ok(obj("orderNo", card.orderNo, "payInfo", CardsApi.payInfo(card.orderNo)));
        });
        // Cancel a rent order still waiting for payment.
        server.route("POST", "rent/api/orderDetail/cancel", r -> {
            State.MemberCard card = mine(state, r.get("orderNo"), r.get("mobile"));
            if (card == null) {
                return fail("3005", "订单不存在");
            }
            String refusal = CardsApi.refusal(card);
            if (refusal != null) {
                return fail("3006", refusal);
            }
            card.cancelled = true;
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "取消成功");
        });
        // The pay request of a rent order still waiting for payment.
        server.route("POST", "rent/api/detailPay", r -> {
            State.MemberCard card = mine(state, r.get("orderNo"), r.get("mobile"));
            if (card == null) {
                return fail("3005", "订单不存在");
            }
            String refusal = CardsApi.refusal(card);
            if (refusal != null) {
                return fail("3006", refusal);
            }
            return ok(obj("orderNo", card.orderNo, "payInfo", CardsApi.payInfo(card.orderNo)));
        });
    }

    /** The user's order for the offer that still waits for payment. */
    private static State.MemberCard waiting(State state, State.User user, JsonObject offer) {
        for (State.MemberCard card : state.memberCards) {
            if (card.userId == user.id && card.memberId == offer.get("memberId").getAsInt()
                    && CardsApi.refusal(card) == null) {
                return card;
            }
        }
        return null;
    }

    private static State.MemberCard mine(State state, String orderNo, String mobile) {
        State.MemberCard card = CardsApi.byOrderNo(state, orderNo);
        State.User user = state.user(mobile);
        return card == null || user == null || card.userId != user.id ? null : card;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
