/*
 * Routes every ActivityCallbacks event to ProtectionManager.onLifecycleChanged for the manager it
 * was built with, so entering, leaving or refreshing an activity recomputes the protection window.
 * The activity argument is never used.
 */
package a.f.n.base;

import android.app.Activity;

public class ActivityCallbackForwarder implements ActivityCallbacks {

    public final ProtectionManager manager;

    public ActivityCallbackForwarder(ProtectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnter(Activity activity) {
        ProtectionManager.onLifecycleChanged(manager);
    }

    @Override
    public void onLeave(Activity activity) {
        ProtectionManager.onLifecycleChanged(manager);
    }

    @Override
    public void onRefresh(Activity activity) {
        ProtectionManager.onLifecycleChanged(manager);
    }
}
