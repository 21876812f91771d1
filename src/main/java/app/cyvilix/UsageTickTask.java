/*
 * Adds the time since the last stamp to usedMillis on a pool thread and saves the state. It then
 * either re-arms the next check or marks the limit reached and stops. It only uses state that is
 * already loaded, so it does nothing until a ModeCheckTask has loaded it.
 */
package app.cyvilix;

import android.os.SystemClock;

public class UsageTickTask implements Runnable {

    public final CyvilixModeManager manager;

    public UsageTickTask(CyvilixModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (CyvilixModeManager.peekState(manager) == null) return;
        long now = SystemClock.uptimeMillis();
        // no previous tick recorded: count it as one minute of use
        if (CyvilixModeManager.peekState(manager).lastUpdate == 0) {
            CyvilixModeManager.peekState(manager).lastUpdate = now - 60000;
        }
        // For example, lastUpdate 100,000 and now 110,000 add 10,000 ms. With a 5,400,000 ms
        // limit, about 540 such ticks reach it.
        long elapsed = now - CyvilixModeManager.peekState(manager).lastUpdate;
        CyvilixModeManager.peekState(manager).lastUpdate = now;
        CyvilixModeManager.peekState(manager).usedMillis += elapsed;
        if (CyvilixModeManager.peekState(manager).usedMillis >= CyvilixModeManager.getUsageLimitMillis(manager)) {
            CyvilixModeManager.peekState(manager).status = 2;
            CyvilixModeManager.saveState(manager, CyvilixModeManager.peekState(manager));
            CyvilixModeManager.getHandler(manager).sendEmptyMessage(CyvilixModeManager.MSG_LIMIT_REACHED);
            return;
        }
        CyvilixModeManager.saveState(manager, CyvilixModeManager.peekState(manager));
        CyvilixModeManager.getHandler(manager).sendEmptyMessageDelayed(CyvilixModeManager.MSG_CHECK, CyvilixModeManager.CHECK_INTERVAL_MS);
    }
}
