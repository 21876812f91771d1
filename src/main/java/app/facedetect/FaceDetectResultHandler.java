/*
 * Converts raw FaceDetector results into FaceInfo entries whose rectangles are scaled from bitmap
 * size to view size. It passes them to the activity's collect controller along with the frame
 * bitmap wrapped in a PreviewFrame. The list is one reused field that is cleared at the start of
 * every call.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.Log;

import com.elnoren.facedetection.FaceDetectionActivity;

import face.transform.FaceRectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别结果处理
 */
public class FaceDetectResultHandler implements FaceDetectListener {
    public final FaceDetectionActivity activity;
    public List<FaceInfo> detectedFaces;

    public FaceDetectResultHandler(FaceDetectionActivity activity) {
        this.activity = activity;
        this.detectedFaces = new ArrayList<>();
    }

    @Override
    public void onFacesDetected(Bitmap bitmap, Rect viewRect, int faceCount, FaceDetector.Face[] faces) {
        Log.d("FaceDetect", "face count : " + faceCount);
        // The list is cleared in place rather than replaced, so a controller that keeps a
        // reference will see it change on the next frame.
        detectedFaces.clear();
        if (faceCount > 0) {
            // Null slots are skipped; they are either detector slots that were never filled or
            // faces the worker dropped for a small eye distance.
            for (FaceDetector.Face face : faces) {
                if (face == null) {
                    continue;
                }
                FaceInfo info = new FaceInfo();
                // Each face rectangle is scaled using both the bitmap's width and height and the
                // view rectangle's width and height.
                info.setRect(FaceRectUtils.getFaceRect(face, bitmap.getWidth(), bitmap.getHeight(), viewRect.width(), viewRect.height()));
                info.setValid(true);
                detectedFaces.add(info);
            }
        }
        // A frame is built even when no face was found, so the controller sees every processed
        // frame.
        PreviewFrame frame = new PreviewFrame();
        frame.setBitmap(bitmap);
        FaceDetectionActivity.getCollectController(activity).onFacesDetected(faceCount, detectedFaces, frame);
    }
}
