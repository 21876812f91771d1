package com.elnoren.reader.epub.nativeapi;

/** What the engine tells of a drawn page: where it starts. */
public class PageInfo {

    public Bookmark bookmark;
}
