package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.Glide;

/**
 * Loads the file as a bitmap and passes it to the callback on the thread that runs this task.
 */
public class ImageFileLoadTask implements Runnable {
    public final ImageEditActivity activity;
    public final File file;
    public final ImageEditActivity.OnImageLoadListener callback;

    public ImageFileLoadTask(ImageEditActivity activity, File file, ImageEditActivity.OnImageLoadListener callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        Future<Bitmap> futureTarget = Glide.with(activity).asBitmap().load(file).submit();
        try {
            // get() blocks until loading ends, so run() must stay off the main thread. If loading
            // is interrupted, the callback is never called; if it fails, it is called with null.
            Bitmap bitmap = futureTarget.get();
            callback.onImageLoaded(bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            callback.onImageLoaded(null);
        }
    }
}
