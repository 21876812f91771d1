package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the classroom screen's cast server (x.screencast.example, x.learnhub.example
 * apis/toScreen and apis/resControl) and for the classroom's student screen show
 * (classroom.learnhub.example api/getScreenSharedStatus, the state's "screenShare": status 1 while
 * the teacher takes students' screens, the share that says where to send them, and in "received"
 * each command the teacher's machine took). The state's "screenCast" holds the switch status (1
 * while casting) and, in "received", each command the screen took. A command while the screen is
 * off is refused.
 */
class ScreenCastHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StandInServer.query(exchange);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String answer;
        synchronized (StandInServer.class) {
            JsonObject cast = StandInServer.state().getAsJsonObject("screenCast");
            if (path.equals("/api/getScreenSharedStatus")) {
                // The share points at the stand-in's receiver (StandInShowReceiver), on its own port.
                JsonObject screenShare = StandInServer.state().getAsJsonObject("screenShare").deepCopy();
                screenShare.getAsJsonObject("share").addProperty("rtspport", StandInShowReceiver.port());
                answer = screenShare.toString();
            } else if (path.equals("/apis/toScreen/toScreenSwitchStatus")) {
                if (params.containsKey("status")) {
                    cast.addProperty("status", Integer.parseInt(params.get("status")));
                }
                answer = "{\"result\":1,\"status\":" + cast.get("status").getAsInt() + "}";
            } else if (cast.get("status").getAsInt() != 1) {
                answer = "{\"result\":0,\"msg\":\"大屏未开启投屏\"}";
            } else {
                JsonObject command = new JsonObject();
                command.addProperty("path", path);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    command.addProperty(param.getKey(), param.getValue());
                }
                cast.getAsJsonArray("received").add(command);
                answer = "{\"result\":1}";
            }
        }
        StandInServer.answer(exchange, 200, answer);
    }
}
