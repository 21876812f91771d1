/*
 * Image-load callback for one CategoryAdapter row: when a load ends it passes the bitmap to
 * setCategoryIcon with the "icon_logo_category" key and the default app icon, then caches any
 * bitmap it received.
 */
package app.filepicker.ui;

import app.library.image.listener.SimpleImageLoadListener;

import app.lib.util.BitmapUtils;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

public class ImageLoadListener extends SimpleImageLoadListener {

    public final CategoryAdapter owner;
    public final CircleImageView imageView;
    /**
     * Path that BitmapUtils.saveToCache writes the loaded bitmap to.
     */
    public final String cachePath;

    public ImageLoadListener(CategoryAdapter adapter, CircleImageView image, String file) {
        this.owner = adapter;
        this.imageView = image;
        this.cachePath = file;
    }

    /** A failed load (no bitmap) shows the fallback icon. */
    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        CategoryAdapter.setCategoryIcon(owner, imageView, bitmap, "icon_logo_category",
                R.drawable.app_list_default);
        // A null bitmap skips the cache write, so a failed load leaves the cache file untouched.
        if (bitmap != null) {
            BitmapUtils.saveToCache(bitmap, cachePath);
        }
    }
}
