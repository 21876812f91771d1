/*
 * Confirm-dialog listener that clears the ChoiceState's choices when the dialog is confirmed.
 */
package app.filepicker.ui;

import app.common.dialog.ConfirmDialog;

public class ShowDialogCallback implements ConfirmDialog.ConfirmListener {
    public final ChoiceState owner;

    public ShowDialogCallback(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.clearChoices();
    }
}
