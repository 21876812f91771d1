/*
 * Observes a folder request's resource and, once it succeeds with a body, reloads the presenter's
 * folders on server result 1 or toasts the server's error message for any other result.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class FoldersLoadObserver implements Observer<Resource2<TData<Folders>>>{
    public final NoticePresenter presenter;

    public FoldersLoadObserver(NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> dataResource) {
        // Non-success states return with no feedback; only a successful resource with non-null
        // data reaches the result check.
        if (!dataResource.isSuccess()) return;
        TData<Folders> tData = dataResource.data;
        if (tData == null) return;
        // Reloading the folders, rather than patching the local lists, picks up whatever the
        // server changed.
        if (tData.getResult() == 1) {
            NoticePresenter.reloadFolders(presenter);
        } else {
            ToastUtils.show(NoticePresenter.getActivity(presenter), tData.getErrorMsg());
        }
    }
}
