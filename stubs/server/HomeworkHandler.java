package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the teacher's task messages (gas/taskmsg): the state's "homework" holds each user's
 * homework and exams by puid. With a type it lists them (those whose title holds the keyword, or
 * whose id it is, when one is given), a page of `limit` from `offset`; with an id alone it
 * answers whether the user has that homework. The app sends that one request both to delete a
 * homework and to cancel its reminder, so the answer changes nothing. The state's "homeworkFolders"
 * (by puid: id, title, items) are listed first as folder rows; gas/taskfolder answers a folder's
 * items, gas/taskfolder/delete deletes one by name.
 */
class HomeworkHandler implements HttpHandler {

    static final String PATH = "/gas/taskmsg";
    static final String FOLDER_PATH = "/gas/taskfolder";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject byUser = StandInServer.state().getAsJsonObject("homeworkFolders");
            JsonArray folders = byUser.has(String.valueOf(query.get("userid")))
                    ? byUser.getAsJsonArray(query.get("userid")) : new JsonArray();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FOLDER_PATH)) {
                // A folder's homework by its id, or the delete of a folder by its name.
                JsonObject found = null;
                for (JsonElement f : folders) {
                    JsonObject folder = f.getAsJsonObject();
                    if (folder.get("id").getAsString().equals(query.get("id")) || folder.get("title").getAsString().equals(query.get("name"))) {
                        found = folder;
                    }
                }
                if (path.endsWith("/delete")) {
                    if (found != null) {
                        folders.remove(found);
                    }
                    reply.addProperty("status", found != null);
                } else {
                    reply.addProperty("result", found == null ? 0 : 1);
                    reply.addProperty("msg", found == null ? "文件夹不存在" : "");
                    reply.add("data", found == null ? new JsonArray() : found.get("items"));
                }
                StandInServer.answer(exchange, 200, reply.toString());
                return;
            }
            JsonArray held = StandInServer.state().getAsJsonObject("homework").getAsJsonArray(String.valueOf(query.get("userid")));
            JsonArray all = held == null ? new JsonArray() : held;
            if (query.containsKey("type")) {
                String keyword = query.get("keyword");
                JsonArray matching = new JsonArray();
                // The user's folders come first in the whole list (no keyword).
                for (int i = 0; keyword == null && i < folders.size(); i++) {
                    JsonObject row = new JsonObject();
                    row.add("id", folders.get(i).getAsJsonObject().get("id"));
                    row.add("title", folders.get(i).getAsJsonObject().get("title"));
                    row.addProperty("isfolder", 1);
                    matching.add(row);
                }
                for (JsonElement e : all) {
                    JsonObject homework = e.getAsJsonObject();
                    if (keyword == null || homework.get("title").getAsString().contains(keyword)
                            || homework.get("id").getAsString().equals(keyword)) {
                        matching.add(homework);
                    }
                }
                int offset = Integer.parseInt(query.get("offset"));
                int limit = Integer.parseInt(query.get("limit"));
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
                    page.add(matching.get(i));
                }
                reply.add("data", page);
            } else {
                boolean found = false;
                for (JsonElement e : all) {
                    found |= e.getAsJsonObject().get("id").getAsString().equals(query.get("id"));
                }
                reply.addProperty("status", found);
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
