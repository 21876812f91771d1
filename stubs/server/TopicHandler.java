package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the group service's topic calls (group.example apis/topic/): a group's folders and
 * topics (list, 20 a page after lastValue; a folder's topics with folderId), a member's new topic (create, a form, or multipart
 * with its pictures "image0"..., counted as "images", kept in the chatfiles store as its "img_data"), a reader
 * counted (read), a topic deleted by its
 * creator or the group's creator (delete), a folder renamed by the group's creator
 * (renameFolder), the folders put in a new order (sortFolders) or deleted, their topics leaving them
 * (deleteFolder). The state's "groupTopics" hold the folders (id, groupId, name) and the topics
 * (id, uuid, groupId, folderId, title, content, creater_id, create_puid, createrName, reply_count,
 * readers: puids). The topic page's calls are answered by TopicReplies.
 */
class TopicHandler implements HttpHandler {
    /** The topics of a list come 20 a page; "lastValue" names the last topic of the page before. */
    private static final int TOPIC_PAGE = 20;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (StandInServer.class) {
            reply = answer(path.substring("/apis/".length()), p);
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    private JsonObject answer(String call, Map<String, String> p) {
        JsonObject state = StandInServer.state().getAsJsonObject("groupTopics");
        JsonArray folders = state.getAsJsonArray("folders");
        JsonArray topics = state.getAsJsonArray("topics");
        String puid = p.get("puid");
        switch (call) {
            case "topic/list": {
                String groupId = p.get("groupId");
                String folderId = p.containsKey("folderId") ? p.get("folderId") : "";
                JsonArray shownFolders = new JsonArray();
                String lastValue = p.get("lastValue");
                if (folderId.isEmpty() && lastValue == null) {
                    for (JsonElement e : folders) {
                        JsonObject folder = e.getAsJsonObject();
                        if (folder.get("groupId").getAsString().equals(groupId)) {
                            shownFolders.add(folderView(folder, topics, puid));
                        }
                    }
                }
                JsonArray shownTopics = new JsonArray();
                boolean after = lastValue == null;
                boolean hasMore = false;
                for (JsonElement e : topics) {
                    JsonObject topic = e.getAsJsonObject();
                    if (topic.get("groupId").getAsString().equals(groupId) && folderOf(topic).equals(folderId)) {
                        if (!after) {
                            after = topic.get("id").getAsString().equals(lastValue);
                            continue;
                        }
                        if (shownTopics.size() == TOPIC_PAGE) {
                            hasMore = true;
                            break;
                        }
                        JsonObject view = topic.deepCopy();
                        view.remove("readers");
                        view.addProperty("alreadlyRead", hasRead(topic, puid) ? 0 : 1);
                        shownTopics.add(view);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("folders", shownFolders);
                data.add("topics", shownTopics);
                data.addProperty("hasMore", hasMore);
                if (shownTopics.size() > 0) {
                    data.addProperty("lastValue", shownTopics.get(shownTopics.size() - 1).getAsJsonObject().get("id").getAsString());
                }
                JsonObject reply = reply(1, null);
                reply.add("data", data);
                return reply;
            }
            case "topic/create": {
                if (!isMember(p.get("groupId"), puid)) {
                    return reply(0, "只有小组成员可以发话题");
                }
                if (p.get("title") == null || p.get("title").trim().isEmpty()) {
                    return reply(0, "标题不能为空");
                }
                JsonObject edited = find(topics, p.get("topicId"));
                if (edited != null) {
                    // an edit: its author changes the topic's title and content
                    if (!puid.equals(edited.get("create_puid").getAsString())) {
                        return reply(0, "只有作者可以编辑话题");
                    }
                    edited.addProperty("title", p.get("title").trim());
                    edited.addProperty("content", p.containsKey("content") ? p.get("content") : "");
                    JsonObject reply = reply(1, "话题已修改");
                    JsonObject view = edited.deepCopy();
                    view.remove("readers");
                    reply.add("data", view);
                    return reply;
                }
                JsonObject account = account(puid);
                JsonObject topic = new JsonObject();
                int next = 1;
                for (JsonElement e : topics) {
                    next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()) + 1);
                }
                topic.addProperty("id", String.valueOf(next));
                topic.addProperty("uuid", "u-" + topic.get("id").getAsString());
                topic.addProperty("groupId", p.get("groupId"));
                topic.addProperty("folderId", p.containsKey("folderId") ? p.get("folderId") : "");
                topic.addProperty("title", p.get("title").trim());
                topic.addProperty("content", p.containsKey("content") ? p.get("content") : "");
                topic.addProperty("creater_id", account.get("uid").getAsString());
                topic.addProperty("create_puid", puid);
                topic.addProperty("createrName", account.get("name").getAsString());
                topic.addProperty("reply_count", 0);
                topic.addProperty("praise_count", 0);
                long images = p.keySet().stream().filter(k -> k.startsWith("image")).count();
                if (images > 0) {
                    topic.addProperty("images", images);
                    // The pictures go to the file store (chatfiles), the topic's body answering them as its "img_data".
                    topic.add("img_data", storeImages(p, "topic" + topic.get("id").getAsString()));
                }
                JsonArray readers = new JsonArray();
                readers.add(puid);
                topic.add("readers", readers);
                topics.add(topic);
                JsonObject reply = reply(1, "话题已发表");
                JsonObject view = topic.deepCopy();
                view.remove("readers");
                reply.add("data", view);
                return reply;
            }
            case "topic/read": {
                JsonObject topic = find(topics, p.get("topicId"));
                if (topic == null) {
                    return reply(0, "话题不存在");
                }
                if (!hasRead(topic, puid)) {
                    topic.getAsJsonArray("readers").add(puid);
                }
                return reply(1, "ok");
            }
            case "topic/delete": {
                JsonObject topic = find(topics, p.get("topicId"));
                if (topic == null) {
                    return reply(0, "话题不存在");
                }
                if (!puid.equals(topic.get("create_puid").getAsString()) && !puid.equals(groupCreator(topic.get("groupId").getAsString()))) {
                    return reply(0, "没有删除权限");
                }
                topics.remove(topic);
                return reply(1, "话题已删除");
            }
            case "topic/renameFolder": {
                JsonObject folder = find(folders, p.get("folderId"));
                if (folder == null || !puid.equals(groupCreator(folder.get("groupId").getAsString()))) {
                    return reply(0, "没有修改权限");
                }
                if (p.get("name") == null || p.get("name").trim().isEmpty()) {
                    return reply(0, "名称不能为空");
                }
                folder.addProperty("name", p.get("name").trim());
                return reply(1, "已重命名");
            }
            case "topic/sortFolders": {
                if (!puid.equals(groupCreator(p.get("groupId")))) {
                    return reply(0, "没有修改权限");
                }
                JsonArray sorted = new JsonArray();
                for (String id : p.get("folderIds").split(",")) {
                    JsonObject folder = find(folders, id);
                    if (folder == null || !folder.get("groupId").getAsString().equals(p.get("groupId"))) {
                        return reply(0, "文件夹不存在");
                    }
                    sorted.add(folder);
                }
                for (JsonElement e : sorted) {
                    folders.remove(e);
                }
                folders.addAll(sorted);
                return reply(1, "排序已保存");
            }
            case "topic/deleteFolder": {
                JsonObject folder = find(folders, p.get("folderId"));
                if (folder == null || !puid.equals(groupCreator(folder.get("groupId").getAsString()))) {
                    return reply(0, "没有删除权限");
                }
                for (JsonElement e : topics) {
                    if (folderOf(e.getAsJsonObject()).equals(p.get("folderId"))) {
                        e.getAsJsonObject().addProperty("folderId", "");
                    }
                }
                folders.remove(folder);
                return reply(1, "文件夹已删除");
            }
            default:
                return TopicReplies.answer(call, p, topics);
        }
    }

    private static JsonObject folderView(JsonObject folder, JsonArray topics, String puid) {
        int count = 0;
        int unread = 0;
        for (JsonElement e : topics) {
            JsonObject topic = e.getAsJsonObject();
            if (folderOf(topic).equals(folder.get("id").getAsString())) {
                count++;
                if (!hasRead(topic, puid)) {
                    unread++;
                }
            }
        }
        JsonObject view = folder.deepCopy();
        view.addProperty("count", count);
        view.addProperty("unReadCount", unread);
        return view;
    }

    private static String folderOf(JsonObject topic) {
        return topic.has("folderId") ? topic.get("folderId").getAsString() : "";
    }

    static boolean hasRead(JsonObject topic, String puid) {
        if (!topic.has("readers")) {
            topic.add("readers", new JsonArray());
        }
        for (JsonElement reader : topic.getAsJsonArray("readers")) {
            if (reader.getAsString().equals(puid)) {
                return true;
            }
        }
        return false;
    }

    static boolean isMember(String groupId, String puid) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("id").getAsString().equals(groupId) && group.has("members")) {
                for (JsonElement m : group.getAsJsonArray("members")) {
                    if (m.getAsString().equals(puid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonObject account(String puid) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
            if (account.get("puid").getAsString().equals(puid)) {
                return account;
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("uid", "");
        unknown.addProperty("name", "");
        return unknown;
    }

    static String groupCreator(String groupId) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("id").getAsString().equals(groupId) && group.has("creator")) {
                return group.get("creator").getAsString();
            }
        }
        return null;
    }

    /** The posted pictures "image0"... kept in the file store (chatfiles) as prefix-i.jpg, answered as "img_data". */
    static JsonArray storeImages(Map<String, String> p, String prefix) {
        JsonArray imgData = new JsonArray();
        JsonObject files = StandInServer.state().getAsJsonObject("chatfiles");
        for (int i = 0; p.containsKey("image" + i); i++) {
            String name = prefix + "-" + i + ".jpg";
            files.addProperty(name, java.util.Base64.getEncoder().encodeToString(
                    p.get("image" + i).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", "https://im.example/chatfiles/" + name);
            img.addProperty("litimg", "https://im.example/chatfiles/" + name);
            imgData.add(img);
        }
        return imgData;
    }

    static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject reply(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        if (message != null) {
            o.addProperty(result == 1 ? "msg" : "errorMsg", message);
        }
        return o;
    }
}
