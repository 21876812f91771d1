/*
 * A click handler on the doodle screen that opens the ad's target. When the activity supplies an
 * ad intent, pending handler work is cancelled, a stack made of the main screen, the account
 * screen (only when logged in) and the target is launched, and the doodle activity finishes.
 * Without a target it falls back to jumpNext.
 */
package app.splash;

import android.content.Intent;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.activity.DoodleActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DoodleNextClickListener implements View.OnClickListener {
    public final DoodleActivity activity;

    public DoodleNextClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped, and the exit call still runs so the instrumentation's
        // enter and exit calls stay paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent nextIntent = DoodleActivity.getAdIntent(activity);

        if (nextIntent != null) {
            // This clears every pending message and callback on the activity's handler, so queued
            // work cannot run after this navigation starts.
            activity.getWeakHandler().removeCallbacksAndMessages(null);

            if (AccountManager.getInstance().isLoggedIn()) {
                // startActivities stacks the intents in array order, so the target is shown on top
                // and Back returns through the earlier screens.
                activity.startActivities(new Intent[]{DoodleActivity.getMainIntent(activity), DoodleActivity.getAccountIntent(activity), nextIntent});
            } else {
                activity.startActivities(new Intent[]{DoodleActivity.getMainIntent(activity), nextIntent});
            }


            activity.finish();
        } else {
            DoodleActivity.jumpNext(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
