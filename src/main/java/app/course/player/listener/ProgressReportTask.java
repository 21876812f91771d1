/*
 * Repeating task that schedules the activity's progress runnable again on its handler, then
 * commits a playing-progress report if the player is playing.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.model.CommiteProgressType;

public class ProgressReportTask implements Runnable {
    public final CoursePlayerActivity activity;

    public ProgressReportTask(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rescheduling comes first, so the cycle keeps running while playback is paused; the delay
        // is the play data's report interval.
        CoursePlayerActivity.getHandler(activity).postDelayed(CoursePlayerActivity.getProgressRunnable(activity),
                CoursePlayerActivity.getPlayData(activity).getReportInterval());
        if (CoursePlayerActivity.getVideoPlayer(activity).isPlaying()) {
            // Only reports while playing, sending the playing type's ordinal and a zero final
            // argument.
            CoursePlayerActivity.commitProgress(activity, CommiteProgressType.TYPE_PLAYING.ordinal(), 0);
        }
    }
}
