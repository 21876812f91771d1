/*
 * Moves the editor's current playback time back by five seconds on click and shows the result in
 * the given time view. The time is never allowed to drop below zero.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.core.util.TimeUtils;

/**
 * 音频编辑播放界面，回退5s
 *
 */
@NBSInstrumented
public class RecorderRewind5sListener implements View.OnClickListener {

    public final GarvoTorActivity activity;
    public final TextView timeView;

    public RecorderRewind5sListener(GarvoTorActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Times above 5000 ms lose five seconds, so 8000 becomes 3000. A time of exactly 5000 or
        // less is set to 0, so 4200 becomes 0 and the time never goes negative.
        if (GarvoTorActivity.getCurrentTime(activity) > 5000L) {
            GarvoTorActivity.setCurrentTime(activity, GarvoTorActivity.getCurrentTime(activity) - 5000L);
            timeView.setText(TimeUtils.formatTime(GarvoTorActivity.getCurrentTime(activity)));
        } else {
            GarvoTorActivity.setCurrentTime(activity, 0L);
            // Both branches refresh the label, so the view always matches the stored time after a
            // click.
            timeView.setText(TimeUtils.formatTime(GarvoTorActivity.getCurrentTime(activity)));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
