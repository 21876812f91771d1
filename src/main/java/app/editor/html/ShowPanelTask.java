/*
 * Through the panel listener, enables recording and then reports that the panel is shown, in that
 * order. If the panel has no listener, nothing happens.
 */
package app.editor.html;

public class ShowPanelTask implements Runnable {
    public final ToolPanel fragment;

    public ShowPanelTask(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ToolPanel.getPanelListener(fragment) != null) {
            ToolPanel.getPanelListener(fragment).setRecordEnabled(true);
            ToolPanel.getPanelListener(fragment).onPanelShown();
        }
    }
}
