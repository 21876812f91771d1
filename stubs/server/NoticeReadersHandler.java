package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for who has read a notice (notice.service.example apis/notice/readers, and otherReaders
 * for a shared notice's readers: one page of the
 * readers, readFlag 1, or non-readers, readFlag 0, whose name holds the keyword) and for the
 * remind channels the user may use (apis/notice/sendAuth), from the state's "noticeReaders"
 * (notice id to its recipients, readerTime 0 when not read) and "noticeSendAuth"; removeReceivers
 * takes the given puids off a notice's recipients; sendNoticeRemind reminds the non-readers among
 * puids (or, with none given, all non-readers but un_puids) through the send_msg_* channels set to 1,
 * recording them on each reminded recipient ("remindChannels").
 */
class NoticeReadersHandler implements HttpHandler {

    static final String[] PATHS = {"/apis/notice/readers", "/apis/notice/sendAuth", "/apis/notice/otherReaders",
            "/apis/notice/removeReceivers", "/apis/notice/sendNoticeRemind"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (exchange.getRequestURI().getPath().endsWith("/removeReceivers")) {
                JsonElement recipients = state.getAsJsonObject("noticeReaders").get(query.get("noticeId"));
                java.util.List<String> puids = java.util.Arrays.asList(query.getOrDefault("puids", "").split(","));
                int removed = 0;
                if (recipients != null) {
                    java.util.Iterator<JsonElement> it = recipients.getAsJsonArray().iterator();
                    while (it.hasNext()) {
                        if (puids.contains(it.next().getAsJsonObject().get("puid").getAsString())) {
                            it.remove();
                            removed++;
                        }
                    }
                }
                answer.addProperty("result", removed > 0 ? 1 : 0);
                answer.addProperty(removed > 0 ? "msg" : "errorMsg", removed > 0 ? "已移除" + removed + "人" : "没有可移除的人员");
            } else if (exchange.getRequestURI().getPath().endsWith("/sendNoticeRemind")) {
                JsonArray channels = new JsonArray();
                for (String channel : new String[]{"sms", "email", "voice", "app", "wx"}) {
                    if ("1".equals(query.get("send_msg_" + channel))) {
                        channels.add(channel);
                    }
                }
                java.util.List<String> puids = java.util.Arrays.asList(query.getOrDefault("puids", "").split(","));
                java.util.List<String> others = java.util.Arrays.asList(query.getOrDefault("un_puids", "").split(","));
                boolean given = !query.getOrDefault("puids", "").isEmpty();
                int reminded = 0;
                JsonElement recipients = state.getAsJsonObject("noticeReaders").get(query.get("noticeId"));
                if (recipients != null && channels.size() > 0) {
                    for (JsonElement e : recipients.getAsJsonArray()) {
                        JsonObject person = e.getAsJsonObject();
                        String puid = person.get("puid").getAsString();
                        if (person.get("readerTime").getAsLong() == 0 && (given ? puids.contains(puid) : !others.contains(puid))) {
                            person.add("remindChannels", channels);
                            reminded++;
                        }
                    }
                }
                answer.addProperty("result", reminded > 0 ? 1 : 0);
                answer.addProperty(reminded > 0 ? "msg" : "errorMsg", reminded > 0 ? "已提醒" + reminded + "人"
                        : channels.size() == 0 ? "请选择提醒方式" : "没有需要提醒的人员");
            } else if (exchange.getRequestURI().getPath().endsWith("/sendAuth")) {
                answer.addProperty("result", 1);
                answer.add("data", state.getAsJsonObject("noticeSendAuth"));
            } else {
                boolean read = "1".equals(query.get("readFlag")) || exchange.getRequestURI().getPath().endsWith("/otherReaders");
                String keyword = query.getOrDefault("keyword", "");
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
                JsonArray matching = new JsonArray();
                JsonElement recipients = state.getAsJsonObject("noticeReaders").get(query.get("noticeId"));
                if (recipients != null) {
                    for (JsonElement e : recipients.getAsJsonArray()) {
                        JsonObject person = e.getAsJsonObject();
                        boolean hasRead = person.get("readerTime").getAsLong() > 0;
                        if (hasRead == read && person.get("name").getAsString().contains(keyword)) {
                            matching.add(person);
                        }
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
                    list.add(matching.get(i));
                }
                answer.addProperty("result", 1);
                answer.addProperty("allCount", matching.size());
                answer.add("list", list);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }
}
