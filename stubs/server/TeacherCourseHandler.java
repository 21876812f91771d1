package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the teacher's course administration: the classes of a course (list, create,
 * rename, delete), its teacher team, its introduction and its clone, the rights of its team's members
 * ("courseAuthorities" by course and user) and the count of its notices (apis/notice/list by tag,
 * from the state's "notices"). State: "course"."courses"[]."clazzList",
 * "course"."assigned" and "course"."courseTeachers" in the seed.
 */
class TeacherCourseHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (StandInServer.class) {
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? StandInServer.form(exchange) : StandInServer.query(exchange);
            if (form.get("courseid") == null) {
                form.put("courseid", form.get("courseId"));
            }
            JsonObject reply = new JsonObject();
            if (path.endsWith("/apis/notice/list")) {
                // The course home asks how many notices a course has (tag "courseId" + id).
                int count = 0;
                for (JsonElement n : StandInServer.state().getAsJsonArray("notices")) {
                    JsonObject notice = n.getAsJsonObject();
                    if (notice.has("courseId") && String.valueOf(form.get("tag")).endsWith("courseId" + notice.get("courseId").getAsString())) {
                        count++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("allCount", count);
                reply.addProperty("result", 1);
                reply.add("data", data);
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            if (path.endsWith("/setCourseAuthority")) {
                // A team member's rights, kept by course and user; gas/courseauthority answers them.
                JsonObject rights = new JsonObject();
                for (String key : new String[]{"editChapter", "information", "notice", "homework", "examine", "discuss",
                        "statistics", "courseset"}) {
                    rights.addProperty(key, Integer.parseInt(form.getOrDefault(key, "0")));
                }
                JsonObject kept = StandInServer.state().getAsJsonObject("courseAuthorities");
                if (!kept.has(form.get("courseid"))) {
                    kept.add(form.get("courseid"), new JsonObject());
                }
                kept.getAsJsonObject(form.get("courseid")).add(String.valueOf(form.get("userid")), rights);
                reply.addProperty("result", 1);
                reply.addProperty("msg", "设置成功");
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            JsonArray team = StandInServer.state().getAsJsonObject("course").getAsJsonObject("courseTeachers")
                    .getAsJsonArray(String.valueOf(form.get("courseid")));
            if (path.endsWith("/getCourseTeachers")) {
                reply.addProperty("result", team == null ? 0 : 1);
                reply.add("data", team);
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            } else if (path.endsWith("/removeCourseTeacher")) {
                boolean removed = false;
                for (int i = 0; team != null && i < team.size() && !removed; i++) {
                    JsonObject person = team.get(i).getAsJsonObject().getAsJsonObject("courseTeacher");
                    if (person != null && person.get("personId").getAsString().equals(form.get("personId"))
                            && person.get("role").getAsInt() != 0) {
                        team.remove(i);
                        removed = true;
                    }
                }
                reply.addProperty("result", removed ? 1 : 0);
                reply.addProperty("status", removed);
                reply.addProperty("msg", removed ? "移除成功" : "无法移除该教师");
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            if (path.endsWith("/cloneCourse")) {
                // The copy stays in the course's own store ("chapter" courses keep their classes as "clazzes").
                for (String[] store : new String[][]{{"course", "clazzList"}, {"chapter", "clazzes"}}) {
                    JsonArray courses = StandInServer.state().getAsJsonObject(store[0]).getAsJsonArray("courses");
                    for (JsonElement c : reply.has("result") ? new JsonArray() : courses) {
                        if (c.getAsJsonObject().get("id").getAsString().equals(form.get("courseid"))) {
                            JsonObject copy = c.getAsJsonObject().deepCopy();
                            copy.addProperty("id", c.getAsJsonObject().get("id").getAsString() + "-" + (courses.size() + 1));
                            copy.add(store[1], new JsonArray());
                            courses.add(copy);
                            reply.addProperty("result", 1);
                            reply.addProperty("msg", "克隆成功");
                            reply.addProperty("data", copy.get("id").getAsString());
                            break;
                        }
                    }
                }
                if (!reply.has("result")) {
                    reply.addProperty("result", 0);
                    reply.addProperty("errorMsg", "课程不存在");
                }
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            JsonArray classes = null;
            for (JsonElement c : StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(form.get("courseid"))) {
                    classes = c.getAsJsonObject().getAsJsonArray("clazzList");
                    if (path.endsWith("/updateCourseIntroduce")) {
                        c.getAsJsonObject().addProperty("infocontent", String.valueOf(form.get("infocontent")));
                    }
                }
            }
            for (JsonElement c : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
                // The chapter state's courses keep their classes under "clazzes".
                if (classes == null && c.getAsJsonObject().get("id").getAsString().equals(form.get("courseid"))) {
                    classes = c.getAsJsonObject().getAsJsonArray("clazzes");
                }
            }
            if (path.endsWith("/syncClassRoom") || path.endsWith("/getSyncClassRoom")) {
                // The classes synced to the class room, by course ("classRoomSync"); a sync takes them all.
                JsonObject synced = StandInServer.state().getAsJsonObject("classRoomSync");
                if (path.endsWith("/syncClassRoom") && classes != null) {
                    JsonArray rooms = new JsonArray();
                    for (JsonElement c : classes) {
                        JsonObject room = new JsonObject();
                        room.add("clazzId", c.getAsJsonObject().get("id"));
                        room.add("name", c.getAsJsonObject().get("name"));
                        rooms.add(room);
                    }
                    synced.add(form.get("courseid"), rooms);
                }
                reply.addProperty("result", classes == null ? 0 : 1);
                reply.addProperty(classes == null ? "errorMsg" : "msg", classes == null ? "课程不存在" : "同步成功");
                reply.add("data", synced.has(form.get("courseid")) ? synced.get(form.get("courseid")) : new JsonArray());
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            if (path.endsWith("/updateCourseIntroduce")) {
                reply.addProperty("result", classes == null ? 0 : 1);
                reply.addProperty(classes == null ? "errorMsg" : "msg", classes == null ? "课程不存在" : "保存成功");
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            String name = form.get("name") == null ? "" : form.get("name").trim();
            JsonObject clazz = null;
            if (classes != null && path.endsWith("/getclazzmanage")) {
                reply.addProperty("result", 1);
                reply.add("data", withTeachers(classes));
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            } else if (classes != null && path.endsWith("/deleteClass")) {
                for (int i = 0; i < classes.size(); i++) {
                    if (classes.get(i).getAsJsonObject().get("id").getAsString().equals(form.get("clazzid"))) {
                        clazz = classes.remove(i).getAsJsonObject();
                        name = clazz.get("name").getAsString();
                        break;
                    }
                }
            } else if (classes != null && path.endsWith("/renameClass")) {
                for (JsonElement e : classes) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(form.get("clazzid"))) {
                        clazz = e.getAsJsonObject();
                    }
                }
            } else if (classes != null && path.endsWith("/createClass") && !name.isEmpty()) {
                clazz = new JsonObject();
                int n = classes.size() + 1;
                while (classes.toString().contains("\"k" + n + "\"")) {
                    n++;
                }
                clazz.addProperty("id", "k" + n);
                clazz.addProperty("studentcount", 0);
                clazz.addProperty("isstart", true);
                clazz.add("students", new JsonArray());
                classes.add(clazz);
            }
            if (clazz == null || name.isEmpty()) {
                reply.addProperty("result", 0);
                reply.addProperty("errorMsg", classes == null ? "课程不存在" : "班级不存在");
            } else {
                clazz.addProperty("name", name);
                reply.addProperty("result", 1);
                reply.addProperty("msg", path.endsWith("/renameClass") ? "修改成功" : path.endsWith("/deleteClass") ? "删除成功" : "建班成功");
                reply.addProperty("data", clazz.get("id").getAsString());
            }
            StandInServer.answer(exchange, 200, reply.toString());
        }
    }

    /** The classes, each with the teachers assigned to it (the state's "assigned" person ids). */
    private static JsonArray withTeachers(JsonArray classes) {
        JsonObject course = StandInServer.state().getAsJsonObject("course");
        JsonArray rows = new JsonArray();
        for (JsonElement e : classes) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String id = row.get("id").getAsString();
            JsonArray teachers = new JsonArray();
            JsonObject assigned = course.getAsJsonObject("assigned").getAsJsonObject(id);
            JsonArray known = course.getAsJsonObject("clazzTeachers").getAsJsonArray(id);
            if (assigned != null && known != null) {
                java.util.List<String> ids = java.util.Arrays.asList(assigned.get("assigneds").getAsString().split(","));
                for (JsonElement k : known) {
                    JsonObject person = k.getAsJsonObject().getAsJsonObject("courseTeacher");
                    if (person != null && ids.contains(person.get("personId").getAsString())) {
                        JsonObject teacher = new JsonObject();
                        teacher.add("userId", person.get("userId"));
                        teacher.add("name", person.get("personName"));
                        teachers.add(teacher);
                    }
                }
            }
            row.add("teachers", teachers);
            rows.add(row);
        }
        return rows;
    }
}
