/*
 * Connects camera view events to the face detection pipeline. Camera open and close events go to
 * the activity's collect controller when one exists. Each preview frame is first throttled. It
 * then refreshes the detection settings held by the activity: format, preview rectangle, display
 * rectangle and a mirror-plus-rotation matrix. Finally the raw bytes and those settings go to the
 * face detect worker, which reads them on its own thread.
 */
package app.facedetect;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.elnoren.facedetection.widget.CameraView;
import com.elnoren.library.log.CLog;

public class CameraPreviewCallback extends CameraView.CameraCallback {
    public final FaceDetectionActivity activity;

    public CameraPreviewCallback(FaceDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        super.onCameraClosed(cameraView);
        Log.d("FaceDetect", "onCameraClosed");
        // The activity may have no collect controller yet, so the event is dropped in that case.
        if (FaceDetectionActivity.getCollectController(activity) != null) {
            FaceDetectionActivity.getCollectController(activity).onCameraClosed();
        }
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        super.onCameraOpened(cameraView);
        Log.d("FaceDetect", "onCameraOpened");
        if (FaceDetectionActivity.getCollectController(activity) != null) {
            FaceDetectionActivity.getCollectController(activity).onCameraOpened();
        }
    }

    @Override
    public void onPreviewBuffer(CameraView cameraView, byte[] data) {
        super.onPreviewBuffer(cameraView, data);
    }

    @Override
    public void onPreviewFrame(CameraView cameraView, byte[] data) {
        // A frame is skipped if the last accepted one was under 200 ms ago, or if the worker is
        // still busy. A zero lastFrameTime means no frame has been accepted yet, so the first
        // frame always passes the time check. For example, after a frame is accepted at t ms, a
        // frame at t+150 is dropped and one at t+260 passes if the worker is idle.
        if ((lastFrameTime != 0 && SystemClock.elapsedRealtime() - lastFrameTime < 200)
                || FaceDetectionActivity.getFaceDetectWorker(activity).isBusy()) {
            return;
        }
        CLog.log("onPreviewFrame");
        // The time is stamped after the throttle check and before the camera null check, so a
        // frame dropped at the null check still starts a new 200 ms window.
        lastFrameTime = SystemClock.elapsedRealtime();

        Camera camera = FaceDetectionActivity.getCameraView(activity).getCamera();
        if (camera == null) {
            return;
        }
        // The parameters are read again on every frame, so format and size follow any change in
        // the camera's configuration.
        FaceDetectionActivity.setCameraParameters(activity, camera.getParameters());
        FaceDetectionActivity.getPreviewConfig(activity)
                .setFormat(FaceDetectionActivity.getCameraParameters(activity).getPreviewFormat());
        Camera.Size previeSize = FaceDetectionActivity.getCameraParameters(activity).getPreviewSize();
        // The preview rectangle is allocated once and then reset in place. It always runs from 0,0
        // to the full preview size, so a 640x480 preview gives Rect(0,0,640,480). The worker's
        // byte-count check in submitFrame compares the frame length against this size.
        if (FaceDetectionActivity.getPreviewRect(activity) == null) {
            FaceDetectionActivity.setPreviewRect(activity, new Rect(0, 0, previeSize.width, previeSize.height));
        } else {
            FaceDetectionActivity.getPreviewRect(activity).set(0, 0, previeSize.width, previeSize.height);
        }
        FaceDetectionActivity.getPreviewConfig(activity).setPreviewRect(FaceDetectionActivity.getPreviewRect(activity));
        CLog.log("previewSize : " + FaceDetectionActivity.getPreviewRect(activity).toString());
        // The display rectangle is the camera view's current size in pixels. It travels with the
        // detected faces so their rectangles can be scaled to the view.
        if (FaceDetectionActivity.getDisplayRect(activity) == null) {
            FaceDetectionActivity.setDisplayRect(activity, new Rect(0, 0,
                    FaceDetectionActivity.getCameraView(activity).getWidth(),
                    FaceDetectionActivity.getCameraView(activity).getHeight()));
        } else {
            FaceDetectionActivity.getDisplayRect(activity).set(0, 0,
                    FaceDetectionActivity.getCameraView(activity).getWidth(),
                    FaceDetectionActivity.getCameraView(activity).getHeight());
        }
        CLog.log("displayRect : " + FaceDetectionActivity.getDisplayRect(activity).toString());
        FaceDetectionActivity.getPreviewConfig(activity).setDisplayRect(FaceDetectionActivity.getDisplayRect(activity));
        // 由于是前置并且经过了旋转，所以我们的坐标空间需要额外转换一下
        Matrix matrix = new Matrix();
        // The mirror is applied first and the rotation second, because postRotate acts after the
        // earlier scale. With orientation 90, a point (10,20) becomes (-10,20) and then (-20,-10).
        matrix.postScale(-1, 1);
        matrix.postRotate(cameraView.getCameraDisplayOrientation());
        FaceDetectionActivity.getPreviewConfig(activity).setTransform(matrix);
        // submitFrame copies the bytes before it returns, so the camera's array is not read after
        // this call.
        FaceDetectionActivity.getFaceDetectWorker(activity).submitFrame(data, FaceDetectionActivity.getPreviewConfig(activity));
    }

    /**
     * Holds the elapsedRealtime in milliseconds of the last frame that passed the throttle. It
     * stays zero until the first frame passes.
     */
    public long lastFrameTime;
}
