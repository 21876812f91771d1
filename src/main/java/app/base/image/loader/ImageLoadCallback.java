package app.base.image.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.image.loader.LoadingException;

/**
 * Told how the load of an image for a view goes: started, failed, done (with the bitmap) or
 * cancelled.
 */
public interface ImageLoadCallback {
    void onStarted(String imageUri, View view);

    void onFailed(String imageUri, View view, LoadingException e);

    void onComplete(String imageUri, View view, Bitmap loadedImage);

    void onCancelled(String imageUri, View view);
}
