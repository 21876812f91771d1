/*
 * When an image load finishes with a bitmap, saves it to the given file path and shows it in the
 * cover view only if that view still carries the same URI as its tag.
 */
package app.misavio.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.library.image.listener.SimpleImageLoadListener;
import app.base.util.ImageLoader;

public class CoverImageLoadListener extends SimpleImageLoadListener {

    public final ContactAdapter owner;
    public final String path;
    public final ImageView imageView;

    public CoverImageLoadListener(ContactAdapter owner, String path, ImageView cover) {
        this.owner = owner;
        this.path = path;
        this.imageView = cover;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap skips both the save and the display.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, path);
            // The tag check keeps a view whose tag now names another URI from showing this image;
            // the file is still saved either way.
            if (imageUri.equals(imageView.getTag())) {
                imageView.setImageBitmap(loadedImage);
            }
        }
    }
}
