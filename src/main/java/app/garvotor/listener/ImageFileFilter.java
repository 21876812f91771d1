/*
 * Accepts file names that are non-empty and do not end in .gif, so "a.GIF" is rejected while
 * "a.png" passes.
 */
package app.garvotor.listener;

import android.text.TextUtils;

import java.util.Locale;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import media.compress.listener.FileNameFilter;

/**
 * 文件过滤器
 */
public class ImageFileFilter implements FileNameFilter {

    public final GarvoTorActivity activity;

    public ImageFileFilter(GarvoTorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public boolean accept(String fileName) {
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        return !TextUtils.isEmpty(fileName) && !fileName.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

}
