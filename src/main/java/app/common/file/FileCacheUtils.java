package app.common.file;

import app.core.AppContext;
import app.core.crypto.Md5Utils;

import java.io.File;

/**
 * Where a downloaded copy of an address is kept: the app's cache folder, named by the address's
 * hash.
 */
public class FileCacheUtils {

    public static String getCachePath(String url) {
        return new File(AppContext.get().getCacheDir(), "files" + File.separator + Md5Utils.md5(url)).getAbsolutePath();
    }
}
