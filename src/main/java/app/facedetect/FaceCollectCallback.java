/*
 * Reacts to collector events for the face detection activity. Status text goes to the activity's
 * status view. A timeout pauses the camera and shows a retry-or-cancel dialog. A collected frame
 * also pauses the camera, then its bitmap is saved on a new thread to a JPEG named by a
 * millisecond timestamp under the external cache folder. The save outcome comes back through
 * SaveFrameTask and SaveResultRunnable.
 */
package app.facedetect;

import android.graphics.RectF;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.elnoren.facedetection.R;

import a.f.n.base.DialogBuilder;

import java.io.File;

public class FaceCollectCallback implements CollectCallback {
    public final FaceDetectionActivity activity;

    public FaceCollectCallback(FaceDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(String status) {
        FaceDetectionActivity.getStatusView(activity).setText(status);
    }

    @Override
    public void onTimeout() {
        FaceDetectionActivity.getCameraView(activity).pause();
        DialogBuilder builder = new DialogBuilder(activity);
        // setCancelable(false) forces the user to press a button. The camera therefore stays
        // paused until retry resumes it or cancel closes the activity.
        builder.setMessage(R.string.face_collect_timeout)
                .setPositiveButton(R.string.face_retry, new RetryClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .setCancelable(false);
        builder.show();
    }

    @Override
    public void onFrameCollected(final PreviewFrame frame, final RectF faceRect) {
        // 相机暂停
        FaceDetectionActivity.getCameraView(activity).pause();
        // Only the path is built here; the folder itself is created on the save thread.
        File directory = new File(activity.getExternalCacheDir(), "face_detect");
        final File file = new File(directory, System.currentTimeMillis() + ".jpg");
        // The camera is already paused, so no new frames are collected while this file is written.
        new Thread(new SaveFrameTask(this, directory, frame, file, faceRect)).start();
    }
}
