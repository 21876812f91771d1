/*
 * Restores the editor's saved selection range through JavaScript unless skipRangeRestore is set.
 * It then focuses the editor in both cases.
 */
package app.editor.html;

public class RestoreRangeTask implements Runnable {
    public final RichEditorFragment editor;

    public RestoreRangeTask(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (!editor.skipRangeRestore)
            editor.editorBridge.executeJs("zss_editor.restoreRange()");
        editor.focusEditor();
    }
}
