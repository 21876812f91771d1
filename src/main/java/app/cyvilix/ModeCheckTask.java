/*
 * Starts a counting round on a pool thread. It does nothing when the mode is off or AccountManager
 * reports a guest. It re-sends the limit message when the stored status is 2, and otherwise
 * refreshes the limit and arms the first tick.
 */
package app.cyvilix;

import android.os.SystemClock;

import com.elnoren.study.account.AccountManager;

public class ModeCheckTask implements Runnable {

    public final CyvilixModeManager manager;

    public ModeCheckTask(CyvilixModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.isEnabled() || AccountManager.getInstance().isGuest()) return;
        CyvilixModeManager.UsageState state = CyvilixModeManager.getState(manager);
        if (state.status == 2) {
            CyvilixModeManager.getHandler(manager).sendEmptyMessage(CyvilixModeManager.MSG_LIMIT_REACHED);
            return;
        }
        CyvilixModeManager.setUsageLimitMillis(manager, manager.getDailyLimitMillis());
        // Stamping the time here means time spent outside the app is not counted by the next tick.
        state.lastUpdate = SystemClock.uptimeMillis();
        CyvilixModeManager.saveState(manager, state);
        CyvilixModeManager.getHandler(manager).sendEmptyMessageDelayed(CyvilixModeManager.MSG_CHECK, CyvilixModeManager.CHECK_INTERVAL_MS);
    }
}
