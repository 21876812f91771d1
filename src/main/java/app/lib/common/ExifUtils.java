package app.lib.common;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads an image file's EXIF orientation.
 */
public class ExifUtils {
    /** The rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks for. */
    public static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
