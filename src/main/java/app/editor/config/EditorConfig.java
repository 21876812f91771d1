package app.editor.config;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Settings of the rich-text editor page: the user agent it loads with (the system's; the bridge
 * adds the app's suffix).
 */
public class EditorConfig {
    private static EditorConfig instance;
    private final Context context;

    private EditorConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EditorConfig getInstance(Context context) {
        if (instance == null) {
            instance = new EditorConfig(context);
        }
        return instance;
    }

    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }
}
