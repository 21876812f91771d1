package app.resource.ui;

import android.net.Uri;

/**
 * Reads fields out of a resource's content URL.
 */
public class ContentDecoder {

    /**
     * The "puid" query parameter of the URL, or null.
     */
    public static String extractPuid(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("puid");
        } catch (Exception e) {
            return null;
        }
    }
}
