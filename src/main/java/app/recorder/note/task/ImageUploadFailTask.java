/*
 * Runnable that ImageProcessTask posts to the main thread when the bitmap could not be saved.
 */
package app.recorder.note.task;

public class ImageUploadFailTask implements Runnable
    {
        public final ImageProcessTask imageTask;

        public ImageUploadFailTask(ImageProcessTask imageTask) {
            this.imageTask = imageTask;
        }

        @Override
        public void run() {
        }
    }
