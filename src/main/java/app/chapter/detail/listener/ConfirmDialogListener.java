/*
 * Dialog button handler that dismisses the dialog first and then asks the chapter view model to
 * load the card whose id was passed in as this listener's message string.
 */
package app.chapter.detail.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ChapterDetailActivity activity;
    public final String message;

    public ConfirmDialogListener(ChapterDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChapterDetailActivity.getViewModel(activity).loadCardById(message);
    }
}
