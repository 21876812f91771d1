package app.core.feature.image;

import android.content.Context;

import com.elnoren.mobile.note.NoteImage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The images the app has met, found again by server URL or by local file, and the files that
 * hold a downloaded image. Kept in memory for the process.
 */
public class ImageCache {

    private static ImageCache instance;

    private final Map<String, NoteImage> byUrl = new HashMap<>();
    private final Map<String, NoteImage> byPath = new HashMap<>();

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public synchronized NoteImage findByUrl(String url) {
        return url == null ? null : byUrl.get(url);
    }

    public synchronized NoteImage findByLocalPath(String path) {
        return path == null ? null : byPath.get(path);
    }

    public synchronized void save(NoteImage image) {
        if (image.getImgUrl() != null) {
            byUrl.put(image.getImgUrl(), image);
        }
        if (image.getLocalPath() != null) {
            byPath.put(image.getLocalPath(), image);
        }
    }

    /** The file that holds the downloaded image of this URL. */
    public static String getCachePath(String url) {
        return file("image_cache", url);
    }

    /** A file to download this URL into when it is not to be kept. */
    public static String getTempPath(String url) {
        return file("image_temp", url);
    }

    private static String file(String dirName, String url) {
        // java.io.tmpdir is the app's cache directory on Android.
        File dir = new File(System.getProperty("java.io.tmpdir"), dirName);
        dir.mkdirs();
        return new File(dir, md5(String.valueOf(url))).getAbsolutePath();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
