/*
 * Forwards text entered in the text input panel to the fragment's text listener for insertion. It
 * does nothing when the fragment has no listener set.
 */
package app.editor.html;

import app.mobile.group.ui.TextInputPanel;

public class AttachmentTextCallback implements TextInputPanel.OnTextListener {

    public final EditorPanelFragment holder;

    public AttachmentTextCallback(EditorPanelFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onText(String content) {
        if (EditorPanelFragment.accessTextListener(holder) != null) {
            EditorPanelFragment.accessTextListener(holder).insertText(content);
        }
    }
}
