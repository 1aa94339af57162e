// Stand-in for the parking platform's server: the user's orders as the screens read them: what is going on now (booking, parked, to pay), a plate's parking orders, an order's details and the card orders.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * Views of State.bookings, State.records (ParkingApi) and State.memberCards (CardsApi). Money is in cents unless
 * a field is read as yuan (noted at the field). A plate's orders are found by plate and, when sent, its colour.
 * In the plate lists type 1 is an order of a gated park, type 4 one of a park without a gate.
 */
final class OrdersApi {
    private OrdersApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // What the user has going on (OrderingBean): the active booking first (orderType 3), then stays: on a
        // space (1, parkStatus 0), ended and unpaid (1, parkStatus 2), or to pay at a park's gate (2).
        server.route("GET", "miniprogram-service/index/getUserBiz/{id}", r -> {
            int userId = r.getInt("id", 0);
            long now = State.now();
            List<Map<String, Object>> rows = new ArrayList<>();
            State.Booking booking = BookingApi.active(state, userId);
            if (booking != null) {
                JsonObject park = state.park(booking.parkId);
                rows.add(obj("orderType", 3, "parkStatus", 0, "orderNo", booking.orderNo, "bizCode", booking.orderNo,
                        "carCode", "", "carNo", booking.carNo, "parkName", park.get("name").getAsString(),
                        "parkAddress", park.get("address").getAsString(), "parkingTime", "", "parkPrice", 0.0,
                        "title", "预约", "firstPageShow", "车位保留中", "parkInTime", 0));
            }
            for (State.ParkRecord record : state.records) {
                if (record.userId != userId || record.status == 3) {
                    continue;
                }
                JsonObject park = state.park(record.parkId);
                boolean gate = record.status == 2 && ParkingApi.gate(state, record);
                rows.add(obj("orderType", gate ? 2 : 1, "parkStatus", record.status, "orderNo", record.code,
                        "bizCode", record.code, "carCode", record.code, "carNo", record.carNo,
                        "parkName", park.get("name").getAsString(), "parkAddress", park.get("address").getAsString(),
                        "parkingTime", ParkingApi.span(record.inTime, record.outTime == 0 ? now : record.outTime),
                        "parkPrice", ParkingApi.due(state, record, now) / 100.0, // yuan
                        "title", record.status == 0 ? "停车中" : "待支付", "firstPageShow", record.spaceName,
                        "parkInTime", record.inTime));
            }
            return ok(rows);
        });
        // The home cards, one per car of the user (HNParkMessageBean): a stay (type 1 gated park, 4 other;
        // status 0 parked, 1 to pay) or none (type 3; status 0 when the user has no car at all).
        server.route("GET", "miniprogram-service/index/newPage/getParkingInfo", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            for (State.ParkRecord record : state.records) {
                if (record.userId == user.id && record.status != 3) {
                    rows.add(card(state, record));
                    shown.add(record.carNo);
                }
            }
            for (State.Car car : state.cars(user.id)) {
                if (!shown.contains(car.plate)) {
                    rows.add(obj("type", 3, "status", 1, "carNo", car.plate, "color", car.color));
                }
            }
            if (rows.isEmpty()) {
                rows.add(obj("type", 3, "status", 0));
            }
            return ok(rows);
        });
        // An order to pay or paid (WaitPayDetBean): receivableAmount and paid in cents; discount, needPay,
        // parkExpense and the coupon values in yuan. sendLocal: pay it through the park's gate.
        server.route("GET", "ths-miniprogram/parking/orderPayView/{id}", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("id"));
            if (record == null) {
                return fail("1004", "订单不存在");
            }
            long now = State.now();
            long fee = ParkingApi.fee(state, record, now);
            long due = ParkingApi.due(state, record, now);
            long end = record.outTime == 0 ? now : record.outTime;
            State.Coupon best = record.status == 3 ? null : PayApi.best(state, record, due);
            JsonObject park = state.park(record.parkId);
            return ok(obj("sendLocal", ParkingApi.gate(state, record), "inTime", record.inTime, "paid", record.paid,
                    "discount", 0.0, "needPay", (record.status == 3 ? record.paid : due) / 100.0,
                    "isCoupon", best == null ? 0 : 1,
                    "coupon", best == null ? null : obj("couponId", best.id, "type", 0, "value", best.value / 100.0),
                    "coupons", coupons(state, record, due),
                    "park", obj("id", record.parkId, "name", park.get("name").getAsString()),
                    "carSpace", obj("name", record.spaceName, "type", record.spaceType == 2 ? 2 : 1, "chargeType", 0),
                    "carRecord", obj("carNo", record.carNo, "recordcode", record.code,
                            "carLockOpenTime", record.inTime, "carLockCloseTime", end),
                    "orderRecord", obj("receivableAmount", fee, "parkExpense", fee / 100.0,
                            "createtime", record.inTime, "updatetime", end)));
        });
        // The order before paying it (GateOrderBean): for a gated park whether the plate sent (newCarNo) is the
        // plate that came in; totalCost in cents, parkExpense in yuan.
        server.route("GET", "miniprogram-service/parking/orderPayView/{orderNo}", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("orderNo"));
            if (record == null) {
                return fail("1004", "订单不存在");
            }
            long now = State.now();
            String carNo = r.get("newCarNo");
            return ok(obj("sendLocal", ParkingApi.gate(state, record),
                    "synResult", carNo == null || carNo.equals(record.carNo), "hasGotLocalDate", true,
                    "inTime", record.inTime, "totalCost", String.valueOf(ParkingApi.due(state, record, now)),
                    "carRecord", obj("recordcode", record.code, "parkExpense", ParkingApi.fee(state, record, now) / 100.0,
                            "carNo", record.carNo, "userId", record.userId, "parkId", record.parkId),
                    "orderRecord", obj("orderType", 1)));
        });
        // The gate's order behind a stay (DDbean); no data when the stay's park has no gate.
        server.route("GET", "ths-miniprogram/DzCarRecord/detail", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("thsBizCode"));
            if (record == null) {
                record = PayApi.gateRecord(state, r.getInt("parkId", 0), r.get("carNo"));
            }
            if (record == null || !ParkingApi.gate(state, record)) {
                return ok(null);
            }
            return ok(obj("zhOrderBiz", obj("inTime", record.inTime, "bizCode", record.code)));
        });
        // A gate order to pay (GateOrderDetBean) with the user's coupons for it (values in yuan).
        server.route("GET", "ths-miniprogram/DzCarRecord/orderDetail", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("bizCode"));
            if (record == null || record.status == 3) {
                return fail("1004", record == null ? "订单不存在" : record.fee == 0 ? "免费时段内，未产生费用" : "订单已支付");
            }
            long due = ParkingApi.due(state, record, State.now());
            State.Coupon best = PayApi.best(state, record, due);
            JsonObject park = state.park(record.parkId);
            return ok(obj("inTime", record.inTime, "carNo", record.carNo, "clientType", 3,
                    "zhOrderBiz", obj("parkId", record.parkId, "inTime", record.inTime, "bizCode", record.code),
                    "park", obj("id", record.parkId, "name", park.get("name").getAsString()),
                    "coupons", coupons(state, record, due),
                    "coupon", best == null ? null : obj("couponId", best.id, "type", 0, "value", best.value / 100.0)));
        });
        // The gate's amount for the plate in the park now (GateMoney; totalCost in cents, before a coupon).
        server.route("POST", "report-data-service/dataServer/order/confirmOrder", r -> {
            State.ParkRecord record = PayApi.gateRecord(state, r.getInt("parkId", 0), r.get("carNo"));
            if (record == null) {
                return fail("1004", "未找到该车辆的入场记录");
            }
            return ok(obj("parkName", state.park(record.parkId).get("name").getAsString(),
                    "totalCost", ParkingApi.due(state, record, State.now())));
        });
        // Whether the plate is the user's (authenticationStatus 1): only then do the order lists show the details.
        server.route("POST", "miniprogram-service/user/findByUserAuthenticationStatus", r -> {
            int status = 0;
            for (State.Car car : state.cars(r.getInt("userId", 0))) {
                if (car.plate.equals(r.get("carNo"))) {
                    status = 1;
                }
            }
            return ok(obj("authenticationStatus", status));
        });
        // The plate's ended, unpaid orders of parks without a gate (HNUpaidOrderBean, type 4), asked by a known user.
        server.route("GET", "miniprogram-service/roadside/getUpaidOrderByCarNo", r -> {
            if (state.user(r.get("userId")) == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.ParkRecord record : plate(state, r.get("carNo"), r.get("color"))) {
                if (record.status == 2 && !ParkingApi.gate(state, record)) {
                    rows.add(plateRow(state, record));
                }
            }
            return ok(obj("parkInfoList", rows));
        });
        // The plate's orders still going on: parked anywhere, or to pay at a park's gate (HNUpaidOrderBean).
        server.route("GET", "miniprogram-service/parking/getPrkingRecord", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.ParkRecord record : plate(state, r.get("carNo"), r.get("color"))) {
                if (record.status == 0 || record.status == 2 && ParkingApi.gate(state, record)) {
                    rows.add(plateRow(state, record));
                }
            }
            return ok(obj("parkInfoList", rows));
        });
        // The plate's order in a gated park, to pay before leaving (PayFeesDZBeans: success is reasonCode 000000).
        server.route("GET", "miniprogram-service/parking/getZhPrkingRecord", r -> {
            Map<String, Object> data = null;
            for (State.ParkRecord record : plate(state, r.get("carNo"), r.get("color"))) {
                if (record.status != 3 && ParkingApi.gate(state, record)) {
                    long now = State.now();
                    data = obj("parkId", record.parkId, "parkName", state.park(record.parkId).get("name").getAsString(),
                            "carNo", record.carNo, "bizcode", record.code, "type", 1,
                            "fee", ParkingApi.due(state, record, now), "dateTime", ParkingApi.time(record.inTime),
                            "parkingSpan", ParkingApi.span(record.inTime, record.outTime == 0 ? now : record.outTime),
                            "imageUrl", ParkingApi.photo(state, record));
                }
            }
            Map<String, Object> answer = ok(data);
            answer.put("reasonCode", "000000");
            return answer;
        });
        // The plate's finished orders, newest first (HNFinishedRecordBean).
        server.route("GET", "miniprogram-service/parking/getFinishedRecord", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.ParkRecord record : plate(state, r.get("carNo"), r.get("color"))) {
                if (record.status == 3) {
                    rows.add(0, obj("status", record.status, "parkName", state.park(record.parkId).get("name").getAsString(),
                            "carNo", record.carNo, "fee", record.fee, "couponDiscount", record.discount,
                            "receiveAmount", record.paid, "parkingSpan", ParkingApi.span(record.inTime, record.outTime),
                            "dateTime", ParkingApi.time(record.inTime), "outTime", ParkingApi.time(record.outTime),
                            "imageUrl", ParkingApi.photo(state, record), "bizcode", record.code));
                }
            }
            Map<String, Object> answer = ok(rows);
            answer.put("reasonMessage", rows.isEmpty() ? "暂无已完成的订单" : "成功");
            return answer;
        });
        // The membership cards bought for the plate (HNRentRecordBean).
        server.route("GET", "miniprogram-service/parking/getRentRecord", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.MemberCard card : state.memberCards) {
                if (card.paid && card.carNo != null && card.carNo.equals(r.get("carNo"))) {
                    rows.add(0, obj("parkName", state.park(card.parkId).get("name").getAsString(),
                            "payTime", ParkingApi.time(card.payTime), "fee", card.fee, "bizcode", card.orderNo));
                }
            }
            Map<String, Object> answer = ok(rows);
            answer.put("reasonMessage", rows.isEmpty() ? "暂无会员订单" : "成功");
            return answer;
        });
        // Whether the plate must pay all its orders at once: 2 when it owes for orders already ended.
        server.route("POST", "miniprogram-service/arrearsPark/carNoRestrict", r -> {
            int restrict = 0;
            for (State.ParkRecord record : plate(state, r.get("carNo"), null)) {
                if (record.status == 2 && !ParkingApi.gate(state, record)) {
                    restrict = 2;
                }
            }
            return ok(obj("isRestrict", restrict, "defaultCheckAll", 1));
        });
        // A stay's bill. A gated park's stay (ParkingRecordDetailsBeanFk): money in yuan, the gate's order in
        // zhOrderBiz. Another stay (ParkingRecordDetailsBean): amounts in cents. couponDiscount in yuan.
        server.route("GET", "ths-miniprogram/park/orderPayDetail", r -> {
            State.ParkRecord record = ParkingApi.find(state, r.get("bizCode"));
            if (record == null) {
                return fail("1004", "订单不存在");
            }
            long now = State.now();
            long end = record.outTime == 0 ? now : record.outTime;
            if (ParkingApi.gate(state, record)) {
                return ok(obj("money", ParkingApi.fee(state, record, now) / 100.0,
                        "span", ParkingApi.span(record.inTime, end), "couponDiscount", ParksApi.yuan(record.discount),
                        "park", obj("name", state.park(record.parkId).get("name").getAsString()),
                        "zhOrderBiz", obj("carNo", record.carNo, "bizCode", record.code, "inTime", record.inTime,
                                "outTime", record.outTime)));
            }
            return ok(obj("orderRecords", List.of(obj("receivableAmount", ParkingApi.fee(state, record, now),
                            "parkDiscountAmount", 0, "platformDiscountAmount", record.discount)),
                    "park", obj("name", state.park(record.parkId).get("name").getAsString()),
                    "carRecord", obj("carNo", record.carNo, "recordcode", record.code, "carLockOpenTime", record.inTime,
                            "carLockCloseTime", end),
                    "couponDiscount", ParksApi.yuan(record.discount), "code", record.code));
        });
        // The user's stays, newest first, a page (from 0) at a time (ParkRecordBean): type 3 a gated park's stay,
        // 1 one on a space; status 0 parked, 2 to pay, 3 finished; fee in cents.
        server.route("GET", "ths-miniprogram/parking/orderListView/{userId}/{page}/{pageSize}", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            long now = State.now();
            for (State.ParkRecord record : state.records) {
                if (record.userId == r.getInt("userId", 0)) {
                    all.add(0, obj("type", ParkingApi.gate(state, record) ? 3 : 1, "status", record.status,
                            "spaceNo", record.spaceName, "carNo", record.carNo, "dateTime", record.inTime,
                            "parkName", state.park(record.parkId).get("name").getAsString(),
                            "fee", ParkingApi.fee(state, record, now), "bizcode", record.code));
                }
            }
            int size = Math.max(r.getInt("pageSize", 10), 1);
            int from = Math.max(r.getInt("page", 0), 0) * size;
            return ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        // The user's other orders: paid membership cards, newest first, a page (from 0) at a time (OtherOrderBean).
        server.route("GET", "api-service/thsOrderRecord/getOtherOrder/{userId}/{page}/{pageSize}", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (State.MemberCard card : state.memberCards) {
                if (card.paid && card.userId == r.getInt("userId", 0)) {
                    int recentType = card.months == 12 ? 3 : card.months == 6 ? 2 : card.months == 3 ? 1 : 0;
                    all.add(0, obj("recentType", recentType, "type", 0, "orderNo", card.orderNo,
                            "activeName", card.name, "updatetime", card.payTime, "receiveAmount", card.fee));
                }
            }
            int size = Math.max(r.getInt("pageSize", 10), 1);
            int from = Math.max(r.getInt("page", 0), 0) * size;
            return ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        // A membership card order (OrderDetBean; relMoney in yuan).
        server.route("GET", "miniprogram-service/rent/rentOrder/{id}", r -> {
            State.MemberCard card = CardsApi.byOrderNo(state, r.get("id"));
            if (card == null) {
                return fail("1004", "订单不存在");
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return ok(obj("parkName", state.park(card.parkId).get("name").getAsString(),
                    "startTime", day.format(card.startTime), "endTime", day.format(card.endTime),
                    "relMoney", ParksApi.yuan(card.fee), "carNo", card.carNo, "payWay", 0));
        });
        // The user's parking orders and paid bookings (the old list; parkExpense in yuan; status 0 to pay,
        // 1 paid, 2 cancelled).
        server.route("GET", "android/newApi/orderApi/getOrderList", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("result", false, "msg", "请先登录");
            }
            SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.ParkRecord record : state.records) {
                if (record.userId == user.id && record.status != 0) {
                    rows.add(0, obj("parkExpense", record.fee / 100.0,
                            "subject", state.park(record.parkId).get("name").getAsString() + " 停车费",
                            "updatetime", minute.format(record.outTime), "orderStatus", record.status == 3 ? 1 : 0));
                }
            }
            for (State.Booking booking : state.bookings) {
                if (booking.userId == user.id && booking.fee > 0) {
                    rows.add(0, obj("parkExpense", booking.fee / 100.0,
                            "subject", state.park(booking.parkId).get("name").getAsString() + " 预约费",
                            "updatetime", minute.format(booking.created), "orderStatus", booking.status == 0 ? 0 : 2));
                }
            }
            return obj("result", true, "msg", "成功", "data", rows);
        });
    }

    /** A stay as a home card (HNParkMessageBean.DataBean). */
    static Map<String, Object> card(State state, State.ParkRecord record) {
        long now = State.now();
        return obj("type", ParkingApi.gate(state, record) ? 1 : 4, "status", record.status == 0 ? 0 : 1,
                "carNo", record.carNo, "color", record.color, "parkName", state.park(record.parkId).get("name").getAsString(),
                "fee", ParkingApi.due(state, record, now),
                "parkingSpan", ParkingApi.span(record.inTime, record.outTime == 0 ? now : record.outTime),
                "dateTime", ParkingApi.time(record.inTime), "orderNo", record.code, "bizcode", record.code);
    }

    /** A stay as a plate-list row (HNUpaidOrderBean.DataBean.ParkInfoListBean). */
    static Map<String, Object> plateRow(State state, State.ParkRecord record) {
        long now = State.now();
        return obj("parkName", state.park(record.parkId).get("name").getAsString(),
                "parkingSpan", ParkingApi.span(record.inTime, record.outTime == 0 ? now : record.outTime),
                "dateTime", ParkingApi.time(record.inTime), "outTime", ParkingApi.time(record.outTime),
                "fee", ParkingApi.due(state, record, now), "carNo", record.carNo, "imageUrl", ParkingApi.photo(state, record), "color", record.color,
                "spaceNo", record.spaceName, "status", record.status, "type", ParkingApi.gate(state, record) ? 1 : 4,
                "parkId", record.parkId, "orderNo", record.code, "bizcode", record.code, "select", false);
    }

    /** The user's coupons for the order (WaitPayDetBean / GateOrderDetBean coupons; values in yuan). */
    static List<Map<String, Object>> coupons(State state, State.ParkRecord record, long due) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Coupon coupon : state.coupons) {
            if (coupon.userId == record.userId && coupon.usable(State.now())) {
                rows.add(PayApi.couponRow(state, coupon, PayApi.usable(state, coupon, record) && due >= coupon.minCharge));
            }
        }
        return rows;
    }

    /** The stays of the plate (and colour, when one is sent), oldest first. */
    static List<State.ParkRecord> plate(State state, String carNo, String color) {
        List<State.ParkRecord> found = new ArrayList<>();
        for (State.ParkRecord record : state.records) {
            if (record.carNo.equals(carNo) && (color == null || color.equals(String.valueOf(record.color)))) {
                found.add(record);
            }
        }
        return found;
    }
}
