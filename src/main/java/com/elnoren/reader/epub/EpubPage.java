package com.elnoren.reader.epub;

import android.graphics.Bitmap;

import com.elnoren.reader.epub.nativeapi.PageInfo;

/** One page of a chapter, with its drawn bitmap once drawn. State -1 is a page with nothing to draw. */
public class EpubPage {

    /** A chapter of the book. */
    public static class Chapter {
        private final int index;

        public Chapter(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private final Chapter chapter;
    private final int pageIndex;
    private int state;
    private Bitmap bitmap;
    private PageInfo pageInfo;

    public EpubPage(Chapter chapter, int pageIndex, int state) {
        this.chapter = chapter;
        this.pageIndex = pageIndex;
        this.state = state;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getState() {
        return state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
