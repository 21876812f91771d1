package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The header of a rich-text page: one web view with the content.
 */
public class NoteDetailHeaderView extends FrameLayout {
    private final WebView webView;

    public NoteDetailHeaderView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebView getmWvContent() {
        return webView;
    }
}
