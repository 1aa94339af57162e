// Stand-in for the parking platform's server: reserving a park or an owner's shared space (free 30 minutes or paid 120 minutes), paying, following and cancelling the reservation.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A State.Booking. A free one (30 minutes) is active at once; a paid one (120 minutes, the park's reservePrice)
 * waits PAY_WINDOW for its payment: Alipay and WeChat are billing, so it stays unpaid and lapses unless the billing
 * side tells that it is paid (PayApi's notification): then it is active from that time. An active
 * booking expires at its end unless the user arrives (parks in that park: ParkingApi.enter) or cancels it. Three
 * expired bookings within 30 days bar the user from booking (reasonCode 6004); any such one shows the warning
 * (reserveFlag 0).
 */
final class BookingApi {
    /** How long a paid booking waits for its payment. */
    static final long PAY_WINDOW = 15 * 60 * 1000L;

    private BookingApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // Reserve (the new API): carUserId is the user's id, period the minutes, carSpaceId a shared space or none.
        server.route("POST", "ths-park/park/reservation/reserve", r -> book(state, state.user(r.get("carUserId")),
                state.park(r.getInt("parkId", 0)), r.getInt("period", 0), r.getInt("carSpaceId", 0), r.get("carNo"), 0));
        // Reserve (the old API of the booking market): type is the minutes, carUserRelCarNoId the car's id.
        server.route("GET", "android/newApi/share/reservation/reserve", r -> book(state, state.user(r.get("mobile")),
                state.park(r.getInt("parkId", 0)), r.getInt("type", 0), 0, null, r.getInt("carUserRelCarNoId", 0)));
        // The payment of a paid booking (payType 1 Alipay, 2 WeChat): AliPayOrderBean / WeChatSignBean.
        server.route("POST", "park-service/park/reservation/payInfo", r -> payInfo(state, r.get("orderNo"), r.get("payType")));
        // The same for the old API (type 1 Alipay, 2 WeChat): AliSignResult / WeChatSignBean.
        server.route("GET", "android/newApi/payApi/payInfo", r -> payInfo(state, r.get("orderNo"), r.get("type")));
        state.payees.add((orderNo, cents) -> {
            State.Booking booking = find(state, orderNo);
            if (booking == null) {
                return null;
            }
            if (refresh(state, booking).status != 0) {
                return fail("1005", "该预约无需支付");
            }
            if (cents != booking.fee) {
                return fail("1006", "支付金额与订单金额不符");
            }
            booking.status = 1;
            booking.endTime = State.now() + booking.minutes * 60000L;
            return ok(obj("orderNo", booking.orderNo));
        });
        // Cancel the user's booking (the old API, by mobile).
        server.route("GET", "android/newApi/share/reservation/cancel", r -> {
            State.User user = state.user(r.get("mobile"));
            State.Booking booking = user == null ? null : active(state, user.id);
            return cancel(booking);
        });
        // Cancel a booking by its id (the new API).
        server.route("POST", "ths-park/park/reservation/reserve/cancel", r -> {
            State.Booking booking = find(state, r.get("recid"));
            return cancel(booking == null || refresh(state, booking).status != 1 ? null : booking);
        });
        // A booking's details (ReservationDetBean), active or not.
        server.route("GET", "miniprogram-service/parking/reservationDetailView/{id}", r -> {
            State.Booking booking = find(state, r.get("id"));
            if (booking == null) {
                return fail("1004", "预约不存在");
            }
            refresh(state, booking);
            JsonObject park = state.park(booking.parkId);
            String spaceCode = spaceCode(state, booking);
            return ok(obj(
                    "reservationRecord", obj("id", booking.id, "startTime", booking.created,
                            "endTime", booking.endTime, "carNo", booking.carNo, "status", booking.status),
                    "park", obj("id", booking.parkId, "name", park.get("name").getAsString(),
                            "address", park.get("address").getAsString(),
                            "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                            "num", String.valueOf(booking.parkId), "plateNumber", booking.carNo),
                    "carSpace", spaceCode == null ? null : obj("name", spaceCode, "code", spaceCode),
                    "black", expired(state, booking.userId) > 0,
                    "reserveType", park.get("reserveType").getAsInt()));
        });
    }

    /** Books the park (or the shared space) for the minutes (CarportBookBean envelope). */
    static Map<String, Object> book(State state, State.User user, JsonObject park, int minutes, int shareId,
                                    String carNo, int carId) {
        if (user == null) {
            return fail("1004", "请先登录");
        }
        if (park == null || park.get("isReserve").getAsInt() != 1) {
            return fail("1006", "该车场不支持预约");
        }
        if (minutes != 30 && minutes != 120 || minutes == 120 && park.get("reservePrice").getAsDouble() <= 0) {
            return fail("1006", "预约时长不正确");
        }
        if (AccountApi.depositNeeded(user, park)) { // data.status 1: the app asks for the deposit's money
            Map<String, Object> answer = fail("3", "请先交纳押金");
            answer.put("data", obj("status", 1, "money", AccountApi.deposit(state) / 100.0));
            return answer;
        }
        int expired = expired(state, user.id);
        if (expired >= 3) {
            Map<String, Object> answer = fail("6004", "您近30日的违停记录过多，帐户已被限制预约车场。如有疑问请联系客服。");
            answer.put("data", obj("status", 0, "money", 0));
            return answer;
        }
        if (ParkingApi.open(state, user.id) != null) {
            Map<String, Object> answer = fail("1001", "您有未完成的停车记录，暂不能预约");
            answer.put("data", obj("status", 2, "money", 0));
            return answer;
        }
        if (active(state, user.id) != null) {
            return fail("1007", "您已有进行中的预约");
        }
        int parkId = park.get("parkId").getAsInt();
        if (shareId != 0) {
            State.Share share = SharesApi.byId(state, shareId);
            if (share == null || share.status != SharesApi.ON || share.lock.get("parkId").getAsInt() != parkId
                    || ParkInfoApi.shareUntil(share, State.now()) == 0) {
                return fail("1008", "该车位暂不可预约");
            }
            for (State.Booking other : state.bookings) {
                if (other.spaceId == shareId && refresh(state, other).status == 1) {
                    return fail("1008", "该车位已被预约");
                }
            }
        }
        if (carNo == null || carNo.isEmpty()) {
            carNo = null;
            for (State.Car car : state.cars(user.id)) {
                if (carNo == null || car.id == carId) {
                    carNo = car.plate;
                }
            }
        }
        if ((carNo == null || carNo.isEmpty()) && park.get("lotGate").getAsInt() == 1) {
            return fail("1002", "请先添加车辆");
        }
        State.Booking booking = new State.Booking();
        booking.id = state.nextId();
        booking.orderNo = "B" + booking.id;
        booking.userId = user.id;
        booking.parkId = parkId;
        booking.spaceId = shareId;
        booking.carNo = carNo == null ? "" : carNo;
        booking.minutes = minutes;
        booking.fee = minutes == 120 ? Math.round(park.get("reservePrice").getAsDouble() * 100) : 0;
        booking.created = State.now();
        if (booking.fee == 0) {
            booking.status = 1;
            booking.endTime = booking.created + minutes * 60000L;
        }
        state.bookings.add(booking);
        return ok(row(state, booking, expired == 0 ? 1 : 0));
    }

    /** A booking as CarportBookBean.DataBean reads it; keepTime in seconds. */
    static Map<String, Object> row(State state, State.Booking booking, int reserveFlag) {
        JsonObject park = state.park(booking.parkId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long end = booking.endTime != 0 ? booking.endTime : booking.created + booking.minutes * 60000L;
        return obj("status", booking.status, "money", 0, "reserveFlag", reserveFlag, "orderNo", booking.orderNo,
                "name", park.get("name").getAsString(), "parkAddress", park.get("address").getAsString(),
                "parkCode", String.valueOf(booking.parkId),
                "price", booking.fee == 0 ? "免费" : ParksApi.yuan(booking.fee) + "元",
                "keepTime", Math.max(end - State.now(), 0) / 1000,
                "latitude", park.get("latitude").getAsDouble(), "longitude", park.get("longitude").getAsDouble(),
                "lotGate", park.get("lotGate").getAsInt() == 1, "carNo", booking.carNo,
                "carSpaceName", spaceCode(state, booking),
                "startTime", format.format(booking.created), "endTime", format.format(end), "mapUrl", "",
                "discountDetail", obj("status", 0, "discountTitle", ""));
    }

    static Map<String, Object> payInfo(State state, String orderNo, String payType) {
        State.Booking booking = find(state, orderNo);
        if (booking == null || refresh(state, booking).status != 0) {
            return fail("1004", booking == null ? "订单不存在" : "该预约无需支付");
        }
        return ok(obj("orderNo", booking.orderNo, "payInfo", PayApi.payInfo(payType, booking.orderNo, booking.fee)));
    }

    static Map<String, Object> cancel(State.Booking booking) {
        if (booking == null) {
            return fail("1004", "没有可取消的预约");
        }
        booking.status = 2;
        return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "取消成功");
    }

    /** The user's active booking, or null. */
    static State.Booking active(State state, int userId) {
        for (State.Booking booking : state.bookings) {
            if (booking.userId == userId && refresh(state, booking).status == 1) {
                return booking;
            }
        }
        return null;
    }

    /** The booking of an order number or id, or null. */
    static State.Booking find(State state, String code) {
        for (State.Booking booking : state.bookings) {
            if (booking.orderNo.equals(code) || String.valueOf(booking.id).equals(code)) {
                return booking;
            }
        }
        return null;
    }

    /** An active booking past its end has expired unused; one left unpaid past PAY_WINDOW is void. */
    static State.Booking refresh(State state, State.Booking booking) {
        long now = State.now();
        if (booking.status == 1 && now >= booking.endTime) {
            booking.status = 3;
        } else if (booking.status == 0 && now >= booking.created + PAY_WINDOW) {
            booking.status = 2;
        }
        return booking;
    }

    /** How many of the user's bookings expired unused in the last 30 days. */
    static int expired(State state, int userId) {
        int count = 0;
        long since = State.now() - 30L * 24 * 60 * 60 * 1000;
        for (State.Booking booking : state.bookings) {
            if (booking.userId == userId && refresh(state, booking).status == 3 && booking.endTime > since) {
                count++;
            }
        }
        return count;
    }

    /** The code of the shared space booked, or null for a park booking. */
    static String spaceCode(State state, State.Booking booking) {
        State.Share share = booking.spaceId == 0 ? null : SharesApi.byId(state, booking.spaceId);
        return share == null ? null : share.lock.get("spaceCode").getAsString();
    }
}
