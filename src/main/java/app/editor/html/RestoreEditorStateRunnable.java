/*
 * A Runnable that calls EditorFragment.restoreState on its fragment when run, so the restore can
 * be posted for later.
 */
package app.editor.html;

public class RestoreEditorStateRunnable implements Runnable {
    public final EditorFragment editor;

    public RestoreEditorStateRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        EditorFragment.restoreState(editor);
    }
}
