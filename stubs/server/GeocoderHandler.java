package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the map service's geocoder (api.map.example geocoder/v2/, not served): the
 * address of the form is looked up in the state's "places" (name: [lng, lat]).
 */
class GeocoderHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(exchange);
        String address = form.get("address");
        JsonArray place;
        synchronized (StandInServer.class) {
            JsonObject places = StandInServer.state().getAsJsonObject("places");
            place = address == null ? null : places.getAsJsonArray(address);
        }
        JsonObject reply = new JsonObject();
        if (place == null) {
            reply.addProperty("status", 1);
            reply.addProperty("msg", "没有找到该地点");
        } else {
            JsonObject location = new JsonObject();
            location.add("lng", place.get(0));
            location.add("lat", place.get(1));
            JsonObject result = new JsonObject();
            result.add("location", location);
            reply.addProperty("status", 0);
            reply.add("result", result);
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }
}
