/*
 * A Runnable that calls EditorFragment.refreshToolbar on its fragment when run, so the call can be
 * posted for later.
 */
package app.editor.html;

public class RefreshToolbarRunnable implements Runnable {
    public final EditorFragment editor;

    public RefreshToolbarRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        EditorFragment.refreshToolbar(editor);
    }
}
