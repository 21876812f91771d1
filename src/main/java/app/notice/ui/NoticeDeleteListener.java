/*
 * Dialog button handler that asks the presenter to delete the notice captured at construction; the
 * button index is not checked, so any button it is attached to triggers the delete.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class NoticeDeleteListener implements DialogInterface.OnClickListener{
    public final NoticePresenter presenter;
    public final NoticeInfo notice;

    public NoticeDeleteListener(NoticePresenter presenter, NoticeInfo notice) {
        this.presenter = presenter;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.deleteNotice(notice);
    }
}
