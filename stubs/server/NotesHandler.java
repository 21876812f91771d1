package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the note servers: the recycle bin of notes.example (apis/recyclebin/*, each
 * account's bin in the state's "recyclebin", by puid; a restored note goes back to the notes),
 * the notebooks and notes there (apis/notebook/list, apis/notebook/delete with its sub-notebooks,
 * their notes into the bin, apis/note/list, apis/note/detail,
 * apis/note/upload, apis/note/delete into the bin, a shared note's page share/note/<cid>/note_detail,
 * a note's praise apis/note/praise and
 * apis/note/cancelPraise, kept in "notebooks" and "notes" by puid), who praised a note
 * (apis/note/praiseUsers, a page of "notePraises" by cid), who read it (apis/note/readers,
 * "noteReaders" by cid), a linked page's title and picture
 * (apis/note/link, "noteLinks" by address), share ranges of notes (apis/note/usersGroup/*, kept
 * in "noteUsersGroups"), the order of the groups in the notes (apis/note/groupSort,
 * "noteGroupOrder" by puid), a user's dynamics (apis/dynamic/list: the topics the user wrote, from
 * "groupTopics", then the user's notes in shared notebooks, openedState above 0), a note's replies
 * (apis/note/replies, reply and deleteReply, kept in "noteReplies" by note cid) and the
 * voice-note server of hysj.example (app/*: new sync classes, whose codes count up in
 * "noteClasses", the drawing data sent to a class, kept in "pendingData" by class key, and the
 * note page's messages, kept in "noteMessages").
 */
class NotesHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/share/note/")) {
            sharedNote(exchange, path.substring("/share/note/".length()).split("/")[0]);
            return;
        }
        if (path.equals("/apis/note/attachment/upload")) {
            String answer = attachments(exchange);
            StandInServer.answer(exchange, 200, answer);
            return;
        }
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(form(exchange));
        String answer;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (path.startsWith("/apis/recyclebin/")) {
                answer = recycleBin(state, path.substring("/apis/recyclebin/".length()), p);
            } else if (path.equals("/apis/note/praise") || path.equals("/apis/note/cancelPraise")) {
                answer = praise(state, path.endsWith("cancelPraise"), p.get("cid"));
            } else if (path.equals("/apis/note/praiseUsers")) {
                answer = page(state.getAsJsonObject("notePraises"), p);
            } else if (path.startsWith("/apis/note/usersGroup/")) {
                answer = usersGroup(state, path.substring("/apis/note/usersGroup/".length()), p);
            } else if (path.startsWith("/apis/dynamic/photo")) {
                answer = dynamicPhoto(state, path.endsWith("/delete"), p.get("puid"));
            } else if (path.equals("/apis/dynamic/list")) {
                answer = dynamics(state, p);
            } else if (path.equals("/apis/note/groupSort")) {
                answer = groupSort(state, p);
            } else if (path.equals("/apis/note/readers")) {
                answer = page(state.getAsJsonObject("noteReaders"), p);
            } else if (path.equals("/apis/note/link")) {
                answer = link(state, p.get("url"));
            } else if (path.startsWith("/apis/note")) {
                answer = notebooks(state, path, p);
            } else {
                answer = voiceNotes(state, path, p);
            }
        }
        StandInServer.answer(exchange, answer == null ? 404 : 200, answer == null ? "" : answer);
    }

    /** A shared note's page (share/note/<cid>/note_detail): its title and content, from "notes". */
    private static void sharedNote(HttpExchange exchange, String cid) throws IOException {
        JsonObject note;
        synchronized (StandInServer.class) {
            note = findNote(StandInServer.state().getAsJsonObject("notes"), cid);
        }
        StandInServer.page(exchange, note == null ? 404 : 200, note == null ? "笔记不存在" : note.get("title").getAsString(),
                note == null ? "" : note.get("content").getAsString());
    }

    /** The note of that cid, whoever keeps it, or null. */
    private static JsonObject findNote(JsonObject notes, String cid) {
        for (Map.Entry<String, JsonElement> user : notes.entrySet()) {
            for (JsonElement n : user.getValue().getAsJsonArray()) {
                if (n.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    return n.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String recycleBin(JsonObject state, String call, Map<String, String> p) {
        JsonObject bins = state.getAsJsonObject("recyclebin");
        if (!bins.has(p.get("puid"))) {
            return "{\"result\":0,\"msg\":\"用户不存在\"}";
        }
        JsonArray bin = bins.getAsJsonArray(p.get("puid"));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        switch (call) {
            case "getResourceCount": {
                JsonObject count = new JsonObject();
                count.addProperty("count", bin.size());
                reply.add("data", count);
                return reply.toString();
            }
            case "getResource":
            case "getRecycleList": {
                String kw = p.getOrDefault("kw", "");
                JsonArray list = new JsonArray();
                for (JsonElement item : bin) {
                    if (item.getAsJsonObject().get("title").getAsString().contains(kw)) {
                        list.add(item);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                reply.add("data", page);
                return reply.toString();
            }
            case "getNoteDetail":
                for (JsonElement item : bin) {
                    if (item.getAsJsonObject().get("cid").getAsString().equals(p.get("cid"))) {
                        reply.add("data", item);
                        return reply.toString();
                    }
                }
                return "{\"result\":0,\"msg\":\"笔记不存在\"}";
            case "restore":
            case "deleteResource": {
                List<String> cids = Arrays.asList(p.getOrDefault("cids", "").split(","));
                JsonArray left = new JsonArray();
                for (JsonElement item : bin) {
                    if (!cids.contains(item.getAsJsonObject().get("cid").getAsString())) {
                        left.add(item);
                    } else if (call.equals("restore") && state.getAsJsonObject("notes").has(p.get("puid"))) {
                        JsonObject note = item.getAsJsonObject().deepCopy();
                        note.addProperty("notebookCid", "");
                        state.getAsJsonObject("notes").getAsJsonArray(p.get("puid")).add(note);
                    }
                }
                reply.addProperty("data", String.valueOf(bin.size() - left.size()));
                bins.add(p.get("puid"), left);
                return reply.toString();
            }
            default:
                return null;
        }
    }

    /** A note's praise (or its cancel) by the signed-in user: its flag and its count. */
    private static String praise(JsonObject state, boolean cancel, String cid) {
        for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("notes").entrySet()) {
            for (JsonElement n : user.getValue().getAsJsonArray()) {
                JsonObject note = n.getAsJsonObject();
                if (note.get("cid").getAsString().equals(cid)) {
                    int count = note.has("praise_count") ? note.get("praise_count").getAsInt() : 0;
                    note.addProperty("isPraise", cancel ? 0 : 1);
                    note.addProperty("praise_count", Math.max(0, count + (cancel ? -1 : 1)));
                    return "{\"result\":1}";
                }
            }
        }
        return "{\"result\":0,\"msg\":\"笔记不存在\"}";
    }

    private static String notebooks(JsonObject state, String path, Map<String, String> p) {
        String puid = p.get("puid");
        JsonObject books = state.getAsJsonObject("notebooks");
        JsonObject notes = state.getAsJsonObject("notes");
        if (!books.has(puid)) {
            return "{\"result\":0,\"msg\":\"用户不存在\"}";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        if (path.equals("/apis/notebook/list") || path.equals("/apis/note/list")) {
            JsonObject page = new JsonObject();
            JsonElement list = (path.contains("notebook") ? books : notes).get(puid).deepCopy();
            if (path.equals("/apis/note/list")) {
                // each note's reply count is that of its replies
                JsonObject replies = state.getAsJsonObject("noteReplies");
                for (JsonElement n : list.getAsJsonArray()) {
                    String cid = n.getAsJsonObject().get("cid").getAsString();
                    n.getAsJsonObject().addProperty("reply_count", replies.has(cid) ? replies.getAsJsonArray(cid).size() : 0);
                }
            }
            page.add("list", list);
            reply.add("data", page);
            return reply.toString();
        }
        if (path.equals("/apis/note/detail")) {
            JsonObject note = findNote(notes, p.get("cid"));
            if (note != null) {
                reply.add("data", note);
                return reply.toString();
            }
            return "{\"result\":0,\"msg\":\"笔记不存在\"}";
        }
        if (path.equals("/apis/note/delete")) {
            return deleteNote(state, puid, p.get("cid"));
        }
        if (path.equals("/apis/notebook/delete")) {
            return deleteNoteBook(state, puid, p.get("cid"));
        }
        if (path.equals("/apis/note/replies") || path.equals("/apis/note/reply") || path.equals("/apis/note/deleteReply")) {
            return replies(state, path, p);
        }
        if (!path.equals("/apis/note/upload")) {
            return null;
        }
        String book = p.getOrDefault("notebookCid", "");
        boolean known = book.isEmpty();
        for (JsonElement b : books.getAsJsonArray(puid)) {
            known |= b.getAsJsonObject().get("cid").getAsString().equals(book);
        }
        if (!known) {
            return "{\"result\":0,\"msg\":\"笔记本不存在\"}";
        }
        JsonObject note = new JsonObject();
        for (String field : new String[]{"cid", "notebookCid", "title", "content"}) {
            note.addProperty(field, p.getOrDefault(field, ""));
        }
        if (p.containsKey("attachment")) {
            note.add("attachment", new com.google.gson.JsonParser().parse(p.get("attachment")));
        }
        JsonArray kept = new JsonArray();
        for (JsonElement n : notes.getAsJsonArray(puid)) {
            if (!n.getAsJsonObject().get("cid").getAsString().equals(p.get("cid"))) {
                kept.add(n);
            }
        }
        kept.add(note);
        notes.add(puid, kept);
        reply.add("data", note);
        return reply.toString();
    }

    /**
     * A share range of notes ("noteUsersGroups" by id): a new one for the user, its members (the
     * persons and groups named by the accounts and "groups"), or its members replaced.
     */
    private static String usersGroup(JsonObject state, String call, Map<String, String> p) {
        if (!state.has("noteUsersGroups")) {
            state.add("noteUsersGroups", new JsonObject());
        }
        JsonObject ranges = state.getAsJsonObject("noteUsersGroups");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        if (call.equals("create")) {
            String id = "ug" + (ranges.size() + 1);
            JsonObject range = new JsonObject();
            range.addProperty("owner", p.getOrDefault("puid", ""));
            ranges.add(id, range);
            reply.addProperty("data", "{\"usersGroupId\":\"" + id + "\"}");
            return reply.toString();
        }
        JsonObject range = ranges.getAsJsonObject(p.getOrDefault("usersGroupId", ""));
        if (range == null) {
            return "{\"result\":0,\"msg\":\"分享范围不存在\"}";
        }
        if (call.equals("save")) {
            for (String key : new String[]{"uids", "groupIds", "personGroupIds", "deptIds"}) {
                range.addProperty(key, p.getOrDefault(key, ""));
            }
            reply.addProperty("data", p.get("usersGroupId"));
            return reply.toString();
        }
        JsonObject data = new JsonObject();
        JsonArray persons = new JsonArray();
        for (String uid : field(range, "uids")) {
            for (JsonElement a : state.getAsJsonArray("accounts")) {
                JsonObject account = a.getAsJsonObject().getAsJsonObject("account");
                if (account.get("uid").getAsString().equals(uid)) {
                    JsonObject person = new JsonObject();
                    for (String key : new String[]{"uid", "puid", "name"}) {
                        person.add(key, account.get(key));
                    }
                    persons.add(person);
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (String id : field(range, "groupIds")) {
            for (JsonElement g : state.getAsJsonArray("groups")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("id", id);
                    group.add("name", g.getAsJsonObject().get("name"));
                    groups.add(group);
                }
            }
        }
        data.add("persons", persons);
        data.add("groups", groups);
        reply.add("data", data);
        return reply.toString();
    }

    private static List<String> field(JsonObject range, String key) {
        String ids = range.has(key) ? range.get(key).getAsString() : "";
        return ids.isEmpty() ? List.of() : Arrays.asList(ids.split(","));
    }

    /**
     * A user's dynamics: the topics the user wrote (the groups' "groupTopics", in "groupId" only
     * when given), each with its group's name, then (without "groupId") the user's notes in
     * shared notebooks, a page at a time ("page", "pageSize").
     */
    /** A user's dynamics-page photo ("dynamicPhotos" by puid), or its deletion. */
    private static String dynamicPhoto(JsonObject state, boolean delete, String puid) {
        JsonObject photos = state.getAsJsonObject("dynamicPhotos");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", photos.has(puid) ? 1 : 0);
        if (delete) {
            photos.remove(puid);
        } else if (photos.has(puid)) {
            reply.add("data", photos.get(puid));
        }
        return reply.toString();
    }

    private static String dynamics(JsonObject state, Map<String, String> p) {
        String groupId = p.getOrDefault("groupId", "");
        JsonArray list = new JsonArray();
        for (JsonElement t : state.getAsJsonObject("groupTopics").getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            if (!topic.get("create_puid").getAsString().equals(p.get("puid"))
                    || !groupId.isEmpty() && !topic.get("groupId").getAsString().equals(groupId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", 2);
            item.add("id", topic.get("id"));
            item.add("uuid", topic.get("uuid"));
            item.add("title", topic.get("title"));
            item.add("content", topic.get("content"));
            item.add("createId", topic.get("creater_id"));
            item.add("createPuid", topic.get("create_puid"));
            item.add("createrName", topic.get("createrName"));
            item.add("groupId", topic.get("groupId"));
            for (JsonElement g : state.getAsJsonArray("groups")) {
                if (g.getAsJsonObject().get("id").equals(topic.get("groupId"))) {
                    item.add("groupName", g.getAsJsonObject().get("name"));
                }
            }
            list.add(item);
        }
        JsonArray books = state.getAsJsonObject("notebooks").getAsJsonArray(p.get("puid"));
        for (JsonElement n : groupId.isEmpty() && books != null ? state.getAsJsonObject("notes").getAsJsonArray(p.get("puid")) : new JsonArray()) {
            for (JsonElement b : books) { // a note in a shared notebook is one of the user's dynamics
                if (b.getAsJsonObject().get("cid").equals(n.getAsJsonObject().get("notebookCid"))
                        && b.getAsJsonObject().has("openedState") && b.getAsJsonObject().get("openedState").getAsInt() > 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 1);
                    item.add("id", n.getAsJsonObject().get("cid"));
                    item.add("title", n.getAsJsonObject().get("title"));
                    item.addProperty("createPuid", p.get("puid"));
                    item.add("attachment", n.getAsJsonObject().get("attachment"));
                    list.add(item);
                }
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("", list);
        Map<String, String> paging = new java.util.HashMap<>(p);
        paging.put("cid", "");
        return page(lists, paging);
    }

    /** The order of the groups in a user's notes ("noteGroupOrder" by puid); each must be a known group. */
    private static String groupSort(JsonObject state, Map<String, String> p) {
        JsonArray order = new JsonArray();
        for (String id : p.getOrDefault("groupIds", "").split(",")) {
            boolean known = false;
            for (JsonElement g : state.getAsJsonArray("groups")) {
                known |= g.getAsJsonObject().get("id").getAsString().equals(id);
            }
            if (!known) {
                return "{\"result\":0,\"msg\":\"小组不存在\"}";
            }
            order.add(id);
        }
        if (!state.has("noteGroupOrder")) {
            state.add("noteGroupOrder", new JsonObject());
        }
        state.getAsJsonObject("noteGroupOrder").add(p.getOrDefault("puid", ""), order);
        return "{\"result\":1}";
    }

    /** The title and picture of a linked page, as "noteLinks" keeps them by address. */
    private static String link(JsonObject state, String url) {
        JsonObject links = state.getAsJsonObject("noteLinks");
        if (url == null || !links.has(url)) {
            return "{\"result\":0,\"msg\":\"无法解析\"}";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.add("data", links.get(url));
        return reply.toString();
    }

    /** One page ("page" from 1, "pageSize") of a note's list kept by its cid. */
    private static String page(JsonObject lists, Map<String, String> p) {
        JsonArray all = lists.has(p.get("cid")) ? lists.getAsJsonArray(p.get("cid")) : new JsonArray();
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("allCount", all.size());
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.add("data", page);
        return reply.toString();
    }

    /** A note of the user goes into the user's recycle bin. */
    private static String deleteNote(JsonObject state, String puid, String cid) {
        JsonArray kept = new JsonArray();
        JsonObject gone = null;
        for (JsonElement n : state.getAsJsonObject("notes").getAsJsonArray(puid)) {
            if (n.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                gone = n.getAsJsonObject();
            } else {
                kept.add(n);
            }
        }
        if (gone == null) {
            return "{\"result\":0,\"msg\":\"笔记不存在\"}";
        }
        state.getAsJsonObject("notes").add(puid, kept);
        JsonObject bins = state.getAsJsonObject("recyclebin");
        if (!bins.has(puid)) {
            bins.add(puid, new JsonArray());
        }
        bins.getAsJsonArray(puid).add(gone);
        return "{\"result\":1,\"data\":\"" + cid + "\"}";
    }

    /** A notebook with its sub-notebooks; their notes go into the recycle bin. */
    private static String deleteNoteBook(JsonObject state, String puid, String cid) {
        JsonArray books = state.getAsJsonObject("notebooks").getAsJsonArray(puid);
        JsonArray kept = new JsonArray();
        List<String> subs = new java.util.ArrayList<>();
        for (JsonElement b : books) {
            JsonObject book = b.getAsJsonObject();
            if (!book.get("cid").getAsString().equals(cid)) {
                kept.add(book);
            }
            if (book.has("pcid") && book.get("pcid").getAsString().equals(cid)) {
                subs.add(book.get("cid").getAsString());
            }
        }
        if (kept.size() == books.size()) {
            return "{\"result\":0,\"msg\":\"笔记本不存在\"}";
        }
        state.getAsJsonObject("notebooks").add(puid, kept);
        for (String sub : subs) {
            deleteNoteBook(state, puid, sub);
        }
        for (JsonElement n : state.getAsJsonObject("notes").getAsJsonArray(puid).deepCopy()) {
            JsonObject note = n.getAsJsonObject();
            if (note.has("notebookCid") && note.get("notebookCid").getAsString().equals(cid)) {
                deleteNote(state, puid, note.get("cid").getAsString());
            }
        }
        return "{\"result\":1,\"data\":\"" + cid + "\"}";
    }

    /** A note's replies ("noteReplies" by note cid): the list, a new one by the user, a deletion. */
    private static String replies(JsonObject state, String path, Map<String, String> p) {
        JsonObject all = state.getAsJsonObject("noteReplies");
        String cid = p.getOrDefault("cid", "");
        JsonArray list = all.has(cid) ? all.getAsJsonArray(cid) : new JsonArray();
        all.add(cid, list);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        if (path.endsWith("/replies")) {
            JsonObject page = new JsonObject();
            page.add("list", list);
            reply.add("data", page);
        } else if (path.endsWith("/reply")) {
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return "{\"result\":0,\"msg\":\"回复内容不能为空\"}";
            }
            JsonObject account = null;
            for (JsonElement a : state.getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().getAsJsonObject("account").get("puid").getAsString().equals(p.get("puid"))) {
                    account = a.getAsJsonObject().getAsJsonObject("account");
                }
            }
            if (account == null) {
                return "{\"result\":0,\"msg\":\"用户不存在\"}";
            }
            int next = state.has("noteReplyCount") ? state.get("noteReplyCount").getAsInt() + 1 : 1;
            state.addProperty("noteReplyCount", next);
            JsonObject added = new JsonObject();
            added.addProperty("id", 1000 + next);
            added.addProperty("content", p.get("content"));
            added.addProperty("creater_name", account.get("name").getAsString());
            added.addProperty("creater_id", account.get("uid").getAsString());
            added.addProperty("createrPuid", account.get("puid").getAsString());
            added.addProperty("create_time", System.currentTimeMillis());
            added.addProperty("top", 0);
            list.add(added);
            reply.add("data", added);
        } else {
            JsonArray kept = new JsonArray();
            for (JsonElement r : list) {
                if (!r.getAsJsonObject().get("id").getAsString().equals(p.get("replyId"))) {
                    kept.add(r);
                }
            }
            if (kept.size() == list.size()) {
                return "{\"result\":0,\"msg\":\"回复不存在\"}";
            }
            all.add(cid, kept);
            reply.addProperty("data", p.get("replyId"));
        }
        return reply.toString();
    }

    private static String voiceNotes(JsonObject state, String path, Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonObject pending = state.getAsJsonObject("pendingData");
        switch (path) {
            case "/app/class/create": {
                int number = state.get("noteClasses").getAsInt() + 1;
                state.addProperty("noteClasses", number);
                JsonObject data = new JsonObject();
                data.addProperty("synccode", "1_" + number);
                pending.add("1_" + number, new JsonArray());
                if (!state.has("noteClassTimes")) {
                    state.add("noteClassTimes", new JsonObject());
                }
                state.getAsJsonObject("noteClassTimes").addProperty("1_" + number, String.valueOf(System.currentTimeMillis()));
                reply.addProperty("statu", true);
                reply.add("data", data);
                return reply.toString();
            }
            case "/app/class/join": {
                // A recording joins a class's sync by its code: the class's createtime.
                JsonObject times = state.has("noteClassTimes") ? state.getAsJsonObject("noteClassTimes") : new JsonObject();
                if (!times.has(p.get("synccode"))) {
                    reply.addProperty("statu", false);
                    reply.addProperty("msg", "同步码不存在");
                    return reply.toString();
                }
                JsonObject data = new JsonObject();
                data.addProperty("createtime", times.get(p.get("synccode")).getAsString());
                reply.addProperty("statu", true);
                reply.add("data", data);
                return reply.toString();
            }
            case "/app/version": {
                // The recorder's published versions, as the seed lists them.
                JsonObject data = new JsonObject();
                data.add("versions", state.getAsJsonArray("recorderVersions"));
                reply.addProperty("statu", true);
                reply.add("data", data);
                return reply.toString();
            }
            case "/app/note/detail": {
                // A note saved on the server (app/note/save), by its id or the server's.
                for (com.google.gson.JsonElement e : state.getAsJsonArray("recorderNotes")) {
                    JsonObject note = e.getAsJsonObject();
                    if (note.get("noteId").getAsString().equals(p.get("noteId"))
                            || note.get("serverId").getAsString().equals(p.get("noteId"))) {
                        reply.addProperty("statu", true);
                        reply.add("data", note);
                        return reply.toString();
                    }
                }
                reply.addProperty("statu", false);
                reply.addProperty("msg", "笔记不存在");
                return reply.toString();
            }
            case "/app/pending/add":
                if (!pending.has(p.get("key"))) {
                    reply.addProperty("statu", false);
                    reply.addProperty("msg", "班级不存在");
                    return reply.toString();
                }
                pending.getAsJsonArray(p.get("key")).add(p.get("data"));
                reply.addProperty("statu", true);
                reply.add("data", new JsonObject());
                return reply.toString();
            case "/app/pending/clear":
                if (pending.has(p.get("key"))) {
                    pending.add(p.get("key"), new JsonArray());
                }
                reply.addProperty("statu", true);
                return reply.toString();
            case "/app/note/message":
                state.getAsJsonArray("noteMessages").add(p.get("message"));
                reply.addProperty("statu", true);
                reply.add("data", new JsonObject());
                return reply.toString();
            default:
                return null;
        }
    }

    /**
     * A note's attachments sent as a multipart form: each file part is kept (in "noteAttachments")
     * and answered as an attachment with its name and address.
     */
    private static String attachments(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) {
            return "{\"result\":0,\"msg\":\"没有文件\"}";
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
        JsonArray data = new JsonArray();
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (!state.has("noteAttachments")) {
                state.add("noteAttachments", new JsonArray());
            }
            JsonArray kept = state.getAsJsonArray("noteAttachments");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int at = part.indexOf("filename=\"");
                boolean resource = split > 0 && part.substring(0, split).contains("name=\"resource\"");
                if (split < 0 || !resource && (at < 0 || at > split)) {
                    continue;
                }
                String name;
                if (resource) {
                    // A resource of the user's library, sent as its JSON: it is kept under its name.
                    String json = new String(part.substring(split + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    name = new JsonParser().parse(json).getAsJsonObject().get("name").getAsString();
                } else {
                    at += 10;
                    name = new String(part.substring(at, part.indexOf('"', at)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                JsonObject attachment = new JsonObject();
                attachment.addProperty("cid", "att" + (kept.size() + 1));
                attachment.addProperty("name", name);
                attachment.addProperty("url", "https://notes.example/attachments/" + (kept.size() + 1) + "/" + name);
                attachment.addProperty("size", part.length() - split - 6);
                kept.add(attachment);
                data.add(attachment);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", data.size() > 0 ? 1 : 0);
        reply.add("data", data);
        return reply.toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new java.util.LinkedHashMap<>();
        if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
