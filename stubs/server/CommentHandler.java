/*
 * Handles comment paths on the state's noteComments under a lock on StandInServer.class, first
 * adding an empty phrase list for the form's userId if none is held. add and mark need a noteId
 * and append the whole form as one entry to comments or marks. The phrase paths list a user's
 * phrases, add one unless its content is empty or already held, and delete by a comma-separated id
 * list. Other paths get 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the voice notes' comment service (notes.example apis/comment/): comments and
 * marks on a note, kept in the state's "noteComments", and each user's common phrases
 * ("phrases": userId: [{phraseid, content}]).
 */
class CommentHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.form(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state().getAsJsonObject("noteComments");
            JsonObject phrases = state.getAsJsonObject("phrases");
            String userId = p.getOrDefault("userId", "");
            if (!phrases.has(userId)) {
                phrases.add(userId, new JsonArray());
            }
            JsonArray mine = phrases.getAsJsonArray(userId);
            switch (path) {
                case "/apis/comment/add":
                case "/apis/comment/mark":
                    if (p.getOrDefault("noteId", "").isEmpty()) {
                        StandInServer.answer(exchange, 400, "{\"result\":false}");
                        return;
                    }
                    JsonObject entry = new JsonObject();
                    for (Map.Entry<String, String> field : p.entrySet()) {
                        entry.addProperty(field.getKey(), field.getValue());
                    }
                    state.getAsJsonArray(path.endsWith("mark") ? "marks" : "comments").add(entry);
                    reply.addProperty("result", true);
                    break;
                case "/apis/comment/phrase/list":
                    reply.addProperty("statu", true);
                    reply.add("data", mine);
                    break;
                case "/apis/comment/phrase/add":
                    String content = p.getOrDefault("content", "");
                    boolean known = content.isEmpty();
                    for (JsonElement e : mine) {
                        known |= content.equals(e.getAsJsonObject().get("content").getAsString());
                    }
                    if (!known) {
                        JsonObject phrase = new JsonObject();
                        phrase.addProperty("phraseid", p.get("phraseid"));
                        phrase.addProperty("content", content);
                        mine.add(phrase);
                    }
                    reply.addProperty("statu", !known);
                    break;
                case "/apis/comment/phrase/delete":
                    List<String> ids = Arrays.asList(p.getOrDefault("phraseids", "").split(","));
                    JsonArray kept = new JsonArray();
                    for (JsonElement e : mine) {
                        if (!ids.contains(e.getAsJsonObject().get("phraseid").getAsString())) {
                            kept.add(e);
                        }
                    }
                    reply.addProperty("statu", kept.size() < mine.size());
                    phrases.add(userId, kept);
                    break;
                default:
                    StandInServer.answer(exchange, 404, "");
                    return;
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
