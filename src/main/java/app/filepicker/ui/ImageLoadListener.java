package app.filepicker.ui;

import app.lib.image.loader.ImageLoadingListener;

import app.lib.util.BitmapUtils;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.widget.CircleImageView;

public class ImageLoadListener implements ImageLoadingListener {

    public final CategoryAdapter owner;
    public final CircleImageView imageView;
    public final String cachePath;

    public ImageLoadListener(CategoryAdapter adapter, CircleImageView image, String file) {
        this.owner = adapter;
        this.imageView = image;
        this.cachePath = file;
    }

    @Override
    public void onStarted(String imageUri, View view) {

    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        CategoryAdapter.setCategoryIcon(owner, imageView, bitmap, "icon_logo_category",
                R.drawable.app_list_default);
        if (bitmap != null) {
            BitmapUtils.saveToCache(bitmap, cachePath);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
        // A failed load shows the same fallback icon. Start and cancel need no action.
        CategoryAdapter.setCategoryIcon(owner, imageView, null, "icon_logo_category",
                R.drawable.app_list_default);
    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
