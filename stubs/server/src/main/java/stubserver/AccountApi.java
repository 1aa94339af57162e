// Stand-in for the parking platform's server: sign-in by SMS code, the user's profile, deposit, the update check and its download.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        // A code for a new mobile (UpdataMobActivity). The body has no user id: the asker is the user
        // whose id makes the sign, md5(userId + "SIGN_SALT_1" + mobile + "SIGN_SALT_2" + curtime).
        server.route("POST", "miniprogram-service/user/sendSignMsg", r -> {
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail("1001", "手机号格式不正确");
            }
            State.User user = null;
            for (State.User each : state.usersByMobile.values()) {
                if (md5(each.id + "SIGN_SALT_1" + mobile + "SIGN_SALT_2" + r.get("curtime")).equalsIgnoreCase(r.get("sign"))) {
                    user = each;
                }
            }
            if (user == null) {
                return fail("1005", "签名校验失败");
            }
            if (mobile.equals(user.mobile)) {
                return fail("1008", "新手机号不能与当前手机号相同");
            }
            if (state.usersByMobile.containsKey(mobile)) {
                return fail("1009", "该手机号已注册");
            }
            state.newCode(mobile);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "短信发送成功");
        });
        // The profile that "my account" shows (MainInfoBean); the legacy home asks the same by userId (its red dot).
        StubServer.Handler profile = r -> {
            State.User user = state.user(r.get("userid") != null ? r.get("userid") : r.get("userId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            List<State.Car> cars = state.cars(user.id);
            State.Car first = cars.isEmpty() ? null : cars.get(0);
            boolean unread = false;
            for (State.Message message : state.messages) {
                unread |= message.userId == user.id && !message.read;
            }
            return ok(obj(
                    "carUser", obj("id", user.id, "mobile", user.mobile,
                            "picture", user.picture == null ? "" : user.picture,
                            "nickname", user.nickName, "age", user.age, "gender", user.gender,
                            "plateNumber", first == null ? null : first.plate,
                            "carUserRelCarNoId", first == null ? 0 : first.id,
                            "carNoNum", cars.size(),
                            "recentCarUserNumber", memberCards(state, user.id),
                            "coupon", state.couponCount(user.id)),
                    "moneyInfo", obj("deposit", user.deposit / 100.0),
                    "hasNewMessage", unread));
        };
        server.route("GET", "ths-miniprogram/user/getUserInfoByMobile", profile);
        server.route("GET", "ths-miniprogram/carSpaceApi/firstPage", profile);
        // The new avatar (multipart: userId, the image as userPortrait); data is its stored path.
        server.route("POST", "ths-miniprogram/user/uploadPortrait", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            byte[] image = r.files.get("userPortrait");
            if (image == null || image.length == 0) {
                return fail("1010", "请选择头像");
            }
            String path = "/mnt/pic/portrait/" + user.id + "_" + state.nextId() + ".jpg";
            state.pictures.put(path, image);
            // The app loads the picture as it is, so it is the full address of this server's photo path.
            user.picture = "http://" + (r.host == null ? "127.0.0.1" : r.host)
                    + "/ths_proxy/miniprogram-service/picture/photo?path=" + path;
            return ok(path);
        });
        // Nickname, gender (1 男, 2 女) and birthday (age, yyyy-M-d as the app shows it) of the user with this id.
        server.route("POST", "ths-miniprogram/user/updateUser", r -> {
            State.User user = state.user(r.get("id"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            String nickname = r.get("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return fail("1011", "请输入昵称");
            }
            if (nickname.trim().length() > 20) {
                return fail("1012", "昵称不能超过20个字");
            }
            int gender = r.getInt("gender", 0);
            if (gender < 0 || gender > 2) {
                return fail("1013", "性别不正确");
            }
            String age = r.get("age");
            user.nickName = nickname.trim();
            if (gender != 0) {
                user.gender = gender;
            }
            // The app sends no age when no birthday was picked; that keeps the old one.
            if (age != null && age.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                user.age = age;
            }
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "修改成功");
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
        // data 1: a new user (no stay and no reservation yet), 0: an old one.
        server.route("GET", "ths-miniprogram/user/queryIsNewUser", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            boolean old = false;
            for (State.ParkRecord record : state.records) {
                old |= record.userId == user.id;
            }
            for (State.Booking booking : state.bookings) {
                old |= booking.userId == user.id;
            }
            return ok(old ? 0 : 1);
        });
        // The deposit's payments (orderType 0) and refunds (1), from the wallet's trades of those kinds.
        server.route("GET", "account-service/account/deposit/user/{useId}/detail", r -> {
            State.User user = state.user(r.get("useId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Trade trade : state.trades) {
                if (trade.userId == user.id && isDeposit(trade)) {
                    rows.add(0, obj("id", trade.id, "orderType", trade.in ? 1 : 0, "orderStatus", trade.status,
                            "rechargeAmount", trade.amount / 100.0, "createtime", trade.time));
                }
            }
            return ok(rows);
        });
        // One deposit record (DepositDetBean): its channel and state as the record holds them.
        server.route("POST", "ths-miniprogram/user/depositOrderRecordDetail/{id}", r -> {
            for (State.Trade trade : state.trades) {
                if (String.valueOf(trade.id).equals(r.get("id")) && isDeposit(trade)) {
                    return ok(obj("order_type", trade.in ? 1 : 0, "order_status", trade.status, "payway", trade.payWay,
                            "bizcode", "YJ" + trade.id, "trade_no", "YJ" + trade.id,
                            "createtime", trade.time, "updatetime", trade.time));
                }
            }
            return fail("1014", "押金记录不存在");
        });
        // The deposit ordered (payType 1 Alipay, 2 WeChat): an order for the platform's deposit, paid through pay/notify.
        Map<String, DepositOrder> depositOrders = new LinkedHashMap<>(); // by order number
        server.route("POST", "ths-account/account/deposit/user/recharge/v2", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            if (user.deposit > 0) {
                return fail("1016", "您已交纳押金");
            }
            String orderNo = "YJ" + state.nextId();
            depositOrders.put(orderNo, new DepositOrder(user.id, "2".equals(r.get("payType")) ? "微信" : "支付宝"));
            return ok(obj("orderNo", orderNo, "payInfo", PayApi.payInfo(r.get("payType"), orderNo, deposit(state))));
        });
        state.payees.add((orderNo, cents) -> {
            DepositOrder order = depositOrders.get(orderNo);
            if (order == null) {
                return null;
            }
            State.User user = state.user(order.userId);
            if (cents != deposit(state)) {
                return fail("1006", "支付金额与订单金额不符");
            }
            depositOrders.remove(orderNo);
            user.deposit += cents;
            state.trade(user, "deposit", cents, false, "押金", null).payWay = order.payWay;
            return ok(obj("orderNo", orderNo));
        });
        // The deposit given back: a refund record, the deposit 0.
        server.route("POST", "ths-account/account/deposit/user/refund", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "用户不存在");
            }
            if (user.deposit <= 0) {
                return fail("1017", "您没有可退还的押金");
            }
            state.trade(user, "deposit-refund", user.deposit, true, "押金退还", null);
            user.deposit = 0;
            Map<String, Object> answer = ok(null);
            answer.put("reasonMessage", "押金已退还");
            return answer;
        });
        // The newest release that the server offers, from the seed file.
        server.route("GET", "api-service/apkVersion/1", r -> ok(state.seed.getAsJsonObject("apk")));
        // The package of the offered release (a stand-in: a zip that names the version); any other code is 404.
        server.route("GET", "api-service/apkVersion/download/{code}", r -> {
            int code = state.seed.getAsJsonObject("apk").get("code").getAsInt();
            return String.valueOf(code).equals(r.get("code")) ? apk(code) : null;
        });
    }

    private static byte[] apk(int code) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in for the app's release " + code).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** A deposit ordered by the user, to be paid by the channel (支付宝, 微信). */
    private static final class DepositOrder {
        final int userId;
        final String payWay;

        DepositOrder(int userId, String payWay) {
            this.userId = userId;
            this.payWay = payWay;
        }
    }

    /** The platform's deposit in cents (seed.json offers.deposit). */
    static long deposit(State state) {
        return state.seed.getAsJsonObject("offers").get("deposit").getAsLong();
    }

    /** Whether the park's spaces ask the user for the deposit first (seed.json needDeposit): none paid yet. */
    static boolean depositNeeded(State.User user, JsonObject park) {
        return park.has("needDeposit") && user.deposit <= 0;
    }

    /** A deposit paid (out of the user's money) or refunded (back in). */
    private static boolean isDeposit(State.Trade trade) {
        return "deposit".equals(trade.kind) || "deposit-refund".equals(trade.kind);
    }

    /** The user's paid membership cards that have not ended. */
    private static int memberCards(State state, int userId) {
        int count = 0;
        long now = State.now();
        for (State.MemberCard card : state.memberCards) {
            if (card.userId == userId && card.paid && !card.cancelled && card.endTime > now) {
                count++;
            }
        }
        return count;
    }

    /** 32 lower-case hex digits, as the app's MD5Util makes them. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
