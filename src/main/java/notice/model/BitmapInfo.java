/*
 * Bundles a Context, a Bitmap and a width and height into one value. The sizes are stored as given
 * and are not checked against the bitmap, and all four fields stay publicly writable.
 */
package notice.model;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapInfo {
    public Context context;
    public Bitmap bitmap;
    public int width;
    public int height;

    public BitmapInfo(Context context, Bitmap bitmap, int width, int height) {
        this.context = context;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Context getContext() {
        return context;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
