package app.core.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the recorder's samples as they arrive: reads the stream to its end and writes each block
 * to the file, then closes both. The samples are kept as recorded (16-bit PCM); with append the
 * file already holds the earlier part and this one follows it. Returns whether the whole stream
 * was saved.
 */
public class AudioFileSaver {

    public static boolean save(InputStream in, OutputStream out, boolean append) {
        byte[] block = new byte[4096];
        try {
            int read;
            while ((read = in.read(block, 0, block.length)) != -1) {
                out.write(block, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                out.close();
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
