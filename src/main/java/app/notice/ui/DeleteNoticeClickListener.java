/*
 * Dialog button listener that deletes the notice it was built with through the owning list
 * fragment. The button index is ignored, so any button it is attached to deletes.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class DeleteNoticeClickListener implements DialogInterface.OnClickListener {
    public final NoticeListFragment2 owner;
    public final NoticeInfo notice;

    public DeleteNoticeClickListener(NoticeListFragment2 owner, NoticeInfo notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteNotice(notice);
    }
}
