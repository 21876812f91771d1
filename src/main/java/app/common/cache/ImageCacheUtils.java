package app.common.cache;

import java.io.File;

/**
 * Where a picture fetched from a URL is kept on disk: one file a URL in the cache folder.
 */
public class ImageCacheUtils {

    public static String toCacheKey(String url) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "image_cache");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + ".png").getAbsolutePath();
    }
}
