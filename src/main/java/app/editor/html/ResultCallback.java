/*
 * Moves handling of a JavaScript result onto the editor's main handler. It posts a ShowDialogTask
 * that carries the result string and the type that was asked for.
 */
package app.editor.html;

import app.editor.JsResultCallback;

public class ResultCallback extends JsResultCallback {
    public final RichEditorFragment editor;
    public final int type;

    public ResultCallback(RichEditorFragment editor, final int type) {
        this.editor = editor;
        this.type = type;
    }

    @Override
    public void onResult(String origin) {
        editor.mainHandler.post(new ShowDialogTask(this, origin));
    }
}
