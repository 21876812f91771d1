package base.cache;

import java.io.File;

import app.core.AppContext;
import app.core.crypto.Md5Utils;
import app.common.util.StringUtils;

/**
 * Where a downloaded file is cached: one file a URL in the app's cache folder.
 */
public class FileHelper {
    public static String getCachedPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return new File(AppContext.get().getCacheDir(), Md5Utils.md5(url)).getAbsolutePath();
    }
}
