package com.elnoren.mobile.note;

import android.content.Context;
import android.text.Html;

/**
 * A note's content, the editor's HTML, and its plain-text form.
 */
public class ContentItems {
    private String contentText;

    public ContentItems(Context context) {
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTxtContentText() {
        if (contentText == null) {
            return null;
        }
        return Html.fromHtml(contentText).toString().trim();
    }
}
