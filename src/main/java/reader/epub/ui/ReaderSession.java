/*
 * Mutable state of the book being read, exposed through plain getters and setters with no checks
 * and no locking. The book, document handle and bookmark start null, the three flags start false,
 * and the page settings start as a fresh PageConfig.
 */
package reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

/** What the reader holds of the book being read: the book, its document, where the reader is, its settings. */
public class ReaderSession {

    private CBook book;
    /**
     * Created with the session, so it is non-null unless a caller sets null.
     */
    private PageConfig pageConfig = new PageConfig();
    /**
     * Null until a document is set; CatalogPresenter shows an empty table of contents while it is
     * null.
     */
    private DocumentHandle documentHandle;
    private Bookmark bookmark;
    private boolean opening;
    private boolean fullScreen;
    private boolean showGuide;

    public CBook getBook() {
        return book;
    }

    public void setBook(CBook book) {
        this.book = book;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public DocumentHandle getDocumentHandle() {
        return documentHandle;
    }

    public void setDocumentHandle(DocumentHandle documentHandle) {
        this.documentHandle = documentHandle;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    /** True once the document's opening has ended, either way. */
    public boolean isOpening() {
        // Returns the stored flag exactly as setOpening last left it, false by default.
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }
}
