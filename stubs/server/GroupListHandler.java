package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the group service's group calls (group.example apis/group/): the user's groups
 * (list, by puid; with a keyword, every group whose name holds it), one group as a user sees it (info), join (refused for groups that check applicants), quit (by
 * uid), dismiss (by the creator's puid), the creator's choice whether applicants are checked (setCheck), the members but the asking user (members), the creator's
 * removal of a member (removeMember), the creator's adding of persons (addMembers), the applications to join (applications, deleteApplication; state "groupApplications"), the creator's rename and introduction (setIntroduce), create (the creator its first member) and the creator's
 * upload of the group's avatar (multipart "file"), the user's group folders (folders; state "groupFolders"). The state's "groups" hold id, name, isCheck,
 * creator, members (puids), inviteCode and the avatar (logo, base64).
 */
class GroupListHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            AccountHandler.parseMultipart(new String(AccountHandler.read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1), p);
        }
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
        if (path.endsWith("/folders")) {
            return folders(groups, p.get("puid"), p.get("folderId"));
        }
        if (path.endsWith("/create")) {
            return create(groups, p.get("puid"), p.get("name"));
        }
        JsonObject group = find(groups, p.get("groupId"));
        if (group == null) {
            return reply(0, "小组不存在");
        }
        if (path.endsWith("/info")) {
            JsonObject reply = reply(1, null);
            reply.add("data", view(group, p.get("puid")));
            return reply;
        }
        if (path.endsWith("/setCheck")) {
            if (!p.get("puid").equals(creator(group))) {
                return reply(0, "只有小组创建者可以设置");
            }
            group.addProperty("isCheck", Integer.parseInt(p.get("isCheck")));
            return reply(1, "已保存");
        }
        if (path.endsWith("/members")) {
            JsonArray others = new JsonArray();
            for (JsonElement m : members(group)) {
                JsonObject account = account(m.getAsString());
                if (!m.getAsString().equals(p.get("puid")) && account != null) {
                    JsonObject member = new JsonObject();
                    member.addProperty("puid", m.getAsString());
                    member.add("uid", account.get("uid"));
                    member.add("name", account.get("name"));
                    member.add("pic", account.get("pic"));
                    others.add(member);
                }
            }
            JsonObject reply = reply(1, null);
            reply.add("data", others);
            return reply;
        }
        if (path.endsWith("/applications") || path.endsWith("/deleteApplication")) {
            if (!p.get("puid").equals(creator(group))) {
                return reply(0, "只有小组创建者可以查看申请");
            }
            JsonArray applications = StandInServer.state().getAsJsonArray("groupApplications");
            JsonArray messages = new JsonArray();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject a = applications.get(i).getAsJsonObject();
                if (!a.get("id").getAsString().equals(group.get("id").getAsString())) {
                    continue;
                }
                if (path.endsWith("/deleteApplication")) {
                    if (a.get("puid").getAsString().equals(p.get("personId"))) {
                        applications.remove(i);
                    }
                    continue;
                }
                JsonObject account = account(a.get("puid").getAsString());
                JsonObject message = new JsonObject();
                message.add("personId", a.get("puid"));
                message.addProperty("name", account == null ? a.get("puid").getAsString() : account.get("name").getAsString());
                message.addProperty("content", a.has("reason") && !a.get("reason").isJsonNull() && !a.get("reason").getAsString().isEmpty()
                        ? "申请加入小组：" + a.get("reason").getAsString() : "申请加入小组");
                messages.add(message);
            }
            JsonObject reply = reply(1, path.endsWith("/deleteApplication") ? "已删除" : null);
            reply.add("data", messages);
            return reply;
        }
        if (path.endsWith("/addMembers")) {
            if (!p.get("puid").equals(creator(group))) {
                return reply(0, "没有添加成员的权限");
            }
            String[] given = p.get("memberPuids").split(",");
            for (String member : given) {
                if (account(member) == null) {
                    return reply(0, "找不到该用户，未添加成员");
                }
            }
            for (String member : given) {
                if (!isMember(group, member)) {
                    members(group).add(member);
                }
            }
            return reply(1, "已添加成员");
        }
        if (path.endsWith("/removeMember")) {
            String member = p.get("memberPuid");
            if (!p.get("puid").equals(creator(group)) || member.equals(creator(group)) || !isMember(group, member)) {
                return reply(0, "不能移出该成员");
            }
            JsonArray left = new JsonArray();
            for (JsonElement m : members(group)) {
                if (!m.getAsString().equals(member)) {
                    left.add(m);
                }
            }
            group.add("members", left);
            return reply(1, "已移出小组");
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
        if (path.endsWith("/setIntroduce")) {
            if (!p.get("puid").equals(creator(group))) {
                return reply(0, "只有小组创建者可以修改介绍");
            }
            group.addProperty("introduce", p.get("introduce") == null ? "" : p.get("introduce").trim());
            JsonObject reply = reply(1, "小组介绍已保存");
            reply.add("data", view(group, p.get("puid")));
            return reply;
        }
        if (path.endsWith("/rename")) {
            if (!p.get("puid").equals(creator(group)) || p.get("name") == null || p.get("name").trim().isEmpty()) {
                return reply(0, "小组改名失败");
            }
            group.addProperty("name", p.get("name").trim());
            JsonObject reply = reply(1, "小组名称已修改");
            reply.add("data", view(group, p.get("puid")));
            return reply;
        }
        if (path.endsWith("/uploadLogo")) {
            if (!p.get("puid").equals(creator(group)) || p.get("file") == null || p.get("file").isEmpty()) {
                return reply(0, "小组头像上传失败");
            }
            int version = group.has("logoVersion") ? group.get("logoVersion").getAsInt() + 1 : 1;
            group.addProperty("logoVersion", version);
            group.addProperty("logo", Base64.getEncoder().encodeToString(p.get("file").getBytes(StandardCharsets.ISO_8859_1)));
            JsonObject reply = reply(1, "小组头像已更新");
            reply.add("data", view(group, p.get("puid")));
            return reply;
        }
        return reply(0, "未知请求");
    }

    /** A new group of its creator, with the next free id and an invite code of its own. */
    private static JsonObject create(JsonArray groups, String puid, String name) {
        if (name == null || name.trim().isEmpty()) {
            return reply(0, "小组名称不能为空");
        }
        int next = 100;
        for (JsonElement e : groups) {
            next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("id").getAsString().substring(1)) + 1);
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", "g" + next);
        group.addProperty("name", name.trim());
        group.addProperty("inviteCode", String.valueOf(58213000 + next));
        group.addProperty("creator", puid);
        JsonArray members = new JsonArray();
        members.add(puid);
        group.add("members", members);
        groups.add(group);
        JsonObject reply = reply(1, "小组已创建");
        reply.add("data", view(group, puid));
        return reply;
    }

    /** The user's group folders (state "groupFolders") as rows with isFolder 1 and the groups in none, or the groups in one of them. */
    private static JsonObject folders(JsonArray groups, String puid, String folderId) {
        JsonArray list = new JsonArray();
        List<String> foldered = new ArrayList<>();
        JsonArray folders = StandInServer.state().has("groupFolders") ? StandInServer.state().getAsJsonArray("groupFolders") : new JsonArray();
        for (JsonElement e : folders) {
            JsonObject folder = e.getAsJsonObject();
            if (!folder.get("puid").getAsString().equals(puid)) {
                continue;
            }
            if (folderId == null || folderId.isEmpty()) {
                JsonObject row = new JsonObject();
                row.add("id", folder.get("id"));
                row.add("name", folder.get("name"));
                row.addProperty("isFolder", 1);
                list.add(row);
                for (JsonElement id : folder.getAsJsonArray("groupIds")) {
                    foldered.add(id.getAsString());
                }
            } else if (folder.get("id").getAsString().equals(folderId)) {
                for (JsonElement id : folder.getAsJsonArray("groupIds")) {
                    JsonObject g = find(groups, id.getAsString());
                    if (g != null) {
                        list.add(view(g, puid));
                    }
                }
            }
        }
        if (folderId == null || folderId.isEmpty()) {
            for (JsonElement e : groups) {
                JsonObject g = e.getAsJsonObject();
                if (isMember(g, puid) && !foldered.contains(g.get("id").getAsString())) {
                    list.add(view(g, puid));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("allCount", list.size());
        JsonObject reply = reply(1, null);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject view(JsonObject g, String puid) {
        JsonObject v = new JsonObject();
        v.add("id", g.get("id"));
        v.add("name", g.get("name"));
        v.addProperty("status_join", isMember(g, puid) ? 1 : 0);
        v.addProperty("isCheck", g.has("isCheck") ? g.get("isCheck").getAsInt() : 0);
        v.addProperty("usercount", members(g).size());
        if (g.has("introduce")) {
            v.add("introduce", g.get("introduce"));
        }
        if (g.has("deptId")) {
            v.add("deptId", g.get("deptId"));
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("dismiss", puid != null && puid.equals(creator(g)) ? 1 : 0);
        auth.addProperty("modifyTopicFolder", puid != null && puid.equals(creator(g)) ? 1 : 0);
        auth.addProperty("addMem", puid != null && puid.equals(creator(g)) ? 1 : 0);
        v.add("groupAuth", auth);
        v.addProperty("inviteCode", inviteCode(g));
        v.addProperty("qrcode_img", "http://group.example/group/qrcode/" + g.get("id").getAsString() + ".png");
        if (g.has("logo")) {
            v.addProperty("logo_img", "http://group.example/group/logo/" + g.get("id").getAsString() + ".png?v=" + g.get("logoVersion"));
        }
        return v;
    }

    /** Every group has its invite code: the seed's, else the one its id gives, as at creation. */
    static String inviteCode(JsonObject g) {
        return g.has("inviteCode") ? g.get("inviteCode").getAsString()
                : String.valueOf(58213000 + Integer.parseInt(g.get("id").getAsString().substring(1)));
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

    /** A person the service knows: a seed account's, or one on a user's contacts ("homeSearch"). */
    private static JsonObject account(String puid) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
            if (account.get("puid").getAsString().equals(puid)) {
                return account;
            }
        }
        for (Map.Entry<String, JsonElement> user : StandInServer.state().getAsJsonObject("homeSearch").entrySet()) {
            JsonArray contacts = user.getValue().getAsJsonObject().getAsJsonArray("contacts");
            for (JsonElement c : contacts == null ? new JsonArray() : contacts) {
                if (c.getAsJsonObject().get("puid").getAsString().equals(puid)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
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
