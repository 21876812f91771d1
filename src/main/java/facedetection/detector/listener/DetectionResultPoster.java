/*
 * Carries one DetectionResult onto the detect handler and, when run there, passes it to the
 * activity's face collector. Collector work therefore happens on that handler's thread rather than
 * the frame thread.
 */
package facedetection.detector.listener;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import facedetection.detector.DetectionResult;

public class DetectionResultPoster implements Runnable {
    public final ThrottledFrameListener host;
    public final DetectionResult result;

    public DetectionResultPoster(ThrottledFrameListener host, DetectionResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        FaceDetectorActivity2.getFaceCollector(host.activity).onFaceDetected(result);
    }
}
