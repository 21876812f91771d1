/*
 * Handles the retry button of the timeout dialog by undoing what onTimeout did. The camera view is
 * re-enabled, the tip text returns to the no-face message, and the face collector is reset for a
 * fresh attempt.
 */
package facedetection.detector.listener;

import android.content.DialogInterface;

import com.elnoren.facedetection.R;
import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final DetectionListener parent;

    public RetryClickListener(DetectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceDetectorActivity2.getCameraView(parent.activity).enableView();
        FaceDetectorActivity2.getTipView(parent.activity).setText(R.string.face_no_face_detected);
        FaceDetectorActivity2.getFaceCollector(parent.activity).reset();
    }
}
