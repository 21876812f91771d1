package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a class's in-class activities (ppt/taskAPI getTeacherActiveListV2, getTeacherMissions
 * (a teacher's, as attachments, by state), getMissionGroups (a class's, under the course's task
 * groups), setdel,
 * batchsetdel, moveActive). The state's "classActives" holds each class's activities by class id;
 * setdel with status 1 marks one deleted ("del": 1), batchsetdel (status -1) each of "aids", and the
 * list leaves deleted ones out. moveActive files each of "aids" under the task group "planId".
 */
class ClassActiveHandler implements HttpHandler {

    static final String[] PATHS = {"/ppt/taskAPI/getTeacherActiveListV2", "/ppt/taskAPI/setdel",
            "/ppt/taskAPI/batchsetdel", "/ppt/taskAPI/moveActive", "/ppt/activeAPI/createTopic", "/ppt/taskAPI/getTeacherMissions",
            "/ppt/taskAPI/getMissionGroups"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = path.endsWith("moveActive") || path.endsWith("createTopic") ? StandInServer.form(exchange) : StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject actives = StandInServer.state().getAsJsonObject("classActives");
            if (path.endsWith("createTopic")) {
                // A topic discussion becomes a running activity of the class, with the next id.
                long next = 1;
                for (Map.Entry<String, JsonElement> clazz : actives.entrySet()) {
                    for (JsonElement active : clazz.getValue().getAsJsonArray()) {
                        next = Math.max(next, active.getAsJsonObject().get("id").getAsLong() + 1);
                    }
                }
                JsonObject topic = new JsonObject();
                topic.addProperty("id", next);
                topic.addProperty("name", query.get("title"));
                topic.addProperty("content", query.get("content"));
                topic.addProperty("images", query.get("images"));
                topic.addProperty("status", 1);
                topic.addProperty("url", "https://mobilelearn.example/active/" + next);
                topic.addProperty("starttime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                if (!actives.has(query.get("classId"))) {
                    actives.add(query.get("classId"), new JsonArray());
                }
                actives.getAsJsonArray(query.get("classId")).add(topic);
                reply.addProperty("result", 1);
                reply.addProperty("msg", "发布成功");
            } else if (path.endsWith("batchsetdel") || path.endsWith("moveActive")) {
                int count = 0;
                java.util.List<String> ids = java.util.Arrays.asList(String.valueOf(query.get("aids")).split(","));
                for (Map.Entry<String, JsonElement> clazz : actives.entrySet()) {
                    for (JsonElement active : clazz.getValue().getAsJsonArray()) {
                        if (ids.contains(active.getAsJsonObject().get("id").getAsString())) {
                            active.getAsJsonObject().addProperty(path.endsWith("moveActive") ? "planId" : "del",
                                    path.endsWith("moveActive") ? Long.parseLong(query.get("planId")) : 1);
                            count++;
                        }
                    }
                }
                if (path.endsWith("moveActive")) {
                    reply.addProperty("result", count == ids.size() ? 1 : 0);
                } else {
                    reply.addProperty("status", count == ids.size());
                }
                reply.addProperty("msg", count == ids.size() ? "操作成功" : "活动不存在");
            } else if (path.endsWith("getTeacherMissions")) {
                // The activities of the classes of the teacher's courses ("chapter" courses by
                // "teacher") in that state, each as a course attachment (type 15).
                JsonArray list = new JsonArray();
                for (JsonElement course : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
                    JsonElement teacher = course.getAsJsonObject().get("teacher");
                    if (teacher == null || !teacher.getAsString().equals(query.get("puid"))) {
                        continue;
                    }
                    for (JsonElement clazz : course.getAsJsonObject().getAsJsonArray("clazzes")) {
                        JsonElement held = actives.get(clazz.getAsJsonObject().get("id").getAsString());
                        for (int i = 0; held != null && i < held.getAsJsonArray().size(); i++) {
                            JsonObject active = held.getAsJsonArray().get(i).getAsJsonObject();
                            if ((active.has("del") && active.get("del").getAsInt() == 1)
                                    || !String.valueOf(active.get("status").getAsInt()).equals(query.get("status"))) {
                                continue;
                            }
                            list.add(mission(active));
                        }
                    }
                }
                reply.addProperty("result", 1);
                reply.add("data", list);
            } else if (path.endsWith("getMissionGroups")) {
                // The class's activities in that state under the course's task groups (by
                // "planId"; none: the first group), each group with its missions.
                JsonArray plans = StandInServer.state().getAsJsonObject("taskPlans").getAsJsonArray(String.valueOf(query.get("courseId")));
                JsonArray list = new JsonArray();
                for (int i = 0; plans != null && i < plans.size(); i++) {
                    JsonObject group = new JsonObject();
                    group.add("missionGroup", plans.get(i));
                    group.add("missionList", new JsonArray());
                    list.add(group);
                }
                JsonElement held = actives.get(String.valueOf(query.get("classId")));
                for (int i = 0; held != null && list.size() > 0 && i < held.getAsJsonArray().size(); i++) {
                    JsonObject active = held.getAsJsonArray().get(i).getAsJsonObject();
                    if ((active.has("del") && active.get("del").getAsInt() == 1)
                            || !String.valueOf(active.get("status").getAsInt()).equals(query.get("status"))) {
                        continue;
                    }
                    JsonObject into = list.get(0).getAsJsonObject();
                    for (JsonElement group : list) {
                        if (active.has("planId") && group.getAsJsonObject().getAsJsonObject("missionGroup").get("id").getAsLong() == active.get("planId").getAsLong()) {
                            into = group.getAsJsonObject();
                        }
                    }
                    into.getAsJsonArray("missionList").add(mission(active));
                }
                reply.addProperty("result", plans == null ? 0 : 1);
                reply.add("data", list);
            } else if (path.endsWith("setdel")) {
                JsonObject found = null;
                for (Map.Entry<String, JsonElement> clazz : actives.entrySet()) {
                    for (JsonElement active : clazz.getValue().getAsJsonArray()) {
                        if (active.getAsJsonObject().get("id").getAsString().equals(query.get("aid"))) {
                            found = active.getAsJsonObject();
                        }
                    }
                }
                if (found != null) {
                    found.addProperty("del", Integer.parseInt(query.get("status")));
                }
                reply.addProperty("result", found != null ? 1 : 0);
                reply.addProperty("msg", found != null ? "操作成功" : "活动不存在");
            } else {
                JsonElement held = actives.get(String.valueOf(query.get("classId")));
                reply.addProperty("result", held != null ? 1 : 0);
                if (held != null) {
                    JsonArray list = new JsonArray();
                    for (JsonElement active : held.getAsJsonArray()) {
                        JsonElement del = active.getAsJsonObject().get("del");
                        if (del == null || del.getAsInt() != 1) {
                            list.add(active);
                        }
                    }
                    reply.add("data", list);
                } else {
                    reply.addProperty("errorMsg", "班级不存在");
                }
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    /** An activity as a course attachment (type 15): its name, time and page. */
    private static JsonObject mission(JsonObject active) {
        JsonObject link = new JsonObject();
        link.add("url", active.get("url"));
        link.add("typeTitle", active.get("name"));
        link.addProperty("tjTitle", active.has("content") ? active.get("content").getAsString() : "");
        link.add("startends", active.get("starttime"));
        link.addProperty("logo", "");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("attachmentType", 15);
        attachment.addProperty("cid", active.get("id").getAsString());
        attachment.add("name", active.get("name"));
        attachment.add("url", active.get("url"));
        attachment.add("att_chat_course", link);
        return attachment;
    }
}
