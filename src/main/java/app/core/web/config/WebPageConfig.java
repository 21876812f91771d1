/*
 * A lazily created single instance hands out the fixed notice page address; the Context passed to
 * getInstance is not read, and synchronization keeps concurrent first calls to one instance.
 */
package app.core.web.config;

import android.content.Context;

/**
 * The web pages the app shows inside its screens.
 */
public class WebPageConfig {
    public static final String NOTICE_URL = "https://notice.service.example/apis/notice/noticePage";
    private static WebPageConfig instance;

    public static synchronized WebPageConfig getInstance(Context context) {
        if (instance == null) {
            instance = new WebPageConfig();
        }
        return instance;
    }

    public String getNoticeUrl() {
        return NOTICE_URL;
    }
}
