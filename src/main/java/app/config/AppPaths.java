package app.config;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public class AppPaths {
    public static final File ROOT_DIR = new File(Environment.getExternalStorageDirectory(), "elnoren");
    public static final String baseDir = ROOT_DIR.getPath();
    public static final File VIDEO_DIR = new File(ROOT_DIR, "video");
    /** Files on their way: a download is written under its temp/ and moved into place when whole. */
    public static final File CACHE_DIR = new File(ROOT_DIR, "cache");
}
