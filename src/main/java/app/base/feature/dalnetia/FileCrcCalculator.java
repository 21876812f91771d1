package app.base.feature.dalnetia;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * The CRC32 of a stream's bytes, as lowercase hex; the storage server knows a file by it.
 */
public class FileCrcCalculator {
    public static String calculate(InputStream is) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) {
            crc.update(buffer, 0, read);
        }
        return Long.toHexString(crc.getValue());
    }
}
