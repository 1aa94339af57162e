// Stand-in for the parking platform's server: parking on a park's space (scan a space code, the lock lowers), leaving it (the lock rises after a short delay), the up-lock countdown and the camera's photo of the car.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A stay is a State.ParkRecord. A park's own spaces are coded park id + three-digit number (ParksApi.parkOfSpace);
 * the user scans or types that code and the server lowers the lock: the stay starts. Leaving (close) ends it and
 * prices it by the park's rule; the lock rises by itself LOCK_DELAY later unless raised now or cancelled (the car
 * is still there: the stay goes on). In a gated park (lotGate 1) the stay is paid through the gate's order.
 */
final class ParkingApi {
    /** How long the lock waits after a stay ends before it rises by itself. */
    static final long LOCK_DELAY = 3 * 60 * 1000L;

    private ParkingApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // The scanned space's charging rule (ScanParkBean list of title/value); no data for an unknown code.
        server.route("GET", "android/newApi/scanCarSpace/getCarSpaceView", r -> {
            JsonObject park = ParksApi.parkOfSpace(state, r.get("spaceCode"));
            if (park == null) {
                return fail("1004", "车位不存在");
            }
            return ok(obj("list", ParkInfoApi.ruleList(park)));
        });
        // Scan to park: lower the lock of the space for the car (carUserRelCarNoId = the id of one of the user's cars). A short
        // number (the park code was scanned and the user typed the space) is taken in the park of an active booking.
        server.route("GET", "android/newApi/carSpaceApi/operate", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            String code = r.get("spaceCode") == null ? "" : r.get("spaceCode").trim();
            State.Booking booking = BookingApi.active(state, user.id);
            if (code.matches("\\d{1,3}") && booking != null) {
                code = String.format("%d%03d", booking.parkId, Integer.parseInt(code));
            }
            JsonObject park = ParksApi.parkOfSpace(state, code);
            int spaceType = 1;
            if (park == null && booking != null && code.equalsIgnoreCase(BookingApi.spaceCode(state, booking))) {
                park = state.park(booking.parkId);
                spaceType = 2;
            }
            if (park == null) {
                return fail("1004", code.matches("\\d{1,3}") ? "请输入完整的车位编号（车场编号+车位号）" : "车位不存在");
            }
            String carNo = null;
            for (State.Car car : state.cars(user.id)) {
                if (car.id == r.getInt("carUserRelCarNoId", 0)) {
                    carNo = car.plate;
                }
            }
            if (carNo == null && !state.cars(user.id).isEmpty()) {
                return fail("1003", "请选择您名下的车辆");
            }
            return enter(state, user, park, code, spaceType, carNo);
        });
        // The stay behind a record code (CarCodeBean), shown while parked and when leaving.
        server.route("GET", "ths-miniprogram/parking/upLockView/{id}", r -> {
            State.ParkRecord record = find(state, r.get("id"));
            if (record == null) {
                return fail("1004", "订单不存在");
            }
            JsonObject park = state.park(record.parkId);
            long now = State.now();
            return ok(obj(
                    "park", obj("id", record.parkId, "name", park.get("name").getAsString(), "isDeferred", 0),
                    "carSpace", obj("name", record.spaceName, "type", record.spaceType == 2 ? 2 : 1,
                            "code", record.spaceCode, "bookStatus", 0),
                    "parkType", obj("sendLocal", gate(state, record) ? 1 : 0),
                    "carRecord", obj("id", record.id, "recordcode", record.code, "carNo", record.carNo,
                            "carLockOpenTime", record.inTime, "carSpaceId", 0, "parkStatus", record.status,
                            "parkExpense", fee(state, record, now) / 100.0),
                    "personalCarSpace", record.spaceType == 2 ? obj("price", ParksApi.yuan(
                            park.getAsJsonObject("rule").get("pricePerHour").getAsLong()), "dayUnit", "元/小时",
                            "parkTime", time(record.inTime)) : null));
        });
        // Leave: the stay ends now and is priced; the lock rises LOCK_DELAY later (LeaveUpCarlockBean).
        server.route("POST", "park-service/park/carRecord/{carRecordId}/close", r -> {
            State.ParkRecord record = find(state, r.get("carRecordId"));
            if (record == null || record.userId != r.getInt("carUserId", 0)) {
                return fail("1004", "订单不存在");
            }
            if (record.status != 0) {
                return fail("1005", "您的停车已结束");
            }
            close(state, record, State.now());
            return ok(obj("orderNo", record.code, "needPay", record.fee > 0, "slaveid", "", "mac", ""));
        });
        // The up-lock countdown: when the lock of the user's last stay rises by itself (0 = none pending).
        server.route("GET", "park-service/park/checkOperateCarLockTmp/{userId}", r -> {
            State.ParkRecord record = lockPending(state, r.getInt("userId", 0));
            return ok(obj("startdelivertime", record == null ? 0 : record.lockDue));
        });
        // Raise the lock now: the car has left.
        server.route("POST", "park-service/park/immediatelyClosedLock/{userId}", r -> {
            State.ParkRecord record = lockPending(state, r.getInt("userId", 0));
            if (record == null) {
                return fail("1004", "没有待升锁的车位");
            }
            record.lockDue = 0;
            return ok(obj("recordcode", record.code));
        });
        // Cancel the automatic up-lock: the car is still on the space, so an unpaid stay goes on.
        server.route("POST", "park-service/park/cancelClosedLock/{userId}", r -> {
            State.ParkRecord record = lockPending(state, r.getInt("userId", 0));
            if (record == null) {
                return fail("1004", "没有待升锁的车位");
            }
            record.lockDue = 0;
            if (record.paid == 0 && record.discount == 0) {
                record.status = 0;
                record.outTime = 0;
                record.fee = 0;
                space(state, record.parkId, -1);
            }
            return ok(obj("recordcode", record.code));
        });
    }

    /** Starts a stay of the car on the space (DownLockBean / DropCarportBean envelope). */
    static Map<String, Object> enter(State state, State.User user, JsonObject park, String code, int spaceType, String carNo) {
        State.ParkRecord open = open(state, user.id);
        if (open != null) {
            Map<String, Object> data = obj("carRecord", obj("recordcode", open.code, "id", open.id),
                    "orderRecord", open.status == 2 ? obj("orderType", 1, "orderNo", open.code) : null);
            Map<String, Object> answer = fail("1001", open.status == 0 ? "有未结束的订单" : "有未支付的订单");
            answer.put("data", data);
            return answer;
        }
        if (carNo == null) {
            return fail("1002", "请先添加车辆");
        }
        for (State.ParkRecord record : state.records) {
            if (record.status == 0 && code.equals(record.spaceCode)) {
                return fail("1010", "该车位已被占用，请选择其他车位");
            }
        }
        State.ParkRecord record = new State.ParkRecord();
        record.id = state.nextId();
        record.code = "P" + record.id;
        record.userId = user.id;
        record.parkId = park.get("parkId").getAsInt();
        record.spaceType = spaceType;
        record.spaceCode = code;
        record.spaceName = spaceType == 1 ? code.substring(3) + "号车位" : code;
        record.carNo = carNo;
        for (State.Car car : state.cars(user.id)) {
            if (car.plate.equals(carNo)) {
                record.color = car.color;
            }
        }
        record.inTime = State.now();
        state.records.add(record);
        space(state, record.parkId, -1);
        State.Booking booking = BookingApi.active(state, user.id);
        if (booking != null && booking.parkId == record.parkId) {
            booking.status = 4;
        }
        Map<String, Object> answer = ok(obj("slaveid", "", "mac", "",
                "orderRecord", obj("orderType", 1, "orderNo", record.code),
                "carRecord", obj("recordcode", record.code, "id", record.id)));
        answer.put("reasonMessage", "降锁成功");
        return answer;
    }

    /** Ends a stay at the time given: priced by the park's rule; the lock rises LOCK_DELAY later. */
    static void close(State state, State.ParkRecord record, long now) {
        record.outTime = now;
        record.fee = ParksApi.fee(state.park(record.parkId), record.inTime, now);
        record.status = record.fee > 0 ? 2 : 3;
        record.lockDue = now + LOCK_DELAY;
        space(state, record.parkId, 1);
        for (State.LockParking parking : state.lockParkings) {
            if (parking.id == record.id && parking.outTime == 0) {
                parking.outTime = now;
                parking.fee = record.fee;
                parking.orderNo = record.code;
            }
        }
    }

    /** The stay of the code (record code or id); a reserved-space parking (LocksApi) is taken over as one. */
    static State.ParkRecord find(State state, String code) {
        if (code == null) {
            return null;
        }
        for (State.ParkRecord record : state.records) {
            if (code.equals(record.code) || code.equals(String.valueOf(record.id))) {
                return record;
            }
        }
        for (State.LockParking parking : state.lockParkings) {
            if (code.equals(parking.recordcode) || code.equals(parking.orderNo) || code.equals(String.valueOf(parking.id))) {
                for (State.ParkRecord record : state.records) {
                    if (record.id == parking.id) {
                        return record;
                    }
                }
                State.ParkRecord record = new State.ParkRecord();
                record.id = parking.id;
                record.code = parking.outTime == 0 ? parking.recordcode : parking.orderNo;
                record.userId = parking.userId;
                record.parkId = parking.parkId;
                record.spaceType = 2;
                record.spaceCode = parking.spaceCode;
                record.spaceName = parking.spaceCode;
                record.carNo = parking.carNo;
                record.inTime = parking.inTime;
                record.outTime = parking.outTime;
                record.fee = parking.fee;
                record.status = parking.outTime == 0 ? 0 : parking.fee > 0 ? 2 : 3;
                state.records.add(record);
                return record;
            }
        }
        return null;
    }

    /** The user's stay that is parked or unpaid, or null. */
    static State.ParkRecord open(State state, int userId) {
        State.ParkRecord found = null;
        for (State.ParkRecord record : state.records) {
            if (record.userId == userId && (record.status == 0 || record.status == 2)) {
                found = record;
            }
        }
        return found;
    }

    /** The user's stay whose lock has not risen yet, or null. */
    static State.ParkRecord lockPending(State state, int userId) {
        long now = State.now();
        for (State.ParkRecord record : state.records) {
            if (record.userId == userId && record.lockDue > now) {
                return record;
            }
        }
        return null;
    }

    /** Whether the stay is paid through the gate of its park. */
    static boolean gate(State state, State.ParkRecord record) {
        return state.park(record.parkId).get("lotGate").getAsInt() == 1;
    }

    /** The stay's fee in cents: up to now while parked, else as fixed when it ended. */
    static long fee(State state, State.ParkRecord record, long now) {
        return record.status == 0 ? ParksApi.fee(state.park(record.parkId), record.inTime, now) : record.fee;
    }

    /** What is left to pay in cents. */
    static long due(State state, State.ParkRecord record, long now) {
        return record.status == 3 ? 0 : Math.max(fee(state, record, now) - record.discount - record.paid, 0);
    }

    /** Settles the stay with the payment and coupon given; a parked stay in a gated park ends now. */
    static void settle(State state, State.ParkRecord record, long paid, long discount, long now) {
        if (record.status == 0) {
            close(state, record, now);
            record.lockDue = 0;
        }
        record.paid += paid;
        record.discount += discount;
        record.status = 3;
    }

    /** Free spaces of the park go up or down by one. */
    static void space(State state, int parkId, int change) {
        JsonObject park = state.park(parkId);
        park.addProperty("emptySpace", Math.max(park.get("emptySpace").getAsInt() + change, 0));
    }

    /**
     * The path (State.pictures) of the photo the park's camera took of the stay's car, drawn on first ask in a
     * stand-in's plain form: the plate's colour (1 blue, 2 green, 3 yellow, else white) on a grey road.
     */
    static String photo(State state, State.ParkRecord record) {
        String path = "/mnt/pic/car/" + record.code + ".png";
        if (!state.pictures.containsKey(path)) {
            BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x8C8C8C));
            g.fillRect(0, 0, 320, 200);
            g.setColor(new Color(record.color == 1 ? 0x1E4FA8 : record.color == 2 ? 0x3DBB5C : record.color == 3 ? 0xF2C12E : 0xFFFFFF));
            g.fillRect(100, 130, 120, 40);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.pictures.put(path, png.toByteArray());
        }
        return path;
    }

    static String time(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** A duration as "X小时Y分钟" (started minutes count). */
    static String span(long in, long out) {
        long minutes = (Math.max(out - in, 0) + 59999) / 60000;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }
}
