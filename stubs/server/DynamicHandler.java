package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * A user's dynamics and the follows (group.example apis/dynamic/user, apis/attention/user|group).
 * The list holds the topics the user (user: a puid) wrote, with the user's uid, newest first, each with its group and whether
 * the asker (puid) follows that group, and the users the asker follows. Follows are kept per asker
 * in the state's "attentions" (puid to {users, groups}).
 */
class DynamicHandler implements HttpHandler {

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
            case "dynamic/user": {
                JsonArray topics = StandInServer.state().getAsJsonObject("groupTopics").getAsJsonArray("topics");
                java.util.LinkedList<JsonObject> newestFirst = new java.util.LinkedList<>();
                for (JsonElement e : topics) {
                    JsonObject topic = e.getAsJsonObject();
                    if (!topic.get("create_puid").getAsString().equals(p.get("user"))) {
                        continue;
                    }
                    JsonObject circle = new JsonObject();
                    String groupId = topic.get("groupId").getAsString();
                    circle.addProperty("id", groupId);
                    JsonObject group = TopicHandler.find(StandInServer.state().getAsJsonArray("groups"), groupId);
                    circle.addProperty("name", group == null ? "" : group.get("name").getAsString());
                    circle.addProperty("attention", follows(puid, "groups").contains(new com.google.gson.JsonPrimitive(groupId)) ? 1 : 0);
                    JsonObject shown = new JsonObject();
                    shown.addProperty("id", Long.parseLong(topic.get("id").getAsString()));
                    shown.addProperty("uuid", topic.get("uuid").getAsString());
                    shown.addProperty("title", topic.get("title").getAsString());
                    shown.addProperty("createrId", topic.get("creater_id").getAsString());
                    shown.addProperty("createrName", topic.get("createrName").getAsString());
                    JsonObject info = new JsonObject();
                    info.addProperty("type", 1);
                    info.addProperty("createId", topic.get("creater_id").getAsString());
                    info.addProperty("readCount", topic.has("readers") ? topic.getAsJsonArray("readers").size() : 0);
                    info.add("circle", circle);
                    info.add("topic", shown);
                    newestFirst.addFirst(info);
                }
                JsonArray list = new JsonArray();
                newestFirst.forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("uid", TopicHandler.account(p.get("user")).get("uid").getAsString());
                data.add("attentionUsers", follows(puid, "users"));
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
