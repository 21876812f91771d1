/*
 * Marks the ChoiceState's edit field as focused and reapplies the edit text's current selection
 * start as the selection. host.host is the ChoiceState behind the touch listener.
 */
package app.filepicker.ui;

public class SelectionRestoreRunnable implements Runnable {
    public final TouchListener host;

    public SelectionRestoreRunnable(TouchListener touchListener) {
        host = touchListener;
    }

    @Override
    public void run() {
        ChoiceState.setEditFocused(host.host, true);
        ChoiceState.setEditSelection(host.host, ChoiceState.getEditText(host.host).getSelectionStart());
    }
}
