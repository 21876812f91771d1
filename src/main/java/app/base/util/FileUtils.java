package app.base.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return FileUtil.deleteDir(file);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The part of the path after its last '/'. */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
