package app.protect.util;

import app.core.crypto.Md5Utils;

/**
 * A stable name for a text: its MD5 hex.
 */
public class HashUtils {
    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
