package app.protect.util;

import android.webkit.URLUtil;

/**
 * Checks on address strings.
 */
public class UrlUtils {
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
}
