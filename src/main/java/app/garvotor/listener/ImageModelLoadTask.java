package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import a.d.a.d.c.l_2;
import a.d.a.f_2;

public class ImageModelLoadTask implements Runnable {
    public final ImageEditActivity activity;
    public final l_2 model;
    public final ImageEditActivity.OnImageLoadListener callback;

    public ImageModelLoadTask(ImageEditActivity activity, l_2 model, ImageEditActivity.OnImageLoadListener callback) {
        this.activity = activity;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Same as ImageFileLoadTask, but loads from model. get() blocks, so this must not run on
        // the main thread. The callback is skipped on interruption or failure.
        Future<Bitmap> futureTarget = f_2.a(activity).a().a(model).d();
        try {
            Bitmap bitmap = futureTarget.get();
            callback.onImageLoaded(bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
