package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for a course's mission groups (mission/group/list, rename, delete). The state's
 * "missionGroups" holds, by course id, the groups (id, name, sort).
 */
class MissionGroupHandler implements HttpHandler {

    static final String PATH = "/mission/group/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> params = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonArray groups = StandInServer.state().getAsJsonObject("missionGroups").getAsJsonArray(String.valueOf(params.get("courseid")));
            JsonObject group = null;
            Iterator<JsonElement> it = groups == null ? null : groups.iterator();
            while (it != null && it.hasNext()) {
                JsonObject g = it.next().getAsJsonObject();
                if (g.get("id").getAsString().equals(params.get("groupid"))) {
                    group = g;
                    if (action.equals("delete")) {
                        it.remove();
                    }
                }
            }
            boolean done = action.equals("list") ? groups != null : group != null;
            if (done && action.equals("rename")) {
                group.addProperty("name", params.get("groupname"));
            }
            reply.addProperty("status", done ? 1 : 0);
            reply.addProperty("message", done ? "" : "分组不存在");
            if (done && action.equals("list")) {
                reply.add("data", groups);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
