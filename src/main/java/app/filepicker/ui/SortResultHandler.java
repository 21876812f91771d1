/*
 * Handler on the sort activity that turns result codes into toasts: 0 shows a success message, 1 a
 * failure message, and other codes are ignored. GroupSortRunnable sends these two codes.
 */
package app.filepicker.ui;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;
import app.base.util.ToastUtils;

public class SortResultHandler extends Handler {
    public final GroupListInNoteSortCoverActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public SortResultHandler(GroupListInNoteSortCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtils.show(activity, "排序成功");
                break;
            case 1:
                ToastUtils.show(activity, "排序失败");
                break;
            default:
                break;
        }
    }
}
