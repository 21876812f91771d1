/*
 * Hooks for starting and stopping a detection run from outside.
 */
package facedetection.detector.callback;

public interface DetectorControlCallback {
    void startDetection();

    void stopDetection();
}
