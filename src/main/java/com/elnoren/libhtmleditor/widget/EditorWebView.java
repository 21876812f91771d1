package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The editor's web view. In HTML paste mode a paste keeps the clipboard's HTML, else its text.
 */
public class EditorWebView extends WebView {
    private boolean htmlPasteMode;

    public EditorWebView(Context context) {
        super(context);
    }

    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHtmlPasteMode() {
        return htmlPasteMode;
    }

    public void setHtmlPasteMode(boolean htmlPasteMode) {
        this.htmlPasteMode = htmlPasteMode;
    }
}
