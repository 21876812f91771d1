/*
 * Runnable that shows the ProtectionTips text as a tip on its activity through InputMethodHelper,
 * skipping an activity that is already finishing.
 */
package a.f.n.base;

import android.app.Activity;

import app.protect.input.InputMethodHelper;

public class ShowProtectionToastTask implements Runnable {
    public final ActivityCallbackRegistry manager;
    public final Activity activity;

    public ShowProtectionToastTask(ActivityCallbackRegistry manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unlike FinishActivityTask, this has no null check, so the activity must be non-null.
        if (!activity.isFinishing()) {
            InputMethodHelper.showTip(activity, ProtectionTips.getInstance().getText());
        }
    }
}
