package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the share service (service-b.example apis/share/readLogList): the outside reads of a
 * shared notice, by share id and site, in the state's "externalReads", a page from the cursor
 * offVal (the index of the page's first read).
 */
class ExternalReadHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/apis/share/readLogList")) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        JsonArray reads = new JsonArray();
        synchronized (StandInServer.class) {
            JsonObject shares = StandInServer.state().getAsJsonObject("externalReads");
            JsonObject share = shares.has(query.get("sid")) ? shares.getAsJsonObject(query.get("sid")) : new JsonObject();
            JsonElement site = share.get(query.get("browserType"));
            if (site != null) {
                reads = site.getAsJsonArray();
            }
        }
        String offVal = query.getOrDefault("offVal", "");
        int from = offVal.isEmpty() ? 0 : Integer.parseInt(offVal);
        int to = Math.min(reads.size(), from + Integer.parseInt(query.getOrDefault("pageSize", "20")));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(reads.get(i));
        }
        JsonObject poff = new JsonObject();
        poff.addProperty("lastPage", to >= reads.size() ? 1 : 0);
        poff.addProperty("lastValue", String.valueOf(to));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("poff", poff);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("data", data);
        StandInServer.answer(exchange, 200, answer.toString());
    }
}
