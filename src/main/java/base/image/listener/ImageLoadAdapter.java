/*
 * All four callbacks (start, failure, completion, cancellation) have empty bodies, so any event a
 * subclass does not override passes without effect.
 */
package base.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.base.image.loader.ImageLoadCallback;

import com.fanzhou.image.loader.LoadingException;

/**
 * An ImageLoadCallback that hears nothing; a subclass takes the events it needs.
 */
public abstract class ImageLoadAdapter implements ImageLoadCallback {
    @Override
    public void onStarted(String imageUri, View view) {
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onCancelled(String imageUri, View view) {
    }
}
