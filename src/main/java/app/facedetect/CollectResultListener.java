/*
 * Receives the CollectResult that FaceCollector.dispatchResult forwards while this listener is
 * registered.
 */
package app.facedetect;

import com.elnoren.facedetection.CollectResult;

public interface CollectResultListener {
    void onResult(CollectResult result);
}
