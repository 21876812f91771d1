package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the teacher's task messages (gas/taskmsg): the state's "homework" holds each user's
 * homework and exams by puid. With a type it lists them (those whose title holds the keyword, or
 * whose id it is, when one is given), a page of `limit` from `offset`; with an id alone it
 * answers whether the user has that homework. The app sends that one request both to delete a
 * homework and to cancel its reminder, so the answer changes nothing.
 */
class HomeworkHandler implements HttpHandler {

    static final String PATH = "/gas/taskmsg";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonArray held = StandInServer.state().getAsJsonObject("homework").getAsJsonArray(String.valueOf(query.get("userid")));
            JsonArray all = held == null ? new JsonArray() : held;
            if (query.containsKey("type")) {
                String keyword = query.get("keyword");
                JsonArray matching = new JsonArray();
                for (JsonElement e : all) {
                    JsonObject homework = e.getAsJsonObject();
                    if (keyword == null || homework.get("title").getAsString().contains(keyword)
                            || homework.get("id").getAsString().equals(keyword)) {
                        matching.add(homework);
                    }
                }
                int offset = Integer.parseInt(query.get("offset"));
                int limit = Integer.parseInt(query.get("limit"));
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
                    page.add(matching.get(i));
                }
                reply.add("data", page);
            } else {
                boolean found = false;
                for (JsonElement e : all) {
                    found |= e.getAsJsonObject().get("id").getAsString().equals(query.get("id"));
                }
                reply.addProperty("status", found);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
