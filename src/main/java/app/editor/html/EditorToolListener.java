/*
 * Toolbar callback that also reports which tool was chosen, by its index.
 */
package app.editor.html;

import app.mobile.group.ui.ToolbarCallback;

public interface EditorToolListener extends ToolbarCallback {
    void onToolSelected(int index);
}
