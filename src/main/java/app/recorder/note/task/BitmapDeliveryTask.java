/*
 * Runnable posted to the main thread by BitmapLoadTask that passes the loaded bitmap to that
 * task's callback.onSuccess.
 */
package app.recorder.note.task;

import android.graphics.Bitmap;

/**
 * Holds the originating task rather than the callback itself; the callback is read from loadTask
 * when run executes.
 */
public class BitmapDeliveryTask implements Runnable {

        public final BitmapLoadTask loadTask;
        public final Bitmap bitmap;

        public BitmapDeliveryTask(BitmapLoadTask loadTask, Bitmap bitmap) {
            this.loadTask = loadTask;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            loadTask.callback.onSuccess(bitmap);
        }

    }
