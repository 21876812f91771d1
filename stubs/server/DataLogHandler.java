package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for data-log.example: each usage log that arrives is kept in the state's "datalog".
 */
class DataLogHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/analysis/datalog")) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, String> param : StandInServer.query(exchange).entrySet()) {
            entry.addProperty(param.getKey(), param.getValue());
        }
        synchronized (StandInServer.class) {
            StandInServer.state().getAsJsonArray("datalog").add(entry);
        }
        StandInServer.answer(exchange, 200, "{\"result\":1}");
    }
}
