package app.core.common.ui.widget.bitmap;

import android.graphics.Bitmap;

/** Scales a picture to a width and height (at least one pixel each). */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }
}
