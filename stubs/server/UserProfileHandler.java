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
 * "profiles" (account to profile) and "flowers" (uid to count); friend requests and their answers
 * (passport.example api/friend/add, agree) in "friendRequests".
 */
class UserProfileHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.query(exchange);
        String answer;
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (exchange.getRequestURI().getPath().startsWith("/api/friend/")) {
                answer = friend(state, exchange.getRequestURI().getPath().endsWith("/add"), params).toString();
            } else if (exchange.getRequestURI().getPath().equals("/api/userinfo")) {
                JsonObject profile = state.getAsJsonObject("profiles").getAsJsonObject(params.get("account"));
                JsonObject reply = new JsonObject();
                reply.addProperty("result", profile == null ? 0 : 1);
                // The profile travels as a JSON string in msg.
                reply.addProperty("msg", profile == null ? "用户不存在" : profile.toString());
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

    /** A friend request kept in the state's "friendRequests" (from, to, content, status 0 open, 1 agreed); an answer agrees to the open one. */
    private static JsonObject friend(JsonObject state, boolean add, Map<String, String> params) {
        if (!state.has("friendRequests")) {
            state.add("friendRequests", new JsonArray());
        }
        JsonArray requests = state.getAsJsonArray("friendRequests");
        JsonObject reply = new JsonObject();
        String me = params.getOrDefault("puid", "");
        String other = params.getOrDefault("friendPuid", "");
        if (me.isEmpty() || other.isEmpty() || me.equals(other)) {
            reply.addProperty("result", 0);
            reply.addProperty("errorMsg", "参数错误");
            return reply;
        }
        if (add) {
            JsonObject request = new JsonObject();
            request.addProperty("from", me);
            request.addProperty("to", other);
            request.addProperty("content", params.getOrDefault("content", ""));
            request.addProperty("status", 0);
            requests.add(request);
            reply.addProperty("result", 1);
            reply.addProperty("msg", "好友申请已发送");
            return reply;
        }
        for (com.google.gson.JsonElement e : requests) {
            JsonObject request = e.getAsJsonObject();
            if (request.get("from").getAsString().equals(other) && request.get("to").getAsString().equals(me)
                    && request.get("status").getAsInt() == 0) {
                request.addProperty("status", 1);
                reply.addProperty("result", 1);
                reply.addProperty("msg", "已添加为好友");
                return reply;
            }
        }
        reply.addProperty("result", 0);
        reply.addProperty("errorMsg", "没有该好友申请");
        return reply;
    }
}
