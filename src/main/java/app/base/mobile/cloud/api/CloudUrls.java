/*
 * Builds the absolute GET addresses for keyword searches in the personal and in the unit cloud.
 */
package app.base.mobile.cloud.api;

import android.net.Uri;

/**
 * Search addresses of the personal and the unit cloud.
 */
public class CloudUrls {
    private static final String HOST = "https://cloud-disk.example/";

    public static String buildPersonalSearchUrl(String puid, String keyword, int size, int page) {
        return buildSearchUrl("pan/personal/search", puid, keyword, size, page);
    }

    public static String buildUnitSearchUrl(String puid, String keyword, int size, int page) {
        return buildSearchUrl("pan/unit/search", puid, keyword, size, page);
    }

    private static String buildSearchUrl(String path, String puid, String keyword, int size, int page) {
        // Uri.Builder percent-encodes each value, so a keyword such as "a b" goes out as
        // keyword=a%20b; the parameters come in the order puid, keyword, size, page.
        return Uri.parse(HOST + path).buildUpon().appendQueryParameter("puid", puid)
                .appendQueryParameter("keyword", keyword).appendQueryParameter("size", String.valueOf(size))
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
    }
}
