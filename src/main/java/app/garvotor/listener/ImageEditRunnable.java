/*
 * Installs a newly loaded bitmap into the image editor on the UI thread and ends the loading
 * state.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.ImageEditActivity;

import app.base.util.ImageLoader;

public class ImageEditRunnable implements Runnable {

    private final Bitmap bitmap;

    private final ImageEditCallback owner;

    public ImageEditRunnable(ImageEditCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The same bitmap instance becomes the current, original and preview image, so editing
        // starts with all three identical.
        ImageEditActivity.setBitmap(owner.activity, bitmap);
        ImageEditActivity.setOriginalBitmap(owner.activity, bitmap);
        ImageEditActivity.setPreviewBitmap(owner.activity, bitmap);
        // The bitmap is read back after setBitmap, so the view shows the image just set.
        ImageLoader.with(owner.activity).load(ImageEditActivity.getBitmap(owner.activity)).into(ImageEditActivity.getImageView(owner.activity));
        // The loading dialog is dismissed only after the image is bound.
        ImageEditActivity.getLoadingDialog(owner.activity).dismiss();
    }
}
