/*
 * Handles a button click by asking the system for the camera permission on behalf of the face
 * detection activity. The answer arrives later through the standard permission-result callback,
 * which carries the request code 51713 passed here.
 */
package app.facedetect;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CameraPermissionClickListener implements View.OnClickListener {
    public final FaceDetectionActivity activity;

    public CameraPermissionClickListener(FaceDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the click body, so new click work belongs
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                51713);
        NBSActionInstrumentation.onClickEventExit();
    }
}
