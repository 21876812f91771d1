package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for reader.example: api/reader/sync keeps each book's reading time, api/reader/marks
 * each book's marks of a kind, in the state's "reader".
 */
class ReaderHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String bookId = form.get("bookId");
        if (bookId == null) {
            StandInServer.answer(exchange, 400, "{\"result\":0}");
            return;
        }
        synchronized (StandInServer.class) {
            JsonObject reader = StandInServer.state().getAsJsonObject("reader");
            if (path.endsWith("/sync")) {
                reader.getAsJsonObject("readTime").addProperty(bookId, form.get("readTime"));
            } else if (path.endsWith("/marks")) {
                JsonObject marks = reader.getAsJsonObject("marks");
                if (!marks.has(bookId)) {
                    marks.add(bookId, new JsonObject());
                }
                marks.getAsJsonObject(bookId).add(form.get("kind"), new JsonParser().parse(form.get("marks")).getAsJsonArray());
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, "{\"result\":1}");
    }
}
