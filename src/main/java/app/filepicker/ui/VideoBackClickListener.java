/*
 * Back button handler for the video screen. It pauses the video and then finishes the activity
 * through its static helper, with both steps wrapped by the click instrumentation enter and exit
 * calls.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoBackClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoBackClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.pauseVideo();
        VideoViewActivity.finishActivity(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
