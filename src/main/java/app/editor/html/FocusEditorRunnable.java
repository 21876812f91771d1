/*
 * Applies a pending focus request once. When pendingFocus is set, it focuses the editor through
 * script, at the stored focus id if there is one, and then clears the focus state and the flag.
 */
package app.editor.html;

import app.common.util.StringUtils;

public class FocusEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public FocusEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        if (editor.pendingFocus) {
            if (editor.bridge != null) {
                if (StringUtils.isEmpty(EditorFragment.getFocusId(editor))) {
                    editor.bridge.executeJs("zss_editor.focusEditor()");
                } else {
                    // The id is placed as it is inside single quotes; for example the id "title"
                    // gives zss_editor.focusEditor('title').
                    editor.bridge.executeJs(String.format("zss_editor.focusEditor('%s')",
                            EditorFragment.getFocusId(editor)));
                }
            }
            // The state is cleared even when the bridge is null, so a request made before the
            // bridge exists is dropped.
            editor.clearFocusState();
            editor.pendingFocus = false;
        }
    }
}
