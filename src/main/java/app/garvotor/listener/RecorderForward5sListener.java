/*
 * Moves the editor's current playback time forward by five seconds on click. The new value,
 * formatted by TimeUtils, is shown in the time view given to the constructor.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.core.util.TimeUtils;

/**
 * 笔记编辑界面，前进5s
 *
 */
@NBSInstrumented
public class RecorderForward5sListener implements View.OnClickListener {
    public final GarvoTorActivity activity;
    public final TextView timeView;

    public RecorderForward5sListener(GarvoTorActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The stored time is in milliseconds, so 5000L is five seconds; for example, 12000 becomes
        // 17000.
        GarvoTorActivity.setCurrentTime(activity, GarvoTorActivity.getCurrentTime(activity) + 5000L);
        // The label is read back through getCurrentTime rather than computed locally, so it shows
        // exactly what the setter stored.
        timeView.setText(TimeUtils.formatTime(GarvoTorActivity.getCurrentTime(activity)));
        NBSActionInstrumentation.onClickEventExit();
    }
}
