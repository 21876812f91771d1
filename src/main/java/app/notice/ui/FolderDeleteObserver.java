/*
 * Applies a finished batch delete to the fragment's list. On a successful resource with result 1,
 * it removes every selected folder and notice found among the shown items and deletes each one
 * from its local manager. It lowers the unread count for each removed folder, clears both
 * selections, and refreshes the list, buttons and title bar. Any other result shows the server's
 * error message.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

class FolderDeleteObserver  implements Observer<Resource2<TData<Folders>>> {
    private final NoticeFolderBatchFragment owner;

    FolderDeleteObserver(NoticeFolderBatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> resource) {
        if(resource.isSuccess()) {
            TData<Folders> data = resource.data;
            if(data == null) {
                return;
            }
            if(data.getResult() == 1) {
                // With no item list, nothing is removed, the selections stay, and no message is
                // shown.
                if(NoticeFolderBatchFragment.getItems(owner) != null) {
                    for (Folders folders : NoticeFolderBatchFragment.getSelectedFolders(owner)) {
                        // Linear scan by id; the break after the first match allows one removal
                        // per selected folder and keeps the index valid after the list shrinks.
                        // Example: items [F1, N7, F2] with folders {F2} and notices {N7} leave
                        // [F1].
                        for (int i = 0; i < NoticeFolderBatchFragment.getItems(owner).size(); i++) {
                            Object object = NoticeFolderBatchFragment.getItems(owner).get(i);
                            if (object instanceof Folders) {
                                if (folders.getId() == ((Folders) object).getId()) {
                                    NoticeFolderBatchFragment.getItems(owner).remove(i);
                                    NoticeFolderBatchFragment.getFolderManager(owner)
                                            .delete("" + folders.getId());
                                    // Only folders found in the list reduce the unread count, each
                                    // by its own unread number.
                                    int reduceReadCount = folders.getNoReadCount();
                                    NoticeFolderBatchFragment.getPresenter(owner)
                                            .updateUnreadCount(3, reduceReadCount);
                                    break;
                                }
                            }
                        }
                    }
                    for (NoticeInfo noticeInfo : NoticeFolderBatchFragment.getSelectedNotices(owner)) {
                        for (int i = 0; i < NoticeFolderBatchFragment.getItems(owner).size(); i++) {
                            Object object = NoticeFolderBatchFragment.getItems(owner).get(i);
                            if (object instanceof NoticeInfo) {
                                if (noticeInfo.getId() == ((NoticeInfo) object).getId()) {
                                    NoticeFolderBatchFragment.getItems(owner).remove(i);
                                    NoticeFolderBatchFragment.getNoticeManager(owner)
                                            .delete("" + noticeInfo.getId());
                                    break;
                                }
                            }
                        }
                    }
                    // Clearing after both loops keeps the selection state in line with a list that
                    // no longer holds those items.
                    NoticeFolderBatchFragment.getSelectedFolders(owner).clear();
                    NoticeFolderBatchFragment.getSelectedNotices(owner).clear();
                    // The button is hidden only when the list has become empty; nothing here shows
                    // it again.
                    if (NoticeFolderBatchFragment.getItems(owner).size() == 0) {
                        NoticeFolderBatchFragment.getTitleBar(owner).btnLeft3.setVisibility(View.GONE);
                    }
                    NoticeFolderBatchFragment.refreshButtonStates(owner);
                    NoticeFolderBatchFragment.getAdapter(owner).notifyDataSetChanged();
                    ToastUtils.show(NoticeFolderBatchFragment.getActivity(owner), data.getMsg());
                    NoticeFolderBatchFragment.setRefreshed(owner,true);
                }
            } else {
                ToastUtils.show(NoticeFolderBatchFragment.getActivity(owner), data.getErrorMsg());
            }
        }
    }
}
