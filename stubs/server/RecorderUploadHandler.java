package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the voice-note upload: the file server keeps an uploaded file's name and size in
 * the state's "recorderFiles" (its objectid is its place there), and the note server keeps a saved
 * note in "recorderNotes", answering its server id.
 */
class RecorderUploadHandler implements HttpHandler {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        if (exchange.getRequestURI().getPath().startsWith("/file-apis/")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Matcher name = FILE_NAME.matcher(new String(body, StandardCharsets.ISO_8859_1));
            synchronized (StandInServer.class) {
                JsonArray files = StandInServer.state().getAsJsonArray("recorderFiles");
                if (name.find()) {
                    JsonObject file = new JsonObject();
                    file.addProperty("name", name.group(1));
                    file.addProperty("size", body.length);
                    files.add(file);
                    reply.addProperty("status", "success");
                    reply.addProperty("objectid", "f" + files.size());
                } else {
                    reply.addProperty("status", "fail");
                }
            }
        } else {
            Map<String, String> p = StandInServer.form(exchange);
            synchronized (StandInServer.class) {
                JsonArray notes = StandInServer.state().getAsJsonArray("recorderNotes");
                if (p.get("noteId") == null || p.get("title") == null) {
                    reply.addProperty("statu", false);
                } else {
                    JsonObject note = new JsonObject();
                    for (Map.Entry<String, String> field : p.entrySet()) {
                        note.addProperty(field.getKey(), field.getValue());
                    }
                    note.addProperty("serverId", "n" + (notes.size() + 1));
                    notes.add(note);
                    reply.addProperty("statu", true);
                    reply.addProperty("data", "n" + notes.size());
                }
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
