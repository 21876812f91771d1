/*
 * Runs on the activity's handler after a save. On success it passes the JPEG's absolute path and
 * the face rectangle to onFaceDetected; on failure it closes the activity.
 */
package app.facedetect;

import com.elnoren.facedetection.FaceDetectionActivity;

public class SaveResultRunnable implements Runnable {
    public final SaveFrameTask task;
    public final boolean saved;

    public SaveResultRunnable(SaveFrameTask task, boolean saved) {
        this.task = task;
        this.saved = saved;
    }

    @Override
    public void run() {
        if (saved) {
            FaceDetectionActivity.onFaceDetected(task.owner.activity, task.file.getAbsolutePath(), task.faceRect);
        } else {
            FaceDetectionActivity.close(task.owner.activity);
        }
    }
}
