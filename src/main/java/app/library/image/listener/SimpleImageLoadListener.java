package app.library.image.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A listener of AsyncImageLoader: a subclass takes the loaded picture (null when the load failed).
 */
public abstract class SimpleImageLoadListener {

    public abstract void onComplete(String imageUri, View view, Bitmap loadedImage);
}
