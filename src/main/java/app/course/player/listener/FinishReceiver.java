/*
 * Broadcast receiver that closes the course player activity when a broadcast it is registered for
 * arrives.
 */
package app.course.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class FinishReceiver extends BroadcastReceiver {
    public final CoursePlayerActivity activity;

    public FinishReceiver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posting to the activity's handler runs finish() later, on that handler's thread, not
        // inside onReceive.
        CoursePlayerActivity.getHandler(activity).post(new FinishRunnable(this));
    }
}
