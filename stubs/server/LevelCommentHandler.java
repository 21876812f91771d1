package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the log server's level comments (api.example logserver/getlevelcomment): the
 * comments (id, title key_info, value) of a level key from the state's "levelComments", a page of "limit" at a time; the
 * values are left out unless "isneedvalue" is true.
 */
class LevelCommentHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(StandInServer.form(exchange));
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject levels = StandInServer.state().getAsJsonObject("levelComments");
            String key = p.get("key");
            if (key == null || !levels.has(key)) {
                reply.addProperty("result", 0);
                reply.addProperty("msg", "评价等级不存在");
            } else {
                JsonArray all = levels.getAsJsonArray(key);
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
                int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                    JsonObject comment = all.get(i).getAsJsonObject().deepCopy();
                    if (!"true".equals(p.get("isneedvalue"))) {
                        comment.remove("value");
                    }
                    data.add(comment);
                }
                reply.addProperty("result", 1);
                reply.add("data", data);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
