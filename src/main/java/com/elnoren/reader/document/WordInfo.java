package com.elnoren.reader.document;

/** A character of a book's text: the content it is in and its offset there. */
public class WordInfo {

    public final String contentId;
    public final int offset;

    public WordInfo(String contentId, int offset) {
        this.contentId = contentId;
        this.offset = offset;
    }
}
