// Stand-in for the parking platform's server: its in-memory state (users, codes, cars) and the seed car parks.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the server knows: made by requests, except the car parks, which come from seed.json. */
class State {
    static class User {
        int id;
        String mobile;
        String token;
        String nickName;
        String picture;
        long balance; // cents
        long deposit; // cents
        long income; // cents earned from shared spaces; withdrawable with the balance
        int gender; // 0 unset, 1 男, 2 女
        String age; // the birthday, yyyy-MM-dd
    }

    /** A movement of a user's wallet money, as the wallet's bills and details list it. */
    static class Trade {
        int id;
        int userId;
        String kind; // recharge, park, book, card, package, coupon, income, withdraw, refund
        long amount; // cents, positive
        boolean in; // true: into the wallet
        String title; // e.g. "提现", "停车缴费"
        String parkName; // the park paid for, or null
        long time; // ms
        String payWay = "账户余额"; // the channel the money went by: 账户余额 (the wallet), 微信, 支付宝
        int status = 1; // 0 under way (a refund asked for), 1 done, 2 refused
    }

    /**
     * A message to a user (UserMsgActivity): type 1 parking, 2 shared space, 3 account; detailType
     * as the app routes it (21/22 audit, 23 transaction, 34/35 deposit); detail is what the
     * message's detail request answers (MsgDetBean.data), or null. A type 1 message needs bizType
     * ("003"/"004" a reservation, else a stay) and a detail with thsReservationRecord or carRecord.
     */
    static class Message {
        int id;
        int userId;
        int type;
        int detailType;
        String bizType;
        String bizcode;
        int bizId;
        String title;
        String content;
        long time; // ms
        boolean read;
        Object detail;
    }

    static class Car {
        int id;
        int userId;
        String plate;
        int color;
    }

    /** A cash coupon the user holds (claimed in the activity centre or by scanning a code). */
    static class Coupon {
        int id;
        int userId;
        String name;
        long value; // cents taken off the fee
        long minCharge; // cents the fee must reach; 0 = no minimum
        long startTime; // ms; 0 = no start
        long endTime; // ms; 0 = never expires
        boolean used;
        int parkId; // 0 = any park
        String carNo; // null = any plate
        String source; // the batch code or coupon number it was claimed from

        boolean usable(long now) {
            return !used && (endTime == 0 || now < endTime);
        }
    }

    /** An owner's space, bound by the code of its lock (seed.json locks); raised is the lock's state. */
    static class Carport {
        int id;
        int userId;
        JsonObject lock;
        String nickName;
        boolean raised = true;
    }

    /** A share of an owner's space; status as the carport list shows it: 4 待审核, 0 分享中, 2 已撤销. */
    static class Share {
        int id;
        int userId;
        int carportId;
        JsonObject lock; // the space's lock (its park and space code)
        String address;
        String startDate; // yyyy-MM-dd
        String endDate;
        String dayStatus; // seven 0/1 flags, Monday first
        String times; // the share windows, e.g. "08:00-12:00,14:00-20:00"
        int chargeType; // 0 the park's rule, 1 price
        long price; // cents an hour when chargeType 1
        int status;
        long created; // ms
    }

    /** A car on a lock-equipped reserved space: the lock was lowered for it; outTime 0 while parked. */
    static class LockParking {
        int id;
        String recordcode;
        int userId;
        int parkId;
        String spaceCode;
        String carNo;
        long inTime; // ms
        long outTime; // ms
        long fee; // cents
        String orderNo;
    }

    /** A park's membership (monthly) card ordered by a user; paid ones are the user's cards. */
    static class MemberCard {
        String orderNo;
        int userId;
        int memberId; // the card offer in seed.json offers.memberCards
        int parkId;
        String name;
        String carNo;
        int color;
        int months;
        long startTime; // ms
        long endTime; // ms
        long fee; // cents
        long created; // ms
        boolean paid;
        long payTime; // ms
        boolean cancelled;
    }

    /** A reservation of a park or of one of its spaces (BookingApi). */
    static class Booking {
        int id;
        String orderNo;
        int userId;
        int parkId;
        int spaceId; // the shared space (State.Share id) booked; 0 = any space of the park
        String carNo;
        int minutes; // 30 free or 120 paid
        long fee; // cents
        long created; // ms
        long endTime; // ms, set once the booking is active
        int status; // 0 awaiting payment, 1 active, 2 cancelled, 3 expired unused, 4 arrived
    }

    /** One stay of a car in a park, from entry to payment (ParkingApi). */
    static class ParkRecord {
        int id;
        String code; // record code, order number and gate biz code at once
        int userId;
        int parkId;
        int spaceType; // 1 a park's own space, 2 an owner's shared or a reserved space
        String spaceCode; // the berth or lock code; null at a gate
        String spaceName;
        String carNo;
        int color;
        long inTime; // ms
        long outTime; // ms, 0 while parked
        long fee; // cents, fixed when the stay ends
        long discount; // cents taken off by a coupon
        long paid; // cents
        int status; // 0 parked, 2 ended and unpaid, 3 finished
        long lockDue; // ms when the space lock rises by itself; 0 = none
        boolean payAtExit;
        int couponId; // the coupon the user chose when the payment was asked for; 0 = none
    }

    /** A family whose orders are paid through the billing side (PayApi's notification route). */
    interface Payee {
        /** What the payment of cents brings about for the order, as the answer to the billing side; null if the order is not this family's. */
        Map<String, Object> paid(String orderNo, long cents);
    }

    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final List<Car> cars = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<MemberCard> memberCards = new ArrayList<>();
    final List<Carport> carports = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final List<LockParking> lockParkings = new ArrayList<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<ParkRecord> records = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, byte[]> pictures = new LinkedHashMap<>(); // uploaded images by path
    final List<JsonObject> parks = new ArrayList<>();
    final List<Payee> payees = new ArrayList<>();
    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** How far the server's clock is ahead of the system's (StubServer.passTime); one clock per process. */
    static long clockOffset;

    State() {
        seed = JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement park : seed.getAsJsonArray("parks")) {
            parks.add(park.getAsJsonObject());
        }
    }

    /** The server's time (ms): the system's, moved on by the time a tester let pass. */
    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    int nextId() {
        return ++nextId;
    }

    /** Records a movement of the user's wallet money (the caller changes the balance itself). */
    Trade trade(User user, String kind, long cents, boolean in, String title, String parkName) {
        Trade trade = new Trade();
        trade.id = nextId();
        trade.userId = user.id;
        trade.kind = kind;
        trade.amount = cents;
        trade.in = in;
        trade.title = title;
        trade.parkName = parkName;
        trade.time = now();
        trades.add(trade);
        return trade;
    }

    /** Sends the user a message, unread. */
    Message message(int userId, int type, int detailType, String title, String content) {
        Message message = new Message();
        message.id = nextId();
        message.userId = userId;
        message.type = type;
        message.detailType = detailType;
        message.title = title;
        message.content = content;
        message.time = now();
        messages.add(message);
        return message;
    }

    /** A new six-digit SMS code for the mobile; printed to the server's log, where a tester reads it. */
    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    User login(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.id = nextId();
            user.mobile = mobile;
            user.nickName = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
            usersByMobile.put(mobile, user);
        }
        user.token = Long.toHexString(random.nextLong());
        return user;
    }

    User user(int id) {
        for (User user : usersByMobile.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    User user(String idOrMobile) {
        if (idOrMobile == null) {
            return null;
        }
        User user = usersByMobile.get(idOrMobile);
        if (user == null && idOrMobile.matches("\\d{1,9}")) {
            user = user(Integer.parseInt(idOrMobile));
        }
        return user;
    }

    List<Car> cars(int userId) {
        List<Car> mine = new ArrayList<>();
        for (Car car : cars) {
            if (car.userId == userId) {
                mine.add(car);
            }
        }
        return mine;
    }

    JsonObject park(int id) {
        for (JsonObject park : parks) {
            if (park.get("parkId").getAsInt() == id) {
                return park;
            }
        }
        return null;
    }

    /** The user's unused coupons. */
    int couponCount(int userId) {
        int count = 0;
        long now = now();
        for (Coupon coupon : coupons) {
            if (coupon.userId == userId && coupon.usable(now)) {
                count++;
            }
        }
        return count;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The envelope of a success: completeCode 1 and the data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("completeCode", 1);
        answer.put("reasonCode", "0");
        answer.put("reasonMessage", "成功");
        answer.put("data", data);
        return answer;
    }

    /** The envelope of a refusal: completeCode 0, a reason code and the message the app shows. */
    static Map<String, Object> fail(String reasonCode, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("completeCode", 0);
        answer.put("reasonCode", reasonCode);
        answer.put("reasonMessage", message);
        return answer;
    }

    /** A JSON object from name/value pairs. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

}
