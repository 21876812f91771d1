/*
 * Click handler that calls the VideoViewActivity's checkPermission, with NBS click-instrumentation
 * enter and exit calls around it.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoBackClickListener2 implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoBackClickListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the activity's permission check runs here. Unlike VideoPermissionClickListener, no
        // storage permission is requested afterwards.
        activity.checkPermission();
        NBSActionInstrumentation.onClickEventExit();
    }
}
