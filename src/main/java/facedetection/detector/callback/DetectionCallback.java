/*
 * Callbacks through which detection reports status text, a timeout, or a captured face frame.
 */
package facedetection.detector.callback;

import org.opencv.core.Mat;

public interface DetectionCallback {
    void showStatus(String message);

    void onTimeout();

    void onFaceCaptured(Mat image);
}
