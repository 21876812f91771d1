/*
 * Dialog button handler that closes the dialog on any button press, leaving the chapter screen and
 * its state unchanged.
 */
package app.chapter.detail.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ChapterDetailActivity activity;

    public DismissDialogListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
