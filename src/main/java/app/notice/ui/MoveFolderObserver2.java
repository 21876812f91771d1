/*
 * Observes the result of moving a notice into a folder in MoveNoticeFolderActivity. Loading shows
 * the progress view. On success with a result of 1 and a folder, it sets the notice's folder id,
 * returns folder, notice, count and eum to the caller with RESULT_OK, finishes, posts a NoticeItem
 * on the default EventBus and toasts the server message. Another result toasts the error message,
 * and any other state hides progress and toasts a fixed failure text.
 */
package app.notice.ui;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;
import notice.model.NoticeItem;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class MoveFolderObserver2 implements Observer<Resource2<TData<Folders>>> {
    public final MoveNoticeFolderActivity activity;

    public MoveFolderObserver2(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> resource) {
        if (resource.isLoading()) {
            MoveNoticeFolderActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            MoveNoticeFolderActivity.getProgressView(activity).setVisibility(View.GONE);
            TData<Folders> folder = resource.data;
            // A success without a body hides the progress view and leaves the screen open, with no
            // message.
            if (folder == null) return;
            if (folder.getResult() == 1) {
                Folders folders = folder.getData();
                // A result of 1 that carries no folder also does nothing more, so the screen stays
                // open.
                if (folders != null) {
                    if (MoveNoticeFolderActivity.getNoticeInfo(activity) != null) {
                        // The folder id is set before the extras are filled, so the notice
                        // returned to the caller already points at the new folder.
                        MoveNoticeFolderActivity.getNoticeInfo(activity).setFolderId(folders.getId());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("folder", folders);
                    intent.putExtra("noticeInfo", MoveNoticeFolderActivity.getNoticeInfo(activity));
                    intent.putExtra("moveNoticeNumber", MoveNoticeFolderActivity.getMoveNoticeNumber(activity));
                    intent.putExtra("eum", MoveNoticeFolderActivity.getEum(activity));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    // finish only schedules closing, so the activity getters read here after it
                    // still return the current values.
                    EventBus.getDefault().post(new NoticeItem(MoveNoticeFolderActivity.getNoticeInfo(activity), folders, MoveNoticeFolderActivity.getMoveNoticeNumber(activity), MoveNoticeFolderActivity.getEum(activity), MoveNoticeFolderActivity.getSourceType(activity), 4));
                    ToastUtils.show(activity, folder.getMsg());
                }
            } else {
                ToastUtils.show(activity, folder.getErrorMsg());
            }
        } else {
            MoveNoticeFolderActivity.getProgressView(activity).setVisibility(View.GONE);
            ToastUtils.show(activity, "移动失败");
        }
    }
}
