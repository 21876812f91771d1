/*
 * Handles a click by starting collection through the activity's startCollect with 51714 as its
 * argument. The click is wrapped in the same instrumentation enter and exit calls as the
 * permission button.
 */
package app.facedetect;

import android.view.View;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StartCollectClickListener implements View.OnClickListener {
    public final FaceDetectionActivity activity;

    public StartCollectClickListener(FaceDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FaceDetectionActivity.startCollect(activity, 51714);
        NBSActionInstrumentation.onClickEventExit();
    }
}
