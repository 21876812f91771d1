/*
 * Works on the shared "noticeFolders" state under the StandInServer class lock. getFolders returns
 * the asking puid's folders. addNoticeToFolder first removes each listed notice id from every
 * folder of any user, then appends it to the user's target folder, so the id ends up in that
 * folder alone. A missing folder or an empty id list gives result 0.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the notice service's folders (notice.service.example apis/notice/getFolders and
 * addNoticeToFolder): each user's folders, with the ids of the notices filed in them, in the
 * state's "noticeFolders".
 */
class NoticeFolderHandler implements HttpHandler {

    static final String[] PATHS = {"/apis/notice/getFolders", "/apis/notice/addNoticeToFolder"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String puid = query.get("puid");
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            if (exchange.getRequestURI().getPath().endsWith("/getFolders")) {
                JsonArray list = new JsonArray();
                for (JsonElement folder : StandInServer.state().getAsJsonArray("noticeFolders")) {
                    if (folder.getAsJsonObject().get("puid").getAsString().equals(puid)) {
                        list.add(folder);
                    }
                }
                answer.addProperty("result", 1);
                answer.add("data", list);
            } else {
                move(answer, puid, query.get("folder_uuid"), query.get("noticeIds"));
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    /** Files the notices in the user's folder of that uuid, taking them out of the folders they were in. */
    private void move(JsonObject answer, String puid, String uuid, String noticeIds) {
        JsonObject target = null;
        JsonArray folders = StandInServer.state().getAsJsonArray("noticeFolders");
        for (JsonElement folder : folders) {
            JsonObject f = folder.getAsJsonObject();
            if (f.get("puid").getAsString().equals(puid) && f.get("uuid").getAsString().equals(uuid)) {
                target = f;
            }
        }
        if (target == null || noticeIds == null || noticeIds.isEmpty()) {
            answer.addProperty("result", 0);
            answer.addProperty("errorMsg", "文件夹不存在");
            return;
        }
        for (String id : noticeIds.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            for (JsonElement folder : folders) {
                folder.getAsJsonObject().getAsJsonArray("noticeIds").remove(new JsonPrimitive(Integer.parseInt(id)));
            }
            target.getAsJsonArray("noticeIds").add(Integer.parseInt(id));
        }
        answer.addProperty("result", 1);
        answer.addProperty("msg", "移动成功");
        answer.add("data", target);
    }
}
