package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the video endpoints of mobilelearn.example: subtitles (richvideo/subtitle, the
 * address a video's "subtitleUrl" names, else its mid's ".srt"), a
 * video's quiz data (richvideo/initdata), progress reports (multimedia/log, kept in the state's
 * "videoReports"), series lists (video/series, video/live, audio/series), video addresses by
 * crc (apis/video/byCrc, from "videoUrls") and the cloud disk's media info (pan/media/info, from
 * "cloudMedia", keyed by fileId). The state's "videos" are keyed by mid, its "series" by seriesId.
 */
class VideoHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        synchronized (StandInServer.class) {
            JsonObject state = StandInServer.state();
            if (path.equals("/richvideo/subtitle")) {
                JsonArray list = new JsonArray();
                JsonObject video = state.getAsJsonObject("videos").getAsJsonObject(String.valueOf(query.get("mid")));
                if (video != null && video.has("subtitle")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("url", video.has("subtitleUrl") ? video.get("subtitleUrl").getAsString()
                            : "https://mobilelearn.example/richvideo/subtitle/" + query.get("mid") + ".srt");
                    list.add(entry);
                }
                StandInServer.answer(exchange, 200, list.toString());
            } else if (path.startsWith("/richvideo/subtitle/")) {
                // The file by mid, with or without ".srt" (a video's "subtitleUrl" may name it bare).
                String mid = path.substring("/richvideo/subtitle/".length()).replaceFirst("\\.srt$", "");
                JsonObject video = state.getAsJsonObject("videos").getAsJsonObject(mid);
                if (video == null || !video.has("subtitle")) {
                    StandInServer.answer(exchange, 404, "");
                } else {
                    StandInServer.answer(exchange, 200, video.get("subtitle").getAsString());
                }
            } else if (path.equals("/richvideo/initdata")) {
                JsonObject video = state.getAsJsonObject("videos").getAsJsonObject(String.valueOf(query.get("mid")));
                JsonArray elements = new JsonArray();
                if (video != null && video.has("quizzes")) {
                    JsonObject quiz = new JsonObject();
                    quiz.addProperty("style", "QUIZ");
                    quiz.addProperty("datas", video.get("quizzes").toString());
                    elements.add(quiz);
                }
                StandInServer.answer(exchange, video == null ? 404 : 200, video == null ? "" : elements.toString());
            } else if (path.startsWith("/multimedia/log")) {
                JsonObject report = new JsonObject();
                for (Map.Entry<String, String> param : query.entrySet()) {
                    report.addProperty(param.getKey(), param.getValue());
                }
                state.getAsJsonArray("videoReports").add(report);
                boolean passed = parse(query.get("playingTime")) >= parse(query.get("duration"));
                StandInServer.answer(exchange, 200, "{\"isPassed\":" + passed + "}");
            } else if (path.equals("/video/series") || path.equals("/video/live") || path.equals("/audio/series")) {
                JsonElement series = state.getAsJsonObject("series").get(String.valueOf(query.get("seriesId")));
                if (series == null) {
                    StandInServer.answer(exchange, 404, "");
                } else {
                    JsonObject body = new JsonObject();
                    body.add("videolist", series);
                    StandInServer.answer(exchange, 200, body.toString());
                }
            } else if (path.equals("/apis/video/byCrc")) {
                JsonElement url = state.getAsJsonObject("videoUrls").get(String.valueOf(query.get("crc")));
                StandInServer.answer(exchange, 200, url == null ? "{\"result\":0,\"errorMsg\":\"视频不存在\"}"
                        : "{\"result\":1,\"msg\":" + url + "}");
            } else if (path.equals("/pan/media/info")) {
                JsonElement media = state.getAsJsonObject("cloudMedia").get(String.valueOf(query.get("fileId")));
                JsonObject body = new JsonObject();
                body.addProperty("result", media != null);
                if (media == null) {
                    body.addProperty("msg", "文件不存在");
                } else {
                    body.add("data", media);
                }
                StandInServer.answer(exchange, 200, body.toString());
            } else if (path.startsWith("/media/") && isCloudMedia(state, "https://cloud-disk.example" + path)) {
                // the cloud disk's media store: a named media file's bytes stand for the video
                byte[] bytes = ("video " + path.substring("/media/".length())).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                if (exchange.getRequestMethod().equals("HEAD")) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            } else {
                StandInServer.answer(exchange, 404, "");
            }
        }
    }

    private static boolean isCloudMedia(JsonObject state, String url) {
        return state.getAsJsonObject("cloudMedia").toString().contains("\"" + url + "\"");
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
