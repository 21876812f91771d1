package com.elnoren.mobile.forward;

import android.text.Html;

/**
 * The title a forwarded item shows: the first line of its content, without markup.
 */
public class ForwardHeader {
    public static final int MAX_TITLE = 30;

    public static String extractTitle(String content) {
        if (content == null) {
            return null;
        }
        String text = Html.fromHtml(content).toString().trim();
        int end = text.indexOf('\n');
        if (end >= 0) {
            text = text.substring(0, end);
        }
        return text.length() > MAX_TITLE ? text.substring(0, MAX_TITLE) : text;
    }
}
