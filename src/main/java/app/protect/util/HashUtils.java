package app.protect.util;

import app.core.crypto.Md5Utils;

/**
 * A short, file-name-safe hash of a text.
 */
public class HashUtils {
    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
