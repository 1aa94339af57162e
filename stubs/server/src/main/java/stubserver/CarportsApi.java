// Stand-in for the parking platform's server: an owner's carports: binding a lock by its code, the carport list, the Bluetooth lock list, renaming and unbinding.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A carport is a lock of seed.json "locks" with use "private", bound by the user who has its code
 * (slaveId and bindNo); it is listed as type 1. A paid, running membership card whose offer has a
 * reserved space (isSpace 1), in a park with "reserve" locks, is listed as type 2 (a long-rented space).
 */
final class CarportsApi {
    private CarportsApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // The carport list of the "my carport" tab (MyCarportListBean).
        server.route("GET", "ths-miniprogram/carSpaceApi/mySpaceList", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Carport carport : mine(state, user.id)) {
                rows.add(row(state, carport));
            }
            for (State.MemberCard card : reservedCards(state, user.id)) {
                rows.add(rentRow(state, card));
            }
            return ok(rows);
        });
        // The same spaces grouped by park (CarportBean), for picking spaces to share.
        server.route("GET", "ths-miniprogram/carSpaceApi/mySpaceListDetail", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
            for (State.Carport carport : mine(state, user.id)) {
                int parkId = carport.lock.get("parkId").getAsInt();
                Map<String, Object> group = groups.get(parkId);
                if (group == null) {
                    group = group(state, parkId, 1);
                    groups.put(parkId, group);
                }
                add(group, detailRow(row(state, carport)));
            }
            List<Map<String, Object>> rows = new ArrayList<>(groups.values());
            for (State.MemberCard card : reservedCards(state, user.id)) {
                Map<String, Object> group = group(state, card.parkId, 2);
                add(group, detailRow(rentRow(state, card)));
                rows.add(group);
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "成功", "data", rows);
        });
        // Bind a network lock: equiId is the 12-character code of its QR code, bindNo its bind code.
        server.route("GET", "android/newApi/publishSpaceApi/bindSpaceNewShare", r ->
                bind(state, r.get("mobile"), r.get("equiId"), r.get("bindNo"), 1));
        // Bind a Bluetooth lock by the bindNo and slaveId of its QR code.
        server.route("GET", "carLock/bind", r ->
                bind(state, r.get("mobile"), r.get("slaveId"), r.get("bindNo"), 4));
        // The user's Bluetooth locks (UserBluetoothCarportBean), all on one page.
        server.route("GET", "carLock/getList", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("result", false, "msg", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Carport carport : mine(state, user.id)) {
                if (carport.lock.get("spaceType").getAsInt() == 4) {
                    rows.add(obj("slaveId", carport.lock.get("slaveId").getAsString(), "spaceCode",
                            carport.lock.get("spaceCode").getAsString(), "parkName",
                            state.park(carport.lock.get("parkId").getAsInt()).get("name").getAsString()));
                }
            }
            return obj("result", true, "msg", "成功", "rows", rows);
        });
        server.route("POST", "ths-miniprogram/carSpaceApi/lockNickName", r -> {
            State.User user = state.user(r.get("userId"));
            State.Carport carport = user == null ? null : bySlaveId(state, user.id, r.get("slaveId"));
            if (carport == null) {
                return obj("completeCode", 0, "reasonMessage", "车位不存在");
            }
            String name = r.get("nickName");
            if (name == null || name.trim().isEmpty()) {
                return obj("completeCode", 0, "reasonMessage", "请输入车位名称");
            }
            carport.nickName = name.trim();
            return obj("completeCode", 1, "reasonMessage", "修改成功");
        });
        server.route("POST", "ths-miniprogram/carSpaceApi/cancelBindNew", r ->
                unbind(state, state.user(r.get("userId")), r.getInt("carSpaceId", 0)));
        server.route("GET", "android/newApi/publishSpaceApi/cancelBindNew", r ->
                unbind(state, state.user(r.get("mobile")), r.getInt("carSpaceId", 0)));
    }

    /** The answer to a bind request ({result, msg}); a bound lock becomes the user's carport. */
    static Map<String, Object> bind(State state, String mobile, String slaveId, String bindNo, int spaceType) {
        State.User user = state.user(mobile);
        if (user == null) {
            return obj("result", false, "msg", "请先登录");
        }
        JsonObject lock = lock(state, slaveId);
        if (lock == null || !"private".equals(lock.get("use").getAsString())) {
            return obj("result", false, "msg", "车位锁编号不存在");
        }
        if ((lock.get("spaceType").getAsInt() == 4) != (spaceType == 4)) {
            return obj("result", false, "msg", spaceType == 4 ? "该车位锁不是蓝牙车位锁" : "该车位锁为蓝牙车位锁，请扫描蓝牙车位锁二维码绑定");
        }
        if (bindNo == null || !bindNo.trim().equals(lock.get("bindNo").getAsString())) {
            return obj("result", false, "msg", "绑定码错误");
        }
        for (State.Carport carport : state.carports) {
            if (carport.lock == lock) {
                return obj("result", false, "msg", carport.userId == user.id ? "您已绑定该车位锁" : "该车位锁已被绑定");
            }
        }
        State.Carport carport = new State.Carport();
        carport.id = state.nextId();
        carport.userId = user.id;
        carport.lock = lock;
        carport.nickName = "车位" + lock.get("spaceCode").getAsString();
        state.carports.add(carport);
        return obj("result", true, "msg", "绑定成功");
    }

    /** Unbinding frees the lock; the space's shares still running are withdrawn. */
    static Map<String, Object> unbind(State state, State.User user, int carportId) {
        State.Carport carport = user == null ? null : carport(state, user.id, carportId);
        if (carport == null) {
            return obj("completeCode", 0, "reasonMessage", "车位不存在");
        }
        for (State.Share share : state.shares) {
            if (share.carportId == carport.id && share.status != SharesApi.CANCELLED) {
                share.status = SharesApi.CANCELLED;
            }
        }
        state.carports.remove(carport);
        return obj("completeCode", 1, "reasonMessage", "解绑成功");
    }

    /** A carport as MyCarportListBean.DataBean reads it (type 1). */
    static Map<String, Object> row(State state, State.Carport carport) {
        JsonObject lock = carport.lock;
        JsonObject park = state.park(lock.get("parkId").getAsInt());
        State.Share share = SharesApi.latest(state, carport.id);
        Map<String, Object> row = obj("id", carport.id, "parkId", park.get("parkId").getAsInt(), "type", 1,
                "name", park.get("name").getAsString(), "nickName", carport.nickName,
                "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                "parkAddress", park.get("address").getAsString(),
                "spaceCode", lock.get("spaceCode").getAsString(), "spaceAdress", lock.get("spaceCode").getAsString(),
                "spaceType", lock.get("spaceType").getAsInt(), "parkType", park.get("lotGate").getAsInt(),
                "slaveId", lock.get("slaveId").getAsString(), "mac", lock.get("mac").getAsString(),
                "switchStatus", carport.raised ? 2 : 1, "status", 1, "runStatus", 1,
                "shareStatus", SharesApi.listStatus(share), "useStatus", carport.raised ? 1 : 0,
                "isConfig", 1, "unshelve", 0, "electric", lock.get("electric").getAsDouble());
        if (share != null) {
            row.put("carSpacePublish", obj("id", String.valueOf(share.id), "number", lock.get("spaceCode").getAsString(),
                    "startDate", share.startDate, "endDate", share.endDate));
        }
        return row;
    }

    /** A long-rented (reserved) space of a membership card as MyCarportListBean.DataBean reads it (type 2). */
    static Map<String, Object> rentRow(State state, State.MemberCard card) {
        JsonObject park = state.park(card.parkId);
        State.LockParking parking = LocksApi.parked(state, card.userId, card.parkId);
        int free = 0;
        for (JsonObject lock : reserveLocks(state, card.parkId)) {
            if (LocksApi.parkedOn(state, card.parkId, lock.get("spaceCode").getAsString()) == null) {
                free++;
            }
        }
        return obj("id", -1 - state.memberCards.indexOf(card), "parkId", card.parkId, "type", 2,
                "name", park.get("name").getAsString(), "nickName", "长租车位",
                "parkName", park.get("name").getAsString(), "address", park.get("address").getAsString(),
                "parkAddress", park.get("address").getAsString(),
                "spaceCode", parking == null ? "" : parking.spaceCode, "spaceType", 1,
                "parkType", park.get("lotGate").getAsInt(), "endTime", day(card.endTime), "emptySpace", free,
                "shareStatus", 0, "useStatus", parking == null ? 1 : 0, "isConfig", 0, "unshelve", 0);
    }

    /** A list row as CarportBean.DataBean.AllSpaces reads it: electric in percent. */
    static Map<String, Object> detailRow(Map<String, Object> row) {
        Object electric = row.get("electric");
        row.put("electric", electric == null ? 0 : (int) Math.round((double) electric * 100));
        row.remove("carSpacePublish");
        return row;
    }

    static Map<String, Object> group(State state, int parkId, int type) {
        return obj("change", false, "isAdd", false, "name", state.park(parkId).get("name").getAsString(),
                "parkId", parkId, "count", 0, "type", type, "allSpaces", new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static void add(Map<String, Object> group, Map<String, Object> row) {
        ((List<Map<String, Object>>) group.get("allSpaces")).add(row);
        group.put("count", (int) group.get("count") + 1);
    }

    static List<State.Carport> mine(State state, int userId) {
        List<State.Carport> mine = new ArrayList<>();
        for (State.Carport carport : state.carports) {
            if (carport.userId == userId) {
                mine.add(carport);
            }
        }
        return mine;
    }

    static State.Carport carport(State state, int userId, int id) {
        for (State.Carport carport : mine(state, userId)) {
            if (carport.id == id) {
                return carport;
            }
        }
        return null;
    }

    static State.Carport bySlaveId(State state, int userId, String slaveId) {
        for (State.Carport carport : mine(state, userId)) {
            if (carport.lock.get("slaveId").getAsString().equals(slaveId)) {
                return carport;
            }
        }
        return null;
    }

    static JsonObject lock(State state, String slaveId) {
        if (slaveId == null) {
            return null;
        }
        for (JsonElement lock : state.seed.getAsJsonArray("locks")) {
            if (lock.getAsJsonObject().get("slaveId").getAsString().equals(slaveId.trim())) {
                return lock.getAsJsonObject();
            }
        }
        return null;
    }

    /** The park's locks on reserved spaces, which its reserved-space card holders lower to park. */
    static List<JsonObject> reserveLocks(State state, int parkId) {
        List<JsonObject> locks = new ArrayList<>();
        for (JsonElement lock : state.seed.getAsJsonArray("locks")) {
            JsonObject l = lock.getAsJsonObject();
            if (l.get("parkId").getAsInt() == parkId && "reserve".equals(l.get("use").getAsString())) {
                locks.add(l);
            }
        }
        return locks;
    }

    /** The user's running reserved-space cards, one per park (the one that runs longest). */
    static List<State.MemberCard> reservedCards(State state, int userId) {
        Map<Integer, State.MemberCard> byPark = new LinkedHashMap<>();
        long now = State.now();
        for (State.MemberCard card : state.memberCards) {
            if (card.userId != userId || !card.paid || card.cancelled || card.startTime > now || card.endTime <= now
                    || !reservedSpace(state, card.memberId) || reserveLocks(state, card.parkId).isEmpty()) {
                continue;
            }
            State.MemberCard known = byPark.get(card.parkId);
            if (known == null || known.endTime < card.endTime) {
                byPark.put(card.parkId, card);
            }
        }
        return new ArrayList<>(byPark.values());
    }

    /** Whether the card offer (seed.json offers.memberCards) comes with a reserved space. */
    static boolean reservedSpace(State state, int memberId) {
        for (JsonElement offer : state.seed.getAsJsonObject("offers").getAsJsonArray("memberCards")) {
            if (offer.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                return offer.getAsJsonObject().get("isSpace").getAsInt() == 1;
            }
        }
        return false;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
