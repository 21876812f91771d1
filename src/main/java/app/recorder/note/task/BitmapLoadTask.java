/*
 * Loads a bitmap from a URL on the calling thread and delivers it to a callback on the main
 * thread. run blocks on ImageLoader's future, then posts a BitmapDeliveryTask to a main-looper
 * Handler. Unlike BackgroundLoadTask, it records nothing on the note model.
 */
package app.recorder.note.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.base.util.ImageLoader;

public class BitmapLoadTask implements Runnable {
        public final DrawNoteModelImpl noteModel;
        public final Context context;
        public final String url;
        public final RecordCallbacks.ResultCallback callback;

        public BitmapLoadTask(DrawNoteModelImpl noteModel, Context context, String url, RecordCallbacks.ResultCallback callback) {
            this.noteModel = noteModel;
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Future future = ImageLoader.with(this.context).asBitmap().load(this.url).submit();

            try {
                // get blocks until the image is decoded, so run must execute off the main thread.
                final Bitmap bitmap1 = (Bitmap) future.get();
                mainHandler.post(new BitmapDeliveryTask(this, bitmap1));
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
    }
