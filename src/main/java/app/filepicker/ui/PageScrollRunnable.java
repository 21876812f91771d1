/*
 * Scrolls the note list to a page.
 */
package app.filepicker.ui;

public class PageScrollRunnable implements Runnable {
    public final NoteCallback callback;
    public final int page;

    public PageScrollRunnable(NoteCallback callback, int page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void run() {
        // On the first load it selects page - 2 with the true flag and clears the first-load flag.
        // After that it selects page itself with false.
        if (NoteCallback.isFirstLoad(this.callback)) {
            this.callback.selectItem(this.page - 2, true);
            NoteCallback.setFirstLoad(this.callback, false);
            return;
        }
        this.callback.selectItem(this.page, false);
    }
}
