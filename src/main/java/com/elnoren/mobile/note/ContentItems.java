/*
 * Holds one HTML string and derives two views of it: readable text with the images removed, and
 * the ordered list of image sources as NoteImage beans.
 */
package com.elnoren.mobile.note;

import android.content.Context;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A note's content, the editor's HTML, its plain-text form and its images.
 */
public class ContentItems {
    /**
     * Matches only double-quoted src values; group 1 is the source.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*src=\"([^\"]*)\"");
    private String contentText;

    /**
     * The context is not kept.
     */
    public ContentItems(Context context) {
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getHtml() {
        return contentText;
    }

    public String getTxtContentText() {
        if (contentText == null) {
            return null;
        }
        // Image tags are dropped before the HTML is parsed, so they leave no placeholder character
        // in the text; the result is trimmed.
        return Html.fromHtml(contentText.replaceAll("<img[^>]*>", "")).toString().trim();
    }

    /** The content's images in their order: a file:// source is a local file, else an address. */
    public List<NoteImage> getNoteImages() {
        List<NoteImage> images = new ArrayList<>();
        if (contentText == null) {
            return images;
        }
        Matcher matcher = IMAGE.matcher(contentText);
        while (matcher.find()) {
            NoteImage image = new NoteImage();
            String src = matcher.group(1);
            if (src.startsWith("file://")) {
                image.setLocalPath(src.substring("file://".length()));
            } else {
                image.setImgUrl(src);
            }
            // Position is the image's index in the content, starting at 0.
            image.setPosition(images.size());
            images.add(image);
        }
        return images;
    }
}
