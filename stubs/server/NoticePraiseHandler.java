package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for who praised a notice (notice.service.example apis/notice/getPraises_v2: a page of
 * pageSize users after the user lastId), from the state's "noticePraises" (notice id to its
 * praising users, newest first).
 */
class NoticePraiseHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String lastId = query.getOrDefault("lastId", "");
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            JsonElement users = StandInServer.state().getAsJsonObject("noticePraises").get(query.get("relationId"));
            JsonArray list = new JsonArray();
            boolean after = lastId.isEmpty();
            if (users != null) {
                for (JsonElement e : users.getAsJsonArray()) {
                    if (after && list.size() < pageSize) {
                        list.add(e);
                    }
                    if (e.getAsJsonObject().get("id").getAsString().equals(lastId)) {
                        after = true;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            answer.addProperty("result", 1);
            answer.add("data", data);
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }
}
