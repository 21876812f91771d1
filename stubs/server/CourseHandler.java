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
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the course servers (course data, classes, teacher folders) and office.example's
 * PPT page images. State: "course" in the seed.
 */
class CourseHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        synchronized (StandInServer.class) {
            JsonObject course = StandInServer.state().getAsJsonObject("course");
            if (path.equals("/p/imagehandler.ashx")) {
                pptPage(exchange, course, query);
                return;
            }
        }
        StandInServer.answer(exchange, 404, "");
    }

    /** Page Rid of the document "doc", drawn in a colour of its own; 404 past the last page. */
    private void pptPage(HttpExchange exchange, JsonObject course, Map<String, String> query) throws IOException {
        JsonElement pages = course.getAsJsonObject("pptPages").get(String.valueOf(query.get("doc")));
        int rid;
        try {
            rid = Integer.parseInt(query.get("Rid"));
        } catch (NumberFormatException e) {
            rid = 0;
        }
        if (pages == null || rid < 1 || rid > pages.getAsInt()) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(rid / 8f, 0.6f, 0.85f)));
        g.fillRect(0, 0, 32, 18);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
