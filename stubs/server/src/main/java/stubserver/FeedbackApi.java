// Stand-in for the parking platform's server: feedback threads: send one, list mine, reply, and the unread-reply dot; customer-service feedback about a stay, with its photos.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

/**
 * A thread is the user's feedback (type 1 资费 .. 6 其他, text, plate, phone, photos) and its replies.
 * Photos arrive as Base64 and are kept in State.pictures; the app shows them from their paths. The
 * red dot is on while a reply by someone else than the thread's user is unseen.
 */
final class FeedbackApi {
    private FeedbackApi() {
    }

    static class Reply {
        int id;
        String code;
        int userId;
        String content;
        List<String> pics;
        long time; // ms
    }

    static class Feedback {
        int id;
        String code;
        int userId;
        int type;
        int terminal;
        String phone;
        String carNo;
        String content;
        List<String> pics;
        long time; // ms
        final List<Reply> replies = new ArrayList<>();
        boolean unseen; // a reply by someone else not yet seen
        String bizCode; // the stay a customer-service feedback is about, or null
    }

    static void register(StubServer server) {
        State state = server.state;
        List<Feedback> threads = new ArrayList<>();
        List<Feedback> serviceFeedback = new ArrayList<>();
        // The photos of a customer-service feedback (multipart, each part named file); data: their paths, joined by ",".
        server.route("POST", "ths-miniprogram/customerFeedback/uploadPicture", r -> {
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                if (file.getKey().matches("file(#\\d+)?") && file.getValue().length > 0) {
                    String path = "/mnt/pic/customer/" + state.nextId() + ".jpg";
                    state.pictures.put(path, file.getValue());
                    paths.add(path);
                }
            }
            if (paths.isEmpty()) {
                return fail("1406", "请选择图片");
            }
            return ok(String.join(",", paths));
        });
        // A customer-service feedback from the help centre (JSON mobile, bizCode of one of the user's stays or
        // none, feedbackType 1-6, feedbackRemark, phone, photoUrl); the app's base already holds ths_proxy/ and
        // the path repeats it. data: the feedback's id.
        server.route("POST", "ths_proxy/ths-miniprogram/customerFeedback/save", r -> {
            State.User user = state.user(r.get("mobile"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            State.ParkRecord record = ParkingApi.find(state, r.get("bizCode"));
            if (r.get("bizCode") != null && (record == null || record.userId != user.id)) {
                return fail("1004", "订单不存在");
            }
            int type = r.getInt("feedbackType", 0);
            String content = r.get("feedbackRemark");
            if (type < 1 || type > 6) {
                return fail("1401", "请选择问题类型");
            }
            if (content == null || content.trim().isEmpty()) {
                return fail("1402", "请输入反馈内容");
            }
            if (content.length() > 200) {
                return fail("1403", "内容要求200字以内");
            }
            if (r.get("phone") == null) {
                return fail("1405", "请填写手机号");
            }
            Feedback feedback = new Feedback();
            feedback.id = state.nextId();
            feedback.code = "KF" + feedback.id;
            feedback.userId = user.id;
            feedback.type = type;
            feedback.phone = r.get("phone");
            feedback.carNo = record == null ? null : record.carNo;
            feedback.bizCode = record == null ? null : record.code;
            feedback.content = content.trim();
            feedback.pics = r.get("photoUrl") == null ? new ArrayList<>() : List.of(r.get("photoUrl").split(","));
            feedback.time = State.now();
            serviceFeedback.add(feedback);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "提交成功", "data", feedback.id);
        });
        // A new thread (JSON ProposaTypeReqBean).
        server.route("POST", "ths-miniprogram/feedback/addFeedback", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            int type = r.getInt("type", 0);
            String content = r.get("content");
            if (type < 1 || type > 6) {
                return fail("1401", "请选择意见类型");
            }
            if (content == null || content.trim().isEmpty()) {
                return fail("1402", "请输入反馈建议");
            }
            if (content.length() > 200) {
                return fail("1403", "内容要求200字以内");
            }
            if (r.get("carNo") == null) {
                return fail("1404", "请填写车牌号");
            }
            if (r.get("phone") == null || !r.get("phone").matches("1\\d{10}")) {
                return fail("1405", "请填写正确的手机号");
            }
            Feedback thread = new Feedback();
            thread.id = state.nextId();
            thread.code = "FK" + thread.id;
            thread.pics = pictures(state, r.jsonObject().getAsJsonArray("pics"), thread.code);
            if (thread.pics == null) {
                return fail("1406", "图片格式不正确");
            }
            thread.userId = user.id;
            thread.type = type;
            thread.terminal = r.getInt("terminal", 3);
            thread.phone = r.get("phone");
            thread.carNo = r.get("carNo").toUpperCase();
            thread.content = content.trim();
            thread.time = State.now();
            threads.add(thread);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "提交成功", "data", thread.code);
        });
        // data: whether a reply waits unseen.
        server.route("POST", "ths-miniprogram/feedback/smallRedDot", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            boolean unseen = false;
            for (Feedback thread : threads) {
                unseen |= thread.userId == user.id && thread.unseen;
            }
            return ok(unseen);
        });
        // Opening "my feedback" sees every reply.
        server.route("POST", "ths-miniprogram/feedback/remove", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            for (Feedback thread : threads) {
                if (thread.userId == user.id) {
                    thread.unseen = false;
                }
            }
            return ok(null);
        });
        // The user's threads, newest first, each with its replies (MyFeedBackBean).
        server.route("POST", "ths-miniprogram/feedback/getMyFeedback", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Feedback thread : threads) {
                if (thread.userId != user.id) {
                    continue;
                }
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Reply reply : thread.replies) {
                    replies.add(obj("id", reply.id, "code", reply.code, "fcode", thread.code, "userId", reply.userId,
                            "content", reply.content, "pics", reply.pics, "subTime", reply.time));
                }
                rows.add(0, obj("id", thread.id, "code", thread.code, "userId", thread.userId, "type", thread.type,
                        "terminal", thread.terminal, "phone", thread.phone, "carNo", thread.carNo,
                        "content", thread.content, "pics", thread.pics, "subTime", format.format(new Date(thread.time)),
                        "status", thread.replies.isEmpty() ? 0 : 1, "page", 1, "rows", replies.size(),
                        "parkingBackRecordList", replies));
            }
            Map<String, Object> answer = ok(rows);
            answer.put("responseOk", true);
            return answer;
        });
        // A reply to one of the user's threads (JSON ReplyReqBean: userId, fcode, content, pics).
        server.route("POST", "ths-miniprogram/feedback/reply", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            Feedback thread = null;
            for (Feedback each : threads) {
                if (each.code.equals(r.get("fcode")) && each.userId == user.id) {
                    thread = each;
                }
            }
            if (thread == null) {
                return fail("1407", "反馈不存在");
            }
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("1408", "请填写反馈内容");
            }
            Reply reply = new Reply();
            reply.id = state.nextId();
            reply.code = "HF" + reply.id;
            reply.pics = pictures(state, r.jsonObject().getAsJsonArray("pics"), reply.code);
            if (reply.pics == null) {
                return fail("1406", "图片格式不正确");
            }
            reply.userId = user.id;
            reply.content = content.trim();
            reply.time = State.now();
            thread.replies.add(reply);
            return obj("completeCode", 1, "reasonCode", "0", "reasonMessage", "提交成功");
        });
    }

    /** Stores the Base64 photos under paths made from the code; null when one isn't Base64. */
    private static List<String> pictures(State state, JsonArray images, String code) {
        List<String> paths = new ArrayList<>();
        if (images == null) {
            return paths;
        }
        for (JsonElement image : images) {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(image.getAsString());
            } catch (RuntimeException e) {
                return null;
            }
            String path = "/mnt/pic/feedback/" + code + "_" + (paths.size() + 1) + ".jpg";
            state.pictures.put(path, bytes);
            paths.add(path);
        }
        return paths;
    }
}
