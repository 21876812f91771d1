package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a class's task groups (task/group/list, save, delete, order). The state's
 * "taskGroups" holds, by class id, the groups (id, name) in their order; a save with groupid -1 adds
 * a group with the next free id.
 */
class TaskGroupHandler implements HttpHandler {

    static final String PATH = "/task/group/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> params = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject all = StandInServer.state().getAsJsonObject("taskGroups");
            String clazzId = String.valueOf(params.get("clazzid"));
            if (!all.has(clazzId)) {
                all.add(clazzId, new JsonArray());
            }
            JsonArray groups = all.getAsJsonArray(clazzId);
            String groupId = params.get("groupid");
            JsonObject group = null;
            long next = 1;
            for (JsonElement e : groups) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsLong() + 1);
                if (e.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                    group = e.getAsJsonObject();
                }
            }
            boolean done = true;
            if (action.equals("save") && "-1".equals(groupId)) {
                group = new JsonObject();
                group.addProperty("id", next);
                groups.add(group);
            }
            if (action.equals("save") || action.equals("delete")) {
                done = group != null;
            }
            if (done && action.equals("save")) {
                group.addProperty("name", params.get("groupname"));
            } else if (done && action.equals("delete")) {
                groups.remove(group);
            } else if (action.equals("order")) {
                List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
                JsonArray ordered = new JsonArray();
                for (String id : ids) {
                    for (JsonElement e : groups) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                            ordered.add(e);
                        }
                    }
                }
                done = ordered.size() == groups.size();
                if (done) {
                    all.add(clazzId, ordered);
                }
            }
            reply.addProperty("result", done ? 1 : 0);
            reply.addProperty(done ? "msg" : "errorMsg", done ? "" : "分组不存在");
            if (action.equals("list")) {
                reply.add("data", groups);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
