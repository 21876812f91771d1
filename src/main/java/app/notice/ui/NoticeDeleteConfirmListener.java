/*
 * Click handler for the dialog's delete button; it ignores which button fired and hands its stored
 * notice to NoticeListFragment2.deleteNotice.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * 对话框里的 删除 按键
 */
public class NoticeDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final NoticeListFragment2 owner;
    public final NoticeInfo info;

    public NoticeDeleteConfirmListener(NoticeListFragment2 owner, NoticeInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteNotice(info);
    }
}
