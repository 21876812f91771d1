/*
 * Turns detection events into UI actions on FaceDetectorActivity2. Status text goes to the tip
 * view. A timeout or a captured face first stops pending detection work and the camera, then
 * either asks the user to retry or hands the frame on.
 */
package facedetection.detector.listener;

import a.f.n.base.DialogBuilder;

import com.elnoren.facedetection.R;
import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import facedetection.detector.callback.DetectionCallback;

import org.opencv.core.Mat;

public class DetectionListener implements DetectionCallback {
    public final FaceDetectorActivity2 activity;

    public DetectionListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void showStatus(String message) {
        FaceDetectorActivity2.getTipView(activity).setText(message);
    }

    @Override
    public void onTimeout() {
        // Clearing the detect handler first drops any queued DetectionResultPoster runs, so no
        // stale result reaches the face collector after the timeout.
        FaceDetectorActivity2.getDetectHandler(activity).removeCallbacksAndMessages(null);

        FaceDetectorActivity2.getCameraView(activity).disableView();
        final DialogBuilder builder = new DialogBuilder(activity);
        // Not cancelable, so the dialog closes only through retry, which restarts via
        // RetryClickListener, or cancel, which ends via CancelClickListener.
        builder.setMessage(R.string.face_collect_timeout)
                .setPositiveButton(R.string.face_retry, new RetryClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this)) // 取消
                .setCancelable(false);
        builder.show();
    }

    @Override
    public void onFaceCaptured(Mat image) {
        FaceDetectorActivity2.getDetectHandler(activity).removeCallbacksAndMessages(null);

        FaceDetectorActivity2.getCameraView(activity).disableView();
        // The camera is already stopped and queued results are cleared by the time the activity
        // receives the frame.
        FaceDetectorActivity2.onFaceCaptured(activity, image);
    }
}
