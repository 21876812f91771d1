/*
 * Refreshes the activity's delegate when run, and does nothing if no delegate is set.
 */
package app.login.account;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeCallbackRunner implements Runnable {
    public final FreezePersonActivity activity;

    public FreezeCallbackRunner(FreezePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The delegate is fetched again for the call, so it must still be non-null by then.
        if (FreezePersonActivity.getDelegate(activity) != null) {
            FreezePersonActivity.getDelegate(activity).refresh();
        }
    }
 }
