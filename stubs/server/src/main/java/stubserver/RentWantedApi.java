// Stand-in for the parking platform's server: rent-wanted requests (求租): the market list, one request and the user's own.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.State.obj;

/**
 * Nothing in the app publishes a rent-wanted request: they come from other users, as seed.json rentWanted (the
 * publisher's mobile, the park, the price in cents a month, the contact, the publishing time). A user's own
 * requests are those published from the user's mobile.
 */
final class RentWantedApi {
    private RentWantedApi() {
    }

    static class Wanted {
        int id;
        String mobile; // the publisher's
        int parkId;
        long price; // cents a month
        String linkmen;
        String linkmobile;
        String remark;
        long published; // ms
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Wanted> wanted = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("rentWanted")) {
            JsonObject seed = element.getAsJsonObject();
            Wanted w = new Wanted();
            w.id = seed.get("id").getAsInt();
            w.mobile = seed.get("mobile").getAsString();
            w.parkId = seed.get("parkId").getAsInt();
            w.price = seed.get("price").getAsLong();
            w.linkmen = seed.get("linkmen").getAsString();
            w.linkmobile = seed.get("linkmobile").getAsString();
            w.remark = seed.get("remark").getAsString();
            w.published = CardsApi.parse(seed.get("published").getAsString(), "yyyy-MM-dd HH:mm:ss");
            wanted.add(w);
        }
        // sort: distance from the point, price or publishTime; order asc or desc; a page of rows.
        server.route("GET", "android/newApi/publishSpaceApi/needList", r -> {
            double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
            List<Wanted> rows = new ArrayList<>(wanted);
            Comparator<Wanted> by = "price".equals(r.get("sort")) ? Comparator.comparingLong(w -> w.price)
                    : "publishTime".equals(r.get("sort")) ? Comparator.comparingLong(w -> w.published)
                    : Comparator.comparingDouble(w -> distance(state, w, lat, lon));
            rows.sort("desc".equals(r.get("order")) ? by.reversed() : by);
            int size = Math.max(1, r.getInt("rows", 12));
            int from = Math.max(0, (r.getInt("page", 1) - 1) * size);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = from; i < rows.size() && i < from + size; i++) {
                data.add(row(state, rows.get(i)));
            }
            return obj("result", true, "msg", "成功", "data", data);
        });
        server.route("GET", "android/newApi/publishSpaceApi/needDetail", r -> {
            for (Wanted w : wanted) {
                if (w.id == r.getInt("id", 0)) {
                    Map<String, Object> row = row(state, w);
                    row.put("linkmen", w.linkmen);
                    row.put("linkmobile", w.linkmobile);
                    row.put("remark", w.remark);
                    return obj("result", true, "msg", "成功", "data", row);
                }
            }
            return obj("result", false, "msg", "求租信息不存在");
        });
        server.route("GET", "android/newApi/publishSpaceApi/myNeedList", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("result", false, "msg", "请先登录");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Wanted w : wanted) {
                if (w.mobile.equals(user.mobile)) {
                    data.add(0, row(state, w));
                }
            }
            return obj("result", true, "msg", "成功", "data", data);
        });
    }

    static Map<String, Object> row(State state, Wanted w) {
        JsonObject park = state.park(w.parkId);
        return obj("id", w.id, "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                "publishTime", CarportsApi.day(w.published), "price", (int) (w.price / 100));
    }

    static double distance(State state, Wanted w, double lat, double lon) {
        JsonObject park = state.park(w.parkId);
        return State.distance(lat, lon, park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
    }
}
