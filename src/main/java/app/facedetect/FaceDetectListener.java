/*
 * Receives the result of one detection pass: the transformed frame bitmap, the display rectangle,
 * the number of faces kept and the face array, whose dropped or unused slots are null.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.FaceDetector;

public interface FaceDetectListener {
    /**
     * @param bitmap 需在处理完成之后回收
     * @param displayRect 显示区域大小
     */
    void onFacesDetected(Bitmap bitmap, Rect displayRect, int faceCount, FaceDetector.Face[] faces);
}
