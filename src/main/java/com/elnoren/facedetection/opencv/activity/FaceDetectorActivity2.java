/*
 * Runs face capture on OpenCV's camera view with the front camera, or from an image picked in the
 * gallery. onCreate loads the OpenCV natives, builds and initialises a FaceDetector2, and hands it
 * and the frame and control listeners to the camera view. Both sources end in saveBitmap, which
 * writes a JPEG on a new thread through SaveBitmapTask. onFaceSaved passes the path to
 * FaceCollector and finishes, while onCollectFailed finishes with no result. The camera view is
 * enabled only while the activity is resumed and the camera permission is held.
 */
package com.elnoren.facedetection.opencv.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elnoren.facedetection.CollectResult;
import com.elnoren.facedetection.R;
import com.elnoren.facedetection.opencv.view.FaceCameraView;
import com.elnoren.facedetection.opencv.view.FaceOverlayView;
import com.elnoren.library.widget.CToolbar;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

import java.io.File;
import java.io.InputStream;

import a.f.n.base.BaseProtectionActivity;
import app.facedetect.FaceCollector;
import facedetection.detector.DetectorOptions;
import facedetection.detector.FaceDetector2;
import facedetection.detector.listener.BackToolbarListener;
import facedetection.detector.listener.CameraPermissionClickListener;
import facedetection.detector.listener.DetectionListener;
import facedetection.detector.listener.DetectorControlListener;
import facedetection.detector.listener.PickImageClickListener;
import facedetection.detector.listener.SaveBitmapTask;
import facedetection.detector.listener.ThrottledFrameListener;

/**
 * Face capture with a liveness check (OpenCV cascades): one face in the circle, then a blink. The
 * captured frame, or an image picked from the gallery, is saved and handed back through
 * FaceCollector.
 */
public class FaceDetectorActivity2 extends BaseProtectionActivity {
    public FaceCameraView cameraView;
    public FaceOverlayView faceCollector;
    /**
     * Created on the UI thread along with the activity, so whatever is posted to it runs there;
     * onDestroy clears everything queued on it.
     */
    public Handler detectHandler = new Handler();
    /**
     * Starts at 0; it is read and written through the static accessors.
     */
    public long lastDetectTime;
    public TextView tipView;
    public View permissionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The natives must be loaded before the first Mat.
        nu.pattern.OpenCV.loadLocally();
        setContentView(R.layout.face_activity_face_detector2);
        ((CToolbar) findViewById(R.id.face_toolbar)).setOnActionClickListener(new BackToolbarListener(this));
        tipView = findViewById(R.id.face_status);
        faceCollector = findViewById(R.id.face_overlay_view);
        faceCollector.setFaceCollectCallback(new DetectionListener(this));
        FaceDetector2 detector = new FaceDetector2(this, new DetectorOptions());
        // The detector is initialised before the camera view receives it.
        detector.init();
        cameraView = findViewById(R.id.face_camera_view);
        cameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_FRONT);
        cameraView.setDetector(detector);
        cameraView.setFaceDetectCallback(new ThrottledFrameListener(this));
        cameraView.setFaceCameraCallback(new DetectorControlListener(this));
        findViewById(R.id.face_pick_image).setOnClickListener(new PickImageClickListener(this));
        permissionView = findViewById(R.id.face_camera_permission);
        permissionView.setOnClickListener(new CameraPermissionClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is checked on every resume, so a permission granted from system settings
        // takes effect on return.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        permissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (granted) {
            cameraView.enableView();
        }
    }

    @Override
    public void onPause() {
        cameraView.disableView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so nothing queued runs after
        // destroy.
        detectHandler.removeCallbacksAndMessages(null);
        faceCollector.stop();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial changes nothing here: the permission view stays as onResume set it.
        if (requestCode == 51713 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionView.setVisibility(View.GONE);
            cameraView.enableView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored.
        if (requestCode != 51714 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An image that cannot be read or decoded ends the screen with no result.
        if (bitmap == null) {
            onCollectFailed(this);
            return;
        }
        cameraView.disableView();
        saveBitmap(bitmap);
    }

    public void saveBitmap(Bitmap bitmap) {
        // Each save goes to a new file in the face_detect folder of the external cache, named by
        // the current time in milliseconds.
        File directory = new File(getExternalCacheDir(), "face_detect");
        File file = new File(directory, System.currentTimeMillis() + ".jpg");
        // The write runs on a plain new thread, so the calling thread does not block on file
        // output.
        new Thread(new SaveBitmapTask(this, directory, bitmap, file)).start();
    }

    public static void pickImage(FaceDetectorActivity2 activity, int requestCode) {
        // The picker's answer comes back through onActivityResult, which handles it only under
        // request code 51714 with RESULT_OK.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }

    public static void onFaceCaptured(FaceDetectorActivity2 activity, Mat image) {
        // The bitmap takes the Mat's size: a frame with 640 columns and 480 rows gives a 640×480
        // ARGB_8888 bitmap for matToBitmap to fill.
        Bitmap bitmap = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(image, bitmap);
        // The Mat's native memory is freed once its pixels have been copied into the bitmap, so
        // the Mat must not be used after this.
        image.release();
        activity.saveBitmap(bitmap);
    }

    public static void onFaceSaved(FaceDetectorActivity2 activity, String path) {
        // This path has no face rectangle, so the result carries null.
        FaceCollector.getInstance().dispatchResult(new CollectResult(path, null));
        activity.finish();
    }

    /**
     * Finishes without dispatching anything, so FaceCollector receives nothing.
     */
    public static void onCollectFailed(FaceDetectorActivity2 activity) {
        activity.finish();
    }

    public static FaceCameraView getCameraView(FaceDetectorActivity2 activity) {
        return activity.cameraView;
    }

    public static Handler getDetectHandler(FaceDetectorActivity2 activity) {
        return activity.detectHandler;
    }

    public static FaceOverlayView getFaceCollector(FaceDetectorActivity2 activity) {
        return activity.faceCollector;
    }

    public static long getLastDetectTime(FaceDetectorActivity2 activity) {
        return activity.lastDetectTime;
    }

    public static void setLastDetectTime(FaceDetectorActivity2 activity, long time) {
        activity.lastDetectTime = time;
    }

    public static TextView getTipView(FaceDetectorActivity2 activity) {
        return activity.tipView;
    }
}
