package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a course's task plans, the mission groups (ppt/taskAPI tplist, savetp, updatetp,
 * deltp, movetp). The state's "taskPlans" holds, by course id, the plans (id, name, sort) in their
 * order; savetp adds one with the next free id, movetp takes the ids in their new order.
 */
class TaskPlanHandler implements HttpHandler {

    static final String[] PATHS = {"/ppt/taskAPI/tplist", "/ppt/taskAPI/savetp", "/ppt/taskAPI/updatetp",
            "/ppt/taskAPI/deltp", "/ppt/taskAPI/movetp"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/ppt/taskAPI/".length());
        Map<String, String> params = action.equals("tplist") ? StandInServer.query(exchange) : StandInServer.form(exchange);
        JsonObject reply = new JsonObject();
        boolean done = false;
        synchronized (StandInServer.class) {
            JsonObject all = StandInServer.state().getAsJsonObject("taskPlans");
            String wanted = action.equals("movetp") ? String.valueOf(params.get("data")).split(",")[0] : params.get("id");
            JsonArray plans = action.equals("tplist") || action.equals("savetp") ? all.getAsJsonArray(String.valueOf(params.get("courseId"))) : null;
            JsonObject plan = null;
            long next = 1;
            for (Map.Entry<String, JsonElement> course : all.entrySet()) {
                for (JsonElement e : course.getValue().getAsJsonArray()) {
                    next = Math.max(next, e.getAsJsonObject().get("id").getAsLong() + 1);
                    if (e.getAsJsonObject().get("id").getAsString().equals(wanted)) {
                        plan = e.getAsJsonObject();
                        plans = course.getValue().getAsJsonArray();
                    }
                }
            }
            if (action.equals("tplist")) {
                done = plans != null;
                reply.add("data", plans);
            } else if (action.equals("savetp") && plans != null) {
                JsonObject added = new JsonObject();
                added.addProperty("id", next);
                added.addProperty("name", params.get("name"));
                added.addProperty("sort", plans.size());
                plans.add(added);
                done = true;
            } else if (plan != null && action.equals("updatetp")) {
                plan.addProperty("name", params.get("name"));
                done = true;
            } else if (plan != null && action.equals("deltp")) {
                plans.remove(plan);
                done = true;
            } else if (plan != null && action.equals("movetp")) {
                JsonArray ordered = new JsonArray();
                for (String id : params.get("data").split(",")) {
                    for (JsonElement e : plans) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                            e.getAsJsonObject().addProperty("sort", ordered.size());
                            ordered.add(e);
                        }
                    }
                }
                done = ordered.size() == plans.size();
                for (int i = 0; done && i < ordered.size(); i++) {
                    plans.set(i, ordered.get(i));
                }
            }
        }
        // savetp is read as {"status", "msg"}, the others as {"result", "msg"}.
        reply.addProperty(action.equals("savetp") ? "status" : "result", done ? 1 : 0);
        reply.addProperty(done ? "msg" : "errorMsg", done ? "操作成功" : "分组不存在");
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
