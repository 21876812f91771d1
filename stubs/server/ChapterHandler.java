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
 * Stand-in for the course chapters (mobilelearn.example gas/ and knowledge/, and job/ on both
 * course hosts): a user's class of a course, the course or class with its chapter outline, a
 * chapter with its cards, the user's task counts, a teacher's rights, card unlocks, the card
 * script, and the chapter version the status poll compares. All from the state's "chapter".
 */
class ChapterHandler implements HttpHandler {
    private final CourseHandler courses = new CourseHandler();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = "POST".equals(exchange.getRequestMethod()) ? StandInServer.form(exchange) : StandInServer.query(exchange);
        String body;
        synchronized (StandInServer.class) {
            JsonObject chapter = StandInServer.state().getAsJsonObject("chapter");
            // Courses and classes of the chapter state are answered here; the others are the
            // course handler's, which shares these paths.
            boolean ours = path.endsWith("/gas/clazz") ? findClazz(chapter, q.get("id")) != null
                    : path.endsWith("/gas/course") ? findCourse(chapter, q.get("id")) != null
                            || q.get("id") == null && chapter.toString().contains("\"teacher\":\"" + q.get("userid") + "\"")
                    : path.endsWith("/gas/clazzperson") ? findCourse(chapter, q.get("courseid")) != null
                    : !path.endsWith("/job/myjobsnodesmap") || knowsNodes(chapter, q.get("userid"), q.get("nodes"));
            if (!ours) {
                courses.handle(exchange);
                return;
            }
            if (path.endsWith("/gas/clazzperson")) {
                body = clazzPerson(chapter, q);
            } else if (path.endsWith("/gas/clazz")) {
                body = clazz(chapter, q.get("id"));
            } else if (path.endsWith("/gas/course")) {
                body = course(chapter, q.get("id"), q.get("userid"));
            } else if (path.endsWith("/gas/knowledge")) {
                body = knowledge(chapter, q.get("courseid"), q.get("id"));
            } else if (path.endsWith("/job/myjobsnodesmap")) {
                body = jobs(chapter, q.get("userid"), q.get("nodes"));
            } else if (path.endsWith("/gas/courseauthority")) {
                body = authority(chapter, q.get("courseid"), q.get("userid"));
            } else if (path.endsWith("/gas/knowledgeauthority")) {
                body = unlock(chapter, q.get("courseid"), q.get("data"), q.get("userid"));
            } else if (path.endsWith("/knowledge/cards") || path.endsWith("/knowledge/encoded")) {
                // A student's study of a chapter and his visit, kept in the state.
                JsonObject record = new JsonObject();
                record.addProperty("path", path);
                record.addProperty("userid", q.get("userid"));
                record.addProperty("knowledgeid", q.get("knowledgeid"));
                chapter.getAsJsonArray("visits").add(record);
                // The study answers only once the student's tasks of the chapter are done.
                JsonObject mine = chapter.getAsJsonObject("jobs").getAsJsonObject(String.valueOf(q.get("userid")));
                JsonObject counts = mine != null ? mine.getAsJsonObject(String.valueOf(q.get("knowledgeid")))
                        : StandInServer.state().getAsJsonObject("course").getAsJsonObject("jobs").getAsJsonObject(String.valueOf(q.get("knowledgeid")));
                if (path.endsWith("/knowledge/cards") && counts != null && counts.has("unfinishcount") && counts.get("unfinishcount").getAsInt() > 0) {
                    StandInServer.answer(exchange, 409, "{\"result\":0}");
                    return;
                }
                body = "{\"result\":1}";
            } else if (path.endsWith("/knowledge/card/script")) {
                JsonObject card = findCard(chapter, q.get("courseid"), q.get("cardid"));
                body = card == null ? "" : "document.title='" + card.get("title").getAsString() + "';";
            } else if (path.endsWith("/gas/clazz/qrcode")) {
                // The code a class is joined by: its invite code.
                JsonObject clazz = findClazz(chapter, q.get("clazzid"));
                JsonObject code = new JsonObject();
                if (clazz != null) {
                    code.add("code", clazz.get("invitecode"));
                }
                body = "{\"result\":" + (clazz != null ? 1 : 0) + ",\"data\":" + code + "}";
            } else if (path.endsWith("/knowledge/version")) {
                body = "{\"status\":true,\"version\":\"" + chapter.get("version").getAsString() + "\"}";
            } else if (path.endsWith("/knowledge/status")) {
                body = "{\"status\":" + chapter.get("version").getAsString().equals(q.get("version")) + ",\"mes\":\"\"}";
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, body);
    }

    private static JsonObject findCourse(JsonObject chapter, String courseId) {
        for (JsonElement c : chapter.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(courseId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findClazz(JsonObject chapter, String clazzId) {
        for (JsonElement c : chapter.getAsJsonArray("courses")) {
            for (JsonElement z : c.getAsJsonObject().getAsJsonArray("clazzes")) {
                if (z.getAsJsonObject().get("id").getAsString().equals(clazzId)) {
                    JsonObject found = z.getAsJsonObject().deepCopy();
                    found.add("course", c);
                    return found;
                }
            }
        }
        return null;
    }

    /** A course's chapters; the courses of the state's "course" hold them as chapterList. */
    private static JsonArray chapters(JsonObject chapter, String courseId) {
        JsonObject course = findCourse(chapter, courseId);
        if (course != null) {
            return course.getAsJsonArray("knowledge");
        }
        for (JsonElement c : StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(courseId)) {
                return c.getAsJsonObject().getAsJsonArray("chapterList");
            }
        }
        return null;
    }

    private static JsonObject findCard(JsonObject chapter, String courseId, String cardId) {
        JsonArray outline = chapters(chapter, courseId);
        if (outline != null) {
            for (JsonElement k : outline) {
                for (JsonElement card : k.getAsJsonObject().has("cards") ? k.getAsJsonObject().getAsJsonArray("cards") : new JsonArray()) {
                    if (card.getAsJsonObject().get("id").getAsString().equals(cardId)) {
                        return card.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String data(JsonElement item) {
        JsonObject wrap = new JsonObject();
        JsonArray array = new JsonArray();
        if (item != null) {
            array.add(item);
        }
        wrap.add("data", array);
        return wrap.toString();
    }

    /** The outline without the cards. */
    private static JsonObject outline(JsonObject course) {
        JsonArray list = new JsonArray();
        for (JsonElement k : course.getAsJsonArray("knowledge")) {
            JsonObject item = k.getAsJsonObject().deepCopy();
            item.remove("cards");
            list.add(item);
        }
        JsonObject wrap = new JsonObject();
        wrap.add("data", list);
        return wrap;
    }

    private static JsonObject courseFields(JsonObject course) {
        JsonObject out = new JsonObject();
        // Only the fields the course has: a null reads as "null" (optString), a video that is not there.
        for (String key : new String[]{"id", "name", "imageurl", "teacherfactor", "bulletformat", "objectid", "bbsid"}) {
            if (course.has(key)) {
                out.add(key, course.get(key));
            }
        }
        out.add("knowledge", outline(course));
        return out;
    }

    private static JsonObject clazzFields(JsonObject clazz) {
        JsonObject out = clazz.deepCopy();
        out.remove("students");
        out.remove("course");
        return out;
    }

    private static String clazzPerson(JsonObject chapter, Map<String, String> q) {
        JsonObject course = findCourse(chapter, q.get("courseid"));
        if (course != null) {
            for (JsonElement z : course.getAsJsonArray("clazzes")) {
                JsonObject clazz = z.getAsJsonObject();
                if (clazz.getAsJsonArray("students").toString().contains("\"" + q.get("userid") + "\"")) {
                    JsonObject person = new JsonObject();
                    person.add("clazzid", clazz.get("id"));
                    person.add("clazzname", clazz.get("name"));
                    return data(person);
                }
            }
        }
        return data(null);
    }

    private static String clazz(JsonObject chapter, String clazzId) {
        JsonObject clazz = findClazz(chapter, clazzId);
        if (clazz == null) {
            return data(null);
        }
        JsonObject out = clazzFields(clazz);
        JsonObject course = new JsonObject();
        JsonArray courses = new JsonArray();
        courses.add(courseFields(clazz.getAsJsonObject("course")));
        course.add("data", courses);
        out.add("course", course);
        return data(out);
    }

    private static String course(JsonObject chapter, String courseId, String userId) {
        if (courseId == null) {
            // No course named: the courses the user teaches and has not archived, each with its classes.
            JsonArray taught = new JsonArray();
            JsonObject managed = StandInServer.state().getAsJsonObject("courseManage");
            for (JsonElement c : chapter.getAsJsonArray("courses")) {
                JsonObject manage = managed.getAsJsonObject(c.getAsJsonObject().get("id").getAsString());
                if (c.getAsJsonObject().get("teacher").getAsString().equals(userId) && (manage == null || !manage.has("archived"))) {
                    taught.add(new JsonParser().parse(course(chapter, c.getAsJsonObject().get("id").getAsString(), userId))
                            .getAsJsonObject().getAsJsonArray("data").get(0));
                }
            }
            JsonObject wrap = new JsonObject();
            wrap.add("data", taught);
            return wrap.toString();
        }
        JsonObject course = findCourse(chapter, courseId);
        if (course == null) {
            return data(null);
        }
        JsonObject out = courseFields(course);
        boolean teacher = course.get("teacher").getAsString().equals(userId);
        out.addProperty("role", teacher ? 1 : 0);
        // Its classes for its teacher, or when no user is named (the class order asks so).
        if (teacher || userId == null) {
            JsonArray clazzes = new JsonArray();
            for (JsonElement z : course.getAsJsonArray("clazzes")) {
                clazzes.add(clazzFields(z.getAsJsonObject()));
            }
            JsonObject wrap = new JsonObject();
            wrap.add("data", clazzes);
            out.add("clazz", wrap);
        }
        return data(out);
    }

    private static String knowledge(JsonObject chapter, String courseId, String id) {
        JsonArray outline = chapters(chapter, courseId);
        if (outline != null) {
            for (JsonElement k : outline) {
                JsonObject item = k.getAsJsonObject().deepCopy();
                if (item.get("id").getAsString().equals(id)) {
                    JsonObject cards = new JsonObject();
                    JsonArray list = item.has("cards") ? item.remove("cards").getAsJsonArray() : new JsonArray();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getAsJsonObject().addProperty("knowledgeid", id);
                        list.get(i).getAsJsonObject().addProperty("cardorder", i + 1);
                    }
                    cards.add("data", list);
                    item.add("card", cards);
                    return data(item);
                }
            }
        }
        return data(null);
    }

    /** Each node's task counts for the user; nodes he has no record of count nothing unfinished. */
    private static boolean knowsNodes(JsonObject chapter, String userId, String nodes) {
        JsonObject mine = userId == null ? null : chapter.getAsJsonObject("jobs").getAsJsonObject(userId);
        for (String node : nodes == null || mine == null ? new String[0] : nodes.split(",")) {
            if (mine.has(node)) {
                return true;
            }
        }
        return false;
    }

    private static String jobs(JsonObject chapter, String userId, String nodes) {
        JsonObject mine = chapter.getAsJsonObject("jobs").getAsJsonObject(userId);
        JsonObject out = new JsonObject();
        for (String node : nodes == null ? new String[0] : nodes.split(",")) {
            JsonObject counts = mine != null && mine.has(node) ? mine.getAsJsonObject(node) : new JsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("unfinishcount", counts.has("unfinishcount") ? counts.get("unfinishcount").getAsInt() : 0);
            item.addProperty("clickcount", counts.has("clickcount") ? counts.get("clickcount").getAsInt() : 0);
            item.addProperty("openlock", counts.has("openlock") ? counts.get("openlock").getAsInt() : 0);
            out.add(node, item);
        }
        return out.toString();
    }

    /** The course's teacher may edit its chapters; nobody else has rights in it. */
    private static String authority(JsonObject chapter, String courseId, String userId) {
        JsonObject kept = StandInServer.state().getAsJsonObject("courseAuthorities").getAsJsonObject(courseId);
        if (kept != null && kept.has(userId)) {
            return data(kept.get(userId));
        }
        JsonObject course = findCourse(chapter, courseId);
        JsonObject right = new JsonObject();
        right.addProperty("editChapter", 1);
        // The course home's shortcuts and its course setting.
        for (String name : new String[]{"information", "notice", "homework", "examine", "discuss", "statistics", "courseset"}) {
            right.addProperty(name, 1);
        }
        return data(course != null && course.get("teacher").getAsString().equals(userId) ? right : null);
    }

    /** Unlocks a card of the course for the user; the signature is the app's own and not checked. */
    private static String unlock(JsonObject chapter, String courseId, String cardId, String userId) {
        if (findCard(chapter, courseId, cardId) == null) {
            return "{\"result\":0,\"msg\":\"卡片不存在\"}";
        }
        JsonObject record = new JsonObject();
        record.addProperty("card", cardId);
        record.addProperty("userid", userId);
        chapter.getAsJsonArray("unlocked").add(record);
        return "{\"result\":1,\"msg\":\"\"}";
    }
}
