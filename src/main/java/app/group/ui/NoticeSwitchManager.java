package app.group.ui;

import a.f.n.base.ProtectionManager;
import a.f.n.base.ProtectionStatus;

import android.content.Context;

import app.cyvilix.CyvilixModeManager;
import app.cyvilix.CyvilixSettings;

/**
 * The app setting's usage-time reminder: stored with the usage-limit settings; turning it on
 * starts counting today's use, turning it off stops it. It is the protection mode's status too
 * (the setting's switch tells ProtectionManager of each change): while on, the app is protected.
 */
public class NoticeSwitchManager implements ProtectionStatus {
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

    @Override
    public boolean isProtected() {
        return isNoticeEnabled(ProtectionManager.getInstance().getApplication());
    }

    /** The status bar is darkened one step while protected. */
    @Override
    public int getLevel() {
        return isProtected() ? 1 : 0;
    }
}
