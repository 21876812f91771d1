package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the group service's topic page calls (group.example): a topic's body
 * (apis/topic/body), its praise (topic/praise, topic/cancelPraise), readers (topic/readers),
 * moving it to a folder (topic/move); its replies a page at a time by order (0 oldest first, 1
 * newest first, 2 most praised) after the cursor lastValue, filtered by the keyword kw
 * (reply/list), a member's new or edited reply (reply/add; a form, or multipart with its pictures
 * "image0"..., kept in the file store as its "img_data"), deleting a reply by its author or the
 * group's creator (reply/delete), praise of a reply (reply/praise, reply/cancelPraise), and
 * reports (report/add, kept in "topicReports", with the count of the images sent as "image0"...), the replies of a group that name the user with
 * "@" and his name, newest first, a page at a time (reply/atMe). Replies are kept in groupTopics.replies (id,
 * topicId, parentId: the top-level reply it answers or -1, content, creater_id, createrPuid,
 * creater_name, create_time, praisers: puids); a topic's praisers in its "praisers". A topic with
 * a "scoreRange" takes scores in it (score/add, type 1; kept in its "scores" by puid); the
 * "active" a topic came from ("topicActives": id, topicId, status 1 running, 2 ended) answers its
 * status and is ended or issued again by the group's creator (active/status, end, reissue).
 */
final class TopicReplies {
    private static final int PAGE_SIZE = 20;

    private TopicReplies() {
    }

    static JsonObject answer(String call, Map<String, String> p, JsonArray topics) {
        JsonObject state = StandInServer.state().getAsJsonObject("groupTopics");
        if (!state.has("replies")) {
            state.add("replies", new JsonArray());
        }
        JsonArray replies = state.getAsJsonArray("replies");
        String puid = p.get("puid");
        switch (call) {
            case "topic/body": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                if (topic == null) {
                    return TopicHandler.reply(0, "话题已删除");
                }
                JsonObject reply = TopicHandler.reply(1, null);
                reply.add("data", body(topic, puid));
                return reply;
            }
            case "topic/praise":
            case "topic/cancelPraise": {
                JsonObject topic = byUuid(topics, p.get("uuid"));
                if (topic == null) {
                    return TopicHandler.reply(0, "话题已删除");
                }
                JsonArray praisers = list(topic, "praisers");
                praisers.remove(new com.google.gson.JsonPrimitive(puid));
                if (call.equals("topic/praise")) {
                    praisers.add(puid);
                }
                topic.addProperty("praise_count", praisers.size());
                return TopicHandler.reply(1, "ok");
            }
            case "topic/readers": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                if (topic == null) {
                    return TopicHandler.reply(0, "话题已删除");
                }
                JsonObject reply = TopicHandler.reply(1, null);
                reply.add("data", users(list(topic, "readers")));
                return reply;
            }
            case "topic/move": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                if (topic == null || !puid.equals(TopicHandler.groupCreator(topic.get("groupId").getAsString()))) {
                    return TopicHandler.reply(0, "没有移动权限");
                }
                topic.addProperty("folderId", p.get("folderId"));
                return TopicHandler.reply(1, "已移动");
            }
            case "reply/atMe": {
                String mention = "@" + TopicHandler.account(puid).get("name").getAsString();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : replies) {
                    JsonObject reply = e.getAsJsonObject();
                    JsonObject topic = TopicHandler.find(topics, reply.get("topicId").getAsString());
                    if (topic != null && topic.get("groupId").getAsString().equals(p.get("groupId"))
                            && reply.get("content").getAsString().contains(mention)) {
                        JsonObject item = reply.deepCopy();
                        item.addProperty("topicTitle", topic.get("title").getAsString());
                        found.add(item);
                    }
                }
                found.sort(Comparator.comparingLong((JsonObject r) -> r.get("create_time").getAsLong()).reversed());
                int size = Integer.parseInt(p.get("pageSize"));
                int from = (Integer.parseInt(p.get("page")) - 1) * size;
                JsonArray list = new JsonArray();
                for (int i = from; i < Math.min(found.size(), from + size); i++) {
                    list.add(found.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("hasMore", from + size < found.size());
                JsonObject answer = TopicHandler.reply(1, null);
                answer.add("data", data);
                return answer;
            }
            case "reply/list": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                if (topic == null) {
                    return TopicHandler.reply(0, "话题已删除");
                }
                JsonObject data = new JsonObject();
                data.add("list", page(replies, topic.get("id").getAsString(), p, puid));
                JsonObject reply = TopicHandler.reply(1, null);
                reply.add("data", data);
                return reply;
            }
            case "reply/add": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                if (topic == null) {
                    return TopicHandler.reply(0, "话题已删除");
                }
                if (!TopicHandler.isMember(topic.get("groupId").getAsString(), puid)) {
                    return TopicHandler.reply(0, "只有小组成员可以回复");
                }
                String content = p.get("content") == null ? "" : p.get("content").trim();
                if (content.isEmpty() && !p.containsKey("image0")) {
                    return TopicHandler.reply(0, "回复内容不能为空");
                }
                JsonObject account = TopicHandler.account(puid);
                JsonObject saved;
                int replyId = Integer.parseInt(p.getOrDefault("replyId", "0"));
                if (replyId > 0) {
                    saved = reply(replies, replyId);
                    if (saved == null || !puid.equals(saved.get("createrPuid").getAsString())) {
                        return TopicHandler.reply(0, "只能编辑自己的回复");
                    }
                    saved.addProperty("content", content);
                } else {
                    int next = 1;
                    for (JsonElement e : replies) {
                        next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
                    }
                    int parentId = Integer.parseInt(p.getOrDefault("parentId", "-1"));
                    JsonObject parent = reply(replies, parentId);
                    if (parent != null && parent.get("parentId").getAsInt() != -1) {
                        parentId = parent.get("parentId").getAsInt();
                    }
                    saved = new JsonObject();
                    saved.addProperty("id", next);
                    saved.addProperty("topicId", topic.get("id").getAsString());
                    saved.addProperty("parentId", parent == null ? -1 : parentId);
                    saved.addProperty("content", content);
                    saved.addProperty("creater_id", Integer.parseInt(account.get("uid").getAsString()));
                    saved.addProperty("createrPuid", Integer.parseInt(puid));
                    saved.addProperty("creater_name", account.get("name").getAsString());
                    saved.addProperty("create_time", System.currentTimeMillis());
                    saved.add("praisers", new JsonArray());
                    replies.add(saved);
                    // the count is of the topic's own replies, as the page raises it for those only
                    if (parent == null) {
                        topic.addProperty("reply_count", topic.get("reply_count").getAsInt() + 1);
                    }
                }
                if (p.containsKey("image0")) {
                    saved.add("img_data", TopicHandler.storeImages(p, "topicReply" + saved.get("id").getAsInt()));
                }
                JsonObject reply = TopicHandler.reply(1, "回复成功");
                reply.add("data", view(saved, replies, puid));
                return reply;
            }
            case "reply/delete": {
                JsonObject topic = TopicHandler.find(topics, p.get("topicId"));
                JsonObject target = reply(replies, Integer.parseInt(p.get("replyId")));
                if (topic == null || target == null) {
                    return TopicHandler.reply(0, "回复已删除");
                }
                if (!puid.equals(target.get("createrPuid").getAsString())
                        && !puid.equals(TopicHandler.groupCreator(topic.get("groupId").getAsString()))) {
                    return TopicHandler.reply(0, "没有删除权限");
                }
                int removed = target.get("parentId").getAsInt() == -1 ? 1 : 0;
                for (int i = replies.size() - 1; i >= 0; i--) {
                    JsonObject r = replies.get(i).getAsJsonObject();
                    if (r == target || r.get("parentId").getAsInt() == target.get("id").getAsInt()) {
                        replies.remove(i);
                    }
                }
                topic.addProperty("reply_count", Math.max(0, topic.get("reply_count").getAsInt() - removed));
                return TopicHandler.reply(1, "已删除");
            }
            case "reply/praise":
            case "reply/cancelPraise": {
                JsonObject target = reply(replies, Integer.parseInt(p.get("replyId")));
                if (target == null) {
                    return TopicHandler.reply(0, "回复已删除");
                }
                JsonArray praisers = list(target, "praisers");
                praisers.remove(new com.google.gson.JsonPrimitive(puid));
                if (call.equals("reply/praise")) {
                    praisers.add(puid);
                }
                JsonObject data = new JsonObject();
                data.addProperty("praiseCount", praisers.size());
                JsonObject reply = TopicHandler.reply(1, null);
                reply.add("data", data);
                return reply;
            }
            case "score/add": {
                JsonObject topic = TopicHandler.find(topics, p.get("id"));
                double score = Double.parseDouble(p.get("score"));
                if (topic == null || !"1".equals(p.get("type")) || !topic.has("scoreRange")) {
                    return TopicHandler.reply(0, "该话题不能评分");
                }
                JsonObject range = topic.getAsJsonObject("scoreRange");
                if (score < range.get("minscore").getAsDouble() || score > range.get("maxscore").getAsDouble()) {
                    return TopicHandler.reply(0, "分数超出范围");
                }
                if (!topic.has("scores")) {
                    topic.add("scores", new JsonObject());
                }
                topic.getAsJsonObject("scores").addProperty(puid, score);
                return TopicHandler.reply(1, "评分成功");
            }
            case "active/status":
            case "active/end":
            case "active/reissue": {
                JsonObject active = null;
                for (JsonElement e : StandInServer.state().getAsJsonArray("topicActives")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("activeId"))) {
                        active = e.getAsJsonObject();
                    }
                }
                if (active == null) {
                    return TopicHandler.reply(0, "活动不存在");
                }
                if (call.equals("active/status")) {
                    JsonObject reply = TopicHandler.reply(1, null);
                    reply.add("data", active.get("status"));
                    return reply;
                }
                JsonObject topic = TopicHandler.find(topics, active.get("topicId").getAsString());
                JsonObject result = new JsonObject();
                if (!puid.equals(TopicHandler.groupCreator(topic.get("groupId").getAsString()))) {
                    result.addProperty("status", 0);
                    result.addProperty("message", "无权操作");
                    return result;
                }
                boolean end = call.equals("active/end");
                active.addProperty("status", end ? 2 : 1);
                result.addProperty("status", 1);
                result.addProperty("message", end ? "活动已结束" : "已再次发放");
                return result;
            }
            case "report/add": {
                if (p.get("reason") == null || p.get("reason").trim().isEmpty()) {
                    return TopicHandler.reply(0, "请填写举报理由");
                }
                if (!StandInServer.state().has("topicReports")) {
                    StandInServer.state().add("topicReports", new JsonArray());
                }
                JsonObject report = new JsonObject();
                report.addProperty("puid", puid);
                report.addProperty("type", p.get("type"));
                report.addProperty("sourceId", p.get("sourceId"));
                report.addProperty("reason", p.get("reason").trim());
                long images = p.keySet().stream().filter(k -> k.startsWith("image")).count();
                if (images > 0) {
                    report.addProperty("images", images);
                }
                StandInServer.state().getAsJsonArray("topicReports").add(report);
                return TopicHandler.reply(1, "举报已提交");
            }
            default:
                return TopicHandler.reply(0, "未知请求");
        }
    }

    private static JsonObject body(JsonObject topic, String puid) {
        String groupId = topic.get("groupId").getAsString();
        boolean creator = puid.equals(topic.get("create_puid").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("id", Long.parseLong(topic.get("id").getAsString()));
        body.addProperty("uuid", topic.get("uuid").getAsString());
        body.addProperty("title", topic.get("title").getAsString());
        body.addProperty("rtf_content", topic.get("content").getAsString());
        body.addProperty("text_content", topic.get("content").getAsString());
        body.addProperty("createrId", topic.get("creater_id").getAsString());
        body.addProperty("source_createrId", topic.get("create_puid").getAsString());
        body.addProperty("createrName", topic.get("createrName").getAsString());
        body.addProperty("reply_count", topic.get("reply_count").getAsInt());
        JsonArray praisers = list(topic, "praisers");
        body.addProperty("praise_count", praisers.size());
        body.addProperty("isPraise", praisers.contains(new com.google.gson.JsonPrimitive(puid)) ? 1 : 0);
        body.add("praise_users", users(praisers));
        body.addProperty("readPersonCount", list(topic, "readers").size());
        JsonObject groupAuth = new JsonObject();
        groupAuth.addProperty("addMem", TopicHandler.isMember(groupId, puid) ? 1 : 0);
        JsonObject operationAuth = new JsonObject();
        operationAuth.addProperty("delete", creator || puid.equals(TopicHandler.groupCreator(groupId)) ? 1 : 0);
        JsonObject userAuth = new JsonObject();
        userAuth.add("groupAuth", groupAuth);
        userAuth.add("operationAuth", operationAuth);
        body.add("userAuth", userAuth);
        if (topic.has("attachment")) {
            body.add("attachment", topic.get("attachment"));
        }
        if (topic.has("img_data")) {
            body.add("img_data", topic.get("img_data"));
        }
        if (topic.has("transInfo")) {
            body.add("transInfo", topic.get("transInfo"));
        }
        if (topic.has("scoreRange")) {
            JsonObject score = new JsonObject();
            JsonObject scores = topic.has("scores") ? topic.getAsJsonObject("scores") : new JsonObject();
            score.addProperty("my_score", scores.has(puid) ? scores.get(puid).getAsDouble() : -1);
            score.add("scoreRange", topic.get("scoreRange"));
            body.add("score", score);
        }
        return body;
    }

    private static JsonArray page(JsonArray replies, String topicId, Map<String, String> p, String puid) {
        List<JsonObject> top = new ArrayList<>();
        String kw = p.getOrDefault("kw", "");
        for (JsonElement e : replies) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("topicId").getAsString().equals(topicId) && r.get("parentId").getAsInt() == -1
                    && r.get("content").getAsString().contains(kw)) {
                top.add(r);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> r.get("create_time").getAsLong());
        String order = p.getOrDefault("order", "0");
        if (order.equals("1")) {
            top.sort(byTime.reversed());
        } else if (order.equals("2")) {
            top.sort(Comparator.comparingInt((JsonObject r) -> list(r, "praisers").size()).reversed().thenComparing(byTime));
        } else {
            top.sort(byTime);
        }
        String lastValue = p.getOrDefault("lastValue", "");
        int start = 0;
        for (int i = 0; i < top.size() && !lastValue.isEmpty(); i++) {
            if (top.get(i).get("id").getAsString().equals(lastValue)) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(top.size(), start + PAGE_SIZE); i++) {
            page.add(view(top.get(i), replies, puid));
        }
        return page;
    }

    private static JsonObject view(JsonObject r, JsonArray replies, String puid) {
        JsonObject view = r.deepCopy();
        view.remove("praisers");
        view.addProperty("uuid", "r-" + r.get("id").getAsInt());
        JsonArray praisers = list(r, "praisers");
        view.addProperty("praiseCount", praisers.size());
        view.addProperty("isPraise", praisers.contains(new com.google.gson.JsonPrimitive(puid)) ? 1 : 0);
        if (r.get("parentId").getAsInt() == -1) {
            JsonArray children = new JsonArray();
            for (JsonElement e : replies) {
                if (e.getAsJsonObject().get("parentId").getAsInt() == r.get("id").getAsInt()) {
                    children.add(view(e.getAsJsonObject(), replies, puid));
                }
            }
            view.add("second_data", children);
        }
        return view;
    }

    private static JsonArray users(JsonArray puids) {
        JsonArray users = new JsonArray();
        for (JsonElement e : puids) {
            JsonObject account = TopicHandler.account(e.getAsString());
            JsonObject user = new JsonObject();
            user.addProperty("puid", Integer.parseInt(e.getAsString()));
            user.addProperty("uid", account.get("uid").getAsString());
            user.addProperty("uname", account.get("name").getAsString());
            users.add(user);
        }
        return users;
    }

    private static JsonArray list(JsonObject item, String name) {
        if (!item.has(name)) {
            item.add(name, new JsonArray());
        }
        return item.getAsJsonArray(name);
    }

    private static JsonObject byUuid(JsonArray topics, String uuid) {
        for (JsonElement e : topics) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(JsonArray replies, int id) {
        for (JsonElement e : replies) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
