/*
 * Streams a file into an OkHttp request as raw bytes and reports progress to a listener after each
 * chunk it writes.
 */
package app.dalnetia.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file as a request body that reports each chunk it writes.
 */
public class FileRequestBody extends RequestBody {
    private final File file;
    private final ProgressListener listener;

    public FileRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        // File.length() gives 0 for a missing file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        // The file is read and written in chunks of 8192 bytes.
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // done is true only when the count reaches the length. For example, a 20000-byte
                // file reports 8192, then 16384, then 20000 with done true.
                listener.onProgress(written, total, written == total);
            }
        }
    }
}
