package app.group.ui;

import android.content.Context;

import app.cyvilix.CyvilixModeManager;
import app.cyvilix.CyvilixSettings;

/**
 * The app setting's usage-time reminder: stored with the usage-limit settings; turning it on
 * starts counting today's use, turning it off stops it.
 */
public class NoticeSwitchManager {
    private static final NoticeSwitchManager INSTANCE = new NoticeSwitchManager();

    public static NoticeSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isNoticeEnabled(Context context) {
        return CyvilixSettings.getInstance().isEnabled(context);
    }

    public void setNoticeEnabled(Context context, boolean enabled) {
        CyvilixSettings.getInstance().setEnabled(context, enabled);
        if (enabled) {
            CyvilixModeManager.getInstance().start();
        } else {
            CyvilixModeManager.getInstance().onPaused();
        }
    }
}
