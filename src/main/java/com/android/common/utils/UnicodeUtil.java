/*
 * Scans the text left to right and replaces each run of a slash or backslash, 'u' and four hex
 * digits with one UTF-16 char. Every other char is copied as it is.
 */
package com.android.common.utils;

/**
 * Turns "/uXXXX" (or "\\uXXXX") escapes back into the characters they stand for.
 */
public class UnicodeUtil {

    public static String decodeUnicode(String text) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // i + 5 < length makes sure all four digits exist: "x/u0041" becomes "xA", while a
            // trailing "/u004" is copied unchanged.
            if ((c == '/' || c == '\\') && i + 5 < text.length() && text.charAt(i + 1) == 'u'
                    && isHex(text.substring(i + 2, i + 6))) {
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String s) {
        for (int k = 0; k < s.length(); k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
