package com.elnoren.reader.epub.nativeapi;

/** An entry of a book's table of contents. */
public class Catalog {

    public final String title;
    public final int chapterIndex;

    public Catalog(String title, int chapterIndex) {
        this.title = title;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public String toString() {
        return title;
    }
}
