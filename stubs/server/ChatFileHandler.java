package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Stand-in for the IM service's file store (im.example/chatfiles/NAME): a POST keeps the body under
 * its name in the state's "chatfiles" and answers its address; a GET gives the kept bytes back.
 */
class ChatFileHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/chatfiles/".length());
        JsonObject files;
        synchronized (StandInServer.class) {
            files = StandInServer.state().getAsJsonObject("chatfiles");
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (StandInServer.class) {
                files.addProperty(name, Base64.getEncoder().encodeToString(body));
            }
            StandInServer.answer(exchange, 200, "{\"url\":\"https://im.example/chatfiles/" + name + "\"}");
        } else if (files.has(name)) {
            byte[] bytes = Base64.getDecoder().decode(files.get(name).getAsString());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            StandInServer.answer(exchange, 404, "");
        }
    }
}
