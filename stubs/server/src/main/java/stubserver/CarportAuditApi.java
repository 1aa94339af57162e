// Stand-in for the parking platform's server: registering an owner's space (in a listed park or an unlisted one) for the platform's audit, the audit records, and the back office's audit of registrations and shares.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A registration starts 审核中 (auditingStatus 0), a share 待审核 (SharesApi.PENDING). Nothing in the app audits:
 * the platform's staff approve or reject them in a back office, whose one route here (backoffice/audit) the app
 * never calls.
 */
final class CarportAuditApi {
    private CarportAuditApi() {
    }

    static class Registration {
        int id;
        int userId;
        int parkId; // 0 for a park that is not listed
        String city;
        String parkName;
        String parkAddress;
        int ascription; // 1 bought by the owner, 0 rented from the property
        String mobile;
        String name;
        long created; // ms
        int auditingStatus; // 0 pending, 1 passed, 2 refused
        String remark;
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Registration> registrations = new ArrayList<>();
        // The parks a space can be registered in (CarportNameBean).
        server.route("GET", "ths-miniprogram/park/queryParkPublish", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject park : state.parks) {
                rows.add(obj("parkId", park.get("parkId").getAsInt(), "parkName", park.get("name").getAsString(),
                        "parkAddress", park.get("address").getAsString()));
            }
            return obj("completeCode", 1, "reasonMessage", "成功", "data", rows);
        });
        // A space in a listed park; data is the new registration's id (ResultBea).
        server.route("POST", "ths-miniprogram/carSpaceApi/addCarSpaceAudit", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            JsonObject park = state.park(r.getInt("parkId", 0));
            if (park == null) {
                return fail("1001", "请选择车场");
            }
            String refusal = contact(r.get("carspaceMobile"), r.get("carspaceName"));
            if (refusal != null) {
                return fail("1001", refusal);
            }
            for (Registration known : registrations) {
                if (known.userId == user.id && known.parkId == park.get("parkId").getAsInt() && known.auditingStatus == 0) {
                    return fail("1002", "您在该车场的车位登记正在审核中，请勿重复提交");
                }
            }
            Registration registration = add(state, registrations, user, park.get("parkId").getAsInt(), null,
                    park.get("name").getAsString(), park.get("address").getAsString(), r.getInt("carspaceAscription", 1),
                    r.get("carspaceMobile"), r.get("carspaceName"));
            return ok(registration.id);
        });
        // A space in a park that is not listed: the park's city, name and address come with it.
        server.route("POST", "ths-miniprogram/carSpaceApi/add", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            String refusal = r.get("city") == null ? "请输入城市" : r.get("parkName") == null ? "请输入车场名称"
                    : r.get("parkAddress") == null ? "请输入地址" : contact(r.get("registerMobile"), r.get("registerName"));
            if (refusal != null) {
                return fail("1001", refusal);
            }
            Registration registration = add(state, registrations, user, 0, r.get("city"), r.get("parkName"),
                    r.get("parkAddress"), r.getInt("carspaceAscription", 1), r.get("registerMobile"), r.get("registerName"));
            return ok(registration.id);
        });
        // The user's registrations, newest first, a page at a time (ParkAuitBean).
        server.route("GET", "ths-miniprogram/carSpaceApi/query", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Registration> mine = new ArrayList<>();
            for (Registration registration : registrations) {
                if (registration.userId == user.id) {
                    mine.add(0, registration);
                }
            }
            int size = Math.max(1, r.getInt("pageSize", 10));
            int from = Math.max(0, (r.getInt("page", 1) - 1) * size);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = from; i < mine.size() && i < from + size; i++) {
                Registration registration = mine.get(i);
                rows.add(obj("id", registration.id, "createtime", registration.created,
                        "parkName", registration.parkName, "auditingStatus", registration.auditingStatus));
            }
            return ok(obj("total", mine.size(), "rows", rows));
        });
        // The back office: result "pass" or "reject" for the registration or share of this id, with a remark for the owner.
        server.route("POST", "backoffice/audit", r -> {
            boolean pass = "pass".equals(r.get("result"));
            if (!pass && !"reject".equals(r.get("result"))) {
                return fail("1001", "请选择审核结果");
            }
            for (Registration registration : registrations) {
                if (registration.id == r.getInt("id", 0)) {
                    if (registration.auditingStatus != 0) {
                        return fail("1003", "该登记已审核");
                    }
                    registration.auditingStatus = pass ? 1 : 2;
                    registration.remark = r.get("remark");
                    return ok(registration.id);
                }
            }
            State.Share share = SharesApi.byId(state, r.getInt("id", 0));
            if (share == null) {
                return fail("1004", "审核记录不存在");
            }
            if (share.status != SharesApi.PENDING) {
                return fail("1003", "该分享不在审核中");
            }
            share.status = pass ? SharesApi.ON : SharesApi.REJECTED;
            return ok(share.id);
        });
        server.route("GET", "ths-miniprogram/carSpaceApi/detail/{shareCarSpaceId}", r -> {
            for (Registration registration : registrations) {
                if (registration.id == r.getInt("shareCarSpaceId", 0)) {
                    return ok(obj("remark", registration.remark, "auditingStatus", registration.auditingStatus,
                            "parkName", registration.parkName, "parkAddress", registration.parkAddress,
                            "carspaceAscription", registration.ascription, "carspaceMobile", registration.mobile,
                            "carspaceName", registration.name));
                }
            }
            return fail("1004", "登记记录不存在");
        });
    }

    static Registration add(State state, List<Registration> registrations, State.User user, int parkId, String city,
                            String parkName, String parkAddress, int ascription, String mobile, String name) {
        Registration registration = new Registration();
        registration.id = state.nextId();
        registration.userId = user.id;
        registration.parkId = parkId;
        registration.city = city;
        registration.parkName = parkName;
        registration.parkAddress = parkAddress;
        registration.ascription = ascription == 0 ? 0 : 1;
        registration.mobile = mobile;
        registration.name = name;
        registration.created = State.now();
        registrations.add(registration);
        return registration;
    }

    /** Why the contact phone and name can't be taken, or null. */
    static String contact(String mobile, String name) {
        if (mobile == null) {
            return "手机号码输入不能为空";
        }
        if (!mobile.matches("1\\d{10}")) {
            return "请输入11位有效的手机号码";
        }
        return name == null ? "请输入姓名" : null;
    }
}
