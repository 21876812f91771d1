/*
 * Counts the bytes of a multipart body as the parent entity writes them. It wraps the output
 * stream in a filter, and after every write the filter sends the running total to the listener
 * given at construction.
 */
package app.main.module.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that tells the listener how many bytes it has written.
 */
public class ProgressMultipartEntity extends MultipartEntity {
    public interface TransferListener {
        void transferred(long num);
    }

    private final TransferListener listener;

    public ProgressMultipartEntity(HttpMultipartMode mode, TransferListener listener) {
        super(mode);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A new filter is made on each writeTo call, so the count starts again at zero whenever
        // the body is written again.
        super.writeTo(new FilterOutputStream(out) {
            private long transferred;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // This writes the whole chunk straight to the wrapped stream. FilterOutputStream's
                // own array write would route every byte through write(int) below and count each
                // one a second time.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                transferred++;
                listener.transferred(transferred);
            }
        });
    }
}
