// Stand-in for the parking platform's server: the user's messages (State.messages): list, detail, all read.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.fail;
import static stubserver.State.obj;
import static stubserver.State.ok;

final class MessagesApi {
    private MessagesApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // The user's messages, newest first (UserMsgBean); status 1 = read.
        server.route("GET", "ths-miniprogram/myUserMessage/queryMessage", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Message message : state.messages) {
                if (message.userId == user.id) {
                    rows.add(0, obj("id", message.id, "type", message.type, "detailType", message.detailType,
                            "bizType", message.bizType, "bizcode", message.bizcode, "bizId", message.bizId,
                            "status", message.read ? 1 : 0, "title", message.title, "content", message.content,
                            "createtime", message.time));
                }
            }
            return ok(rows);
        });
        server.route("GET", "ths-miniprogram/myUserMessage/allMessageRead", r -> {
            State.User user = state.user(r.get("userId"));
            if (user == null) {
                return fail("1004", "请先登录");
            }
            for (State.Message message : state.messages) {
                if (message.userId == user.id) {
                    message.read = true;
                }
            }
            return ok(null);
        });
        // Opening a message reads it; data is its detail (MsgDetBean.data), made by whoever sent it.
        server.route("GET", "ths-miniprogram/templeteMsg/getBizDetailInfo", r -> {
            for (State.Message message : state.messages) {
                if (String.valueOf(message.id).equals(r.get("messageId"))) {
                    message.read = true;
                    return ok(message.detail == null ? obj() : message.detail);
                }
            }
            return fail("1301", "消息不存在");
        });
    }
}
