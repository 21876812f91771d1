package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a course's grade weights (gas/courseweight, gas/courseweight/save). The state's
 * "courseWeights" holds, by course id, the weight items (name, proportion, configs) for all classes
 * ("0") and for each class that has its own; a class without its own gets those of all classes.
 * Saving sets the shares of the named items for the classes given.
 */
class CourseWeightHandler implements HttpHandler {

    static final String PATH = "/gas/courseweight";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        boolean save = exchange.getRequestURI().getPath().endsWith("/save");
        Map<String, String> params = save ? StandInServer.form(exchange) : StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject course = StandInServer.state().getAsJsonObject("courseWeights").getAsJsonObject(String.valueOf(params.get("courseid")));
            String clazzId = String.valueOf(params.get("clazzid"));
            JsonArray items = course == null ? null
                    : course.getAsJsonArray(course.has(clazzId) ? clazzId : "0");
            reply.addProperty("result", items != null ? 1 : 0);
            reply.addProperty("msg", items != null ? "" : "课程不存在");
            if (items != null && save) {
                JsonArray own = items.deepCopy();
                for (JsonElement e : new JsonParser().parse(params.get("data")).getAsJsonArray()) {
                    for (JsonElement item : own) {
                        JsonObject weight = item.getAsJsonObject().getAsJsonObject("weightItem");
                        if (weight.get("name").equals(e.getAsJsonObject().get("name"))) {
                            weight.getAsJsonObject("proportion").add("value", e.getAsJsonObject().get("proportion"));
                        }
                    }
                }
                course.add(clazzId, own);
            } else if (items != null) {
                JsonObject data = new JsonObject();
                data.add("items", items);
                reply.add("data", data);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
