/*
 * Serves cached slide images to a WebView. handleRequest runs a WebResourceLoadTask, which finds
 * or downloads the file, and toResponse turns that file into a PNG response. This class also owns
 * the cache layout: a ppt folder under the external cache directory that holds <pptId>_<id> files
 * and their .tmp download copies.
 */
package app.ppt;

import app.core.lib.task.AsyncExecutor;
import app.common.util.StringUtils;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.elnoren.webview.ppt.PptPage;

import java.io.File;
import java.io.IOException;

/**
 * 资源代理
 */
public class PptResourceHandler {
    public static final String BASE_URL = "http://office.example/";

    public static final String CACHE_DIR_NAME = "ppt";
    public static final String MIME_PNG = "image/png";

    /**
     * Holder-class idiom: the singleton is created on the first getInstance call, when the JVM
     * initialises InstanceHolder.
     */
    public static PptResourceHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public WebResourceResponse handleRequest(Context context, PptPage page, String url) {
        if (context == null || page == null || StringUtils.isEmpty(url)) {
            return null;
        }

        return AsyncExecutor.execute(null, new WebResourceLoadTask(this, context, page, url));
    }

    public static File getCacheFile(Context context, PptPage page) {
        File cacheDir = new File(context.getExternalCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // For example, pptId abc and id 7 give ppt/abc_7 here and ppt/abc_7.tmp from getTempFile;
        // both paths pass through requireInsideDir.
        String path = cacheDir.getAbsolutePath()
                + File.separator
                + page.getPptId()
                + "_"
                + page.getId();
        return requireInsideDir(cacheDir, new File(path));
    }

    public static File getTempFile(Context context, PptPage page) {
        File cacheDir = new File(context.getExternalCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String path = cacheDir.getAbsolutePath()
                + File.separator
                + page.getPptId()
                + "_"
                + page.getId()
                + ".tmp";
        return requireInsideDir(cacheDir, new File(path));
    }

    /**
     * Rejects a name that resolves outside dir: the canonical path must start with the canonical
     * dir plus a separator. An id such as ../x therefore throws IllegalArgumentException, as does
     * an IOException while resolving.
     */
    private static File requireInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException("Invalid cache file name: " + file.getName());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return file;
    }

    private WebResourceResponse buildFileResponse(File file) {
        // Returns null unless the file is an existing regular file.
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        return AsyncExecutor.execute(null,
                new FileResponseTask(this, file));
    }

    public static WebResourceResponse toResponse(PptResourceHandler handler, File file) {
        return handler.buildFileResponse(file);
    }

    private static final class InstanceHolder {
        public static final PptResourceHandler INSTANCE = new PptResourceHandler();
    }
}
