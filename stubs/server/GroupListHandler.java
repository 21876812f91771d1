package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the group service's group calls (group.example apis/group/): the user's groups
 * (list, by puid; with a keyword, every group whose name holds it), join (refused for groups that check applicants), quit (by
 * uid) and dismiss (by the creator's puid). The state's "groups" hold id, name, isCheck, creator
 * and members (puids).
 */
class GroupListHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (StandInServer.class) {
            reply = answer(path, p);
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    private JsonObject answer(String path, Map<String, String> p) {
        JsonArray groups = StandInServer.state().getAsJsonArray("groups");
        if (path.endsWith("/list")) {
            String puid = p.get("puid");
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement e : groups) {
                JsonObject g = e.getAsJsonObject();
                boolean shown = keyword.isEmpty() ? isMember(g, puid) : g.get("name").getAsString().contains(keyword);
                if (shown) {
                    list.add(view(g, puid));
                }
            }
            JsonObject reply = reply(1, null);
            reply.add("data", list);
            return reply;
        }
        JsonObject group = find(groups, p.get("groupId"));
        if (group == null) {
            return reply(0, "小组不存在");
        }
        if (path.endsWith("/join")) {
            if (group.has("isCheck") && group.get("isCheck").getAsInt() == 1) {
                return reply(0, "加入该小组需要审核");
            }
            if (!isMember(group, p.get("puid"))) {
                members(group).add(p.get("puid"));
            }
            return reply(1, "已加入小组");
        }
        if (path.endsWith("/quit")) {
            String puid = puidOf(p.get("uid"));
            if (puid == null || !isMember(group, puid)) {
                return reply(0, "不是小组成员");
            }
            JsonArray left = new JsonArray();
            for (JsonElement m : members(group)) {
                if (!m.getAsString().equals(puid)) {
                    left.add(m);
                }
            }
            group.add("members", left);
            return reply(1, "已退出小组");
        }
        if (path.endsWith("/dismiss")) {
            if (!p.get("puid").equals(creator(group))) {
                return reply(0, "只有创建者可以解散小组");
            }
            groups.remove(group);
            return reply(1, "小组已解散");
        }
        return reply(0, "未知请求");
    }

    private static JsonObject view(JsonObject g, String puid) {
        JsonObject v = new JsonObject();
        v.add("id", g.get("id"));
        v.add("name", g.get("name"));
        v.addProperty("status_join", isMember(g, puid) ? 1 : 0);
        v.addProperty("isCheck", g.has("isCheck") ? g.get("isCheck").getAsInt() : 0);
        JsonObject auth = new JsonObject();
        auth.addProperty("dismiss", puid != null && puid.equals(creator(g)) ? 1 : 0);
        v.add("groupAuth", auth);
        return v;
    }

    private static JsonObject find(JsonArray groups, String id) {
        for (JsonElement e : groups) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray members(JsonObject g) {
        if (!g.has("members")) {
            g.add("members", new JsonArray());
        }
        return g.getAsJsonArray("members");
    }

    private static boolean isMember(JsonObject g, String puid) {
        for (JsonElement m : members(g)) {
            if (m.getAsString().equals(puid)) {
                return true;
            }
        }
        return false;
    }

    private static String creator(JsonObject g) {
        return g.has("creator") ? g.get("creator").getAsString() : null;
    }

    private static String puidOf(String uid) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
            if (account.get("uid").getAsString().equals(uid)) {
                return account.get("puid").getAsString();
            }
        }
        return null;
    }

    private static JsonObject reply(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        if (message != null) {
            o.addProperty(result == 1 ? "msg" : "errorMsg", message);
        }
        return o;
    }
}
