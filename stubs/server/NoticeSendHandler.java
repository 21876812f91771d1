package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the notice service's sending (notice.service.example apis/notice/sendNotice): a
 * signed-in user's notice to classes (clazzIds), groups (groupIds) or persons (personIds, puids)
 * is kept in the state's "sentNotices" with a new id (and its attachments) and joins "notices" (its persons
 * "noticeReaders"; its pictures as "imgs", its other files as "list_attachment"), a rich-text one (isRtf 1) with its
 * rtf_content (and reply mode and remind when given); one without receivers or text is refused.
 * apis/notice/updateNotice: the sender's edit of one of the state's "notices" (noticeId) takes the
 * new title, text, rich text and receivers; another user's is refused.
 */
class NoticeSendHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(exchange);
        JsonObject answer = new JsonObject();
        if (exchange.getRequestURI().getPath().equals("/apis/notice/updateNotice")) {
            StandInServer.answer(exchange, 200, update(form).toString());
            return;
        }
        String title = form.getOrDefault("title", "");
        String content = form.getOrDefault("content", "");
        if (form.getOrDefault("puid", "").isEmpty() || form.getOrDefault("clazzIds", "").isEmpty() && form.getOrDefault("groupIds", "").isEmpty()
                && form.getOrDefault("personIds", "").isEmpty()
                || (title.isEmpty() && content.isEmpty())) {
            answer.addProperty("result", 0);
            answer.addProperty("errorMsg", "发送失败");
        } else {
            synchronized (StandInServer.class) {
                if (!StandInServer.state().has("sentNotices")) {
                    StandInServer.state().add("sentNotices", new JsonArray());
                }
                JsonArray sent = StandInServer.state().getAsJsonArray("sentNotices");
                JsonObject notice = new JsonObject();
                notice.addProperty("id", 1000 + sent.size());
                notice.addProperty("title", title);
                notice.addProperty("content", content);
                notice.addProperty("puid", form.get("puid"));
                notice.addProperty("uuid", form.get("uuid"));
                notice.addProperty("courseId", form.get("courseId"));
                notice.addProperty("clazzIds", form.get("clazzIds"));
                notice.addProperty("groupIds", form.get("groupIds"));
                notice.addProperty("personIds", form.get("personIds"));
                // The rich composer's reply mode and continuing reminder (channels, time).
                for (String key : new String[] {"replyMode", "send_msg_sms", "send_msg_email", "send_msg_voice",
                        "send_msg_app", "send_msg_wx", "remindTime"}) {
                    if (form.containsKey(key)) {
                        notice.addProperty(key, form.get(key));
                    }
                }
                // The plain composer's pictures and files (their JSON list).
                if (form.containsKey("attachment")) {
                    notice.add("attachment", new com.google.gson.JsonParser().parse(form.get("attachment")));
                }
                if ("1".equals(form.get("isRtf"))) {
                    notice.addProperty("isRtf", 1);
                    notice.addProperty("rtf_content", form.get("rtf_content"));
                }
                sent.add(notice);
                // The lists and the reading of a notice go by "notices": the sent one joins them.
                JsonObject kept = notice.deepCopy();
                // The reader gets the pictures among them back as its "imgs", the other files as its "list_attachment".
                if (kept.has("attachment")) {
                    JsonArray imgs = new JsonArray();
                    JsonArray files = new JsonArray();
                    for (com.google.gson.JsonElement a : kept.getAsJsonArray("attachment")) {
                        JsonObject file = a.getAsJsonObject();
                        if (file.has("name") && file.get("name").getAsString().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                            JsonObject img = new JsonObject();
                            img.add("imgUrl", file.get("url"));
                            img.add("litimg", file.get("url"));
                            imgs.add(img);
                        } else {
                            files.add(file);
                        }
                    }
                    kept.add("imgs", imgs);
                    kept.add("list_attachment", files);
                }
                JsonObject sender = TopicHandler.account(form.get("puid"));
                kept.addProperty("createrPuid", form.get("puid"));
                kept.addProperty("createrId", sender.get("uid").getAsString());
                kept.addProperty("createrName", sender.get("name").getAsString());
                kept.addProperty("insertTime", System.currentTimeMillis());
                kept.addProperty("sourceType", 0);
                kept.addProperty("status", 0);
                if (!kept.has("isRtf")) {
                    kept.addProperty("isRtf", 0);
                }
                JsonArray readers = new JsonArray();
                kept.add("receiverArray", receivers(form, readers));
                kept.addProperty("count_all", readers.size());
                StandInServer.state().getAsJsonObject("noticeReaders").add(kept.get("id").getAsString(), readers);
                for (String key : new String[] {"readBy", "praisedBy", "replies"}) {
                    kept.add(key, new JsonArray());
                }
                StandInServer.state().getAsJsonArray("notices").add(kept);
                answer.addProperty("result", 1);
                answer.addProperty("msg", "发送成功");
                answer.add("data", notice);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    /**
     * The receivers named by their ids: classes (type 4) of the course stores, groups (type 2), persons
     * (type 1); the persons they hold (students, members) but the sender join readers, not yet read.
     */
    private static JsonArray receivers(Map<String, String> form, JsonArray readers) {
        JsonArray classes = new JsonArray();
        for (com.google.gson.JsonElement c : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
            classes.addAll(c.getAsJsonObject().getAsJsonArray("clazzes"));
        }
        for (com.google.gson.JsonElement c : StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses")) {
            classes.addAll(c.getAsJsonObject().getAsJsonArray("clazzList"));
        }
        JsonArray receivers = new JsonArray();
        String[][] kinds = {{"clazzIds", "clazzId", "4", "students"}, {"groupIds", "circleId", "2", "members"}, {"personIds", "puid", "1", null}};
        for (String[] kind : kinds) {
            for (String id : form.getOrDefault(kind[0], "").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject named = null;
                for (com.google.gson.JsonElement e : kind[3] == null ? new JsonArray()
                        : kind[2].equals("4") ? classes : StandInServer.state().getAsJsonArray("groups")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                        named = e.getAsJsonObject();
                    }
                }
                JsonArray persons = new JsonArray();
                if (kind[3] == null) {
                    persons.add(id);
                } else if (named != null && named.has(kind[3])) {
                    persons = named.getAsJsonArray(kind[3]);
                }
                for (com.google.gson.JsonElement puid : persons) {
                    addReader(readers, puid.getAsString(), form.get("puid"));
                }
                JsonObject receiver = new JsonObject();
                receiver.addProperty("name", named != null ? named.get("name").getAsString()
                        : kind[3] == null ? TopicHandler.account(id).get("name").getAsString() : id);
                receiver.addProperty("type", Integer.parseInt(kind[2]));
                receiver.addProperty(kind[1], id);
                receivers.add(receiver);
            }
        }
        return receivers;
    }

    private static void addReader(JsonArray readers, String puid, String sender) {
        for (com.google.gson.JsonElement r : readers) {
            if (r.getAsJsonObject().get("puid").getAsString().equals(puid)) {
                return;
            }
        }
        if (!puid.equals(sender)) {
            JsonObject account = TopicHandler.account(puid);
            JsonObject reader = new JsonObject();
            reader.addProperty("uid", account.get("uid").getAsString());
            reader.addProperty("puid", puid);
            reader.addProperty("name", account.get("name").getAsString());
            reader.addProperty("readerTime", 0);
            readers.add(reader);
        }
    }

    private static JsonObject update(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            for (com.google.gson.JsonElement e : StandInServer.state().getAsJsonArray("notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (!notice.get("id").getAsString().equals(form.get("noticeId"))) {
                    continue;
                }
                if (!notice.get("createrPuid").getAsString().equals(form.get("puid"))) {
                    break;
                }
                for (String key : new String[] {"title", "content", "rtf_content", "clazzIds", "groupIds", "personIds"}) {
                    if (form.containsKey(key)) {
                        notice.addProperty(key, form.get(key));
                    }
                }
                answer.addProperty("result", 1);
                answer.addProperty("msg", "保存成功");
                answer.add("data", notice);
                return answer;
            }
        }
        answer.addProperty("result", 0);
        answer.addProperty("errorMsg", "只有发送人可以编辑");
        return answer;
    }
}
