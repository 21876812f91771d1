/*
 * Answers two paths over the shared state's cloud blobs, holding the lock on StandInServer.class
 * while the state is read or changed. storage/crc looks a blob up by its CRC string and reports
 * "exist", with the blob as data when one is held. A POST to storage/upload splits the multipart
 * body on its boundary, takes the file part's name and bytes and the puid field, and appends a
 * blob keyed by the hex CRC32 of those bytes, with ids taken from the cloud's nextId counter. Any
 * other path gets 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stand-in for cloud-storage.example (storage/): the state's "cloud" "blobs", known by the CRC32 of
 * their bytes. storage/crc says whether a blob with that CRC is held; storage/upload takes a
 * multipart form ("file", "puid") and keeps it.
 */
class CloudStorageHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        if (path.equals("/storage/crc")) {
            String crc = StandInServer.query(exchange).getOrDefault("crc", "");
            synchronized (StandInServer.class) {
                JsonObject blob = blob(crc);
                reply = CloudDiskHandler.ok();
                reply.addProperty("exist", blob != null);
                if (blob != null) {
                    reply.add("data", blob);
                }
            }
        } else if (path.equals("/storage/upload") && "POST".equals(exchange.getRequestMethod())) {
            reply = upload(exchange);
        } else {
            StandInServer.answer(exchange, 404, "");
            return;
        }
        StandInServer.answer(exchange, 200, reply.toString());
    }

    private static JsonObject blob(String crc) {
        for (JsonElement e : StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("blobs")) {
            if (e.getAsJsonObject().get("crc").getAsString().equals(crc)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9);
        if (boundary == null) {
            return CloudDiskHandler.fail("没有文件");
        }
        // Parts are read as ISO-8859-1 so that every byte keeps its value.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String name = null;
        byte[] content = null;
        String puid = "";
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (headers.contains("name=\"file\"")) {
                int at = headers.indexOf("filename=\"") + 10;
                name = new String(headers.substring(at, headers.indexOf('"', at)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                content = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (headers.contains("name=\"puid\"")) {
                puid = value;
            }
        }
        if (content == null || name.isEmpty()) {
            return CloudDiskHandler.fail("没有文件");
        }
        CRC32 crc = new CRC32();
        crc.update(content);
        JsonObject blob = new JsonObject();
        synchronized (StandInServer.class) {
            JsonObject cloud = StandInServer.state().getAsJsonObject("cloud");
            int next = cloud.get("nextId").getAsInt();
            cloud.addProperty("nextId", next + 1);
            blob.addProperty("crc", Long.toHexString(crc.getValue()));
            blob.addProperty("objectId", "obj" + next);
            blob.addProperty("resid", "r" + next);
            blob.addProperty("name", name);
            blob.addProperty("isfile", true);
            blob.addProperty("size", content.length);
            blob.addProperty("puid", puid);
            JsonArray blobs = cloud.getAsJsonArray("blobs");
            blobs.add(blob);
        }
        JsonObject reply = CloudDiskHandler.ok();
        reply.add("data", blob);
        return reply;
    }
}
