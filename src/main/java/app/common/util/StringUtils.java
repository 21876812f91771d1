package app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Text checks the app calls under StringUtils, StringUtil and StringUtils.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null, or a value whose text is empty. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Null-safe; two nulls are equal. */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)^(https?|ftp)://\\S+");
    }

    /** True when the body is not a JSON object or array (empty counts as raw). */
    public static boolean isRawContent(String body) {
        String text = body == null ? "" : body.trim();
        return !(text.startsWith("{") || text.startsWith("["));
    }

    /** Base64 text made fit for a URL: '+' and '/' become '-' and '_', no padding or line breaks. */
    public static String toUrlSafe(String base64) {
        if (base64 == null) {
            return null;
        }
        return base64.replace('+', '-').replace('/', '_').replaceAll("[=\\s]", "");
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String name = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (name.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
