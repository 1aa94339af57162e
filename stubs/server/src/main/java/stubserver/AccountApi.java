// Stand-in for the parking platform's server: sign-in by SMS code, the user's profile, deposit and the update check.
package stubserver;

import java.util.List;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // The SMS code is made per request and printed to the server's log.
        server.route("POST", "ths-api/common/sendSmsMsgA", r -> {
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail("1001", "手机号格式不正确");
            }
            state.newCode(mobile);
            return obj("completeCode", 1, "reasonMessage", "短信发送成功");
        });
        // Password login (username = mobile, password = SMS code), as the app's appLogin sends it.
        server.route("POST", "oauth/token", r -> {
            String mobile = r.get("username");
            String code = r.get("password");
            if (mobile == null || code == null || !code.equals(state.codes.get(mobile))) {
                return fail("1003", "验证码错误");
            }
            state.codes.remove(mobile);
            State.User user = state.login(mobile);
            return obj("completeCode", 1, "reasonMessage", "登录成功",
                    "access_token", user.token, "userId", String.valueOf(user.id));
        });
        server.route("GET", "ths-miniprogram/user/getUserInfoByMobile", r -> {
            State.User user = state.user(r.get("userid"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            List<State.Car> cars = state.cars(user.id);
            State.Car first = cars.isEmpty() ? null : cars.get(0);
            return ok(obj(
                    "carUser", obj("id", user.id, "mobile", user.mobile, "picture", user.picture,
                            "nickname", user.nickName,
                            "plateNumber", first == null ? null : first.plate,
                            "carUserRelCarNoId", first == null ? 0 : first.id,
                            "carNoNum", cars.size(),
                            "recentCarUserNumber", cars.size(),
                            "coupon", state.couponCount(user.id)),
                    "moneyInfo", obj("deposit", user.deposit / 100.0),
                    "hasNewMessage", false));
        });
        server.route("GET", "account-service/account/deposit/carUser/{id}/depositInfo", r -> {
            State.User user = state.user(r.get("id"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            Object app = obj("hasPaid", user.deposit > 0, "value", user.deposit / 100.0);
            Object none = obj("hasPaid", false, "value", 0.0);
            return ok(obj("app", app, "mini", none, "wechat", none));
        });
        // The newest release that the server offers, from the seed file.
        server.route("GET", "api-service/apkVersion/1", r -> ok(state.seed.getAsJsonObject("apk")));
    }
}
