/*
 * Sends one usage-log request, built from DataLogService.LOG_URL_FORMAT, through DataLogSender,
 * then checks that the "datalog" array in StandInServer's state holds exactly one entry with the
 * expected fields.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.analytics.log.DataLogSender;
import app.analytics.log.DataLogService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import server.StandInServer;

/** The usage log. */
public class UsageLogAndParcelTest extends AppTestBase {
    @Test
    public void usageLogReachesServer() throws Exception {
        new DataLogSender().send(String.format(DataLogService.LOG_URL_FORMAT, "u1", "splash", "course", "open", 1700000000, 42, "abc"));
        final JsonArray log = StandInServer.state().getAsJsonArray("datalog");
        // waitFor repeats the size check rather than asserting once, so the entry may arrive after
        // send returns.
        assertTrue(waitFor(() -> log.size() == 1));
        JsonObject entry = log.get(0).getAsJsonObject();
        // Only the fields u, o, m and d are compared; the other values passed to the format are
        // not checked here.
        assertEquals("u1", entry.get("u").getAsString());
        assertEquals("open", entry.get("o").getAsString());
        assertEquals("0", entry.get("m").getAsString());
        assertEquals("42", entry.get("d").getAsString());
    }

    private static <T> T fromJson(Class<T> type, String json) {
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
