/*
 * Handles the editor's save result: it first ends the submitting state and hides the loading view,
 * then on result 1 closes the editor with the saved notice, and on any other result shows the
 * error text.
 */
package app.notice.ui;

import app.note.NoteArgs;
import notice.model.EmptyHolder;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class NoticeSaveObserver implements Observer<Resource2<TData<NoticeInfo>>> {

    public final CreateNoticeEditorActivity activity;

    public NoticeSaveObserver(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeInfo>> resource) {
        // Reset before any check, so the flag and loading view are cleared whatever the response
        // holds.
        CreateNoticeEditorActivity.setSubmitting(activity, false);
        CreateNoticeEditorActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A failed request or an empty body shows no message.
        if (resource.isSuccess() && resource.data != null) {
            TData<NoticeInfo> resData = resource.data;
            if (resData.getResult() == 1) {
                // A still-pending task is cancelled once the save succeeds.
                if (CreateNoticeEditorActivity.getPendingTask(activity) != null) {
                    CreateNoticeEditorActivity.getPendingTask(activity).cancel();
                }
                // Sync-notice edits and notices with type_notice "1" also refresh the list entry
                // by id and post an EmptyHolder event.
                if (CreateNoticeEditorActivity.getFrom(activity) == NoteArgs.FROM_SYNC_NOTICE
                        || "1".equals(CreateNoticeEditorActivity.getNoticeInfo(activity).getType_notice())) {
                    CreateNoticeEditorActivity.getListUpdater(activity).update(String.valueOf(CreateNoticeEditorActivity.getNoticeInfo(activity).getId()));
                    EventBus.getDefault().post(new EmptyHolder());
                }
                // The saved notice from the response goes back to the caller with RESULT_OK.
                Intent it = new Intent();
                it.putExtra("noticeInfo", resData.getData());
                activity.setResult(Activity.RESULT_OK, it);
                activity.finish();
                ToastUtils.show(activity, resData.getMsg());
            } else {
                ToastUtils.show(activity, resData.getErrorMsg());
            }
        }
    }
}
