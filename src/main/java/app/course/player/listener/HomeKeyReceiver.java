/*
 * Receiver that passes each incoming intent to a HomeKeyReceiverTask on the activity's handler,
 * where the task checks it for a home-key press.
 */
package app.course.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final CoursePlayerActivity activity;

    public HomeKeyReceiver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is passed on unread; all filtering happens in the task.
        CoursePlayerActivity.getHandler(this.activity).post(new HomeKeyReceiverTask(this, intent));
    }
}
