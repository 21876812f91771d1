/*
 * Forwards long clicks on the view to the editor bridge.
 */
package app.editor.html;

import android.view.View;

public class LongClickListener implements View.OnLongClickListener {
    public final RichEditorFragment editor;

    public LongClickListener(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public boolean onLongClick(View v) {
        editor.editorBridge.onLongClick();
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
