/*
 * Applies a successful pin-to-top response locally. On result 1 it marks the folder as top, moves
 * it from the regular folder list to the head of the top list and refreshes the folder adapter;
 * other results toast the server's error message, and failed or empty responses are ignored.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class FoldersTopObserver implements Observer<Resource2<TData<Folders>>>{
    public final NoticePresenter presenter;
    public final Folders folder;

    public FoldersTopObserver(NoticePresenter presenter, Folders folder) {
        this.presenter = presenter;
        this.folder = folder;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> dataResource) {
        if (!dataResource.isSuccess()) return;
        TData<Folders> tData = dataResource.data;
        if (tData == null) return;
        if (tData.getResult() == 1) {
            // The flag is set before the move so the adapter sees the folder as top when it
            // redraws.
            folder.setTop(1);
            // List.remove(Object) matches with equals; if the folder is not in the regular list,
            // it is still inserted at index 0 of the top list.
            NoticePresenter.getFolders(presenter).remove(folder);
            NoticePresenter.getTopFolders(presenter).add(0, folder);
            NoticePresenter.getFolderAdapter(presenter).notifyDataSetChanged();
        } else {
            ToastUtils.show(NoticePresenter.getContext(presenter), tData.getErrorMsg());
        }
    }
}
