/*
 * Dialog button handler that finishes deleting one notice from NoticeBrowseActivity. It dismisses
 * the loading dialog, deletes the notice from the local dao by its uu_id and removes it from the
 * in-memory list. It then either refreshes and reloads the remaining items or leaves the screen
 * when none remain.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.NoticeInfo;

public class DeleteNoticeDialogListener implements DialogInterface.OnClickListener {
    public final NoticeBrowseActivity activity;
    public final NoticeInfo notice;

    public DeleteNoticeDialogListener(NoticeBrowseActivity activity, NoticeInfo notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeBrowseActivity.getLoadingDialog(activity).dismiss();
        // A null notice only dismisses the dialog and changes nothing else.
        if (notice != null) {
            NoticeBrowseActivity.getNoticeDao(activity).delete(notice.getUu_id());
            NoticeBrowseActivity.getNoticeList(activity).remove(notice);
            if (NoticeBrowseActivity.getNoticeItems(activity).size() > 0) {
                NoticeBrowseActivity.getNoticeAdapter(activity).notifyDataSetChanged();
                NoticeBrowseActivity.getRefresher(activity).refresh(true, null);
                NoticeBrowseActivity.reloadNotices(activity);
            } else {
                activity.onBackPressed();
            }
        }
    }
}
