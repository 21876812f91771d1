/*
 * Dialog button handler that, whichever button index is clicked, runs the chapter detail
 * activity's own back-press handling through onBackPressed.
 */
package app.chapter.detail.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class BackPressDialogListener implements DialogInterface.OnClickListener {

    public final ChapterDetailActivity activity;

    public BackPressDialogListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
