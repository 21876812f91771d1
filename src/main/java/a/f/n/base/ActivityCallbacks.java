/*
 * Three per-activity hooks, invoked by the Create, Pause and Resume callback tasks.
 */
package a.f.n.base;

import android.app.Activity;

public interface ActivityCallbacks {

    void onEnter(Activity activity);

    void onLeave(Activity activity);

    void onRefresh(Activity activity);
}
