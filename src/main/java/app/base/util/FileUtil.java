/*
 * Copies a stream to a path, and deletes a folder tree depth-first.
 */
package app.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /** Writes the stream to the path, making its folders, and closes the stream. */
    public static void writeToFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, the
            // FileOutputStream below throws.
            parent.mkdirs();
        }
        // Declaring in as a resource closes the caller's stream even when the copy fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes the folder with all it holds. */
    public static boolean deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, so a file goes straight
        // to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // The result covers dir alone; if a child stays behind, dir is not empty and this is
        // false.
        return dir.delete();
    }
}
