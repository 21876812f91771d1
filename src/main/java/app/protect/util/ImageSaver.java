package app.protect.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file (also called as common.image.ImageSaver).
 */
public class ImageSaver {

    /**
     * Returns whether the bitmap was written; a failed write leaves no file behind.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            file.delete();
        }
        return saved;
    }
}
