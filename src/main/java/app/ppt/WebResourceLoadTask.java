/*
 * Task that returns a response for a slide image. It reads the cache file if that exists, and
 * otherwise asks a fresh PptFileLoader to download it; the result is null when neither yields a
 * file.
 */
package app.ppt;

import app.protect.util.ThrowingSupplier;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.elnoren.webview.ppt.PptPage;

import java.io.File;

public class WebResourceLoadTask implements ThrowingSupplier<WebResourceResponse> {
    public final PptResourceHandler handler;

    public final Context context;
    public final PptPage page;
    public final String url;

    public WebResourceLoadTask(PptResourceHandler handler, Context context, PptPage page, String url) {
        this.handler = handler;
        this.context = context;
        this.page = page;
        this.url = url;
    }

    @Override
    public WebResourceResponse run() throws Throwable {
        File file = PptResourceHandler.getCacheFile(context, page);
        if (!file.exists()) {
            file = new PptFileLoader().loadOrDownload(context, page, url);
        }
        // loadOrDownload may return null for bad input or a failed download, and the exists check
        // also covers a file removed in the meantime.
        if (file != null && file.exists()) {
            return PptResourceHandler.toResponse(handler, file);
        }
        return null;
    }
}
