package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the home tab's endpoints on learn.example: units by invite code, the home search
 * lists of a user, requests to join a group, recently used apps and the market channel list.
 */
class HomeHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        String body;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (path.equals("/unit/invitecode")) {
                body = unit(state, query.get("code"));
            } else if (path.equals("/search/home/data")) {
                body = searchLists(state, String.valueOf(query.get("puid"))).toString();
            } else if (path.equals("/group/apply")) {
                JsonObject request = new JsonObject();
                request.addProperty("id", query.get("id"));
                request.addProperty("puid", query.get("puid"));
                request.addProperty("reason", query.get("reason"));
                state.getAsJsonArray("groupApplications").add(request);
                body = "{\"result\":1,\"msg\":\"申请已发送\"}";
            } else if (path.equals("/apps/recent")) {
                JsonElement recent = state.getAsJsonObject("recentUse").get(String.valueOf(query.get("puid")));
                body = "{\"result\":1,\"list\":" + (recent == null ? "[]" : recent.toString()) + "}";
            } else if (path.equals("/apis/market/channels")) {
                JsonArray channels = state.getAsJsonArray("marketChannels");
                body = channels.size() == 0 ? "" : "{\"totalPage\":1,\"channelList\":" + channels + "}";
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, body);
    }

    /**
     * A user's search lists: those that homeSearch names for the user, the others from the state
     * for a seed account, else none (the course list, the groups with the user's joins, the user's notes and notebooks).
     */
    private JsonObject searchLists(JsonObject state, String puid) {
        JsonElement given = state.getAsJsonObject("homeSearch").get(puid);
        JsonObject lists = given == null ? new JsonObject() : given.getAsJsonObject().deepCopy();
        boolean account = false;
        for (JsonElement entry : state.getAsJsonArray("accounts")) {
            account |= puid.equals(entry.getAsJsonObject().getAsJsonObject("account").get("puid").getAsString());
        }
        if (!lists.has("resources")) {
            lists.add("resources", account ? state.getAsJsonObject("myCourses").get("channelList") : new JsonArray());
        }
        if (!lists.has("groups")) {
            JsonArray groups = new JsonArray();
            for (JsonElement item : account ? state.getAsJsonArray("groups") : new JsonArray()) {
                JsonObject group = item.getAsJsonObject().deepCopy();
                boolean joined = group.has("members") && group.getAsJsonArray("members").contains(new JsonPrimitive(puid));
                group.addProperty("status_join", joined ? 1 : 0);
                groups.add(group);
            }
            lists.add("groups", groups);
        }
        for (String key : new String[]{"notes", "notebooks"}) {
            JsonElement own = state.getAsJsonObject(key).get(puid);
            if (!lists.has(key)) {
                lists.add(key, own == null ? new JsonArray() : own);
            }
        }
        if (!lists.has("contacts")) {
            lists.add("contacts", new JsonArray());
        }
        return lists;
    }

    private String unit(JsonObject state, String code) {
        for (JsonElement unit : state.getAsJsonArray("units")) {
            if (unit.getAsJsonObject().get("code").getAsString().equals(code)) {
                return "{\"result\":1,\"data\":" + unit + "}";
            }
        }
        return "{\"result\":0,\"msg\":\"没有单位使用此邀请码\"}";
    }
}
