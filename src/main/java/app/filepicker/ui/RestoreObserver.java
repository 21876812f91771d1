/*
 * Watches a restore request's status for TaskGroupManager. While loading, it shows the spinner. On
 * success it hides the spinner; with result code 1 it syncs notes through both managers, returns
 * the note cid with RESULT_OK and finishes the activity, and otherwise it shows the server message
 * or a fallback text. On error it hides the spinner and shows the fallback text.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import reader.epub.ui.Resource2;

import com.fanzhou.to.TData;

import app.main.mobile.note.NoteSyncManager;
import note.sync.NoteManager;
import app.base.util.ToastUtils;

public class RestoreObserver implements Observer<Resource2<TData<String>>> {

    public final TaskGroupManager owner;

    public RestoreObserver(TaskGroupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<String>> status) {
        // At most one branch runs. A status that reports none of the three states changes nothing.
        if (status.isLoading()) { // 正在加载
            TaskGroupManager.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (status.isSuccess()) { // 加载成功
            TaskGroupManager.getLoadingView(owner).setVisibility(View.GONE);
            TData<String> data = status.data;
            // Only result code 1 counts as a successful restore. Any other code falls through to
            // the error message.
            if (data.getResult() == 1) {
                // Both sync managers run before the activity finishes, so the restored note can be
                // pulled in.
                NoteManager.getInstance(TaskGroupManager.getHostActivity(owner)).syncNotes();
                NoteSyncManager.getInstance(TaskGroupManager.getHostActivity(owner)).sync();
                Intent intent = new Intent();
                // The note info must be non-null. Its cid lets the caller find the restored note.
                intent.putExtra("noteCid", TaskGroupManager.getNoteInfo(owner).getCid());
                TaskGroupManager.getHostActivity(owner).setResult(Activity.RESULT_OK, intent);
                TaskGroupManager.getHostActivity(owner).finish();
            } else {
                String errorMsg = data.getErrorMsg();
                // TextUtils.isEmpty treats both null and "" as missing, so either one falls back
                // to the fixed message.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "还原失败,请稍后重试";
                }
                ToastUtils.show(TaskGroupManager.getHostActivity(owner), errorMsg);
            }
        } else if (status.isError()) { // 加载失败
            TaskGroupManager.getLoadingView(owner).setVisibility(View.GONE);
            ToastUtils.show(TaskGroupManager.getHostActivity(owner), "还原失败,请稍后重试");
        }
    }
}
