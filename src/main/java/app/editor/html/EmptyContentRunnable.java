/*
 * Asks the bridge to scroll to the cursor, but only when the fragment's placeholder is non-empty
 * and the bridge exists.
 */
package app.editor.html;

import app.base.util.ObjectUtils;

public class EmptyContentRunnable implements Runnable {

    public final EditorFragment editor;

    public EmptyContentRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        if (ObjectUtils.isEmpty(EditorFragment.getPlaceholder(editor))) return;
        if (editor.bridge != null) editor.bridge.scrollToCursorPos();
    }
}
