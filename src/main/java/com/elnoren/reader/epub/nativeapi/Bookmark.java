package com.elnoren.reader.epub.nativeapi;

import java.io.Serializable;

/** A place in a book: the chapter, the page in it, and the text offset the page starts at. */
public class Bookmark implements Serializable {

    public int chapterIndex;
    public int pageNumber;
    public int offset;

    public Bookmark(int chapterIndex, int pageNumber, int offset) {
        this.chapterIndex = chapterIndex;
        this.pageNumber = pageNumber;
        this.offset = offset;
    }
}
