package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the voice notes' file server (files.example): preview looks a resource up by its
 * resid in the state's "noteFiles" and answers its web view ("http") or its PDF ("pdf").
 */
class NoteFilesHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(StandInServer.form(exchange));
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject files = StandInServer.state().getAsJsonObject("noteFiles");
            String resId = p.get("resid");
            if (resId != null && files.has(resId)) {
                reply.addProperty("status", "success");
                for (Map.Entry<String, com.google.gson.JsonElement> field : files.getAsJsonObject(resId).entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
            } else {
                reply.addProperty("status", "fail");
            }
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
