package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for learn.example (apis/ and the ad images); it answers every path no other handler takes.
 */
class LearnHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/apis/service/appConfig")) {
            appConfig(exchange);
        } else if (path.startsWith("/ads/") && listed(path)) {
            adImage(exchange, path);
        } else {
            StandInServer.answer(exchange, 404, "");
        }
    }

    /** True when an ad of the state shows this image. */
    private boolean listed(String path) {
        synchronized (StandInServer.class) {
            JsonElement config = StandInServer.state().get("appConfig");
            return config != null && config.toString().contains(path + "\"");
        }
    }

    /** A plain image for an ad page, its colour taken from its path. */
    private void adImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The promotion config: empty when the state holds no ad. */
    private void appConfig(HttpExchange exchange) throws IOException {
        String body = "";
        synchronized (StandInServer.class) {
            JsonElement config = StandInServer.state().get("appConfig");
            if (config != null && config.isJsonObject() && config.getAsJsonObject().has("ad")
                    && config.getAsJsonObject().getAsJsonArray("ad").size() > 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("result", 1);
                answer.add("data", config);
                body = answer.toString();
            }
        }
        StandInServer.answer(exchange, 200, body);
    }
}
