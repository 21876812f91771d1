package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the lesson-plan endpoints of the course server. State: "lessons" in the seed, each
 * with its course and teacher (puid).
 */
class LessonHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonArray lessons = StandInServer.state().getAsJsonArray("lessons");
            if (path.endsWith("/list")) {
                JsonArray data = new JsonArray();
                for (JsonElement e : lessons) {
                    JsonObject lesson = e.getAsJsonObject();
                    if (lesson.get("courseId").getAsString().equals(query.get("courseId"))
                            && lesson.get("puid").getAsString().equals(query.get("puid"))) {
                        data.add(lesson);
                    }
                }
                reply.addProperty("result", true);
                reply.add("data", data);
            } else if (path.endsWith("/delete")) {
                boolean found = false;
                for (int i = 0; i < lessons.size() && !found; i++) {
                    if (lessons.get(i).getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                        lessons.remove(i);
                        found = true;
                    }
                }
                reply.addProperty("success", found);
                reply.addProperty("message", found ? "" : "教案不存在");
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
