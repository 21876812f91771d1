/*
 * Handles the negative button of the timeout dialog built in DetectionListener by reporting the
 * collection as failed to the parent's activity.
 */
package facedetection.detector.listener;

import android.content.DialogInterface;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final DetectionListener parent;

    public CancelClickListener(DetectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceDetectorActivity2.onCollectFailed(parent.activity);
    }
}
