/*
 * An immutable, serializable note mark: the chapter and page it lies on, and its note text.
 * toString returns the note, so list rows show it.
 */
package com.elnoren.reader.epub.mark;

import java.io.Serializable;

/** A note mark on a page of a book. */
public class PageMark implements Serializable {

    private final int chapterIndex;
    private final int pageNumber;
    private final String note;

    public PageMark(int chapterIndex, int pageNumber, String note) {
        this.chapterIndex = chapterIndex;
        this.pageNumber = pageNumber;
        this.note = note;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        return note;
    }
}
