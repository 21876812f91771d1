/*
 * Handles the positive button of the notice confirm dialog built by NoticePopupTask. It opens the
 * intent that ToolsHost builds from that popup's activity and profile.
 */
package app.push.notify;

import android.content.DialogInterface;
import android.content.Intent;

public class NoticeDialogOkListener implements DialogInterface.OnClickListener {

    public final NoticePopupTask popup;

    public NoticeDialogOkListener(NoticePopupTask popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = ToolsHost.getNoticeIntent(popup.activity, popup.profile);
        // No activity is started when ToolsHost returns no intent.
        if (intent != null) {
            popup.activity.startActivity(intent);
        }
    }
}
