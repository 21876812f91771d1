package app.filepicker.ui;

/**
 * Focuses the tapped text of the forward page's editor a moment after the tap.
 */
public class TextClickRunnable implements Runnable {
    public final NoteImageActionCallback callback;
    public final int position;

    public TextClickRunnable(NoteImageActionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        ForwardFragment.getEditorView(callback.fragment).focusItem(position, true);
    }
}
