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
 * is kept in the state's "sentNotices" with a new id (and its attachments), a rich-text one (isRtf 1) with its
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
                answer.addProperty("result", 1);
                answer.addProperty("msg", "发送成功");
                answer.add("data", notice);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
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
