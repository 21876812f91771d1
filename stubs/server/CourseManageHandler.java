package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a course's management (gas/coursemanage): its settings (move, cancel, delete), its
 * MOOC publishing (an application goes to audit, status 0; a withdrawal makes it -1), its board
 * and its archive. State: "courseManage" by course id.
 */
class CourseManageHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = "POST".equals(exchange.getRequestMethod()) ? StandInServer.form(exchange) : StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject course = StandInServer.state().getAsJsonObject("courseManage").getAsJsonObject(String.valueOf(params.get("courseid")));
            reply.addProperty("result", course == null ? 0 : 1);
            reply.addProperty("errorMsg", "课程不存在");
            if (course == null) {
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            if (path.endsWith("/save")) {
                for (String key : new String[]{"move", "cancel", "delete"}) {
                    course.addProperty(key, Integer.parseInt(params.getOrDefault(key, "0")));
                }
                reply.addProperty("msg", "保存成功");
            } else if (path.endsWith("/mooc")) {
                int status = "1".equals(params.get("apply")) ? 0 : -1;
                course.addProperty("moocPublishStatus", status);
                reply.addProperty("auditStatus", status);
            } else if (path.endsWith("/bbs")) {
                boolean open = course.has("bbsid") && course.get("bbsid").getAsString().equals(params.get("bbsid"));
                reply.addProperty("result", open ? 1 : 0);
                reply.addProperty("errorMsg", "讨论区未开放");
            } else if (path.endsWith("/archive")) {
                course.addProperty("archived", 1);
                reply.addProperty("msg", "已移至归档");
            } else {
                reply.add("data", course);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
