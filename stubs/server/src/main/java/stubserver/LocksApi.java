// Stand-in for the parking platform's server: car locks: an owner raising and lowering the lock of a carport, and a reserved-space card holder lowering a lock to park and raising it to leave.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A lock is a device: its state is what the server remembers (State.Carport.raised for an owner's
 * lock, an open State.LockParking for a reserved space). A network lock moves when asked; a Bluetooth
 * lock (spaceType 4) is moved by the phone, which then reports the new state.
 */
final class LocksApi {
    private LocksApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // The owner's lock: action 1 raises, 0 lowers (LeaveUpCarlockBean; no reasonCode = a message to show).
        server.route("POST", "park-service/park/owner/first/{userId}/{spaceId}/{action}", r -> {
            State.User user = state.user(r.get("userId"));
            State.Carport carport = user == null ? null : CarportsApi.carport(state, user.id, r.getInt("spaceId", 0));
            if (carport == null) {
                return obj("completeCode", 0, "reasonMessage", "车位不存在");
            }
            int action = r.getInt("action", -1);
            if (action != 0 && action != 1) {
                return obj("completeCode", 0, "reasonMessage", "无效的操作");
            }
            if (carport.lock.get("spaceType").getAsInt() == 4) {
                // The phone holds the Bluetooth link: it writes the command and reports the result.
                return obj("completeCode", 0, "reasonCode", "2002", "reasonMessage", "请通过蓝牙操作车位锁",
                        "data", obj("slaveid", carport.lock.get("slaveId").getAsString(),
                                "mac", carport.lock.get("mac").getAsString()));
            }
            carport.raised = action == 1;
            return ok(obj("needPay", false));
        });
        // The phone reports that it moved the owner's Bluetooth lock: action 1 raised, 0 lowered.
        server.route("POST", "park-service/park/owner/operate/{userId}/{spaceId}/{action}", r -> {
            State.User user = state.user(r.get("userId"));
            State.Carport carport = user == null ? null : CarportsApi.carport(state, user.id, r.getInt("spaceId", 0));
            if (carport == null) {
                return obj("completeCode", 0, "reasonMessage", "车位不存在");
            }
            carport.raised = r.getInt("action", 1) == 1;
            return ok(obj("needPay", false));
        });
        // The older lock call: status 1 lowers, 2 raises (ParkingResultBean).
        server.route("GET", "android/newApi/myCarSpace/v2.1/operateNew", r -> {
            State.User user = state.user(r.get("mobile"));
            State.Carport carport = user == null ? null : CarportsApi.bySlaveId(state, user.id, r.get("slaveId"));
            if (carport == null) {
                return obj("completeCode", 0, "reasonMessage", "车位不存在");
            }
            int status = r.getInt("status", 0);
            if (status != 1 && status != 2) {
                return obj("completeCode", 0, "reasonMessage", "无效的操作");
            }
            if (carport.lock.get("spaceType").getAsInt() == 4) {
                return obj("completeCode", 0, "reasonMessage", "蓝牙车位锁请在车位旁通过蓝牙操作");
            }
            carport.raised = status == 2;
            return ok(null);
        });
        // Lower the lock of a reserved space to park (carId = the space code typed). Answered in the
        // envelope MyGsonResponseBodyConverter reads: completeCode 1 carries data.recordcode and
        // data.openCarLockFlag; no reasonCode is a message; other reasonCodes map to DownLockBean.
        server.route("POST", "park-service/park/{parkId}/space/{carId}/open", r -> {
            State.User user = state.user(r.get("carUserId"));
            if (user == null) {
                return obj("completeCode", 0, "reasonMessage", "请先登录");
            }
            int parkId = r.getInt("parkId", 0);
            JsonObject park = state.park(parkId);
            if (park == null) {
                return obj("completeCode", 0, "reasonMessage", "车场不存在");
            }
            State.MemberCard card = null;
            for (State.MemberCard running : CarportsApi.reservedCards(state, user.id)) {
                if (running.parkId == parkId) {
                    card = running;
                }
            }
            // Without a reserved card here, a typed number (1-3 digits) is one of the park's public spaces,
            // coded park id + three digits (ParkingApi); a reserved space's code is refused.
            String typed = String.valueOf(r.get("carId")).trim();
            if (card == null && typed.matches("\\d{1,3}")
                    && ParksApi.parkOfSpace(state, String.format("%d%03d", parkId, Integer.parseInt(typed))) == park) {
                String carNo = r.get("carNo") == null || r.get("carNo").isEmpty() ? null : r.get("carNo");
                for (State.Car car : state.cars(user.id)) {
                    if (carNo == null) {
                        carNo = car.plate;
                    }
                }
                if (AccountApi.depositNeeded(user, park)) { // reasonCode 1002: the app asks for data.depositLimit
                    return obj("completeCode", 0, "reasonCode", "1002", "reasonMessage", "请先交纳押金",
                            "data", obj("depositLimit", ParksApi.yuan(AccountApi.deposit(state))));
                }
                Map<String, Object> entered = ParkingApi.enter(state, user, park,
                        String.format("%d%03d", parkId, Integer.parseInt(typed)), 1, carNo);
                if (!Integer.valueOf(1).equals(entered.get("completeCode"))) {
                    return entered;
                }
                return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "降锁成功",
                        "data", obj("recordcode", ParkingApi.open(state, user.id).code, "openCarLockFlag", 1));
            }
            if (card == null) {
                return fail("1010", "您在该车场没有有效的预留车位会员卡，请先办理或续费");
            }
            State.LockParking open = parked(state, user.id);
            if (open != null) {
                return obj("completeCode", 0, "reasonCode", "1001", "reasonMessage", "有未结束的订单",
                        "data", obj("carRecord", obj("recordcode", open.recordcode, "id", open.id)));
            }
            JsonObject lock = null;
            for (JsonObject reserve : CarportsApi.reserveLocks(state, parkId)) {
                if (reserve.get("spaceCode").getAsString().equalsIgnoreCase(String.valueOf(r.get("carId")).trim())) {
                    lock = reserve;
                }
            }
            if (lock == null) {
                return obj("completeCode", 0, "reasonMessage", "车位号不存在，请核对车位上的编号");
            }
            String spaceCode = lock.get("spaceCode").getAsString();
            if (parkedOn(state, parkId, spaceCode) != null) {
                return fail("1003", "该车位已被占用，请选择其他车位");
            }
            // The card's plate stands in when the app sends none.
            String carNo = r.get("carNo") != null ? r.get("carNo") : card.carNo;
            if (park.get("lotGate").getAsInt() == 1 && carNo == null) {
                return obj("completeCode", 0, "reasonMessage", "请选择车牌");
            }
            if (carNo != null && card.carNo != null && !card.carNo.equals(carNo)) {
                return fail("1010", "车牌" + carNo + "不是该会员卡的车牌(" + card.carNo + ")");
            }
            State.LockParking parking = new State.LockParking();
            parking.id = state.nextId();
            parking.recordcode = number("CR", parking.id);
            parking.userId = user.id;
            parking.parkId = parkId;
            parking.spaceCode = spaceCode;
            parking.carNo = carNo;
            parking.inTime = State.now();
            state.lockParkings.add(parking);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "降锁成功",
                    "data", obj("recordcode", parking.recordcode, "openCarLockFlag", 1));
        });
        // Raise the lock of the reserved space the user parked on (LeaveUpCarlockBean): the parking
        // ends; the card covers it, time after the card's end is priced by the park's rule.
        server.route("POST", "park-service/park/{parkId}/space/{spaceName}/close", r -> {
            State.User user = state.user(r.get("carUserId"));
            if (user == null) {
                return obj("completeCode", 0, "reasonMessage", "请先登录");
            }
            int parkId = r.getInt("parkId", 0);
            State.LockParking parking = parked(state, user.id, parkId);
            if (parking == null || !parking.spaceCode.equalsIgnoreCase(String.valueOf(r.get("spaceName")).trim())) {
                return fail("1005", "您的停车已结束");
            }
            long covered = 0;
            for (State.MemberCard card : state.memberCards) {
                if (card.userId == user.id && card.parkId == parkId && card.paid && !card.cancelled
                        && card.startTime <= parking.inTime) {
                    covered = Math.max(covered, card.endTime);
                }
            }
            parking.outTime = State.now();
            long from = Math.max(parking.inTime, covered);
            parking.fee = from >= parking.outTime ? 0 : ParksApi.fee(state.park(parkId), from, parking.outTime);
            parking.orderNo = number("TC", parking.id);
            JsonObject lock = null;
            for (JsonObject reserve : CarportsApi.reserveLocks(state, parkId)) {
                if (reserve.get("spaceCode").getAsString().equals(parking.spaceCode)) {
                    lock = reserve;
                }
            }
            return ok(obj("orderNo", parking.orderNo, "needPay", parking.fee > 0,
                    "slaveid", lock.get("slaveId").getAsString(), "mac", lock.get("mac").getAsString()));
        });
    }

    /** The user's open parking on a reserved space anywhere, or null. */
    static State.LockParking parked(State state, int userId) {
        for (State.LockParking parking : state.lockParkings) {
            if (parking.userId == userId && parking.outTime == 0) {
                return parking;
            }
        }
        return null;
    }

    /** The user's open parking on a reserved space of the park, or null. */
    static State.LockParking parked(State state, int userId, int parkId) {
        State.LockParking parking = parked(state, userId);
        return parking != null && parking.parkId == parkId ? parking : null;
    }

    /** The open parking on the space, or null. */
    static State.LockParking parkedOn(State state, int parkId, String spaceCode) {
        for (State.LockParking parking : state.lockParkings) {
            if (parking.parkId == parkId && parking.spaceCode.equals(spaceCode) && parking.outTime == 0) {
                return parking;
            }
        }
        return null;
    }

    static String number(String prefix, int id) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
    }
}
