/*
 * Serves course paths from the state's course object, holding the lock on StandInServer.class for
 * the whole request. The PPT image path draws a 32 by 18 PNG whose hue comes from the page number,
 * so pages 8 apart share a colour (page 1 and page 9 both give hue 0.125), and answers 404 past
 * the document's page count. Every other path goes through answer, which reads a POST form or the
 * query and builds JSON from the courses, their classes and students, folders, job counters, tasks
 * and the chapter state's classes. It writes back class order, folders and class assignments, and
 * returns null for an unknown path, which handle turns into a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the course servers (course data, classes, teacher folders) and office.example's
 * PPT page images. State: "course" in the seed.
 */
class CourseHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        synchronized (StandInServer.class) {
            JsonObject course = StandInServer.state().getAsJsonObject("course");
            if (path.equals("/p/imagehandler.ashx")) {
                pptPage(exchange, course, query);
                return;
            }
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? StandInServer.form(exchange) : query;
            String body = answer(course, path, query, form);
            StandInServer.answer(exchange, body == null ? 404 : 200, body == null ? "" : body);
        }
    }

    /** The reply to a course request, computed from the state; null for an unknown one. */
    private String answer(JsonObject course, String path, Map<String, String> query, Map<String, String> form) {
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/gas/course": {
                JsonObject found = byId(course.getAsJsonArray("courses"), query.get("id"));
                JsonArray data = new JsonArray();
                if (found != null) {
                    // The classes also as the course home reads them: clazz.data.
                    JsonObject answer = found.deepCopy();
                    JsonObject clazz = new JsonObject();
                    clazz.add("data", found.get("clazzList"));
                    answer.add("clazz", clazz);
                    // The chapters as the chapter list reads them: knowledge.data.
                    JsonObject knowledge = new JsonObject();
                    knowledge.add("data", found.get("chapterList"));
                    answer.add("knowledge", knowledge);
                    data.add(answer);
                }
                reply.add("data", data);
                return reply.toString();
            }
            case "/gas/clazz": {
                for (JsonElement c : course.getAsJsonArray("courses")) {
                    JsonObject clazz = byId(c.getAsJsonObject().getAsJsonArray("clazzList"), query.get("id"));
                    if (clazz != null) {
                        // The class with its course as data[0] of "course", the chapters as
                        // knowledge.data, as the class readers parse them.
                        JsonObject answer = clazz.deepCopy();
                        answer.remove("students");
                        JsonObject of = c.getAsJsonObject().deepCopy();
                        of.remove("clazzList");
                        JsonObject knowledge = new JsonObject();
                        knowledge.add("data", of.remove("chapterList"));
                        of.add("knowledge", knowledge);
                        answer.add("course", withData(of));
                        return withData(answer).toString();
                    }
                }
                reply.add("data", new JsonArray());
                return reply.toString();
            }
            case "/gas/clazzperson": {
                if (query.get("groupid") != null) {
                    return ClassMemberHandler.students(query);
                }
                // The classes of the course that the user is a student of.
                JsonArray data = new JsonArray();
                JsonObject found = byId(course.getAsJsonArray("courses"), query.get("courseid"));
                if (query.get("courseid") == null) {
                    // No course named: every class the user is a student of, with its course.
                    for (JsonElement c : course.getAsJsonArray("courses")) {
                        for (JsonElement e : c.getAsJsonObject().getAsJsonArray("clazzList")) {
                            JsonArray students = e.getAsJsonObject().getAsJsonArray("students");
                            if (students != null && students.contains(new com.google.gson.JsonPrimitive(String.valueOf(query.get("userid"))))) {
                                JsonObject clazz = e.getAsJsonObject().deepCopy();
                                clazz.remove("students");
                                JsonObject of = c.getAsJsonObject().deepCopy();
                                of.remove("clazzList");
                                of.remove("chapterList");
                                clazz.add("course", of);
                                JsonObject row = new JsonObject();
                                row.add("clazz", clazz);
                                data.add(row);
                            }
                        }
                    }
                    // And the classes of the chapter state's courses (a teacher's, as 大学物理).
                    for (JsonElement c : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
                        for (JsonElement e : c.getAsJsonObject().getAsJsonArray("clazzes")) {
                            if (e.getAsJsonObject().getAsJsonArray("students").contains(new com.google.gson.JsonPrimitive(String.valueOf(query.get("userid"))))) {
                                JsonObject clazz = e.getAsJsonObject().deepCopy();
                                clazz.remove("students");
                                JsonObject of = new JsonObject();
                                for (String key : new String[]{"id", "name", "teacherfactor", "imageurl"}) {
                                    of.add(key, c.getAsJsonObject().get(key));
                                }
                                clazz.add("course", of);
                                JsonObject row = new JsonObject();
                                row.add("clazz", clazz);
                                data.add(row);
                            }
                        }
                    }
                }
                if (found != null) {
                    for (JsonElement e : found.getAsJsonArray("clazzList")) {
                        JsonObject clazz = e.getAsJsonObject();
                        JsonArray students = clazz.getAsJsonArray("students");
                        String wanted = query.get("clazzid");
                        if (students != null && students.contains(new com.google.gson.JsonPrimitive(String.valueOf(query.get("userid"))))
                                && (wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(clazz.get("id").getAsString()))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("clazzid", clazz.get("id").getAsString());
                            row.addProperty("personid", "person-" + query.get("userid"));
                            row.addProperty("popupagreement", 0);
                            data.add(row);
                        }
                    }
                }
                reply.add("data", data);
                return reply.toString();
            }
            case "/teachingClassManage/getClassTeachers": {
                JsonElement teachers = course.getAsJsonObject("clazzTeachers").get(String.valueOf(query.get("classId")));
                if (teachers == null) {
                    reply.addProperty("result", 0);
                    reply.addProperty("errorMsg", "班级不存在");
                } else {
                    reply.addProperty("result", 1);
                    reply.add("data", teachers);
                }
                return reply.toString();
            }
            case "/teachingClassManage/updateClassAssigned": {
                String classId = String.valueOf(query.get("classId"));
                boolean known = course.getAsJsonObject("clazzTeachers").has(classId);
                if (known) {
                    JsonObject assigned = new JsonObject();
                    assigned.addProperty("type", query.get("type"));
                    assigned.addProperty("isprivate", query.get("isprivate"));
                    assigned.addProperty("assigneds", query.get("assigneds"));
                    course.getAsJsonObject("assigned").add(classId, assigned);
                }
                reply.addProperty("result", known ? 1 : 0);
                reply.addProperty(known ? "msg" : "errorMsg", known ? "操作成功" : "班级不存在");
                return reply.toString();
            }
            case "/teachingClassPhoneManage/phone/update-clazzorder": {
                JsonObject found = byId(course.getAsJsonArray("courses"), form.get("courseId"));
                String[] ids = String.valueOf(form.get("clazzIds")).split(",");
                JsonArray list = found == null ? null : found.getAsJsonArray("clazzList");
                if (list == null || ids.length != list.size()) {
                    reply.addProperty("result", 0);
                    reply.addProperty("msg", "班级不完整");
                    return reply.toString();
                }
                JsonArray ordered = new JsonArray();
                for (String id : ids) {
                    JsonObject clazz = byId(list, id);
                    if (clazz == null) {
                        reply.addProperty("result", 0);
                        reply.addProperty("msg", "班级不存在");
                        return reply.toString();
                    }
                    ordered.add(clazz);
                }
                found.add("clazzList", ordered);
                reply.addProperty("result", 1);
                reply.addProperty("msg", "操作成功");
                return reply.toString();
            }
            case "/phone/data/get-share-class": {
                JsonObject folder = byId(course.getAsJsonArray("folders"), query.get("dataId"));
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                if (folder != null && folder.has("classIds")) {
                    for (String id : folder.get("classIds").getAsString().split(",")) {
                        JsonObject row = new JsonObject();
                        row.addProperty("classId", id);
                        row.addProperty("className", className(course, id));
                        list.add(row);
                    }
                }
                data.add("list", list);
                reply.addProperty("result", folder != null ? 1 : 0);
                reply.add("data", data);
                return reply.toString();
            }
            case "/phone/data/list": {
                // The course's folders under the one asked for; a folder made with no root is at the top ("0").
                JsonArray list = new JsonArray();
                for (JsonElement e : course.getAsJsonArray("folders")) {
                    JsonObject folder = e.getAsJsonObject();
                    String root = folder.has("rootId") ? folder.get("rootId").getAsString() : "0";
                    if (String.valueOf(query.get("courseId")).equals(folder.get("courseId").getAsString())
                            && String.valueOf(query.get("rootId")).equals(root)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("dataId", folder.get("id").getAsString());
                        row.addProperty("dataName", folder.get("dataName").getAsString());
                        row.addProperty("isOpen", folder.has("isOpen") ? folder.get("isOpen").getAsString() : "-2");
                        row.addProperty("shared", folder.has("shared") && folder.get("shared").getAsBoolean());
                        list.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                reply.addProperty("result", 1);
                reply.add("data", data);
                return reply.toString();
            }
            case "/phone/data/mkdir": {
                String name = form.get("dataName");
                boolean ok = name != null && !name.isEmpty() && byId(course.getAsJsonArray("courses"), form.get("courseId")) != null;
                if (ok) {
                    JsonObject folder = new JsonObject();
                    form.forEach(folder::addProperty);
                    folder.addProperty("id", "d" + (course.getAsJsonArray("folders").size() + 1));
                    course.getAsJsonArray("folders").add(folder);
                }
                reply.addProperty("result", ok ? 1 : 0);
                return reply.toString();
            }
            case "/phone/data/dataReNameNew": {
                JsonObject folder = byId(course.getAsJsonArray("folders"), form.get("dataId"));
                String name = form.get("dataName");
                boolean ok = folder != null && name != null && !name.isEmpty();
                if (ok) {
                    form.forEach((k, v) -> {
                        if (!k.equals("dataId")) {
                            folder.addProperty(k, v);
                        }
                    });
                }
                reply.addProperty("result", ok ? 1 : 0);
                return reply.toString();
            }
            case "/job/myjobsnodesmap": {
                // Each requested chapter's counters; a chapter the state does not hold has none.
                JsonObject jobs = course.getAsJsonObject("jobs");
                for (String node : String.valueOf(form.get("nodes")).split(",")) {
                    JsonObject counters = new JsonObject();
                    JsonObject held = jobs.getAsJsonObject(node);
                    for (String key : new String[]{"unfinishcount", "clickcount", "openlock"}) {
                        counters.addProperty(key, held != null && held.has(key) ? held.get(key).getAsInt() : 0);
                    }
                    reply.add(node, counters);
                }
                return reply.toString();
            }
            case "/ppt/taskAPI/taskdata":
            case "/ppt/taskAPI/task": {
                // A class task: the data layout ("result", "data") or the task layout ("status").
                JsonElement task = course.getAsJsonObject("tasks").get(String.valueOf(query.get("url")));
                boolean data = path.endsWith("taskdata");
                if (data) {
                    reply.addProperty("result", task != null ? 1 : 0);
                    reply.addProperty("msg", task != null ? "操作成功" : "任务不存在");
                    if (task != null) {
                        reply.add("data", task);
                    }
                } else {
                    if (task != null) {
                        reply = task.getAsJsonObject().deepCopy();
                    }
                    reply.addProperty("status", task != null ? 1 : 0);
                    reply.addProperty("messages", task != null ? "操作成功" : "任务不存在");
                }
                return reply.toString();
            }
            case "/ppt/taskAPI/getList": {
                // The class's tasks: every task of the state, for a course it holds.
                boolean known = byId(course.getAsJsonArray("courses"), query.get("courseId")) != null;
                reply.addProperty("result", known ? 1 : 0);
                JsonArray list = new JsonArray();
                JsonArray actives = StandInServer.state().getAsJsonObject("classActives").getAsJsonArray(String.valueOf(query.get("classId")));
                if (!known && actives != null) {
                    // A class of the chapter state: its in-class activities that its teacher keeps.
                    actives.forEach(a -> {
                        if (!a.getAsJsonObject().has("del") || a.getAsJsonObject().get("del").getAsInt() != 1) {
                            list.add(a);
                        }
                    });
                    reply.addProperty("result", 1);
                    reply.add("data", list);
                } else if (known) {
                    course.getAsJsonObject("tasks").entrySet().forEach(e -> list.add(e.getValue()));
                    reply.add("data", list);
                } else {
                    reply.addProperty("errorMsg", "课程不存在");
                }
                return reply.toString();
            }
            case "/class/screen/ppt": {
                // Whether the class's PPT is on the classroom screen (screenPpt: class id: 1).
                JsonElement shown = StandInServer.state().getAsJsonObject("screenPpt").get(String.valueOf(query.get("classId")));
                JsonObject data = new JsonObject();
                data.addProperty("hasScreenPpt", shown == null ? 0 : shown.getAsInt());
                reply.addProperty("result", 1);
                reply.add("data", data);
                return reply.toString();
            }
            case "/api/cookie":
                // The passport's cookie check: a plain stand-in, valid while the state says so.
                reply.addProperty("result", course.get("cookieValid").getAsBoolean());
                return reply.toString();
            case "/api/cookies":
                reply.addProperty("status", course.get("cookieValid").getAsBoolean() ? "0" : "1");
                return reply.toString();
            default:
                return null;
        }
    }

    private static JsonObject withData(JsonObject item) {
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        data.add(item);
        reply.add("data", data);
        return reply;
    }

    private static String className(JsonObject course, String id) {
        for (JsonElement c : course.getAsJsonArray("courses")) {
            JsonObject clazz = byId(c.getAsJsonObject().getAsJsonArray("clazzList"), id);
            if (clazz != null) {
                return clazz.get("name").getAsString();
            }
        }
        return "";
    }

    static JsonObject byId(JsonArray list, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Page Rid of the document "doc", drawn in a colour of its own; 404 past the last page. */
    private void pptPage(HttpExchange exchange, JsonObject course, Map<String, String> query) throws IOException {
        JsonElement pages = course.getAsJsonObject("pptPages").get(String.valueOf(query.get("doc")));
        int rid;
        try {
            rid = Integer.parseInt(query.get("Rid"));
        } catch (NumberFormatException e) {
            rid = 0;
        }
        if (pages == null || rid < 1 || rid > pages.getAsInt()) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(rid / 8f, 0.6f, 0.85f)));
        g.fillRect(0, 0, 32, 18);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
