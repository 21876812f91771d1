/*
 * Shows the camera preview in a SurfaceView. start opens the front camera, or camera 0 when none
 * faces front, sets its rotation and starts the preview on this view's surface; stop releases the
 * camera. pause and resume stop and restart the preview while the camera stays open. Each preview
 * frame goes to the CameraCallback unless the preview is paused, and opening and closing are
 * reported to the callback too.
 */
package com.elnoren.facedetection.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Preview of the front camera (the first camera when none faces front), which hands each preview
 * frame to its CameraCallback.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Every method is empty by default, so a subclass overrides only the events it needs.
     */
    public abstract static class CameraCallback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPreviewFrame(CameraView cameraView, byte[] data) {
        }

        public void onPreviewBuffer(CameraView cameraView, byte[] data) {
        }
    }

    /**
     * Null whenever no camera is open; start, stop, pause, resume and surfaceCreated all test it.
     */
    public Camera camera;
    public int cameraId;
    /**
     * True only while the camera is open and pause has stopped its preview.
     */
    public boolean paused;
    public CameraCallback callback;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the camera and starts the preview; does nothing when it is open or there is none.
     */
    public void start() {
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // With a back camera at 0 and a front one at 1 the loop picks 1; with no front camera,
            // cameraId stays 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        camera.setDisplayOrientation(getCameraDisplayOrientation());
        camera.setPreviewCallback(this);
        // The system calls surfaceCreated only when the surface is made, so a camera opened after
        // that is attached and started here; if the surface comes later, that call does it.
        surfaceCreated(getHolder());
        paused = false;
        if (callback != null) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        // The frame callback is cleared first, so onPreviewFrame gets no more frames once shutdown
        // begins.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Cleared so that start can open the camera again and the other methods treat it as
        // closed.
        camera = null;
        paused = false;
        if (callback != null) {
            callback.onCameraClosed(this);
        }
    }

    /** Stops the preview, and so the frames, keeping the camera open. */
    public void pause() {
        if (camera != null && !paused) {
            camera.stopPreview();
            paused = true;
        }
    }

    public void resume() {
        if (camera == null) {
            start();
        } else if (paused) {
            camera.startPreview();
            paused = false;
        }
    }

    /**
     * The clockwise rotation that shows the camera's image upright on the current display.
     */
    public int getCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // Surface.ROTATION_90 becomes 90 degrees; any value other than 90, 180 or 270 counts as 0.
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so its rotation runs the other way: a front camera
            // mounted at 270 gives 90 on an upright display and (360 - 0) % 360 = 0 on a display
            // turned 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera mounted at 90 on an upright display gives (90 - 0 + 360) % 360 = 90;
        // adding 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while paused, or with no callback set, are dropped.
        if (!paused && callback != null) {
            callback.onPreviewFrame(this, data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the system creates the surface before any camera is open, start attaches the
        // preview itself later.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // A paused camera is attached to the new surface without restarting its preview.
            if (!paused) {
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
