/*
 * Dialog click handler that deletes the notice it was built with through
 * NoticeListFragment2.deleteNotice, whichever button index it receives.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * 删除通知对话框上面的响应
 */
public class NoticeDeleteClickListener implements DialogInterface.OnClickListener {

    public final NoticeListFragment2 owner;
    public final NoticeInfo info;

    public NoticeDeleteClickListener(NoticeListFragment2 owner, NoticeInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteNotice(info);
    }
}
