// Stand-in for the parking platform's server: the car parks near a point, from the seed file.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.obj;
import static stubserver.State.ok;

final class ParksApi {
    private ParksApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // Parks within the radius (metres), nearest first; the nearest is marked isNear, the cheapest isFrugal.
        // sortFlag 2 lists the cheapest first (the list screen's price tab); otherwise nearest first.
        server.route("GET", "miniprogram-service/park/getParks/{latitude}/{longitude}/{merter}", r -> {
            List<Map<String, Object>> rows = near(state, r.getDouble("latitude", 0), r.getDouble("longitude", 0), r.getInt("merter", 5000));
            if (r.getInt("sortFlag", 1) == 2) {
                rows.sort((a, b) -> Integer.compare((int) a.get("pricePerHour"), (int) b.get("pricePerHour")));
            }
            return ok(rows);
        });
    }

    /**
     * The fee in cents of a stay from in to out (ms) by the park's rule: free within freeMinutes, else each
     * started hour at pricePerHour, each day of 24 hours capped at dayCap.
     */
    static long fee(JsonObject park, long in, long out) {
        JsonObject rule = park.getAsJsonObject("rule");
        long minutes = (Math.max(out - in, 0) + 59999) / 60000;
        if (minutes <= rule.get("freeMinutes").getAsInt()) {
            return 0;
        }
        long hours = (minutes + 59) / 60;
        long dayCap = rule.get("dayCap").getAsLong();
        return hours / 24 * dayCap + Math.min(hours % 24 * rule.get("pricePerHour").getAsLong(), dayCap);
    }

    /** The park's rule in words, e.g. "15分钟内免费，5.00元/小时，每日封顶40.00元". */
    static String ruleText(JsonObject park) {
        JsonObject rule = park.getAsJsonObject("rule");
        return rule.get("freeMinutes").getAsInt() + "分钟内免费，" + yuan(rule.get("pricePerHour").getAsLong())
                + "元/小时，每日封顶" + yuan(rule.get("dayCap").getAsLong()) + "元";
    }

    /** Cents as yuan with two decimals, e.g. 1250 -> "12.50". */
    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /**
     * The park of a space code. A park's spaces are numbered 1..spaceNum and coded as the park id followed by
     * the three-digit number (space 23 of park 101 is "101023"); null if the code names no space.
     */
    static JsonObject parkOfSpace(State state, String code) {
        if (code == null || !code.matches("\\d{6}")) {
            return null;
        }
        JsonObject park = state.park(Integer.parseInt(code.substring(0, 3)));
        int number = Integer.parseInt(code.substring(3));
        return park != null && number >= 1 && number <= park.get("spaceNum").getAsInt() ? park : null;
    }

    static List<Map<String, Object>> near(State state, double lat, double lon, int meter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> nearest = null, cheapest = null;
        for (JsonObject park : state.parks) {
            double metres = State.distance(lat, lon, park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
            if (metres > meter) {
                continue;
            }
            Map<String, Object> row = row(park);
            row.put("distance", Math.round(metres / 10) / 100.0);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare((double) a.get("distance"), (double) b.get("distance")));
        for (Map<String, Object> row : rows) {
            if (nearest == null) {
                nearest = row;
            }
            if (cheapest == null || (int) row.get("pricePerHour") < (int) cheapest.get("pricePerHour")) {
                cheapest = row;
            }
        }
        if (nearest != null) {
            nearest.put("isNear", 1);
            cheapest.put("isFrugal", 1);
        }
        return rows;
    }

    /** A park as ParkListBean.DataBean reads it. */
    static Map<String, Object> row(JsonObject park) {
        int pricePerHour = park.getAsJsonObject("rule").get("pricePerHour").getAsInt();
        return obj("parkId", park.get("parkId").getAsInt(), "id", park.get("parkId").getAsInt(),
                "name", park.get("name").getAsString(), "parkName", park.get("name").getAsString(),
                "address", park.get("address").getAsString(),
                "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                "spaceNum", park.get("spaceNum").getAsInt(), "emptySpace", park.get("emptySpace").getAsInt(),
                "emptyNum", park.get("emptySpace").getAsInt(),
                "price", pricePerHour / 100.0 + "元/小时", "pricePerHour", pricePerHour,
                "lotGate", park.get("lotGate").getAsInt(), "isReserve", park.get("isReserve").getAsInt(),
                "reserveType", park.get("reserveType").getAsInt(), "reservePrice", park.get("reservePrice").getAsDouble(),
                "hasChargingStation", park.get("hasChargingStation").getAsInt(), "isNear", 0, "isFrugal", 0);
    }
}
