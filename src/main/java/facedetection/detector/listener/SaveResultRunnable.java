/*
 * Delivers a save outcome back on the activity's handler. A successful write reports the file's
 * absolute path through onFaceSaved, and anything else ends the collection through
 * onCollectFailed.
 */
package facedetection.detector.listener;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

public class SaveResultRunnable implements Runnable {
    public final SaveBitmapTask saveTask;
    public final boolean success;

    public SaveResultRunnable(SaveBitmapTask saveTask, boolean success) {
        this.saveTask = saveTask;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            FaceDetectorActivity2.onFaceSaved(saveTask.activity, saveTask.file.getAbsolutePath());
        } else {
            FaceDetectorActivity2.onCollectFailed(saveTask.activity);
        }
    }
}
