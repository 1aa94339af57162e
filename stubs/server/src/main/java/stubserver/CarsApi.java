// Stand-in for the parking platform's server: the user's cars (list, bind, unbind) and their owner authentication.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * Cars live in State.cars; the first of a user's cars is the default one (the profile's plate).
 * Colours as the app numbers them: 1 蓝, 2 绿, 3 黄, 4 白, 5 黑. A car is parking while a stay of its
 * plate (State.records, State.lockParkings) has not ended. Owner authentication of a car, by an SMS
 * code sent to the owner's mobile, has the status the app shows: 0 未认证, 2 认证成功, 4 已解除认证.
 */
final class CarsApi {
    private static final String PLATE = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]";
    private static final int MAX_CARS = 10;

    private CarsApi() {
    }

    /** The owner authentication of one car. */
    static class Auth {
        int status;
        String mobile;
    }

    static void register(StubServer server) {
        State state = server.state;
        Map<Integer, Auth> auths = new LinkedHashMap<>(); // by car id
        // The user's cars (HNCarNoListBean), default first.
        server.route("GET", "miniprogram-service/parking/getCarNoList/{userId}", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Car car : state.cars(user.id)) {
                Auth auth = auths.get(car.id);
                rows.add(obj("id", car.id, "carNo", car.plate, "color", car.color,
                        "authStatus", auth != null && auth.status == 2 ? 1 : 0,
                        "parkingStatus", parking(state, car.plate) ? 1 : 0, "chargeStatus", 0));
            }
            return obj("completeCode", 1, "reasonCode", "0",
                    "reasonMessage", rows.isEmpty() ? "您还没有添加车辆" : "成功", "data", rows);
        });
        // The user's plates as the legacy home checks them (UserCarInfoListBean): none shows its add-car hint.
        server.route("GET", "ths-miniprogram/user/showPlateList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Car car : state.cars(r.getInt("userId", 0))) {
                rows.add(obj("id", car.id, "carNo", car.plate, "color", car.color));
            }
            return ok(rows);
        });
        // Bind a plate (form userId, carNo, color); data is the new car.
        server.route("POST", "ths-miniprogram/user/bindingPlate", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            Map<String, Object> refused = refusal(state, user, r.get("carNo"), r.getInt("color", 1));
            if (refused != null) {
                return refused;
            }
            State.Car car = add(state, user, r.get("carNo"), r.getInt("color", 1));
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "添加成功",
                    "data", obj("id", car.id, "carNo", car.plate, "color", car.color));
        });
        // The old form's add (UserCarAddBean): the car as JSON in carUserRelCarNo, the user by mobile.
        server.route("POST", "android/newApi/myCar/add", r -> {
            State.User user = state.user(r.get("mobile"));
            JsonObject car;
            try {
                car = JsonParser.parseString(String.valueOf(r.get("carUserRelCarNo"))).getAsJsonObject();
            } catch (RuntimeException e) {
                car = new JsonObject();
            }
            String plate = car.has("carNo") ? car.get("carNo").getAsString() : null;
            int color = car.has("color") ? car.get("color").getAsInt() : 1;
            Map<String, Object> refused = user == null ? fail("1004", "请先登录") : refusal(state, user, plate, color);
            if (refused != null) {
                return obj("result", false, "msg", refused.get("reasonMessage"));
            }
            add(state, user, plate, color);
            return obj("result", true, "msg", "添加成功");
        });
        // Unbind a plate of the user (form userId, carNo); not while the car is parking.
        server.route("POST", "ths-miniprogram/user/unbind", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            State.Car car = car(state, user.id, r.get("carNo"));
            if (car == null) {
                return fail("1104", "车牌不存在");
            }
            if (parking(state, car.plate)) {
                return fail("1105", "车辆停车中，暂不能解绑");
            }
            state.cars.remove(car);
            auths.remove(car.id);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "解绑成功");
        });
        // The authentication of each of the user's cars; no car: the app goes to add one.
        server.route("GET", "miniprogram-service/user/getAuthenticationStatus", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Car car : state.cars(user.id)) {
                Auth auth = auths.get(car.id);
                rows.add(obj("status", auth == null ? 0 : auth.status,
                        "mobile", auth == null ? user.mobile : auth.mobile, "carNo", car.plate, "color", car.color));
            }
            if (rows.isEmpty()) {
                return fail("1106", "请先添加车辆");
            }
            return ok(rows);
        });
        // The code for authenticating a car goes to the owner's mobile (JSON mobile, carNo).
        server.route("POST", "api-service/mobileSMSController/sendSMSForOwnerCertification", r -> {
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail("1001", "手机号格式不正确");
            }
            boolean known = false;
            for (State.Car car : state.cars) {
                known |= car.plate.equals(upper(r.get("carNo")));
            }
            if (!known) {
                return fail("1104", "车牌不存在");
            }
            state.newCode(mobile);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "短信发送成功");
        });
        // Authenticate a car of the user with the code sent to the mobile (JSON userId, mobile, carNo, color, code).
        server.route("POST", "miniprogram-service/user/ownerCertification", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            State.Car car = car(state, user.id, r.get("carNo"));
            if (car == null) {
                return fail("1104", "车牌不存在");
            }
            String mobile = r.get("mobile");
            String code = r.get("code");
            if (mobile == null || code == null || !code.equals(state.codes.get(mobile))) {
                return fail("1003", "验证码错误");
            }
            state.codes.remove(mobile);
            Auth auth = new Auth();
            auth.status = 2;
            auth.mobile = mobile;
            auths.put(car.id, auth);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "认证成功");
        });
        // Revoke the authentication of a car of the user (JSON userId, mobile, carNo).
        server.route("POST", "miniprogram-service/user/relieveBinding", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            State.Car car = car(state, user.id, r.get("carNo"));
            Auth auth = car == null ? null : auths.get(car.id);
            if (auth == null || auth.status != 2) {
                return fail("1107", "该车牌未认证");
            }
            auth.status = 4;
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "解除成功");
        });
    }

    /** Why the plate can't be added to the user's cars, as the app shows it; null when it can. */
    private static Map<String, Object> refusal(State state, State.User user, String plate, int color) {
        if (plate == null || plate.trim().isEmpty()) {
            return fail("1101", "请输入车牌号");
        }
        if (!upper(plate).matches(PLATE)) {
            return fail("1102", "车牌号格式不正确");
        }
        if (color < 1 || color > 5) {
            return fail("1103", "车牌颜色不正确");
        }
        if (car(state, user.id, plate) != null) {
            return fail("1108", "该车牌已绑定");
        }
        if (state.cars(user.id).size() >= MAX_CARS) {
            return fail("1109", "最多添加十个车牌");
        }
        return null;
    }

    private static State.Car add(State state, State.User user, String plate, int color) {
        State.Car car = new State.Car();
        car.id = state.nextId();
        car.userId = user.id;
        car.plate = upper(plate);
        car.color = color;
        state.cars.add(car);
        return car;
    }

    private static State.Car car(State state, int userId, String plate) {
        for (State.Car car : state.cars(userId)) {
            if (car.plate.equals(upper(plate))) {
                return car;
            }
        }
        return null;
    }

    /** Whether a stay of the plate has not ended: parked at a gate or berth, or on a lowered lock. */
    static boolean parking(State state, String plate) {
        for (State.ParkRecord record : state.records) {
            if (plate.equals(record.carNo) && record.status == 0) {
                return true;
            }
        }
        for (State.LockParking parking : state.lockParkings) {
            if (plate.equals(parking.carNo) && parking.outTime == 0) {
                return true;
            }
        }
        return false;
    }

    private static String upper(String plate) {
        return plate == null ? null : plate.trim().toUpperCase();
    }
}
