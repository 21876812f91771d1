package com.elnoren.camera.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the camera library's callback (the library and its camera view are not served and
 * a camera is a device): what the capture screen tells its host. The host here takes photos
 * through the system camera and reports them through these calls.
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void captureSuccess(List<Uri> uriList);

    void recordSuccess(String videoPath, Bitmap videoThumbnail);

    void quit();

    void editImage(Bitmap bitmap);

    void onQuickCapture(Bitmap bitmap);
}
