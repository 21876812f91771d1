/*
 * Runnable that hands an already loaded bitmap to the callback of the BackgroundLoadTask that
 * created it, so the result is delivered on whichever thread runs it.
 */
package app.recorder.note.task;

import android.graphics.Bitmap;

public class BackgroundBitmapDelivery implements Runnable {
        public final BackgroundLoadTask parent;
        public final Bitmap bitmap;

        public BackgroundBitmapDelivery(BackgroundLoadTask parent, Bitmap bitmap) {
            this.parent = parent;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // BackgroundLoadTask posts this to a Handler on the main looper, so onSuccess runs on
            // the main thread.
            parent.callback.onSuccess(bitmap);
        }
    }
