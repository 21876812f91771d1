package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a course's PPTs (ppt/courseware list, top, update, rename, delete, move, order, copy,
 * createFolder, addCloud: a cloud disk file as a PPT). The state's
 * "classPpts" holds each course's PPTs and folders (type 4) by course id, each with the folder it
 * is in ("folderId", "" at the top); deleting a folder deletes what it holds.
 */
class ClassPptHandler implements HttpHandler {

    static final String PATH = "/ppt/courseware/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonArray ppts = StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray(String.valueOf(query.get("courseId")));
            JsonObject item = ppts == null ? null : find(ppts, query.get("id"));
            boolean done = ppts != null;
            if (action.equals("list") && ppts != null) {
                JsonArray list = new JsonArray();
                for (int top = 1; top >= 0; top--) {
                    for (JsonElement e : ppts) {
                        JsonObject entry = e.getAsJsonObject();
                        boolean pinned = entry.has("topsign") && entry.get("topsign").getAsInt() == 1;
                        if (entry.get("folderId").getAsString().equals(query.get("folderId")) && pinned == (top == 1)) {
                            list.add(e);
                        }
                    }
                }
                if (query.containsKey("page")) {
                    // One page of pageSize entries.
                    int size = Integer.parseInt(query.get("pageSize"));
                    int from = (Integer.parseInt(query.get("page")) - 1) * size;
                    JsonArray page = new JsonArray();
                    for (int i = from; i < Math.min(list.size(), from + size); i++) {
                        page.add(list.get(i));
                    }
                    list = page;
                }
                reply.add("data", list);
            } else if (action.equals("top") && item != null) {
                item.addProperty("topsign", Integer.parseInt(query.get("top")));
            } else if (action.equals("update") && item != null && item.get("type").getAsInt() != 4) {
                item.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            } else if (action.equals("rename") && item != null) {
                item.addProperty("name", query.get("name"));
            } else if (action.equals("delete") && item != null) {
                ppts.remove(item);
                for (int i = ppts.size() - 1; i >= 0; i--) {
                    if (ppts.get(i).getAsJsonObject().get("folderId").getAsString().equals(query.get("id"))) {
                        ppts.remove(i);
                    }
                }
            } else if (action.equals("move") && ppts != null) {
                for (String id : query.get("ids").split(",")) {
                    JsonObject moved = find(ppts, id);
                    done &= moved != null && !id.equals(query.get("folderId"));
                    if (done) {
                        moved.addProperty("folderId", query.get("folderId"));
                    }
                }
            } else if (action.equals("order") && ppts != null) {
                // The listed entries take the places they held, in the order given.
                java.util.List<Integer> places = new java.util.ArrayList<>();
                java.util.List<JsonObject> ordered = new java.util.ArrayList<>();
                for (String id : query.get("ids").split(",")) {
                    JsonObject entry = find(ppts, id);
                    done &= entry != null;
                    if (entry != null) {
                        places.add(indexOf(ppts, entry));
                        ordered.add(entry);
                    }
                }
                java.util.Collections.sort(places);
                for (int i = 0; done && i < places.size(); i++) {
                    ppts.set(places.get(i), ordered.get(i));
                }
            } else if (action.equals("copy") && item != null) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("id", item.get("id").getAsString() + "-" + ppts.size());
                copy.addProperty("name", item.get("name").getAsString() + "（副本）");
                ppts.add(copy);
            } else if (action.equals("addCloud") && ppts != null) {
                JsonObject ppt = new JsonObject();
                ppt.addProperty("id", "c" + query.get("objectId"));
                ppt.addProperty("name", query.get("name"));
                ppt.addProperty("type", 1);
                ppt.addProperty("folderId", String.valueOf(query.getOrDefault("folderId", "")));
                ppt.addProperty("url", "https://cloud-disk.example/view/" + query.get("objectId"));
                ppt.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                ppts.add(ppt);
            } else if (action.equals("createFolder") && ppts != null) {
                JsonObject folder = new JsonObject();
                folder.addProperty("id", "f" + (ppts.size() + 1));
                folder.addProperty("name", query.get("name"));
                folder.addProperty("type", 4);
                folder.addProperty("folderId", String.valueOf(query.getOrDefault("folderId", "")));
                ppts.add(folder);
                reply.add("data", folder.get("id"));
            } else {
                done = false;
            }
            reply.addProperty("result", done ? 1 : 0);
            reply.addProperty("errorMsg", done ? "" : "课件不存在");
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    private static int indexOf(JsonArray ppts, JsonObject entry) {
        for (int i = 0; i < ppts.size(); i++) {
            if (ppts.get(i) == entry) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject find(JsonArray ppts, String id) {
        for (JsonElement e : ppts) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
