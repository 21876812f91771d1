/*
 * Carries one detection result from the worker thread to the callback handler's thread. There it
 * hands the bitmap, count and faces to the worker's listener, together with the display rectangle
 * from the task's settings.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public class DeliverFacesRunnable implements Runnable {
    public final FaceDetectWorker.DetectTask owner;
    public final Bitmap bitmap;
    public final int faceCount;
    public final FaceDetector.Face[] faces;

    public DeliverFacesRunnable(FaceDetectWorker.DetectTask detectTask, Bitmap bitmap, int faceCount, FaceDetector.Face[] faces) {
        owner = detectTask;
        this.bitmap = bitmap;
        this.faceCount = faceCount;
        this.faces = faces;
    }

    @Override
    public void run() {
        FaceDetectWorker worker = owner.getWorker();
        // The listener is checked at delivery time because it is read on a later thread turn than
        // the post. The display rectangle is also read from the task's config when this runs, not
        // when it was posted.
        if (worker.listener != null) {
            worker.listener.onFacesDetected(bitmap, owner.config.getDisplayRect(), faceCount, faces);
        }
    }
}
