/*
 * Shows an AlertDialog with two item rows and a cancel button and sends the user's choice to one
 * ActionListener.
 */
package app.filepicker.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * A menu of two actions on one item (for example copy and delete) and a cancel.
 */
public final class ActionHelper {

    public interface ActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onCancel();
    }

    private ActionHelper() {
    }

    /**
     * Returns the dialog already shown. The cancel button and a cancel by back or outside tap both
     * call onCancel.
     */
    public static AlertDialog show(Context context, CharSequence primary, CharSequence secondary, ActionListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{primary, secondary}, (dialog, which) -> {
                    // which is the index of the tapped row: 0 is primary and 1 is secondary.
                    if (which == 0) {
                        listener.onPrimaryAction();
                    } else {
                        listener.onSecondaryAction();
                    }
                })
                .setNegativeButton(com.elnoren.mobile.R.string.member_action_cancel, (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}
