package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.Glide;

public class ImageModelLoadTask implements Runnable {
    public final ImageEditActivity activity;
    public final GlideUrl model;
    public final ImageEditActivity.OnImageLoadListener callback;

    public ImageModelLoadTask(ImageEditActivity activity, GlideUrl model, ImageEditActivity.OnImageLoadListener callback) {
        this.activity = activity;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Same as ImageFileLoadTask, but loads from model. get() blocks, so this must not run on
        // the main thread. The callback is skipped on interruption; a failure hands it null.
        Future<Bitmap> futureTarget = Glide.with(activity).asBitmap().load(model).submit();
        try {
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
