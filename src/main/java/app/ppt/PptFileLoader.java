/*
 * Gets a slide image file by returning the cached copy or by running a PptFileDownloadTask. The
 * static findCachedFile lets that task reach the private cache check.
 */
package app.ppt;

import app.core.lib.task.AsyncExecutor;
import app.common.util.StringUtils;

import android.content.Context;

import com.elnoren.webview.ppt.PptPage;

import java.io.File;

public class PptFileLoader {
    public static File findCachedFile(PptFileLoader loader, Context context, PptPage page) {
        return loader.checkCacheFile(context, page);
    }

    private File checkCacheFile(Context context, PptPage page) {
        File cacheFile = PptResourceHandler.getCacheFile(context, page);
        return cacheFile.exists() ? cacheFile : null;
    }

    /**
     * @return cache file
     */
    public synchronized File loadOrDownload(Context context, PptPage page, String url) {
        // A null context or page, or an empty url, returns null without touching the cache.
        if (context == null || page == null || StringUtils.isEmpty(url)) {
            return null;
        }

        return AsyncExecutor.execute(null,
                new PptFileDownloadTask(this, context, page, url));
    }
}
