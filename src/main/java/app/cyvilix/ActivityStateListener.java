/*
 * Forwards activity events to CyvilixModeManager: entering an activity starts a fresh usage check,
 * and leaving one cancels pending checks and may clear stored usage.
 */
package app.cyvilix;

import a.f.n.base.NoOpActivityCallbacks;

import android.app.Activity;

public class ActivityStateListener extends NoOpActivityCallbacks {

    public final CyvilixModeManager manager;

    public ActivityStateListener(CyvilixModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnter(Activity activity) {
        manager.scheduleCheck();
    }

    @Override
    public void onLeave(Activity activity) {
        manager.onPaused();
    }
}
