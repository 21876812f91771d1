/*
 * Forwards the clear event to RichEditorFragment.clearContent for the editor this listener was
 * built with.
 */
package app.editor.html;

import app.mobile.listener.OnClearListener;

public class ClearListener implements OnClearListener {
    public final RichEditorFragment editor;

    public ClearListener(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClear() {
        RichEditorFragment.clearContent(editor);
    }
}
