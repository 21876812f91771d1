/*
 * On click, asks the system for the camera permission on behalf of FaceDetectorActivity2. The
 * answer arrives asynchronously in the activity's permission-result callback, tagged with the
 * request code given here. Instrumentation enter and exit calls bracket the handler.
 */
package facedetection.detector.listener;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CameraPermissionClickListener implements View.OnClickListener {
    public final FaceDetectorActivity2 activity;

    public CameraPermissionClickListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 请求相机权限
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                51713);
        NBSActionInstrumentation.onClickEventExit();
    }
}
