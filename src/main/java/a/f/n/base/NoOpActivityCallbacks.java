/*
 * Implements all three ActivityCallbacks hooks with empty bodies, so calls on it have no effect.
 */
package a.f.n.base;

import android.app.Activity;

public class NoOpActivityCallbacks implements ActivityCallbacks {

    @Override
    public void onEnter(Activity activity) {
    }

    @Override
    public void onLeave(Activity activity) {
    }

    @Override
    public void onRefresh(Activity activity) {
    }
}
