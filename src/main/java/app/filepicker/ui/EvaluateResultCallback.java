package app.filepicker.ui;

import app.editor.JsResultCallback;

/**
 * The editor's answer with the note's content: its scroll mode is set once the answer is in.
 */
public class EvaluateResultCallback extends JsResultCallback {
    public final NoteEditorPage owner;

    public EvaluateResultCallback(NoteEditorPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        if (NoteEditorPage.getEditor(owner) != null) {
            NoteEditorPage.getEditor(owner).post(new ScrollRunnable(this));
        }
    }
}
