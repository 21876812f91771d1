/*
 * Builds one usage-log address from DataLogService.LOG_URL_FORMAT with the signed-in account's
 * puid, the action, the subject's uid, the object and the time. It hands the address to a new
 * DataLogSender.
 */
package app.usage;

import android.content.Context;

import app.analytics.log.DataLogSender;
import app.analytics.log.DataLogService;

import com.elnoren.study.account.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends one usage log line (who did what, about whom) to the data-log service.
 */
public final class UsageLogHelper {

    private UsageLogHelper() {
    }

    public static void log(Context context, String action, String object, String aboutUid) {
        // The arguments fill the format in order. action and object are URL-encoded, aboutUid is
        // not, 0 and "" are fixed, and the time is in whole seconds.
        String url = String.format(DataLogService.LOG_URL_FORMAT, AccountManager.getInstance().getAccount().getPuid(),
                encode(action), aboutUid, encode(object), 0, System.currentTimeMillis() / 1000, "");
        new DataLogSender().send(url);
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter instead of the text "null".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
