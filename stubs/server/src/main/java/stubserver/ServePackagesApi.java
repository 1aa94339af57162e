// Stand-in for the parking platform's server: parking-service packages: the list, buying months of one (from the wallet or by Alipay), booking a one-off space and the user's packages.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.obj;

/**
 * The packages are seed.json offers.servePackages (a park's spaces for a time band: type 1 day, 2 night,
 * 3 all day; prices in cents). These answers use the old envelope: result true/false. A package's free
 * spaces are its spaces less the paid months running now and today's one-off bookings.
 */
final class ServePackagesApi {
    private static class Purchase {
        int packageId;
        int userId;
        String carNo;
        long start;
        long end;
        long fee; // cents
        boolean paid;
        boolean once; // a one-off booking for the day it was made
        long created;
        String orderNo; // an order by Alipay, paid when the billing side says so (PayApi's notification)
    }

    private ServePackagesApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Purchase> purchases = new ArrayList<>();
        // The packages, nearest first, a page at a time.
        server.route("GET", "android/newApi/market/getList", r -> {
            double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject pack : CardsApi.list(state, "servePackages")) {
                JsonObject park = state.park(pack.get("parkId").getAsInt());
                int type = pack.get("type").getAsInt();
                rows.add(obj("id", pack.get("id").getAsInt(), "name", park.get("name").getAsString(),
                        "address", park.get("address").getAsString(), "picture", "",
                        "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                        "startTime", pack.get("startTime").getAsString(), "endTime", pack.get("endTime").getAsString(),
                        "tempPrice", CardsApi.yuan(pack.get("tempPrice").getAsLong()) + "元/次",
                        "price", CardsApi.yuan(pack.get("monthPrice").getAsLong()) + "元/月",
                        "type", type, "empty", free(purchases, pack), "distance", CardsApi.metres(park, lat, lon)));
            }
            rows.sort((a, b) -> Double.compare((double) a.get("distance"), (double) b.get("distance")));
            int size = Math.max(1, r.getInt("rows", 12));
            int from = Math.max(0, (r.getInt("page", 1) - 1) * size);
            return obj("result", true, "total", rows.size(),
                    "marketTypes", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        });
        // Months of a package paid from the wallet (a trade of the wallet); type 2 when the balance is short.
        server.route("GET", "android/newApi/market/buy", r -> {
            Purchase purchase = purchase(state, purchases, r);
            if (purchase == null) {
                return obj("result", false, "type", 1);
            }
            State.User user = state.user(purchase.userId);
            if (user.balance < purchase.fee) {
                return obj("result", false, "type", 2);
            }
            user.balance -= purchase.fee;
            purchase.paid = true;
            purchases.add(purchase);
            JsonObject park = state.park(find(state, purchase.packageId).get("parkId").getAsInt());
            state.trade(user, "package", purchase.fee, false, "服务套餐", park.get("name").getAsString());
            return obj("result", true, "type", 0);
        });
        // Months of a package by Alipay: the order waits for its payment.
        server.route("GET", "android/newApi/alipay/getMarketPayInfo", r -> {
            Purchase purchase = purchase(state, purchases, r);
            if (purchase == null) {
                return obj("result", false);
            }
            purchases.add(purchase);
            purchase.orderNo = CardsApi.orderNo(state, "TC");
            return obj("result", true, "payInfo", CardsApi.payInfo(purchase.orderNo));
        });
        state.payees.add((orderNo, cents) -> {
            for (Purchase p : purchases) {
                if (p.orderNo != null && p.orderNo.equals(orderNo)) {
                    if (p.paid) {
                        return State.fail("1005", "订单已支付");
                    }
                    if (cents != p.fee) {
                        return State.fail("1006", "支付金额与订单金额不符");
                    }
                    p.paid = true;
                    return State.ok(obj("orderNo", orderNo));
                }
            }
            return null;
        });
        // A one-off space of a package for today: data 1 no free space, 3 no deposit, 4 balance below the price.
        server.route("GET", "android/newApi/market/bookTempSpaces", r -> {
            State.User user = state.user(r.get("mobile"));
            JsonObject pack = find(state, r.getInt("id", 0));
            if (user == null) {
                return obj("result", false, "data", 0, "msg", "请先登录");
            }
            if (pack == null) {
                return obj("result", false, "data", 0, "msg", "服务套餐不存在");
            }
            if (r.get("carNo") == null) {
                return obj("result", false, "data", 0, "msg", "请先绑定车牌");
            }
            if (free(purchases, pack) <= 0) {
                return obj("result", false, "data", 1, "msg", "暂无空余车位");
            }
            if (user.deposit <= 0) {
                return obj("result", false, "data", 3, "msg", "请先缴纳押金");
            }
            if (user.balance < pack.get("tempPrice").getAsLong()) {
                return obj("result", false, "data", 4, "msg", "余额不足");
            }
            Purchase booking = new Purchase();
            booking.packageId = pack.get("id").getAsInt();
            booking.userId = user.id;
            booking.carNo = r.get("carNo");
            booking.once = true;
            booking.created = State.now();
            purchases.add(booking);
            return obj("result", true, "data", 0, "msg", "预约成功");
        });
        // The user's packages, newest first: the paid months (type 1) and the one-off bookings (type 2).
        server.route("GET", "android/newApis/myMarket/getAll", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("result", false, "data", new ArrayList<>());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Purchase p : purchases) {
                if (p.userId != user.id || !(p.paid || p.once)) {
                    continue;
                }
                JsonObject pack = find(state, p.packageId);
                JsonObject park = state.park(pack.get("parkId").getAsInt());
                String band = pack.get("startTime").getAsString() + "-" + pack.get("endTime").getAsString();
                rows.add(0, obj("type", p.once ? 2 : 1, "temp", obj("picture", "",
                        "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                        "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                        "bookTime", p.once ? CardsApi.time(p.created, "yyyy-MM-dd") + " " + band
                                : CardsApi.time(p.created, "yyyy-MM-dd HH:mm"),
                        "startDate", p.once ? "" : CardsApi.time(p.start, "yyyy-MM-dd"),
                        "endDate", p.once ? "" : CardsApi.time(p.end, "yyyy-MM-dd"))));
            }
            return obj("result", true, "data", rows);
        });
    }

    /** A month purchase from the query (startDate, endDate, id, carNo, mobile, num), priced here; null if refused. */
    private static Purchase purchase(State state, List<Purchase> purchases, StubServer.Request r) {
        State.User user = state.user(r.get("mobile"));
        JsonObject pack = find(state, r.getInt("id", 0));
        int months = r.getInt("num", 0);
        if (user == null || pack == null || months < 1 || r.get("carNo") == null || free(purchases, pack) <= 0) {
            return null;
        }
        Purchase purchase = new Purchase();
        purchase.packageId = pack.get("id").getAsInt();
        purchase.userId = user.id;
        purchase.carNo = r.get("carNo");
        long start = CardsApi.parse(r.get("startDate"), "yyyy-MM-dd");
        purchase.start = start < 0 ? State.now() : start;
        purchase.end = CardsApi.plusMonths(purchase.start, months);
        purchase.fee = pack.get("monthPrice").getAsLong() * months;
        purchase.created = State.now();
        return purchase;
    }

    private static int free(List<Purchase> purchases, JsonObject pack) {
        long now = State.now();
        String today = CardsApi.time(now, "yyyy-MM-dd");
        int taken = 0;
        for (Purchase p : purchases) {
            if (p.packageId != pack.get("id").getAsInt()) {
                continue;
            }
            if (p.once ? today.equals(CardsApi.time(p.created, "yyyy-MM-dd")) : p.paid && p.start <= now && now < p.end) {
                taken++;
            }
        }
        return Math.max(0, pack.get("spaces").getAsInt() - taken);
    }

    private static JsonObject find(State state, int id) {
        for (JsonObject pack : CardsApi.list(state, "servePackages")) {
            if (pack.get("id").getAsInt() == id) {
                return pack;
            }
        }
        return null;
    }
}
