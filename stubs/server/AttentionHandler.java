package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * The follows of the dynamics list (group.example apis/attention/list|user|group): whom (uids) and
 * what groups the asker (puid) follows, following or leaving one. Kept per asker in the state's
 * "attentions" (puid to {users, groups}).
 */
class AttentionHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        JsonObject reply;
        synchronized (StandInServer.class) {
            reply = answer(exchange.getRequestURI().getPath().substring("/apis/".length()), p);
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    private static JsonArray follows(String puid, String kind) {
        JsonObject state = StandInServer.state();
        if (!state.has("attentions")) {
            state.add("attentions", new JsonObject());
        }
        JsonObject attentions = state.getAsJsonObject("attentions");
        if (!attentions.has(puid)) {
            JsonObject mine = new JsonObject();
            mine.add("users", new JsonArray());
            mine.add("groups", new JsonArray());
            attentions.add(puid, mine);
        }
        return attentions.getAsJsonObject(puid).getAsJsonArray(kind);
    }

    private JsonObject answer(String call, Map<String, String> p) {
        String puid = p.get("puid");
        switch (call) {
            case "attention/list": {
                JsonObject data = new JsonObject();
                data.add("users", follows(puid, "users"));
                data.add("groups", follows(puid, "groups"));
                JsonObject reply = TopicHandler.reply(1, null);
                reply.add("data", data);
                return reply;
            }
            case "attention/user":
            case "attention/group": {
                JsonArray follows = follows(puid, call.endsWith("user") ? "users" : "groups");
                com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(p.get("id"));
                follows.remove(id);
                boolean follow = "1".equals(p.get("attention"));
                if (follow) {
                    follows.add(id);
                }
                return TopicHandler.reply(1, follow ? "已关注" : "已取消关注");
            }
            default:
                return TopicHandler.reply(0, "未知请求");
        }
    }
}
