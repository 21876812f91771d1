/*
 * Starts the system content picker for images from a fragment and, when the matching result
 * returns, hands the chosen image's file path to the listener. A file address is passed through as
 * is; any other address is first copied into a new file in the app's cache directory. The host
 * must forward its onActivityResult calls here, since the fragment receives the result.
 */
package app.image.select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image from the device's pictures for a page and hands its file's path on.
 */
public class ImageSelector {

    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    private final Fragment fragment;
    private final int requestCode;
    private final OnImageSelectedListener listener;

    public ImageSelector(Fragment fragment, int requestCode, OnImageSelectedListener listener) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /** True when the result was the pick's; a picked content address is copied to a file. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under other request codes are left to the caller by returning false.
        if (requestCode != this.requestCode) {
            return false;
        }
        // Cancelled or empty results are consumed without calling the listener.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return true;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            listener.onImageSelected(uri.getPath());
            return true;
        }
        // The timestamp keeps names apart between picks; the .jpg ending is used whatever the
        // image type.
        File file = new File(fragment.getContext().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = fragment.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            listener.onImageSelected(file.getPath());
        } catch (Exception e) {
            // On any failure the partial copy is removed and the listener is not called.
            file.delete();
        }
        return true;
    }
}
