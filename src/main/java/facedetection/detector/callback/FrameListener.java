/*
 * Receives the detection result produced for each processed camera frame.
 */
package facedetection.detector.callback;

import facedetection.detector.DetectionResult;

/**
 * 采集数据时处理
 */
public interface FrameListener {
    void onFrameDetected(DetectionResult result);
}
