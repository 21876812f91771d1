package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a class's in-class activities (ppt/taskAPI getTeacherActiveListV2, setdel,
 * batchsetdel, moveActive). The state's "classActives" holds each class's activities by class id;
 * setdel with status 1 marks one deleted ("del": 1), batchsetdel (status -1) each of "aids", and the
 * list leaves deleted ones out. moveActive files each of "aids" under the task group "planId".
 */
class ClassActiveHandler implements HttpHandler {

    static final String[] PATHS = {"/ppt/taskAPI/getTeacherActiveListV2", "/ppt/taskAPI/setdel",
            "/ppt/taskAPI/batchsetdel", "/ppt/taskAPI/moveActive", "/ppt/activeAPI/createTopic"};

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
}
