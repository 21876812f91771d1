/*
 * Wraps a two-item AlertDialog that sends the user's choice to a StateCallback. Tapping the first
 * item calls onFirstOption and tapping the other calls onSecondOption. Cancelling the dialog, for
 * example with Back, calls onCancel. show, dismiss and isShowing pass straight through to the
 * dialog that is built once in the constructor.
 */
package app.group.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The two choices of the freeze request, as a dialog; cancelling tells the callback too.
 */
public class FreezeActionDialog {
    public interface StateCallback {
        void onCancel();

        void onFirstOption();

        void onSecondOption();
    }

    private final AlertDialog dialog;

    public FreezeActionDialog(Context context, String first, String second, final StateCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{first, second}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            callback.onFirstOption();
                        } else {
                            callback.onSecondOption();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
