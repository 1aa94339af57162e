// Stand-in for the parking platform's server: a car park's details and charging rules, the parks to park in or to book near a point, a park's bookable shared spaces and the user's favourite parks.
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * Views of the seed parks, their rule (ParksApi.fee) and the owners' shares (SharesApi) that are on; the favourite
 * parks are this family's own state (user id to park ids, in the order added).
 */
final class ParkInfoApi {
    private ParkInfoApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        Map<Integer, List<Integer>> favorites = new LinkedHashMap<>();
        // A park's details and its membership card prices (ParkDetLongBean).
        server.route("GET", "ths-miniprogram/park/parkDetail/{lat}/{lon}/{userId}/{parkId}", r -> {
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1004", "车场不存在");
            }
            int parkId = park.get("parkId").getAsInt();
            double metres = State.distance(r.getDouble("lat", 0), r.getDouble("lon", 0),
                    park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
            JsonObject offer = CardsApi.offer(state, parkId, null);
            return ok(obj("parkId", parkId, "parkName", park.get("name").getAsString(),
                    "address", park.get("address").getAsString(), "pic", "",
                    "distance", (int) Math.round(metres), "relDistance", Math.round(metres / 100) / 10.0,
                    "lat", park.get("latitude").getAsDouble(), "lon", park.get("longitude").getAsDouble(),
                    "lotGate", park.get("lotGate").getAsInt(), "reservePrice", park.get("reservePrice").getAsDouble(),
                    "empty", park.get("emptySpace").getAsInt(), "total", park.get("spaceNum").getAsInt(),
                    "emptyRent", offer == null ? 0 : CardsApi.left(state, offer),
                    "month", offer == null ? 0 : offer.get("month").getAsLong() / 100.0,
                    "quarter", offer == null ? 0 : offer.get("quarter").getAsLong() / 100.0,
                    "halfyear", offer == null ? 0 : offer.get("halfyear").getAsLong() / 100.0,
                    "year", offer == null ? 0 : offer.get("year").getAsLong() / 100.0,
                    "isReserve", park.get("isReserve").getAsInt(), "reserveType", park.get("reserveType").getAsInt(),
                    "rentStartTime", State.now()));
        });
        // The park's charging rule as the rules list and dialog read it (viewType 5: one row per hour price).
        server.route("GET", "ths-miniprogram/chargeRules/getChargeView", r -> {
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1004", "没有信息");
            }
            JsonObject rule = park.getAsJsonObject("rule");
            return ok(obj("freeTime", rule.get("freeMinutes").getAsInt() + "分钟", "chargeType", "按小时计费",
                    "viewType", 5, "max", ParksApi.yuan(rule.get("dayCap").getAsLong()) + "元/天",
                    "list", List.of(obj("unitTime", "1", "unitPrice", ParksApi.yuan(rule.get("pricePerHour").getAsLong()))),
                    "remark", "不足1小时按1小时计，每24小时封顶" + ParksApi.yuan(rule.get("dayCap").getAsLong()) + "元"));
        });
        // Parks to park in now near the point (ParkIntimeBean; distance in km).
        server.route("GET", "ths-miniprogram/index/getParks/{lat}/{lon}/{meter}", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> park : ParksApi.near(state, r.getDouble("lat", 0), r.getDouble("lon", 0), r.getInt("meter", 5000))) {
                rows.add(obj("parkId", park.get("parkId"), "parkName", park.get("name"), "parkAddress", park.get("address"),
                        "priceDesc", park.get("price"), "distance", park.get("distance"), "emptySpace", park.get("emptySpace"),
                        "latitude", park.get("latitude"), "longitude", park.get("longitude")));
            }
            return ok(rows);
        });
        // Parks that take bookings near the point (CarportBookBeann; distance in km).
        server.route("GET", "ths-miniprogram/mapReservationList/getReservationParks/{lat}/{lon}/{meter}", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> park : ParksApi.near(state, r.getDouble("lat", 0), r.getDouble("lon", 0), r.getInt("meter", 5000))) {
                if ((int) park.get("isReserve") == 1) {
                    rows.add(obj("parkId", park.get("parkId"), "name", park.get("name"), "address", park.get("address"),
                            "price", park.get("price"), "distance", park.get("distance"), "emptySpace", park.get("emptySpace"),
                            "reserveType", park.get("reserveType")));
                }
            }
            return ok(rows);
        });
        // A park's owners' shared spaces that can be booked now (PersonCarportBookBean); distance in km.
        server.route("GET", "miniprogram-service/mapReservationList/personalReservationPark", r -> {
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1004", "车场不存在");
            }
            long now = State.now();
            List<Map<String, Object>> spaces = new ArrayList<>();
            for (State.Share share : state.shares) {
                long until = shareUntil(share, now);
                if (share.status != SharesApi.ON || share.lock.get("parkId").getAsInt() != park.get("parkId").getAsInt()
                        || until == 0 || booked(state, share.id)) {
                    continue;
                }
                long price = share.chargeType == 1 ? share.price : park.getAsJsonObject("rule").get("pricePerHour").getAsLong();
                spaces.add(obj("id", share.id, "spaceNo", share.lock.get("spaceCode").getAsString(),
                        "endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(until),
                        "perPrice", ParksApi.yuan(price) + "元/小时", "spacePics", List.of(""),
                        "reservations", List.of(obj("price", 0.0), obj("price", park.get("reservePrice").getAsDouble()))));
            }
            double metres = State.distance(r.getDouble("latitude", 0), r.getDouble("longitude", 0),
                    park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
            return ok(obj("personalPark", obj("name", park.get("name").getAsString(),
                    "address", park.get("address").getAsString(), "distance", Math.round(metres / 10) / 100.0,
                    "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                    "reservationSpace", spaces)));
        });
        // A park of the booking market (CarportBookDetailBean): its rule and the booking lengths (type = minutes).
        server.route("GET", "android/newApi/share/park/v1.0/reservationParkDetail", r -> {
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1004", "车场不存在");
            }
            List<Map<String, Object>> lengths = new ArrayList<>();
            lengths.add(obj("type", "30", "isPayType", false, "intro", "免费保留30分钟"));
            if (park.get("reservePrice").getAsDouble() > 0) {
                lengths.add(obj("type", "120", "isPayType", true,
                        "intro", "收费预约" + park.get("reservePrice").getAsDouble() + "元/120分钟"));
            }
            return ok(obj("id", park.get("parkId").getAsInt(), "name", park.get("name").getAsString(),
                    "parkAddress", park.get("address").getAsString(), "openTime", "00:00-24:00",
                    "lotGate", park.get("lotGate").getAsInt() == 1, "discountDetail", obj("status", 0, "discountTitle", ""),
                    "list", ruleList(park), "reservations", lengths));
        });
        // A park's details for the favourite screen (ParkDetailBean; money in yuan).
        server.route("GET", "android/newApi/share/park/getParkData", r -> {
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1004", "车场不存在");
            }
            int parkId = park.get("parkId").getAsInt();
            State.User user = state.user(r.get("mobile"));
            JsonObject rule = park.getAsJsonObject("rule");
            String name = park.get("name").getAsString();
            return ok(obj("isFavorite", user != null && favorites.getOrDefault(user.id, List.of()).contains(parkId),
                    "park", obj("id", parkId, "parkId", String.valueOf(parkId), "name", name, "picture", "",
                            "parkType", park.get("lotGate").getAsInt() == 0 ? 3 : name.contains("地下") ? 2 : 1,
                            "address", park.get("address").getAsString(),
                            "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                            "empty", park.get("emptySpace").getAsInt(), "emptySpace", park.get("emptySpace").getAsInt(),
                            "tel", park.get("phone").getAsString(),
                            "parkPublishType", park.get("reserveType").getAsInt() == 1 ? 21 : 11),
                    "chargingRules", obj("freeTime", rule.get("freeMinutes").getAsInt(),
                            "alldayMaximumAmount", rule.get("dayCap").getAsLong() / 100.0, "chargeType", 2,
                            "cycleTime", 60, "timeType", 1, "dayStartTime", "00:00", "dayEndTime", "24:00",
                            "dayFirstTimePrice", rule.get("pricePerHour").getAsLong() / 100.0,
                            "dayRemainTimePrice", rule.get("pricePerHour").getAsLong() / 100.0, "dayFirstTime", "0")));
        });
        // Favourite or unfavourite a park (FavoriteParkBean: result).
        server.route("GET", "android/newApi/favorite/favorite", r -> {
            State.User user = state.user(r.get("mobile"));
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (user == null || park == null) {
                return obj("result", false, "msg", user == null ? "请先登录" : "车场不存在");
            }
            List<Integer> mine = favorites.computeIfAbsent(user.id, id -> new ArrayList<>());
            Integer parkId = park.get("parkId").getAsInt();
            if (!mine.remove(parkId)) {
                mine.add(parkId);
            }
            return obj("result", true, "msg", mine.contains(parkId) ? "收藏成功" : "取消收藏成功");
        });
        // The parks-tab star: adds the park to the favourites.
        server.route("POST", "miniprogram-service/user/park/collect/add", r -> {
            State.User user = state.user(r.get("userId"));
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (user == null || park == null) {
                return fail("1004", user == null ? "请先登录" : "车场不存在");
            }
            List<Integer> mine = favorites.computeIfAbsent(user.id, id -> new ArrayList<>());
            if (!mine.contains(park.get("parkId").getAsInt())) {
                mine.add(park.get("parkId").getAsInt());
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "收藏成功");
        });
        // The user's favourite parks, a page of rows at a time (UserFavoriteParkBean; type 2 = none).
        server.route("GET", "android/newApi/favorite/getFavoriteByMobile", r -> {
            State.User user = state.user(r.get("mobile"));
            List<Integer> mine = user == null ? List.of() : favorites.getOrDefault(user.id, List.of());
            int rows = Math.max(r.getInt("rows", 12), 1);
            int from = (Math.max(r.getInt("page", 1), 1) - 1) * rows;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = from; i < mine.size() && i < from + rows; i++) {
                JsonObject park = state.park(mine.get(i));
                page.add(obj("id", mine.get(i), "name", park.get("name").getAsString(),
                        "price", ParksApi.yuan(park.getAsJsonObject("rule").get("pricePerHour").getAsLong()) + "元/小时",
                        "empty", park.get("emptySpace").getAsInt(),
                        "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                        "picture", ""));
            }
            return obj("result", !page.isEmpty(), "total", mine.size(), "type", page.isEmpty() ? 2 : 1,
                    "msg", page.isEmpty() ? "暂无收藏" : "成功", "favorites", page);
        });
    }

    /** The rule as ChargeRuleLayout's title/value rows. */
    static List<Map<String, Object>> ruleList(JsonObject park) {
        JsonObject rule = park.getAsJsonObject("rule");
        return List.of(obj("titie", "免费时长", "value", rule.get("freeMinutes").getAsInt() + "分钟"),
                obj("titie", "每小时", "value", ParksApi.yuan(rule.get("pricePerHour").getAsLong()) + "元"),
                obj("titie", "每日封顶", "value", ParksApi.yuan(rule.get("dayCap").getAsLong()) + "元"));
    }

    /** Whether an active booking holds the shared space. */
    static boolean booked(State state, int shareId) {
        for (State.Booking booking : state.bookings) {
            if (booking.spaceId == shareId && BookingApi.refresh(state, booking).status == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the share's current window ends (ms), or 0 if the space is not shared now: the date lies in its
     * start..end dates, the weekday is one of its days and the time in one of its windows ("HH:mm-HH:mm", none =
     * all day).
     */
    static long shareUntil(State.Share share, long now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0
        if (today.compareTo(share.startDate) < 0 || today.compareTo(share.endDate) > 0
                || share.dayStatus != null && share.dayStatus.length() == 7 && share.dayStatus.charAt(weekday) != '1') {
            return 0;
        }
        String windows = share.times == null || share.times.trim().isEmpty() ? "00:00-23:59" : share.times;
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String window : windows.split(",")) {
            String[] ends = window.trim().split("-");
            try {
                long from = minute.parse(today + " " + ends[0].trim()).getTime();
                long to = minute.parse(today + " " + ends[1].trim()).getTime();
                if (now >= from && now < to) {
                    return to;
                }
            } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                // A window that can't be read shares nothing.
            }
        }
        return 0;
    }
}
