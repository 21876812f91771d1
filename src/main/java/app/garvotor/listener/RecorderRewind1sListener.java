/*
 * Moves the editor's current playback time back by one second on click and shows the result in the
 * given time view. The time is never allowed to drop below zero.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.core.util.TimeUtils;

/**
 * 笔记编辑界面，回退1s
 *
 */
@NBSInstrumented
public class RecorderRewind1sListener implements View.OnClickListener {
    public final GarvoTorActivity activity;
    public final TextView timeView;

    public RecorderRewind1sListener(GarvoTorActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Times above 1000 ms lose one second, so 3500 becomes 2500. A time of exactly 1000 or
        // less is set to 0, so 700 becomes 0 and the time never goes negative.
        if (GarvoTorActivity.getCurrentTime(activity) > 1000L) {
            GarvoTorActivity.setCurrentTime(activity, GarvoTorActivity.getCurrentTime(activity) - 1000L);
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
