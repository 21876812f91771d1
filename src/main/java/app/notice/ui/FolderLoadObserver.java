/*
 * Handles a reload of the folder list. On a successful resource with result 1, it redraws the
 * adapter, marks the fragment refreshed, clears the order-changed flag and, if built with
 * finishActivity, closes the activity. Any other result shows the error message.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

class FolderLoadObserver  implements Observer<Resource2<TData<Folders>>> {
    private final NoticeFolderBatchFragment owner;
    private final boolean finishActivity;

    FolderLoadObserver(NoticeFolderBatchFragment owner, boolean finishActivity) {
        this.owner = owner;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> resource) {
        // Loading or error states and null data do nothing, so the activity is not finished in
        // those cases.
        if(resource.isSuccess()) {
            TData<Folders> data = resource.data;
            if(data == null) {
                return;
            }
            if(data.getResult() == 1) {
                NoticeFolderBatchFragment.getAdapter(owner).notifyDataSetChanged();
                NoticeFolderBatchFragment.setRefreshed(owner,true);
                NoticeFolderBatchFragment.setOrderChanged(owner,false);
                if(finishActivity) {
                    NoticeFolderBatchFragment.finishActivity(owner);
                }
            } else {
                ToastUtils.show(NoticeFolderBatchFragment.getActivity(owner),data.getErrorMsg());
            }
        }
    }
}
