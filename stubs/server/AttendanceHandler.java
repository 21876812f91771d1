/*
 * Dispatches attendance requests by path under a lock on StandInServer.class and computes each
 * answer from the state's "attendance" object. An orgId of 0 selects every department. Records
 * match a date when their date string starts with it, so the first seven characters of a month
 * request pick out a whole month. Lists are cut into 1-based pages of pageSize records. Answers
 * with times carry copies of the records that add millisecond fields, and the stored records stay
 * unchanged. A punch appends a record dated today, and an unknown path gets status 404 with an
 * empty body.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the attendance statistics (support.office.example and the department list on
 * learn.example), computed from the state's "attendance": departments, punches, leaves, outs and
 * overtimes. Any enc is accepted: the signing key is the app's own.
 */
class AttendanceHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        String body;
        synchronized (StandInServer.class) {
            JsonObject att = StandInServer.state().getAsJsonObject("attendance");
            int org = intOf(q.get("orgId"));
            if (path.equals("/apis/dept/getManageDepts")) {
                body = departments(att, q);
            } else if (path.equals("/statistics/month/count")) {
                body = wrap(monthlyCount(att, q.get("date").substring(0, 7), org));
            } else if (path.equals("/statistics/day/count")) {
                body = wrap(dailyCount(att, q.get("date"), org));
            } else if (path.equals("/statistics/day/punches")) {
                body = wrap(dailyPunches(att, q.get("date"), org, intOf(q.get("cpage")), intOf(q.get("pageSize"))));
            } else if (path.startsWith("/statistics/month/") && path.endsWith("Users")) {
                String kind = path.equals("/statistics/month/attendUsers") ? "punches"
                        : path.equals("/statistics/month/outUsers") ? "outs" : "overtimes";
                body = wrap(monthlyUsers(select(att, kind, q.get("month").substring(0, 7), org), kind,
                        intOf(q.get("cpage")), intOf(q.get("pageSize"))));
            } else if (path.startsWith("/statistics/month/user")) {
                String kind = path.equals("/statistics/month/userLeaves") ? "leaves"
                        : path.equals("/statistics/month/userOuts") ? "outs" : "overtimes";
                body = wrap(userRecords(att, kind, q.get("month").substring(0, 7), q.get("uid"),
                        intOf(q.get("cpage")), intOf(q.get("pageSize"))));
            } else if (path.equals("/statistics/month/leaveTypes")) {
                body = wrap(leaveTypes(att, q.get("month").substring(0, 7), org));
            } else if (path.equals("/statistics/month/leaveRanking")) {
                body = wrap(leaveRanking(att, q.get("month").substring(0, 7), org, intOf(q.get("type")),
                        intOf(q.get("cpage")), intOf(q.get("pageSize"))));
            } else if (path.equals("/statistics/day/leaveTypes")) {
                body = wrap(leaveTypes(att, q.get("date"), org));
            } else if (path.equals("/statistics/day/leaves") || path.equals("/statistics/day/outs")
                    || path.equals("/statistics/day/overtimes")) {
                String kind = path.substring("/statistics/day/".length());
                JsonArray all = withTimes(select(att, kind, q.get("date"), org));
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.addProperty("userCount", users(all));
                data.add(kind.equals("leaves") ? "leaveList" : kind.equals("outs") ? "goOutList" : "overtimeList",
                        page(all, intOf(q.get("cpage")), intOf(q.get("pageSize"))));
                body = wrap(data);
            } else if (path.equals("/office/wifi/list")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : att.getAsJsonArray("wifi")) {
                    if (e.getAsJsonObject().get("fid").getAsString().equals(q.get("fid"))) {
                        list.add(e);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("wifiList", list);
                body = wrap(data);
            } else if (path.equals("/office/punch/submit")) {
                body = punch(att, StandInServer.form(exchange));
            } else if (path.equals("/office/punch/records")) {
                JsonObject data = new JsonObject();
                data.add("list", withTimes(mine(select(att, "punches", q.get("month"), 0), q.get("uid"))));
                body = wrap(data);
            } else {
                StandInServer.answer(exchange, 404, "");
                return;
            }
        }
        StandInServer.answer(exchange, 200, body);
    }

    private static int intOf(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static String wrap(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer.toString();
    }

    /** The departments of the unit (deptId) that the user may see. */
    private static String departments(JsonObject att, Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : att.getAsJsonArray("departments")) {
            JsonObject dept = e.getAsJsonObject();
            if (String.valueOf(dept.get("fid").getAsInt()).equals(q.get("deptId"))) {
                JsonObject bean = new JsonObject();
                bean.add("id", dept.get("id"));
                bean.add("name", dept.get("name"));
                list.add(bean);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", list.size() > 0 ? 1 : 0);
        answer.add("data", list);
        return answer.toString();
    }

    /** Records of one kind in the department (0: all) whose date starts with the prefix. */
    private static JsonArray select(JsonObject att, String kind, String datePrefix, int org) {
        JsonArray out = new JsonArray();
        for (JsonElement e : att.getAsJsonArray(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("date").getAsString().startsWith(datePrefix) && (org == 0 || r.get("deptId").getAsInt() == org)) {
                out.add(r);
            }
        }
        return out;
    }

    private static int users(JsonArray records) {
        Set<String> uids = new HashSet<>();
        for (JsonElement e : records) {
            uids.add(e.getAsJsonObject().get("uid").getAsString());
        }
        return uids.size();
    }

    private static JsonObject monthlyCount(JsonObject att, String month, int org) {
        JsonArray punches = select(att, "punches", month, org);
        JsonArray outs = select(att, "outs", month, org);
        JsonArray overtimes = select(att, "overtimes", month, org);
        JsonObject data = new JsonObject();
        data.addProperty("attendCount", users(punches));
        data.addProperty("goOutCount", users(outs));
        data.addProperty("goOutTotalCount", outs.size());
        data.addProperty("overtimeCount", users(overtimes));
        data.addProperty("overtimeTotalCount", overtimes.size());
        data.addProperty("leaveCount", users(select(att, "leaves", month, org)));
        Map<String, JsonArray> byDay = new TreeMap<>();
        for (JsonElement e : punches) {
            byDay.computeIfAbsent(e.getAsJsonObject().get("date").getAsString(), d -> new JsonArray()).add(e);
        }
        JsonArray daily = new JsonArray();
        for (Map.Entry<String, JsonArray> day : byDay.entrySet()) {
            JsonObject count = new JsonObject();
            count.addProperty("date", day.getKey());
            count.addProperty("count", users(day.getValue()));
            daily.add(count);
        }
        data.add("dailyCounts", daily);
        return data;
    }

    private static JsonObject dailyCount(JsonObject att, String date, int org) {
        int in = 0;
        int out = 0;
        for (JsonElement e : select(att, "punches", date, org)) {
            if (e.getAsJsonObject().get("duty").getAsInt() == 1) {
                in++;
            } else {
                out++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("clockInCount", in);
        data.addProperty("clockOutCount", out);
        data.addProperty("leaveCount", select(att, "leaves", date, org).size());
        data.addProperty("goOutCount", select(att, "outs", date, org).size());
        data.addProperty("overtimeCount", select(att, "overtimes", date, org).size());
        return data;
    }

    private static JsonArray mine(JsonArray records, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Copies of the records with their times in milliseconds: clockinDate, sdate and edate. */
    private static JsonArray withTimes(JsonArray records) {
        JsonArray out = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            try {
                long start = format.parse(record.get("date").getAsString() + " " + record.get("time").getAsString()).getTime();
                record.addProperty("clockinDate", start);
                record.addProperty("sdate", start);
                record.addProperty("updatetime", start);
                double hours = record.has("hours") ? record.get("hours").getAsDouble() : 0;
                record.addProperty("edate", start + (long) (hours * 3600000));
            } catch (ParseException ex) {
                throw new IllegalStateException(ex);
            }
            out.add(record);
        }
        return out;
    }

    /** The users with records of the kind in the month: punches count days, others count records and hours. */
    private static JsonObject monthlyUsers(JsonArray records, String kind, int page, int size) {
        Map<String, JsonObject> users = new TreeMap<>();
        Map<String, Set<String>> days = new TreeMap<>();
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String uid = r.get("uid").getAsString();
            JsonObject user = users.computeIfAbsent(uid, u -> {
                JsonObject bean = new JsonObject();
                bean.addProperty("uid", Integer.parseInt(u));
                bean.add("uname", r.get("uname"));
                bean.addProperty("number", 0);
                bean.addProperty("duration", 0.0);
                return bean;
            });
            days.computeIfAbsent(uid, u -> new HashSet<>()).add(r.get("date").getAsString());
            user.addProperty("number", kind.equals("punches") ? days.get(uid).size() : user.get("number").getAsInt() + 1);
            user.addProperty("duration", user.get("duration").getAsDouble() + (r.has("hours") ? r.get("hours").getAsDouble() : 0));
        }
        JsonArray all = new JsonArray();
        users.values().forEach(all::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("userList", page(all, page, size));
        return data;
    }

    private static JsonObject userRecords(JsonObject att, String kind, String month, String uid, int page, int size) {
        JsonArray all = withTimes(mine(select(att, kind, month, 0), uid));
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("userCount", all.size() > 0 ? 1 : 0);
        data.add(kind.equals("leaves") ? "leaveList" : kind.equals("outs") ? "goOutList" : "overtimeList", page(all, page, size));
        return data;
    }

    /** The leave types with the month's number of leaves of each. */
    private static JsonObject leaveTypes(JsonObject att, String month, int org) {
        JsonArray leaves = select(att, "leaves", month, org);
        JsonArray list = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : att.getAsJsonArray("leaveTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            int number = 0;
            for (JsonElement leave : leaves) {
                if (leave.getAsJsonObject().get("leaveType").getAsString().equals(type.get("tname").getAsString())) {
                    number++;
                }
            }
            type.addProperty("number", number);
            list.add(type);
            names.add(type.get("tname"));
        }
        JsonObject data = new JsonObject();
        data.add("leaveTypeList", list);
        data.add("leaveTypes", names);
        return data;
    }

    /** Users by their number of leaves (of the type; 0: any), then by hours. */
    private static JsonObject leaveRanking(JsonObject att, String month, int org, int type, int page, int size) {
        String name = null;
        for (JsonElement e : att.getAsJsonArray("leaveTypes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                name = e.getAsJsonObject().get("tname").getAsString();
            }
        }
        JsonArray leaves = new JsonArray();
        for (JsonElement e : select(att, "leaves", month, org)) {
            if (type == 0 || e.getAsJsonObject().get("leaveType").getAsString().equals(name)) {
                leaves.add(e);
            }
        }
        JsonArray users = monthlyUsers(leaves, "leaves", 1, Integer.MAX_VALUE).getAsJsonArray("userList");
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        users.forEach(sorted::add);
        sorted.sort((a, b) -> {
            JsonObject x = a.getAsJsonObject();
            JsonObject y = b.getAsJsonObject();
            int byNumber = Integer.compare(y.get("number").getAsInt(), x.get("number").getAsInt());
            return byNumber != 0 ? byNumber : Double.compare(y.get("duration").getAsDouble(), x.get("duration").getAsDouble());
        });
        JsonArray all = new JsonArray();
        sorted.forEach(all::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("userList", page(all, page, size));
        return data;
    }

    /** Keeps the punch as the user's record of today, in the user's department. */
    private static String punch(JsonObject att, Map<String, String> form) {
        JsonObject model = new com.google.gson.JsonParser().parse(form.get("model")).getAsJsonObject();
        JsonObject record = new JsonObject();
        String uid = form.get("puid");
        record.addProperty("uid", uid);
        record.add("uname", model.get("uname"));
        JsonObject members = att.getAsJsonObject("members");
        record.addProperty("deptId", members.has(uid) ? members.get(uid).getAsInt() : 0);
        long now = System.currentTimeMillis();
        record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
        record.addProperty("time", new SimpleDateFormat("HH:mm").format(now));
        record.add("duty", model.get("duty"));
        for (String key : new String[]{"wifiName", "wifiMac", "clockinAddress"}) {
            if (model.has(key)) {
                record.add(key, model.get(key));
            }
        }
        record.addProperty("remark", form.get("extField5"));
        att.getAsJsonArray("punches").add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer.toString();
    }

    private static JsonObject dailyPunches(JsonObject att, String date, int org, int page, int size) {
        JsonArray all = select(att, "punches", date, org);
        JsonArray list = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            JsonObject record = all.get(i).getAsJsonObject().deepCopy();
            try {
                record.addProperty("clockinDate", format.parse(date + " " + record.get("time").getAsString()).getTime());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            list.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("punchList", list);
        return data;
    }
}
