/*
 * Holds a book's bookmark list and page-mark list side by side so that both can be passed around
 * as one value; both lists are stored as given.
 */
package reader.epub.ui;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

/** A book's bookmarks and page marks, as loaded together. */
public class MarkSet {

    private final List<BookMarks> bookmarks;
    private final List<PageMark> pageMarks;

    public MarkSet(List<BookMarks> bookmarks, List<PageMark> pageMarks) {
        this.bookmarks = bookmarks;
        this.pageMarks = pageMarks;
    }

    public List<BookMarks> getBookmarks() {
        return bookmarks;
    }

    public List<PageMark> getPageMarks() {
        return pageMarks;
    }
}
