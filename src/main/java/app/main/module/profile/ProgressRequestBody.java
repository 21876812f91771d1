/*
 * Streams a file on disk as an OkHttp request body of type application/octet-stream and reports
 * progress to an optional listener after each chunk is written. The length is the file's size at
 * the moment it is asked for, and every writeTo call reopens the file and reads it from the start.
 */
package app.main.module.profile;

import app.core.common.upload.UploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The bytes of a file as a request body, telling the listener how much is written.
 */
public class ProgressRequestBody extends RequestBody {
    private final File file;
    private UploadListener listener;

    public ProgressRequestBody(String path) {
        this.file = new File(path);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            // Reads up to 8192 bytes per pass. For a 20000-byte file the listener gets 8192, then
            // 16384, then 20000, each out of 20000.
            for (int n; (n = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, n);
                written += n;
                // If no listener has been set, the bytes are still written but nothing is
                // reported.
                if (listener != null) {
                    listener.onProgress((int) written, (int) total);
                }
            }
        }
    }
}
