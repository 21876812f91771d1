package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.base.util.ToastUtils;

import com.fanzhou.to.TData;

/**
 * Handles the result of a restore. With result code 1, it marks the controller as restoring,
 * clears the data list and the selection, reloads and redraws. If no items remain, it leaves
 * through onBackPressed. Any other code shows a failure toast.
 */
public class RestoreResultObserver implements Observer<TData<String>> {
    public final NoteListController owner;

    public RestoreResultObserver(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<String> tData) {
        if (tData != null) {
            if (tData.getResult() == 1) {
                NoteListController.setRestoring(owner, true);

                NoteListController.getDataList(owner).clear();
                NoteListController.getSelectedItems(owner).clear();
                NoteListController.reloadList(owner);
                NoteListController.getAdapter(owner).notifyDataSetChanged();


                // The items are checked after the reload, so only a list left empty after
                // reloading closes the screen.
                if (NoteListController.getItems(owner) == null || NoteListController.getItems(owner).isEmpty()) {
                    owner.onBackPressed();
                }
            } else {
                ToastUtils.show(NoteListController.getHostContext(owner), "还原失败");
            }
        }
        // The loading view is hidden in every case, including a null result.
        NoteListController.getLoadingView(owner).setVisibility(View.GONE);
    }
}
