/*
 * Runs face capture with the platform camera. startCollect opens the front camera once the camera
 * permission is held, and otherwise asks for it. onFaceDetected hands the saved image path and
 * face rectangle to FaceCollector and then finishes. onCreate builds helper callbacks for the
 * toolbar, camera frames, collection, detection results and both buttons, and each one is given
 * the activity. Its public fields and the static accessors, which take the activity as their first
 * argument, expose its state outside the instance.
 */
package com.elnoren.facedetection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elnoren.facedetection.widget.CameraView;
import com.elnoren.facedetection.widget.FaceCollectView;
import com.elnoren.library.widget.CToolbar;

import a.f.n.base.BaseProtectionActivity;
import app.facedetect.CameraPermissionClickListener;
import app.facedetect.CameraPreviewCallback;
import app.facedetect.FaceCollectCallback;
import app.facedetect.FaceCollector;
import app.facedetect.FaceDetectResultHandler;
import app.facedetect.FaceDetectWorker;
import app.facedetect.PreviewConfig2;
import app.facedetect.StartCollectClickListener;
import app.facedetect.ToolbarBackListener;

/**
 * Face capture with the platform's face detector: the user starts the front camera, holds one
 * face in the circle, and the frame is saved and handed back through FaceCollector.
 */
public class FaceDetectionActivity extends BaseProtectionActivity {
    public CameraView cameraView;
    public FaceCollectView collectController;
    public FaceDetectWorker faceDetectWorker;
    public PreviewConfig2 previewConfig = new PreviewConfig2();
    /**
     * previewRect, displayRect and cameraParameters start null and are filled only through the
     * static setters below.
     */
    public Rect previewRect;
    public Rect displayRect;
    public Camera.Parameters cameraParameters;
    public TextView statusView;
    public View startView;
    public View permissionView;
    /**
     * Set true by startCollect and never cleared here; onResume reopens the camera only once it is
     * true.
     */
    public boolean collecting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_face_detection);
        ((CToolbar) findViewById(R.id.face_toolbar)).setOnActionClickListener(new ToolbarBackListener(this));
        statusView = findViewById(R.id.face_status);
        cameraView = findViewById(R.id.face_camera_view);
        cameraView.setCameraCallback(new CameraPreviewCallback(this));
        collectController = findViewById(R.id.face_collect_view);
        collectController.setCollectCallback(new FaceCollectCallback(this));
        faceDetectWorker = new FaceDetectWorker(new FaceDetectResultHandler(this), getWeakHandler());
        startView = findViewById(R.id.face_start);
        startView.setOnClickListener(new StartCollectClickListener(this));
        permissionView = findViewById(R.id.face_camera_permission);
        permissionView.setOnClickListener(new CameraPermissionClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the user starts collection, the camera stays closed across resumes and the start
        // button stays visible.
        if (collecting) {
            cameraView.start();
        }
    }

    @Override
    public void onPause() {
        // The camera is released whenever the activity leaves the foreground, before
        // super.onPause; stop does nothing if the camera was never opened.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The worker's listener is cleared before its thread is quit, so the worker no longer
        // reaches the activity through that field.
        faceDetectWorker.listener = null;
        faceDetectWorker.workerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 51713 && requestCode != 51714) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as a denial, so the permission
        // view is shown.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        permissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
        // Under 51714 a grant calls startCollect again, which now passes the permission check and
        // opens the camera; under 51713 a grant only hides the permission view.
        if (granted && requestCode == 51714) {
            startCollect(this, requestCode);
        }
    }

    /**
     * Starts the camera when it may be used, else asks for it under requestCode.
     */
    public static void startCollect(FaceDetectionActivity activity, int requestCode) {
        // Without the permission the request goes out and the method returns; the answer arrives
        // in onRequestPermissionsResult under the same code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            return;
        }
        // collecting is set before the camera starts, so onResume reopens the camera after any
        // pause.
        activity.collecting = true;
        activity.startView.setVisibility(View.GONE);
        activity.permissionView.setVisibility(View.GONE);
        activity.statusView.setText(R.string.face_no_face_detected);
        // start does nothing while the camera is already open, so a repeated start does not reopen
        // it.
        activity.cameraView.start();
    }

    /**
     * Finishes without dispatching anything, so FaceCollector gets no result.
     */
    public static void close(FaceDetectionActivity activity) {
        activity.finish();
    }

    public static void onFaceDetected(FaceDetectionActivity activity, String path, RectF faceRect) {
        FaceCollector.getInstance().dispatchResult(new CollectResult(path, faceRect));
        activity.finish();
    }

    public static CameraView getCameraView(FaceDetectionActivity activity) {
        return activity.cameraView;
    }

    public static FaceCollectView getCollectController(FaceDetectionActivity activity) {
        return activity.collectController;
    }

    public static FaceDetectWorker getFaceDetectWorker(FaceDetectionActivity activity) {
        return activity.faceDetectWorker;
    }

    public static PreviewConfig2 getPreviewConfig(FaceDetectionActivity activity) {
        return activity.previewConfig;
    }

    public static Rect getPreviewRect(FaceDetectionActivity activity) {
        return activity.previewRect;
    }

    public static void setPreviewRect(FaceDetectionActivity activity, Rect rect) {
        activity.previewRect = rect;
    }

    public static Rect getDisplayRect(FaceDetectionActivity activity) {
        return activity.displayRect;
    }

    public static void setDisplayRect(FaceDetectionActivity activity, Rect rect) {
        activity.displayRect = rect;
    }

    public static Camera.Parameters getCameraParameters(FaceDetectionActivity activity) {
        return activity.cameraParameters;
    }

    public static void setCameraParameters(FaceDetectionActivity activity, Camera.Parameters parameters) {
        activity.cameraParameters = parameters;
    }

    public static TextView getStatusView(FaceDetectionActivity activity) {
        return activity.statusView;
    }
}
