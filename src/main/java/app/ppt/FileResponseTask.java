/*
 * Task that wraps a file as a PNG WebResourceResponse labelled UTF-8, reading straight from a new
 * FileInputStream. A missing or unreadable file makes run throw rather than return null.
 */
package app.ppt;

import app.protect.util.ThrowingSupplier;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

public class FileResponseTask implements ThrowingSupplier<WebResourceResponse> {
    public final PptResourceHandler handler;
    public final File file;

    public FileResponseTask(PptResourceHandler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public WebResourceResponse run() throws Throwable {
        return new WebResourceResponse(
                PptResourceHandler.MIME_PNG,
                StandardCharsets.UTF_8.name(),
                new FileInputStream(file));
    }
}
