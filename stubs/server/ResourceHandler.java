package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the resource library's endpoints: a user's collected resources (list, add, move,
 * collect, upload, stick, order, delete, folders made or renamed) and the user's course list with its folders and elective state.
 */
class ResourceHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = !"POST".equals(exchange.getRequestMethod()) ? query
                : type != null && type.contains("urlencoded") ? StandInServer.form(exchange) : multipart(exchange);
        String body;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            JsonObject courses = state.getAsJsonObject("myCourses");
            if (path.equals("/apis/resource/add")) {
                JsonObject info = new JsonParser().parse(form.get("resinfo")).getAsJsonObject();
                body = add(state, form.get("uid"), info.get("cataid").getAsString(), info.get("key").getAsString(),
                        Long.parseLong(form.get("cfid")), text(info.get("content")));
            } else if (path.equals("/apis/resource/collect")) {
                body = add(state, form.get("uid"), form.get("cataid"), form.get("key"), Long.parseLong(form.get("cfid")),
                        form.get("content"));
            } else if (path.equals("/apis/resource/move")) {
                String uid = uidOfPuid(state, form.get("puid"));
                for (JsonElement item : new JsonParser().parse(form.get("data")).getAsJsonArray()) {
                    JsonObject res = item.getAsJsonObject();
                    JsonObject held = find(collection(state, uid), res.get("cataid").getAsString(), res.get("key").getAsString());
                    if (held != null) {
                        held.addProperty("cfid", Long.parseLong(form.get("cfid")));
                    } else {
                        add(state, uid, res.get("cataid").getAsString(), res.get("key").getAsString(),
                                Long.parseLong(form.get("cfid")), res.get("content").getAsString());
                    }
                }
                body = "{\"result\":1,\"msg\":\"操作成功\"}";
            } else if (path.equals("/apis/resource/uploadAll") || path.equals("/apis/resource/upload")) {
                JsonArray items = new JsonArray();
                if (form.containsKey("data")) {
                    items = new JsonParser().parse(form.get("data")).getAsJsonArray();
                } else {
                    JsonObject one = new JsonObject();
                    one.addProperty("cataid", form.get("cataid"));
                    one.addProperty("key", form.get("key"));
                    one.addProperty("content", form.get("content"));
                    items.add(one);
                }
                String uid = query.containsKey("uid") ? query.get("uid") : form.containsKey("uid") ? form.get("uid")
                        : state.has("session") ? state.get("session").getAsString() : null;
                for (JsonElement item : items) {
                    JsonObject res = item.getAsJsonObject();
                    add(state, uid, res.get("cataid").getAsString(), res.get("key").getAsString(), -1, text(res.get("content")));
                }
                body = "{\"result\":1,\"msg\":\"收藏成功\"}";
            } else if (path.equals("/apis/resource/order")) {
                JsonArray list = collection(state, form.get("uid"));
                int order = 0;
                for (JsonElement item : new JsonParser().parse(form.get("data")).getAsJsonArray()) {
                    JsonObject held = find(list, item.getAsJsonObject().get("cataid").getAsString(),
                            item.getAsJsonObject().get("key").getAsString());
                    if (held != null) {
                        held.addProperty("order", order++);
                    }
                }
                body = "{\"result\":1,\"msg\":\"操作成功\"}";
            } else if (path.equals("/apis/resource/list")) {
                body = "{\"result\":1,\"channelList\":" + collection(state, query.get("uid")) + "}";
            } else if (path.equals("/apis/resource/folder")) {
                body = saveFolder(collection(state, form.get("uid")), form);
            } else if (path.equals("/apis/resource/top")) {
                JsonObject held = find(collection(state, form.get("uid")), form.get("cataid"), form.get("key"));
                if (held == null) {
                    body = "{\"result\":0,\"errorMsg\":\"资源不存在\"}";
                } else {
                    held.addProperty("topsign", Integer.parseInt(form.get("topsign")));
                    body = "{\"result\":1,\"msg\":\"操作成功\"}";
                }
            } else if (path.equals("/apis/resource/delete")) {
                JsonArray list = collection(state, query.get("uid"));
                JsonObject held = find(list, query.get("cataid"), query.get("key"));
                if (held == null) {
                    body = "{\"result\":0,\"errorMsg\":\"资源不存在\"}";
                } else {
                    list.remove(held);
                    body = "{\"result\":1,\"msg\":\"已删除\"}";
                }
            } else if (path.equals("/gas/mycourse/list")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("result", 1);
                answer.addProperty("msg", "");
                answer.add("mcode", courses.get("mcode"));
                answer.add("channelList", courses.get("channelList"));
                body = answer.toString();
            } else if (path.startsWith("/gas/mycourse/") && !path.endsWith("/list") && !path.endsWith("/state")) {
                body = courseAction(courses.getAsJsonArray("channelList"), path.substring("/gas/mycourse/".length()), form);
            } else if (path.equals("/gas/mycourse/state")) {
                body = "{\"haveElectiveCourse\":" + courses.get("haveElectiveCourse") + "}";
            } else if (path.equals("/gas/coursefolder/add")) {
                // Materials (their JSON, content as text) put into a label of the class.
                JsonObject all = state.getAsJsonObject("course").getAsJsonObject("materials");
                if (!all.has(query.get("classId"))) {
                    all.add(query.get("classId"), new JsonArray());
                }
                for (JsonElement item : new JsonParser().parse(form.get("data")).getAsJsonArray()) {
                    JsonObject res = item.getAsJsonObject().deepCopy();
                    res.addProperty("cfid", Long.parseLong(query.get("cfid")));
                    if (res.has("content") && res.get("content").isJsonPrimitive()) {
                        res.add("content", new JsonParser().parse(res.get("content").getAsString()));
                    }
                    all.getAsJsonArray(query.get("classId")).add(res);
                }
                body = "{\"status\":true}";
            } else if (path.equals("/gas/coursefolder/remove")) {
                // A class's materials taken away by their keys.
                JsonArray held = state.getAsJsonObject("course").getAsJsonObject("materials").getAsJsonArray(query.get("classId"));
                java.util.List<String> keys = java.util.Arrays.asList(query.get("keys").split(","));
                JsonArray kept = new JsonArray();
                for (JsonElement item : held == null ? new JsonArray() : held) {
                    if (!keys.contains(item.getAsJsonObject().get("key").getAsString())) {
                        kept.add(item);
                    }
                }
                if (held != null) {
                    state.getAsJsonObject("course").getAsJsonObject("materials").add(query.get("classId"), kept);
                }
                body = "{\"result\":1,\"msg\":\"已删除\"}";
            } else if (path.equals("/gas/coursefolder/move")) {
                // One of a class's materials put into a label (folder) of the class.
                body = "{\"result\":0,\"errorMsg\":\"资料不存在\"}";
                JsonArray held = state.getAsJsonObject("course").getAsJsonObject("materials").getAsJsonArray(query.get("classId"));
                for (JsonElement item : held == null ? new JsonArray() : held) {
                    if (item.getAsJsonObject().get("key").getAsString().equals(query.get("key"))) {
                        item.getAsJsonObject().addProperty("cfid", Long.parseLong(query.get("cfid")));
                        body = "{\"result\":1,\"msg\":\"移动成功\"}";
                    }
                }
            } else if (path.equals("/gas/coursefolder/delete")) {
                // A class's label (folder) goes with the materials in it.
                JsonArray materials = state.getAsJsonObject("course").getAsJsonObject("materials").getAsJsonArray(query.get("classId"));
                String cfid = query.get("cfid");
                JsonArray kept = new JsonArray();
                for (JsonElement item : materials == null ? new JsonArray() : materials) {
                    JsonObject res = item.getAsJsonObject();
                    JsonElement own = res.getAsJsonObject("content").get("cfid");
                    if (!res.get("cfid").getAsString().equals(cfid) && (own == null || !own.getAsString().equals(cfid))) {
                        kept.add(res);
                    }
                }
                if (materials == null || kept.size() == materials.size()) {
                    body = "{\"result\":0,\"errorMsg\":\"标签不存在\"}";
                } else {
                    state.getAsJsonObject("course").getAsJsonObject("materials").add(query.get("classId"), kept);
                    body = "{\"result\":1,\"msg\":\"删除成功\"}";
                }
            } else if (path.equals("/gas/coursefolder")) {
                JsonArray items = new JsonArray();
                // A class's folders (type 1) hold its materials, kept per class in the course state.
                JsonElement materials = state.getAsJsonObject("course").getAsJsonObject("materials").get(String.valueOf(query.get("classId")));
                for (JsonElement item : "1".equals(query.get("type")) ? (materials == null ? new JsonArray() : materials.getAsJsonArray())
                        : courses.getAsJsonArray("channelList")) {
                    if (String.valueOf(item.getAsJsonObject().get("cfid").getAsLong()).equals(query.get("cfid"))) {
                        items.add(item);
                    }
                }
                body = "{\"result\":1,\"channelList\":" + items + "}";
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, body);
    }

    /** Sticks, renames, makes or deletes an item of the user's course list, or files courses into a folder. */
    private static String courseAction(JsonArray list, String action, Map<String, String> form) {
        if (action.equals("catalog")) {
            long cfid = Long.parseLong(form.get("catalogId"));
            for (JsonElement picked : new JsonParser().parse(form.get("myCourseIds")).getAsJsonArray()) {
                for (JsonElement item : list) {
                    JsonObject content = item.getAsJsonObject().getAsJsonObject("content");
                    if (content.has("id") && content.get("id").getAsString().equals(picked.getAsJsonObject().get("courseId").getAsString())) {
                        item.getAsJsonObject().addProperty("cfid", cfid);
                    }
                }
            }
            return "{\"result\":1,\"msg\":\"操作成功\"}";
        }
        if (action.equals("folder") && form.get("key") == null) {
            long cfid = 1;
            for (JsonElement item : list) {
                JsonObject content = item.getAsJsonObject().getAsJsonObject("content");
                if (item.getAsJsonObject().get("cataid").getAsString().equals("100000017")) {
                    cfid = Math.max(cfid, content.get("cfid").getAsLong() + 1);
                }
            }
            JsonObject folder = new JsonObject();
            folder.addProperty("cataid", "100000017");
            folder.addProperty("key", "f" + cfid);
            folder.addProperty("cfid", Long.parseLong(form.get("pid")));
            folder.addProperty("topsign", 0);
            JsonObject content = new JsonObject();
            content.addProperty("cfid", cfid);
            content.addProperty("folderName", form.get("name"));
            folder.add("content", content);
            list.add(folder);
            return "{\"result\":1,\"msg\":\"f" + cfid + "\"}";
        }
        JsonObject held = find(list, form.get("cataid"), form.get("key"));
        if (held == null) {
            return "{\"result\":0,\"errorMsg\":\"课程不存在\"}";
        }
        if (action.equals("top")) {
            held.addProperty("topsign", Integer.parseInt(form.get("topsign")));
        } else if (action.equals("folder")) {
            held.getAsJsonObject("content").addProperty("folderName", form.get("name"));
        } else if (action.equals("delete")) {
            list.remove(held);
            if (held.get("cataid").getAsString().equals("100000017")) {
                long cfid = held.getAsJsonObject("content").get("cfid").getAsLong();
                for (JsonElement item : list) {
                    if (item.getAsJsonObject().get("cfid").getAsLong() == cfid) {
                        item.getAsJsonObject().addProperty("cfid", -1);
                    }
                }
            }
        } else {
            return "{\"result\":0,\"errorMsg\":\"未知操作\"}";
        }
        return "{\"result\":1,\"msg\":\"操作成功\"}";
    }

    private String add(JsonObject state, String uid, String cataid, String key, long cfid, String content) {
        JsonArray list = collection(state, uid);
        if (find(list, cataid, key) != null) {
            return "{\"result\":0,\"errorMsg\":\"已经收藏过了\"}";
        }
        JsonObject res = new JsonObject();
        res.addProperty("cataid", cataid);
        res.addProperty("key", key);
        res.addProperty("cfid", cfid);
        res.addProperty("content", content);
        list.add(res);
        return "{\"result\":1,\"msg\":" + res + "}";
    }

    /** Creates a folder under pid (its key in msg), or renames the folder of key. */
    private static String saveFolder(JsonArray list, Map<String, String> form) {
        String key = form.get("key");
        if (key != null) {
            JsonObject folder = find(list, "100000017", key);
            if (folder == null) {
                return "{\"result\":0,\"errorMsg\":\"文件夹不存在\"}";
            }
            JsonObject info = new JsonParser().parse(folder.get("content").getAsString()).getAsJsonObject();
            info.addProperty("folderName", form.get("name"));
            if (form.get("shareType") != null) {
                info.addProperty("shareType", Integer.parseInt(form.get("shareType")));
            }
            folder.addProperty("content", info.toString());
            return "{\"result\":1,\"msg\":\"" + key + "\"}";
        }
        long cfid = 100;
        for (JsonElement item : list) {
            JsonObject res = item.getAsJsonObject();
            if (res.get("cataid").getAsString().equals("100000017")) {
                cfid = Math.max(cfid, new JsonParser().parse(res.get("content").getAsString()).getAsJsonObject().get("cfid").getAsLong() + 1);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("cfid", cfid);
        info.addProperty("folderName", form.get("name"));
        if (form.get("shareType") != null) {
            info.addProperty("shareType", Integer.parseInt(form.get("shareType")));
        }
        JsonObject folder = new JsonObject();
        folder.addProperty("cataid", "100000017");
        folder.addProperty("key", "f" + cfid);
        folder.addProperty("cfid", Long.parseLong(form.get("pid")));
        folder.addProperty("topsign", 0);
        folder.addProperty("content", info.toString());
        list.add(folder);
        return "{\"result\":1,\"msg\":\"f" + cfid + "\"}";
    }

    private static String text(JsonElement content) {
        return content == null ? "" : content.isJsonPrimitive() ? content.getAsString() : content.toString();
    }

    private static JsonArray collection(JsonObject state, String uid) {
        JsonObject all = state.getAsJsonObject("resourceCollections");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    private static JsonObject find(JsonArray list, String cataid, String key) {
        for (JsonElement item : list) {
            JsonObject res = item.getAsJsonObject();
            if (res.get("cataid").getAsString().equals(cataid) && res.get("key").getAsString().equals(key)) {
                return res;
            }
        }
        return null;
    }

    private static String uidOfPuid(JsonObject state, String puid) {
        for (JsonElement entry : state.getAsJsonArray("accounts")) {
            JsonObject account = entry.getAsJsonObject().getAsJsonObject("account");
            if (account.get("puid").getAsString().equals(puid)) {
                return account.get("uid").getAsString();
            }
        }
        return puid;
    }

    /** The text fields of a multipart/form-data body. */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : raw.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return fields;
    }
}
