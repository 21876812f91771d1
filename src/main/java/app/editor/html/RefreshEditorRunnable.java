/*
 * A Runnable that calls EditorFragment.refreshEditorSize on its fragment when run, so the call can
 * be posted for later.
 */
package app.editor.html;

public class RefreshEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public RefreshEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        EditorFragment.refreshEditorSize(editor);
    }
}
