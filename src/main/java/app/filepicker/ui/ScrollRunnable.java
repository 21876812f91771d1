/*
 * Runnable that sets the editor page's editor to scroll mode 0x02, and skips this when the owner
 * has no editor yet.
 */
package app.filepicker.ui;

public class ScrollRunnable implements Runnable {

    public final EvaluateResultCallback callback;

    public ScrollRunnable(EvaluateResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        if (NoteEditorPage.getEditor(callback.owner) != null) {
            NoteEditorPage.getEditor(callback.owner).setScrollMode(0x02);
        }
    }
}
