/*
 * Serves a course's activity library from the shared state's "activeLib", under a lock on
 * StandInServer.class. Deleting removes the first activity whose id matches aid, in any course.
 * Syncing copies in the class's activities whose id is not yet in the library. Listing keeps the
 * activities that match the requested types and the timeType window (0 means any time). It then
 * returns 1-based page number page, of pageSize activities each, with the filtered total.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a course's activity library (ppt/taskAPI asyncActiveLibdata, getActiveLib,
 * delActiveLib). The state's "activeLib" holds, by course id, the library's activities (id, name,
 * activeType, starttime, url); a sync adds the class's activities ("classActives") not yet in it.
 * A page is filtered by activity type and by start within the last 3, 7 or 30 days (timeType 1-3).
 */
class ActiveLibHandler implements HttpHandler {

    static final String[] PATHS = {"/ppt/taskAPI/asyncActiveLibdata", "/ppt/taskAPI/getActiveLib", "/ppt/taskAPI/delActiveLib"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject all = StandInServer.state().getAsJsonObject("activeLib");
            if (path.endsWith("delActiveLib")) {
                boolean done = false;
                for (Map.Entry<String, JsonElement> course : all.entrySet()) {
                    JsonArray lib = course.getValue().getAsJsonArray();
                    for (int i = 0; i < lib.size() && !done; i++) {
                        if (lib.get(i).getAsJsonObject().get("id").getAsString().equals(params.get("aid"))) {
                            lib.remove(i);
                            done = true;
                        }
                    }
                }
                reply.addProperty("result", done ? 1 : 0);
                reply.addProperty(done ? "msg" : "errorMsg", done ? "删除成功" : "活动不存在");
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            String courseId = String.valueOf(params.get("courseId"));
            if (!all.has(courseId)) {
                all.add(courseId, new JsonArray());
            }
            JsonArray lib = all.getAsJsonArray(courseId);
            if (path.endsWith("asyncActiveLibdata")) {
                JsonArray actives = StandInServer.state().getAsJsonObject("classActives").getAsJsonArray(String.valueOf(params.get("classId")));
                for (JsonElement active : actives == null ? new JsonArray() : actives) {
                    if (!lib.toString().contains("\"id\":" + active.getAsJsonObject().get("id"))) {
                        lib.add(active.deepCopy());
                    }
                }
                reply.addProperty("status", true);
                reply.addProperty("msg", "");
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            String types = params.get("activeTypes");
            List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
            int days = new int[]{0, 3, 7, 30}[Math.max(0, Integer.parseInt(params.get("timeType")))];
            JsonArray found = new JsonArray();
            for (JsonElement e : lib) {
                JsonObject active = e.getAsJsonObject();
                boolean typeOk = wanted == null || (active.has("activeType") && wanted.contains(active.get("activeType").getAsString()));
                boolean timeOk = days == 0 || LocalDateTime.parse(active.get("starttime").getAsString(),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).isAfter(LocalDateTime.now().minusDays(days));
                if (typeOk && timeOk) {
                    found.add(active);
                }
            }
            int page = Integer.parseInt(params.get("page"));
            int size = Integer.parseInt(params.get("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", found.size());
            reply.addProperty("result", 1);
            reply.addProperty("msg", "");
            reply.add("data", data);
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
