/*
 * Draws mark indicators over the page. The view keeps the book's bookmark and note-mark lists plus
 * the chapter and page now shown, and onDraw filters both lists to that page. The setters store
 * the lists as given and redraw. updatePageMarks stores without redrawing, so the change shows at
 * the next refresh or setCurrent.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

/** Over the page in simulation page mode: a ribbon when the page is bookmarked, a dot per note mark on it. */
public class FlipView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BookMarks> bookmarks = new ArrayList<>();
    private List<PageMark> pageMarks = new ArrayList<>();
    private int chapter;
    private int page;

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBookmarks(List<BookMarks> bookmarks) {
        this.bookmarks = bookmarks;
        invalidate();
    }

    public void setPageMarks(List<PageMark> pageMarks) {
        this.pageMarks = pageMarks;
        invalidate();
    }

    public void updatePageMarks(List<PageMark> pageMarks) {
        this.pageMarks = pageMarks;
    }

    public void setCurrent(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public int getPageMarkCount() {
        int count = 0;
        for (PageMark mark : pageMarks) {
            // Counts only note marks whose chapter and page both match. A mark with the same page
            // number in another chapter is not counted.
            count += mark.getChapterIndex() == chapter && mark.getPageNumber() == page ? 1 : 0;
        }
        return count;
    }

    public boolean isBookmarked() {
        for (BookMarks mark : bookmarks) {
            if (mark.getChapterIndex() == chapter && mark.getPageNumber() == page) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a rectangle 30 pixels wide and 80 tall at the top edge, 30 pixels in from the
        // right.
        if (isBookmarked()) {
            paint.setColor(0xFFE53935);
            canvas.drawRect(getWidth() - 60, 0, getWidth() - 30, 80, paint);
        }
        paint.setColor(0xFF1E6FD9);
        // Draws one dot of radius 10 per note mark, spaced 30 pixels apart from x = 30, along the
        // bottom. The loop test calls getPageMarkCount each time, so the list is scanned on every
        // pass.
        for (int i = 0; i < getPageMarkCount(); i++) {
            canvas.drawCircle(30 + i * 30, getHeight() - 30, 10, paint);
        }
    }
}
