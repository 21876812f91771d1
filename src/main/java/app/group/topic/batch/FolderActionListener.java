/*
 * Action listener bound to a fragment and a key: the primary and secondary actions pass that same
 * key to the fragment's matching static handler, and cancel does nothing.
 */
package app.group.topic.batch;

import app.filepicker.ui.ActionHelper;

public class FolderActionListener implements ActionHelper.ActionListener {
    public final FolderFragment host;
    public final String key;

    public FolderActionListener(FolderFragment host, String key) {
        this.host = host;
        this.key = key;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPrimaryAction() {
        FolderFragment.handlePrimaryAction(host, key);
    }

    @Override
    public void onSecondaryAction() {
        FolderFragment.handleSecondaryAction(host, key);
    }
}
