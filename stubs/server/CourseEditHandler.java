/*
 * Answers course-editing paths from the form on POST or the query otherwise, under a lock on
 * StandInServer.class, after looking courseId up among the chapter state's courses. verify
 * compares a code with knowledgeCodes. search also looks the id up in the course state's courses,
 * letting a match there replace the first one, and filters that course's knowledge or chapterList
 * by name substring. The remaining paths need a found course: save rebuilds the knowledge list,
 * keeping held nodes and their cards while overwriting four fields; rename sets one node's name;
 * chapterSetting sets or reads chapterLock; the last branch sets or reads sync with the first
 * class's invite code.
 */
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
 * Stand-in for a teacher's course editing (gas/knowledge/save, gas/course/chapterSetting,
 * gas/course/sync, gas/knowledge/search, verify, rename) on the courses of the state's "chapter" (a search also
 * on those of "course"): the chapter outline saved (known
 * nodes keep their cards, new ones get ids), the chapter lock (set, or as it stands), the class-room sync with the
 * course's first class's invite code.
 */
class CourseEditHandler implements HttpHandler {
    static final String[] PATHS = {"/gas/knowledge/save", "/gas/knowledge/search", "/gas/knowledge/verify", "/gas/knowledge/rename", "/gas/course/chapterSetting", "/gas/course/sync"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = "POST".equals(exchange.getRequestMethod()) ? StandInServer.form(exchange) : StandInServer.query(exchange);
        String body;
        synchronized (StandInServer.class) {
            JsonObject course = null;
            for (JsonElement c : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(q.get("courseId"))) {
                    course = c.getAsJsonObject();
                }
            }
            if (path.endsWith("/verify")) {
                // A chapter's code, from the state's "knowledgeCodes".
                JsonElement code = StandInServer.state().getAsJsonObject("knowledgeCodes").get(q.get("knowledgeId"));
                body = code != null && code.getAsString().equals(q.get("code")) ? "{\"result\":1}"
                        : "{\"result\":0,\"errorMsg\":\"验证码错误\"}";
            } else if (path.endsWith("/search")) {
                JsonArray found = new JsonArray();
                for (JsonElement c : StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(q.get("courseId"))) {
                        course = c.getAsJsonObject();
                    }
                }
                JsonArray nodes = course == null ? new JsonArray()
                        : course.getAsJsonArray(course.has("knowledge") ? "knowledge" : "chapterList");
                for (JsonElement k : nodes) {
                    if (k.getAsJsonObject().get("name").getAsString().contains(q.get("keyword"))) {
                        found.add(k);
                    }
                }
                body = "{\"result\":1,\"data\":" + found + "}";
            } else if (course == null) {
                body = "{\"result\":0,\"errorMsg\":\"课程不存在\"}";
            } else if (path.endsWith("/save")) {
                JsonArray saved = new JsonArray();
                for (JsonElement e : new JsonParser().parse(q.get("knowledge")).getAsJsonArray()) {
                    JsonObject node = e.getAsJsonObject();
                    JsonObject held = null;
                    for (JsonElement k : course.getAsJsonArray("knowledge")) {
                        if (k.getAsJsonObject().get("id").getAsString().equals(node.get("id").getAsString())) {
                            held = k.getAsJsonObject();
                        }
                    }
                    if (held == null) {
                        held = new JsonObject();
                        held.addProperty("id", "k" + System.nanoTime());
                        held.addProperty("parentnodeid", "");
                        held.addProperty("status", "open");
                        held.addProperty("begintime", 0);
                        held.add("cards", new JsonArray());
                    }
                    for (String field : new String[]{"name", "label", "layer", "indexorder"}) {
                        held.add(field, node.get(field));
                    }
                    saved.add(held);
                }
                course.add("knowledge", saved);
                body = "{\"result\":1,\"msg\":\"保存成功\"}";
            } else if (path.endsWith("/rename")) {
                body = "{\"result\":0,\"errorMsg\":\"章节不存在\"}";
                for (JsonElement k : course.getAsJsonArray("knowledge")) {
                    if (k.getAsJsonObject().get("id").getAsString().equals(q.get("knowledgeId"))) {
                        k.getAsJsonObject().addProperty("name", q.get("name"));
                        body = "{\"result\":1,\"msg\":\"保存成功\"}";
                    }
                }
            } else if (path.endsWith("/chapterSetting")) {
                // With no "lock": the setting as it stands, as data.
                if (q.containsKey("lock")) {
                    course.addProperty("chapterLock", Integer.parseInt(q.get("lock")));
                }
                body = "{\"result\":1,\"msg\":\"" + (q.containsKey("lock") ? "设置成功" : "") + "\",\"data\":"
                        + (course.has("chapterLock") ? course.get("chapterLock").getAsInt() : 0) + "}";
            } else {
                if (q.containsKey("status")) {
                    course.addProperty("sync", Integer.parseInt(q.get("status")));
                }
                JsonObject sync = new JsonObject();
                sync.addProperty("status", course.has("sync") ? course.get("sync").getAsInt() : 0);
                sync.add("inviteCode", course.getAsJsonArray("clazzes").get(0).getAsJsonObject().get("invitecode"));
                JsonObject answer = new JsonObject();
                answer.addProperty("result", 1);
                answer.add("data", sync);
                body = answer.toString();
            }
        }
        StandInServer.answer(exchange, 200, body);
    }
}
