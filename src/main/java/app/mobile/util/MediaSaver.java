/*
 * Publishes a picture file into the device's shared image collection. It first inserts a
 * MediaStore row holding the display name and MIME type, then streams the file's bytes into that
 * row's output stream.
 */
package app.mobile.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a picture file into the device's gallery under the given name. */
public class MediaSaver {
    public Uri save(Context context, String name, String path) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row; the caller then gets null instead
        // of an exception.
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(new File(path));
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying deletes the row that was just inserted, so no
            // empty gallery entry is left behind; the original exception is then rethrown.
            context.getContentResolver().delete(uri, null, null);
            throw e;
        }
        return uri;
    }
}
