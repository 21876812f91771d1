/*
 * Keeps two ints and passes them, in the same order, to the NoteCallback's onItemMoved when run,
 * so the move notification can be deferred.
 */
package app.filepicker.ui;

public class IntArgsRunnable implements Runnable {

    public final NoteCallback callback;
    public final int first;
    public final int second;

    public IntArgsRunnable(NoteCallback callback, int first, int second) {
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        callback.onItemMoved(first, second);
    }
}
