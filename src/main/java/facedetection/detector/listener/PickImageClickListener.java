/*
 * On click, asks FaceDetectorActivity2 to pick an image. It passes request code 51714, which
 * differs from the 51713 used for the camera permission request. Instrumentation enter and exit
 * calls bracket the handler.
 */
package facedetection.detector.listener;

import android.view.View;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PickImageClickListener implements View.OnClickListener {
    public final FaceDetectorActivity2 activity;

    public PickImageClickListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FaceDetectorActivity2.pickImage(activity, 51714);
        NBSActionInstrumentation.onClickEventExit();
    }
}
