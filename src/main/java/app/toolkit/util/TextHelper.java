/*
 * Tells whether a character sequence is null or has length zero.
 */
package app.toolkit.util;

/**
 * Text checks.
 */
public class TextHelper {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
