/*
 * When run, prepares the rich editor, makes it editable and then calls EditorFragment.showEditor,
 * in that order.
 */
package app.editor.html;

public class ShowEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public ShowEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }
    @Override public void run() {
        editor.richEditor.prepare();
        editor.richEditor.setEditable(true);
        EditorFragment.showEditor(editor);
    }
}
