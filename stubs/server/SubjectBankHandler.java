package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the question bank's search (gsd.example api/subject/search): the documents of the
 * state's "subjectBank" whose title or keywords hold the keyword, a page ("page" from 1, "pageSize")
 * at a time, as {statu, data:{gsd_baidutiku:{documentcontent:[...]}}}; past the last page the data
 * holds no documents object.
 */
class SubjectBankHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        p.putAll(StandInServer.form(exchange));
        String keyword = p.getOrDefault("keyword", "");
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        JsonArray found = new JsonArray();
        synchronized (StandInServer.class) {
            for (JsonElement e : StandInServer.state().getAsJsonArray("subjectBank")) {
                JsonObject doc = e.getAsJsonObject();
                if (doc.get("basic_title").getAsString().contains(keyword)
                        || doc.get("basic_keyword").getAsString().contains(keyword)) {
                    found.add(doc);
                }
            }
        }
        JsonArray pageDocs = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(found.size(), page * size); i++) {
            pageDocs.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        if (pageDocs.size() > 0) {
            JsonObject bank = new JsonObject();
            bank.add("documentcontent", pageDocs);
            data.add("gsd_baidutiku", bank);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("statu", true);
        reply.add("data", data);
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
