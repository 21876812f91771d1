package app.core.web.config;

import android.content.Context;

/**
 * Addresses of the web pages the app shows inside its screens.
 */
public final class UrlConfig {
    private static UrlConfig instance;

    public static synchronized UrlConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    /** The note page that shows a topic's or a note's body. */
    public String getNoteUrl() {
        return "http://group.example/page/note/index.html";
    }
}
