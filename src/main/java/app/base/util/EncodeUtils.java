/*
 * Hashes text to its MD5 digest as lower-case hex, two digits per byte, so the result is 32
 * characters.
 */
package app.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the MD5 of a text, in lower-case hex.
 */
public class EncodeUtils {
    public static String encode(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads small bytes, so 0x0a gives "0a", not "a"; a negative byte prints as
                // its unsigned form, -1 as "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected.
            throw new IllegalStateException(e);
        }
    }
}
