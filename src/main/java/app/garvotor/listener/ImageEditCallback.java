/*
 * Receives a loaded bitmap and hands it to the UI thread, because views can only be touched there.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

public class ImageEditCallback implements ImageEditActivity.OnBitmapLoadedListener {
    final ImageEditActivity activity;

    public ImageEditCallback(ImageEditActivity imageEditActivity) {
        activity = imageEditActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // runOnUiThread runs the task at once if already on the UI thread; otherwise it posts the
        // task there.
        activity.runOnUiThread(new ImageEditRunnable(this, bitmap));
    }
}
