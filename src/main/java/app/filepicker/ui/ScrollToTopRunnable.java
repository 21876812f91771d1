/*
 * Runnable that scrolls the note list smoothly back to its first row, animating instead of
 * jumping.
 */
package app.filepicker.ui;

public class ScrollToTopRunnable implements Runnable {

    public final NoteListFragment fragment;

    public ScrollToTopRunnable(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NoteListFragment.getListView(fragment).smoothScrollToPosition(0);
    }

}
