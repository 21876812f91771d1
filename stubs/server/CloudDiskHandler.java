package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for cloud-disk.example (pan/, and page/folder/personal, share or unit, a folder's upload
 * page): the files of the state's "cloud" (each with its owner puid, its folder "parentId" and its
 * cloud, personal or unit), listed a page at a time, searched, created, renamed, moved, copied,
 * deleted and shared. A user's personal root is "root-" + puid; the unit root is "0".
 */
class CloudDiskHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(form(exchange));
        String puid = p.getOrDefault("puid", "");
        if (path.equals("/page/folder/personal") || path.equals("/page/folder/share") || path.equals("/page/folder/unit")) {
            folderPage(exchange, p.getOrDefault("resid", ""), p.get("shareid"), path.endsWith("unit"));
            return;
        }
        JsonObject reply;
        synchronized (StandInServer.class) {
            JsonObject cloud = StandInServer.state().getAsJsonObject("cloud");
            JsonArray files = cloud.getAsJsonArray("files");
            switch (path) {
                case "/pan/personal/list":
                    reply = list(files, personalParent(puid, p.get("resid")), "personal", p);
                    break;
                case "/pan/unit/list":
                    reply = list(files, p.get("resid"), "unit", p);
                    break;
                case "/pan/share/list":
                case "/pan/share/children":
                    reply = list(files, p.get("resid"), null, p);
                    break;
                case "/pan/personal/search":
                case "/pan/unit/search":
                    reply = search(files, path.contains("personal") ? "personal" : "unit", puid, p);
                    break;
                case "/pan/category":
                    reply = category(files, "1".equals(p.get("yunPanType")) ? "unit" : "personal", puid, p);
                    break;
                case "/pan/unit/file":
                    JsonObject file = find(files, p.get("resid"));
                    reply = file == null ? fail("文件不存在") : ok().deepCopy();
                    if (file != null) {
                        reply.add("data", file);
                    }
                    break;
                case "/pan/folder/create":
                    reply = createFolder(cloud, files, puid, p);
                    break;
                case "/pan/folder/rename":
                    reply = rename(files, puid, p);
                    break;
                case "/pan/personal/delete":
                    reply = delete(files, puid, p.get("resid"), true);
                    break;
                case "/pan/share/deleteFile":
                    reply = delete(files, puid, p.get("resid"), false);
                    break;
                case "/pan/file/move":
                case "/pan/file/copy":
                    reply = moveOrCopy(cloud, files, puid, p, path.endsWith("copy"));
                    break;
                case "/pan/file/add":
                    reply = add(cloud, files, puid, p);
                    break;
                case "/pan/share/create":
                    reply = createShare(cloud, puid, p.get("resids"));
                    break;
                case "/pan/share/exit":
                case "/pan/share/delete":
                    files.remove(findShared(files, p.get("shareid")));
                    reply = ok();
                    break;
                case "/pan/share/members":
                case "/pan/share/removeMember":
                    reply = members(cloud, puid, p, path.endsWith("removeMember"));
                    break;
                case "/pan/share/save":
                    reply = saveShared(cloud, files, p.getOrDefault("targetPuid", puid), p.getOrDefault("resids", ""));
                    break;
                default:
                    StandInServer.answer(exchange, 404, "");
                    return;
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    /**
     * A personal folder's web page, a shared one's (with the share's id) or a unit one's (the unit
     * root "0" too), where a computer uploads: the folder's name and a form that posts a file back
     * here, which then lies in the folder. A form with no file stores nothing.
     */
    private static void folderPage(HttpExchange exchange, String resid, String shareid, boolean unit) throws IOException {
        JsonObject folder;
        JsonElement share;
        synchronized (StandInServer.class) {
            JsonArray files = StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("files");
            folder = find(files, resid);
            share = shareInfo(files, resid);
        }
        String owner = resid.startsWith("root-") ? resid.substring(5) : folder == null || folder.get("isfile").getAsBoolean() ? null : str(folder, "puid");
        if (unit) {
            owner = "0".equals(resid) ? "" : folder != null && "unit".equals(str(folder, "cloud")) ? owner : null;
        }
        if (owner == null || shareid != null && (share == null || !shareid.equals(str(share.getAsJsonObject(), "shareid")))) {
            StandInServer.answer(exchange, 404, fail("文件夹不存在").toString());
            return;
        }
        String note = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject stored = CloudStorageHandler.upload(exchange);
            note = stored.get("msg").getAsString();
            if (stored.get("result").getAsBoolean()) {
                JsonObject blob = stored.getAsJsonObject("data");
                Map<String, String> fields = new java.util.HashMap<>();
                fields.put("folderId", resid);
                fields.put("name", str(blob, "name"));
                fields.put("objectId", str(blob, "objectId"));
                fields.put("size", str(blob, "size"));
                synchronized (StandInServer.class) {
                    JsonObject cloud = StandInServer.state().getAsJsonObject("cloud");
                    add(cloud, cloud.getAsJsonArray("files"), owner, fields);
                }
                note = "已上传：" + str(blob, "name");
            }
        }
        StandInServer.page(exchange, 200, folder == null ? "根目录" : str(folder, "name"), "<p>" + note.replace("&", "&amp;").replace("<", "&lt;")
                + "</p><form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\"><button type=\"submit\">上传</button></form>");
    }

    /** The personal root is asked for with an empty resid. */
    private static String personalParent(String puid, String resid) {
        return resid == null || resid.isEmpty() ? "root-" + puid : resid;
    }

    private static JsonObject list(JsonArray files, String parentId, String cloudName, Map<String, String> p) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (parentId != null && parentId.equals(str(f, "parentId")) && (cloudName == null || cloudName.equals(str(f, "cloud")))) {
                found.add(f);
            }
        }
        JsonObject reply = page(found, p);
        reply.addProperty("curDir", parentId);
        JsonElement share = shareInfo(files, parentId);
        if (share != null) {
            reply.add("shareInfo", share);
        }
        return reply;
    }

    /** The share the folder lies in, found up its parents. */
    private static JsonElement shareInfo(JsonArray files, String resid) {
        for (JsonObject dir = find(files, resid); dir != null; dir = find(files, str(dir, "parentId"))) {
            if (dir.has("shareInfo")) {
                return dir.get("shareInfo");
            }
        }
        return null;
    }

    private static JsonObject search(JsonArray files, String cloudName, String puid, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (cloudName.equals(str(f, "cloud")) && (cloudName.equals("unit") || puid.equals(str(f, "puid")))
                    && str(f, "name").contains(keyword)) {
                found.add(f);
            }
        }
        return page(found, p);
    }

    /** The files of one kind (image, audio, video, doc, other), told by their suffix. */
    private static JsonObject category(JsonArray files, String cloudName, String puid, Map<String, String> p) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("isfile").getAsBoolean() && cloudName.equals(str(f, "cloud"))
                    && (cloudName.equals("unit") || puid.equals(str(f, "puid"))) && kind(str(f, "suffix")).equals(p.get("type"))) {
                found.add(f);
            }
        }
        return page(found, p);
    }

    private static String kind(String suffix) {
        for (String[] kind : new String[][]{{"image", "png", "jpg", "jpeg", "gif"}, {"audio", "mp3", "wav", "m4a"},
                {"video", "mp4", "avi", "mov"}, {"doc", "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt"}}) {
            for (int i = 1; i < kind.length; i++) {
                if (kind[i].equalsIgnoreCase(suffix)) {
                    return kind[0];
                }
            }
        }
        return "other";
    }

    /** Page n (from 1) of the given size; folders first, as the server lists them. */
    private static JsonObject page(List<JsonElement> found, Map<String, String> p) {
        found.sort((a, b) -> Boolean.compare(a.getAsJsonObject().get("isfile").getAsBoolean(), b.getAsJsonObject().get("isfile").getAsBoolean()));
        int size = Integer.parseInt(p.getOrDefault("size", "500"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            data.add(found.get(i));
        }
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject createFolder(JsonObject cloud, JsonArray files, String puid, Map<String, String> p) {
        String parentId = personalParent(puid, p.get("parentId"));
        String name = p.getOrDefault("name", "");
        for (JsonElement e : files) {
            if (parentId.equals(str(e.getAsJsonObject(), "parentId")) && name.equals(str(e.getAsJsonObject(), "name"))) {
                return fail("已存在同名文件夹");
            }
        }
        JsonObject folder = new JsonObject();
        folder.addProperty("resid", nextId(cloud));
        folder.addProperty("name", name);
        folder.addProperty("isfile", false);
        folder.addProperty("puid", puid);
        folder.addProperty("parentId", parentId);
        JsonObject parent = find(files, parentId);
        folder.addProperty("cloud", parentId.equals("0") || (parent != null && "unit".equals(str(parent, "cloud"))) ? "unit" : "personal");
        files.add(folder);
        JsonObject reply = ok();
        reply.add("data", folder);
        return reply;
    }

    /** A stored file (by objectId) becomes an entry of the folder. */
    private static JsonObject add(JsonObject cloud, JsonArray files, String puid, Map<String, String> p) {
        String parentId = personalParent(puid, p.get("folderId"));
        JsonObject parent = find(files, parentId);
        String name = p.getOrDefault("name", "");
        JsonObject file = new JsonObject();
        file.addProperty("resid", nextId(cloud));
        file.addProperty("name", name);
        file.addProperty("isfile", true);
        file.addProperty("puid", puid);
        file.addProperty("parentId", parentId);
        file.addProperty("cloud", parentId.equals("0") || (parent != null && "unit".equals(str(parent, "cloud"))) ? "unit" : "personal");
        file.addProperty("objectId", p.get("objectId"));
        file.addProperty("size", Long.parseLong(p.getOrDefault("size", "0")));
        file.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        files.add(file);
        JsonObject reply = ok();
        reply.add("data", file);
        return reply;
    }

    private static JsonObject rename(JsonArray files, String puid, Map<String, String> p) {
        JsonObject file = find(files, p.get("resid"));
        if (file == null || !puid.equals(str(file, "puid"))) {
            return fail("无权修改");
        }
        file.addProperty("name", p.get("name"));
        JsonObject reply = ok();
        reply.add("data", file);
        return reply;
    }

    /** Own files only, unless the file lies in a share (then its owner is not asked). */
    private static JsonObject delete(JsonArray files, String puid, String resid, boolean ownOnly) {
        JsonObject file = find(files, resid);
        if (file == null) {
            return fail("文件不存在");
        }
        if (ownOnly && !puid.equals(str(file, "puid"))) {
            return fail("无权删除");
        }
        files.remove(file);
        return ok();
    }

    private static JsonObject moveOrCopy(JsonObject cloud, JsonArray files, String puid, Map<String, String> p, boolean copy) {
        JsonObject file = find(files, p.get("resid"));
        if (file == null) {
            return fail("文件不存在");
        }
        JsonObject target = copy ? file.deepCopy() : file;
        if (copy) {
            target.addProperty("resid", nextId(cloud));
            target.addProperty("puid", puid);
            files.add(target);
        }
        target.addProperty("parentId", p.get("targetId"));
        JsonObject parent = find(files, p.get("targetId"));
        target.addProperty("cloud", p.get("targetId").equals("0") || (parent != null && "unit".equals(str(parent, "cloud"))) ? "unit" : "personal");
        return ok();
    }

    /** Copies of the shared files, folders with all they hold, become the user's own in his root. */
    private static JsonObject saveShared(JsonObject cloud, JsonArray files, String puid, String resids) {
        List<JsonObject> shared = new ArrayList<>();
        for (String resid : resids.split(",")) {
            JsonObject file = find(files, resid);
            if (file == null) {
                return fail("文件不存在");
            }
            shared.add(file);
        }
        for (JsonObject file : shared) {
            copyInto(cloud, files, file, puid, "root-" + puid);
        }
        return ok();
    }

    private static void copyInto(JsonObject cloud, JsonArray files, JsonObject file, String puid, String parentId) {
        JsonObject copy = file.deepCopy();
        copy.remove("shareInfo");
        copy.addProperty("resid", nextId(cloud));
        copy.addProperty("puid", puid);
        copy.addProperty("parentId", parentId);
        copy.addProperty("cloud", "personal");
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement e : files) {
            if (str(e.getAsJsonObject(), "parentId").equals(str(file, "resid"))) {
                children.add(e.getAsJsonObject());
            }
        }
        files.add(copy);
        for (JsonObject child : children) {
            copyInto(cloud, files, child, puid, str(copy, "resid"));
        }
    }

    private static JsonObject createShare(JsonObject cloud, String puid, String resids) {
        if (resids == null || resids.isEmpty()) {
            return fail("请选择要分享的文件夹");
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareid", "share-" + nextId(cloud));
        share.addProperty("owner", puid);
        share.addProperty("resids", resids);
        cloud.getAsJsonArray("shares").add(share.deepCopy());
        JsonObject rw = new JsonObject();
        rw.addProperty("shareid", share.get("shareid").getAsString());
        rw.addProperty("endTime", Long.MAX_VALUE);
        share.add("rw", rw);
        JsonObject reply = ok();
        reply.add("data", share);
        return reply;
    }

    private static String nextId(JsonObject cloud) {
        int next = cloud.get("nextId").getAsInt();
        cloud.addProperty("nextId", next + 1);
        return "r" + next;
    }

    static JsonObject find(JsonArray files, String resid) {
        for (JsonElement e : files) {
            if (e.getAsJsonObject().get("resid").getAsString().equals(resid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A share's members; its owner may take one out. */
    private static JsonObject members(JsonObject cloud, String puid, Map<String, String> p, boolean remove) {
        for (JsonElement e : cloud.getAsJsonArray("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (share.get("shareid").getAsString().equals(p.get("shareid")) && share.has("members")) {
                JsonArray members = share.getAsJsonArray("members");
                if (!remove) {
                    JsonObject reply = ok();
                    reply.add("data", members);
                    return reply;
                }
                if (!puid.equals(str(share, "owner"))) {
                    return fail("只有分享者可以移除成员");
                }
                for (JsonElement m : members) {
                    if (str(m.getAsJsonObject(), "puid").equals(p.get("memberPuid"))) {
                        members.remove(m);
                        return ok();
                    }
                }
            }
        }
        return fail("分享不存在");
    }

    /** The folder that a share puts in the user's cloud. */
    private static JsonObject findShared(JsonArray files, String shareid) {
        for (JsonElement e : files) {
            JsonObject share = e.getAsJsonObject().getAsJsonObject("shareInfo");
            if (share != null && share.get("shareid").getAsString().equals(shareid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("msg", "成功");
        return reply;
    }

    static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The fields of a form-encoded body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}
