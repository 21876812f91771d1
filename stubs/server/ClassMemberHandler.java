package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the teacher's class-member endpoints of the course server: the members of a
 * class's groups, paged by page number, their removal and their integral, the class's groups and
 * moving members between them. State: "classMembers", the members of each class id, and
 * "classGroups", the groups of each class id (a member of group "0" is in none), and
 * "classInviteCodes", the invite code of each class id, whose image is its QR code. Groups are created (the next
 * id), renamed and deleted. getPersons gives a group's members, or those of given uids, as contacts.
 */
class ClassMemberHandler implements HttpHandler {

    static final String[] PATHS = {"/teachingClassManage/getStudentList", "/teachingClassManage/deleteStudent",
            "/teachingClassManage/getStudentIntegral", "/teachingClassManage/addIntegral",
            "/teachingClassManage/getClassManageInfo", "/teachingClassManage/deleteStudents",
            "/teachingClassManage/addGroupMembers", "/teachingClassManage/updateGroupMember",
            "/teachingClassManage/deleteGroup", "/teachingClassManage/inviteCodeImg",
            "/teachingClassManage/createGroup", "/teachingClassManage/renameGroup",
            "/teachingClassManage/getPersons"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = "POST".equals(exchange.getRequestMethod())
                ? StandInServer.form(exchange) : StandInServer.query(exchange);
        if (path.equals("/teachingClassManage/inviteCodeImg")) {
            JsonElement code;
            synchronized (StandInServer.class) {
                JsonObject codes = StandInServer.state().getAsJsonObject("classInviteCodes");
                code = codes == null ? null : codes.get(String.valueOf(params.get("clazzid")));
            }
            if (code == null) {
                StandInServer.answer(exchange, 404, "");
            } else {
                GroupHandler.sendQrCode(exchange, code.getAsString());
            }
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonArray members = StandInServer.state().getAsJsonObject("classMembers")
                    .getAsJsonArray(String.valueOf(params.get("clazzid")));
            if (members == null) {
                members = new JsonArray();
            }
            switch (path) {
                case "/teachingClassManage/getStudentList":
                    reply = page(members, params);
                    break;
                case "/teachingClassManage/deleteStudent": {
                    JsonObject member = find(members, "personId", params.get("personid"));
                    if (member != null) {
                        members.remove(member);
                    }
                    reply.addProperty("result", member != null ? 1 : 0);
                    reply.addProperty("msg", member != null ? "" : "学生不在班级中");
                    break;
                }
                case "/teachingClassManage/getStudentIntegral": {
                    JsonObject member = find(members, "uid", params.get("uid"));
                    reply.addProperty("result", member != null ? 1 : 0);
                    reply.addProperty("data", member != null ? member.get("integral").getAsInt() : 0);
                    break;
                }
                case "/teachingClassManage/getClassManageInfo":
                    reply.addProperty("result", 1);
                    reply.add("data", info(members, params.get("clazzid")));
                    // A teacher (asked from his screens, "t") may edit the groups of a class of his course.
                    reply.getAsJsonObject("data").addProperty("groupPower",
                            "t".equals(params.get("from")) && ofCourse(params.get("courseid"), params.get("clazzid")) ? 1 : 0);
                    break;
                case "/teachingClassManage/getPersons": {
                    // The contact picker's persons: a group's members, or those of the given uids.
                    String uids = params.get("uids");
                    JsonArray persons = new JsonArray();
                    for (JsonElement e : members) {
                        JsonObject member = e.getAsJsonObject();
                        boolean wanted = uids != null
                                ? java.util.Arrays.asList(uids.split(",")).contains(member.get("uid").getAsString())
                                : member.get("groupId").getAsString().equals(params.get("groupid"));
                        if (wanted) {
                            JsonObject person = new JsonObject();
                            person.add("puid", member.get("uid"));
                            person.add("uid", member.get("uid"));
                            person.add("name", member.get("name"));
                            persons.add(person);
                        }
                    }
                    reply.addProperty("result", 1);
                    reply.add("data", persons);
                    break;
                }
                case "/teachingClassManage/deleteStudents":
                    for (String personId : params.get("personids").split(",")) {
                        members.remove(find(members, "personId", personId));
                    }
                    reply.addProperty("result", 1);
                    reply.addProperty("status", true);
                    break;
                case "/teachingClassManage/addGroupMembers":
                    for (String uid : params.get("uids").split(",")) {
                        JsonObject member = find(members, "uid", uid);
                        if (member != null) {
                            member.addProperty("groupId", params.get("groupid"));
                        }
                    }
                    reply.addProperty("result", 1);
                    reply.addProperty("status", true);
                    break;
                case "/teachingClassManage/updateGroupMember": {
                    // Type "2" takes the listed members out of their group.
                    JsonArray listed = new com.google.gson.JsonParser().parse(params.get("memberInfo"))
                            .getAsJsonObject().getAsJsonArray("memberInfo");
                    for (JsonElement e : listed) {
                        JsonObject member = find(members, "uid", e.getAsJsonObject().get("uid").getAsString());
                        if (member != null && "2".equals(params.get("type"))) {
                            member.addProperty("groupId", "0");
                        }
                    }
                    reply.addProperty("result", 1);
                    reply.addProperty("status", true);
                    break;
                }
                case "/teachingClassManage/createGroup": {
                    JsonArray groups = groups(params.get("clazzid"));
                    long id = 0;
                    for (JsonElement e : groups) {
                        id = Math.max(id, e.getAsJsonObject().get("groupId").getAsLong());
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("groupId", id + 1);
                    group.addProperty("groupName", params.get("groupname"));
                    groups.add(group);
                    reply.addProperty("result", 1);
                    reply.addProperty("data", id + 1);
                    break;
                }
                case "/teachingClassManage/renameGroup": {
                    JsonObject group = find(groups(params.get("clazzid")), "groupId", params.get("groupid"));
                    if (group != null) {
                        group.addProperty("groupName", params.get("groupname"));
                    }
                    reply.addProperty("result", group != null ? 1 : 0);
                    reply.addProperty("msg", group != null ? "" : "分组不存在");
                    break;
                }
                case "/teachingClassManage/deleteGroup": {
                    JsonArray groups = groups(params.get("clazzid"));
                    for (JsonElement e : groups) {
                        if (e.getAsJsonObject().get("groupId").getAsString().equals(params.get("groupid"))) {
                            groups.remove(e);
                            break;
                        }
                    }
                    for (JsonElement e : members) {
                        if (e.getAsJsonObject().get("groupId").getAsString().equals(params.get("groupid"))) {
                            e.getAsJsonObject().addProperty("groupId", "0");
                        }
                    }
                    reply.addProperty("result", 1);
                    reply.addProperty("status", true);
                    break;
                }
                default: {
                    JsonObject member = find(members, "uid", params.get("uid"));
                    int add;
                    try {
                        add = Integer.parseInt(params.get("integral"));
                    } catch (RuntimeException e) {
                        member = null;
                        add = 0;
                    }
                    if (member != null) {
                        member.addProperty("integral", member.get("integral").getAsInt() + add);
                    }
                    reply.addProperty("result", member != null ? 1 : 0);
                    reply.addProperty("errorMsg", member != null ? "" : "积分未加上");
                }
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    /** The student page of gas/clazzperson that names a group (0: all), by cursor page. */
    static String students(Map<String, String> query) {
        synchronized (StandInServer.class) {
            JsonArray members = StandInServer.state().getAsJsonObject("classMembers").getAsJsonArray(query.get("clazzid"));
            query.put("pageSize", query.get("pagesize"));
            return page(members == null ? new JsonArray() : members, query).toString();
        }
    }

    /** Whether the class is one of the course's, in the state's "course" "courses". */
    private static boolean ofCourse(String courseId, String clazzId) {
        JsonObject course = CourseHandler.byId(StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses"), courseId);
        return course != null && CourseHandler.byId(course.getAsJsonArray("clazzList"), clazzId) != null;
    }

    private static JsonArray groups(String clazzId) {
        JsonObject all = StandInServer.state().getAsJsonObject("classGroups");
        if (!all.has(clazzId)) {
            all.add(clazzId, new JsonArray());
        }
        return all.getAsJsonArray(clazzId);
    }

    /** The class's member count and its groups, each with the count of its members. */
    private static JsonObject info(JsonArray members, String clazzId) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : groups(clazzId)) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement m : members) {
                count += m.getAsJsonObject().get("groupId").getAsString().equals(group.get("groupId").getAsString()) ? 1 : 0;
            }
            group.addProperty("groupStudentCount", count);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("studentCount", members.size());
        data.add("group", groups);
        return data;
    }

    /** The members of the group (0: all) whose name holds the keyword, one page of pageSize. */
    private static JsonObject page(JsonArray members, Map<String, String> params) {
        String groupId = params.get("groupid");
        String keyword = params.get("keyword");
        JsonArray matching = new JsonArray();
        for (JsonElement e : members) {
            JsonObject member = e.getAsJsonObject();
            boolean inGroup = "0".equals(groupId) || member.get("groupId").getAsString().equals(groupId);
            if (inGroup && (keyword == null || member.get("name").getAsString().contains(keyword))) {
                matching.add(member);
            }
        }
        if (params.get("sorttype") != null) {
            // The roster's orders: 2 by number (uid), 1 by integral, 0 by integral descending.
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            matching.forEach(sorted::add);
            java.util.Comparator<JsonElement> order = "2".equals(params.get("sorttype"))
                    ? java.util.Comparator.comparing(e -> e.getAsJsonObject().get("uid").getAsString())
                    : java.util.Comparator.comparingInt(e -> e.getAsJsonObject().get("integral").getAsInt());
            sorted.sort("0".equals(params.get("sorttype")) ? order.reversed() : order);
            matching = new JsonArray();
            sorted.forEach(matching::add);
        }
        int size = Integer.parseInt(params.get("pageSize"));
        int page = Integer.parseInt(params.get("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            list.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("allCount", matching.size());
        data.addProperty("page", page);
        data.addProperty("pageCount", Math.max(1, (matching.size() + size - 1) / size));
        if (list.size() > 0) {
            data.add("lastClazzPersonId", list.get(list.size() - 1).getAsJsonObject().get("personId"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject find(JsonArray members, String key, String value) {
        for (JsonElement e : members) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
