/*
 * Rate-limits detection results to at most about one per 100 ms. Accepted results go to the detect
 * handler, where DetectionResultPoster feeds them to the face collector.
 */
package facedetection.detector.listener;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import facedetection.detector.DetectionResult;
import facedetection.detector.callback.FrameListener;

public class ThrottledFrameListener implements FrameListener {
    public final FaceDetectorActivity2 activity;

    public ThrottledFrameListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    /**
     * A stored time of 0 means nothing has been accepted yet, so the first frame passes. With the
     * last accepted time at 1000 ms, a frame at 1050 is dropped because 50 < 100, while one at
     * 1100 is kept.
     */
    @Override
    public void onFrameDetected(DetectionResult result) {
        // 距上次处理不足100毫秒的结果直接丢弃
        if (FaceDetectorActivity2.getLastDetectTime(activity) != 0 && System.currentTimeMillis() - FaceDetectorActivity2.getLastDetectTime(activity) < 100) {
            return;
        }
        // The timestamp advances even when no collector exists, so frames stay throttled during
        // that time too.
        FaceDetectorActivity2.setLastDetectTime(activity, System.currentTimeMillis());

        if (FaceDetectorActivity2.getFaceCollector(activity) != null) {
            FaceDetectorActivity2.getDetectHandler(activity).post(new DetectionResultPoster(this, result));
        }
    }
}
