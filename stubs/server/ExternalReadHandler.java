package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the share service (service-b.example apis/share/readLogList, readLogTong: the sites
 * a share was read through, counted, and all of them, allCount): the outside reads of a
 * shared notice, by share id and site, in the state's "externalReads", a page from the cursor
 * offVal (the index of the page's first read).
 */
class ExternalReadHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (exchange.getRequestURI().getPath().equals("/apis/share/readLogTong")) {
            StandInServer.answer(exchange, 200, sites(query.get("sid")).toString());
            return;
        }
        if (!exchange.getRequestURI().getPath().equals("/apis/share/readLogList")) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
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

    /** The sites a share was read through (id: the site, its name from "externalReadSites", count: its reads). */
    private static JsonObject sites(String sid) {
        JsonArray list = new JsonArray();
        synchronized (StandInServer.class) {
            JsonObject shares = StandInServer.state().getAsJsonObject("externalReads");
            JsonObject names = StandInServer.state().getAsJsonObject("externalReadSites");
            if (sid != null && shares.has(sid)) {
                for (Map.Entry<String, JsonElement> site : shares.getAsJsonObject(sid).entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Integer.parseInt(site.getKey()));
                    row.addProperty("name", names != null && names.has(site.getKey()) ? names.get(site.getKey()).getAsString() : site.getKey());
                    row.addProperty("icon", "");
                    row.addProperty("count", site.getValue().getAsJsonArray().size());
                    list.add(row);
                }
            }
        }
        int allCount = 0;
        for (JsonElement row : list) {
            allCount += row.getAsJsonObject().get("count").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("allCount", allCount);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("data", data);
        return answer;
    }
}
