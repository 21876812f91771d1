/*
 * File-name filter for the compression step that accepts any non-empty name not ending in .gif.
 */
package app.garvotor.listener;

import android.text.TextUtils;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import media.compress.listener.FileNameFilter;

import java.util.Locale;

public class NonGifFilter implements FileNameFilter {

    public final GarvoTorActivity activity;

    public NonGifFilter(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(String filename) {
        // Lower-casing with Locale.ROOT makes "A.GIF" match as well, whatever the device locale;
        // null or empty names are rejected.
        return !TextUtils.isEmpty(filename) && !filename.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
