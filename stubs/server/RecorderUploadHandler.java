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
 * Stand-in for the voice-note upload: the file server keeps an uploaded file's name and content
 * (Base64) in the state's "recorderFiles" (its objectid "f<n>" is its place there) and gives it back
 * under /download/<objectid>; the note server keeps a saved note in "recorderNotes", answering its
 * server id.
 */
class RecorderUploadHandler implements HttpHandler {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            byte[] content = null;
            synchronized (StandInServer.class) {
                JsonArray files = StandInServer.state().getAsJsonArray("recorderFiles");
                try {
                    int index = Integer.parseInt(path.substring("/download/f".length())) - 1;
                    content = java.util.Base64.getDecoder().decode(files.get(index).getAsJsonObject().get("content").getAsString());
                } catch (RuntimeException e) {
                    // no such file
                }
            }
            if (content == null) {
                StandInServer.answer(exchange, 404, "");
            } else {
                exchange.sendResponseHeaders(200, content.length);
                exchange.getResponseBody().write(content);
                exchange.close();
            }
            return;
        }
        if (path.startsWith("/file-apis/")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Matcher name = FILE_NAME.matcher(text);
            synchronized (StandInServer.class) {
                JsonArray files = StandInServer.state().getAsJsonArray("recorderFiles");
                if (name.find()) {
                    JsonObject file = new JsonObject();
                    file.addProperty("name", name.group(1));
                    int start = text.indexOf("\r\n\r\n", name.end()) + 4;
                    int end = text.indexOf("\r\n--", start);
                    file.addProperty("content", java.util.Base64.getEncoder().encodeToString(
                            java.util.Arrays.copyOfRange(body, start, end)));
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
