/*
 * Accepts file paths for compression, rejecting null or empty paths and GIFs.
 */
package app.recorder.note.task;

import android.text.TextUtils;

import media.compress.listener.FileNameFilter;

import java.util.Locale;

/**
 * Non-gif filter
 */
public class NonGifFilter implements FileNameFilter {
    public final LeaveTypeColors presenter;

    public NonGifFilter(LeaveTypeColors presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean accept(String path) {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "A.GIF" is
        // rejected too.
        return !TextUtils.isEmpty(path) && !path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
