/*
 * Calls EditorFragment.finishEditor first and then scrolls the bridge to the cursor, so the bridge
 * must be set when this runs.
 */
package app.editor.html;

public class FinishEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public FinishEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }
    @Override public void run() {
        EditorFragment.finishEditor(editor);
        editor.bridge.scrollToCursorPos();
    }
}
