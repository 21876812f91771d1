/*
 * Passes the cid of a picked text item from the text tool view to the panel listener's
 * onTextSelected. The pick is dropped when the panel has no listener.
 */
package app.editor.html;

import app.mobile.tools.ui.TextToolView;

public class TextCallback implements TextToolView.OnTextPickListener {
    public final ToolPanel fragment;

    public TextCallback(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextPicked(String cid) {
        if (ToolPanel.getPanelListener(fragment) != null)
            ToolPanel.getPanelListener(fragment).onTextSelected(cid);
    }
}
