/*
 * Routes the manager's two message codes on the looper it is given: a check message starts a usage
 * tick, and a limit message stops checks and shows a toast. Any other code is ignored.
 */
package app.cyvilix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CyvilixHandler extends Handler {

    public final CyvilixModeManager manager;

    /**
     * The manager passes the main looper, so both actions begin on the main thread.
     */
    public CyvilixHandler(CyvilixModeManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == CyvilixModeManager.MSG_CHECK) {
            manager.tickUsage();
        } else if (what == CyvilixModeManager.MSG_LIMIT_REACHED) {
            manager.onLimitReached();
        }
    }
}
