/*
 * An immutable, serializable bookmark: chapter index, page number and the text kept with it.
 * toString returns the text, so array adapters show it as the row label.
 */
package com.elnoren.reader.epub.mark;

import java.io.Serializable;

/** A bookmark the reader set: the page and the start of its text. */
public class BookMarks implements Serializable {

    private final int chapterIndex;
    private final int pageNumber;
    private final String text;

    public BookMarks(int chapterIndex, int pageNumber, String text) {
        this.chapterIndex = chapterIndex;
        this.pageNumber = pageNumber;
        this.text = text;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
