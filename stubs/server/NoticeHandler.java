/*
 * Serves every path under the StandInServer class lock, reading and changing the shared "notices",
 * "noticeReaders" and "noticeFolders" state. The four list actions go to list(), which keeps
 * notices by course cpi and keyword, by sender and keyword, or by sender or folder. It then cuts
 * the result into pages of 20. Each other action first finds its notice by noticeId or id; a
 * praise finds it through the reply id instead. A missing notice or an empty puid gives result -1.
 * A switch then reads or changes that notice, its top-level replies or its approval flow. view()
 * deep-copies a notice, drops its readBy, praisedBy and replies lists, and adds read, praise,
 * reply-count and send_sign values computed for the asking puid. page() and the page-number lookup
 * sort only the top-level replies by create_time, newest first for order 1. They count pages of
 * pageSize and of 10 replies respectively. reply() matches top-level replies only, while
 * topReplyOf() also looks inside second_data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for reading a notice on the notice service (apis/notice/getNotice, getReplys,
 * readNotice, addOrCancelPraise, recallNotice, deleteNotice (the sender only), replyDelete, replySetTop, replyCancelTop,
 * getSendNoticeParams, getReplyPageNumber, addReply: a reply (a form, or multipart with its pictures "image0"..., kept in
 * the chatfiles store as its "img_data") to the notice, to one of its replies (parentId; kept in that top-level reply's
 * "second_data") or its author's edit of one (replyId), approve: a person receiver's decision on an open approval,
 * status 1 approves and 2 rejects, added to its flow "reply") and for the notice lists (apis/notice/courseList: a
 * course's notices by cpi "courseId" + id; courseSearch: those whose title holds the keyword; sendList: the asking user's sent notices, or
 * with folderId those the folder's noticeIds name; search: those whose title holds the keyword; 20 a page), from the
 * state's "notices": each with its replies and
 * the puids that have read it ("readBy", and the reader's readerTime in "noticeReaders") or praised it ("praisedBy"). Read and praise flags, the
 * read count and send_sign are computed for the asking puid.
 */
class NoticeHandler implements HttpHandler {

    static final String[] PATHS = {"/apis/notice/getNotice", "/apis/notice/getReplys", "/apis/notice/readNotice",
            "/apis/notice/addOrCancelPraise", "/apis/notice/recallNotice", "/apis/notice/replyDelete",
            "/apis/notice/replySetTop", "/apis/notice/replyCancelTop", "/apis/notice/getSendNoticeParams",
            "/apis/notice/getReplyPageNumber", "/apis/notice/courseList", "/apis/notice/sendList",
            "/apis/notice/search", "/apis/notice/deleteNotice", "/apis/notice/approve",
            "/apis/notice/courseSearch", "/apis/notice/addReply"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        String puid = q.getOrDefault("puid", "");
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.class) {
            if (action.equals("courseList") || action.equals("sendList") || action.equals("search")
                    || action.equals("courseSearch")) {
                StandInServer.answer(exchange, 200, list(action, q, puid).toString());
                return;
            }
            // A praise names its notice (type 0) or reply (type 1) as relationId; reply calls name the reply.
            String id = q.containsKey("noticeId") ? q.get("noticeId") : q.get("id");
            String replyId = q.get("replyId");
            if ("addOrCancelPraise".equals(action)) {
                id = "0".equals(q.get("type")) ? q.get("relationId") : null;
                replyId = q.get("relationId");
            }
            JsonObject notice = id != null ? find(id) : noticeOfReply(replyId);
            if (notice == null || puid.isEmpty()) {
                answer.addProperty("result", -1);
                answer.addProperty("errorMsg", "通知不存在或已被删除");
                StandInServer.answer(exchange, 200, answer.toString());
                return;
            }
            answer.addProperty("result", 1);
            switch (action) {
                case "getNotice":
                    answer.add("msg", view(notice, puid));
                    break;
                case "getReplys":
                    answer.add("data", page(notice, q));
                    break;
                case "readNotice":
                    addOnce(notice.getAsJsonArray("readBy"), puid);
                    // a recipient the readers list names moves to its read ones
                    JsonElement recipients = StandInServer.state().getAsJsonObject("noticeReaders").get(notice.get("id").getAsString());
                    for (JsonElement r : recipients == null ? new JsonArray() : recipients.getAsJsonArray()) {
                        if (puid.equals(r.getAsJsonObject().get("puid").getAsString()) && r.getAsJsonObject().get("readerTime").getAsLong() == 0) {
                            r.getAsJsonObject().addProperty("readerTime", System.currentTimeMillis());
                        }
                    }
                    JsonObject read = new JsonObject();
                    read.addProperty("count_read", notice.getAsJsonArray("readBy").size());
                    answer.add("data", read);
                    break;
                case "addOrCancelPraise":
                    JsonObject target = "1".equals(q.get("type")) ? reply(notice, q.get("relationId")) : notice;
                    JsonArray praisedBy = list(target, "praisedBy");
                    if ("1".equals(q.get("isPraise"))) {
                        addOnce(praisedBy, puid);
                    } else {
                        praisedBy.remove(new com.google.gson.JsonPrimitive(puid));
                    }
                    answer.add("data", new JsonObject());
                    break;
                case "deleteNotice":
                    if (!puid.equals(notice.get("createrPuid").getAsString())) {
                        answer.addProperty("result", 0);
                        answer.addProperty("errorMsg", "只有发送人可以删除");
                    } else {
                        StandInServer.state().getAsJsonArray("notices").remove(notice);
                        answer.addProperty("msg", "删除成功");
                    }
                    break;
                case "recallNotice":
                    if (!puid.equals(notice.get("createrPuid").getAsString())) {
                        answer.addProperty("result", 0);
                        answer.addProperty("errorMsg", "只有发送人可以撤回");
                    } else {
                        notice.addProperty("status", 1);
                        answer.addProperty("msg", "撤回成功");
                        answer.add("data", view(notice, puid));
                    }
                    break;
                case "replyDelete":
                    JsonObject gone = reply(notice, q.get("replyId"));
                    if (gone == null || !(puid.equals(notice.get("createrPuid").getAsString())
                            || puid.equals(gone.get("createrPuid").getAsString()))) {
                        answer.addProperty("result", 0);
                        answer.addProperty("msg", "不能删除这条评论");
                    } else {
                        notice.getAsJsonArray("replies").remove(gone);
                        answer.addProperty("msg", "删除成功");
                        answer.addProperty("data", "");
                    }
                    break;
                case "addReply":
                    JsonObject saved = reply(notice, q.getOrDefault("replyId", "0"));
                    if (saved != null && !puid.equals(saved.get("createrPuid").getAsString())) {
                        answer.addProperty("result", 0);
                        answer.addProperty("errorMsg", "只能编辑自己的评论");
                        break;
                    }
                    if (saved == null) {
                        int next = 1;
                        for (JsonElement n : StandInServer.state().getAsJsonArray("notices")) {
                            for (JsonElement r : n.getAsJsonObject().getAsJsonArray("replies")) {
                                next = Math.max(next, r.getAsJsonObject().get("id").getAsInt() + 1);
                                for (JsonElement second : list(r.getAsJsonObject(), "second_data")) {
                                    next = Math.max(next, second.getAsJsonObject().get("id").getAsInt() + 1);
                                }
                            }
                        }
                        JsonObject account = TopicHandler.account(puid);
                        saved = new JsonObject();
                        saved.addProperty("id", next);
                        saved.addProperty("creater_name", account.get("name").getAsString());
                        saved.addProperty("creater_id", account.get("uid").getAsString().isEmpty() ? 0 : account.get("uid").getAsInt());
                        saved.addProperty("createrPuid", Long.parseLong(puid));
                        saved.addProperty("create_time", System.currentTimeMillis());
                        saved.addProperty("top", 0);
                        JsonObject parent = topReplyOf(notice, q.getOrDefault("parentId", "-1"));
                        saved.addProperty("parent_id", parent == null ? -1 : parent.get("id").getAsInt());
                        (parent == null ? notice.getAsJsonArray("replies") : list(parent, "second_data")).add(saved);
                    }
                    saved.addProperty("content", q.getOrDefault("content", ""));
                    if (q.containsKey("image0")) {
                        saved.add("img_data", TopicHandler.storeImages(q, "noticeReply" + saved.get("id").getAsString()));
                    }
                    answer.add("data", saved.deepCopy());
                    answer.addProperty("msg", "评论成功");
                    break;
                case "replySetTop":
                case "replyCancelTop":
                    reply(notice, q.get("replyId")).addProperty("top", "replySetTop".equals(action) ? 1 : 0);
                    answer.add("data", new JsonObject());
                    break;
                case "approve":
                    JsonObject approver = null;
                    for (JsonElement e : notice.getAsJsonArray("receiverArray")) {
                        JsonObject r = e.getAsJsonObject();
                        if (r.has("puid") && puid.equals(r.get("puid").getAsString())) {
                            approver = r;
                        }
                    }
                    if (approver == null || notice.has("approveStatus") && notice.get("approveStatus").getAsInt() != 0) {
                        answer.addProperty("result", 0);
                        answer.addProperty("errorMsg", "无需你审批");
                    } else {
                        String remark = q.getOrDefault("remark", "");
                        JsonObject step = new JsonObject();
                        step.addProperty("createrName", approver.get("name").getAsString());
                        step.addProperty("content", ("1".equals(q.get("status")) ? "同意" : "驳回") + (remark.isEmpty() ? "" : "：" + remark));
                        list(notice, "reply").add(step);
                        notice.addProperty("approveStatus", Integer.parseInt(q.get("status")));
                        answer.addProperty("msg", "审批成功");
                    }
                    break;
                case "getSendNoticeParams":
                    JsonObject personnel = new JsonObject();
                    personnel.add("datas", notice.get("receiverArray"));
                    personnel.add("users", new JsonArray());
                    personnel.add("tocc", new JsonArray());
                    answer.add("data", personnel);
                    break;
                default:
                    List<JsonObject> sorted = sortedReplies(notice, 1);
                    int index = sorted.indexOf(reply(notice, q.get("replyId")));
                    JsonObject location = new JsonObject();
                    location.addProperty("page", index / 10 + 1);
                    location.addProperty("index", index % 10);
                    answer.add("data", location);
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    /** A folder holds the notices its noticeIds name (the move puts them there). */
    private static boolean inFolder(int folder, int noticeId) {
        for (JsonElement f : StandInServer.state().getAsJsonArray("noticeFolders")) {
            if (f.getAsJsonObject().get("id").getAsInt() == folder) {
                return f.getAsJsonObject().getAsJsonArray("noticeIds").contains(new JsonPrimitive(noticeId));
            }
        }
        return false;
    }

    private static JsonObject list(String action, Map<String, String> q, String puid) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : StandInServer.state().getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            boolean mine = notice.get("createrPuid").getAsString().equals(puid);
            boolean fits;
            if (action.equals("courseList") || action.equals("courseSearch")) {
                fits = notice.has("courseId") && ("courseId" + notice.get("courseId").getAsString()).equals(q.get("cpi"))
                        && notice.get("title").getAsString().contains(q.getOrDefault("keyword", ""));
            } else if (action.equals("search")) {
                fits = mine && notice.get("title").getAsString().contains(q.getOrDefault("keyword", ""));
            } else {
                int folder = Integer.parseInt(q.getOrDefault("folderId", "0").isEmpty() ? "0" : q.get("folderId"));
                fits = folder == 0 ? mine : inFolder(folder, notice.get("id").getAsInt());
            }
            if (fits) {
                matching.add(view(notice, puid));
            }
        }
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(matching.size(), page * 20); i++) {
            list.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("allCount", matching.size());
        answer.add("list", list);
        return answer;
    }

    private static JsonObject find(String id) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject noticeOfReply(String replyId) {
        for (JsonElement e : StandInServer.state().getAsJsonArray("notices")) {
            if (replyId != null && reply(e.getAsJsonObject(), replyId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(JsonObject notice, String replyId) {
        for (JsonElement e : notice.getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(replyId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The top-level reply that is, or holds among its second_data, the reply with this id. */
    private static JsonObject topReplyOf(JsonObject notice, String replyId) {
        for (JsonElement e : notice.getAsJsonArray("replies")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("id").getAsString().equals(replyId)) {
                return top;
            }
            for (JsonElement second : list(top, "second_data")) {
                if (second.getAsJsonObject().get("id").getAsString().equals(replyId)) {
                    return top;
                }
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static void addOnce(JsonArray array, String puid) {
        if (!array.contains(new com.google.gson.JsonPrimitive(puid))) {
            array.add(puid);
        }
    }

    /** The notice as the asking user sees it, without the stand-in's own lists. */
    private static JsonObject view(JsonObject notice, String puid) {
        JsonObject view = notice.deepCopy();
        for (String key : new String[]{"readBy", "praisedBy", "replies"}) {
            view.remove(key);
        }
        JsonArray readBy = list(notice, "readBy");
        JsonArray praisedBy = list(notice, "praisedBy");
        view.addProperty("isread", readBy.contains(new com.google.gson.JsonPrimitive(puid)) ? 1 : 0);
        view.addProperty("count_read", readBy.size());
        view.addProperty("isPraise", praisedBy.contains(new com.google.gson.JsonPrimitive(puid)) ? 1 : 0);
        view.addProperty("praise_count", praisedBy.size());
        view.addProperty("reply_count", notice.getAsJsonArray("replies").size());
        view.addProperty("send_sign", puid.equals(notice.get("createrPuid").getAsString()) ? 1 : 0);
        return view;
    }

    /** Replies by time, newest first for order 1. */
    private static List<JsonObject> sortedReplies(JsonObject notice, int order) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : notice.getAsJsonArray("replies")) {
            replies.add(e.getAsJsonObject());
        }
        replies.sort((a, b) -> Long.compare(a.get("create_time").getAsLong(), b.get("create_time").getAsLong()) * (order == 1 ? -1 : 1));
        return replies;
    }

    private static JsonObject page(JsonObject notice, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        List<JsonObject> replies = sortedReplies(notice, Integer.parseInt(q.getOrDefault("order", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) {
            JsonObject reply = replies.get(i).deepCopy();
            JsonArray praisedBy = list(replies.get(i), "praisedBy");
            reply.remove("praisedBy");
            reply.addProperty("isPraise", praisedBy.contains(new com.google.gson.JsonPrimitive(q.get("puid"))) ? 1 : 0);
            reply.addProperty("praiseCount", praisedBy.size());
            list.add(reply);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("allCount", replies.size());
        data.addProperty("page", page);
        data.addProperty("pageCount", (replies.size() + size - 1) / size);
        return data;
    }
}
