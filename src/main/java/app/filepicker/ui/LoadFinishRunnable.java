/*
 * Runnable that closes out a DynamicPopupHelper load: it hides the loading bar, switches to the
 * empty view when the adapter holds no rows, and shows the list's error message as a toast.
 */
package app.filepicker.ui;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.note.bean.TDataDynamicList;

public class LoadFinishRunnable implements Runnable {

    public final DynamicPopupHelper.SearchOwner owner;
    public final TDataDynamicList list;

    public LoadFinishRunnable(DynamicPopupHelper.SearchOwner searchOwner, TDataDynamicList dataDynamicList) {
        this.owner = searchOwner;
        this.list = dataDynamicList;
    }

    @Override
    public void run() {
        owner.helper.loadingBar.setVisibility(View.GONE);
        // The empty view replaces the loading view only when an adapter exists and holds zero
        // rows; with rows present both views keep their state.
        if (DynamicPopupHelper.getAdapter(owner.helper) != null && DynamicPopupHelper.getAdapter(owner.helper).getCount() == 0) {
            DynamicPopupHelper.getEmptyView(owner.helper).setVisibility(View.VISIBLE);
            DynamicPopupHelper.getLoadingView(owner.helper).setVisibility(View.GONE);
        }
        String msg = list.getErrorMsg();
        // When StringUtils.isEmpty reports the message empty, a fixed failure text is used
        // instead.
        if (StringUtils.isEmpty(msg)) {
            msg = "加载失败";
        }
        // The toast shows only during a refresh or when the helper's item list is empty, so a
        // failed page load over existing items stays silent.
        if (DynamicPopupHelper.isRefreshing(owner.helper) || DynamicPopupHelper.getItems(owner.helper).isEmpty()) {
            ToastUtils.show(DynamicPopupHelper.getContext(owner.helper), msg);
        }
    }
}
