/*
 * Receives the option dialog's choices; each of the two options starts its action and then
 * dismisses the dialog.
 */
package app.login.account;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

import app.group.dialog.FreezeActionDialog;

public class FreezeStateListener implements FreezeActionDialog.StateCallback {
    public final FreezePersonActivity activity;

    public FreezeStateListener(FreezePersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling does nothing here, so the dialog is not dismissed by this listener.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFirstOption() {
        // The action starts before the dialog is dismissed.
        FreezePersonActivity.startFirstOption(activity);
        FreezePersonActivity.dismissOptionDialog(activity);
    }

    @Override
    public void onSecondOption() {
        FreezePersonActivity.startSecondOption(activity);
        FreezePersonActivity.dismissOptionDialog(activity);
    }
 }
