/*
 * Image load callback for a group member view that shows the loaded bitmap only if the ImageView
 * is still tagged with the same address, and saves the bitmap to the given path in every case
 * where one arrives.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import base.image.listener.ImageLoadAdapter;
import app.base.util.ImageLoader;

import com.elnoren.mobile.group.ui.GroupMemberView;

public class ImageLoadListener extends ImageLoadAdapter {
    public final GroupMemberView memberView;
    public final String url;
    public final ImageView imageView;
    public final String savePath;

    public ImageLoadListener(GroupMemberView memberView, String url, ImageView imageView, String savePath) {
        this.memberView = memberView;
        this.url = url;
        this.imageView = imageView;
        this.savePath = savePath;
    }

    @Override
    public void onComplete(String url, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The empty-string prefix turns a null address into the text "null" instead of
            // throwing; a view since tagged with another address keeps its current image.
            if ((("" + this.url).equals(imageView.getTag()))) {
                imageView.setImageBitmap(loadedImage);
            }

            // Saving does not depend on the tag check, so the file is written even when the bitmap
            // is not shown.
            ImageLoader.saveBitmap(loadedImage, savePath);
        }
    }
}
