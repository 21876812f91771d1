/*
 * Runs add, update, delete and reorder of folders on the shared "noticeFolders" array of
 * StandInServer's state, holding the StandInServer class lock while it reads and changes that
 * array. Delete and reorder go to their own helpers, which set result 1 once they finish. Add and
 * update first scan the asking puid's folders: a name another of that user's folders already has,
 * or an empty name, gives result 0. Otherwise add appends a folder whose id and "f"-prefixed uuid
 * come from the largest id of any user's folder plus one. Update renames the folder matching
 * folder_uuid and can set its top flag.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the notice service's folder edits (notice.service.example apis/notice/addFolder,
 * updateFolder, deleteFolder and folderOrder) on the user's folders in the state's "noticeFolders".
 */
class NoticeFolderEditHandler implements HttpHandler {

    static final String[] PATHS = {"/apis/notice/addFolder", "/apis/notice/updateFolder",
            "/apis/notice/deleteFolder", "/apis/notice/folderOrder"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String puid = query.get("puid");
        String name = query.get("folder_name");
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/deleteFolder")) {
                delete(answer, puid, query.get("folder_uuids"), query.get("noticeIds"));
                StandInServer.answer(exchange, 200, answer.toString());
                return;
            }
            if (path.endsWith("/folderOrder")) {
                order(answer, puid, query.get("folderOrders"));
                StandInServer.answer(exchange, 200, answer.toString());
                return;
            }
            JsonArray folders = StandInServer.state().getAsJsonArray("noticeFolders");
            JsonObject folder = null;
            int maxId = 0;
            for (JsonElement e : folders) {
                JsonObject f = e.getAsJsonObject();
                maxId = Math.max(maxId, f.get("id").getAsInt());
                if (f.get("puid").getAsString().equals(puid)) {
                    if (f.get("uuid").getAsString().equals(query.get("folder_uuid"))) {
                        folder = f;
                    } else if (name != null && f.get("folderName").getAsString().equals(name)) {
                        answer.addProperty("result", 0);
                        answer.addProperty("errorMsg", "文件夹名称已存在");
                    }
                }
            }
            if (answer.has("result")) {
                // a name another folder of the user has
            } else if (name == null || name.trim().isEmpty()) {
                answer.addProperty("result", 0);
                answer.addProperty("errorMsg", "文件夹名称不能为空");
            } else if (exchange.getRequestURI().getPath().endsWith("/addFolder")) {
                folder = new JsonObject();
                folder.addProperty("puid", puid);
                folder.addProperty("id", maxId + 1);
                folder.addProperty("uuid", "f" + (maxId + 1));
                folder.addProperty("folderName", name);
                folder.addProperty("top", 0);
                folder.addProperty("order", folders.size() + 1);
                folder.addProperty("noReadCount", 0);
                folder.addProperty("noticeCount", 0);
                folder.add("noticeIds", new JsonArray());
                folders.add(folder);
                answer.addProperty("result", 1);
                answer.addProperty("msg", "创建成功");
                answer.add("data", folder);
            } else if (folder == null) {
                answer.addProperty("result", 0);
                answer.addProperty("errorMsg", "文件夹不存在");
            } else {
                folder.addProperty("folderName", name);
                if (query.containsKey("top")) {
                    folder.addProperty("top", Integer.parseInt(query.get("top")));
                }
                answer.addProperty("result", 1);
                answer.addProperty("msg", "修改成功");
                answer.add("data", folder);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    /** Deletes the user's folders of those uuids and takes the notices of those ids out of every folder. */
    private void delete(JsonObject answer, String puid, String uuids, String noticeIds) {
        JsonArray folders = StandInServer.state().getAsJsonArray("noticeFolders");
        List<String> gone = uuids == null || uuids.isEmpty() ? new ArrayList<String>() : Arrays.asList(uuids.split(","));
        for (int i = folders.size() - 1; i >= 0; i--) {
            JsonObject f = folders.get(i).getAsJsonObject();
            if (f.get("puid").getAsString().equals(puid) && gone.contains(f.get("uuid").getAsString())) {
                folders.remove(i);
            } else if (noticeIds != null && !noticeIds.isEmpty()) {
                for (String id : noticeIds.split(",")) {
                    f.getAsJsonArray("noticeIds").remove(new JsonPrimitive(Integer.parseInt(id)));
                }
            }
        }
        answer.addProperty("result", 1);
        answer.addProperty("msg", "删除成功");
    }

    /** Gives the user's folders the orders of {"top":[{uuid,order}],"default":[...]}. */
    private void order(JsonObject answer, String puid, String json) {
        JsonObject orders = new JsonParser().parse(json).getAsJsonObject();
        for (String group : new String[]{"top", "default"}) {
            for (JsonElement e : orders.getAsJsonArray(group)) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement f : StandInServer.state().getAsJsonArray("noticeFolders")) {
                    JsonObject folder = f.getAsJsonObject();
                    if (folder.get("puid").getAsString().equals(puid)
                            && folder.get("uuid").getAsString().equals(o.get("uuid").getAsString())) {
                        folder.addProperty("order", o.get("order").getAsInt());
                    }
                }
            }
        }
        answer.addProperty("result", 1);
        answer.addProperty("msg", "保存成功");
    }
}
