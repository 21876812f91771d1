/*
 * Takes the bitmap that ImageEditActivity reports as ready and posts an ImageEditBitmapRunnable
 * through runOnUiThread, so all of that runnable's view work runs on the UI thread.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

public class ImageEditCallback2 implements ImageEditActivity.OnBitmapReadyListener {
    public final ImageEditActivity activity;

    public ImageEditCallback2(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.runOnUiThread(new ImageEditBitmapRunnable(this, bitmap));
    }
}
