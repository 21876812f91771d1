/*
 * Runs on the UI thread once ImageEditCallback2 has a bitmap. It sets that one bitmap as the edit,
 * source and display bitmap of the owner's ImageEditActivity, loads it into the image view with
 * Glide, saves it at quality 100 and dismisses the loading dialog.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selnevio.garvotor.activity.ImageEditActivity;

import com.bumptech.glide.Glide;
import app.core.util.ImageUtils;

public class ImageEditBitmapRunnable implements Runnable {
    public final ImageEditCallback2 owner;
    public final Bitmap bitmap;

    public ImageEditBitmapRunnable(ImageEditCallback2 owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageEditActivity.setBitmap(owner.activity, bitmap);
        ImageEditActivity.setSourceBitmap(owner.activity, bitmap);
        ImageEditActivity.setDisplayBitmap(owner.activity, bitmap);
        Glide.with(owner.activity).load(ImageEditActivity.getBitmap(owner.activity)).into(ImageEditActivity.getImageView(owner.activity));
        String savePath = ImageUtils.saveBitmap(ImageEditActivity.getBitmap(owner.activity), 100);
        // The album entry and the new image path are only set when saveBitmap returns a non-empty
        // path; the dialog is dismissed in both cases.
        if (!TextUtils.isEmpty(savePath)) {
            ImageUtils.addToAlbum(owner.activity, savePath);
            ImageEditActivity.setImagePath(owner.activity, savePath);
        }
        ImageEditActivity.getLoadingDialog(owner.activity).dismiss();
    }
}
