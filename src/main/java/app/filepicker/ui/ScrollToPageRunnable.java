/*
 * Selects the item before the given page, at page - 1, with the stored offset.
 */
package app.filepicker.ui;

public class ScrollToPageRunnable implements Runnable {
    public final NoteCallback callback;
    public final int page;
    public final int offset;

    public ScrollToPageRunnable(NoteCallback callback, int page, int offset) {
        this.callback = callback;
        this.page = page;
        this.offset = offset;
    }

    @Override
    public void run() {
        // For example, page 3 selects item 2.
        this.callback.selectItemWithOffset(this.page - 1, this.offset);
    }
}
