package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the group service's images: group/qrcode/{id}.png, the QR code of the state's group
 * with that id, holding its invite code; group/images/{name}, a picture of a topic that the state's
 * "groupImages" lists (name: [width, height]), one colour taken from its name; group/logo/{id}.png,
 * the avatar uploaded for the group. 404 for others.
 */
class GroupHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/group/images/")) {
            topicImage(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/group/logo/")) {
            logo(exchange);
            return;
        }
        String id = exchange.getRequestURI().getPath().replaceFirst("^/group/qrcode/", "").replaceFirst("\\.png$", "");
        String code = null;
        synchronized (StandInServer.class) {
            JsonElement groups = StandInServer.state().get("groups");
            for (JsonElement g : groups == null ? new com.google.gson.JsonArray() : groups.getAsJsonArray()) {
                JsonObject group = g.getAsJsonObject();
                if (group.get("id").getAsString().equals(id)) {
                    code = GroupListHandler.inviteCode(group);
                }
            }
        }
        if (code == null) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        sendQrCode(exchange, code);
    }

    /** A 128-pixel PNG of the QR code holding the text. */
    static void sendQrCode(HttpExchange exchange, String code) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 128, 128);
            BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 128; x++) {
                for (int y = 0; y < 128; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(image, "png", png);
        } catch (WriterException e) {
            StandInServer.answer(exchange, 500, "");
            return;
        }
        send(exchange, png);
    }

    private void topicImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/group/images/".length());
        JsonElement size;
        synchronized (StandInServer.class) {
            JsonObject images = StandInServer.state().getAsJsonObject("groupImages");
            size = images == null ? null : images.get(name);
        }
        if (size == null) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        int width = size.getAsJsonArray().get(0).getAsInt();
        int height = size.getAsJsonArray().get(1).getAsInt();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, png);
    }

    /** group/logo/{id}.png: the avatar uploaded for the group. */
    private void logo(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().replaceFirst("^/group/logo/", "").replaceFirst("\\.png$", "");
        String logo = null;
        synchronized (StandInServer.class) {
            for (JsonElement g : StandInServer.state().getAsJsonArray("groups")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(id) && g.getAsJsonObject().has("logo")) {
                    logo = g.getAsJsonObject().get("logo").getAsString();
                }
            }
        }
        if (logo == null) {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(java.util.Base64.getDecoder().decode(logo));
        send(exchange, png);
    }

    private static void send(HttpExchange exchange, ByteArrayOutputStream png) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
