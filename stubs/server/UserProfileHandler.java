package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for other users' public profiles (passport.example api/userinfo, by account) and
 * flower counts (useryd.service.example apis/flower/getUserFlowers, by uid), from the state's
 * "profiles" (account to profile) and "flowers" (uid to count).
 */
class UserProfileHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.query(exchange);
        String answer;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (exchange.getRequestURI().getPath().equals("/api/userinfo")) {
                JsonObject profile = state.getAsJsonObject("profiles").getAsJsonObject(params.get("account"));
                JsonObject reply = new JsonObject();
                reply.addProperty("result", profile == null ? 0 : 1);
                // The profile travels as a JSON string in msg.
                reply.addProperty("msg", profile == null ? "no such user" : profile.toString());
                answer = reply.toString();
            } else {
                JsonArray data = new JsonArray();
                for (String uid : params.getOrDefault("uids", "").split(",")) {
                    if (state.getAsJsonObject("flowers").has(uid)) {
                        JsonObject count = new JsonObject();
                        count.addProperty("flowerCount", state.getAsJsonObject("flowers").get(uid).getAsInt());
                        JsonObject flower = new JsonObject();
                        flower.addProperty("uid", uid);
                        flower.add("count", count);
                        data.add(flower);
                    }
                }
                answer = "{\"result\":1,\"data\":" + data + "}";
            }
        }
        StandInServer.answer(exchange, 200, answer);
    }
}
