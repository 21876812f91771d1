/*
 * Dialog button listener that finishes the held notice-creating activity on any click, whichever
 * button the which argument names.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeFinishListener implements DialogInterface.OnClickListener {

    public final CreateNoticeActivity2 activity;

    public CreateNoticeFinishListener(CreateNoticeActivity2 createNoticeActivity2) {
        activity = createNoticeActivity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
