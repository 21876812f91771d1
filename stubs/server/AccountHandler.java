/*
 * Answers account and settings calls from the shared JSON state of StandInServer, one request at a
 * time under a lock on StandInServer.class. Each request first reloads the handler's fields from
 * that state: the "codes" map of sent codes by phone and the current account found from the
 * "session" uid, which login by password or code sets. Parameters come from the query, where '+'
 * stays '+', and from a url-encoded or multipart body. They are merged into one map and dispatched
 * by path; a path with no case gets status 404. Sent codes are six digits, and a code is removed
 * once it is used to log in.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sign-in service and the user's own profile and settings services, not the
 * real ones: the accounts of the seed file with their passwords, kept in memory. It answers
 * login by password or by code, code requests, password change, and the profile, points, units,
 * wallet, face flag, phone, avatar, reminder, notification, apk-info, invitation-code, update,
 * feedback and favourites calls of the account and settings screens; others it refuses.
 */
public class AccountHandler implements HttpHandler {
    /** Paths this handler answers. */
    public static final String[] PATHS = {
            "/api/login", "/api/login-code", "/api/send-code", "/api/renew-pwd",
            "/api/points/info", "/apis/user/getUser", "/api/extenduserinfo", "/apis/money/getWalletBalance",
            "/visit/phone/isOpenFace", "/apis/user/updateUser", "/api/xxtchangephone", "/apis/user/uploadhead",
            "/apis/cuser/getUserRemind", "/apis/cuser/updateUserRemind", "/apis/im/getImUserinfo",
            "/apis/im/setNotification", "/apis/apk/apkInfos4show.jspx", "/api/invite-code", "/apis/apk/updateInfo",
            "/apis/feedback/submit", "/apis/favorite/list"};
    private static final String PASSWORD_KEY = "PASSWORD_CIPHER_KEY";

    private final Random random = new Random();
    private JsonObject seed;
    private JsonObject codes;
    /** The account that logged in last: the calls that name no user are its calls. */
    private JsonObject current;

    /** The last code sent to the phone, as the user reads it in the text message. */
    public static String codeSentTo(String phone) {
        synchronized (StandInServer.class) {
            JsonObject sent = StandInServer.state().getAsJsonObject("codes");
            return sent == null || !sent.has(phone) ? null : sent.get(phone).getAsString();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        synchronized (StandInServer.class) {
            serve(exchange);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        seed = StandInServer.state();
        if (!seed.has("codes")) {
            seed.add("codes", new JsonObject());
        }
        codes = seed.getAsJsonObject("codes");
        JsonElement session = seed.get("session");
        current = session == null ? null : findByUid(session.getAsString());
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params, false);
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params, true);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        JsonObject reply = answer(exchange.getRequestURI().getPath(), params);
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/login": {
                JsonObject user = find("uname", p.get("uname"));
                if (user == null) {
                    user = find("phone", p.get("uname"));
                }
                if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                    return fail("用户名或密码错误");
                }
                return loggedIn(user);
            }
            case "/api/send-code": {
                // a signed-in user changing the phone may have a code sent to a new number
                JsonObject user = "1".equals(p.get("change")) ? current : find("phone", p.get("phone"));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                codes.addProperty(p.get("phone"), String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                JsonObject ok = ok();
                ok.addProperty("msg", "验证码已发送");
                return ok;
            }
            case "/api/login-code": {
                JsonObject user = find("phone", p.get("phone"));
                String code = codeSentTo(p.get("phone"));
                if (user == null || code == null || !code.equals(p.get("code"))) {
                    return fail("验证码错误");
                }
                codes.remove(p.get("phone"));
                return loggedIn(user);
            }
            case "/api/renew-pwd": {
                JsonObject user = findByUid(p.get("hddUid"));
                JsonObject reply = new JsonObject();
                if (user == null || !user.get("password").getAsString().equals(decrypt(p.get("pwd")))) {
                    reply.addProperty("result", false);
                    reply.addProperty("mes", "原密码错误");
                } else {
                    user.addProperty("password", decrypt(p.get("newPwd")));
                    reply.addProperty("result", true);
                    reply.addProperty("mes", "修改成功");
                }
                return reply;
            }
            case "/api/invite-code":
                return inviteCode(p);
            default:
                return profile(path, p);
        }
    }

    private JsonObject profile(String path, Map<String, String> p) {
        JsonObject user;
        switch (path) {
            case "/api/points/info":
                if (current == null) {
                    return result(0, null);
                }
                JsonObject points = new JsonObject();
                points.addProperty("totalPoints", current.get("points").getAsInt());
                return result(1, points);
            case "/apis/user/getUser": // by puid, else by uid (a writer's page names only his uid)
                user = p.get("puid") != null ? findByPuid(p.get("puid")) : findByUid(p.get("uid"));
                if (user == null) {
                    return result(0, null);
                }
                JsonObject msg = profileOf(user);
                JsonObject tmsg = new JsonObject();
                tmsg.addProperty("result", 1);
                tmsg.add("msg", msg);
                return tmsg;
            case "/api/extenduserinfo":
                user = findByPuid(p.get("uid"));
                if (user == null) {
                    return result(0, null);
                }
                JsonObject units = new JsonObject();
                units.add("fids", user.get("units"));
                return result(1, units);
            case "/apis/money/getWalletBalance":
                user = findByPuid(p.get("puid"));
                return user == null ? result(0, null) : result(1, user.get("wallet"));
            case "/visit/phone/isOpenFace":
                JsonObject face = new JsonObject();
                face.addProperty("result", 1);
                face.addProperty("isOpenFace", current != null && current.get("openFace").getAsInt() == 1 ? 1 : 0);
                return face;
            case "/apis/user/updateUser":
                user = findByPuid(p.get("puid"));
                if (user == null) {
                    return result(0, null);
                }
                for (String field : new String[]{"name", "sex", "nick"}) {
                    if (p.containsKey(field)) {
                        user.getAsJsonObject("account").addProperty(field, p.get(field));
                    }
                }
                JsonObject updated = result(1, null);
                updated.addProperty("msg", "修改成功");
                return updated;
            case "/api/xxtchangephone": {
                JsonObject reply = new JsonObject();
                String code = codeSentTo(p.get("phone"));
                if (current == null || code == null || !code.equals(p.get("rcode"))) {
                    reply.addProperty("result", 0);
                    reply.addProperty("errorMsg", "验证码错误");
                } else {
                    current.addProperty("phone", p.get("phone"));
                    current.getAsJsonObject("account").addProperty("phone", p.get("phone"));
                    reply.addProperty("result", 1);
                    reply.addProperty("msg", "手机号已更换");
                }
                return reply;
            }
            case "/apis/user/uploadhead": {
                user = findByUid(p.get("uid"));
                JsonObject reply = new JsonObject();
                if (user == null || !p.containsKey("file")) {
                    reply.addProperty("result", 0);
                    reply.addProperty("errorMsg", "上传失败");
                    return reply;
                }
                String pic = "https://photo.service.example/head/" + p.get("uid") + "_" + p.get("file").length() + ".png";
                user.getAsJsonObject("account").addProperty("pic", pic);
                reply.addProperty("result", 1);
                reply.addProperty("msg", pic);
                return reply;
            }
            case "/apis/cuser/getUserRemind":
            case "/apis/cuser/updateUserRemind":
                user = findByPuid(p.get("puid"));
                if (user == null) {
                    return result(0, null);
                }
                if (p.containsKey("remindState")) {
                    user.addProperty("remindState", Integer.parseInt(p.get("remindState")));
                }
                JsonObject remind = new JsonObject();
                remind.addProperty("remindState", user.get("remindState").getAsInt());
                return result(1, remind);
            case "/apis/im/getImUserinfo":
            case "/apis/im/setNotification":
                user = findByPuid(p.get("puid"));
                if (user == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("result", 0);
                    none.addProperty("errorMsg", "用户不存在");
                    return none;
                }
                if (p.containsKey("notification_display_style")) {
                    user.addProperty("notificationStyle", Integer.parseInt(p.get("notification_display_style")));
                }
                JsonObject entity = new JsonObject();
                entity.addProperty("notification_display_style", user.get("notificationStyle").getAsInt());
                JsonArray entities = new JsonArray();
                entities.add(entity);
                JsonObject imMsg = new JsonObject();
                imMsg.add("entities", entities);
                JsonObject im = new JsonObject();
                im.addProperty("result", 1);
                im.add("msg", imMsg);
                return im;
            case "/apis/apk/updateInfo":
                return seed.getAsJsonObject("appUpdate");
            case "/apis/feedback/submit": {
                JsonObject reply = new JsonObject();
                if (p.get("content") == null || p.get("content").isEmpty()) {
                    reply.addProperty("result", 0);
                    return reply;
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("puid", p.get("puid"));
                feedback.addProperty("content", p.get("content"));
                seed.getAsJsonArray("feedback").add(feedback);
                reply.addProperty("result", 1);
                return reply;
            }
            case "/apis/favorite/list": {
                JsonArray all = seed.getAsJsonObject("favorites").getAsJsonArray(String.valueOf(p.get("puid")));
                JsonArray page = new JsonArray();
                int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
                for (int i = 0; all != null && i < all.size() && i < limit; i++) {
                    page.add(all.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("total", all == null ? 0 : all.size());
                reply.add("list", page);
                return reply;
            }
            case "/apis/apk/apkInfos4show.jspx":
                JsonElement apk = seed.getAsJsonObject("apks").get(String.valueOf(p.get("apkid")));
                return apk == null ? result(0, null) : result(1, apk);
            default:
                return null;
        }
    }

    /**
     * Checks (check=1) or binds an invitation code: unknown account 0/-3, unknown code 0, a code
     * already bound 0/-4, an account without a name 3 (complete it first), bound 1 (2 when the
     * home screen asked).
     */
    private JsonObject inviteCode(Map<String, String> p) {
        JsonObject user = findByUid(p.get("uid"));
        JsonObject reply = new JsonObject();
        JsonElement unit = seed.getAsJsonObject("inviteCodes").get(String.valueOf(p.get("code")));
        if (user == null) {
            reply.addProperty("result", 0);
            reply.addProperty("errorCode", "-3");
            reply.addProperty("errorMsg", "账号状态异常，请重新登录");
        } else if (unit == null) {
            reply.addProperty("result", 0);
            reply.addProperty("errorMsg", "邀请码无效");
        } else if ("1".equals(p.get("check"))) {
            JsonObject msg = new JsonObject();
            msg.addProperty("code", p.get("code"));
            msg.add("unitName", unit);
            reply.addProperty("result", 4);
            reply.add("msg", msg);
        } else {
            JsonObject account = user.getAsJsonObject("account");
            if (account.has("invitecode") && p.get("code").equals(account.get("invitecode").getAsString())) {
                reply.addProperty("result", 0);
                reply.addProperty("errorCode", "-4");
                reply.addProperty("errorMsg", "您已加入" + unit.getAsString());
            } else if (!account.has("name") || account.get("name").getAsString().isEmpty()) {
                reply.addProperty("result", 3);
            } else {
                account.addProperty("invitecode", p.get("code"));
                reply.addProperty("result", "home_update".equals(p.get("fromWhere")) ? 2 : 1);
                reply.addProperty("msgOk", "已加入" + unit.getAsString());
            }
        }
        return reply;
    }

    private JsonObject profileOf(JsonObject user) {
        JsonObject account = user.getAsJsonObject("account");
        JsonObject msg = new JsonObject();
        for (String field : new String[]{"uid", "puid", "name", "pic", "phone", "email", "schoolname"}) {
            if (account.has(field)) {
                msg.add(field, account.get(field));
            }
        }
        msg.add("inviteCode", user.get("inviteCode"));
        return msg;
    }

    private JsonObject loggedIn(JsonObject user) {
        current = user;
        seed.addProperty("session", user.getAsJsonObject("account").get("uid").getAsString());
        JsonObject reply = ok();
        reply.add("account", user.get("account"));
        return reply;
    }

    private JsonObject find(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject user = e.getAsJsonObject();
            if (value != null && user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private JsonObject findByUid(String uid) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().getAsJsonObject("account").get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findByPuid(String puid) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().getAsJsonObject("account").get("puid").getAsString().equals(puid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        return o;
    }

    private static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("errorMsg", error);
        return o;
    }

    private static JsonObject result(int result, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        if (data != null) {
            o.add("data", data);
        }
        if (result != 1) {
            o.addProperty("errorMsg", "请求失败");
        }
        return o;
    }

    /** The client's password cipher undone: AES under the MD5 of the key, in Base64. */
    private static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Query and form fields; in a query a '+' stays a '+' (the password cipher holds them). */
    private static void parse(String text, Map<String, String> into, boolean plusIsSpace) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!plusIsSpace) {
                value = value.replace("+", "%2B");
            }
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(name, value);
            }
        }
    }

    static void parseMultipart(String body, Map<String, String> into) {
        Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
        while (m.find()) {
            into.put(m.group(1), m.group(2));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
