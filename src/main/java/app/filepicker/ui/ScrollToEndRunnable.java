/*
 * Selects the last item of the note list with the true flag.
 */
package app.filepicker.ui;

public class ScrollToEndRunnable implements Runnable {
    public final NoteCallback callback;

    public ScrollToEndRunnable(NoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.selectItem(this.callback.getCount() - 1, true);
    }
}
