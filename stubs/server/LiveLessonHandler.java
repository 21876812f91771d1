package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a live lesson's endpoints: its activities (taskactivelist), the students online
 * (onlinecount), the activity being shown (updateactive) and the end of the class (classover).
 * The state's "liveLessons" holds each lesson by its bsId: "actives", "online", "url", and
 * "status" (1 running, 2 over).
 */
class LiveLessonHandler implements HttpHandler {

    static final String[] PATHS = {"/ppt/activeAPI/taskactivelist", "/ppt/beginsAPI/onlinecount",
            "/ppt/activeAPI/updateactive", "/ppt/beginsAPI/classover"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject lessons = StandInServer.state().getAsJsonObject("liveLessons");
            JsonObject lesson = lessons.getAsJsonObject(String.valueOf(query.get("bsId")));
            if (path.endsWith("/updateactive")) {
                // The activity shown: the one whose id is given runs, the others do not.
                boolean found = false;
                for (Map.Entry<String, JsonElement> l : lessons.entrySet()) {
                    JsonArray actives = l.getValue().getAsJsonObject().getAsJsonArray("actives");
                    for (JsonElement a : actives) {
                        if (a.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                            found = true;
                            for (JsonElement other : actives) {
                                other.getAsJsonObject().addProperty("currentstatus", other == a ? 1 : 0);
                            }
                        }
                    }
                }
                reply.addProperty("status", found ? 1 : 0);
            } else if (lesson == null || lesson.get("status").getAsInt() != 1) {
                reply.addProperty("status", 0);
                reply.addProperty("messages", "课堂已结束");
            } else if (path.endsWith("/taskactivelist")) {
                reply.addProperty("status", 1);
                reply.add("data", lesson.getAsJsonArray("actives"));
            } else if (path.endsWith("/onlinecount")) {
                JsonObject data = new JsonObject();
                data.add("pcount", lesson.get("online"));
                data.add("url", lesson.get("url"));
                reply.addProperty("status", 1);
                reply.add("data", data);
            } else {
                lesson.addProperty("status", Integer.parseInt(query.get("status")));
                reply.addProperty("status", 1);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
