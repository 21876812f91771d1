/*
 * Forwards start and stop requests to the activity's face collector: start begins its timer and
 * stop halts it. Both calls are skipped while the collector is still null, so they may arrive
 * before it exists.
 */
package facedetection.detector.listener;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import facedetection.detector.callback.DetectorControlCallback;

public class DetectorControlListener implements DetectorControlCallback {
    public final FaceDetectorActivity2 activity;

    public DetectorControlListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void startDetection() {
        if (FaceDetectorActivity2.getFaceCollector(activity) != null) {
            FaceDetectorActivity2.getFaceCollector(activity).startTimer();
        }
    }

    @Override
    public void stopDetection() {
        if (FaceDetectorActivity2.getFaceCollector(activity) != null) {
            FaceDetectorActivity2.getFaceCollector(activity).stop();
        }
    }
}
