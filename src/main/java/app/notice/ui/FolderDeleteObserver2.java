/*
 * Handles the server's answer to deleting a folder in NoticeListFragment2. With result code 1 it
 * removes the folder from the shown list and from FolderManager's store, then reports the folder's
 * unread count. Any other code shows the server's error message as a toast.
 */
package app.notice.ui;

import app.notice.db.FolderManager;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class FolderDeleteObserver2 implements Observer<Resource2<TData<Folders>>> {

    public final NoticeListFragment2 owner;
    public final Folders folder;

    public FolderDeleteObserver2(NoticeListFragment2 owner, Folders folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> resource) {
        if (resource.isSuccess()) {
            TData<Folders> result = resource.data;
            // A successful resource that carries no data does nothing: there is no toast and no
            // count change.
            if (result == null) return;
            if (result.getResult() == 1) {
                if (owner.folderItems != null) {
                    owner.folderItems.remove(folder);
                    owner.adapter.notifyDataSetChanged();
                    FolderManager.getInstance(owner.hostActivity).delete(folder.getId() + "");
                }
                // Runs even when folderItems is null, passing 3 and the folder's unread count to
                // the listener.
                owner.unreadCountListener.onUnreadCountChanged(3, folder.getNoReadCount());
            } else {
                ToastUtils.show(owner.hostActivity, result.getErrorMsg());
            }
        }
    }
}
