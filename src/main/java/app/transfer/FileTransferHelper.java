/*
 * Copies a whole input stream into an output stream through an 8 KB buffer. It reports the running
 * byte count after each write and returns the total; it closes neither stream.
 */
package app.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a stream, telling a listener the bytes moved so far. */
public final class FileTransferHelper {

    public interface TransferListener {
        void transferred(long progress);
    }

    private FileTransferHelper() {
    }

    public static long copy(InputStream in, OutputStream out, TransferListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
            if (listener != null) {
                // Reports the cumulative total, not the chunk size: 20000 bytes read in full
                // buffers report 8192, 16384, 20000.
                listener.transferred(total);
            }
        }
        // Flushes once at the end so buffered output reaches its target before the total is
        // returned.
        out.flush();
        return total;
    }
}
