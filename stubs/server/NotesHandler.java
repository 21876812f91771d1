package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
 * account's bin in the state's "recyclebin", by puid; a restored note goes back to its notes), the notebooks and notes there
 * (apis/notebook/list, apis/note/list and apis/note/upload, a note's praise apis/note/praise and
 * apis/note/cancelPraise, kept in "notebooks" and "notes" by
 * puid) and the voice-note server of hysj.example
 * (app/*: new sync classes, whose codes count up in "noteClasses", the drawing data sent to a class,
 * kept in "pendingData" by class key, and the note page's messages, kept in "noteMessages").
 */
class NotesHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(form(exchange));
        String answer;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (path.startsWith("/apis/recyclebin/")) {
                answer = recycleBin(state, path.substring("/apis/recyclebin/".length()), p);
            } else if (path.equals("/apis/note/praise") || path.equals("/apis/note/cancelPraise")) {
                answer = praise(state, path.endsWith("cancelPraise"), p.get("cid"));
            } else if (path.startsWith("/apis/note")) {
                answer = notebooks(state, path, p);
            } else {
                answer = voiceNotes(state, path, p);
            }
        }
        StandInServer.answer(exchange, answer == null ? 404 : 200, answer == null ? "" : answer);
    }

    private static String recycleBin(JsonObject state, String call, Map<String, String> p) {
        JsonObject bins = state.getAsJsonObject("recyclebin");
        if (!bins.has(p.get("puid"))) {
            return "{\"result\":0,\"msg\":\"no such user\"}";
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
                return "{\"result\":0,\"msg\":\"no such note\"}";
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
        return "{\"result\":0,\"msg\":\"no such note\"}";
    }

    private static String notebooks(JsonObject state, String path, Map<String, String> p) {
        String puid = p.get("puid");
        JsonObject books = state.getAsJsonObject("notebooks");
        JsonObject notes = state.getAsJsonObject("notes");
        if (!books.has(puid)) {
            return "{\"result\":0,\"msg\":\"no such user\"}";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        if (path.equals("/apis/notebook/list") || path.equals("/apis/note/list")) {
            JsonObject page = new JsonObject();
            page.add("list", (path.contains("notebook") ? books : notes).get(puid));
            reply.add("data", page);
            return reply.toString();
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
            return "{\"result\":0,\"msg\":\"no such notebook\"}";
        }
        JsonObject note = new JsonObject();
        for (String field : new String[]{"cid", "notebookCid", "title", "content"}) {
            note.addProperty(field, p.getOrDefault(field, ""));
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
                reply.addProperty("statu", true);
                reply.add("data", data);
                return reply.toString();
            }
            case "/app/pending/add":
                if (!pending.has(p.get("key"))) {
                    reply.addProperty("statu", false);
                    reply.addProperty("msg", "no such class");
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
