// Stand-in for the parking platform's server: sharing an owner's carport: publishing (it waits for the platform's audit), details, withdrawing, the rules and the owner's share releases.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A share starts 待审核 (PENDING). Nothing in the app audits: the platform's staff do, through the back
 * office's audit route (CarportAuditApi), which puts it ON (分享中) or REJECTED (已拒绝); until then it stays
 * pending, unless the owner withdraws it or unbinds the space.
 */
final class SharesApi {
    static final int PENDING = 4;
    static final int ON = 0;
    static final int CANCELLED = 2;
    static final int REJECTED = 3;
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private SharesApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // Share one carport over a date range, all day (NewShareCarporActivity, DoublePublicActivity).
        server.route("POST", "ths-miniprogram/personallyCarSpace/carSpacePublish", r -> {
            State.User user = state.user(r.get("userId"));
            State.Carport carport = user == null ? null : CarportsApi.carport(state, user.id, r.getInt("carSpaceId", 0));
            if (carport == null) {
                return obj("completeCode", 0, "reasonMessage", "车位不存在");
            }
            String refusal = dates(r.get("shareStartDate"), r.get("shareEndDate"));
            if (refusal == null && running(state, carport.id) != null) {
                refusal = "该车位已在分享或审核中，请勿重复提交";
            }
            if (refusal != null) {
                return obj("completeCode", 0, "reasonMessage", refusal);
            }
            add(state, user, carport, r.get("address"), r.get("shareStartDate"), r.get("shareEndDate"), "1111111",
                    "00:00-23:59", 0, 0);
            return obj("completeCode", 1, "reasonMessage", "提交成功，等待审核");
        });
        server.route("GET", "ths-miniprogram/personallyCarSpace/getCarSpacePublishDetail/{id}", r -> {
            State.Share share = byId(state, r.getInt("id", 0));
            if (share == null) {
                return fail("1004", "分享不存在");
            }
            JsonObject lock = share.lock;
            return ok(obj("income", income(state, share) / 100.0, "publishDetail", obj("parkId", lock.get("parkId").getAsString(),
                    "carSpaceId", String.valueOf(share.carportId), "number", lock.get("spaceCode").getAsString(),
                    "address", share.address != null ? share.address
                            : state.park(lock.get("parkId").getAsInt()).get("address").getAsString(),
                    "startDate", share.startDate, "endDate", share.endDate)));
        });
        // Withdraw the running share of a carport, named by its id or by its lock's slaveId.
        server.route("POST", "ths-miniprogram/personallyCarSpace/cancelCarSpacePublish", r -> {
            String key = r.get("carSpaceId");
            State.Share share = null;
            for (State.Carport carport : state.carports) {
                if (String.valueOf(carport.id).equals(key) || carport.lock.get("slaveId").getAsString().equals(key)) {
                    share = running(state, carport.id);
                }
            }
            if (share == null) {
                return obj("completeCode", 0, "reasonMessage", "该车位没有可撤销的分享", "data", 0);
            }
            share.status = CANCELLED;
            return obj("completeCode", 1, "reasonMessage", "撤销成功", "data", 1);
        });
        // Share several carports on chosen weekdays and time windows (ShareMyNetCarportActivity).
        server.route("POST", "ths-miniprogram/carSpaceApi/publishBat", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return obj("completeCode", 0, "reasonMessage", "请先登录");
            }
            List<State.Carport> carports = new ArrayList<>();
            for (String id : String.valueOf(r.get("carlockCode")).split(",")) {
                State.Carport carport = id.trim().matches("\\d+")
                        ? CarportsApi.carport(state, user.id, Integer.parseInt(id.trim())) : null;
                if (carport == null) {
                    return obj("completeCode", 0, "reasonMessage", "请选择车位");
                }
                if (running(state, carport.id) != null) {
                    return obj("completeCode", 0, "reasonMessage",
                            "车位" + carport.lock.get("spaceCode").getAsString() + "已在分享或审核中");
                }
                carports.add(carport);
            }
            String refusal = dates(r.get("shareStartDate"), r.get("shareEndDate"));
            String days = r.get("dayStatus");
            if (refusal == null && (days == null || !days.matches("[01]{7}") || !days.contains("1"))) {
                refusal = "请选择分享的星期";
            }
            String first = window(r.get("firstStart"), r.get("firstEnd"));
            String second = r.get("secondStart") == null || r.get("secondEnd") == null ? ""
                    : window(r.get("secondStart"), r.get("secondEnd"));
            if (refusal == null && (first == null || second == null)) {
                refusal = "每个分享时段不少于3小时";
            }
            if (refusal == null && !second.isEmpty() && minutes(r.get("secondStart")) < minutes(r.get("firstEnd"))
                    && minutes(r.get("firstStart")) < minutes(r.get("secondEnd"))) {
                refusal = "两个分享时段不能重叠";
            }
            int chargeType = r.getInt("chargeType", 0);
            long price = Math.round(r.getDouble("sharePrice", 0) * 100);
            if (refusal == null && chargeType == 1 && price <= 0) {
                refusal = "请输入价格";
            }
            if (refusal != null) {
                return obj("completeCode", 0, "reasonMessage", refusal);
            }
            for (State.Carport carport : carports) {
                add(state, user, carport, null, r.get("shareStartDate"), r.get("shareEndDate"), days,
                        second.isEmpty() ? first : first + "," + second, chargeType, chargeType == 1 ? price : 0);
            }
            return obj("completeCode", 1, "reasonMessage", "提交成功，等待审核");
        });
        server.route("GET", "ths-miniprogram/protocolApi/share", r ->
                ok(obj("content", state.seed.get("shareRules").getAsString())));
        // The owner's shares, newest first (UserShareReleaseListBean).
        server.route("GET", "android/newApi/carSpacePublish/queryCarSpacePublish", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("completeCode", 0, "reasonMessage", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Share share : state.shares) {
                if (share.userId == user.id) {
                    rows.add(0, row(state, share));
                }
            }
            return obj("completeCode", 1, "reasonMessage", "成功", "data", rows);
        });
        // The same list with the share's id and charge type (UserShareNewReleaseListBean).
        server.route("GET", "personalSpace/v2.0/myPublish", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return obj("completeCode", 0, "reasonMessage", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Share share : state.shares) {
                if (share.userId == user.id) {
                    Map<String, Object> row = row(state, share);
                    row.put("id", share.id);
                    row.put("chargeType", share.chargeType);
                    rows.add(0, row);
                }
            }
            return obj("completeCode", 1, "reasonMessage", "成功", "data", rows);
        });
        // The latest share of the carport whose lock has this slaveId (CheckCarportDetailBean).
        server.route("GET", "android/newApi/carSpacePublish/queryPublishdetail", r -> {
            State.Share latest = null;
            for (State.Share share : state.shares) {
                if (share.lock.get("slaveId").getAsString().equals(r.get("slaveId"))) {
                    latest = share;
                }
            }
            if (latest == null) {
                return obj("completeCode", 0, "reasonMessage", "该车位没有分享记录");
            }
            return obj("completeCode", 1, "reasonMessage", "成功", "data", row(state, latest));
        });
    }

    static void add(State state, State.User user, State.Carport carport, String address, String start, String end,
                    String days, String times, int chargeType, long price) {
        State.Share share = new State.Share();
        share.id = state.nextId();
        share.userId = user.id;
        share.carportId = carport.id;
        share.lock = carport.lock;
        share.address = address;
        share.startDate = start.trim().substring(0, 10);
        share.endDate = end.trim().substring(0, 10);
        share.dayStatus = days;
        share.times = times;
        share.chargeType = chargeType;
        share.price = price;
        share.status = PENDING;
        share.created = State.now();
        state.shares.add(share);
    }

    /** Cents the share earned: what was paid (money and coupons) for the finished stays on its space since it began. */
    static long income(State state, State.Share share) {
        long cents = 0;
        for (State.ParkRecord record : state.records) {
            if (record.status == 3 && record.parkId == share.lock.get("parkId").getAsInt() && record.inTime >= share.created
                    && share.lock.get("spaceCode").getAsString().equalsIgnoreCase(record.spaceCode)) {
                cents += record.paid + record.discount;
            }
        }
        return cents;
    }

    /** A share as the release lists and details read it. */
    static Map<String, Object> row(State state, State.Share share) {
        JsonObject park = state.park(share.lock.get("parkId").getAsInt());
        long price = share.chargeType == 1 ? share.price : park.getAsJsonObject("rule").get("pricePerHour").getAsLong();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < WEEK.length; i++) {
            if (share.dayStatus.charAt(i) == '1') {
                days.append(days.length() == 0 ? "周" : "、周").append(WEEK[i]);
            }
        }
        return obj("parkName", park.get("name").getAsString(), "carSpaceCode", share.lock.get("spaceCode").getAsString(),
                "shareStatus", text(share), "shareStartDate", share.startDate, "shareEndDate", share.endDate,
                "sharetime", share.times, "shareday", share.dayStatus.equals("1111111") ? "每天" : days.toString(),
                "sharePrice", BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString());
    }

    static String text(State.Share share) {
        if (share.status == CANCELLED) {
            return "已撤销";
        }
        if (share.endDate.compareTo(CarportsApi.day(State.now())) < 0) {
            return "已结束";
        }
        return share.status == ON ? "分享中" : share.status == REJECTED ? "已拒绝" : "待审核";
    }

    /** shareStatus of the carport list: -1 never shared, 4 待审核, 0 分享中, 2 withdrawn or ended. */
    static int listStatus(State.Share share) {
        if (share == null) {
            return -1;
        }
        return share.status == CANCELLED || text(share).equals("已结束") ? CANCELLED : share.status;
    }

    /** The carport's latest share, or null. */
    static State.Share latest(State state, int carportId) {
        State.Share latest = null;
        for (State.Share share : state.shares) {
            if (share.carportId == carportId) {
                latest = share;
            }
        }
        return latest;
    }

    /** The carport's share that is pending or on and not ended, or null. */
    static State.Share running(State state, int carportId) {
        State.Share share = latest(state, carportId);
        return share != null && share.status != REJECTED && listStatus(share) != CANCELLED ? share : null;
    }

    static State.Share byId(State state, int id) {
        for (State.Share share : state.shares) {
            if (share.id == id) {
                return share;
            }
        }
        return null;
    }

    /** Why the share dates (yyyy-MM-dd) can't be taken, or null. */
    static String dates(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            if (start == null || start.trim().length() < 10) {
                return "开始时间不能为空";
            }
            if (end == null || end.trim().length() < 10) {
                return "结束时间不能为空";
            }
            String from = format.format(format.parse(start.trim().substring(0, 10)));
            String to = format.format(format.parse(end.trim().substring(0, 10)));
            if (to.compareTo(from) < 0) {
                return "结束时间不能小于开始时间";
            }
            if (from.compareTo(CarportsApi.day(State.now())) < 0) {
                return "开始时间不能小于当前时间";
            }
            return null;
        } catch (ParseException e) {
            return "日期格式不正确";
        }
    }

    /** "HH:mm-HH:mm" for a window of three hours or more, else null. */
    static String window(String start, String end) {
        if (start == null || end == null || !start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
            return null;
        }
        int minutes = minutes(end) - minutes(start);
        return minutes >= 180 ? start + "-" + end : null;
    }

    static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }
}
