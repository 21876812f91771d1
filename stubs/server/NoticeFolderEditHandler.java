package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the notice service's folder edits (notice.service.example apis/notice/addFolder and
 * updateFolder) on the user's folders in the state's "noticeFolders".
 */
class NoticeFolderEditHandler implements HttpHandler {

    static final String[] PATHS = {"/apis/notice/addFolder", "/apis/notice/updateFolder"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String puid = query.get("puid");
        String name = query.get("folder_name");
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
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
                answer.addProperty("result", 1);
                answer.addProperty("msg", "修改成功");
                answer.add("data", folder);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }
}
