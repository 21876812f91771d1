/*
 * Sets the rich editor's height to the value from getEditorWidth, clamped between the pixel sizes
 * of 213 dp and 310 dp.
 */
package app.editor.html;

import app.common.util.DensityUtils;

public class ResizeEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public ResizeEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override public void run() {
        int minHeight = DensityUtils.dp2px(editor.getContext(), 213f);
        int maxHeight = DensityUtils.dp2px(editor.getContext(), 310f);
        int availableHeight = EditorFragment.getEditorWidth(editor);
        // For example, if the bounds come out as 426 and 620 px, a value of 300 becomes 426, 500
        // stays 500 and 800 becomes 620.
        editor.richEditor.setEditorHeight(
                availableHeight < minHeight
                        ? minHeight
                        : (availableHeight > maxHeight ? maxHeight : availableHeight));
    }
}
